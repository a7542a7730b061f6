package app.ui;

import com.ixberix.dophinpro.AdultsMobileActivity;

/**
 * The adult category's stream list: the same POST of requestParams as LiveCategoriesRequest.
 */
public final class PlaylistRequest extends LiveCategoriesRequest {
    public PlaylistRequest(AdultsMobileActivity activity, String url, b1.q_2.b_2 listener, b1.q_2.a_2 errorListener) {
        super(activity, url, listener, errorListener);
    }
}
