package model;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * A movie of the panel (an entry of get_vod_streams). The screens read its name as name or title;
 * both hold the same value.
 */
public final class Movie {
    /** Every movie fromJson parsed, by vodId. */
    public static final HashMap<String, Movie> byId = new HashMap<>();

    public String vodId, name, title, image, rating, added, extension, categoryId;

    /**
     * Reads a panel entry (stream_id, name, stream_icon, rating, added, container_extension,
     * category_id) and indexes it in byId.
     */
    public static Movie fromJson(JSONObject json) {
        Movie movie = new Movie();
        movie.vodId = json.optString("stream_id");
        movie.name = movie.title = json.optString("name");
        movie.image = json.optString("stream_icon");
        movie.rating = json.optString("rating");
        movie.added = json.optString("added");
        movie.extension = json.optString("container_extension");
        movie.categoryId = json.optString("category_id");
        byId.put(movie.vodId, movie);
        return movie;
    }
}
