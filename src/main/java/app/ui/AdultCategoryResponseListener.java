/*
 * Handles the category-list response for the adult screen. It parses the body as a JSON array of
 * categories and picks the first one whose name contains "adult" in any letter case. If one is
 * found, it fills the activity's request parameters with the stored credentials, the
 * "get_live_streams" action and that category id, then asks the activity to fetch the streams.
 */
package app.ui;

import android.util.Log;

import com.android.volley.Response;

import com.ixberix.dophinpro.AdultActivity;

import java.util.HashMap;

import n2.Category;

import org.json.JSONArray;

public final class AdultCategoryResponseListener implements Response.Listener {
    public final AdultActivity activity;

    public AdultCategoryResponseListener(AdultActivity adultActivity) {
        this.activity = adultActivity;
    }

    @Override
    public final void onResponse(Object response) {
        String categoryId = null;
        try {
            JSONArray jSONArray = new JSONArray((String) response);
            for (int i = 0; i < jSONArray.length(); ++i) {
                Category category = Category.fromJson(jSONArray.getJSONObject(i));
                Log.d("AdultActivity", "onResponse: " + category.name);
                // Any name that contains "adults" also contains "adult", so the second test alone
                // decides the match; "Adult Movies" and "ADULTS" both match, "Kids" does not.
                if (!category.name.toLowerCase().contains("adults") && !category.name.toLowerCase().contains("adult")) continue;
                categoryId = category.id;
                break;
            }
            // With no matching category, or a body that is not a JSON array (caught below), no
            // stream request is made.
            if (categoryId != null && !categoryId.isEmpty()) {
                this.activity.requestParams = new HashMap<>();
                this.activity.requestParams.clear();
                this.activity.requestParams.put("username", ApiConfig.username);
                this.activity.requestParams.put("password", ApiConfig.password);
                this.activity.requestParams.put("action", "get_live_streams");
                this.activity.requestParams.put("category_id", categoryId);
                AdultActivity.fetchLiveStreams(this.activity);
            }
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
