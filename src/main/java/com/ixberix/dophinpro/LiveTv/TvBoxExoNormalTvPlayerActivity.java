/*
 * Full-screen live TV screen: a category list and a channel list, filled from per-account local
 * stores, choose the channel that playChannel streams. playChannel builds the stream URL and
 * records the channel as last played and in History. It then starts a StreamOpenTask thread, which
 * may resolve one redirect before building a media source on the UI thread. Each overlay pairs a
 * shown-at time and a hidden flag with a self-reposting Runnable that hides it after a timeout;
 * refreshing the time keeps it up longer. Player callbacks schedule replays through retryHandler,
 * and keys switch channels, toggle the panel and end rearranging, which saves the new order in the
 * background.
 */
package com.ixberix.dophinpro.LiveTv;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import okhttp3.OkHttpClient;

import com.ixberix.dophinpro.HomeActivity;
import com.ixberix.dophinpro.OldLiveTv.ONExoTvPlayerActivity;
import com.ixberix.dophinpro.R;
import com.ixberix.dophinpro.Rearrange.RearrangeLiveTvCat;
import com.ixberix.dophinpro.Rearrange.RearrangeLiveTvChannels;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import e.h;

import app.ui.ApiConfig;
import app.ui.MovieCatalog;
import app.ui.SortComparator;
import app.ui.TrackOption;
import app.ui.LocaleContextWrapper;
import app.ui.ResolutionHelper;

import adapter.CategoryAdapter;
import adapter.ChannelAdapter;
import adapter.ShortEpgAdapter;
import adapter.TvShortEpgAdapter;

import db.CategoryBlockStore;
import database.CategoryStore;
import database.ChannelStore;
import database.LastChannelStore;

import app.player.ActivityActionClickListener;
import app.player.ActivityIndexAction;
import app.player.ActivityIndexItem;
import app.player.ActivityIndexOption;
import app.player.ButtonFocusRunnable;
import app.player.CatFocusRunnable;
import app.player.ChannelLeftRunnable;
import app.player.ChannelSelectRunnable;
import app.player.FavouriteClickListener;
import app.player.SystemHostnameVerifier;
import app.player.IndexComparator;
import app.player.SeekKeyListener;
import app.player.ShowControlsRunnable;
import app.player.TrackComparator;
import app.player.VisibilityKeyListener;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Vector;

import n2.Category;
import model.Channel;
import model.EpgEntry;

import org.json.JSONArray;
import org.json.JSONObject;

import s2.d0_2;
import s2.f0_2;
import s2.k0_2;
import s2.l0_2;

public class TvBoxExoNormalTvPlayerActivity extends h {
    /**
     * Static, so every reader sees the size last measured by any instance's onCreate, after near
     * values have been snapped to 720 or 1080 rows and 1280 or 1920 columns.
     */
    public static int screenHeight;
    public static int screenWidth;
    /** Read by the channel comparators and key listeners; nothing sets it. */
    public static int lastEventCode;
    public TextView channelsCategory;
    public LinearLayout rearrangeInfoLayout;
    public LastChannelStore lastChannelStore;

    /**
     * currentCatId and currentCatName name the category being shown; playChannel saves them with
     * the channel name as the last channel, and onCreate reads them back from lastChannelStore.
     * username and password are copied from ApiConfig in onCreate and go into every stream URL.
     */
    public String currentCatId, currentCatName, username, password;
    /**
     * Set to "" by initCategories; CategoryLoadTask looks the category up by this id.
     */
    public String selectedCatId;
    public ChannelStore channelStore;
    public CategoryStore categoryStore;
    /**
     * Category names marked hidden for this account, read from CategoryBlockStore with the account
     * prefix cut off.
     */
    public Vector<String> hiddenCatNames = new Vector<>();
    /**
     * Categories left out of liveRows because their name is hidden; RearrangeCatSaveTask writes
     * them back after the visible rows, so its delete does not lose them.
     */
    public Vector<Category> hiddenCategories = new Vector<>();
    /**
     * The visible channel list. It is never replaced: ChannelAdapter is built over this same
     * Vector, so every loader clears and refills it in place and then notifies the adapter.
     */
    public Vector<Channel> channels = new Vector<>();
    public RearrangeLiveTvCat catListView;
    public RearrangeLiveTvChannels channelListView;
    public ChannelAdapter channelAdapter;
    /**
     * Channels of the last table read by loadCategoryChannels, in store order and unfiltered;
     * search filters from it, and RearrangeChannelSaveTask uses it to place a searched subset.
     */
    public Vector<Channel> catChannels;
    public UiModeManager uiModeManager;
    /**
     * Every replay is posted through this one handler, so removeCallbacks(retryRunnable) cancels
     * all pending copies at once.
     */
    public Handler retryHandler = new Handler();

    /**
     * Replays currentChannel as it is when the Runnable fires, not the channel that was current
     * when it was posted.
     */
    public Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (!autoRetry) {
                return;
            }

