package app;

import com.ixberix.dophinpro.HomeActivity;

/** Home's form POST of its requestParams for the series streams of the panel: the same request as VodStreamsRequest. */
public final class SeriesStreamsRequest extends VodStreamsRequest {
    public SeriesStreamsRequest(HomeActivity activity, String url, b1.q_2.b_2 listener, b1.q_2.a_2 errorListener) {
        super(activity, url, listener, errorListener);
    }
}
