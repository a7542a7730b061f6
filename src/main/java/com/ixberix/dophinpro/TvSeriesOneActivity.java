package com.ixberix.dophinpro;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;

import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import adapters.CategoryListAdapter;
import adapters.SeriesAdapter;
import app.ui.ApiConfig;
import app.ui.AscendingNameComparator;
import app.ui.LocaleContextWrapper;
import app.ui.MovieCatalog;
import app.ui.ProgressUtils;
import app.ui.RatingComparator;
import app.ui.TvSeriesAscendingSortListener;
import app.ui.TvSeriesDefaultSortListener;
import app.ui.TvSeriesErrorListener;
import app.ui.TvSeriesInfoResponseListener;
import app.ui.TvSeriesLatestSortListener;
import app.ui.TvSeriesPostRequest;
import app.ui.TvSeriesRatingSortListener;
import h2.FavouritesStore;
import h2.LastEpisodeStore;
import h2.WatchProgressStore;
import n2.MediaItem;
import storage.FavoritesStore;

/**
 * Series on a TV or tablet: the category rows of the phone screen, the series grid with the sort
 * dialog, and the info panel of the clicked series (get_series_info, read by
 * TvSeriesInfoResponseListener into the fields below) with the episode played last and how far;
 * its Episodes button opens the series' seasons and episodes to play.
 */
