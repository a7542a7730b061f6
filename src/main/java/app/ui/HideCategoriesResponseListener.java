/*
 * Handles the series category response. It parses the text as a JSON array, fills seriesCategories
 * with each object's category_name, logs the sizes of the live, VOD and series lists, and then
 * calls setupAdapters.
 */
package app.ui;

import android.util.Log;

import com.android.volley.Response;

import com.ixberix.dophinpro.HideMobileCatActivity;

import org.json.JSONArray;

public final class HideCategoriesResponseListener implements Response.Listener {
    public final HideMobileCatActivity activity;

    public HideCategoriesResponseListener(HideMobileCatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        String text = (String) response;
        try {
            // The list is cleared before parsing. A response that fails to parse leaves it empty
            // or partly filled, and because the exception skips setupAdapters, the adapters are
            // not rebuilt.
            this.activity.seriesCategories.clear();
            JSONArray jSONArray = new JSONArray(text);
            for (int i = 0; i < jSONArray.length(); i++) {
                this.activity.seriesCategories.add(jSONArray.getJSONObject(i).getString("category_name"));
            }
            Log.d("HideMobileCatActivity", "onCreate: " + this.activity.liveCategories.size());
            Log.d("HideMobileCatActivity", "onCreate: " + this.activity.vodCategories.size());
            Log.d("HideMobileCatActivity", "onCreate: " + this.activity.seriesCategories.size());
            HideMobileCatActivity.setupAdapters(this.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
