/*
 * Applies a series-info response to the series detail screen in stages. It parses the body and
 * copies eight fields from the "info" object into the activity, using "n/a" for any missing key.
 * It then loads the cover, fills the text views and rating bar, and looks up the last watched
 * season and episode under the series name. Only when both exist does it show the last-watched row
 * with an "SxxEyy" label and set the progress bar from the saved position and duration. Stages sit
 * in separate try blocks, so a failure in a later one keeps the work already done.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import com.ixberix.dophinpro.R;
import com.ixberix.dophinpro.TvSeriesOneActivity;

import h2.WatchProgressStore;

import org.json.JSONObject;

public final class TvSeriesInfoResponseListener implements Response.Listener {
    public final TvSeriesOneActivity activity;

    public TvSeriesInfoResponseListener(TvSeriesOneActivity tvSeriesOneActivity) {
        this.activity = tvSeriesOneActivity;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject rootObject;
        try {
            // A body that is not JSON returns here, before the activity is touched.
            rootObject = new JSONObject((String) response);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
        try {
            // A missing "info" object throws; the activity then keeps its earlier field values,
            // and the view updates below still run.
            JSONObject jSONObject = rootObject.getJSONObject("info");
            if (jSONObject.has("name")) {
                this.activity.seriesName = jSONObject.getString("name");
            } else {
                this.activity.seriesName = "n/a";
            }
            if (jSONObject.has("cover")) {
                this.activity.coverUrl = jSONObject.getString("cover");
            } else {
                this.activity.coverUrl = "n/a";
            }
            if (jSONObject.has("genre")) {
                this.activity.genre = jSONObject.getString("genre");
            } else {
                this.activity.genre = "n/a";
            }
            if (jSONObject.has("plot")) {
                this.activity.plot = jSONObject.getString("plot");
            } else {
                this.activity.plot = "n/a";
            }
            if (jSONObject.has("cast")) {
                this.activity.cast = jSONObject.getString("cast");
            } else {
                this.activity.cast = "n/a";
            }
            if (jSONObject.has("rating")) {
                this.activity.rating = jSONObject.getString("rating");
            } else {
                this.activity.rating = "n/a";
            }
            if (jSONObject.has("director")) {
                this.activity.director = jSONObject.getString("director");
            } else {
                this.activity.director = "n/a";
            }
            if (jSONObject.has("releaseDate")) {
                this.activity.releaseDate = jSONObject.getString("releaseDate");
            } else {
                this.activity.releaseDate = "n/a";
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        // Declared outside the try so the label and progress steps further down can use the values
        // read inside it.
        String season;
        String episode;
        try {
            try {
                d1.h<Drawable> request;
                // A missing cover key leaves "n/a", which is non-empty, so that case also takes
                // the URL branch. Only a null or empty URL requests the placeholder drawable
                // alone.
                if (this.activity.coverUrl != null && !this.activity.coverUrl.isEmpty()) {
                    request = (d1.h) d1.c_2.h(this.activity).n(this.activity.coverUrl).k(R.drawable.placeholderblue1);
                } else {
                    request = d1.c_2.h(this.activity).m(R.drawable.placeholderblue1);
                }
                request.y(this.activity.coverImage);
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            this.activity.nameText.setText(this.activity.seriesName);
            // No duration or age value is read from the response, so these two views are blanked.
            this.activity.durationText.setText("");
            this.activity.genreText.setText(this.activity.genre);
            this.activity.releaseDateText.setText(this.activity.releaseDate);
            this.activity.ageText.setText("");
            this.activity.directorText.setText("" + this.activity.director);
            this.activity.castText.setText("" + this.activity.cast);
            this.activity.plotText.setText(this.activity.plot);
            try {
                Log.d("TvSeriesOneActivity", "onCreateView: " + this.activity.rating);
                String ratingValue = this.activity.rating;
                // A rating of null, "null", empty or "n/a" in any case gives 0 stars.
                if (ratingValue != null && !ratingValue.equals("null") && !ratingValue.isEmpty()) {
                    if (!this.activity.rating.equalsIgnoreCase("N/A")) {
                        // The rating is halved for the star bar, so "8.4" shows 4.2 stars. A
                        // non-numeric rating throws, and the bar keeps its previous value.
                        float f = Float.parseFloat(this.activity.rating) / 2.0f;
                        Log.d("TvSeriesOneActivity", "onCreateView: " + f);
                        this.activity.ratingBar.setRating(f);
                    } else {
                        this.activity.ratingBar.setRating(0.0f);
                    }
                } else {
                    this.activity.ratingBar.setRating(0.0f);
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }

            try {
                // The row and the bar are reset first, so a series with no saved episode shows no
                // stale progress.
                this.activity.lastWatchedLayout.setVisibility(View.GONE);
                this.activity.watchProgressBar.setPadding(0, 0, 0, 0);
                this.activity.watchProgressBar.setProgress(0);
                season = this.activity.lastEpisodeStore.getSeason(this.activity.seriesName);
                episode = this.activity.lastEpisodeStore.getEpisode(this.activity.seriesName);
                // Without both a season and an episode the method ends here, with the row hidden
                // and the bar at 0.
                if (season == null || season.isEmpty() || episode == null || episode.isEmpty()) {
                    return;
                }
                this.activity.lastWatchedLayout.setVisibility(View.VISIBLE);
            }
            catch (Exception exception) {
                exception.printStackTrace();
                return;
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
        try {
            // Values under 10 get a leading zero, so season "3" and episode "12" give "S03E12". A
            // non-numeric value throws and leaves the label unchanged, but the progress lookup
            // below still runs.
            String seasonText = (Integer.parseInt(season) < 10 ? "0" : "") + season;
            String episodeText = (Integer.parseInt(episode) < 10 ? "0" : "") + episode;
            this.activity.lastEpisodeText.setText("S" + seasonText + "E" + episodeText);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            // the progress key is built from the unpadded season and episode
            String progressKey = this.activity.seriesName + season + episode;
            Log.d("TvSeriesOneActivity", "getView: " + progressKey);
            WatchProgressStore watchProgressStore = this.activity.watchProgressStore;
            // With no store, the bar keeps the 0 set above.
            if (watchProgressStore != null) {
                if (watchProgressStore.getKeys().contains(progressKey)) {
                    // Position and duration are stored as strings. A non-numeric one throws, the
                    // catch logs it, and the bar stays at 0.
                    long l = Long.parseLong(this.activity.watchProgressStore.getPosition(progressKey));
                    long l2 = Long.parseLong(this.activity.watchProgressStore.getDuration(progressKey));
                    int n = this.activity.progressUtils.toPercent(l, l2);
                    this.activity.watchProgressBar.setProgress(n);
                    return;
                }
                // With no saved entry for this episode, the bar shows 0.
                this.activity.watchProgressBar.setProgress(0);
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
