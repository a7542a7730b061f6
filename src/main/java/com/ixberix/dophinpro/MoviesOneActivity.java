/*
 * Browses movies by row on large screens. showRow refills the shared movies vector and rebuilds
 * MovieCatalog.favouriteIds; search refills it by title; each change tells MovieGridAdapter to
 * redraw. Favourites and history come from two key stores, turned back into Movie objects by
 * stored through Movie.byId. A grid tap sends get_vod_info for the movie at that position in
 * whatever the grid currently shows.
 */
package com.ixberix.dophinpro;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;

import com.android.volley.toolbox.Volley;

import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import adapters.CategoryListAdapter;
import app.ui.ApiConfig;
import app.ui.LocaleContextWrapper;
import app.ui.MovieCatalog;
import app.ui.MoviesOneErrorListener;
import app.ui.MoviesOneRequest;
import app.ui.MoviesOneResponseListener;
import app.ui.SearchFocusListener;
import g2.MovieGridAdapter;
import h2.FavouritesStore;
import model.Movie;
import storage.FavoritesStore;

/**
 * Movies on a TV or tablet: the category rows of the phone screen and the movie grid; a movie
 * opens its details (get_vod_info), which MoviesOneResponseListener reads into the fields below.
 */
public class MoviesOneActivity extends e.h {
    /**
     * Rebuilt on every grid tap, just before the details request is queued.
     */
    public HashMap<String, String> params;
    public String youtubeTrailer, movieImage, genre, plot, cast, rating, director, releaseDate, duration, coverBack;
    /** The favourites row is shown; catIndex is the row shown (0 all, 1 favourites, 2 history, 3+ categories). */
    public boolean isFav;
    public int catIndex;
    public final Vector<Movie> movies = new Vector<>();
    public MovieGridAdapter movieAdapter;
    public FavouritesStore favouritesStore;
    public FavoritesStore historyStore;
    /** The title search and the grid it hands focus back to. */
    public SearchView searchView;
    public View contentLayout;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_movies_one);
        favouritesStore = new FavouritesStore(this);
        historyStore = new FavoritesStore(this);
        ListView categoryList = findViewById(R.id.cat_list);
        GridView movieGrid = findViewById(R.id.vod_chan_list);
        // The category list's positions are passed straight to showRow as row numbers.
        categoryList.setAdapter(new CategoryListAdapter(this, MovieCatalog.getCategoryNames(), 2));
        movieAdapter = new MovieGridAdapter(this, R.layout.category_text_item96, movies);
        movieGrid.setAdapter(movieAdapter);
        // Opens on row 3, the first panel category, index 0 of MovieCatalog.movieCategories.
        showRow(3);
        // The grid is kept as the view the search hands focus back to.
        contentLayout = movieGrid;
        searchView = findViewById(R.id.movie_search);
        searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this, searchView));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                // Returning true marks the submit as handled by search.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Typing alone does not filter; only a submit runs the search.
                return false;
            }
        });
        categoryList.setOnItemClickListener((list, view, position, id) -> showRow(position));
        movieGrid.setOnItemClickListener((grid, view, position, id) -> {
            params = new HashMap<>();
            params.put("username", ApiConfig.username);
            params.put("password", ApiConfig.password);
            params.put("action", "get_vod_info");
            // position indexes the list shown now, which may be a row or search results.
            params.put("vod_id", movies.get(position).vodId);
            Volley.newRequestQueue(this).add(new MoviesOneRequest(this, ApiConfig.keyPrefix + ApiConfig.apiPath, new MoviesOneResponseListener(this, position), new MoviesOneErrorListener()));
        });
    }

    /** Shows a row's movies, the history newest first, and marks the favourites. */
    public final void showRow(int row) {
        // catIndex and isFav record which row is shown.
        catIndex = row;
        isFav = row == 1;
        movies.clear();
        // The favourite marks are rebuilt on every row change, so toggles made since the last call
        // show up. For row 1 the same loop also fills the list.
        MovieCatalog.favouriteIds.clear();
        for (Movie movie : stored(favouritesStore.getAll())) {
            MovieCatalog.favouriteIds.add(movie.vodId);
            if (isFav) movies.add(movie);
        }
        // Exactly one of these branches adds movies for rows 0, 2 and 3 or more. For example, row
        // 5 shows MovieCatalog.movieCategories.get(2).
        if (row == 0) movies.addAll(MovieCatalog.allMovies.getMovies());
        if (row == 2) {
            Vector<Movie> history = stored(historyStore.getAll());
            // Reverses the fresh vector built by stored, so the store's own order is untouched. A
            // store holding A then B shows B first.
            Collections.reverse(history);
            movies.addAll(history);
        }
        if (row >= 3) movies.addAll(MovieCatalog.movieCategories.get(row - 3).movies.getMovies());
        // movies is the adapter's own list, so clearing and refilling it in place and then
        // notifying is enough to redraw.
        movieAdapter.notifyDataSetChanged();
    }

    /** Shows the movies whose title holds the query, in any case (as the phone screen's search). */
    public final void search(String query) {
        movies.clear();
        for (Movie movie : MovieCatalog.allMovies.getMovies()) {
            // A query that is empty after trimming matches every title, since every string
            // contains "".
            if (movie.title.toLowerCase().contains(query.trim().toLowerCase())) {
                movies.add(movie);
            }
        }
        movieAdapter.notifyDataSetChanged();
    }

    /** The loaded movies whose keys (ApiConfig.keyPrefix + vod id) are among keys. */
    static Vector<Movie> stored(Vector<String> keys) {
        Vector<Movie> found = new Vector<>();
        for (String key : keys) {
            // Keys without the prefix, or whose id is not among the loaded movies, are skipped
            // rather than failing.
            Movie movie = key.startsWith(ApiConfig.keyPrefix) ? Movie.byId.get(key.substring(ApiConfig.keyPrefix.length())) : null;
            if (movie != null) found.add(movie);
        }
        return found;
    }
}