public class TvSeriesOneActivity extends e.h {
    public HashMap<String, String> requestParams;
    public String seriesName, coverUrl, genre, plot, cast, rating, director, releaseDate;
    public ImageView coverImage;
    public TextView nameText, durationText, genreText, releaseDateText, ageText, directorText, castText, plotText, lastEpisodeText;
    public RatingBar ratingBar;
    public View lastWatchedLayout;
    public ProgressBar watchProgressBar;
    public LastEpisodeStore lastEpisodeStore;
    public WatchProgressStore watchProgressStore;
    public final ProgressUtils progressUtils = new ProgressUtils();
    /** The row shown (0 all, 1 favourites, 2 history, 3+ categories), its series, and the series of the info panel. */
    public int row;
    public final Vector<MediaItem> series = new Vector<>();
    public SeriesAdapter seriesAdapter;
    public MediaItem current;
    public FavouritesStore favourites;
    public FavoritesStore history;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_tv_series_one);
        lastEpisodeStore = new LastEpisodeStore(this);
        watchProgressStore = new WatchProgressStore(this);
        favourites = new FavouritesStore(this);
        history = new FavoritesStore(this);
        coverImage = findViewById(R.id.poster);
        nameText = findViewById(R.id.movie_name_is);
        durationText = findViewById(R.id.length);
        genreText = findViewById(R.id.genre);
        releaseDateText = findViewById(R.id.year);
        ageText = findViewById(R.id.age);
        directorText = findViewById(R.id.director);
        castText = findViewById(R.id.actors);
        plotText = findViewById(R.id.description);
        ratingBar = findViewById(R.id.rating_bar);
        lastWatchedLayout = findViewById(R.id.series_last_watched);
        lastEpisodeText = findViewById(R.id.series_last_episode);
        watchProgressBar = findViewById(R.id.series_progress);
        ListView rows = findViewById(R.id.cat_list);
        GridView grid = findViewById(R.id.vod_chan_list);
        rows.setAdapter(new CategoryListAdapter(this, MovieCatalog.seriesNames(), 2));
        seriesAdapter = new SeriesAdapter(this, R.layout.category_text_item98, series);
        grid.setAdapter(seriesAdapter);
        showRow(3);
        rows.setOnItemClickListener((list, view, position, id) -> showRow(position));
        grid.setOnItemClickListener((list, view, position, id) -> showInfo(series.get(position)));
        findViewById(R.id.sort_btn).setOnClickListener(view -> showSortDialog());
        findViewById(R.id.series_episodes_button).setOnClickListener(view -> {
            if (current == null) return;
            Intent intent = new Intent(this, TvSeriesMobileDetailActivity.class);
            intent.putExtra("seriesName", current.name);
            intent.putExtra("seriesImage", current.image);
            intent.putExtra("releaseDate", current.releaseDate);
            intent.putExtra("seriesRating", current.rating);
            intent.putExtra("youtube", current.youtube);
            intent.putExtra("series_stream_id", current.streamId);
            startActivityForResult(intent, 7274);
        });
    }

    /** Back from the episodes: the info panel shows the episode played last and its progress anew. */
    @Override
    public final void onActivityResult(int req, int res, Intent data) {
        super.onActivityResult(req, res, data);
        if (req == 7274 && current != null) showInfo(current);
    }

    /** Asks get_series_info of the series for the info panel. */
    public final void showInfo(MediaItem item) {
        current = item;
        requestParams = new HashMap<>();
        requestParams.put("username", ApiConfig.username);
        requestParams.put("password", ApiConfig.password);
        requestParams.put("action", "get_series_info");
        requestParams.put("series_id", item.streamId);
        Volley.newRequestQueue(this).add(new TvSeriesPostRequest(this, ApiConfig.baseUrl + ApiConfig.seriesEndpoint, new TvSeriesInfoResponseListener(this), new TvSeriesErrorListener()));
    }

    /** Shows a row's series, the history newest first, and marks the favourites. */
    public final void showRow(int row) {
        this.row = row;
        series.clear();
        MovieCatalog.favouriteIds.clear();
        for (MediaItem item : stored(favourites.getAll())) {
            MovieCatalog.favouriteIds.add(item.streamId);
            if (row == 1) series.add(item);
        }
        if (row == 0) series.addAll(MovieCatalog.allSeries.items());
        if (row == 2) {
            Vector<MediaItem> played = stored(history.getAll());
            Collections.reverse(played);
            series.addAll(played);
        }
        if (row >= 3) series.addAll(MovieCatalog.series.get(row - 3).seriesStore.items());
        seriesAdapter.notifyDataSetChanged();
    }

    /** The loaded series whose keys (ApiConfig.baseUrl + series id) are among keys. */
    static Vector<MediaItem> stored(Vector<String> keys) {
        Vector<MediaItem> found = new Vector<>();
        for (String key : keys) {
            MediaItem item = key.startsWith(ApiConfig.baseUrl) ? MediaItem.itemsById.get(key.substring(ApiConfig.baseUrl.length())) : null;
            if (item != null) found.add(item);
        }
        return found;
    }

    /** The sort dialog: default, latest, rating and A to Z (the TV list has no Z to A). */
    public final void showSortDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Holo_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sort_option_dialog_tv);
        CheckBox p1 = dialog.findViewById(R.id.p1_checkbox), p2 = dialog.findViewById(R.id.p2_checkbox),
                p3 = dialog.findViewById(R.id.p3_checkbox), p4 = dialog.findViewById(R.id.p4_checkbox), p5 = dialog.findViewById(R.id.p5_checkbox);
        p5.setVisibility(View.GONE);
        String sortName = getSharedPreferences("stb_series_sort_Pref", MODE_PRIVATE).getString("stb_series_sort_Pref_name", "stb_series_sort_default");
        p1.setChecked(sortName.equals("stb_series_sort_default"));
        p2.setChecked(sortName.equals("stb_series_sort_latest"));
        p3.setChecked(sortName.equals("stb_series_sort_rating"));
        p4.setChecked(sortName.equals("stb_series_sort_ascending"));
        p1.setOnClickListener(new TvSeriesDefaultSortListener(this, p2, p3, p4, p5));
        p2.setOnClickListener(new TvSeriesLatestSortListener(this, p1, p3, p4, p5));
        p3.setOnClickListener(new TvSeriesRatingSortListener(this, p1, p2, p4, p5));
        p4.setOnClickListener(new TvSeriesAscendingSortListener(this, p1, p2, p3, p5));
        dialog.show();
    }

    /**
     * Orders the list shown by the stored sort choice, as the phone screen does: "latest" shows the
     * row again in its loaded order, "rating" by rating, highest first, "ascending" by name A to Z.
     */
    public static void refreshList(TvSeriesOneActivity activity) {
        String sortName = activity.getSharedPreferences("stb_series_sort_Pref", MODE_PRIVATE).getString("stb_series_sort_Pref_name", "stb_series_sort_default");
        if (sortName.equals("stb_series_sort_latest")) {
            activity.showRow(activity.row);
        } else if (sortName.equals("stb_series_sort_rating")) {
            Collections.sort(activity.series, new RatingComparator());
        } else if (sortName.equals("stb_series_sort_ascending")) {
            Collections.sort(activity.series, new AscendingNameComparator());
        }
        activity.seriesAdapter.notifyDataSetChanged();
    }
}
