/*
 * Fills the activity's vodCategories list from a JSON array of objects, taking each object's
 * category_name in order, then asks the activity to load the series categories.
 */
package app.ui;

import com.android.volley.Response;

import com.ixberix.dophinpro.HideMobileCatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CategoryResponseListener implements Response.Listener<String> {
    public final HideMobileCatActivity activity;

    public CategoryResponseListener(HideMobileCatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String json) {
        try {
            String catogoryId;
            // The list is cleared first, so a repeated response replaces it instead of appending
            // duplicates. If parsing fails midway, the list keeps only the names read so far and
            // loading is skipped.
            activity.vodCategories.clear();
            JSONArray responseArray = new JSONArray(json);
            for (int i = 0; i < responseArray.length(); i++) {
                JSONObject results = responseArray.getJSONObject(i);
                catogoryId = results.getString("category_name");
                activity.vodCategories.add(catogoryId);
            }
            HideMobileCatActivity.loadSeriesCategories(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
