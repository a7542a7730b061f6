package app;

import com.android.volley.Response;

import com.ixberix.dophinpro.HomeActivity;

import org.json.JSONArray;

import app.ui.MovieCatalog;
import model.SeriesItem;
import n2.MediaItem;

/**
 * The panel's series (get_series): each series of a shown category goes into that category and
 * into the list of every series; then Home opens the series screen.
 */
public final class SeriesStreamsListener implements Response.Listener {
    public final HomeActivity activity;

    public SeriesStreamsListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object result) {
        try {
            JSONArray series = new JSONArray((String) result);
            for (int i = 0; i < series.length(); i++) {
                MediaItem item = MediaItem.fromJson(series.getJSONObject(i));
                for (SeriesItem category : MovieCatalog.series) {
                    if (category.categoryId.equals(item.categoryId)) {
                        category.seriesStore.items().add(item);
                        SeriesItem.items.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.hideConnectingIndicator();
        if (!SeriesItem.items.isEmpty()) activity.openSeries();
    }
}
