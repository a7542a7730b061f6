/*
 * Fills the phone series screen's info panel from the "info" object of the response. Each text
 * field is copied into the activity's value field, with "n/a" for a missing key, then pushed to
 * its TextView. After that the rating bar and the poster are set. All steps run inside one try, so
 * a failure stops the remaining steps.
 */
package app.ui;

import com.android.volley.Response;

import com.ixberix.dophinpro.R;
import com.ixberix.dophinpro.TvSeriesMobileActivity;

import org.json.JSONObject;

/** The get_series_info answer of the phone series screen: fills its info panel from "info". */
public final class SeriesResponseListener implements Response.Listener {
    public final TvSeriesMobileActivity activity;

    public SeriesResponseListener(TvSeriesMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        TvSeriesMobileActivity a = this.activity;
        try {
            JSONObject info = new JSONObject((String) response).getJSONObject("info");
            // optString falls back to "n/a" only when the key is absent; a present empty value
            // stays empty.
            a.nameValue = info.optString("name", "n/a");
            a.genreValue = info.optString("genre", "n/a");
            a.yearValue = info.optString("releaseDate", "n/a");
            a.directorValue = info.optString("director", "n/a");
            a.actorsValue = info.optString("cast", "n/a");
            a.descriptionValue = info.optString("plot", "n/a");
            a.nameText.setText(a.nameValue);
            a.genreText.setText(a.genreValue);
            // ageValue and lengthValue are not read from this response, so these views show
            // whatever the activity already held.
            a.ageText.setText(a.ageValue);
            a.yearText.setText(a.yearValue);
            a.lengthText.setText(a.lengthValue);
            a.directorText.setText(a.directorValue);
            a.actorsText.setText(a.actorsValue);
            a.descriptionText.setText(a.descriptionValue);
            // a rating out of 10 shown with 5 stars; none ("", "n/a", ...) shows 0
            try {
                // For example, a rating of "8.4" becomes 4.2 stars.
                a.ratingBar.setRating(Float.parseFloat(info.optString("rating")) / 2.0f);
            } catch (NumberFormatException e) {
                a.ratingBar.setRating(0.0f);
            }
            // Without a fallback, optString gives "" for a missing key, which selects the
            // placeholder branch.
            String cover = info.optString("cover");
            if (cover.isEmpty()) {
                d1.c_2.h(a).m(R.drawable.placeholderblue1).y(a.posterView);
            } else {
                d1.c_2.h(a).n(cover).k(R.drawable.placeholderblue1).y(a.posterView);
            }
        } catch (Exception e) {
            // A response that is not JSON, or has no "info" object, throws before any field is
            // set.
            e.printStackTrace();
        }
    }
}
