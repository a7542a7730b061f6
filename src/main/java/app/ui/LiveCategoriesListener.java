package app.ui;

import com.android.volley.Response;

import com.ixberix.dophinpro.AdultsMobileActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finds the first live category whose name contains "adult" (any case) and asks for its streams
 * (AdultsMobileActivity.queueRequest). Without one, nothing more is asked and the list stays empty.
 */
public final class LiveCategoriesListener implements Response.Listener {
    public final AdultsMobileActivity activity;

    public LiveCategoriesListener(AdultsMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        try {
            JSONArray categories = new JSONArray((String) response);
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                if (category.optString("category_name").toLowerCase().contains("adult")) {
                    activity.requestParams.put("action", "get_live_streams");
                    activity.requestParams.put("category_id", category.optString("category_id"));
                    AdultsMobileActivity.queueRequest(activity);
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
