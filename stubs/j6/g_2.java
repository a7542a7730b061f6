// Stand-in for Guava's Splitter (j6.g_2): holds its strategy in b.
package j6;

public final class g_2 {
    public final f_2 b;

    public g_2(f_2 strategy) {
        b = strategy;
    }
}
