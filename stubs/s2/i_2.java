// Stand-in for ExoPlayer 2's ExoPlayerFactory (s2.i_2): creates the player stand-in.
package s2;

import android.content.Context;

public final class i_2 {
    private i_2() {
    }

    public static k0_2 a(Context context, g_2 renderersFactory, g4.c_2 trackSelector, e_2 loadControl) {
        return new k0_2(trackSelector);
    }
}
