package n2;

import org.json.JSONObject;

import java.util.HashMap;

/** A series of the panel (an entry of get_series); streamId is its series id. */
public final class MediaItem {
    /** Every series fromJson parsed, by streamId. */
    public static final HashMap<String, MediaItem> itemsById = new HashMap<>();

    public String streamId, name, image, plot, releaseDate, rating, youtube, categoryId;

    /**
     * Reads a panel entry (series_id, name, cover, plot, releaseDate, rating, youtube_trailer,
     * category_id) and indexes it in itemsById.
     */
    public static MediaItem fromJson(JSONObject json) {
        MediaItem item = new MediaItem();
        item.streamId = json.optString("series_id");
        item.name = json.optString("name");
        item.image = json.optString("cover");
        item.plot = json.optString("plot");
        item.releaseDate = json.optString("releaseDate");
        item.rating = json.optString("rating");
        item.youtube = json.optString("youtube_trailer");
        item.categoryId = json.optString("category_id");
        itemsById.put(item.streamId, item);
        return item;
    }
}
