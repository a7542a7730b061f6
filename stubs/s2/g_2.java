// Stand-in for ExoPlayer 2's DefaultRenderersFactory (s2.g_2).
package s2;

import android.content.Context;

public final class g_2 {
    public g_2(Context context) {
    }
}
