/*
 * Handles a failed category request by printing the error's stack trace and then calling
 * hideProgress on the HideCatActivity it was built with.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.ixberix.dophinpro.HideCatActivity;

public final class HideCatErrorListener implements Response.ErrorListener {
    public final HideCatActivity activity;

    public HideCatErrorListener(HideCatActivity hideCatActivity) {
        this.activity = hideCatActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        this.activity.hideProgress();
    }
}
