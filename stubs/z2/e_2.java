// Stand-in for ExoPlayer 2's DefaultExtractorsFactory (z2.e_2).
package z2;

public final class e_2 {
    public e_2 a() {
        return this;
    }
}
