package app.ui;

/** Names the resolution class of a video width. */
public final class ResolutionHelper {
    /** "4K" from 3840, "FHD" from 1920, "HD" from 1280, else "SD". */
    public static String fromWidth(int width) {
        return width >= 3840 ? "4K" : width >= 1920 ? "FHD" : width >= 1280 ? "HD" : "SD";
    }
}
