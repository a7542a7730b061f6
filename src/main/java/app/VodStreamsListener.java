package app;

import com.android.volley.Response;

import com.ixberix.dophinpro.HomeActivity;

import org.json.JSONArray;

import app.ui.MovieCatalog;
import model.Category2;
import model.Movie;

/**
 * The panel's movies (get_vod_streams): each movie of a shown category goes into that category and
 * into the list of every movie; then Home opens the movie screen.
 */
public final class VodStreamsListener implements Response.Listener {
    public final HomeActivity activity;

    public VodStreamsListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object result) {
        try {
            JSONArray movies = new JSONArray((String) result);
            for (int i = 0; i < movies.length(); i++) {
                Movie movie = Movie.fromJson(movies.getJSONObject(i));
                for (Category2 category : MovieCatalog.movieCategories) {
                    if (category.categoryId.equals(movie.categoryId)) {
                        category.movies.getMovies().add(movie);
                        Category2.items.add(movie);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.hideConnectingIndicator();
        if (!Category2.items.isEmpty()) activity.openMovies();
    }
}
