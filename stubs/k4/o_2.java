// Stand-in for ExoPlayer 2's SlidingPercentile (k4.o_2): its Sample (a_2: a index, c value) and INDEX_COMPARATOR (h_2).
package k4;

public final class o_2 {
    public static final app.player.IndexComparator h_2 = app.player.IndexComparator.secondaryComparator;

    private o_2() {
    }

    public static final class a_2 {
        public int a;
        public float c;
    }
}
