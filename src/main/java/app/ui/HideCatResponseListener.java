/*
 * Parses a successful category response as a JSON array and refills the activity's categoryNames
 * with each element's category_name. It then calls the static HideCatActivity.updateList with the
 * activity.
 */
package app.ui;

import com.android.volley.Response;

import com.ixberix.dophinpro.HideCatActivity;

import org.json.JSONArray;

public final class HideCatResponseListener implements Response.Listener {
    public final HideCatActivity activity;

    public HideCatResponseListener(HideCatActivity hideCatActivity) {
        this.activity = hideCatActivity;
    }

    @Override
    public final void onResponse(Object response) {
        String text = (String) response;
        try {
            this.activity.hideProgress();
            // The list is cleared before parsing. A malformed body leaves it empty, an element
            // without category_name leaves it partly filled, and updateList is skipped in both
            // cases.
            this.activity.categoryNames.clear();
            JSONArray jSONArray = new JSONArray(text);
            for (int i = 0; i < jSONArray.length(); i++) {
                this.activity.categoryNames.add(jSONArray.getJSONObject(i).getString("category_name"));
            }
            HideCatActivity.updateList(this.activity);
        } catch (Exception e) {
            // On this path hideProgress runs a second time when the failure comes after the first
            // call.
            this.activity.hideProgress();
            e.printStackTrace();
        }
    }
}
