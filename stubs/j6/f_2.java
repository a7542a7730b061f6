// Stand-in for the strategy of Guava's Splitter.fixedLength(2) (j6.f_2).
package j6;

public final class f_2 {
    /** Length of each piece. */
    static final int LENGTH = 2;
}
