/*
 * Binds series MediaItems to grid cells of the caller's layout. getView reuses or inflates a cell,
 * sets movie_name from the item's name, and shows movie_fav only when MovieCatalog.favouriteIds
 * holds the item's streamId.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixberix.dophinpro.R;

import java.util.Vector;

import app.ui.MovieCatalog;
import n2.MediaItem;

/** The series grid: each cell shows the series' name, and a mark when its id is in MovieCatalog.favouriteIds. */
public final class SeriesAdapter extends ArrayAdapter<MediaItem> {
    /**
     * The layout must contain movie_name and movie_fav views, because getView casts and sets both
     * of them.
     */
    public final int layout;

    public SeriesAdapter(Context context, int layout, Vector<MediaItem> series) {
        super(context, layout, series);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        MediaItem item = getItem(position);
        ((TextView) view.findViewById(R.id.movie_name)).setText(item.name);
        // Visibility is set on both branches, so a recycled cell never keeps the mark of the
        // series it showed before.
        view.findViewById(R.id.movie_fav).setVisibility(MovieCatalog.favouriteIds.contains(item.streamId) ? View.VISIBLE : View.GONE);
        return view;
    }
}
