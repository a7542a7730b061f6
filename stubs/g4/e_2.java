// Stand-in for ExoPlayer 2's MappingTrackSelector (g4.e_2) and its MappedTrackInfo (g4.e_2.a_2).
package g4;

public abstract class e_2 {
    /** Track info of the prepared media, set by the player once it has read the tracks; null before. */
    public volatile a_2 c;

    public static final class a_2 {
        /** Renderer count. */
        public final int a;
        /** Track groups per renderer (index 0 video, 1 audio, 2 text). */
        public final q3.x_2[] c;

        public a_2(q3.x_2[] rendererTrackGroups) {
            a = rendererTrackGroups.length;
            c = rendererTrackGroups;
        }
    }
}
