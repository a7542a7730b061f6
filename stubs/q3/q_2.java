// Stand-in for ExoPlayer 2's ProgressiveMediaSource (q3.q_2): a single progressive stream.
package q3;

import android.net.Uri;

public final class q_2 extends a_2 {
    public q_2(Uri uri, j4.o_2 dataSourceFactory, z2.e_2 extractorsFactory, j4.p loadErrorHandlingPolicy, int continueLoadingCheckIntervalBytes) {
        super(uri, dataSourceFactory);
    }
}
