/*
 * Copies the stub data to a temporary folder, inserts the two extra series into its series.json
 * and serves it. It then fills the static series lists the way the tests expect them after
 * loading. The statics are cleared first, so each call starts from the same state whatever an
 * earlier test added.
 */
package com.ixberix.dophinpro;

import org.json.JSONArray;

import java.nio.file.Files;
import java.nio.file.Path;

import app.ui.ApiConfig;
import app.ui.MovieCatalog;
import model.SeriesItem;
import n2.MediaItem;
import standin.StandInServer;

/**
 * For the series tests: the stand-in servers on the sample data plus two Drama series, "Midnight
 * Sun" (303: rated 9, seasons 2, 10 and 1 in that order in the data) and "Blue Harbour" (304, no
 * rating, no episodes), the signed-in demo account, and the series catalog filled as Home's loader
 * will fill it.
 */
final class SeriesTestData {
    static StandInServer start() throws Exception {
        // A fresh temporary folder keeps the edit away from stubs/data, which other tests read
        // unchanged.
        Path dir = Files.createTempDirectory("series");
        for (String f : new String[] {"panel.json", "vod.json", "backend.json"}) {
            Files.copy(Path.of("stubs/data", f), dir.resolve(f));
        }
        // Episode template with an integer id and a title, used four times below.
        String episode = "{\"id\": %d, \"title\": \"%s\", \"container_extension\": \"mp4\", \"duration_secs\": 1200}";
        // Replacing the array's opening text puts both series first in the list. Because the
        // inserted text ends with a comma, the stub array must already hold at least one entry,
        // and if the opening text is not found, nothing is inserted.
        Files.writeString(dir.resolve("series.json"), Files.readString(Path.of("stubs/data/series.json"))
                .replace("\"series\": [", "\"series\": [{\"series_id\": 303, \"name\": \"Midnight Sun\", \"category_id\": \"20\", \"rating\": \"9\", \"seasons\": ["
                        + "{\"season_number\": 2, \"episodes\": [" + String.format(episode, 3321, "Ice") + "]},"
                        + "{\"season_number\": 10, \"episodes\": [" + String.format(episode, 3391, "Thaw") + "]},"
                        + "{\"season_number\": 1, \"episodes\": [" + String.format(episode, 3311, "Wind") + "," + String.format(episode, 3312, "Snow") + "]}]},"
                        + "{\"series_id\": 304, \"name\": \"Blue Harbour\", \"category_id\": \"20\", \"seasons\": []},"));
        StandInServer server = StandInServer.start(dir);
        // The series players build their stream URLs from this account, like the one in
        // SeriesPlayersTest's episode URL.
        ApiConfig.setAccount("http://panel.example", "demo", "demo123");
        // These lists are static and outlive a test, so they are emptied before being filled
        // again.
        MovieCatalog.series.clear();
        MovieCatalog.favouriteIds.clear();
        SeriesItem.items.clear();
        MediaItem.itemsById.clear();
        JSONArray categories = new JSONArray(TestSupport.panel("get_series_categories"));
        for (int i = 0; i < categories.length(); i++) {
            MovieCatalog.series.add(SeriesItem.fromJson(categories.getJSONObject(i)));
        }
        JSONArray series = new JSONArray(TestSupport.panel("get_series"));
        // Each series goes into the global list and into every category whose categoryId equals
        // its own. A series whose category is not listed is kept only in the global list.
        for (int i = 0; i < series.length(); i++) {
            MediaItem item = MediaItem.fromJson(series.getJSONObject(i));
            SeriesItem.items.add(item);
            for (SeriesItem category : MovieCatalog.series) {
                if (category.categoryId.equals(item.categoryId)) category.seriesStore.items().add(item);
            }
        }
        return server;
    }
}
