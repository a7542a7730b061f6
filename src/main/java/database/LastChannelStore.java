/*
 * Remembers the last live category id, category name and channel name in a private preferences
 * file; save writes all three together, and each getter returns an empty string until a save has
 * happened.
 */
package database;

import android.content.Context;
import android.content.SharedPreferences;

/** The live category and channel played last, kept in the preferences "LastChannel". */
public final class LastChannelStore {
    private final SharedPreferences preferences;

    public LastChannelStore(Context context) {
        preferences = context.getSharedPreferences("LastChannel", Context.MODE_PRIVATE);
    }

    public void save(String categoryId, String categoryName, String channelName) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a getter called right after save sees the new values.
        preferences.edit().putString("categoryId", categoryId).putString("categoryName", categoryName)
                .putString("channelName", channelName).apply();
    }

    /** "" until save was called. */
    public String getCategoryId() {
        return preferences.getString("categoryId", "");
    }

    public String getCategoryName() {
        return preferences.getString("categoryName", "");
    }

    public String getChannelName() {
        return preferences.getString("channelName", "");
    }
}
