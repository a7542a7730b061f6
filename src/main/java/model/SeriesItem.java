package model;

import org.json.JSONObject;

import java.util.Vector;

import app.ui.MovieCatalog;
import n2.MediaItem;

/** A series category of the panel (an entry of get_series_categories) and its series. */
public final class SeriesItem {
    /** Every loaded series: the list of MovieCatalog.allSeries (empty until the series load). */
    public static final Vector<MediaItem> items = MovieCatalog.allSeries.items();

    public String categoryId, name;
    public final SeriesList seriesStore = new SeriesList();

    /** Reads a panel entry: category_id, category_name. */
    public static SeriesItem fromJson(JSONObject json) {
        SeriesItem category = new SeriesItem();
        category.categoryId = json.optString("category_id");
        category.name = json.optString("category_name");
        return category;
    }
}
