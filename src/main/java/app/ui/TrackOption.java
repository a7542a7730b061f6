package app.ui;

/**
 * A selectable audio, video or subtitle track: the group at groupIndex of trackGroups, played by
 * the renderer at rendererIndex, shown as label. The entry (-1, null, -1, ...) stands for "off".
 */
public final class TrackOption {
    public final int groupIndex, rendererIndex;
    public final q3.x_2 trackGroups;
    public final String label;

    public TrackOption(int groupIndex, q3.x_2 trackGroups, int rendererIndex, String label) {
        this.groupIndex = groupIndex;
        this.trackGroups = trackGroups;
        this.rendererIndex = rendererIndex;
        this.label = label;
    }
}
