// Stand-in for ExoPlayer 2's DefaultTrackSelector (g4.c_2).
package g4;

public class c_2 extends e_2 {
    public c_2(g4.a_2.c_2 trackSelectionFactory) {
    }
}
