/*
 * Handles a movie-details response by parsing its JSON and opening MoviesM3uDetailActivity for a
 * result with request code 7274. Descriptive fields come from the info object and stream fields
 * from movie_data. The stored movie index and the activity's showingFavourites and
 * selectedCategory are added as extras. Any failure inside the try is printed, and then no screen
 * is opened.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;

import com.ixberix.dophinpro.MoviesM3uDetailActivity;
import com.ixberix.dophinpro.MoviesMobileActivity;

import org.json.JSONObject;


public final class MovieDetailsListener implements Response.Listener {
    public final MoviesMobileActivity activity;
    public final int index;

    public MovieDetailsListener(MoviesMobileActivity moviesMobileActivity, int index) {
        this.activity = moviesMobileActivity;
        this.index = index;
    }

    @Override
    public final void onResponse(Object result) {
        // The cast sits outside the try, so the result has to be a String or the
        // ClassCastException leaves onResponse.
        String responseText = (String) result;
        try {
            Log.d("MoviesMobileActivity", "onResponse: " + responseText);
            JSONObject response = new JSONObject(responseText);
            JSONObject info = response.getJSONObject("info");
            // Each optional info field defaults to the text n/a when its key is absent; a present
            // key is read with getString.
            String duration = "n/a";
            String trailer = info.has("youtube_trailer") ? info.getString("youtube_trailer") : "n/a";
            String image = info.has("movie_image") ? info.getString("movie_image") : "n/a";
            String genre = info.has("genre") ? info.getString("genre") : "n/a";
            String plot = info.has("plot") ? info.getString("plot") : "n/a";
            String cast = info.has("cast") ? info.getString("cast") : "n/a";
            String rating = info.has("rating") ? info.getString("rating") : "n/a";
            String director = info.has("director") ? info.getString("director") : "n/a";
            String releaseDate = info.has("releasedate") ? info.getString("releasedate") : "n/a";
            if (info.has("duration")) {
                duration = info.getString("duration");
            }
            String backdrop;
            // backdrop_path has to be an array, and its first element is used. A missing key, an
            // empty array or a non-string first element all give the literal string "null".
            try {
                if (info.has("backdrop_path")) {
                    backdrop = (String) info.getJSONArray("backdrop_path").get(0);
                } else {
                    backdrop = "null";
                }
            } catch (Exception e) {
                e.printStackTrace();
                backdrop = "null";
            }
            // movie_data with stream_id, name and container_extension is required; a missing key
            // throws, and the catch below drops the whole response.
            JSONObject movieData = response.getJSONObject("movie_data");
            String streamId = movieData.getString("stream_id");
            String name = movieData.getString("name");
            String extension = movieData.getString("container_extension");
            Intent intent = new Intent(this.activity, MoviesM3uDetailActivity.class);
            intent.putExtra("movieImage", image);
            intent.putExtra("movieGenre", genre);
            intent.putExtra("moviePlot", plot);
            intent.putExtra("movieCast", cast);
            intent.putExtra("movieRating", rating);
            intent.putExtra("movieDirector", director);
            intent.putExtra("releaseDate", releaseDate);
            intent.putExtra("duration", duration);
            intent.putExtra("coverback", backdrop);
            intent.putExtra("youtube", trailer);
            intent.putExtra("streamId", streamId);
            intent.putExtra("name", name);
            intent.putExtra("streamExt", extension);
            // isFav and catIndex are read from the activity when the response arrives, not when
            // the request was sent.
            intent.putExtra("isFav", this.activity.showingFavourites);
            intent.putExtra("mIndex", this.index);
            intent.putExtra("catIndex", this.activity.selectedCategory);
            this.activity.startActivityForResult(intent, 7274);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
