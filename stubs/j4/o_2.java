// Stand-in for ExoPlayer 2's DefaultDataSourceFactory (j4.o_2): opens media URIs through the HTTP factory it wraps.
package j4;

import android.content.Context;
import android.net.Uri;

import okhttp3.Call;

public final class o_2 {
    private final y2.b_2 baseFactory;

    public o_2(Context context, m transferListener, y2.b_2 baseFactory) {
        this.baseFactory = baseFactory;
    }

    public Call open(Uri uri) {
        return baseFactory.open(uri);
    }
}
