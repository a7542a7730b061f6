/*
 * Runs a movie browsing screen with a category list beside a grid of movies, fed from the shared
 * MovieCatalog and from a favourites store and a history store. Clicking a category row refills
 * the single movies Vector behind the grid adapter: rows 0, 1 and 2 map to all movies, favourites
 * and history, and later rows map to catalog categories. Long presses open dialogs that add,
 * remove or delete store entries and rebuild the list, and the search button filters all movies by
 * title. A sort choice is kept in shared preferences, where applySort reads it. Clicking a movie
 * sends a details request through Volley, and a clock label refreshes every 20 seconds until the
 * activity is destroyed.
 */
package com.ixberix.dophinpro;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.Volley;

import app.ui.ApiConfig;
import app.ui.DefaultSortClickListener;
import app.ui.LocaleContextWrapper;
import app.ui.MovieCatalog;
import app.ui.MovieDetailsListener;
import app.ui.MoviesErrorListener;
import app.ui.MoviesPostRequest;
import app.ui.NameAscComparator;
import app.ui.NameDescComparator;
import app.ui.RatingComparator;
import app.ui.ResetSortClickListener;
import app.ui.SortAscendingClickListener;
import app.ui.SortLatestClickListener;
import app.ui.SortRatingClickListener;

import adapters.CategoryListAdapter;
import g2.MovieGridAdapter;

import h2.FavouritesStore;
import storage.FavoritesStore;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import model.Category2;
import model.Movie;

/**
 * The static helpers below take the activity as an argument and work directly on its public
 * fields.
 */
