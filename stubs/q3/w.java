// Stand-in for ExoPlayer 2's TrackGroup (q3.w): field d_4 is the length, e the formats.
package q3;

public final class w {
    public final int d_4;
    public final s2.w[] e;

    public w(s2.w... formats) {
        d_4 = formats.length;
        e = formats;
    }
}
