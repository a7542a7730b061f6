// Stand-in for Glide's DiskCacheStrategy (engine.l_2): the constant the code passes.
package engine;

public final class l_2 {
    public static final l_2 a = new l_2();

    private l_2() {
    }
}
