// Stand-in for ExoPlayer 2's TrackGroupArray (q3.x_2): field d is the length, e the groups.
package q3;

public final class x_2 {
    public final int d;
    public final w[] e;

    public x_2(w... groups) {
        d = groups.length;
        e = groups;
    }
}
