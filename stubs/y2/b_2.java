// Stand-in for ExoPlayer 2's OkHttpDataSourceFactory (y2.b_2): opens URIs with the OkHttp client of j9.t_2.
package y2;

import android.net.Uri;

import okhttp3.Call;
import okhttp3.Request;

public final class b_2 {
    private final j9.t_2 client;

    public b_2(j9.t_2 client) {
        this.client = client;
    }

    public Call open(Uri uri) {
        return client.client().newCall(new Request.Builder().url(uri.toString()).build());
    }
}
