package n2;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Vector;

import app.model.OrderedEntry;
import model.Channel;

/**
 * A live category of the panel (an entry of get_live_categories) and its channels. The screens
 * read its id as id or categoryId and its name as name or categoryName; both names hold the same
 * value.
 */
public final class Category extends OrderedEntry {
    /** Every category fromJson parsed, by id. */
    public static final HashMap<String, Category> byId = new HashMap<>();

    public String id, categoryId, name, categoryName;
    public final Vector<Channel> channels = new Vector<>();

    public Category(String id, String name) {
        this.id = categoryId = id;
        this.name = categoryName = name;
    }

    /** Reads a panel entry (category_id, category_name) and indexes it in byId. */
    public static Category fromJson(JSONObject json) {
        Category category = new Category(json.optString("category_id"), json.optString("category_name"));
        byId.put(category.id, category);
        return category;
    }

    /** The category with this id in byId, or null. */
    public static Category findById(String id) {
        return byId.get(id);
    }
}
