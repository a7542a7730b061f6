// Stand-in for ExoPlayer 2's ExoPlaybackException (s2.h): why a prepare failed.
package s2;

public final class h extends Exception {
    public h(Throwable cause) {
        super(cause);
    }
}
