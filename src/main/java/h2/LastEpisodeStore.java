package h2;

import android.content.Context;
import android.content.SharedPreferences;

/** The season and episode played last of each series (by series name), in the preferences "LastEpisode". */
public final class LastEpisodeStore {
    private final SharedPreferences preferences;

    public LastEpisodeStore(Context context) {
        preferences = context.getSharedPreferences("LastEpisode", Context.MODE_PRIVATE);
    }

    public void save(String seriesName, String season, String episode) {
        preferences.edit().putString(seriesName + "/season", season).putString(seriesName + "/episode", episode).apply();
    }

    /** null until save was called for the series. */
    public String getSeason(String seriesName) {
        return preferences.getString(seriesName + "/season", null);
    }

    public String getEpisode(String seriesName) {
        return preferences.getString(seriesName + "/episode", null);
    }
}
