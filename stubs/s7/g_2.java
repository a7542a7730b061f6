// Stand-in for Firebase's RemoteConfigComponent (s7.g_2): holds the default remote config.
package s7;

public final class g_2 {
    private final a_2 config = new a_2();

    /** getDefault(). */
    public a_2 c() {
        return config;
    }
}
