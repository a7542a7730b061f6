// Stand-in for ExoPlayer 2's OkHttpDataSourceFactory (y2.b_2): opens URIs with the given OkHttp client.
package y2;

import android.net.Uri;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class b_2 {
    private final OkHttpClient client;

    public b_2(OkHttpClient client) {
        this.client = client;
    }

    public Call open(Uri uri) {
        return client.newCall(new Request.Builder().url(uri.toString()).build());
    }
}
