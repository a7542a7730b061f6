/*
 * Shows one series' seasons and episodes and starts playback of a chosen episode. onCreate fills
 * the header from the intent extras, binds two list views to adapters over seasonNames and
 * episodeNames, and posts a form-encoded get_series_info request. Its answer fills seasons and the
 * season names, then shows the lowest season. List clicks turn a row position back into a season
 * number or an episode object. The season field ties showSeason to play, so the episode played
 * always comes from the season whose episodes are listed.
 */
package com.ixberix.dophinpro;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Collections;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import app.ui.ApiConfig;
import app.ui.LocaleContextWrapper;
import h2.LastEpisodeStore;
import storage.FavoritesStore;

/**
 * One series (extras seriesName, seriesImage, releaseDate, seriesRating, youtube,
 * series_stream_id): asks get_series_info and lists its seasons and the chosen season's episodes,
 * both by number; an episode plays in the series player of the device. Playing keeps the series in
 * the history, and the season and episode as the series' last watched.
 */
public class TvSeriesMobileDetailActivity extends e.h {
    public static final String TAG = "TvSeriesMobileDetail";
    public String seriesName, seriesId;
    public FavoritesStore history;
    /** The episodes of each season by season number, each list by episode number; the season shown. */
    public final TreeMap<Integer, Vector<JSONObject>> seasons = new TreeMap<>();
    /**
     * Set only by showSeason. The episode click and play both read it to find the listed season.
     */
    public int season;
    /**
     * Each ArrayAdapter keeps the list it was given, so filling or clearing these vectors and then
     * calling notifyDataSetChanged is what updates the two list views.
     */
    public final Vector<String> seasonNames = new Vector<>(), episodeNames = new Vector<>();
    public ArrayAdapter<String> seasonAdapter, episodeAdapter;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_tv_series_detail);
        Intent intent = getIntent();
        seriesName = intent.getStringExtra("seriesName");
        seriesId = intent.getStringExtra("series_stream_id");
        history = new FavoritesStore(this);
        ((TextView) findViewById(R.id.movie_name_is)).setText(seriesName);
        ((TextView) findViewById(R.id.year)).setText(intent.getStringExtra("releaseDate"));
        ((TextView) findViewById(R.id.rating)).setText(intent.getStringExtra("seriesRating"));
        String image = intent.getStringExtra("seriesImage");
        (image == null || image.isEmpty() ? d1.c_2.h(this).m(R.drawable.placeholderblue1)
                : d1.c_2.h(this).n(image).k(R.drawable.placeholderblue1)).y(findViewById(R.id.poster));
        ListView seasonList = findViewById(R.id.series_seasons), episodeList = findViewById(R.id.series_episode_list);
        seasonAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, seasonNames);
        episodeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, episodeNames);
        seasonList.setAdapter(seasonAdapter);
        episodeList.setAdapter(episodeAdapter);
        episodeList.setEmptyView(findViewById(R.id.series_no_episodes));
        // A row position is turned into a season number by indexing the keys in ascending order,
        // the same order the names were added in. For seasons 1, 2 and 5, position 2 gives season
        // 5.
        seasonList.setOnItemClickListener((list, view, position, id) -> showSeason(new ArrayList<>(seasons.keySet()).get(position)));
        // Row positions match indexes in the season's vector, because showSeason lists the names
        // in that vector's order.
        episodeList.setOnItemClickListener((list, view, position, id) -> play(seasons.get(season).get(position)));

        HashMap<String, String> params = new HashMap<>();
        params.put("username", ApiConfig.username);
        params.put("password", ApiConfig.password);
        params.put("action", "get_series_info");
        params.put("series_id", seriesId);
        // Volley delivers the answer on the main thread, so showEpisodes can touch the adapters.
        // On an error the failure is only logged, and the episode list stays on its empty view.
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.POST, ApiConfig.baseUrl + ApiConfig.seriesEndpoint, response -> showEpisodes(response),
                error -> Log.d(TAG, "Volley error : " + error)) {
            @Override
            public Map<String, String> getHeaders() {
                // Goes with getParams so that the map is sent as a form body.
                return Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded");
            }

            @Override
            public Map<String, String> getParams() {
                return params;
            }
        });
    }

    /** Reads the answer's "episodes" (season number: its episodes) and shows the first season. */
    public final void showEpisodes(String response) {
        try {
            JSONObject all = new JSONObject(response).optJSONObject("episodes");
            // If "episodes" is missing or is not an object, an empty iterator is used and no
            // seasons are read.
            for (Iterator<String> keys = all == null ? new ArrayList<String>().iterator() : all.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONArray list = all.getJSONArray(key);
                Vector<JSONObject> episodes = new Vector<>();
                for (int i = 0; i < list.length(); i++) episodes.add(list.getJSONObject(i));
                // Episodes are sorted by number. An episode without "episode_num" counts as 0 and
                // sorts first.
                episodes.sort(Comparator.comparingInt(episode -> episode.optInt("episode_num")));
                // A key that is not a number throws here. The catch below stops reading, but the
                // seasons already put in are kept.
                seasons.put(Integer.parseInt(key), episodes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The names are added in ascending key order, so the row positions line up with the keys
        // used by the season click.
        for (int number : seasons.keySet()) seasonNames.add(getString(R.string.series_season, number));
        seasonAdapter.notifyDataSetChanged();
        // With no seasons, no season is chosen and season keeps its default of 0.
        if (!seasons.isEmpty()) showSeason(seasons.firstKey());
    }

    public final void showSeason(int number) {
        // Recorded before the names are rebuilt, so a later episode click looks up this same
        // season.
        season = number;
        episodeNames.clear();
        // For example, episode_num 3 with the title "Pilot" gives the label "3. Pilot".
        for (JSONObject episode : seasons.get(number)) episodeNames.add(episode.optString("episode_num") + ". " + episode.optString("title"));
        episodeAdapter.notifyDataSetChanged();
    }

    /** Plays the episode (/series/user/password/id.extension) on a TV or tablet in the TV player, else in the phone player. */
    public final void play(JSONObject episode) {
        String number = episode.optString("episode_num");
        // The key is baseUrl plus the series id, the same form TvSeriesOneActivity.stored reads
        // back for its history row.
        history.add(ApiConfig.baseUrl + seriesId);
        new LastEpisodeStore(this).save(seriesName, String.valueOf(season), number);
        // A tablet layout or TV mode picks the TV player. A phone in any other mode gets the
        // mobile player.
        boolean tv = getResources().getBoolean(R.bool.isTablet)
                || HomeActivity.isTvMode((UiModeManager) getSystemService(UI_MODE_SERVICE), getResources().getDisplayMetrics().densityDpi);
        JSONObject info = episode.optJSONObject("info");
        // progressKey joins the name, the season and the episode with no separator: "Dark", season
        // 2, episode "5" gives "Dark25". The duration goes from seconds to milliseconds and is 0
        // when there is no "info" or no "duration_secs".
        startActivity(new Intent(this, tv ? IjkTvSeriesPlayerActivity.class : IjkSeriesMobilePlayerActivity.class)
                .putExtra("url", ApiConfig.streamServerUrl + "/series/" + ApiConfig.username + "/" + ApiConfig.password + "/"
                        + episode.optString("id") + "." + episode.optString("container_extension"))
                .putExtra("name", episode.optString("title"))
                .putExtra("progressKey", seriesName + season + number)
                .putExtra("duration", info == null ? 0 : info.optLong("duration_secs") * 1000));
    }
}
