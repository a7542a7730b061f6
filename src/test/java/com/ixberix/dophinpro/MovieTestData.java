/*
 * Builds the shared fixture of the movie tests and gives them a way to wait for asynchronous
 * answers. start copies the sample JSON into a temporary directory, edits vod.json and starts the
 * StandInServer on it. It then sets the account and parental PIN and rebuilds the static catalog
 * collections from the panel answers. Those collections are static, so start clears them first;
 * otherwise entries from an earlier test would pile up. settle drives the main looper, where
 * network answers are delivered, until a condition holds.
 */
package com.ixberix.dophinpro;

import static com.ixberix.dophinpro.TestSupport.panel;
import org.json.JSONArray;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import app.ui.ApiConfig;
import app.ui.MovieCatalog;
import model.Category2;
import model.Movie;
import standin.StandInServer;

/**
 * For the movie tests: the stand-in servers on the sample data plus an "Adults" category (13) with
 * movie 205, the signed-in demo account, and the movie catalog filled as Home's loader will fill it.
 */
final class MovieTestData {
    static StandInServer start() throws Exception {
        Path dir = Files.createTempDirectory("movies");
        for (String f : new String[] {"panel.json", "series.json", "backend.json"}) {
            Files.copy(Path.of("stubs/data", f), dir.resolve(f));
        }
        // A plain text replace changes the file only if vod.json holds these exact strings. It
        // inserts the Adults entry after Comedy and puts movie 205 at the head of vod_streams,
        // which is why Night Shift comes first in load order.
        Files.writeString(dir.resolve("vod.json"), Files.readString(Path.of("stubs/data/vod.json"))
                .replace("{\"category_id\": \"11\", \"category_name\": \"Comedy\"}",
                        "{\"category_id\": \"11\", \"category_name\": \"Comedy\"}, {\"category_id\": \"13\", \"category_name\": \"Adults\"}")
                .replace("\"vod_streams\": [", "\"vod_streams\": [{\"stream_id\": 205, \"name\": \"Night Shift\", \"category_id\": \"13\", \"container_extension\": \"mp4\"},"));
        StandInServer server = StandInServer.start(dir);
        ApiConfig.setAccount("http://panel.example", "demo", "demo123");
        ApiConfig.parentalPin = "1234";
        MovieCatalog.movieCategories.clear();
        MovieCatalog.favouriteIds.clear();
        Category2.items.clear();
        Movie.byId.clear();
        // Categories are added in the order the answer lists them, and that order fixes the row
        // positions the tests click by index.
        JSONArray categories = new JSONArray(panel("get_vod_categories"));
        for (int i = 0; i < categories.length(); i++) {
            MovieCatalog.movieCategories.add(Category2.fromJson(categories.getJSONObject(i)));
        }
        JSONArray movies = new JSONArray(panel("get_vod_streams"));
        for (int i = 0; i < movies.length(); i++) {
            // Every movie goes into Category2.items, even when no category has its id.
            Movie movie = Movie.fromJson(movies.getJSONObject(i));
            Category2.items.add(movie);
            for (Category2 category : MovieCatalog.movieCategories) {
                // A movie is attached to each category whose id equals its categoryId, so every
                // category ends up with its own movies in stream order.
                if (category.categoryId.equals(movie.categoryId)) category.movies.getMovies().add(movie);
            }
        }
        return server;
    }

    /** Runs the main looper until done holds (answers come back on it), at most 5 s. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        // Polls every 50 ms for at most 100 rounds. The idle after the loop runs callbacks queued
        // during the last sleep. A timeout is not reported, so callers must assert afterwards.
        for (int waited = 0; waited < 5000 && !done.getAsBoolean(); waited += 50) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }
}
