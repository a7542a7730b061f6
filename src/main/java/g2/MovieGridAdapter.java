/*
 * Binds movies to grid cells: a cell is inflated from the given layout or reused, gets the movie's
 * name, and shows its favourite mark only when the movie's vodId is in MovieCatalog.favouriteIds
 * when the cell is bound.
 */
package g2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixberix.dophinpro.R;

import java.util.Vector;

import app.ui.MovieCatalog;
import model.Movie;

/** The movie grid: each cell shows the movie's name, and a mark when its id is in MovieCatalog.favouriteIds. */
public final class MovieGridAdapter extends ArrayAdapter<Movie> {
    public final int layout;

    public MovieGridAdapter(Context context, int layout, Vector<Movie> movies) {
        super(context, layout, movies);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        Movie movie = getItem(position);
        ((TextView) view.findViewById(R.id.movie_name)).setText(movie.name);
        // Visibility is set in both cases because a reused cell may still show the previous
        // movie's mark.
        view.findViewById(R.id.movie_fav).setVisibility(MovieCatalog.favouriteIds.contains(movie.vodId) ? View.VISIBLE : View.GONE);
        return view;
    }
}
