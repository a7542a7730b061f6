package model;

import org.json.JSONObject;

import java.util.Vector;

import app.ui.MovieCatalog;

/** A movie category of the panel (an entry of get_vod_categories) and its movies. */
public final class Category2 {
    /** Every loaded movie: the list of MovieCatalog.allMovies (empty until the movies load). */
    public static final Vector<Movie> items = MovieCatalog.allMovies.getMovies();

    public String categoryId, name;
    public final MovieList movies = new MovieList();

    /** Reads a panel entry: category_id, category_name. */
    public static Category2 fromJson(JSONObject json) {
        Category2 category = new Category2();
        category.categoryId = json.optString("category_id");
        category.name = json.optString("category_name");
        return category;
    }
}