public class MoviesMobileActivity extends e.h{
    public FavoritesStore historyStore;
    public ListView categoryList;
    public GridView movieGrid;
    /**
     * Single list backing the grid adapter; every view mode clears and refills this same Vector in
     * place and then calls notifyDataSetChanged, so it is never reassigned.
     */
    public Vector<Movie> movies = new Vector<>();
    public MovieGridAdapter movieAdapter;
    /**
     * Request parameters for the movie-details call, rebuilt on each grid click before
     * fetchVodInfo runs.
     */
    public HashMap<String, String> requestParams;
    /**
     * Left number in the "x / y" counter; several handlers set it to 1 after rebuilding the list,
     * and nothing here advances it.
     */
    public int currentPosition = 0;
    /**
     * Set in onDestroy; clockTicker stops rescheduling itself once this is true.
     */
    public boolean destroyed;
    public TextView countView;
    public int movieCount;
    /**
     * Static, so it is created only when null and is then shared by later instances of this
     * activity in the same process, while historyStore is created anew in each onCreate.
     */
    public static FavouritesStore favouritesStore;
    /**
     * True while the grid shows history (row 2); long presses then offer deletion from
     * historyStore instead of the favourites dialog.
     */
    public boolean showingHistory=false;
    public TextView dateTimeView;
    /**
     * Set by a long press and cleared by the dialog buttons or by a new category selection; while
     * it is true, grid clicks return without fetching details.
     */
    public boolean longPressActive=false;
    /**
     * Category row last clicked: 0 all movies, 1 favourites, 2 history, 3 and up catalog
     * categories; applySort uses it to know which source to reload.
     */
    public int selectedCategory;
    public boolean isTablet;
    public RelativeLayout topLayout;
    public EditText searchField;
    public ImageButton searchButton;
    /**
     * True while row 1 is shown; long presses then offer only removal and rebuild the favourites
     * list directly.
     */
    public boolean showingFavourites=false;
    /**
     * vodId of the movie under the last long press, read when the favourites dialog's OK button is
     * clicked.
     */
    public  String selectedVodId="";
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }
    @Override
    public final void onDestroy() {
        // clockTicker checks this flag after each update, so the 20-second chain ends with the
        // first run that follows destruction.
        destroyed = true;
        super.onDestroy();
    }
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity here, and the key event is still passed on to the superclass
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        // Read from a boolean resource, so the value follows the device's resource configuration
        // and picks the window setup below.
        isTablet=getResources().getBoolean(R.bool.isTablet);
        setContentView(R.layout.activity_movies_mobile);
        // Every launch resets the saved sort to stb_sort_latest, so the sort dialog opens with the
        // second checkbox ticked until the user picks another option; commit writes synchronously,
        // before the dialog can read it.
        SharedPreferences.Editor editor = getSharedPreferences("stb_sort_Pref", MODE_PRIVATE).edit();
        editor.putString("stb_sort_Pref_name", "stb_sort_latest");
        editor.commit();
        try {
            topLayout = findViewById(R.id.top_relative_layout);
            // Of the four callbacks, f and h set topLayout to the colorSettingBackground color, k
            // sets the delivered resource, cast to Drawable, as the background, and j does
            // nothing.
            d1.c_2.c(this).c(this).m(R.drawable.time_format_background).w(new a2.c_2<Drawable>() {
                        @Override
                        public void f(Drawable drawable) {
                           topLayout.setBackgroundColor(y.a_2.b(MoviesMobileActivity.this,R.color.colorSettingBackground));
                        }
                        @Override
                        public void h(Drawable drawable) {
                            topLayout.setBackgroundColor(y.a_2.b(MoviesMobileActivity.this,R.color.colorSettingBackground));
                        }
                        @Override
                        public void j(Drawable drawable) {
                          }
                        @Override
                        public void k(Object resource) {
                            topLayout.setBackground((Drawable) resource);
                        }
                    });
        }catch (Exception e)
        {
            // If the chain above throws, the same fallback color is applied directly.
            topLayout.setBackgroundColor(y.a_2.b(this,R.color.colorSettingBackground));
            e.printStackTrace();
        }
        TextView movieName=findViewById(R.id.movie_name_is);
        TextView movieGenre=findViewById(R.id.genre);
        TextView age=findViewById(R.id.age);
        TextView year=findViewById(R.id.year);
        TextView length=findViewById(R.id.length);
        RatingBar movieRating=findViewById(R.id.rating_bar);
        TextView director=findViewById(R.id.director);
        TextView actors=findViewById(R.id.actors);
        TextView description=findViewById(R.id.description);
        ImageView poster=findViewById(R.id.poster);
        movies.clear();
        // Both branches keep the screen on and go fullscreen; tablets also hide the action bar and
        // call HomeActivity.hideSystemUi.
        if(isTablet) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().getDecorView()
                    .setSystemUiVisibility(View.GONE);
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            HomeActivity.hideSystemUi(this);
        }else
        {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        try {
            dateTimeView = findViewById(R.id.vod_date_time);
            Calendar cal = Calendar.getInstance();
            // The label reads hours and minutes, a bar, then weekday, day, month name and year;
            // clockTicker rebuilds the same text on each run.
            DateFormat df = new SimpleDateFormat("HH:mm");
            DateFormat dft = new SimpleDateFormat("EEEE, dd. MMMM yyyy");
            dateTimeView.setText(df.format(cal.getTime()) + " | " + dft.format(cal.getTime()));
            // First refresh 20000 ms from now, after which clockTicker reschedules itself.
            // clockTicker is a field initialiser, so it already exists when onCreate runs even
            // though it is declared further down.
            new Handler().postDelayed(this.clockTicker, 20000L);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // Keeps the soft keyboard hidden when the screen opens, even though the search field is on
        // screen.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (favouritesStore == null) {
            favouritesStore = new FavouritesStore(this);
        }
        historyStore = new FavoritesStore(this);
        // movieAdapter is not built until later in onCreate, so "no" keeps refreshFavourites away
        // from the adapter and only fills MovieCatalog.favouriteIds.
        refreshFavourites("no");
        ((Button) findViewById(R.id.sort_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // A new dialog is built on each click, so its checkboxes reflect the
                    // preference as saved at that moment.
                    final Dialog sortOptionDialog = new Dialog(MoviesMobileActivity.this,android.R.style.Theme_Holo_Dialog);
                    sortOptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    sortOptionDialog.setContentView(R.layout.sort_option_dialog_tv);
                    // The animation style is placed in the window attributes before the dialog is
                    // shown.
                    sortOptionDialog.getWindow().getAttributes().windowAnimations =  R.style.DialogAnimation;
                    try
                    {
                        sortOptionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    final CheckBox p1_setting_Checkbox=(CheckBox) sortOptionDialog.findViewById(R.id.p1_checkbox);
                    final CheckBox p2_setting_Checkbox=(CheckBox) sortOptionDialog.findViewById(R.id.p2_checkbox);
                    final CheckBox p3_setting_Checkbox=(CheckBox) sortOptionDialog.findViewById(R.id.p3_checkbox);
                    final CheckBox p4_setting_Checkbox=(CheckBox) sortOptionDialog.findViewById(R.id.p4_checkbox);
                    final CheckBox p5_setting_Checkbox=(CheckBox) sortOptionDialog.findViewById(R.id.p5_checkbox);
                    SharedPreferences sharedPreferences = getSharedPreferences("stb_sort_Pref", MODE_PRIVATE);
                    // A missing preference falls back to stb_sort_default, which ticks the first
                    // box; a stored value matching none of the five names leaves every box
                    // unticked.
                    String getSortedName=sharedPreferences.getString("stb_sort_Pref_name", "stb_sort_default");
                    Log.d("MoviesMobileActivity", "=>: "+getSortedName);
                    if (getSortedName.equals("stb_sort_default"))
                    {
                        p1_setting_Checkbox.setChecked(true);
                    }
                    else if (getSortedName.equals("stb_sort_latest"))
                    {
                        p2_setting_Checkbox.setChecked(true);
                    }
                    else if (getSortedName.equals("stb_sort_rating"))
                    {
                        p3_setting_Checkbox.setChecked(true);
                    }
                    else if (getSortedName.equals("stb_sort_ascending"))
                    {
                        p4_setting_Checkbox.setChecked(true);
                    }
                    else if (getSortedName.equals("stb_sort_descending"))
                    {
                        p5_setting_Checkbox.setChecked(true);
                    }

                    // Each checkbox gets its own listener class, constructed with the activity and
                    // the four other checkboxes in p1-to-p5 order, leaving out itself.
                    p1_setting_Checkbox.setOnClickListener(new DefaultSortClickListener(MoviesMobileActivity.this,p2_setting_Checkbox,p3_setting_Checkbox,p4_setting_Checkbox,p5_setting_Checkbox));
                    p2_setting_Checkbox.setOnClickListener(new SortLatestClickListener(MoviesMobileActivity.this,p1_setting_Checkbox,p3_setting_Checkbox,p4_setting_Checkbox,p5_setting_Checkbox));
                    p3_setting_Checkbox.setOnClickListener(new SortRatingClickListener(MoviesMobileActivity.this,p1_setting_Checkbox,p2_setting_Checkbox,p4_setting_Checkbox,p5_setting_Checkbox));
                    p4_setting_Checkbox.setOnClickListener(new SortAscendingClickListener(MoviesMobileActivity.this,p1_setting_Checkbox,p2_setting_Checkbox,p3_setting_Checkbox,p5_setting_Checkbox));
                    p5_setting_Checkbox.setOnClickListener(new ResetSortClickListener(MoviesMobileActivity.this,p1_setting_Checkbox,p2_setting_Checkbox,p3_setting_Checkbox,p4_setting_Checkbox));
                    // Unlike the long-press dialogs, this one can be closed with the back key.
                    sortOptionDialog.setCancelable(true);
                    sortOptionDialog.show();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        categoryList = (ListView) findViewById(R.id.cat_list);
        movieGrid = (GridView) findViewById(R.id.vod_chan_list);
        countView = (TextView) findViewById(R.id.channels_count);
        // Focus links let a D-pad move right from the categories into the grid and left back
        // again.
        categoryList.setNextFocusRightId(R.id.vod_chan_list);
        movieGrid.setNextFocusLeftId(R.id.cat_list);

        // Rows come from MovieCatalog.getCategoryNames; the click handler below treats the first
        // three rows as all movies, favourites and history, with catalog categories starting at
        // row 3.
        categoryList.setAdapter(new CategoryListAdapter(MoviesMobileActivity.this, MovieCatalog.getCategoryNames(),2));

        categoryList.requestFocus();
        // Row 3 is the first catalog category, which matches the movieCategories.get(0) movies loaded
        // below.
        categoryList.setSelection(3);
        selectedCategory=3;
        movies.clear();
        Category2 category = (Category2) MovieCatalog.movieCategories.get(0);
        movies.addAll(category.movies.getMovies());
        // The adapter is given the movies Vector itself; every later change mutates that Vector
        // and then notifies the adapter.
        movieAdapter = new MovieGridAdapter(MoviesMobileActivity.this, R.layout.category_text_item96, movies);
        movieAdapter.notifyDataSetChanged();
        movieGrid.setAdapter(movieAdapter);
        // Each branch sets the two mode flags that decide which long-press dialog appears, then
        // refills movies and scrolls the grid back to the first item.
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> list, View v, int position, long id)
            {
                try
                {
                    // The list is cleared before branching, so a PIN-protected category stays
                    // empty unless showPinDialog later fills it.
                    movies.clear();
                    selectedCategory=position;
                    if(position==0)
                    {
                        showingHistory=false;
                        showingFavourites=false;
                        // Row 0 shows every movie from MovieCatalog.allMovies, in the catalog's
                        // own order.
                        movies.addAll(MovieCatalog.allMovies.getMovies());
                        movieAdapter.notifyDataSetChanged();
                        movieGrid.invalidate();
                        movieGrid.setSelection(0);
                    }
                    else if(position==1)
                    {
                        // Row 1 rebuilds both the grid list and MovieCatalog.favouriteIds from
                        // favouritesStore. Stored keys are keyPrefix followed by a movie id; keys
                        // with another prefix, or whose id is absent from Movie.byId, are skipped.
                        // For a key keyPrefix + "42", substring yields "42", and the movie stored
                        // under that id is added.
                        MovieCatalog.favouriteIds.clear();
                        showingHistory=false;
                        showingFavourites=true;
                        for (String fav : favouritesStore.getAll())
                        {
                            // Each entry has its own try, so one failing key does not stop the
                            // loop.
                            try
                            {
                                if (fav.startsWith(ApiConfig.keyPrefix))
                                {
                                    String id2 = fav.substring(ApiConfig.keyPrefix.length());
                                    if (Movie.byId.get(id2) != null)
                                    {
                                        movies.add(Movie.byId.get(id2));
                                        String av=Movie.byId.get(id2).vodId;
                                        MovieCatalog.favouriteIds.add(av);
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        movieAdapter.notifyDataSetChanged();
                        movieGrid.invalidate();
                        movieGrid.setSelection(0);
                    }
                    else if(position==2)
                    {
                        showingHistory=true;
                        showingFavourites = false;
                        try
                        {
                            // Row 2 walks historyStore backwards, so if getAll returns [a, b, c]
                            // the grid shows c, b, a. Unlike row 1, favouriteIds is left
                            // untouched.
                            Vector<String> favourites = historyStore.getAll();
                            for (int i = favourites.size() - 1; i >= 0; i--)
                            {
                                String fav = favourites.get(i);
                                if (fav.startsWith(ApiConfig.keyPrefix))
                                {
                                    String id2 = fav.substring(ApiConfig.keyPrefix.length());
                                    if (Movie.byId.get(id2) != null)
                                    {
                                        movies.add(Movie.byId.get(id2));
                                    }
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        movieAdapter.notifyDataSetChanged();
                        movieGrid.invalidate();
                        movieGrid.setSelection(0);

                    }
                    else
                    {
                        showingHistory=false;
                        showingFavourites=false;
                        // Catalog index is position minus 3, so row 5 shows movieCategories.get(2).
                        Category2 cat = MovieCatalog.movieCategories.get(position-3);

                        // Case-insensitive match on the category name: "Adult Movies" lowercases
                        // to "adult movies", contains "adult", and goes to showPinDialog instead
                        // of loading its movies.
                        if(cat.name.toLowerCase().contains("adults") || cat.name.toLowerCase().contains("adult"))
                        {
                            showPinDialog(cat);
                        }
                        else
                        {
                            movies.addAll(cat.movies.getMovies());
                            movieAdapter.notifyDataSetChanged();
                            movieGrid.invalidate();
                            movieGrid.setSelection(0);
                        }
                    }
                    try
                    {
                        // The counter shows currentPosition, which this handler leaves unchanged,
                        // over the new list size.
                        movieCount=movies.size();
                        if (countView != null)
                        {
                            countView.setText(currentPosition + " / " + movieCount);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        categoryList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> list, View v, int position, long id)
            {
                try
                {
                    // Moving the selection to another category clears the long-press flag, so
                    // later grid clicks are handled again.
                    longPressActive=false;

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        movieGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> list, View v, int position, long id)
            {
                try
                {
                    // Skips the click that can follow a long press; the flag stays set until a
                    // dialog button or a category selection clears it.
                    if(longPressActive)return;
                    // position indexes the movies Vector directly, since that is the list handed
                    // to the grid adapter.
                    final Movie movie = movies.get(position);
                    requestParams = new HashMap<>();
                    requestParams.clear();
                    // fetchVodInfo receives only the activity and position, and the request object
                    // is built with the activity, so the get_vod_info parameters are placed in the
                    // requestParams field first.
                    requestParams.put("username", ApiConfig.username);
                    requestParams.put("password", ApiConfig.password);
                    requestParams.put("action", "get_vod_info");
                    requestParams.put("vod_id", movie.vodId);
                    fetchVodInfo(MoviesMobileActivity.this, position);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        movieGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Returns false on every path, leaving the event unconsumed, so longPressActive is set
            // first to make a following item click return early.
            public boolean onItemLongClick(AdapterView<?> linearLayout, View view, int j, long itemId)
            {
                Dialog dialog;
                longPressActive=true;
                Button yes;
                Button no;
                // History mode asks whether to delete the entry from historyStore; any other mode
                // shows the favourites dialog.
                if(showingHistory)
                {
                    final Movie channel = movies.get(j);
                    if (channel == null)
                    {
                        return false;
                    }
                    dialog = new Dialog(MoviesMobileActivity.this);
                    View inflate = getLayoutInflater().inflate(R.layout.app_history_dialog, null);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(inflate);
                    try {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    TextView historyText = inflate.findViewById(R.id.history_text);
                    yes = (Button) inflate.findViewById(R.id.dialog_yes);
                    no = (Button) inflate.findViewById(R.id.dialog_no);
                    // Not cancelable, so only yes or no closes it, and both clear longPressActive.
                    dialog.setCancelable(false);
                    historyText.setText(getResources().getString(R.string.do_you_want_to_delete) + channel.title + getResources().getString(R.string.from_history));
                    final Dialog finalDialog = dialog;
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Removes keyPrefix plus the movie's vodId, then rebuilds the list
                                // newest first exactly as row 2 does, so the deleted movie
                                // disappears from the grid.
                                historyStore.remove(ApiConfig.keyPrefix + channel.vodId);
                                movies.clear();
                                Vector<String> favourites = historyStore.getAll();
                                for (int i = favourites.size() - 1; i >= 0; i--) {
                                    String fav = favourites.get(i);
                                    if (fav.startsWith(ApiConfig.keyPrefix)) {
                                        String id2 = fav.substring(ApiConfig.keyPrefix.length());
                                        if (Movie.byId.get(id2) != null) {
                                            movies.add(Movie.byId.get(id2));
                                        }
                                    }
                                }
                                movieAdapter.notifyDataSetChanged();
                                movieGrid.invalidate();
                                categoryList.clearFocus();
                                try {
                                    // After a rebuild the counter is reset to 1 over the new size;
                                    // for example, it reads "1 / 7" when seven history entries
                                    // remain.
                                    currentPosition = 1;
                                    movieCount = movies.size();
                                    if (countView != null) {
                                        countView.setText(currentPosition + " / " + movieCount);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                longPressActive=false;
                                if (finalDialog != null && finalDialog.isShowing()) {
                                    finalDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try
                            {
                                longPressActive=false;
                                if (finalDialog != null && finalDialog.isShowing()) {
                                    finalDialog.dismiss();
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                else
                {
                    final Movie channel = movies.get(j);

                    if (channel == null)
                    {
                        return false;
                    }
                    dialog = new Dialog(MoviesMobileActivity.this);
                    View inflate = getLayoutInflater().inflate(R.layout.app_fav_dialog, null);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(inflate);

                    try
                    {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    TextView favText = inflate.findViewById(R.id.fav_text);
                    Button okBtn = (Button) inflate.findViewById(R.id.dialog_okay);
                    Button cancelBtn = (Button) inflate.findViewById(R.id.dialog_cancel);
                    // Kept in a field rather than read from channel, so the OK handlers use the
                    // vodId of the most recent long press.
                    selectedVodId=channel.vodId;
                    dialog.setCancelable(false);

                    // In the favourites view the dialog offers only removal; elsewhere it offers
                    // add or remove, depending on whether the movie is already stored.
                    if (showingFavourites)
                    {
                        favText.setText(getResources().getString(R.string.do_you_want_to_remove) + channel.title + getResources().getString(R.string.from_favourites));
                        okBtn.setText(getResources().getString(R.string.remove));

                        final Dialog finalDialog = dialog;
                        okBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                // Removes the key, then rebuilds the grid list and favouriteIds
                                // from the store as row 1 does, so the removed movie leaves the
                                // grid at once.
                                favouritesStore.remove(ApiConfig.keyPrefix + selectedVodId);
                                movies.clear();
                                MovieCatalog.favouriteIds.clear();
                                for (String fav : favouritesStore.getAll())
                                {
                                    try
                                    {
                                        if (fav.startsWith(ApiConfig.keyPrefix))
                                        {
                                            String id2 = fav.substring(ApiConfig.keyPrefix.length());
                                            if (Movie.byId.get(id2) != null)
                                            {
                                                movies.add(Movie.byId.get(id2));
                                                String av=Movie.byId.get(id2).vodId;
                                                MovieCatalog.favouriteIds.add(av);
                                            }
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                                Log.d("MoviesMobileActivity", "onClick: "+movies.size());
                                movieAdapter.notifyDataSetChanged();
                                movieGrid.invalidate();
                                categoryList.clearFocus();
                                Toast.makeText(MoviesMobileActivity.this.getBaseContext(), getResources().getString(R.string.removed_from_favourites), Toast.LENGTH_LONG).show();
                                try
                                {
                                    currentPosition = 1;
                                    movieCount = movies.size();
                                    if (countView != null)
                                    {
                                        countView.setText(currentPosition + " / " + movieCount);
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                longPressActive=false;
                                if (finalDialog.isShowing())
                                {
                                    finalDialog.dismiss();
                                }
                            }
                        });
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {

                                try
                                {

                                    longPressActive=false;

                                    if (finalDialog.isShowing())
                                    {
                                        finalDialog.dismiss();
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    else
                    {
                        // The dialog text and button label follow the store's state when the
                        // dialog opens; the OK handler checks the store again at click time.
                        Vector<String> live = favouritesStore.getAll();
                        if (live.contains(ApiConfig.keyPrefix + selectedVodId))
                        {
                            favText.setText(getResources().getString(R.string.do_you_want_to_remove) + channel.title + getResources().getString(R.string.from_favourites));
                            okBtn.setText(getResources().getString(R.string.remove));
                        }
                        else
                        {
                            favText.setText(getResources().getString(R.string.do_you_want_to_add) + channel.title + getResources().getString(R.string.to_favourite));
                            okBtn.setText(getResources().getString(R.string.add));
                        }
                        final Dialog finalDialog = dialog;

                        okBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                // Re-reads the store so the action matches its current content: a
                                // present key is removed and a missing one is added. The grid list
                                // itself is not rebuilt; refreshFavourites("yes") updates
                                // favouriteIds and notifies the adapter.
                                Vector<String> live = favouritesStore.getAll();
                                if (live.contains(ApiConfig.keyPrefix + selectedVodId))
                                {
                                    favouritesStore.remove(ApiConfig.keyPrefix + selectedVodId);
                                    Toast.makeText(MoviesMobileActivity.this.getBaseContext(), getResources().getString(R.string.removed_from_favourites), Toast.LENGTH_LONG).show();
                                }
                                else
                                {
                                    favouritesStore.add(ApiConfig.keyPrefix + selectedVodId);
                                    Toast.makeText(MoviesMobileActivity.this.getBaseContext(), getResources().getString(R.string.added_to_favourites), Toast.LENGTH_LONG).show();
                                }
                                refreshFavourites("yes");
                                longPressActive=false;
                                if (finalDialog.isShowing())
                                {
                                    finalDialog.dismiss();
                                }
                            }
                        });
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {

                                try
                                {

                                    longPressActive=false;

                                    if (finalDialog.isShowing())
                                    {
                                        finalDialog.dismiss();
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
                // Both branches assign dialog before this point, so show always gets a built
                // dialog.
                dialog.show();
                return false;
            }
        });
        movieGrid.setOnItemSelectedListener(new NoOpItemSelectedListener());

        searchField=(EditText)findViewById(R.id.search_et);
        searchButton = (ImageButton) findViewById(R.id.movie_drama_search_button);
        LinearLayout searchDialog=(LinearLayout)findViewById(R.id.search_dialog);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // An empty field shows a toast and stops; text of only spaces passes this check
                // but becomes empty after trim and returns silently below.
                if (searchField != null)
                {
                    if (searchField.getText().toString().isEmpty())
                    {
                        Toast.makeText(MoviesMobileActivity.this, getResources().getString(R.string.no_text_found_to_search), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The query is trimmed before matching, so " star " searches for "star".
                String q = (MoviesMobileActivity.this.searchField.getText().toString().trim());
                if (q.length() == 0) {
                    return;
                }
                // The results are neither favourites nor history, so long presses offer adding.
                showingHistory = false;
                showingFavourites = false;
                movies.clear();
                // Case-insensitive substring match over every catalog movie: the query "star"
                // matches a title "Lone Star". The result replaces the list whatever category is
                // selected, and selectedCategory keeps its old value.
                for (Movie movie : MovieCatalog.allMovies.getMovies()) {
                    if (movie.title.toLowerCase().contains(q.toLowerCase())) {
                        movies.add(movie);
                    }
                }
                movieAdapter.notifyDataSetChanged();

                try
                {
                    currentPosition = 1;
                    movieCount = movies.size();
                    if (countView != null)
                    {
                        countView.setText(currentPosition + " / " + movieCount);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Rebuilds MovieCatalog.favouriteIds from favouritesStore, keeping only keys with keyPrefix
     * whose id exists in Movie.byId. The grid is redrawn only when update equals "yes" ignoring
     * case, so "YES" also works and any other text skips the adapter. A null store leaves the old
     * ids in place.
     */
    public final void refreshFavourites(String update)
    {
        try
        {
            if (favouritesStore != null)
            {
                MovieCatalog.favouriteIds.clear();

                for (String fav : favouritesStore.getAll())
                {
                    try
                    {
                        if (fav.startsWith(ApiConfig.keyPrefix))
                        {
                            String id2 = fav.substring(ApiConfig.keyPrefix.length());
                            if (Movie.byId.get(id2) != null)
                            {
                                String av=Movie.byId.get(id2).vodId;
                                MovieCatalog.favouriteIds.add(av);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            }
            if (update.equalsIgnoreCase("yes"))
            {
                Log.d("MoviesMobileActivity", "updateFavouriteChIdsList: called... "+MovieCatalog.favouriteIds.size());
                movieAdapter.notifyDataSetChanged();
                movieGrid.invalidate();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public static void fetchVodInfo(MoviesMobileActivity activity, int position)
    {
        // Creates a new Volley request queue on every call. The URL is ApiConfig.keyPrefix
        // followed by ApiConfig.apiPath; MovieDetailsListener gets the activity and the clicked
        // position, and errors go to MoviesErrorListener.
        Volley.newRequestQueue(activity).add(new MoviesPostRequest(activity, ApiConfig.keyPrefix + ApiConfig.apiPath, new MovieDetailsListener(activity, position), new MoviesErrorListener()));
    }
    /**
     * Applies the sort name saved under stb_sort_Pref_name to the current movies list.
     * stb_sort_default changes nothing; stb_sort_latest reloads the list from the source of
     * selectedCategory in source order, using the same row mapping as the category click handler;
     * the rating and name options sort the current list in place with the matching comparator. In
     * every case the adapter is notified and the grid returns to the top.
     */
    public static void applySort(MoviesMobileActivity activity)
    {
        try
        {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("stb_sort_Pref", MODE_PRIVATE);
            String getSortedName=sharedPreferences.getString("stb_sort_Pref_name", "stb_sort_default");
            if (getSortedName.equals("stb_sort_default"))
            {

            }
            else if (getSortedName.equals("stb_sort_latest"))
            {
                // Cleared first; each branch below refills it from the selected source.
                activity.movies.clear();
                if(activity.selectedCategory==0)
                {
                    activity.movies.addAll(MovieCatalog.allMovies.getMovies());
                }
                else if(activity.selectedCategory==1)
                {
                    // Reloading favourites also rebuilds MovieCatalog.favouriteIds, as row 1 does.
                    MovieCatalog.favouriteIds.clear();
                    for (String fav : favouritesStore.getAll())
                    {
                        try
                        {

                            if (fav.startsWith(ApiConfig.keyPrefix))
                            {

                                if (Movie.byId.get(fav.substring(ApiConfig.keyPrefix.length())) != null)
                                {
                                    activity.movies.add(Movie.byId.get(fav.substring(ApiConfig.keyPrefix.length())));
                                    MovieCatalog.favouriteIds.add(Movie.byId.get(fav.substring(ApiConfig.keyPrefix.length())).vodId);
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                else if(activity.selectedCategory==2)
                {
                    Vector<String> favourites = activity.historyStore.getAll();
                    // Newest-first walk, matching row 2.
                    for (int i = favourites.size() - 1; i >= 0; i--)
                    {
                        String fav = favourites.get(i);
                        if (fav.startsWith(ApiConfig.keyPrefix))
                        {
                            String id2 = fav.substring(ApiConfig.keyPrefix.length());
                            if (Movie.byId.get(id2) != null)
                            {
                                activity.movies.add(Movie.byId.get(id2));
                            }
                        }
                    }

                }
                else
                {
                    // Rows from 3 up map to catalog index selectedCategory - 3, so a stored row of
                    // 4 reloads movieCategories.get(1).
                    Category2 category = MovieCatalog.movieCategories.get(activity.selectedCategory-3);
                    activity.movies.addAll(category.movies.getMovies());
                }

            }
            else if (getSortedName.equals("stb_sort_rating"))
            {
                // Collections.sort is stable, so movies the comparator treats as equal keep their
                // current relative order.
                Collections.sort(activity.movies, new RatingComparator());

            }
            else if (getSortedName.equals("stb_sort_ascending"))
            {
                Collections.sort(activity.movies, new NameAscComparator());

            }
            else if (getSortedName.equals("stb_sort_descending"))
            {
                Collections.sort(activity.movies, new NameDescComparator());

            }
            activity.movieAdapter.notifyDataSetChanged();
            activity.movieGrid.invalidate();
            activity.movieGrid.setSelection(0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Each run rewrites the clock label with the current time and, unless destroyed is set, posts
     * itself again 20000 ms later on a new Handler. An exception during a run is only logged, and
     * no further run is posted after it, so the clock stops.
     */
    public Runnable clockTicker = new Runnable() {
        @Override
        public void run() {
            try {
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat tailDate = new SimpleDateFormat("HH:mm");
                SimpleDateFormat tailYear = new SimpleDateFormat("EEEE, dd. MMMM yyyy");
                if (dateTimeView!= null)
                {
                    dateTimeView.setText(tailDate.format(cal.getTime()) + " | " + tailYear.format(cal.getTime()));
                }
                if(!destroyed) {
                    new Handler().postDelayed(this, 20000);
                }

            } catch (Exception e) {
                Log.d("Marlo", "Exception in setTime");
            }
        }
    };
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("MoviesMobileActivity", "onActivityResult req=" + requestCode + ", res=" + resultCode);
        // Only request code 7274 is handled; other results are logged and ignored.
        if (requestCode == 7274)
        {
            try
            {
                // In the favourites view the grid list is rebuilt from the store, so changes made
                // to favouritesStore while away show in the grid; elsewhere only favouriteIds and
                // the adapter are refreshed.
                if(showingFavourites)
                {
                    // Returns without touching the list when no store exists.
                    if (favouritesStore == null) {
                        return;
                    }
                    movies.clear();
                    MovieCatalog.favouriteIds.clear();
                    for (String fav : favouritesStore.getAll())
                    {
                        try
                        {

                            if (fav.startsWith(ApiConfig.keyPrefix))
                            {

                                if (Movie.byId.get(fav.substring(ApiConfig.keyPrefix.length())) != null)
                                {
                                    movies.add(Movie.byId.get(fav.substring(ApiConfig.keyPrefix.length())));
                                    MovieCatalog.favouriteIds.add(Movie.byId.get(fav.substring(ApiConfig.keyPrefix.length())).vodId);
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    movieAdapter.notifyDataSetChanged();
                    movieGrid.invalidate();
                    categoryList.clearFocus();
                    try {
                        currentPosition = 1;
                        movieCount = movies.size();
                        if (countView != null)
                        {
                            countView.setText(currentPosition + " / " + movieCount);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    refreshFavourites("yes");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }

    /**
     * Asks for the parental PIN before showing a protected category. The entered text must equal
     * ApiConfig.parentalPin exactly, with no trimming. A wrong PIN shows a toast and keeps the
     * dialog open for another try; the correct one appends cat's movies to the list the click
     * handler already cleared, then closes the dialog. Cancel only dismisses it, leaving the list
     * empty.
     */
    public final void showPinDialog(final Category2 cat) {
        try {
            final Dialog dialog = new Dialog(MoviesMobileActivity.this);
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.lock_dialog, (ViewGroup) null);
            final EditText pinText = layout.findViewById(R.id.lock_et);
            Button ok = layout.findViewById(R.id.lock_ok_button);
            Button cancel = layout.findViewById(R.id.lock_cancel_button);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            try {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception ss) {
                ss.printStackTrace();
            }
            final Dialog finalDialog = dialog;
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty input is rejected before any comparison, with its own message.
                    if (pinText.getText().toString().isEmpty()) {
                        Toast.makeText(MoviesMobileActivity.this, getResources().getString(R.string.field_cannot_empty), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (ApiConfig.parentalPin.equals(pinText.getText().toString())) {
                        MoviesMobileActivity.this.movies.addAll(cat.movies.getMovies());
                        MoviesMobileActivity.this.movieAdapter.notifyDataSetChanged();
                        MoviesMobileActivity.this.movieGrid.setSelection(0);
                        if (finalDialog != null && finalDialog.isShowing()) {
                            finalDialog.dismiss();
                            return;
                        }
                        return;
                    }
                    Toast.makeText(MoviesMobileActivity.this, getResources().getString(R.string.incorrect_pin), Toast.LENGTH_SHORT).show();
                }
            });
            // Cancel uses DismissDialogListener, which dismisses only while the dialog is still
            // showing.
            cancel.setOnClickListener(new DismissDialogListener(finalDialog));
            finalDialog.show();
        } catch (Exception pi) {
            pi.printStackTrace();
        }
    }
}
