// Stand-in for ExoPlayer 2's VideoListener (l4.h).
package l4;

public interface h {
    /** Surface size changed. */
    default void A(int width, int height) {
    }

    /** Video size changed. */
    default void b(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    /** First frame rendered. */
    void c();
}
