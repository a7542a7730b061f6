// Stand-in for ExoPlayer 2's AdaptiveTrackSelection (g4.a_2) and its Factory (g4.a_2.c_2).
package g4;

public final class a_2 {
    private a_2() {
    }

    public static final class c_2 {
    }
}
