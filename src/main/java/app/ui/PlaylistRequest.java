package app.ui;

import com.android.volley.Response;

import com.ixberix.dophinpro.AdultsMobileActivity;

/**
 * The adult category's stream list: the same POST of requestParams as LiveCategoriesRequest.
 */
public final class PlaylistRequest extends LiveCategoriesRequest {
    public PlaylistRequest(AdultsMobileActivity activity, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(activity, url, listener, errorListener);
    }
}
