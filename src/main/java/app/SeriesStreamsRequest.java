package app;

import com.android.volley.Response;

import com.ixberix.dophinpro.HomeActivity;

/** Home's form POST of its requestParams for the series streams of the panel: the same request as VodStreamsRequest. */
public final class SeriesStreamsRequest extends VodStreamsRequest {
    public SeriesStreamsRequest(HomeActivity activity, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(activity, url, listener, errorListener);
    }
}
