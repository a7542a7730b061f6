/*
 * Turns a movie-detail response into a launch of MoviesM3uDetailActivity. Fields from the info
 * object are stored on the activity, with n/a for absent keys, and are then sent with the
 * movie_data values as Intent extras under request code 7274. The constructor index travels as
 * mIndex beside the activity's catIndex and isFav. Nested try blocks keep the stages apart. A
 * failure in info still lets the screen open with whatever values the activity already holds, and
 * only a body that is not a JSON object stops both stages.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;

import com.ixberix.dophinpro.MoviesOneActivity;
import com.ixberix.dophinpro.MoviesM3uDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MoviesOneResponseListener implements Response.Listener {
    /**
     * Position passed through as the mIndex extra and read nowhere else in this class.
     */
    public final int index;
    public final MoviesOneActivity activity;

    public MoviesOneResponseListener(MoviesOneActivity moviesOneActivity, int index) {
        this.activity = moviesOneActivity;
        this.index = index;
    }

    @Override
    public final void onResponse(Object result) {
        String text = (String) result;
        try {
            Log.d("MoviesOneActivity", "onResponse: ".concat(String.valueOf(text)));
            // A body that is not a JSON object throws here and reaches the outer catch, so no
            // field changes and nothing starts.
            JSONObject response = new JSONObject(text);
            try {
                // A missing info key throws at once, leaving every movie field on the activity at
                // its previous value.
                JSONObject info = response.getJSONObject("info");
                // Each key below follows one pattern. Present keys are read with getString, which
                // turns numbers into text (a rating of 7.5 becomes "7.5"), and absent keys become
                // the literal n/a.
                if (info.has("youtube_trailer")) {
                    this.activity.youtubeTrailer = info.getString("youtube_trailer");
                } else {
                    this.activity.youtubeTrailer = "n/a";
                }
                if (info.has("movie_image")) {
                    this.activity.movieImage = info.getString("movie_image");
                } else {
                    this.activity.movieImage = "n/a";
                }
                if (info.has("genre")) {
                    this.activity.genre = info.getString("genre");
                } else {
                    this.activity.genre = "n/a";
                }
                if (info.has("plot")) {
                    this.activity.plot = info.getString("plot");
                } else {
                    this.activity.plot = "n/a";
                }
                if (info.has("cast")) {
                    this.activity.cast = info.getString("cast");
                } else {
                    this.activity.cast = "n/a";
                }
                if (info.has("rating")) {
                    this.activity.rating = info.getString("rating");
                } else {
                    this.activity.rating = "n/a";
                }
                if (info.has("director")) {
                    this.activity.director = info.getString("director");
                } else {
                    this.activity.director = "n/a";
                }
                if (info.has("releasedate")) {
                    this.activity.releaseDate = info.getString("releasedate");
                } else {
                    this.activity.releaseDate = "n/a";
                }
                if (info.has("duration")) {
                    this.activity.duration = info.getString("duration");
                } else {
                    this.activity.duration = "n/a";
                }
                // Only the first backdrop_path entry is used. An empty array, a non-array value or
                // a non-string first entry throws and ends as the text "null", the same value
                // stored when the key is absent.
                try {
                    if (info.has("backdrop_path")) {
                        JSONArray backdrops = info.getJSONArray("backdrop_path");
                        this.activity.coverBack = (String) backdrops.get(0);
                    } else {
                        this.activity.coverBack = "null";
                    }
                } catch (Exception e) {
                    this.activity.coverBack = "null";
                    e.printStackTrace();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Runs even when the info block failed. stream_id, name and container_extension are
            // all required, and a missing one skips the launch.
            try {
                JSONObject movieData = response.getJSONObject("movie_data");
                String streamId = movieData.getString("stream_id");
                String name = movieData.getString("name");
                String streamExt = movieData.getString("container_extension");
                Intent intent = new Intent(this.activity, MoviesM3uDetailActivity.class);
                intent.putExtra("movieImage", this.activity.movieImage);
                intent.putExtra("movieGenre", this.activity.genre);
                intent.putExtra("moviePlot", this.activity.plot);
                intent.putExtra("movieCast", this.activity.cast);
                intent.putExtra("movieRating", this.activity.rating);
                intent.putExtra("movieDirector", this.activity.director);
                intent.putExtra("releaseDate", this.activity.releaseDate);
                intent.putExtra("duration", this.activity.duration);
                intent.putExtra("coverback", this.activity.coverBack);
                intent.putExtra("youtube", this.activity.youtubeTrailer);
                intent.putExtra("streamId", streamId);
                intent.putExtra("name", name);
                intent.putExtra("streamExt", streamExt);
                intent.putExtra("isFav", this.activity.isFav);
                // mIndex is the int given to the constructor, unchanged.
                intent.putExtra("mIndex", this.index);
                intent.putExtra("catIndex", this.activity.catIndex);
                // 7274 is the request code the activity's result callback receives when the detail
                // screen finishes.
                this.activity.startActivityForResult(intent, 7274);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }
}
