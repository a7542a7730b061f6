// Stand-in for OkHttpClient: hands on to the real okhttp3.OkHttpClient.
package j9;

import javax.net.ssl.HostnameVerifier;

import okhttp3.OkHttpClient;

public class t_2 {
    private final OkHttpClient client;

    public t_2() {
        this(new b_2());
    }

    /** builder.build() inlined */
    public t_2(b_2 builder) {
        OkHttpClient.Builder real = new OkHttpClient.Builder();
        if (builder.j != null) {
            real.hostnameVerifier(builder.j);
        }
        client = real.build();
    }

    public OkHttpClient client() {
        return client;
    }

    /** OkHttpClient.Builder */
    public static class b_2 {
        /** hostnameVerifier */
        public HostnameVerifier j;
    }
}
