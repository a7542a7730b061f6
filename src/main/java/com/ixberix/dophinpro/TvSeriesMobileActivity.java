/*
 * Series browsing screen: a category list on the left fills a grid of series, and selecting a cell
 * queues a series-info request for that series. Every view change clears and refills the shared
 * displayedSeries vector in place and then notifies seriesAdapter, so the grid redraws from it.
 * sortMode records which category row was last clicked, and applySort reuses it to reload or
 * reorder the same vector. Favourite and history entries are stored as ApiConfig.baseUrl plus a
 * stream id and are resolved through MediaItem.itemsById. Long presses open dialogs that edit
 * those stores and rebuild the list. onActivityResult refreshes the list after the detail screen
 * returns.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import app.ui.AscendingNameComparator;
import app.ui.DescendingNameComparator;
import app.ui.LocaleContextWrapper;
import app.ui.MovieCatalog;
import app.ui.RatingComparator;
import app.ui.SeriesErrorListener;
import app.ui.SeriesPostRequest;
import app.ui.SeriesResponseListener;
import app.ui.SeriesSortAscendingClickListener;
import app.ui.SeriesSortDescendingClickListener;
import app.ui.SeriesSortLatestListener;
import app.ui.SeriesSortRatingListener;
import app.ui.SortResetListener;

import adapters.CategoryListAdapter;
import adapters.SeriesAdapter;

import h2.FavouritesStore;
import storage.FavoritesStore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import n2.MediaItem;
import model.SeriesItem;

public class TvSeriesMobileActivity extends e.h {

    public ImageButton searchButton;
    /**
     * Replaced with a new map on every grid selection just before fetchSeriesInfo runs, so it
     * always describes the most recently selected series.
     */
    public HashMap<String, String> requestParams;
    public RelativeLayout topLayout;
    /**
     * destroyed stops the clock from rescheduling. historyMode picks the history dialog over the
     * favourites dialog on a long press. itemLongPressed blocks the click that can follow a long
     * press. showingFavourites marks the favourites view for the remove dialog and
     * onActivityResult.
     */
    public boolean destroyed, historyMode = false, isTablet, itemLongPressed = false, showingFavourites = false;
    public ListView categoryList;
    /**
     * Position of the last clicked category row: 0 all, 1 favourites, 2 history, 3 or more a
     * catalog category. It starts at 3 and search does not change it.
     */
    public int sortMode;
    public EditText searchField;

    public SeriesAdapter seriesAdapter;
    /**
     * Backing data for seriesAdapter. Handlers clear and refill this same object and then call
     * notifyDataSetChanged, rather than assigning a new vector.
     */
    public Vector<MediaItem> displayedSeries = new Vector<>();
    public GridView seriesGrid;
    public TextView channelsCountText, nameText, dateTimeText, genreText, ageText,
            yearText, lengthText, directorText, actorsText;
    public FavoritesStore history;
    /**
     * Static, and created only while null, so one store is shared by every instance of this
     * activity in the process; keys are ApiConfig.baseUrl plus a stream id.
     */
    public static FavouritesStore favourites ;
    public DisplayMetrics displayMetrics;
    public TextView descriptionText;
    public ClockTask clockTask;
    public RatingBar ratingBar;
    public static final String TAG = "TvSeriesMobileActivity";

    public ImageView posterView;
    /**
     * totalCount and currentPosition feed the "current / total" counter text; currentPosition is
     * 1-based, so the first cell shows as 1.
     */
    public int totalCount;
    /**
     * Stream id of the item last long-pressed in the favourites dialog path; its buttons read it
     * when clicked, not when the dialog opens.
     */
    public String selectedSeriesId="";


    public int currentPosition = 0;

    public String nameValue = "", genreValue = "", ageValue = "", yearValue = "", lengthValue = "",
            directorValue = "", actorsValue = "", descriptionValue = "";



    public TvSeriesMobileActivity() {
        // Built here so the same instance exists before onCreate posts it and can repost itself
        // from run.
        clockTask = new ClockTask();
    }

    /**
     * Queues a POST to the series endpoint on the application's request queue.
     * The response and error listeners handle the result.
     */
    public static void fetchSeriesInfo(TvSeriesMobileActivity tvSeriesMobileActivity){
        // Each call makes a new request queue from the activity context, and the activity itself
        // is handed to both the request and its response listener.
        Volley.newRequestQueue(tvSeriesMobileActivity).add(new SeriesPostRequest(tvSeriesMobileActivity, ApiConfig.baseUrl+ApiConfig.seriesEndpoint, new SeriesResponseListener(tvSeriesMobileActivity), new SeriesErrorListener()));
    }
    /**
     * Writes the clock text as "HH:mm | weekday, dd. month yyyy" and then reposts itself every 20
     * seconds on a new Handler, until destroyed is set.
     */
    private class ClockTask implements Runnable {
        public void run() {
            try {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat mdformat = new SimpleDateFormat("HH:mm");
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd. MMMM yyyy");

                if (dateTimeText != null)
                    dateTimeText.setText(mdformat.format(calendar.getTime())+ " | "+sdf.format(calendar.getTime()));

                // Rescheduling is checked against destroyed, so the chain ends after onDestroy; a
                // run already posted before that still fires once, and the null check on
                // dateTimeText covers that run.
                if (!destroyed)
                    new Handler().postDelayed(clockTask, 20 * 1000);
            } catch (Exception e) {
                // An exception thrown before the postDelayed line is only logged, so the update
                // chain stops at that point.
                Log.d("Robin", "Exception in setTime");
            }
        }

    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity, including strings and the isTablet flag, goes
        // through the context returned by LocaleContextWrapper.wrap.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The order below matters: the layout is set before any findViewById, the stores are
        // created before refreshFavourites, and the adapter is attached before the listeners that
        // notify it.
        super.onCreate(savedInstanceState);
        // The value comes from a resource bool, so the device class is decided by resource
        // qualifiers and not measured here.
        isTablet = getResources().getBoolean(R.bool.isTablet);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Log.d(TAG, "onCreate: "+isTablet+" "+displayMetrics.densityDpi+" "+displayMetrics.density+" "+displayMetrics.widthPixels+" "+displayMetrics.heightPixels);
        setContentView(R.layout.activity_tv_series_mobile);
        // Each creation overwrites stb_sort_Pref with stb_sort_latest; commit writes synchronously
        // before the layout work continues.
        SharedPreferences sharedPreferences = getSharedPreferences("stb_sort_Pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("stb_sort_Pref_name", "stb_sort_latest");
        editor.commit();

        // Tablets also hide the action bar and pass the activity to HomeActivity.hideSystemUi;
        // phones only get the fullscreen and keep-screen-on flags.
        if(isTablet) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(8);
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            HomeActivity.hideSystemUi(this);
        }else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        try {
            topLayout = (RelativeLayout) findViewById(R.id.top_relative_layout);

            // The anonymous callback decides the top bar background: h and f both set
            // colorSettingBackground, k casts the delivered object to a Drawable and uses it, and
            // j leaves the background unchanged.
            d1.c_2.c(this).c(this).m(R.drawable.time_format_background).w(new a2.c_2<Drawable>() {
                @Override
                public void h(Drawable placeholder) {
                    topLayout.setBackgroundColor(y.a_2.b(TvSeriesMobileActivity.this,R.color.colorSettingBackground));
                }

                @Override
                public void f(Drawable errorDrawable) {
                    topLayout.setBackgroundColor(y.a_2.b(TvSeriesMobileActivity.this,R.color.colorSettingBackground));
                }

                @Override
                public void k(Object resource) {
                    topLayout.setBackground((Drawable) resource);
                }

                @Override
                public void j(Drawable placeholder) {

                }
            });
        }
        catch (Exception e) {
            // If the setup above throws synchronously, the top bar gets the same fallback colour
            // that h and f use.
            topLayout.setBackgroundColor(y.a_2.b(TvSeriesMobileActivity.this,R.color.colorSettingBackground));
            e.printStackTrace();
        }

        nameText = (TextView) findViewById(R.id.movie_name_is);
        genreText = (TextView) findViewById(R.id.genre);
        ageText = (TextView) findViewById(R.id.age);
        yearText = (TextView) findViewById(R.id.year);
        lengthText = (TextView) findViewById(R.id.length);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        directorText = (TextView) findViewById(R.id.director);
        actorsText = (TextView) findViewById(R.id.actors);
        descriptionText = (TextView) findViewById(R.id.description);
        posterView = (ImageView) findViewById(R.id.poster);

        displayedSeries.clear();
        // History is created for each activity instance, while favourites is reused if an earlier
        // instance already created it.
        history = new FavoritesStore(this);
        if (favourites == null)
            favourites = new FavouritesStore(this);

        // Passing "no" rebuilds the favourite ids without touching seriesAdapter, which is still
        // null at this point; "yes" would reach the adapter and fail.
        refreshFavourites("no");

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        try {
            dateTimeText = (TextView) findViewById(R.id.vod_date_time);
            Calendar c = Calendar.getInstance();
            SimpleDateFormat mdformat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd. MMMM yyyy");
            // The clock text is shown immediately, and ClockTask takes over with its first update
            // 20000 ms later and then every 20 seconds.
            String strDate = mdformat.format(c.getTime())+ " | "+sdf.format(c.getTime());
            dateTimeText.setText(strDate);

            Handler h = new Handler();
            h.postDelayed(clockTask, 20000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        categoryList = (ListView) findViewById(R.id.cat_list);
        seriesGrid = (GridView) findViewById(R.id.vod_chan_list);
        channelsCountText = (TextView) findViewById(R.id.channels_count);
        // KeyListener never consumes a key, so grid navigation and back handling proceed as
        // normal.
        seriesGrid.setOnKeyListener(new KeyListener());

        // Links focus both ways, so D-pad right moves from the categories to the grid and left
        // moves back.
        categoryList.setNextFocusRightId(R.id.vod_chan_list);
        seriesGrid.setNextFocusLeftId(R.id.cat_list);

        categoryList.setAdapter(new CategoryListAdapter(this, MovieCatalog.seriesNames(), 2));
        categoryList.requestFocus();
        // Row 3 is the first real category, matching the series.get(0) items loaded into the
        // grid below; sortMode names that row for applySort.
        categoryList.setSelection(3);
        sortMode = 3;


        final Button sortButton = findViewById(R.id.sort_btn);
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The dialog is rebuilt on every tap, so each opening reads the stored sort
                    // choice afresh.
                    final Dialog sortOptionDialog = new Dialog(TvSeriesMobileActivity.this, android.R.style.Theme_Holo_Dialog);
                    sortOptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    sortOptionDialog.setContentView(R.layout.sort_option_dialog_tv);
                    sortOptionDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    try {
                        sortOptionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final CheckBox p1_checkbox = (CheckBox) sortOptionDialog.findViewById(R.id.p1_checkbox);
                    final CheckBox p2_checkbox = (CheckBox) sortOptionDialog.findViewById(R.id.p2_checkbox);
                    final CheckBox p3_checkbox = (CheckBox) sortOptionDialog.findViewById(R.id.p3_checkbox);
                    final CheckBox p4_checkbox = (CheckBox) sortOptionDialog.findViewById(R.id.p4_checkbox);
                    final CheckBox p5_checkbox = (CheckBox) sortOptionDialog.findViewById(R.id.p5_checkbox);
                    // The box matching the stored stb_series_sort_Pref value is pre-checked, with
                    // default when nothing is stored; an unrecognised value leaves all five boxes
                    // unchecked.
                    SharedPreferences sharedPreferences = getSharedPreferences("stb_series_sort_Pref", MODE_PRIVATE);
                    String sortName = sharedPreferences.getString("stb_series_sort_Pref_name", "stb_series_sort_default");
                    Log.d(TAG, "=>: " + sortName);

                    if (sortName.equals("stb_series_sort_default")) {
                        p1_checkbox.setChecked(true);
                    } else if (sortName.equals("stb_series_sort_latest")) {
                        p2_checkbox.setChecked(true);
                    } else if (sortName.equals("stb_series_sort_rating")) {
                        p3_checkbox.setChecked(true);
                    } else if (sortName.equals("stb_series_sort_ascending")) {
                        p4_checkbox.setChecked(true);
                    } else if (sortName.equals("stb_series_sort_descending")) {
                        p5_checkbox.setChecked(true);
                    }
                    // Each box's listener receives the activity and the other four boxes, never
                    // its own box.
                    p1_checkbox.setOnClickListener(new SortResetListener(TvSeriesMobileActivity.this, p2_checkbox, p3_checkbox, p4_checkbox, p5_checkbox));
                    p2_checkbox.setOnClickListener(new SeriesSortLatestListener(TvSeriesMobileActivity.this, p1_checkbox, p3_checkbox, p4_checkbox, p5_checkbox));
                    p3_checkbox.setOnClickListener(new SeriesSortRatingListener(TvSeriesMobileActivity.this, p1_checkbox, p2_checkbox, p4_checkbox, p5_checkbox));
                    p4_checkbox.setOnClickListener(new SeriesSortAscendingClickListener(TvSeriesMobileActivity.this, p1_checkbox, p2_checkbox, p3_checkbox, p5_checkbox));
                    p5_checkbox.setOnClickListener(new SeriesSortDescendingClickListener(TvSeriesMobileActivity.this, p1_checkbox, p2_checkbox, p3_checkbox, p4_checkbox));
                    sortOptionDialog.setCancelable(true);
                    sortOptionDialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The list is cleared again so the initial grid holds only the first category, matching
        // sortMode 3.
        displayedSeries.clear();
        // The grid starts with the first category. This assumes MovieCatalog.series holds at
        // least one entry by the time this activity is created.
        SeriesItem category = MovieCatalog.series.get(0);
        // Casting through the raw Collection skips generic checks; the elements must really be
        // MediaItem objects, or the casts in the grid handlers throw ClassCastException.
        displayedSeries.addAll((Collection<? extends MediaItem>) (Collection) category.seriesStore.items());
        seriesAdapter = new SeriesAdapter(this, R.layout.category_text_item98, displayedSeries);
        seriesAdapter.notifyDataSetChanged();
        seriesGrid.setAdapter(seriesAdapter);


        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                try {
                    // The row position doubles as the sort source: 0 is all series, 1 favourites,
                    // 2 history, and any position p from 3 up maps to
                    // MovieCatalog.series.get(p - 3). applySort relies on this same numbering
                    // when it reloads the list.
                    sortMode = pos;
                    // Clearing first means every branch below builds the list from nothing, so
                    // nothing from the previous view survives.
                    displayedSeries.clear();
                    if (pos == 0) {
                        historyMode = false;
                        showingFavourites = false;
                        displayedSeries.addAll((Collection<? extends MediaItem>) (Collection) MovieCatalog.allSeries.items());
                        seriesAdapter.notifyDataSetChanged();
                        seriesGrid.invalidate();
                    } else if (pos == 1) {
                        // MovieCatalog.favouriteIds is rebuilt alongside the list, so the two hold
                        // the same resolved favourites in the same order.
                        MovieCatalog.favouriteIds.clear();
                        historyMode = false;
                        showingFavourites = true;
                        Vector<String> favouriteIds = favourites.getAll();
                        for (String favouriteId : favouriteIds) {
                            try {
                                // Keys are checked for the ApiConfig.baseUrl prefix and then
                                // looked up without it; a key of baseUrl plus "123" resolves
                                // MediaItem.itemsById entry "123". Keys with another prefix, or
                                // ids that are no longer known, are skipped.
                                if (favouriteId.startsWith(ApiConfig.baseUrl) && MediaItem.itemsById.get(favouriteId.substring(ApiConfig.baseUrl.length())) != null) {
                                displayedSeries.add((MediaItem) MediaItem.itemsById.get(favouriteId.substring(ApiConfig.baseUrl.length())));
                                MovieCatalog.favouriteIds.add(((MediaItem) MediaItem.itemsById.get(favouriteId.substring(ApiConfig.baseUrl.length()))).streamId);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        seriesAdapter.notifyDataSetChanged();
                        seriesGrid.invalidate();
                    } else if (pos == 2) {
                        historyMode = true;
                        showingFavourites = false;
                        Vector<String> historyIds = history.getAll();
                        // Walking from the end shows the newest history entries first: stored a,
                        // b, c are displayed c, b, a.
                        for (int i = historyIds.size() - 1; i >= 0; i--) {
                            String k = historyIds.get(i);
                            try {
                                if (k.startsWith(ApiConfig.baseUrl) && MediaItem.itemsById.get(k.substring(ApiConfig.baseUrl.length())) != null) {
                                displayedSeries.add((MediaItem) MediaItem.itemsById.get(k.substring(ApiConfig.baseUrl.length())));
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        seriesAdapter.notifyDataSetChanged();
                        seriesGrid.invalidate();
                    } else {
                        historyMode = false;
                        showingFavourites = false;
                        SeriesItem category = MovieCatalog.series.get(pos - 3);
                        displayedSeries.addAll((Collection<? extends MediaItem>) (Collection) category.seriesStore.items());
                        seriesAdapter.notifyDataSetChanged();
                        seriesGrid.invalidate();
                    }
                    // Moves the grid back to its first cell.
                    seriesGrid.setSelection(0);

                    try {
                        // currentPosition is not reset here; the counter keeps the old position
                        // until the grid selection listener rewrites it.
                        totalCount = displayedSeries.size();
                        if (channelsCountText != null) {
                            channelsCountText.setText(currentPosition + " / " + totalCount);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        categoryList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Selecting a category row clears the long-press flag, so grid clicks work
                    // again even if a dialog path left it set.
                    itemLongPressed = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onNothingSelected(AdapterView<?> p1) {
            }
        });


        seriesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                try {
                    // Skips the click that can follow a long press, because onItemLongClick
                    // returns false and does not consume the gesture.
                    if (itemLongPressed)
                        return;

                    MediaItem mediaItem = (MediaItem) displayedSeries.get(pos);
                    Intent intent = new Intent(TvSeriesMobileActivity.this, TvSeriesMobileDetailActivity.class);
                    intent.putExtra("seriesName", mediaItem.name);
                    intent.putExtra("seriesImage", mediaItem.image);
                    intent.putExtra("releaseDate", mediaItem.releaseDate);
                    intent.putExtra("seriesRating", mediaItem.rating);
                    intent.putExtra("youtube", mediaItem.youtube);
                    intent.putExtra("series_stream_id", mediaItem.streamId);
                    // The request code 7274 is the one onActivityResult matches to refresh
                    // favourites when the detail screen returns.
                    startActivityForResult(intent, 7274);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        seriesGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {

                // The flag stays set until a dialog button or a category selection clears it.
                itemLongPressed = true;

                // In the history view a long press offers deletion from history; every other view
                // gets the favourites dialog.
                if (historyMode) {
                    final MediaItem chan = (MediaItem) displayedSeries.get(pos);
                    if (chan == null)
                        return false;
                    final Dialog appHistoryDialog = new Dialog(TvSeriesMobileActivity.this);
                    LayoutInflater inflater = getLayoutInflater();
                    View onHistoryDialog = inflater.inflate(R.layout.app_history_dialog, null);
                    appHistoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    appHistoryDialog.setContentView(onHistoryDialog);
                    try {
                        appHistoryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    TextView msg = (TextView) onHistoryDialog.findViewById(R.id.history_text);
                    Button yes = (Button) onHistoryDialog.findViewById(R.id.dialog_yes);
                    Button no = (Button) onHistoryDialog.findViewById(R.id.dialog_no);
                    // With cancel disabled, only the two buttons can close the dialog, and both
                    // clear itemLongPressed.
                    appHistoryDialog.setCancelable(false);
                    msg.setText(getResources().getString(R.string.do_you_want_to_delete) + chan.name + getResources().getString(R.string.from_history));
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Removes the key baseUrl plus the stream id and rebuilds the list
                                // newest first, the same way as category row 2.
                                history.remove(ApiConfig.baseUrl + chan.streamId);
                                displayedSeries.clear();
                                Vector<String> historyIds = history.getAll();
                                for (int i = historyIds.size() - 1; i >= 0; i--) {
                                    String k = historyIds.get(i);
                                    try {
                                        if (k.startsWith(ApiConfig.baseUrl) && MediaItem.itemsById.get(k.substring(ApiConfig.baseUrl.length())) != null) {
                                        displayedSeries.add((MediaItem) MediaItem.itemsById.get(k.substring(ApiConfig.baseUrl.length())));
                                     }
                            }catch (Exception e){
                              e.printStackTrace();
                               }
                                }
                                seriesAdapter.notifyDataSetChanged();
                                seriesGrid.invalidate();
                                categoryList.clearFocus();

                                try {
                                    // After the rebuild the counter shows 1 over the new size, for
                                    // example "1 / 4" once five entries become four.
                                    currentPosition = 1;
                                    totalCount = displayedSeries.size();
                                    if (channelsCountText != null) {
                                        channelsCountText.setText(currentPosition + " / " + totalCount);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                itemLongPressed = false;
                                if (appHistoryDialog != null && appHistoryDialog.isShowing()) {
                                    appHistoryDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                itemLongPressed = false;
                                if (appHistoryDialog != null && appHistoryDialog.isShowing()) {
                                    appHistoryDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    appHistoryDialog.show();
                } else {
                    final MediaItem chan = (MediaItem) displayedSeries.get(pos);
                    if (chan == null)
                        return false;
                    final Dialog appFavDialog = new Dialog(TvSeriesMobileActivity.this);
                    LayoutInflater inflater = getLayoutInflater();
                    View onFavDialog = inflater.inflate(R.layout.app_fav_dialog, null);
                    appFavDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    appFavDialog.setContentView(onFavDialog);
                    try {
                        appFavDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    TextView msg = (TextView) onFavDialog.findViewById(R.id.fav_text);
                    Button yes = (Button) onFavDialog.findViewById(R.id.dialog_okay);
                    Button no = (Button) onFavDialog.findViewById(R.id.dialog_cancel);

                    // The id is stored in the field, and both favourites buttons read it when
                    // clicked.
                    selectedSeriesId = chan.streamId;
                    // Captured when the dialog opens, so a later change of view does not change
                    // what this dialog does.
                    final boolean isRemove = showingFavourites;
                    appFavDialog.setCancelable(false);
                    if (isRemove) {
                        msg.setText(getResources().getString(R.string.do_you_want_to_remove) + chan.name + getResources().getString(R.string.from_favourites));
                        yes.setText(getResources().getString(R.string.remove));
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // In the favourites view, removal rebuilds both the list and
                                    // MovieCatalog.favouriteIds from the store, so the removed
                                    // series leaves the grid at once.
                                    favourites.remove(ApiConfig.baseUrl + selectedSeriesId);
                                    displayedSeries.clear();
                                    MovieCatalog.favouriteIds.clear();
                                    Vector<String> favouriteIds = favourites.getAll();
                                    for (String favouriteId : favouriteIds) {
                                        try {
                                            if (favouriteId.startsWith(ApiConfig.baseUrl) && MediaItem.itemsById.get(favouriteId.substring(ApiConfig.baseUrl.length())) != null) {
                                        displayedSeries.add((MediaItem) MediaItem.itemsById.get(favouriteId.substring(ApiConfig.baseUrl.length())));
                                        MovieCatalog.favouriteIds.add(((MediaItem) MediaItem.itemsById.get(favouriteId.substring(ApiConfig.baseUrl.length()))).streamId);
                                          }
                                       }catch (Exception e){
                                            e.printStackTrace();
                                    }
                                    }
                                    Log.d(TAG, "onClick: " + displayedSeries.size());
                                    seriesAdapter.notifyDataSetChanged();
                                    seriesGrid.invalidate();
                                    categoryList.clearFocus();
                                    Toast.makeText(getBaseContext(), getResources().getString(R.string.removed_from_favourites), Toast.LENGTH_LONG).show();

                                    try {
                                        currentPosition = 1;
                                        totalCount = displayedSeries.size();
                                        if (channelsCountText != null) {
                                            channelsCountText.setText(currentPosition + " / " + totalCount);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                itemLongPressed = false;
                                if (appFavDialog.isShowing()) {
                                    appFavDialog.dismiss();
                                }

                            }
                        });

                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    itemLongPressed = false;
                                    if (appFavDialog.isShowing()) {
                                        appFavDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else {
                        // Outside the favourites view, the label depends on whether the id is
                        // already stored, and the yes handler checks membership again when clicked
                        // and toggles it.
                        Vector<String> favouriteIds = favourites.getAll();
                        if (favouriteIds.contains(ApiConfig.baseUrl + selectedSeriesId)) {
                            msg.setText(getResources().getString(R.string.do_you_want_to_remove) + chan.name + getResources().getString(R.string.from_favourites));
                            yes.setText(getResources().getString(R.string.remove));
                        } else {
                            msg.setText(getResources().getString(R.string.do_you_want_to_add) + chan.name + getResources().getString(R.string.to_favourite));
                            yes.setText(getResources().getString(R.string.add));
                        }

                        yes.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View v) {
                                String favId = ApiConfig.baseUrl + selectedSeriesId;
                                Vector<String> favouriteIds = favourites.getAll();
                                String msgStr = "";
                                if (favouriteIds.contains(favId)) {
                                    favourites.remove(favId);
                                    msgStr = getResources().getString(R.string.removed_from_favourites);
                                } else {
                                    favourites.add(favId);
                                    msgStr = getResources().getString(R.string.added_to_favourites);
                                }
                                Toast.makeText(getBaseContext(), msgStr, Toast.LENGTH_LONG).show();
                                // Rebuilds MovieCatalog.favouriteIds and redraws the grid; the
                                // displayed list itself is left as it is.
                                refreshFavourites("yes");
                                itemLongPressed = false;
                                if (appFavDialog.isShowing()) {
                                    appFavDialog.dismiss();
                                }
                            }
                        });
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    itemLongPressed = false;
                                    if (appFavDialog.isShowing()) {
                                        appFavDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    appFavDialog.show();
                }
                // Returning false leaves the gesture unconsumed, which is why the item click
                // handler checks itemLongPressed.
                return false;
            }
        });


        // Runs on every selection change, including D-pad moves, so each move queues a new
        // series-info request for the newly selected cell.
        seriesGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                try {
                    final MediaItem mediaItem = (MediaItem) displayedSeries.get(pos);

                    if (mediaItem != null) {
                        try {

                            requestParams = new HashMap<>();
                            requestParams.clear();
                            requestParams.put("username", ApiConfig.username);
                            requestParams.put("password", ApiConfig.password);
                            requestParams.put("action", "get_series_info");
                            // The request parameters are the credentials from ApiConfig, the
                            // get_series_info action and the selected item's stream id.
                            requestParams.put("series_id", mediaItem.streamId);
                            fetchSeriesInfo(TvSeriesMobileActivity.this);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        // The adapter position is 0-based and the counter is 1-based: position 4
                        // of 20 shows "5 / 20".
                        currentPosition = pos + 1;
                        if (channelsCountText != null) {
                            channelsCountText.setText(currentPosition + " / " + totalCount);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            public void onNothingSelected(AdapterView<?> p1) {
            }
        });

        searchField = findViewById(R.id.search_et);
        searchButton = findViewById(R.id.movie_drama_search_button);
        final LinearLayout searchLayout = findViewById(R.id.search_dialog);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field shows a toast; text made only of spaces passes this check, trims
                // to nothing and returns without a message.
                if (searchField != null && searchField.getText().toString().isEmpty()) {
                    Toast.makeText(TvSeriesMobileActivity.this, TvSeriesMobileActivity.this.getResources().getString(R.string.no_text_found_to_search), Toast.LENGTH_SHORT).show();
                    return;

                } else {
                    String searchText = searchField.getText().toString().trim();
                    if (searchText.length() == 0)
                        return;
                    // Matching is a lowercase substring test over every series in
                    // MovieCatalog.allSeries, so "man" matches "Batman".
                    searchText = searchText.toLowerCase();

                    // The results are neither favourites nor history, so long presses offer adding.
                    historyMode = false;
                    showingFavourites = false;
                    // Search results replace the list without changing sortMode, so a later reload
                    // to latest order goes back to the last clicked category.
                    displayedSeries.clear();
                    Collection<MediaItem> seriesItems = (Collection<MediaItem>) (Collection) MovieCatalog.allSeries.items();
                    for (MediaItem si : seriesItems) {
                        String siName = si.name;
                        siName = siName.toLowerCase();

                        if (siName.contains(searchText))
                            displayedSeries.add(si);
                    }
                    seriesAdapter.notifyDataSetChanged();
                    try {
                        currentPosition = 1;
                        totalCount = displayedSeries.size();
                        if (channelsCountText != null) {
                            channelsCountText.setText(currentPosition + " / " + totalCount);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    public final void onDestroy() {
        // Set before super so any ClockTask run after this does not repost.
        destroyed = true;
        super.onDestroy();

    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the activity, and the event is still passed to super.onKeyDown.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }




    @Override
    public final void onActivityResult(int req, int res, Intent data) {

        super.onActivityResult(req, res, data);
        Log.d(TAG, "onActivityResult req=" + req + ", res=" + res);
        try {
            // Only the detail screen's request code is handled; results for any other code are
            // only logged.
            if (req == 7274) {
                try {
                    // In the favourites view the list is rebuilt from the store so it shows the
                    // store's current contents, and the counter resets to 1; other views only
                    // refresh the favourite ids and redraw.
                    if (showingFavourites) {
                        displayedSeries.clear();
                        MovieCatalog.favouriteIds.clear();
                        Vector<String> favouriteIds = favourites.getAll();
                        for (String favouriteId : favouriteIds) {
                            try {
                                if (favouriteId.startsWith(ApiConfig.baseUrl) && MediaItem.itemsById.get(favouriteId.substring(ApiConfig.baseUrl.length())) != null) {
                                displayedSeries.add((MediaItem) MediaItem.itemsById.get(favouriteId.substring(ApiConfig.baseUrl.length())));
                                MovieCatalog.favouriteIds.add(((MediaItem) MediaItem.itemsById.get(favouriteId.substring(ApiConfig.baseUrl.length()))).streamId);
                            }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                         }
                        Log.d(TAG, "onClick: " + displayedSeries.size());
                        seriesAdapter.notifyDataSetChanged();
                        seriesGrid.invalidate();
                        categoryList.clearFocus();
                        try {
                            currentPosition = 1;
                            totalCount = displayedSeries.size();
                            if (channelsCountText != null) {
                                channelsCountText.setText(currentPosition + " / " + totalCount);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        refreshFavourites("yes");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds MovieCatalog.favouriteIds from the favourites store, keeping only ids that resolve
     * in MediaItem.itemsById. Only "yes", compared ignoring case, also redraws the grid, so any
     * other value is needed before seriesAdapter exists.
     */
    public final void refreshFavourites(String refreshStr) {
        try {

            if (favourites != null) {
                MovieCatalog.favouriteIds.clear();
                Vector<String> favouriteIds = favourites.getAll();
                for (String favouriteId : favouriteIds) {
                    try {
                        if (favouriteId.startsWith(ApiConfig.baseUrl) && MediaItem.itemsById.get(favouriteId.substring(ApiConfig.baseUrl.length())) != null) {
                        MovieCatalog.favouriteIds.add(((MediaItem) MediaItem.itemsById.get(favouriteId.substring(ApiConfig.baseUrl.length()))).streamId);
                    }
                }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            if (refreshStr.equalsIgnoreCase("yes")) {
                Log.d(TAG, "updateFavouriteChIdsList: called... " + MovieCatalog.favouriteIds.size());
                seriesAdapter.notifyDataSetChanged();
                seriesGrid.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the series sort choice. Default leaves the order unchanged, latest reloads the source
     * list for sortMode, and rating, ascending and descending sort the current contents in place,
     * so they apply to search results too. Every path ends by notifying the adapter and moving to
     * the first cell.
     */
    public static void applySort(TvSeriesMobileActivity tvSeriesMobileActivity) {
        try {
            SharedPreferences sharedPreferences = tvSeriesMobileActivity.getSharedPreferences("stb_series_sort_Pref", MODE_PRIVATE);
            String sortName = sharedPreferences.getString("stb_series_sort_Pref_name", "stb_series_sort_default");
            if (sortName.equals("stb_series_sort_default")) {
            } else if (sortName.equals("stb_series_sort_latest")) {
                // Latest order is the source order, so the list is reloaded unsorted
                try {
                    tvSeriesMobileActivity.displayedSeries.clear();
                    // Uses the same position numbering as the category row click handler: 0 all, 1
                    // favourites, 2 history, and 3 or more for series.get(sortMode - 3).
                    if (tvSeriesMobileActivity.sortMode == 0) {
                        tvSeriesMobileActivity.displayedSeries.addAll((Collection<? extends MediaItem>) (Collection) MovieCatalog.allSeries.items());
                    } else if (tvSeriesMobileActivity.sortMode == 1) {
                        MovieCatalog.favouriteIds.clear();
                        Vector<String> favouriteIds = favourites.getAll();
                        for (String favouriteId : favouriteIds) {
                            try {
                                if (favouriteId.startsWith(ApiConfig.baseUrl) && MediaItem.itemsById.get(favouriteId.substring(ApiConfig.baseUrl.length())) != null) {
                                tvSeriesMobileActivity.displayedSeries.add((MediaItem) MediaItem.itemsById.get(favouriteId.substring(ApiConfig.baseUrl.length())));
                                MovieCatalog.favouriteIds.add(((MediaItem) MediaItem.itemsById.get(favouriteId.substring(ApiConfig.baseUrl.length()))).streamId);
                            }
                            }catch (Exception e){
                            e.printStackTrace();
                            }
                        }
                    } else if (tvSeriesMobileActivity.sortMode == 2) {
                        // History is reloaded newest first, just like the category row 2 handler.
                        Vector<String> historyIds = tvSeriesMobileActivity.history.getAll();
                        for (int i = historyIds.size() - 1; i >= 0; i--) {
                            String k = (String) historyIds.get(i);
                            try {
                                if (k.startsWith(ApiConfig.baseUrl) && MediaItem.itemsById.get(k.substring(ApiConfig.baseUrl.length())) != null) {
                                tvSeriesMobileActivity.displayedSeries.add((MediaItem) MediaItem.itemsById.get(k.substring(ApiConfig.baseUrl.length())));
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // sortMode 3 or more indexes the catalog categories: sortMode 5 loads
                        // MovieCatalog.series.get(2).
                        SeriesItem category = MovieCatalog.series.get(tvSeriesMobileActivity.sortMode - 3);
                        tvSeriesMobileActivity.displayedSeries.addAll((Collection<? extends MediaItem>) (Collection) category.seriesStore.items());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (sortName.equals("stb_series_sort_rating")) {
                // The rating choice sorts by rating, highest first.
                Collections.sort(tvSeriesMobileActivity.displayedSeries, new RatingComparator());
            } else if (sortName.equals("stb_series_sort_ascending")) {
                Collections.sort(tvSeriesMobileActivity.displayedSeries, new AscendingNameComparator());
            } else if (sortName.equals("stb_series_sort_descending")) {
                Collections.sort(tvSeriesMobileActivity.displayedSeries, new DescendingNameComparator());
            }
            // Runs for every choice, default included, so the grid is redrawn and moved back to
            // its first cell even when the order did not change.
            tvSeriesMobileActivity.seriesAdapter.notifyDataSetChanged();
            tvSeriesMobileActivity.seriesGrid.invalidate();
            tvSeriesMobileActivity.seriesGrid.setSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