            playChannel(currentChannel);
        }
    };


    /**
     * autoRetry is cleared after repeated errors and set again by channel up or down. canPlay is
     * false from onStop until onResume or onRestart, and it keeps a late StreamOpenTask from
     * starting playback.
     */
    public boolean isFavouriteCat = false, autoRetry, channelInfoHidden = false, catChanHidden, canPlay, seekHidden;
    /**
     * Null until StreamOpenTask calls initPlayer, and null again after onStop or onDestroy
     * releases it.
     */
    public k0_2 player;
    /** The open task of the stream asked for last; an older one that finishes later plays nothing. */
    public StreamOpenTask streamOpenTask;
    /**
     * Set by playChannel after its stream task starts; replays, restarts and the favourite label
     * all act on it.
     */
    public Channel currentChannel;
    /**
     * dpadCenterReleased gates the centre-key toggle in onKeyDown; the lists' unhandled-key
     * listeners clear it on centre down and set it on centre up.
     */
    public boolean dpadCenterReleased, epgSampleHidden, playingSampleHidden, playRequested, channelListActive = false;
    /**
     * retryCount counts player errors since the last reset, which happens at playback state 3 or
     * at the video callback; one error schedules a replay, the next one gives up.
     */
    public int forwardCount, backwardCount, retryCount;
    /**
     * Index of the playing channel within channels, -1 until one is chosen; the up and down keys
     * move it and stop at either end.
     */
    public int currentIndex = -1;
    public TextView channelFullName, channelResolution;
    public TextView secForward;
    public SeekBar progressBar;
    public LinearLayout forwardBackwardLayout;
    /**
     * Milliseconds to wait in playback state 2 or 4 before retryRunnable replays the channel.
     */
    public int bufferRetryDelay = 9000;
    /**
     * Options from the backgroundPref store, each turned on only by the exact value "yes".
     * manageDrill resolves a redirect before playing, manageEpg shows the sample images, useFormat
     * switches to the /live/ URL with an extension, and useM3uFormat then picks .m3u8 over .ts.
     * Missing keys read as "" and count as off.
     */
    public String manageDrill, manageEpg, useFormat, useM3uFormat;
    public ImageView epgSampleImg, playingSampleImg, channelFullLogo, sampleImg;
    /**
     * Filled once in onCreate; its densityDpi feeds every later TV-mode test.
     */
    public DisplayMetrics displayMetrics;
    public boolean isTablet, sampleImgHidden;
    public String resolution;
    public RelativeLayout videoViewLayout, catChanLayout;
    /**
     * SystemClock.uptimeMillis values taken when each overlay was shown or refreshed; the matching
     * hide Runnable compares the clock against them.
     */
    public long playingSampleShownAt, epgSampleShownAt, sampleImgShownAt, catChanShownAt;
    /**
     * Created with each player in initPlayer; the video callback reads trackSelector.c from it.
     */
    public g4.c_2 trackSelector;
    public SurfaceView surfaceView;
    /**
     * The "start - end   title" text of the first listing in the last EPG response, or null.
     */
    public String currentProgram = null;
    /**
     * All three lists are rebuilt each time the video listener's c() callback runs; the subtitle
     * list then starts with an extra entry of index -1.
     */
    public ArrayList<TrackOption> audioTracks;
    public ArrayList<TrackOption> subtitleTracks;
    public ArrayList<TrackOption> videoTracks;
    public Button searchButton;
    public Button favouriteButton;
    public ListView shortEpgList;
    /**
     * Created by the first loadShortEpg and reused for every later request.
     */
    public RequestQueue requestQueue;
    public TextView viewingChannelText;
    public TextView viewingChannelProgram;
    public View channelInfoLayout;

    /**
     * Only one of the two EPG adapters is created, chosen in onCreate by HomeActivity.isTvMode;
     * later calls repeat that test, so they notify the one that exists.
     */
    public ShortEpgAdapter shortEpgAdapter;
    public TvShortEpgAdapter tvShortEpgAdapter;
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * One shared instance, because the task reposts itself through this field while it waits.
     */
    public CategoryLoadTask categoryLoadTask = new CategoryLoadTask(this);

    /**
     * Backs whichever EPG adapter exists; holds the listings that follow the first one in the last
     * response.
     */
    public Vector<EpgEntry> shortEpgEntries = new Vector<>();
    /**
     * True for 3000 ms after a first back press; a second back press inside that window finishes
     * the activity.
     */
    public Boolean backPressedOnce = Boolean.FALSE;

    static {
        new LinkedList<>();
    }

    /**
     * Resets the forward and backward counts, hides forwardBackwardLayout and brings the channel
     * info back, but only when secForward was found in the layout.
     */
    public Runnable seekHideRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (SystemClock.uptimeMillis() - 0 > 1000) {

                    seekHidden = true;
                    if (secForward != null) {
                        forwardCount = 0;
                        backwardCount = 0;
                        forwardBackwardLayout.setVisibility(View.GONE);
                        showChannelInfo();
                    }

                } else {
                    if (!seekHidden)
                        new Handler().postDelayed(seekHideRunnable, 100);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Polls every 300 ms and hides the panel once more than 11000 ms have passed since
     * catChanShownAt. Shown at t = 0, the panel is first checked at 1000 ms, then at 1300, 1600
     * and so on, and it hides at 11200 ms; any refresh of catChanShownAt pushes that time out.
     */
    public Runnable catChanHideRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (SystemClock.uptimeMillis() - catChanShownAt > 11000) {

                    catChanHidden = true;
                    try {
                        catChanLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    // Once something else has set catChanHidden, the chain stops instead of
                    // reposting.
                    if (!catChanHidden)
                        new Handler().postDelayed(catChanHideRunnable, 300);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * One shared InfoHideTask, since that task reposts itself through this field.
     */
    public InfoHideTask channelInfoHideTask = new InfoHideTask(this);
    /**
     * Refreshed by each channel change, so the info stays up for 5000 ms after the last one.
     */
    public long channelInfoShownAt;

    /**
     * Debounces the short EPG load while the user scrolls channels: each up or down key moves
     * epgSampleShownAt forward. Only when 700 ms pass without such a key does the image hide and
     * the EPG of the selected channel get requested. Keys at 0, 300 and 600 ms give a single
     * request, at 1400 ms.
     */
    public Runnable epgSampleHideRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (SystemClock.uptimeMillis() - epgSampleShownAt > 700) {

                    epgSampleHidden = true;
                    epgSampleImg.setVisibility(View.GONE);

                    try {
                        // A negative selection or an empty list requests nothing.
                        if (channelListView != null)
                            if (channels != null && !channels.isEmpty())
                                if (channelListView.getSelectedPosition() >= 0) {
                                    Channel channel = channels.get(channelListView.getSelectedPosition());
                                    if (channel != null) {
                                        // Asks for up to 50 listings, though loadShortEpg uses
                                        // only the first four.
                                        String epgUrl = ApiConfig.baseUrl + ApiConfig.playerApiPath + "?username=" + ApiConfig.username + "&password=" + ApiConfig.password + "&action=get_short_epg&stream_id=" + channel.streamId + "&limit=" + 50;

                                        loadShortEpg(epgUrl);

                                    }
                                }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    if (!epgSampleHidden)
                        new Handler().postDelayed(epgSampleHideRunnable, 100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Hides the playing-channel sample image once 700 ms have passed since the last playChannel
     * refreshed playingSampleShownAt, polling every 100 ms.
     */
    public Runnable playingSampleHideRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (SystemClock.uptimeMillis() - playingSampleShownAt > 700) {

                    playingSampleHidden = true;
                    playingSampleImg.setVisibility(View.GONE);

                } else {
                    if (!playingSampleHidden)
                        new Handler().postDelayed(playingSampleHideRunnable, 100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public final void attachBaseContext(Context newBase) {
        // Resources and strings of this activity are then resolved through the context that
        // LocaleContextWrapper.wrap returns.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    public final void onActivityResult(int req, int res, Intent data) {
        super.onActivityResult(req, res, data);
        Log.d("NormalExoTvAPlayerct", "onActivityResult " + "req=" + req + ", " + "res=" + res);
        // Only a result for request code 12219 resumes: it allows playback again and replays
        // currentChannel, which does nothing when there is no current channel. Other results are
        // ignored.
        if (req == 12219) {
            canPlay = true;
            playChannel(currentChannel);
        }

    }

    /**
     * Builds the screen, then restores the last saved category and channel or falls back to
     * freshLoad, and finally opens the category and channel panel. The stores and both list views
     * come from initCategories, so everything after that call depends on it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        isTablet = getResources().getBoolean(R.bool.isTablet);

        displayMetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Log.d("NormalExoTvAPlayerct", "onCreate 11: " + isTablet + " " + displayMetrics.densityDpi + " " + displayMetrics.density + " " + displayMetrics.widthPixels + " " + displayMetrics.heightPixels);

        uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        // The same TV-mode test later picks the EPG adapter and the search dialog layout, so those
        // match the layout chosen here.
        int layout = HomeActivity.isTvMode(uiModeManager, displayMetrics.densityDpi) ? R.layout.activity_tv_box_exo_normal_tv_player_tv : R.layout.activity_tv_box_exo_normal_tv_player;
        setContentView(layout);

        SharedPreferences preferences_catbackground = getSharedPreferences("backgroundPref", Context.MODE_PRIVATE);

        manageDrill = preferences_catbackground.getString("more_options_manage_drill", "");
        manageEpg = preferences_catbackground.getString("more_options_manage_epg", "");
        useFormat = preferences_catbackground.getString("more_options_use_format", "");
        useM3uFormat = preferences_catbackground.getString("more_options_use_m3u_format", "");

        // Replays start enabled with a zero error count.
        retryCount = 0;
        autoRetry = true;

        // Both branches keep the screen on and go full screen; only the tablet branch also hides
        // the action bar and calls HomeActivity.hideSystemUi.
        if (isTablet) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            View decorView = getWindow().getDecorView();
            int uiOptions = 8;
            decorView.setSystemUiVisibility(uiOptions);
            ActionBar actionBar = getActionBar();


            if (actionBar != null)
                actionBar.hide();

            HomeActivity.hideSystemUi(this);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }


        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Log.d("NormalExoTvAPlayerct", "metrics density: " + metrics.density);
        WindowManager windowManager;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenHeight = windowManager.getDefaultDisplay().getHeight();

        Log.d("NormalExoTvAPlayerct", "Height: " + screenHeight);

        // Near-standard sizes are snapped: a reported height of 1032 becomes 1080 and 700 becomes
        // 720; heights outside both ranges are kept.
        if (screenHeight > 1000 && screenHeight < 1400) {
            screenHeight = 1080;
        } else if (screenHeight > 650 && screenHeight < 800) {
            screenHeight = 720;
        }

        //Width
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        Log.d("NormalExoTvAPlayerct", "Width: " + screenWidth);

        // Widths snap the same way: 1900 becomes 1920 and 1300 becomes 1280; other widths are
        // kept.
        if (screenWidth > 1850 && screenWidth < 2000) {
            screenWidth = 1920;
        } else if (screenWidth > 1200 && screenWidth < 1350) {
            screenWidth = 1280;
        }


        shortEpgList = (ListView) findViewById(R.id.short_epg);

        ArrayAdapter arrayAdapter;
        // Both adapters wrap shortEpgEntries; only the chosen one is stored in its field, and the
        // other field stays null.
        if (HomeActivity.isTvMode(uiModeManager, metrics.densityDpi)) {
            TvShortEpgAdapter adapter = new TvShortEpgAdapter(shortEpgEntries, this);
            tvShortEpgAdapter = adapter;
            arrayAdapter = adapter;

        } else {
            ShortEpgAdapter anotherAdapter = new ShortEpgAdapter(shortEpgEntries, this);
            shortEpgAdapter = anotherAdapter;
            arrayAdapter = anotherAdapter;
        }

        shortEpgList.setAdapter(arrayAdapter);
        shortEpgList.setFocusable(false);

        catChanLayout = findViewById(R.id.cat_chan_layout);
        playingSampleImg = findViewById(R.id.playing_sample_img);
        epgSampleImg = findViewById(R.id.epg_sample_img);

        try {


            searchButton = findViewById(R.id.search_button);
            favouriteButton = findViewById(R.id.favourite_button);

            searchButton.setOnKeyListener(new SeekKeyListener(this));
            favouriteButton.setOnKeyListener(new VisibilityKeyListener(this));

            // Both buttons start invisible, and ShowControlsRunnable is posted for 1300 ms later.
            searchButton.setVisibility(View.INVISIBLE);
            favouriteButton.setVisibility(View.INVISIBLE);

            new Handler().postDelayed(new ShowControlsRunnable(this), 1300);

            searchButton.setOnClickListener(new ActivityActionClickListener(this));

            // Favourites live in the channel store under the account key plus "_Favourite", so
            // account "acc" uses "acc_Favourite".
            String favouriteCat = ApiConfig.accountKey + "_Favourite";


            if (currentChannel != null)
                if (channelStore != null) {

                    String channelName = currentChannel.name;

                    if (channelStore.getChannelNames(favouriteCat).contains(channelName)) {
                        favouriteButton.setText(getResources().getString(R.string.remove_from_favourites));
                    } else {
                        favouriteButton.setText(getResources().getString(R.string.add_to_favourite));
                    }
                }

            favouriteButton.setOnClickListener(new FavouriteClickListener(this, favouriteCat));


        } catch (Exception e) {
            e.printStackTrace();
        }

        viewingChannelProgram = findViewById((R.id.viewing_channel_program));
        viewingChannelText = findViewById(R.id.viewing_channel_text);
        channelInfoLayout = findViewById(R.id.channel_info_layout);

        channelFullLogo = findViewById(R.id.channel_full_logo);
        channelFullName = findViewById(R.id.channel_full_name);
        TextView p = (TextView) findViewById(R.id.channel_full_program);

        channelsCategory = findViewById(R.id.channels_category);

        TextView z = (TextView) findViewById(R.id.current_program_date_time);
        TextView next = findViewById(R.id.channel_next_full_program);
        TextView next1 = findViewById(R.id.next_program_date_time);

        progressBar = (SeekBar) findViewById(R.id.progressBar2);
        // Progress runs from 0 to 100; playChannel resets it to 0 on each channel.
        progressBar.setProgress(0);
        progressBar.setMax(100);


        backwardCount = 0;
        forwardCount = 0;
        // Starts released, so the first centre press can toggle the panel.
        dpadCenterReleased = true;

        secForward = findViewById(R.id.sec_forward);
        forwardBackwardLayout = findViewById(R.id.forward_backward_layout);

        forwardBackwardLayout.setVisibility(View.GONE);

        try {
            username = ApiConfig.username;
            password = ApiConfig.password;

            isFavouriteCat = false;
            canPlay = true;
            playRequested = false;


            surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
            Log.d("NormalExoTvAPlayerct", "onCreate: " + screenWidth * 9 / 16);
            surfaceView.clearFocus();
            // The surface cannot take focus, so D-pad focus stays on the lists and buttons.
            surfaceView.setFocusable(false);

            surfaceView.setOnClickListener(new SurfaceClickListener());

            sampleImg = findViewById(R.id.sample_img);
            channelResolution = findViewById(R.id.channel_resolution);
            videoViewLayout = findViewById(R.id.video_view_rl);

            rearrangeInfoLayout = (LinearLayout) findViewById(R.id.rearrange_info_layout);

            rearrangeInfoLayout.setVisibility(View.GONE);

            // Must run before the restore below, because it creates lastChannelStore, channelStore
            // and both list views. If it fails before lastChannelStore exists, the read below
            // throws and the outer catch skips the restore and the panel.
            initCategories();
            // The favourite marks are read once channelStore exists.
            refreshFavourites("no");

            Channel channel;
            int index;
            int catIndex;


            // A saved category id means an earlier session stored a last channel; without one,
            // freshLoad picks the default.
            String currentChannelId = lastChannelStore.getCategoryId();

            if (currentChannelId != null && !currentChannelId.isEmpty()) {

                Log.d("NormalExoTvAPlayerct", "onCreate: reload...");


                String catNameId = lastChannelStore.getCategoryId();
                String currentCatName = lastChannelStore.getCategoryName();
                String currentChannelName = lastChannelStore.getChannelName();


                // Restoring needs all three saved values; if any is empty, no channel list is
                // loaded and nothing plays here.
                if (catNameId != null && !catNameId.isEmpty() &&
                        currentCatName != null && !currentCatName.isEmpty() &&
                        currentChannelName != null && !currentChannelName.isEmpty()
                ) {

                    Log.d("NormalExoTvAPlayerct", "onCreate1: " + catNameId);
                    Log.d("NormalExoTvAPlayerct", "onCreate2: " + currentCatName);
                    Log.d("NormalExoTvAPlayerct", "onCreate4: " + currentChannelName);


                    // A saved Favourite category goes through loadFavourites, which does its own
                    // lookup and its own fallback to freshLoad.
                    if (currentCatName.equalsIgnoreCase("Favourite")) {
                        loadFavourites(currentChannelName);


                    } else {


                        // The stored channels load only when liveRows has more than two rows, as
                        // in freshLoad. update is false because the adapter is created just below
                        // over the same list.
                        if (MovieCatalog.liveRows.size() > 2) {

                            loadCategoryChannels(ApiConfig.accountKey + "_" + catNameId.replace(" ", "").trim(), false);
                            currentCatId = catNameId;
                            this.currentCatName = currentCatName;
                        }

                        channelAdapter = new ChannelAdapter(this, channels, uiModeManager, metrics.densityDpi);

                        channelListView.setAdapter(channelAdapter);


                        if (channels == null) {
                            Log.d("NormalExoTvAPlayerct", "Fresh Load: 3");
                            freshLoad();
                        } else {

                            index = -1;

                            // Channels are matched by exact name, so with duplicate names the
                            // first one wins; no match leaves index at -1 and falls back to
                            // freshLoad.
                            for (int i = 0; i < channels.size(); i++)
                                if (channels.get(i).name.equals(currentChannelName)) {
                                    index = i;
                                    break;
                                }


                            if (index != -1) {

                                Log.d("NormalExoTvAPlayerct", "onCreate channel index: " + index);

                                currentIndex = index;

                                loadFirstChannelShortEpg(index);

                                channelsCategory.setText("" + currentCatName);

                                try {
                                    int mSize = channels.size();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The category row is found by name in liveRows; if it is absent,
                                // the default row 2, which initCategories also selects, stays
                                // selected.
                                catIndex = 2;

                                for (int i = 0; i < MovieCatalog.liveRows.size(); i++)
                                    if (MovieCatalog.liveRows.get(i).categoryName.equals(this.currentCatName)) {
                                        catIndex = i;
                                        break;
                                    }

                                Log.d("NormalExoTvAPlayerct", "onCreate: cat index: " + catIndex);

                                if (catIndex != -1)
                                    catListView.setSelectedPosition(catIndex);


                                channel = channels.get(index);

                                if (channel != null) {
                                    final int selected = index;
                                    // Posted, so the row selection and focus happen 350 ms later,
                                    // after onCreate returns, while playChannel below starts the
                                    // stream at once.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            channelListView.setSelectedPosition(selected);
                                            channelListView.requestFocus();
                                        }
                                    }, 350);

                                    playChannel(channel);

                                } else {
                                    Log.d("NormalExoTvAPlayerct", "Fresh Load: 1");
                                    freshLoad();
                                }
                            } else {
                                Log.d("NormalExoTvAPlayerct", "Fresh Load: 2");
                                freshLoad();
                            }
                        }


                    }


                }

            } else {
                Log.d("NormalExoTvAPlayerct", "Fresh Load: 5");
                freshLoad();
            }

            // Setting GONE first makes showCatChanLayout take its show path, so the panel always
            // opens at launch with a fresh 11 s timer.
            catChanLayout.setVisibility(View.GONE);
            showCatChanLayout();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Up and down change channel only while the panel is hidden; while it shows they fall through
     * to super and the lists handle them. Back unwinds one level per press and is consumed on
     * every path that does not throw. Centre toggles the panel.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {


        if ((keyCode == KeyEvent.KEYCODE_DPAD_UP && catChanLayout.getVisibility() == View.GONE)) {
            try {
                Channel channel;
                // A channel key turns replays back on after a second stream error has turned them
                // off.
                autoRetry = true;
                // Up moves to the next index; at the last channel it replays the current one. With
                // 10 channels and currentIndex 9 the channel is replayed, and with currentIndex -1
                // the first channel plays.
                if (currentIndex + 1 < channels.size()) {
                    currentIndex += 1;
                    channel = channels.get(currentIndex);


                } else {
                    channel = currentChannel;
                }

                playChannel(channel);

                // The same show-or-extend step as showChannelInfo.
                if (channelInfoLayout.getVisibility() == View.VISIBLE) {
                    channelInfoShownAt = SystemClock.uptimeMillis();
                } else {
                    channelInfoHidden = false;
                    new Handler().postDelayed(channelInfoHideTask, 1000);
                    channelInfoShownAt = SystemClock.uptimeMillis();
                    channelInfoLayout.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && catChanLayout.getVisibility() == View.GONE) {
            try {
                Channel channel;
                autoRetry = true;
                // Down moves to the previous index; at index 0, or with no channel chosen yet
                // (-1), it replays currentChannel.
                if (currentIndex - 1 >= 0) {
                    currentIndex -= 1;
                    channel = channels.get(currentIndex);
                } else {
                    channel = currentChannel;
                }
                playChannel(channel);

                if (channelInfoLayout.getVisibility() == View.VISIBLE) {
                    channelInfoShownAt = SystemClock.uptimeMillis();
                } else {
                    channelInfoHidden = false;
                    new Handler().postDelayed(channelInfoHideTask, 1000);
                    channelInfoShownAt = SystemClock.uptimeMillis();
                    channelInfoLayout.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // Back first leaves rearrange mode, which saves the new order, before it closes
                // any overlay.
                if (catListView != null && catListView.reArrangeMode) {
                    disableCatRearrange();

                    return true;
                } else if (channelListView != null && channelListView.reArrangeMode) {
                    disableChannelRearrange();

                    return true;


                } else {
                    // After that it hides the panel, then the channel info, and only then counts
                    // toward exit.
                    if (catChanLayout.getVisibility() == View.VISIBLE) {
                        catChanHidden = true;
                        catChanLayout.setVisibility(View.GONE);

                        return true;
                    } else {

                        if (channelInfoLayout.getVisibility() == View.VISIBLE) {
                            try {
                                if (channelInfoLayout != null)
                                    channelInfoLayout.setVisibility(View.GONE);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            channelInfoHidden = true;

                            return true;
                        }
                        // Exit needs two back presses within 3000 ms; the first shows a toast and
                        // sets backPressedOnce.
                        if (backPressedOnce) {
                            finish();
                        } else {
                            Toast.makeText(TvBoxExoNormalTvPlayerActivity.this, getResources().getString(R.string.press_back_again_to_exit), Toast.LENGTH_SHORT).show();
                            backPressedOnce = Boolean.TRUE;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    backPressedOnce = Boolean.FALSE;
                                }
                            }, 3000);
                        }

                        return true;
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && dpadCenterReleased) {

            try {
                // Centre is swallowed while either list is being rearranged.
                if (catListView.reArrangeMode || channelListView.reArrangeMode) {
                    return true;
                }

                String call = "from dpad ok";
                toggleCatChanLayout(call);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Every key not consumed above, including up and down while the panel is shown, reaches
        // the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears canPlay and releases the player. onRestart later replays currentChannel, and
     * StreamOpenTask then builds a new player because this one is null.
     */
    @Override
    public final void onStop() {
        super.onStop();

        try {
            canPlay = false;
            if (player != null) {
                player.Q();
                player.I();
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replays the current channel when the activity comes back from stop, since onStop released
     * the player.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        Channel channel = this.currentChannel;
        if (channel != null) {
            canPlay = true;
            playChannel(channel);
        }
        Log.d("NormalExoTvAPlayerct", "onRestart: called");
    }

    /**
     * Only allows playback again; the restart after a stop comes from onRestart, which runs before
     * this.
     */
    @Override
    public final void onResume() {
        super.onResume();

        canPlay = true;

    }

    @Override
    public final void onDestroy() {
        // A queued replay would build a player that nothing releases.
        retryHandler.removeCallbacks(retryRunnable);

        // Released the same way as in onStop; if onStop has already run, player is null and this
        // does nothing.
        k0_2 exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.Q();
            this.player.I();
            this.player = null;
        }

        super.onDestroy();
    }


    /**
     * Requests the short EPG of the channel at index from the player API. An empty list requests
     * nothing and leaves the current EPG text; an index out of range throws inside the try and is
     * only logged.
     */
    public final void loadFirstChannelShortEpg(int index) {

        try {

            Log.d("NormalExoTvAPlayerct", "loadFirstChannelShortEpg: called..." + index);

            if (channels != null && !channels.isEmpty()) {

                String epgUrl = ApiConfig.baseUrl + ApiConfig.playerApiPath + "?username=" + ApiConfig.username + "&password=" + ApiConfig.password + "&action=get_short_epg&stream_id=" + channels.get(index).streamId + "&limit=" + 50;

                loadShortEpg(epgUrl);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the short EPG with Volley and fills the shared EPG views from the response. The
     * method is synchronized on the activity, but the response and error listeners run later on
     * the main thread, outside that lock.
     */
    public final void loadShortEpg(String url) {
        synchronized (this) {
            try {
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(this);  // Volley request queue
                }

                // Cleared up front, so a response without a usable first listing shows an empty
                // programme line.
                currentProgram = null;

                Request stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener() {
                            @Override
                            public void onResponse(Object result) {
                                String response = (String) result;
                                try {
                                    JSONObject jsonRootObject = new JSONObject(response);

                                    // A body that is not JSON, or has no epg_listings array,
                                    // throws and ends in clearShortEpg.
                                    JSONArray jsonArray = jsonRootObject.getJSONArray("epg_listings");

                                    // Old entries are removed before new ones are added; an empty
                                    // array then clears and hides the EPG views.
                                    shortEpgEntries.clear();

                                    if (jsonArray.length() == 0) {
                                        TvBoxExoNormalTvPlayerActivity.this.clearShortEpg();
                                    } else {
                                        shortEpgList.setVisibility(View.VISIBLE);

                                        viewingChannelProgram.setVisibility(View.VISIBLE);
                                        // The first entry is the current programme, up to three more go to the list
                                        for (int i = 0; i < jsonArray.length(); i++) {


                                            if (i > 3) {

                                                break;
                                            } else {
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                                EpgEntry epg = EpgEntry.fromJson(jsonObject, timeFormat);

                                                // A listing that EpgEntry.fromJson rejects is
                                                // skipped without shifting the others: if listing 0
                                                // is rejected the programme line stays empty, and
                                                // listings 1 to 3 still fill the list.
                                                if (epg != null) {
                                                    if (i == 0) {
                                                        // With start "20:00", end "21:00" and title "News"
                                                        // the line reads "20:00 - 21:00   News", with three
                                                        // spaces before the title.
                                                        currentProgram = epg.start + " - " + epg.end + "   " + epg.title;
                                                    } else {

                                                        shortEpgEntries.add(epg);
                                                    }
                                                }

                                            }
                                        }

                                        if (HomeActivity.isTvMode(uiModeManager, displayMetrics.densityDpi))
                                            tvShortEpgAdapter.notifyDataSetChanged();
                                        else
                                            shortEpgAdapter.notifyDataSetChanged();

                                        shortEpgList.invalidate();
                                        if (viewingChannelProgram != null)
                                            viewingChannelProgram.setText(currentProgram != null ? currentProgram : "");


                                    }
                                } catch (Exception e) {
                                    TvBoxExoNormalTvPlayerActivity.this.clearShortEpg();
                                    e.printStackTrace();
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        TvBoxExoNormalTvPlayerActivity.this.clearShortEpg();
                        error.printStackTrace();
                    }
                });

                // 4000 ms timeout and no retries; a failure clears the EPG views through the error
                // listener.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // Not cached, so each channel change fetches fresh listings.
                stringRequest.setShouldCache(false);
                requestQueue.add(stringRequest);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows the channel info strip for about six seconds, or extends it if it is already visible.
     * Shown at t = 0, InfoHideTask checks at 1000 ms and every second after that, and the first
     * check past 5000 ms, at 6000 ms, hides it.
     */
    public final void showChannelInfo() {

        try {
            if (channelInfoLayout.getVisibility() == View.VISIBLE) {
                channelInfoShownAt = SystemClock.uptimeMillis();
            } else {
                channelInfoHidden = false;
                new Handler().postDelayed(channelInfoHideTask, 1000);
                channelInfoShownAt = SystemClock.uptimeMillis();
                channelInfoLayout.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the programme line and hides the EPG list and the programme view; shortEpgEntries
     * itself is left as it is, and the adapter is only notified.
     */
    public final void clearShortEpg() {
        try {
            viewingChannelProgram.setText("");


            if (HomeActivity.isTvMode(uiModeManager, displayMetrics.densityDpi))
                tvShortEpgAdapter.notifyDataSetChanged();
            else
                shortEpgAdapter.notifyDataSetChanged();

            shortEpgList.invalidate();
            shortEpgList.setVisibility(View.GONE);
            viewingChannelProgram.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts or extends the EPG sample image, which also drives the debounced EPG load in
     * epgSampleHideRunnable. With manageEpg other than "yes", scrolling the channel list requests
     * no EPG at all.
     */
    public final void showEpgSample() {

        try {

            if (manageEpg.equals("yes")) {
                if (epgSampleImg.getVisibility() == View.VISIBLE) {
                    epgSampleShownAt = SystemClock.uptimeMillis();
                } else {
                    epgSampleHidden = false;
                    new Handler().postDelayed(epgSampleHideRunnable, 100);
                    epgSampleShownAt = SystemClock.uptimeMillis();
                    epgSampleImg.setVisibility(View.VISIBLE);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the category and channel panel and starts its hide timer; if the panel is already
     * visible, it only restamps catChanShownAt, so every key in the lists keeps it open.
     */
    public final void showCatChanLayout() {

        try {
            if (catChanLayout.getVisibility() == View.VISIBLE) {
                catChanShownAt = SystemClock.uptimeMillis();
            } else {
                catChanHidden = false;
                new Handler().postDelayed(catChanHideRunnable, 1000);
                catChanShownAt = SystemClock.uptimeMillis();
                catChanLayout.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts playback of channel, and ignores null entirely. It cancels any pending replay, saves
     * the last channel, opens the stream on a new StreamOpenTask thread, and marks the channel as
     * current. It then updates History, the favourite label, the title and the logo.
     */
    public void playChannel(Channel channel) {
        if (channel != null) {
            if (progressBar != null) {
                progressBar.setProgress(0);
            }
            // A replay posted for the previous stream would otherwise start the new current
            // channel a second time.
            retryHandler.removeCallbacks(retryRunnable);
            String channelName = channel.name;
            try {
                // Remember the last channel, except for adult categories
                if (lastChannelStore != null && currentCatId != null) {
                    // The channel is saved only when none of the adult markers appears in the
                    // category name, in any case (ONExoTvPlayerActivity.isAdultCategory).
                    if (currentCatName != null && channelName != null && !ONExoTvPlayerActivity.isAdultCategory(currentCatName)) {
                        Log.d("NormalExoTvAPlayerct", "savePlayerChannelAndCatInfoToDB: " + currentCatId + " " + currentCatName + " " + channelName);
                        lastChannelStore.save(currentCatId, currentCatName, channelName);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String streamId = channel.streamId;
            String streamUrl;
            // With useFormat "yes" the URL is streamBaseUrl + "/live/user/pass/id" plus .m3u8 or
            // .ts, chosen by useM3uFormat, so stream 123 ends in "/live/user/pass/123.ts".
            // Otherwise it is streamBaseUrl + "/user/pass/id" with no extension.
            if (useFormat.equals("yes")) {
                String extension = useM3uFormat.equals("yes") ? ".m3u8" : ".ts";
                streamUrl = ApiConfig.streamBaseUrl + "/live/" + username + "/" + password + "/" + streamId + extension;
            } else {
                streamUrl = ApiConfig.streamBaseUrl + "/" + username + "/" + password + "/" + streamId;
            }
            // Runs on a new thread because the optional redirect check does blocking network I/O,
            // which the UI thread must not do; the media source is built back on the UI thread.
            new Thread(streamOpenTask = new StreamOpenTask(this, streamUrl)).start();
            Log.d("Orin", "ijkVideoView Actually Starts ");
            // Later replays, restarts and the History and favourite steps below all act on this
            // value.
            this.currentChannel = channel;
            try {
                if (manageEpg.equals("yes")) {
                    if (playingSampleImg.getVisibility() == View.VISIBLE) {
                        playingSampleShownAt = SystemClock.uptimeMillis();
                    } else {
                        playingSampleHidden = false;
                        new Handler().postDelayed(playingSampleHideRunnable, 100);
                        playingSampleShownAt = SystemClock.uptimeMillis();
                        playingSampleImg.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String historyCat = ApiConfig.accountKey + "_History";
                if (this.currentChannel != null) {
                    // History keeps one row per channel name: a name already present is not added
                    // again, so its place in the table is kept.
                    if (channelStore != null && !channelStore.getChannelNames(historyCat).contains(this.currentChannel.name)) {
                        channelStore.addChannel(this.currentChannel, historyCat);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String favouriteCat = ApiConfig.accountKey + "_Favourite";
                if (this.currentChannel != null) {
                    if (channelStore != null) {
                        // The favourite button label is chosen by whether the channel's name is in
                        // the Favourite table.
                        if (channelStore.getChannelNames(favouriteCat).contains(this.currentChannel.name)) {
                            favouriteButton.setText(getResources().getString(R.string.remove_from_favourites));
                        } else {
                            favouriteButton.setText(getResources().getString(R.string.add_to_favourite));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The title reads "num. name", for example "7. News".
            channelFullName.setText(channel.num + ". " + channel.name);
            try {
                // A null icon string throws at isEmpty and leaves the logo as it was; an empty one
                // is given the placefinal2 drawable instead of an icon address.
                if (channel.streamIcon.isEmpty()) {
                    d1.c_2.c(this).c(this).m(R.drawable.placefinal2).y(channelFullLogo);
                } else {
                    ((d1.h) ((d1.h) d1.c_2.c(this).c(this).n(channel.streamIcon).k(R.drawable.placefinal2))
                            .g(R.drawable.placefinal2)).y(channelFullLogo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the stores and loads the account's categories, minus hidden ones, into
     * MovieCatalog.liveRows. It then sorts them and wires both lists and their key handling.
     * liveRows is this screen's own and is cleared and refilled here; the live catalog in
     * MovieCatalog.categories, which the other live screens read, stays as loaded.
     */
    public final void initCategories() {

        try {
            lastChannelStore = new LastChannelStore(this);
            categoryStore = new CategoryStore(this);

            channelStore = new ChannelStore(this);

            // Every list is emptied first, so a repeated call starts from nothing instead of
            // adding duplicates.
            hiddenCatNames.clear();
            MovieCatalog.liveRows.clear();


            hiddenCategories.clear();

            channels.clear();

            selectedCatId = "";

            CategoryBlockStore cache = new CategoryBlockStore(this);
            // Hidden entries are account-prefixed names with no separator: for account "acc", the
            // entry "accNews" hides the category named "News", and entries of other accounts are
            // ignored.
            Vector<String> v = cache.getEntries("catptable");

            if (!v.isEmpty()) {
                for (String s : v) {
                    if (s.startsWith(ApiConfig.accountKey))
                        hiddenCatNames.add(s.substring(ApiConfig.accountKey.length()));
                }
            }

            catListView = (RearrangeLiveTvCat) findViewById(R.id.live_tv_cat_list_view);
            catListView.setNumColumns(1);

            channelListView = (RearrangeLiveTvChannels) findViewById(R.id.live_tv_channels_list_view);

            channelListView.setNumColumns(1);

            p2.a_2.a(catListView).c = new ActivityIndexOption(this, 0);
            p2.a_2.a(catListView).b = new ActivityIndexItem(this, 0);
            p2.a_2.a(catListView).d = new ActivityIndexAction(this, 0);


            p2.a_2.a(channelListView).c = new ActivityIndexOption(this, 1);
            p2.a_2.a(channelListView).b = new ActivityIndexItem(this, 1);
            p2.a_2.a(channelListView).d = new ActivityIndexAction(this, 1);


            Vector<Category> cat = categoryStore.getCategories(ApiConfig.accountKey);

            // A category is hidden only on an exact name match; all others, null entries included,
            // go to liveRows.
            for (Category c : cat) {
                if (c != null && hiddenCatNames.contains(c.categoryName))
                    hiddenCategories.add(c);
                else
                    MovieCatalog.liveRows.add(c);
            }

            Collections.sort(MovieCatalog.liveRows, SortComparator.TV_ORDER);

            CategoryAdapter categoryAdapter = new CategoryAdapter(this, MovieCatalog.liveRows, uiModeManager, displayMetrics.densityDpi);
            catListView.setAdapter(categoryAdapter);
            catListView.requestFocus();

            // Row 2 is the default row, the same index that freshLoad loads and that onCreate's
            // restore falls back to.
            catListView.setSelectedPosition(2);

            try {
                // Keys the category list does not handle keep the panel open through
                // showCatChanLayout and track the centre key's press state for onKeyDown.
                catListView.setOnUnhandledKeyListener(new androidx.leanback.widget.b_2.d_2() {
                    @Override
                    public void a(KeyEvent keyEvent) {
                        showCatChanLayout();
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            dpadCenterReleased = false;
                        } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                            dpadCenterReleased = true;
                        } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            try {
                                // Right makes both buttons unfocusable, posts ButtonFocusRunnable
                                // for 500 ms later, and moves focus to row 0 of the channel list.
                                searchButton.setFocusable(false);
                                favouriteButton.setFocusable(false);
                                new Handler().postDelayed(new ButtonFocusRunnable(TvBoxExoNormalTvPlayerActivity.this), 500);
                                channelListView.setSelectedPosition(0);
                                channelListView.requestFocus();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });

                // The channel list does the same panel and centre-key tracking. Left clears
                // channelListActive and posts ChannelLeftRunnable for 400 ms later, and up or down
                // starts the EPG debounce.
                channelListView.setOnUnhandledKeyListener(new androidx.leanback.widget.b_2.d_2() {
                    @Override
                    public void a(KeyEvent keyEvent) {
                        showCatChanLayout();
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            dpadCenterReleased = false;
                        } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                            dpadCenterReleased = true;
                        } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            try {
                                channelListActive = false;
                                new Handler().postDelayed(new ChannelLeftRunnable(TvBoxExoNormalTvPlayerActivity.this), 400);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.d("NormalExoTvAPlayerct", "onUnhandledKey KEYCODE_DPAD_LEFT: called...");
                        } else if ((keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && keyEvent.getAction() == KeyEvent.ACTION_DOWN) || (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {

                            showEpgSample();

                        }

                    }
                });

                // From the buttons, left and up lead back to the channel list.
                searchButton.setNextFocusLeftId(R.id.live_tv_channels_list_view);

                searchButton.setNextFocusUpId(R.id.live_tv_channels_list_view);
                favouriteButton.setNextFocusUpId(R.id.live_tv_channels_list_view);


            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {

            e.printStackTrace();

        }


    }

    /**
     * Builds the player on surfaceView with its state, error and video listeners. StreamOpenTask
     * calls it whenever no player exists, including after onStop has released one.
     */
    public void initPlayer() {
        g4.a_2.c_2 selectionFactory = new g4.a_2.c_2();
        this.trackSelector = new g4.c_2(selectionFactory);
        s2.e_2 loadControl = new s2.e_2();
        this.player = s2.i_2.a(this, new s2.g_2(this), this.trackSelector, loadControl);
        this.player.K();

        this.player.O(surfaceView);


        this.player.q(new f0_2.a_2() {

            @Override
            public void E(q3.x_2 trackGroups, g4.j_2 selections) {

            }

            @Override
            public void d() {
            }

            // States 2 and 4 each post a replay after bufferRetryDelay, and state 3 resets
            // retryCount and cancels every pending replay. A stream that reaches state 3 within
            // 9000 ms of entering state 2 is therefore never replayed, while one that stays longer
            // is.
            @Override
            public void f(boolean playWhenReady, int playbackState) {
                if (playbackState != 2) {
                    if (playbackState != 3) {
                        if (playbackState == 4 && player != null)
                            if (currentChannel != null) {
                                Log.d("NormalExoTvAPlayerct", "state end...: ");
                                retryHandler.postDelayed(retryRunnable, TvBoxExoNormalTvPlayerActivity.this.bufferRetryDelay);
                            }
                    } else {
                        retryCount = 0;
                        retryHandler.removeCallbacks(retryRunnable);
                        if (videoViewLayout != null)
                            videoViewLayout.setVisibility(View.GONE);

                        if (player != null)
                            try {

                                if (channelResolution != null)
                                    try {

                                        resolution = player.o.q + " x " + player.o.r;
                                        channelResolution.setText(resolution);

                                        try {
                                            if (currentChannel != null) {

                                                ResolutionHelper.fromWidth(player.o.q);

                                                currentChannel.name.contains("HEVC");
                                            }
                                        } catch (Exception e) {

                                            e.printStackTrace();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                    }
                } else if (player != null) {
                    if (currentChannel != null) {
                        Log.d("NormalExoTvAPlayerct", "state buffer...: ");

                        retryHandler.postDelayed(retryRunnable, TvBoxExoNormalTvPlayerActivity.this.bufferRetryDelay);
                    }
                }

            }

            @Override
            public void j(boolean isLoading) {
            }

            @Override
            public void k(int reason) {
            }

            @Override
            public void l(l0_2 timeline, int reason) {
            }

            @Override
            public void p(d0_2 parameters) {
            }

            // Errors are ignored once autoRetry is off. The first error since the last reset shows
            // the channel info for 2000 ms if it was hidden and posts a replay in 8000 ms. The
            // next error turns autoRetry off, cancels replays, resets the count and shows the
            // stream error toast; channel up or down turns autoRetry back on.
            @Override
            public void q(s2.h error) {
                Log.e("NormalExoTvAPlayerct", "onPlayerError: called " + retryCount + " " + autoRetry);
                try {
                    if (!autoRetry) {
                        return;
                    }

                    if (player != null) {
                        if (currentChannel != null) {
                            // retryCount 0 passes the test and becomes 1; at 1 the test fails, so
                            // one replay is tried before giving up.
                            if (retryCount++ < 1) {
                                autoRetry = true;
                                // The info strip is shown for 2000 ms only when it was hidden; a
                                // visible strip keeps its own timer.
                                if (channelInfoLayout.getVisibility() == View.GONE) {

                                    channelInfoLayout.setVisibility(View.VISIBLE);


                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            channelInfoLayout.setVisibility(View.GONE);
                                        }
                                    }, 2000);
                                }

                                retryHandler.postDelayed(retryRunnable, 8000);
                            } else {
                                autoRetry = false;

                                retryHandler.removeCallbacks(retryRunnable);
                                retryCount = 0;
                                Toast.makeText(TvBoxExoNormalTvPlayerActivity.this, getResources().getString(R.string.stream_error), Toast.LENGTH_LONG).show();

                            }
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void r(int repeatMode) {
            }

            @Override
            public void y(boolean shuffleModeEnabled) {
            }
        });
        this.player.F(new l4.h() {
            @Override
            public void A(int width, int height) {
            }

            @Override
            public void b(int width, int height, int rotation, float ratio) {
            }

            // Clears pending replays and the error count as state 3 does, hides videoViewLayout,
            // and rebuilds the three track lists from trackSelector.c.
            @Override
            public void c() {
                Log.e("NormalExoTvAPlayerct", "play");

                retryHandler.removeCallbacks(retryRunnable);
                TvBoxExoNormalTvPlayerActivity.this.retryCount = 0;

                if (videoViewLayout != null)
                    videoViewLayout.setVisibility(View.GONE);


                g4.e_2.a_2 mappedTracks = TvBoxExoNormalTvPlayerActivity.this.trackSelector.c;
                TvBoxExoNormalTvPlayerActivity.this.subtitleTracks = new ArrayList<>();
                TvBoxExoNormalTvPlayerActivity.this.audioTracks = new ArrayList<>();
                TvBoxExoNormalTvPlayerActivity.this.videoTracks = new ArrayList<>();
                // Collect the tracks of every renderer by its track type
                if (mappedTracks != null) {
                    for (int rendererIndex = 0; rendererIndex < mappedTracks.a; ++rendererIndex) {
                        q3.x_2 trackGroups = mappedTracks.c[rendererIndex];

                        for (int groupIndex = 0; groupIndex < trackGroups.d; ++groupIndex) {
                            q3.w trackGroup = trackGroups.e[groupIndex];

                            for (int trackIndex = 0; trackIndex < trackGroup.d_4; ++trackIndex) {
                                s2.w format = trackGroup.e[trackIndex];
                                // Case 1 fills audioTracks, case 2 videoTracks and case 3
                                // subtitleTracks; each TrackOption keeps the group index, the
                                // group array and the renderer index, so the track can be found
                                // again.
                                switch (TvBoxExoNormalTvPlayerActivity.this.player.y(rendererIndex)) {
                                    case 1:
                                        TvBoxExoNormalTvPlayerActivity.this.audioTracks.add(new TrackOption(groupIndex, trackGroups, rendererIndex, format.D));
                                        break;
                                    case 2:
                                        TvBoxExoNormalTvPlayerActivity.this.videoTracks.add(new TrackOption(groupIndex, trackGroups, rendererIndex, String.valueOf(format.h)));

                                        break;
                                    case 3:
                                        // Tracks whose format.l is "application/cea-608" are left
                                        // out of the subtitle list.
                                        if (!format.l.equals("application/cea-608")) {

                                            TvBoxExoNormalTvPlayerActivity.this.subtitleTracks.add(new TrackOption(groupIndex, trackGroups, rendererIndex, format.D));
                                        }
                                }
                            }
                        }
                    }

                    // When there is at least one subtitle, an entry with group -1 and renderer -1
                    // is put first, so real subtitles start at index 1.
                    if (TvBoxExoNormalTvPlayerActivity.this.subtitleTracks.size() > 0) {
                        TvBoxExoNormalTvPlayerActivity.this.subtitleTracks.add(0, new TrackOption(-1, null, -1, "dddddd"));
                    }
                }

            }
        });

    }

    /**
     * Restores a saved Favourite session, marking it with category id "0". It loads the Favourite
     * table sorted by TrackComparator.secondaryComparator, rebuilds the adapter, selects category
     * row 0 and plays the channel named channelName. An empty table, no such name, or no
     * channelStore falls back to freshLoad.
     */
    public final void loadFavourites(String channelName) {


        try {
            isFavouriteCat = true;
            currentCatId = "0";
            currentCatName = "Favourite";

            channelsCategory.setText("Favourite");

            if (channelStore != null) {
                channels.clear();
                MovieCatalog.favouriteNames.clear();
                String favouriteCat = ApiConfig.accountKey + "_Favourite";
                channels.addAll(channelStore.getChannels(favouriteCat));
                MovieCatalog.favouriteNames.addAll(channelStore.getChannelNames(favouriteCat));

                Collections.sort(channels, TrackComparator.secondaryComparator);
                if (channels != null && !channels.isEmpty()) {
                    channelAdapter = new ChannelAdapter(this, channels, uiModeManager, displayMetrics.densityDpi);
                    channelListView.setAdapter(channelAdapter);

                    int channelIndex = -1;
                    for (int i = 0; i < channels.size(); i++) {
                        if (channels.get(i).name.equals(channelName)) {
                            channelIndex = i;
                            break;
                        }
                    }

                    if (channelIndex != -1) {
                        currentIndex = channelIndex;
                        loadFirstChannelShortEpg(channelIndex);
                        catListView.setSelectedPosition(0);

                        Channel channel = channels.get(channelIndex);

                        if (channel != null) {
                            // Selecting the channel row is deferred 350 ms through
                            // ChannelSelectRunnable, while playback starts at once.
                            new Handler().postDelayed(new ChannelSelectRunnable(this, channelIndex), 350);

                            playChannel(channel);

                            try {
                                int mSize = channels.size();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.d("NormalExoTvAPlayerct", "Fav Fresh Load: 1");
                            freshLoad();
                        }

                    } else {
                        Log.d("NormalExoTvAPlayerct", "Fav Fresh Load: 2");
                        freshLoad();
                    }
                } else {
                    Log.d("NormalExoTvAPlayerct", "Fav Fresh Load: 2");
                    freshLoad();
                }

            } else {
                Log.d("NormalExoTvAPlayerct", "Fav Fresh Load: 5");
                freshLoad();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Replaces channels with the stored table ct, sorted by IndexComparator.primaryComparator, and
     * keeps the unsorted table in catChannels. A null table or a missing channelStore leaves
     * everything as it was. update refreshes the adapter and selects row 0; callers pass false
     * while channelAdapter is still to be built over the list.
     */
    public final void loadCategoryChannels(String ct, boolean update) {

        try {
            if (channelStore != null) {

                catChannels = channelStore.getChannels(ct);

                if (catChannels != null) {
                    channels.clear();
                    channels.addAll(catChannels);

                    Collections.sort(channels, IndexComparator.primaryComparator);
                    if (update) {
                        channelAdapter.notifyDataSetChanged();
                        channelListView.invalidate();
                        channelListView.setSelectedPosition(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Asks for the parental PIN before an adult category is shown. The typed text must equal
     * ApiConfig.parentalPin exactly. Empty or wrong input shows a toast and keeps the dialog open,
     * and the right PIN loads the category's channels and closes the dialog. Cancel only
     * dismisses, leaving the emptied list.
     */
    public final void showLockDialog(final Category finalCat) {

        try {
            final Dialog d = new Dialog(this);
            LayoutInflater layoutInflater = getLayoutInflater();
            View v = layoutInflater.inflate(R.layout.lock_dialog, null);
            final EditText testLock = (EditText) v.findViewById(R.id.lock_et);
            Button okButton = (Button) v.findViewById(R.id.lock_ok_button);
            Button cancelButton = (Button) v.findViewById(R.id.lock_cancel_button);

            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(v);
            try {
                d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            } catch (Exception e) {
                e.printStackTrace();
            }

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (testLock.getText().toString().isEmpty()) {
                        Toast.makeText(TvBoxExoNormalTvPlayerActivity.this, getResources().getString(R.string.field_cannot_empty), Toast.LENGTH_SHORT).show();
                        return;

                    } else if (ApiConfig.parentalPin.equals(testLock.getText().toString())) {
                        // Only the list is loaded here: the first channel's name and short EPG,
                        // which CategoryLoadTask sets for other categories, are not refreshed
                        // after unlocking.
                        String currentCat = ApiConfig.accountKey + "_" + finalCat.categoryId.replace(" ", "").trim();
                        loadCategoryChannels(currentCat, true);

                        if (d.isShowing()) {
                            d.dismiss();
                        }

                    } else {
                        Toast.makeText(TvBoxExoNormalTvPlayerActivity.this, getResources().getString(R.string.incorrect_pin), Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
            });

            cancelButton.setOnClickListener(new DialogDismissListener(d));

            d.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the search dialog, using the TV layout when HomeActivity.isTvMode says so. OK with
     * empty text shows a toast and keeps the dialog open; otherwise the dialog is dismissed and
     * the channel list is filtered by the text.
     */
    public final void showSearchDialog() {

        try {
            final Dialog d = new Dialog(this);
            LayoutInflater layoutInflater = getLayoutInflater();

            View v;
            if (HomeActivity.isTvMode(uiModeManager, displayMetrics.densityDpi))
                v = layoutInflater.inflate(R.layout.live_tv_search_dialog, null);
            else
                v = layoutInflater.inflate(R.layout.live_search_dialog, null);

            final EditText testLock = (EditText) v.findViewById(R.id.search_et);
            Button okButton = (Button) v.findViewById(R.id.search_ok_button);
            Button cancelButton = (Button) v.findViewById(R.id.search_cancel_button);

            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(v);
            try {
                d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            } catch (Exception e) {
                e.printStackTrace();
            }

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (testLock != null) {
                        if (testLock.getText().toString().isEmpty()) {
                            Toast.makeText(TvBoxExoNormalTvPlayerActivity.this, getResources().getString(R.string.no_text_found_to_search), Toast.LENGTH_SHORT).show();
                            return;

                        }
                    }

                    if (d.isShowing()) {
                        d.dismiss();
                    }

                    search(testLock.getText().toString());

                }
            });

            cancelButton.setOnClickListener(new SearchDialogDismissListener(d));

            d.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Filters catChannels into channels by case-insensitive substring, so "news" matches "World
     * NEWS HD". Results keep store order, not the sorted order. Favourites and History set no
     * catChannels, so a search there runs over the last ordinary category that was loaded.
     */
    private void search(String cString) {
        try {

            if (cString.length() != 0) {

                channels.clear();

                for (Channel channel : catChannels) {

                    if (channel.name.toLowerCase().contains(cString.toLowerCase())) {
                        channels.add(channel);
                    }
                }

                channelAdapter.notifyDataSetChanged();
                channelListView.invalidate();
                channelListView.setSelectedPosition(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Default start: when liveRows has more than two rows it loads row 2, then rebuilds the
     * adapter over channels and hides the channel list for 1500 ms. It shows the first channel's
     * name, plays catChannels' first entry with currentIndex 0, and requests the EPG of the first
     * entry of channels. With two rows or fewer nothing is loaded, and with no catChannels nothing
     * plays.
     */
    public final void freshLoad() {

        try {


            if (MovieCatalog.liveRows.size() > 2) {


                // Row 2's id gives the table key, so account "acc" and id "5" give "acc_5".
                loadCategoryChannels(ApiConfig.accountKey + "_" + MovieCatalog.liveRows.get(2).categoryId.replace(" ", "").trim(), false);

                currentCatId = MovieCatalog.liveRows.get(2).categoryId;
                currentCatName = MovieCatalog.liveRows.get(2).categoryName;
            }


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    channelListView.setVisibility(View.VISIBLE);
                }
            }, 1500);

            channelAdapter = new ChannelAdapter(this, channels, uiModeManager, displayMetrics.densityDpi);

            channelListView.setAdapter(channelAdapter);
            channelListView.setVisibility(View.INVISIBLE);

            try {
                if (channels != null && !channels.isEmpty()) {
                    channels.size();

                    viewingChannelText.setText(channels.get(0).num + ". " + channels.get(0).name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Playback uses catChannels' first entry, in the table's stored order, while the name
            // shown above comes from the sorted channels.
            if (catChannels != null && !catChannels.isEmpty()) {

                currentIndex = 0;
                playChannel(catChannels.get(0));
            }
            // Runs even when channels is empty, in which case loadFirstChannelShortEpg requests
            // nothing.
            loadFirstChannelShortEpg(0);

        } catch (Exception e) {

            e.printStackTrace();
        }

    }


    /**
     * Leaves category rearrange mode and saves liveRows' current order through
     * RearrangeCatSaveTask, off the UI thread.
     */
    public final void disableCatRearrange() {
        Toast.makeText(TvBoxExoNormalTvPlayerActivity.this, getResources().getString(R.string.rearrange_mode_is_disabled), Toast.LENGTH_LONG).show();
        catListView.setReArrangeMode(false);
        rearrangeInfoLayout.setVisibility(View.GONE);

        new RearrangeCatSaveTask().execute();
    }

    /**
     * Leaves channel rearrange mode and has RearrangeChannelSaveTask write the rearranged list to
     * the current category's table.
     */
    public final void disableChannelRearrange() {
        Toast.makeText(TvBoxExoNormalTvPlayerActivity.this, getResources().getString(R.string.rearrange_mode_is_disabled), Toast.LENGTH_LONG).show();
        channelListView.setReArrangeMode(false);
        rearrangeInfoLayout.setVisibility(View.GONE);

        new TvBoxExoNormalTvPlayerActivity.RearrangeChannelSaveTask().execute();
    }

    /**
     * Hides the panel if it is visible. Otherwise it hides the channel info, sets the category
     * list to block descendant focus, posts CatFocusRunnable for 400 ms later, and shows the panel
     * with a fresh timer. Focus then goes to the category list when channels is empty, or else to
     * the playing channel's row after 50 ms.
     */
    public final void toggleCatChanLayout(String call) {

        try {
            Log.d("NormalExoTvAPlayerct", "toggleCatChanLayout: " + call);
            if (catChanLayout.getVisibility() == View.VISIBLE) {
                catChanHidden = true;
                catChanLayout.setVisibility(View.GONE);
            } else {
                try {
                    if (channelInfoLayout != null)
                        channelInfoLayout.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                channelInfoHidden = true;

                try {
                    catListView.setDescendantFocusability(RearrangeLiveTvCat.FOCUS_BLOCK_DESCENDANTS);
                    new Handler().postDelayed(new CatFocusRunnable(this), 400);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                catChanHidden = true;

                // showCatChanLayout finds the panel hidden, clears catChanHidden again and starts
                // the 11 s timer, so the flag set just above does not last.
                showCatChanLayout();
                catChanLayout.setVisibility(View.VISIBLE);


                if (channels.isEmpty()) {
                    catListView.requestFocus();
                } else {
                    Log.d("NormalExoTvAPlayerct", "toggleCatChanLayout: in else..");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The row is selected 50 ms after the panel becomes visible, and only
                            // while currentIndex is still below the list size.
                            if (currentIndex < channels.size()) {
                                channelListView.setSelectedPosition(currentIndex);
                                channelListView.requestFocus();
                            }
                        }
                    }, 50);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads MovieCatalog.favouriteNames from the Favourite table; "yes" in any case also redraws
     * the channel list. onCreate passes "no" because channelAdapter does not exist yet at that
     * point.
     */
    public void refreshFavourites(String update) {

        try {
            if (channelStore != null) {
                String favouriteCat = ApiConfig.accountKey + "_Favourite";
                MovieCatalog.favouriteNames.clear();
                MovieCatalog.favouriteNames.addAll(channelStore.getChannelNames(favouriteCat));
            }
            if (update.equalsIgnoreCase("yes")) {
                channelAdapter.notifyDataSetChanged();
                channelListView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the Favourite table for CategoryLoadTask, sorted by TrackComparator.primaryComparator
     * rather than the secondaryComparator used by loadFavourites, and refreshes favouriteNames. It
     * needs channelAdapter to exist, and it leaves catChannels unchanged.
     */
    public void loadFavouriteChannels() {
        try {
            channels.clear();
            MovieCatalog.favouriteNames.clear();
            String favouriteCat = ApiConfig.accountKey + "_Favourite";
            channels.addAll(channelStore.getChannels(favouriteCat));
            MovieCatalog.favouriteNames.addAll(channelStore.getChannelNames(favouriteCat));

            Collections.sort(channels, TrackComparator.primaryComparator);
            channelAdapter.notifyDataSetChanged();
            channelListView.invalidate();
            channelListView.setSelectedPosition(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the History table in store order, which playChannel fills with one row per channel
     * name; favouriteNames and catChannels are left untouched.
     */
    public final void loadHistoryChannels() {
        try {
            channels.clear();
            String historyCat = ApiConfig.accountKey + "_History";
            channels.addAll(channelStore.getChannels(historyCat));
            channelAdapter.notifyDataSetChanged();
            channelListView.invalidate();
            channelListView.setSelectedPosition(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the account's stored categories in the background. All of them are deleted, the
     * visible rows of liveRows are inserted in their current order, and the hidden ones follow.
     * With liveRows empty, nothing is deleted.
     */
    public final class RearrangeCatSaveTask extends AsyncTask<String, Object, String> {
        @Override
        protected String doInBackground(String... params) {
            try {

                if (categoryStore != null && MovieCatalog.liveRows != null && !MovieCatalog.liveRows.isEmpty()) {

                    categoryStore.deleteCategories(ApiConfig.accountKey);

                    categoryStore.insertCategories(MovieCatalog.liveRows, ApiConfig.accountKey);
                }

                if (categoryStore != null && hiddenCategories != null && !hiddenCategories.isEmpty()) {
                    categoryStore.insertCategories(hiddenCategories, ApiConfig.accountKey);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {


        }
    }

    /**
     * Saves the channel list order after rearranging, in the background. It needs a non-empty
     * channels and a category found by currentCatId, whose name picks the table: Favourite,
     * History, or the account-and-id key.
     */
    public final class RearrangeChannelSaveTask extends AsyncTask<String, Object, String> {

        /**
         * The table key chosen in doInBackground; it stays "" when no category is found.
         */
        public String currentCat = "";

        @Override
        protected String doInBackground(String... params) {
            try {

                if (channelStore != null && channels != null && !channels.isEmpty() && selectedCatId != null) {

                    // The lookup uses currentCatId; selectedCatId is only checked for null.
                    Category finalCat = MovieCatalog.findCategory(currentCatId);

                    if (finalCat != null) {
                        if (finalCat.categoryName != null) {
                            if (finalCat.categoryName.equals("Favourite")) {
                                currentCat = ApiConfig.accountKey + "_Favourite";
                            } else if (finalCat.categoryName.equals("History")) {
                                currentCat = ApiConfig.accountKey + "_History";
                            } else {
                                currentCat = ApiConfig.accountKey + "_" + finalCat.categoryId.replace(" ", "").trim();
                            }
                            // The table is emptied before inserting, so the stored order becomes
                            // exactly the list order. After a search the list is part of the
                            // category: its rows take the places they had among all its channels.
                            Vector<Channel> ordered = new Vector<>(catChannels != null && catChannels.containsAll(channels) ? catChannels : channels);
                            // For example, catChannels A, B, C, D searched down to B, D and
                            // rearranged to D, B gives A, D, C, B, because the matching slots 1
                            // and 3 take the list's rows in order. When the list is not a subset
                            // of catChannels, ordered is a copy of channels and each slot is
                            // replaced by itself.
                            for (int i = 0, k = 0; i < ordered.size(); i++) {
                                if (channels.contains(ordered.get(i))) ordered.set(i, channels.get(k++));
                            }
                            channelStore.deleteTable(currentCat);
                            channelStore.insertChannels(ordered, currentCat);

                            // The category key is also recorded in SortManagementPref, with the
                            // spaceless category id as its value.
                            SharedPreferences preferences = getSharedPreferences("SortManagementPref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString(ApiConfig.accountKey + "_" + finalCat.categoryId.replace(" ", "").trim(), finalCat.categoryId.replace(" ", "").trim());
                            editor.apply();
                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {


        }
    }

    /**
     * Opens one stream URL for playChannel. On its own thread it may resolve a redirect, then it
     * posts the player setup to the UI thread, where a destroyed activity or a newer task makes it
     * stop.
     */
    public final class StreamOpenTask implements Runnable {
        public TvBoxExoNormalTvPlayerActivity activity;
        public String url;

        public StreamOpenTask(TvBoxExoNormalTvPlayerActivity activity, String url) {
            this.activity = activity;
            this.url = url;

        }

        @Override
        public void run() {

            // The redirect check runs here, off the UI thread, because it does blocking network
            // I/O; only manageDrill "yes" turns it on.
            if (TvBoxExoNormalTvPlayerActivity.this.manageDrill.equals("yes")) {
                this.url = this.followM3uStreamUrlRedirect(this.url);
            }

            // By the time this runs, onStop, onDestroy or a newer playChannel may have happened,
            // and the checks below account for each of them.
            this.activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (isDestroyed() || streamOpenTask != StreamOpenTask.this) {
                        return;
                    }
                    try {
                        // The player may have been released by onStop since the last play.
                        if (player == null) {
                            initPlayer();

                        }

                        player.Q();

                        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                        // Hostname checks for this HTTP client are done by SystemHostnameVerifier.
                        clientBuilder.hostnameVerifier(new SystemHostnameVerifier());
                        OkHttpClient client = clientBuilder.build();

                        j4.m bandwidthMeter = new j4.m();

                        y2.b_2 httpDataSourceFactory = new y2.b_2(client);

                        j4.o_2 dataSourceFactory = new j4.o_2(TvBoxExoNormalTvPlayerActivity.this, bandwidthMeter, httpDataSourceFactory);


                        new z2.e_2().a();

                        // The source kind follows the last path segment. A segment such as
                        // "123.m3u8", or one containing m3u or M3U, gives HLS, and one containing
                        // mpd or MPD gives DASH; only all-lower or all-upper spellings match.
                        // Anything else, including playChannel's extension-less URL form, goes to
                        // the last branch.
                        String lastSegment = Uri.parse(url).getLastPathSegment();

                        q3.a_2 source;

                        if (lastSegment.contains("m3u8") || lastSegment.contains("m3u") || lastSegment.contains("M3U8") || lastSegment.contains("M3U")) {
                            v3.c_2 playlistTracker = new v3.c_2();
                            HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);
                            factory.a(playlistTracker);

                            source = factory.createMediaSource(Uri.parse(url));
                        } else if (lastSegment.contains("mpd") || lastSegment.contains("MPD")) {
                            source = new DashMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));
                        } else {

                            z2.e_2 extractorsFactory = new z2.e_2();
                            j4.p loadErrorHandlingPolicy = new j4.p();
                            Uri uriq = Uri.parse(url);
                            source = new q3.q_2(uriq, dataSourceFactory, extractorsFactory, loadErrorHandlingPolicy, 1048576);
                        }

                        // Skipped after onStop; the source built here is then discarded.
                        if (canPlay) {
                            player.H(source);
                            player.a(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });
        }


        // Resolves a single 301/302/303 redirect so the player gets the final stream address
        private String followM3uStreamUrlRedirect(String m3uStreamUrl) {

            HttpURLConnection urlConnection = null;
            try {
                URL u = new URL(m3uStreamUrl);
                urlConnection = (HttpURLConnection) u.openConnection();
                urlConnection.setRequestProperty("User-Agent", "cardimumtea");
                // Redirects are not followed automatically, so the 3xx status and its Location
                // header can be read here.
                urlConnection.setInstanceFollowRedirects(false);
                urlConnection.connect();
                urlConnection.setReadTimeout(1000 * 5);
                int status = urlConnection.getResponseCode();
                Log.v("NormalExoTvAPlayerct", " - Status: " + status);

                String movedTo;
                switch (status) {

                    case HttpURLConnection.HTTP_MOVED_PERM:
                    case HttpURLConnection.HTTP_MOVED_TEMP:
                    case HttpURLConnection.HTTP_SEE_OTHER:
                        // getHeaderField returns null when Location is missing; startsWith then
                        // throws, and the original URL is returned.
                        movedTo = urlConnection.getHeaderField("Location");
                        // A Location starting with "/" is joined to the request's protocol and
                        // authority, so "/x/y.ts" becomes protocol + "://" + authority +
                        // "/x/y.ts". Other forms are returned as sent.
                        if (movedTo.startsWith("/")) {
                            movedTo = u.getProtocol() + "://" + u.getAuthority() + movedTo;
                        }
                        break;
                    default:
                        // Any other status, 200 included, keeps the URL as given.
                        movedTo = m3uStreamUrl;
                        break;
                }
                return movedTo;
            } catch (Exception e) {
                // Any failure to open, connect or read the status returns the unresolved URL
                // below.
                e.printStackTrace();
            } finally {
                // The connection is closed on every path, including the return of the switch
                // result.
                if (urlConnection != null) urlConnection.disconnect();
            }

            return m3uStreamUrl;
        }
    }

}
