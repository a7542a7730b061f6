/*
 * Runs a full-screen live TV player in which a category list and a channel list share one channels
 * vector. Picking a channel builds a stream URL, resolves it on a background StreamLoader and
 * plays it on the UI thread. Category positions 0 and 1 are Favourite and History, rebuilt from
 * stored keys made of channelKeyPrefix plus a channel name. Later positions map to
 * MovieCatalog.categories shifted by two, and adult names go through a PIN dialog. onCreate wires
 * the views and listeners and ends with restoreLastChannel, which replays the channel saved by
 * playChannel or falls back to loadFirstCategory. Timed runnables hide the overlays, debounce
 * category changes and replay a stalled stream, while onStop drops the player and the next
 * StreamLoader recreates it.
 */
package com.ixberix.dophinpro.OldLiveTv;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;


import com.ixberix.dophinpro.HomeActivity;
import com.ixberix.dophinpro.R;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import e.h;

import app.ui.ApiConfig;
import app.ui.LocaleContextWrapper;
import app.ui.MovieCatalog;
import app.ui.ResolutionHelper;
import app.ui.TrackOption;
import app.player.SystemHostnameVerifier;

import adapter.CategoryAdapter;
import adapter.ChannelAdapter;
import g2.TvCategoryAdapter;

import h2.FavouritesStore;
import h2.HistoryStore;
import database.LastChannelStore;

import j4.m;
import j4.o_2;
import j4.p;

import okhttp3.OkHttpClient;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import n2.Category;
import model.Channel;

import o2.SearchButtonClickListener;
import o2.SearchButtonDelayedTask;
import o2.SearchButtonKeyListener;

import q3.q_2;
import q3.w;

import s2.d0_2;
import s2.f0_2;
import s2.k0_2;
import s2.l0_2;

public class ONExoTvPlayerActivity extends h
{
    /**
     * Read from preferences in onCreate. Only the exact value "yes" makes StreamLoader probe the
     * URL for a redirect before playing; a missing preference reads as the empty string and counts
     * as off.
     */
    public String followRedirects;
    /**
     * useLivePath "yes" puts the stream under /live/ and adds a suffix: .m3u8 when useM3u8Format
     * is also "yes", .ts otherwise. Any other useLivePath value leaves out both the /live/ segment
     * and the suffix.
     */
    public String useLivePath, useM3u8Format;
    /**
     * Counts stream errors for the current attempt: at 0 one retry is allowed, at 1 playback gives
     * up. It is reset to 0 whenever the stream reports ready.
     */
    public int errorRetries = 0;
    /**
     * Cleared only when the error handler gives up; while false, retryRunnable and the error
     * handler do nothing. Set true again in onCreate, on a channel click and on DPAD up/down.
     */
    public boolean playbackActive = true;
    /**
     * Every retry is posted on this handler, so removeCallbacks on it cancels them all; the other
     * timers use throwaway Handlers and cannot be cancelled this way.
     */
    public Handler handler = new Handler();
    /**
     * Delay before replaying the channel after the stream enters state 2 or 4; reaching state 3
     * first cancels the pending replay.
     */
    public int retryDelayMs = 9000;

    /**
     * Replays currentChannel through playChannel, which builds a fresh URL and a new StreamLoader,
     * so each retry also repeats the redirect probe.
     */
    public Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (!playbackActive)
                return;

            playChannel(currentChannel);
        }
    };

    /**
     * Both ChannelAdapter variants are built on this one vector. Every loader clears and refills
     * it in place and then notifies the adapter; assigning a new vector instead would leave the
     * adapter showing the old one.
     */
    public Vector<Channel> channels = new Vector<Channel>();
    /**
     * Position of the playing channel in channels, -1 until something plays. DPAD up/down step it
     * and toggleCatChanLayout selects it, but category clicks and categoryLoadRunnable refill
     * channels without changing it.
     */
    public int currentChannelIndex = -1;
    /**
     * True from a long press until the favourites dialog's OK or cancel resets it, or for 800 ms
     * after a refused press. While true, channel clicks and DPAD center are ignored.
     */
    public boolean longPressActive = false;
    /**
     * Either "0"/"Favourite", "1"/"History" or a catalog category's id and name. playChannel saves
     * them with the channel name, and restoreLastChannel matches the saved name against
     * "Favourite" and "History" to pick a loader.
     */
    public String selectedCategoryId, selectedCategoryName;
    public View channelInfoLayout;
    public TextView channelFullName_tv;
    /**
     * Static, so it outlives a single instance of the activity; onCreate creates it only while it
     * is still null.
     */
    public static FavouritesStore favouriteStore;
    /**
     * False while a category load is pending. categoryLoadRunnable sets it true when it loads, and
     * a waiting chain that finds it true stops rescheduling.
     */
    public boolean sampleLoaded;
    public HistoryStore historyStore;
    public boolean favouritesMode = false, historyMode = false;
    public boolean isDestroyed;
    /**
     * Shown while a category change waits to settle; its visibility tells onItemSelected whether a
     * categoryLoadRunnable is already queued.
     */
    public ImageView sampleImage;

    public String userName, password, videoResolution;
    /**
     * Uptime of the latest category selection, compared by categoryLoadRunnable against its 500 ms
     * quiet period.
     */
    public long lastCategoryChangeTime;
    public UiModeManager uiModeManager;
    public DisplayMetrics dm;
    /**
     * Filled by the player's track callback, one TrackOption per format holding the group index,
     * the group array and the renderer index.
     */
    public ArrayList<TrackOption> videoTracks;
    public ArrayList<TrackOption> textTracks;
    public ArrayList<TrackOption> audioTracks;
    public String selectedChannelName = "";
    /**
     * Debounces category selection. Each run checks how long ago the last selection happened and
     * rebuilds channels only once more than 500 ms have passed. Example: selections at 0, 200 and
     * 400 ms with runs every 100 ms load once, at the first run after 900 ms.
     */
    public Runnable categoryLoadRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                try
                {
                    // wait until the category selection has settled for 500 ms
                    if ((SystemClock.uptimeMillis() - lastCategoryChangeTime) <= 500)
                    {
                        // Reposts itself every 100 ms until the quiet period is over. A chain that
                        // finds sampleLoaded already true stops without loading again.
                        if (!sampleLoaded)
                        new Handler().postDelayed(categoryLoadRunnable, 100);

                        return;
                    }

                    // Marks the load done and hides the sample image, so the next selection starts
                    // a new chain instead of only moving the timestamp.
                    sampleLoaded = true;
                    sampleImage.setVisibility(View.GONE);

                    try
                    {
                        // Cleared first so each branch below fills channels from empty; the adult
                        // branch leaves it empty until the PIN is accepted.
                        channels.clear();

                        // Index 0 is the favourites list and index 1 the history list. Any index n
                        // from 2 up is MovieCatalog.categories.get(n - 2), so index 2 is the first
                        // catalog category.
                        if (selectedCategoryIndex == 0)
                        {
                            // favourites
                            selectedCategoryId = "0";
                            selectedCategoryName = "Favourite";

                            // categoryChannelIds is rebuilt alongside channels with the names of
                            // the favourites that still resolve, keeping the two in step.
                            MovieCatalog.categoryChannelIds.clear();

                            favouritesMode = true;
                            historyMode = false;

                            Vector<String> favourites = favouriteStore.getAll();

                            // Each stored entry is channelKeyPrefix followed by a channel name.
                            // Entries without the prefix, or whose name is no longer in
                            // Channel.byName, are skipped, and one bad entry only logs and moves
                            // on.
                            for(String fav_d : favourites)
                            {
                                try
                                {
                                    if (fav_d.startsWith(ApiConfig.channelKeyPrefix))
                                    {
                                        if (Channel.byName.get(fav_d.substring(ApiConfig.channelKeyPrefix.length())) != null)
                                        {
                                            channels.add(Channel.byName.get(fav_d.substring(ApiConfig.channelKeyPrefix.length())));

                                            MovieCatalog.categoryChannelIds.add(Channel.byName.get(fav_d.substring(ApiConfig.channelKeyPrefix.length())).name);
                                        }
                                    }
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }

                            // Selection goes back to the top after each refill, since the old
                            // position may not exist in the new list.
                            channelAdapter.notifyDataSetChanged();
                            channelList.invalidate();
                            channelList.setSelection(0);


                        } else if (selectedCategoryIndex == 1) {
                            // recents
                            selectedCategoryId = "1";
                            selectedCategoryName = "History";

                            favouritesMode = false;
                            historyMode = true;

                            Vector<String> histories = historyStore.getAll();

                            // Walks the stored history from its last entry to its first, so the
                            // last stored entry shows at the top.
                            for(int i = histories.size()-1; i>=0 ; i--)
                            {
                                String hist_d = histories.get(i);

                                if (hist_d.startsWith(ApiConfig.channelKeyPrefix))
                                    if (Channel.byName.get(hist_d.substring(ApiConfig.channelKeyPrefix.length())) != null)
                                    {
                                        channels.add(Channel.byName.get(hist_d.substring(ApiConfig.channelKeyPrefix.length())));
                                    }
                            }

                            channelAdapter.notifyDataSetChanged();
                            channelList.invalidate();
                            channelList.setSelection(0);

                        }else{

                            favouritesMode = false;
                            historyMode = false;
                            Log.d("OExoTvPlayerAct", "run: else called...");
                            Category selectedCategory = MovieCatalog.categories.get(selectedCategoryIndex -2);
                            selectedCategoryId = selectedCategory.id;
                            selectedCategoryName = selectedCategory.name;

                            // Every name isAdultCategory marks asks for the PIN.
                            if (isAdultCategory(selectedCategory.name)){

                                // adults category
                                showLockDialog(selectedCategory);

                            }else{
                                // no adult category
                                channels.addAll(selectedCategory.channels);
                                channelAdapter.notifyDataSetChanged();
                                channelList.invalidate();
                                channelList.setSelection(0);
                            }

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        // An error while filling the list returns here, so the label update below
                        // is skipped.
                        return;
                    }

                    try {
                        if (!channels.isEmpty()) {
                            Channel navigateChannel = channels.get(0);
                        }
                    }catch (Exception e){
                        e.printStackTrace();

                    }
                    try {
                        if (channels.size() >0){}
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // The label shows the first channel of the new list. It stays as it was when
                    // the list is empty, for example for an adult category still waiting on its
                    // PIN.
                    try
                    {
                        if (channels != null && !channels.isEmpty())
                            viewingChannelText.setText(channels.get(0).name);

                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * The overlay holding both lists; its visibility decides what DPAD up/down, back and center do
     * in onKeyDown.
     */
    public RelativeLayout catChanLayout;
    public int selectedCategoryIndex; // Track the selected category index
    public ListView categoryList, channelList;
    public Button searchButton;
    /**
     * Set by the first back press when nothing is open and cleared 3000 ms later; a second press
     * within that window finishes the activity.
     */
    public Boolean backPressedOnce = Boolean.FALSE;
    /**
     * False until the category list's first onItemSelected call, which only sets it, so the first
     * selection event after onCreate loads nothing.
     */
    public boolean categorySelectionEnabled;
    /**
     * Set when the overlay is hidden; controlsHideRunnable stops rescheduling itself once it is
     * true.
     */
    public boolean controlsHidden;
    /**
     * Uptime of the last key on either list; controlsHideRunnable hides the overlay once more than
     * 11000 ms have passed since it.
     */
    public long controlsShownTime;
    /**
     * False while DPAD center is held on either list, set by their key listeners on key down and
     * restored on key up, so onKeyDown does not also toggle the overlay for that press.
     */
    public boolean okKeyEnabled;
    public ImageView channelLogo;
    /**
     * Same pair for the channel info bar: infoHideRunnable hides it more than 5000 ms after
     * infoShownTime and stops rescheduling once infoHidden is true.
     */
    public boolean infoHidden = false;
    public long infoShownTime;
    public TextView resolutionText;
    public ChannelAdapter channelAdapter;
    public TextView viewingChannelText;

    public SurfaceView videoSurface;
    public boolean isTablet; // Flag to indicate whether the device is a tablet
    /**
     * Static and snapped in onCreate to 1080/720 and 1920/1280 when the reported size is near
     * those values.
     */
    public static int screenHeight, screenWidth;
    public RelativeLayout videoViewLayout;
    public k0_2 player;
    public g4.c_2 trackSelector;

    /**
     * Set in onCreate, onResume, onRestart and onActivityResult, and cleared in onStop. A
     * StreamLoader that finishes while it is false stops at the player calls before the source and
     * loads nothing.
     */
    public boolean shouldPlay;
    /** The loader of the stream asked for last; an older one that finishes later plays nothing. */
    public StreamLoader streamLoader;
    /**
     * Persists category id, category name and channel name so the next onCreate can resume the
     * last channel.
     */
    public LastChannelStore playbackStore;

    /**
     * The channel last passed to playChannel; retries, restarts and DPAD up/down at the list ends
     * replay it.
     */
    public Channel currentChannel;
    public SeekBar channelInfoProgress;
    /**
     * Rebuilds the last session. With no saved category id it loads the first catalog category.
     * Otherwise a saved Favourite or History name goes to loadFavourites or loadHistory, and any
     * other name is looked up by id: its channels are loaded and the saved channel is selected and
     * played. A category or channel that can no longer be found falls back to loadFirstCategory.
     */
    public final void restoreLastChannel()
    {
        try{
            channels.clear();

            if (playbackStore.getCategoryId() == null || playbackStore.getCategoryId().isEmpty()){


            Log.d("OExoTvPlayerAct", "Fresh Load: 5");
                loadFirstCategory();
            return;
        }

            Log.d("OExoTvPlayerAct", "onCreate: reload...");

            String sharedChId = playbackStore.getCategoryId();
            String sharedChName = playbackStore.getCategoryName();
            String sharedChListName = playbackStore.getChannelName();

            // A saved id with a missing category or channel name returns here with nothing loaded,
            // unlike the other misses, which fall back to loadFirstCategory.
            if (sharedChId == null || sharedChId.isEmpty() || sharedChName == null || sharedChName.isEmpty() || sharedChListName == null || sharedChListName.isEmpty())
                return;

            Log.d("OExoTvPlayerAct", "onCreate: " + sharedChId);
            Log.d("OExoTvPlayerAct", "onCreate: " + sharedChName);
            Log.d("OExoTvPlayerAct", "onCreate: " + sharedChListName);


            // Favourite and History are matched by the saved category name, not the id, and
            // equalsIgnoreCase also accepts other capitalisations.
            if (sharedChName.equalsIgnoreCase("Favourite")) {
                loadFavourites(sharedChListName);
                return;
            } else if (sharedChName.equalsIgnoreCase("History")) {
                loadHistory(sharedChListName);
                return;
            }


            // A category gone from the catalog since the save returns null and falls back to the
            // first category.
            Category category = Category.findById(sharedChId);

            if (category == null) {
                Log.d("OExoTvPlayerAct", "Fresh Load: 4");
                loadFirstCategory();
                return;
            }

            channels.addAll(category.channels);

            int sz = category.channels.size();

            selectedCategoryId = category.id;
            selectedCategoryName = category.name;

            // The adapter is recreated around channels with either the TV row layout or the phone
            // layout; later category changes reuse it and only notify it.
            if (HomeActivity.isTvMode(uiModeManager, dm.densityDpi))
                channelAdapter = new ChannelAdapter(this, R.layout.text_item_androidtv, channels);
            else
                channelAdapter = new ChannelAdapter(this, R.layout.text_item7,  channels);

            channelAdapter.notifyDataSetChanged();
            channelList.setAdapter(channelAdapter);

            if (null == channels) {
                Log.d("OExoTvPlayerAct", "Fresh Load: 3");
                loadFirstCategory();
                return;
            }

            // Finds the saved channel by exact, case-sensitive name. The first match wins, so with
            // duplicate names the earlier channel plays.
            int selId = -1;
            for (int chIndex = 0; chIndex < channels.size(); chIndex++) {
                if (channels.get(chIndex).name.equals(sharedChListName)) {
                    selId = chIndex;
                    break;
                }
            }
            if (selId != -1) {
                Log.d("OExoTvPlayerAct", "onCreate channel index: " + selId);

                currentChannelIndex = selId;

                // The category list is positioned by looking up the saved name in categoryNames();
                // a name not found leaves the list where it is.
                int tempLastCategory = MovieCatalog.categoryNames().indexOf(sharedChName);
                Log.d("OExoTvPlayerAct", "onCreate: cat index: " + tempLastCategory);

                if (tempLastCategory != -1)
                    categoryList.setSelection(tempLastCategory);

                Channel sc = channels.get(selId);

                if (sc != null) {
                    channelList.setSelection(selId);
                    channelList.requestFocus();
                    playChannel(sc);
                    return;
                }

                Log.d("OExoTvPlayerAct", "Fresh Load: 1");
                loadFirstCategory();
                return;
            }
            Log.d("OExoTvPlayerAct", "Fresh Load: 2");
            loadFirstCategory();

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds channels and categoryChannelIds from the favourites store, then selects and plays
     * the channel called channelName. An empty result or a name not found falls back to
     * loadFirstCategory. restoreLastChannel uses it when the saved category is Favourite.
     */
    public final void loadFavourites(String channelName)
    {
        try {
            favouritesMode = true;
            historyMode = false;
            channels.clear();
            MovieCatalog.categoryChannelIds.clear();
            selectedCategoryId = "0";
            selectedCategoryName = "Favourite";

            // With no store there is nothing to read, so the first category loads instead.
            if (null == favouriteStore) {
                Log.d("OExoTvPlayerAct", "Fav Fresh Load: 5");
                loadFirstCategory();
                return;
            }

            for (String fav_d : favouriteStore.getAll()) {
                try {
                    if (fav_d.startsWith(ApiConfig.channelKeyPrefix) && Channel.byName.get(fav_d.substring(ApiConfig.channelKeyPrefix.length())) != null) {
                        channels.add(Channel.byName.get(fav_d.substring(ApiConfig.channelKeyPrefix.length())));
                        MovieCatalog.categoryChannelIds.add(Channel.byName.get(fav_d.substring(ApiConfig.channelKeyPrefix.length())).name);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (channels != null && !channels.isEmpty()) {
                if (HomeActivity.isTvMode((UiModeManager) getSystemService(Context.UI_MODE_SERVICE), dm.densityDpi))
                    channelAdapter = new ChannelAdapter(this, R.layout.text_item_androidtv, channels);
                else
                    channelAdapter = new ChannelAdapter(this, R.layout.text_item7, channels);

                channelAdapter.notifyDataSetChanged();
                channelList.setAdapter(channelAdapter);

                int selId = -1;
                for (int chIndex = 0; chIndex < channels.size(); chIndex++) {
                    if (channels.get(chIndex).name.equals(channelName)) {
                        selId = chIndex;
                        break;
                    }
                }

                if (selId != -1) {
                    currentChannelIndex = selId;
                    // Position 0 of the category list is Favourite.
                    categoryList.setSelection(0);

                    Channel sc = channels.get(selId);

                    if (sc != null) {
                        channelList.setSelection(selId);
                        channelList.requestFocus();
                        playChannel(sc);
                        return;
                    }

                    Log.d("OExoTvPlayerAct", "Fav Fresh Load: 1");
                    loadFirstCategory();
                    return;
                }
            }

            Log.d("OExoTvPlayerAct", "Fav Fresh Load: 2");
            loadFirstCategory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as loadFavourites, but for the history store: entries are listed from the last
     * stored one to the first, and categoryChannelIds is left alone.
     */
    public final void loadHistory(String channelName)
    {
        try {
            favouritesMode = false;
            historyMode = true;
            channels.clear();
            selectedCategoryId = "1";
            selectedCategoryName = "History";

            if (null == historyStore) {
                Log.d("OExoTvPlayerAct", "His Fresh Load: 5");
                loadFirstCategory();
                return;
            }

            Vector<String> histories = historyStore.getAll();

            for (int i = histories.size() - 1; i >= 0; i--) {
                String hist_d = histories.get(i);

                if (hist_d.startsWith(ApiConfig.channelKeyPrefix) && Channel.byName.get(hist_d.substring(ApiConfig.channelKeyPrefix.length())) != null) {
                    channels.add(Channel.byName.get(hist_d.substring(ApiConfig.channelKeyPrefix.length())));
                }
            }

            if (channels != null && !channels.isEmpty()) {
                if (HomeActivity.isTvMode((UiModeManager) getSystemService(Context.UI_MODE_SERVICE), dm.densityDpi))
                    channelAdapter = new ChannelAdapter(this, R.layout.text_item_androidtv, channels);
                else
                    channelAdapter = new ChannelAdapter(this, R.layout.text_item7, channels);

                channelAdapter.notifyDataSetChanged();
                channelList.setAdapter(channelAdapter);

                int selId = -1;
                for (int chIndex = 0; chIndex < channels.size(); chIndex++) {
                    if (channels.get(chIndex).name.equals(channelName)) {
                        selId = chIndex;
                        break;
                    }
                }

                if (selId != -1) {
                    currentChannelIndex = selId;
                    // Position 1 of the category list is History.
                    categoryList.setSelection(1);

                    Channel sc = channels.get(selId);

                    if (sc != null) {
                        channelList.setSelection(selId);
                        channelList.requestFocus();
                        playChannel(sc);
                        return;
                    }

                    Log.d("OExoTvPlayerAct", "His Fresh Load: 1");
                    loadFirstCategory();
                    return;
                }
            }

            Log.d("OExoTvPlayerAct", "His Fresh Load: 2");
            loadFirstCategory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads MovieCatalog.categories.get(0), which sits at list position 2, recreates the adapter
     * and plays its first channel. An empty category leaves currentChannelIndex and playback
     * unchanged, and an empty catalog throws on get(0), which is only logged.
     */
    public final void loadFirstCategory()
    {
        try {
            channels.clear();
            categoryList.requestFocus();
            // positions 0 and 1 of the category list are Favourite and History
            categoryList.setSelection(2);

            Category category = MovieCatalog.categories.get(0);
            channels.addAll(category.channels);

            selectedCategoryId = category.id;
            selectedCategoryName = category.name;

            if (HomeActivity.isTvMode((UiModeManager) getSystemService(Context.UI_MODE_SERVICE), dm.densityDpi))
                channelAdapter = new ChannelAdapter(this, R.layout.text_item_androidtv, channels);
            else
                channelAdapter = new ChannelAdapter(this, R.layout.text_item7, channels);

            channelAdapter.notifyDataSetChanged();
            channelList.setAdapter(channelAdapter);

            if (category.channels != null && !category.channels.isEmpty()) {
                currentChannelIndex = 0;
                playChannel(category.channels.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every resource lookup in this activity goes through the context that LocaleContextWrapper
     * returns.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    /**
     * Shows the channel info bar, or only renews its timestamp if it is already visible.
     * infoHideRunnable, first run 1000 ms later, hides it once more than 5000 ms have passed since
     * the last call.
     */
    public static void toggleChannelInfo(ONExoTvPlayerActivity onExoTvPlayerActivity) {
        try {
            if (onExoTvPlayerActivity.channelInfoLayout.getVisibility() == View.VISIBLE) {
                onExoTvPlayerActivity.infoShownTime = SystemClock.uptimeMillis();

            } else {

                onExoTvPlayerActivity.infoHidden = false;
                new Handler().postDelayed(onExoTvPlayerActivity.infoHideRunnable, 1000);
                onExoTvPlayerActivity.infoShownTime = SystemClock.uptimeMillis();

                onExoTvPlayerActivity.channelInfoLayout.setVisibility(View.VISIBLE);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Polls once a second and hides the info bar when more than 5000 ms have passed since
     * infoShownTime, so each new show or channel change pushes the hide back. Example: shown at 0
     * and renewed at 3000, it hides at the first poll after 8000.
     */
    public Runnable infoHideRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                if ((SystemClock.uptimeMillis() - infoShownTime) > 5000)
                {
                    infoHidden = true;

                    if(channelInfoLayout != null)
                        channelInfoLayout.setVisibility(View.GONE);

                }
                else
                {
                    if (infoHidden == false)
                        new Handler().postDelayed(infoHideRunnable, 1000);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    };


    /**
     * Starts playing a channel. It cancels a queued retry, saves the session and builds the stream
     * URL from ApiConfig.serverUrl, the account and the stream id. It then hands the URL to a new
     * StreamLoader thread, records history and updates the info bar name and logo. A null channel
     * does nothing, and the player itself is only touched later, on the UI thread, by the loader.
     */
    public final void playChannel(final Channel currentChannel)
    {
        if(null != currentChannel)
        {
            // The info bar's progress restarts at 0 for each channel.
            if(channelInfoProgress != null) {
                channelInfoProgress.setProgress(0);
            }

            // A retry still queued for the previous stream would restart the new one, so it is
            // cancelled first.
            handler.removeCallbacks(retryRunnable);

            String chName = currentChannel.name;

            try {
                // Only non-adult categories (by isAdultCategory) are saved for the next launch. Any
                // null id, category name or channel name also skips the save.
                if (null != playbackStore && !(selectedCategoryId == null || selectedCategoryName == null || chName == null ||
                        isAdultCategory(selectedCategoryName)))
                {
                    playbackStore.save(selectedCategoryId, selectedCategoryName, chName);
                }
            }catch (Exception e){
                e.printStackTrace();
            }




            // Example: streamId 123 with useLivePath and useM3u8Format both "yes" gives serverUrl
            // + "/live/" + user + "/" + pass + "/123.m3u8". With only useLivePath "yes" the URL
            // ends in "/123.ts", and without it the URL is serverUrl + "/" + user + "/" + pass +
            // "/123".
            final String streamURI = currentChannel.streamId;
            String playURI = "";
            if (useLivePath.equals("yes")){
                String suffix = "";
                if (useM3u8Format.equals("yes")){
                    suffix = ".m3u8";
                }else{
                    suffix = ".ts";
                }
                playURI = ApiConfig.serverUrl + "/live/"+ userName + "/" + password + "/" + streamURI + suffix;
            }else{
                playURI = ApiConfig.serverUrl + "/"+ userName + "/" + password + "/" + streamURI;
            }

            // The field is assigned before the thread starts, so by the time any loader posts
            // back, streamLoader already names the newest one and older loaders drop their result.
            new Thread(streamLoader = new StreamLoader(this, playURI)).start();
            Log.d("PlayerTrace", "ijkVideoView Actually Starts ");



            // Set after the loader starts, but the loader's playback step runs on the UI thread
            // after this method has returned, so retries see the new channel.
            this.currentChannel = currentChannel;

            try
            {
                // History skips adult categories; see addToHistory.
                addToHistory(currentChannel.name);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // The info bar text is the channel number, a dot and the name, for example "12. News".
            channelFullName_tv.setText(currentChannel.number + ". " + currentChannel.name);

            try
            {
                 // An empty logo string loads R.drawable.placefinal2 directly; otherwise the logo
                 // address is loaded with that drawable also passed in.
                 if (currentChannel.logo.isEmpty()) {
                    d1.c_2.c(this)
                            .c(this)
                            .m(R.drawable.placefinal2)
                            .y(channelLogo);
                } else {
                    d1.c_2.c(this).c(this).n(currentChannel.logo).k(R.drawable.placefinal2)
                            .g(R.drawable.placefinal2)
                            .y(channelLogo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }




    /**
     * Polls every 300 ms after a first run 1000 ms after showCatChanLayout. It hides the overlay
     * once more than 11000 ms have passed since controlsShownTime, which every list key press
     * renews.
     */
    public Runnable controlsHideRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                if ((SystemClock.uptimeMillis() - controlsShownTime) > 11000)
                {
                    controlsHidden = true;

                    try
                    {
                        catChanLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    if (controlsHidden == false)
                        new Handler().postDelayed(controlsHideRunnable, 300);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shows the category/channel overlay and starts its hide timer, or only renews
     * controlsShownTime if it is already visible. Both list key listeners call it on every key, so
     * navigating keeps the overlay open.
     */
    public final void showCatChanLayout()
    {
        try {
            if (catChanLayout.getVisibility() == View.VISIBLE) {
                controlsShownTime = SystemClock.uptimeMillis();

            } else {

                controlsHidden = false;

                new Handler().postDelayed(controlsHideRunnable, 1000);
                controlsShownTime = SystemClock.uptimeMillis();

                catChanLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Reschedules itself every 20000 ms until onDestroy sets isDestroyed.
     */
    public Runnable clockRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Calendar currentTime = Calendar.getInstance();


                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                {
                    if (isDestroyed == false) {
                        new Handler().postDelayed(clockRunnable, 20000);

                    }
                }

            } catch (Exception ex) {
                Log.d("PlayerTrace", "Exception in setTime");

            }
        }
    };


    /**
     * Sets up the screen. It picks the TV or phone layout, reads the playback preferences, applies
     * full screen and keep-screen-on, finds the views, opens the stores and attaches each list
     * listener before calling restoreLastChannel.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        isTablet = getResources().getBoolean(R.bool.isTablet);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Log.d("OExoTvPlayerAct", new StringBuilder("onCreate 11: ")
                .append(isTablet).append(" ").append(dm.densityDpi).append(" ").append(dm.density)
                .append(" ").append(dm.widthPixels).append(" ").append(dm.heightPixels).toString());

        uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        // HomeActivity.isTvMode decides between TV and phone layouts here and for each adapter
        // created later, using the same density.
        if (HomeActivity.isTvMode(uiModeManager, dm.densityDpi))
            setContentView(R.layout.activity_on_exo_tv_player_tv);
        else
            setContentView(R.layout.activity_on_exo_tv_player);

        // All three options are later compared against "yes"; the empty defaults mean plain URLs
        // and no redirect probe.
        SharedPreferences sharedPreferences = getSharedPreferences("backgroundPref", MODE_PRIVATE);
        followRedirects = sharedPreferences.getString("more_options_manage_drill", "");
        useLivePath = sharedPreferences.getString("more_options_use_format", "");
        useM3u8Format = sharedPreferences.getString("more_options_use_m3u_format", "");
        errorRetries = 0;
        playbackActive = true;

        // Tablets also hide the action bar and system UI; other devices only get the two window
        // flags.
        if (isTablet) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(8);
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
        Log.d("OExoTvPlayerAct", "metrics density: " + metrics.density);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // snap the reported display size to the nearest standard resolution
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        Log.d("OExoTvPlayerAct", "Height: " + screenHeight);
        // Example: a reported height of 1200 becomes 1080 and 700 becomes 720; 800 lies outside
        // both open ranges and stays 800.
        int height = screenHeight;
        if (height > 1000 && height < 1400)
            screenHeight = 1080;
        else if (height > 650 && height < 800)
            screenHeight = 720;

        screenWidth = windowManager.getDefaultDisplay().getWidth();
        Log.d("OExoTvPlayerAct", "Width: " + screenWidth);
        // Example: a width of 1900 becomes 1920 and 1300 becomes 1280; 2000 or 1200 match neither
        // open range and stay as they are.
        int width = screenWidth;
        if (width > 1850 && width < 2000)
            screenWidth = 1920;
        else if (width > 1200 && width < 1350)
            screenWidth = 1280;

        catChanLayout = (RelativeLayout) findViewById(R.id.cat_chan_layout);

        // The search button starts invisible; SearchButtonDelayedTask is posted 1300 ms later, and
        // the click and key listeners are given the activity.
        try {
            searchButton = (Button) findViewById(R.id.search_button);
            searchButton.setVisibility(View.INVISIBLE);
            new Handler().postDelayed(new SearchButtonDelayedTask(this), 1300);
            searchButton.setOnClickListener(new SearchButtonClickListener(this));
            searchButton.setOnKeyListener(new SearchButtonKeyListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView programText = (TextView) findViewById(R.id.viewing_channel_program);
        viewingChannelText = (TextView) findViewById(R.id.viewing_channel_text);
        channelInfoLayout = findViewById(R.id.channel_info_layout);
        channelLogo = (ImageView) findViewById(R.id.channel_full_logo);
        channelFullName_tv = (TextView) findViewById(R.id.channel_full_name);
        TextView channelFullProgram_tv = (TextView) findViewById(R.id.channel_full_program);
        TextView currentProgramDateTime_tv = (TextView) findViewById(R.id.current_program_date_time);
        TextView channelNextFullProgram_tv = (TextView) findViewById(R.id.channel_next_full_program);
        TextView nextProgramDateTime_tv = (TextView) findViewById(R.id.next_program_date_time);

        // Progress runs from 0 to 100; playChannel resets it to 0.
        channelInfoProgress = (SeekBar) findViewById(R.id.progressBar2);
        channelInfoProgress.setProgress(0);
        channelInfoProgress.setMax(100);
        okKeyEnabled = true;

        TextView secForwardText = (TextView) findViewById(R.id.sec_forward);
        ((LinearLayout) findViewById(R.id.forward_backward_layout)).setVisibility(View.GONE);

        // The account copied from ApiConfig goes into every stream URL that playChannel builds.
        try {
            userName = ApiConfig.userName;
            password = ApiConfig.password;
            favouritesMode = false;
            shouldPlay = true;
            categorySelectionEnabled = false;

            if (favouriteStore == null)
                favouriteStore = new FavouritesStore(this);

            historyStore = new HistoryStore(this);
            playbackStore = new LastChannelStore(this);
            // "no" rebuilds categoryChannelIds without notifying the adapter, which does not exist
            // until restoreLastChannel or a loader creates it.
            refreshFavouriteNames("no");

            videoSurface = (SurfaceView) findViewById(R.id.surfaceView);
            Log.d("OExoTvPlayerAct", "onCreate: " + screenWidth * 9 / 16);
            videoSurface.clearFocus();
            videoSurface.setFocusable(false);
            videoSurface.setOnClickListener(new VideoSurfaceClickListener());

            categoryList = (ListView) findViewById(R.id.cat_list);
            channelList = (ListView) findViewById(R.id.chan_list);
            sampleImage = (ImageView) findViewById(R.id.sample_img);
            resolutionText = (TextView) findViewById(R.id.channel_resolution);
            videoViewLayout = (RelativeLayout) findViewById(R.id.video_view_rl);

            try {
                new Handler().postDelayed(clockRunnable, 20000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Key listener for the category list. Every key renews the overlay, DPAD center down
            // and up toggle okKeyEnabled, and DPAD right moves focus to the first channel. It
            // returns false, so the list still handles each key itself.
            categoryList.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    showCatChanLayout();
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                        okKeyEnabled = false;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_UP) {
                        okKeyEnabled = true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                        try {
                            // keep the search button from taking the focus while moving to the channel list
                            searchButton.setFocusable(false);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run()
                                {
                                    searchButton.setFocusable(true);
                                }
                            }, 500);

                            channelList.setSelection(0);
                            channelList.requestFocus();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }
            });

            // Mirrors the category list listener; DPAD left moves focus back to the category list.
            channelList.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    showCatChanLayout();
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                        okKeyEnabled = false;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_UP) {
                        okKeyEnabled = true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                        try {
                            categoryList.requestFocus();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }
            });

            if (HomeActivity.isTvMode(uiModeManager, metrics.densityDpi))
                categoryList.setAdapter(new TvCategoryAdapter(this, MovieCatalog.categoryNames(), 1));
            else
                categoryList.setAdapter(new CategoryAdapter(this, MovieCatalog.categoryNames(), 0));

            // Moving the category selection does not load at once. It records the time and, if no
            // load is queued, queues categoryLoadRunnable and shows the sample image; the very
            // first call only enables later ones.
            categoryList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        Log.d("OExoTvPlayerAct", "onItemSelected: catlist...");
                        if (categorySelectionEnabled) {
                            selectedCategoryIndex = position;

                            // categoryLoadRunnable loads the channels once the selection has settled
                            if (sampleImage.getVisibility() == View.VISIBLE) {
                                // A load is already queued while the sample image is visible, so
                                // only the timestamp moves, which pushes that load back.
                                lastCategoryChangeTime = SystemClock.uptimeMillis();
                            } else {
                                sampleLoaded = false;
                                new Handler().postDelayed(categoryLoadRunnable, 100);
                                lastCategoryChangeTime = SystemClock.uptimeMillis();
                                sampleImage.setVisibility(View.VISIBLE);
                            }
                        }
                        categorySelectionEnabled = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });

            // Plays the clicked channel, unless a long press is in progress or the click is on the
            // channel already playing, which instead toggles the overlay and the info bar.
            channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        if (longPressActive)
                            return;

                        Channel channel = channels.get(position);
                        playbackActive = true;

                        if (channel != null && currentChannel != null) {
                            // && binds tighter than ||, so a match is either equal numbers with
                            // the current name containing the clicked name, or equal names
                            // ignoring case. Example: current "5"/"Sport HD" and clicked
                            // "5"/"Sport" counts as already playing.
                            String number = currentChannel.number;
                            // the clicked channel is already playing
                            if (number != null && number.equalsIgnoreCase(channel.number)
                                    && currentChannel.name.toLowerCase().contains(channel.name.toLowerCase())
                                    || currentChannel.name.equalsIgnoreCase(channel.name)) {
                                toggleCatChanLayout("from ch click");
                                toggleChannelInfo(ONExoTvPlayerActivity.this);
                                return;
                            }
                        }

                        // The index is set before playing so that DPAD up/down step from the
                        // clicked row.
                        currentChannelIndex = position;
                        playChannel(channels.get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Moving the selection only updates the channel name label; playing needs a click.
            channelList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        Channel channel = channels.get(position);
                        viewingChannelText.setText(channel.name);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });

            // Opens a dialog to add or remove the pressed channel from favourites, or to remove it
            // from history when the History list is open. The dialog is not cancelable, so only OK
            // or cancel close it, and both reset longPressActive.
            channelList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    longPressActive = true;

                    // Favourites are offered only outside adult categories (by isAdultCategory, as
                    // in playChannel). Refused long presses fall through to the toast below.
                    if (!isAdultCategory(selectedCategoryName)) {

                        Channel channel = channels.get(position);
                        if (channel != null) {
                            selectedChannelName = channel.name;

                            final Dialog dialog = new Dialog(ONExoTvPlayerActivity.this);
                            View dialogView = getLayoutInflater().inflate(R.layout.app_fav_dialog, null);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(dialogView);
                            try {
                                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            TextView favText = (TextView) dialogView.findViewById(R.id.fav_text);
                            Button ok = (Button) dialogView.findViewById(R.id.dialog_okay);
                            Button cancel = (Button) dialogView.findViewById(R.id.dialog_cancel);

                            // History mode is checked before favourites mode; every loader sets
                            // the two flags as a pair, so at most one is true.
                            if (historyMode) {
                                ok.setText(getResources().getString(R.string.remove));
                                favText.setText(getResources().getString(R.string.do_you_want_to_remove_channels)
                                        + selectedChannelName + getResources().getString(R.string.from_recents));
                                dialog.setCancelable(false);

                                ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // Removes the prefixed key and rebuilds the history
                                            // list in place, last stored entry first, so the
                                            // adapter shows the change at once.
                                            historyStore.remove(ApiConfig.channelKeyPrefix + selectedChannelName);
                                            channels.clear();

                                            Vector<String> histories = historyStore.getAll();
                                            for (int i = histories.size() - 1; i >= 0; i--) {
                                                String hist_d = histories.get(i);
                                                if (hist_d.startsWith(ApiConfig.channelKeyPrefix)
                                                        && Channel.byName.get(hist_d.substring(ApiConfig.channelKeyPrefix.length())) != null) {
                                                    channels.add(Channel.byName.get(hist_d.substring(ApiConfig.channelKeyPrefix.length())));
                                                }
                                            }

                                            channelAdapter.notifyDataSetChanged();
                                            channelList.invalidate();
                                            channelList.setSelection(0);

                                            longPressActive = false;
                                            if (dialog.isShowing())
                                                dialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else if (favouritesMode) {
                                ok.setText(getResources().getString(R.string.remove));
                                favText.setText(getResources().getString(R.string.do_you_want_to_remove_channels)
                                        + selectedChannelName + getResources().getString(R.string.from_favourites));
                                dialog.setCancelable(false);

                                ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // Removes the favourite, then rebuilds channels and
                                            // categoryChannelIds from what is left in the store.
                                            favouriteStore.remove(ApiConfig.channelKeyPrefix + selectedChannelName);
                                            channels.clear();
                                            MovieCatalog.categoryChannelIds.clear();

                                            for (String fav_d : favouriteStore.getAll()) {
                                                if (fav_d.startsWith(ApiConfig.channelKeyPrefix)
                                                        && Channel.byName.get(fav_d.substring(ApiConfig.channelKeyPrefix.length())) != null) {
                                                    channels.add(Channel.byName.get(fav_d.substring(ApiConfig.channelKeyPrefix.length())));
                                                    MovieCatalog.categoryChannelIds.add(Channel.byName.get(fav_d.substring(ApiConfig.channelKeyPrefix.length())).name);
                                                }
                                            }

                                            Log.d("OExoTvPlayerAct", "onClick: " + channels.size());
                                            channelAdapter.notifyDataSetChanged();
                                            channelList.invalidate();
                                            categoryList.clearFocus();
                                            Toast.makeText(getBaseContext(), getResources().getString(R.string.removed_from_favourites), Toast.LENGTH_LONG).show();

                                            longPressActive = false;
                                            if (dialog.isShowing())
                                                dialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                // In a regular category the OK button toggles: its label reads
                                // remove when the prefixed name is already stored and add
                                // otherwise.
                                Vector<String> favourites = favouriteStore.getAll();
                                if (favourites.contains(ApiConfig.channelKeyPrefix + selectedChannelName)) {
                                    ok.setText(getResources().getString(R.string.remove));
                                    favText.setText(getResources().getString(R.string.do_you_want_to_remove_channels)
                                            + selectedChannelName + getResources().getString(R.string.from_favourites));
                                } else {
                                    ok.setText(getResources().getString(R.string.add));
                                    favText.setText(getResources().getString(R.string.do_you_want_to_add_channel)
                                            + selectedChannelName + getResources().getString(R.string.to_favourite));
                                }
                                dialog.setCancelable(false);

                                ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            String message;
                                            // Membership is checked again at click time rather
                                            // than reusing the label's check;
                                            // refreshFavouriteNames("yes") then rebuilds
                                            // categoryChannelIds and redraws the list.
                                            if (favouriteStore.getAll().contains(ApiConfig.channelKeyPrefix + selectedChannelName)) {
                                                favouriteStore.remove(ApiConfig.channelKeyPrefix + selectedChannelName);
                                                message = getResources().getString(R.string.removed_from_favourites);
                                            } else {
                                                Log.d("PlayerTrace", "channel is added to Db " + ApiConfig.channelKeyPrefix.length() + " "
                                                        + ApiConfig.channelKeyPrefix + selectedChannelName);
                                                favouriteStore.add(ApiConfig.channelKeyPrefix + selectedChannelName);
                                                message = getResources().getString(R.string.added_to_favourites);
                                            }
                                            Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
                                            refreshFavouriteNames("yes");

                                            longPressActive = false;
                                            if (dialog.isShowing())
                                                dialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        longPressActive = false;
                                        if (dialog.isShowing())
                                            dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            dialog.show();
                        }
                        return false;
                    }

                    // Reached only for adult categories: the press is refused with a toast, and
                    // longPressActive clears after 800 ms, blocking channel clicks until then.
                    Toast.makeText(ONExoTvPlayerActivity.this, getResources().getString(R.string.cannot_add_to_fav), Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run()
                        {
                            longPressActive = false;
                        }
                    }, 800);
                    return true;
                }
            });

            // Same category switch as categoryLoadRunnable, but applied at once on a click, with
            // no settle delay and no sample image.
            categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        selectedCategoryIndex = position;
                        channels.clear();

                        if (position == 0) {
                            // favourites
                            selectedCategoryId = "0";
                            selectedCategoryName = "Favourite";

                            MovieCatalog.categoryChannelIds.clear();

                            favouritesMode = true;
                            historyMode = false;

                            for (String fav_d : favouriteStore.getAll()) {
                                try {
                                    if (fav_d.startsWith(ApiConfig.channelKeyPrefix)
                                            && Channel.byName.get(fav_d.substring(ApiConfig.channelKeyPrefix.length())) != null) {
                                        channels.add(Channel.byName.get(fav_d.substring(ApiConfig.channelKeyPrefix.length())));
                                        MovieCatalog.categoryChannelIds.add(Channel.byName.get(fav_d.substring(ApiConfig.channelKeyPrefix.length())).name);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            channelAdapter.notifyDataSetChanged();
                            channelList.invalidate();
                            channelList.setSelection(0);
                        } else if (position == 1) {
                            // recents
                            selectedCategoryId = "1";
                            selectedCategoryName = "History";

                            favouritesMode = false;
                            historyMode = true;

                            Vector<String> histories = historyStore.getAll();
                            for (int i = histories.size() - 1; i >= 0; i--) {
                                String hist_d = histories.get(i);
                                if (hist_d.startsWith(ApiConfig.channelKeyPrefix)
                                        && Channel.byName.get(hist_d.substring(ApiConfig.channelKeyPrefix.length())) != null) {
                                    channels.add(Channel.byName.get(hist_d.substring(ApiConfig.channelKeyPrefix.length())));
                                }
                            }

                            channelAdapter.notifyDataSetChanged();
                            channelList.invalidate();
                            channelList.setSelection(0);
                        } else {
                            favouritesMode = false;
                            historyMode = false;
                            Log.d("OExoTvPlayerAct", "run: else called...");
                            // Position 2 maps to categories.get(0), position 3 to get(1), and so
                            // on.
                            Category selectedCategory = MovieCatalog.categories.get(position - 2);
                            selectedCategoryId = selectedCategory.id;
                            selectedCategoryName = selectedCategory.name;

                            // The list stays empty until the PIN dialog accepts the code, since
                            // channels was cleared above.
                            if (isAdultCategory(selectedCategory.name)) {
                                showLockDialog(selectedCategory);
                            } else {
                                channels.addAll(selectedCategory.channels);
                                channelAdapter.notifyDataSetChanged();
                                channelList.invalidate();
                                channelList.setSelection(0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The overlay is hidden first so that showCatChanLayout takes its show branch and
            // starts the 11000 ms hide timer.
            catChanLayout.setVisibility(View.GONE);
            showCatChanLayout();
            // Runs after all listeners and stores exist, since it selects rows, focuses lists and
            // may start playback.
            restoreLastChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onDestroy()
    {
        // Also stops clockRunnable from rescheduling and makes any StreamLoader still posting back
        // return without touching the player.
        isDestroyed = true;
        // A queued retry would build a player that nothing releases.
        handler.removeCallbacks(retryRunnable);

        // player is set to null after its two calls, so listener code that requires a non-null
        // player skips its work afterwards.
        if (player != null) {
            player.Q();
            player.I();
            player = null;
        }

        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("OExoTvPlayerAct", "onActivityResult req=" + requestCode + ", res=" + resultCode);

        // Only this request code restarts the current channel when the other screen returns.
        if (requestCode == 12219) {
            shouldPlay = true;
            playChannel(currentChannel);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // With the overlay hidden, DPAD up plays the next entry in channels and shows the info
        // bar; at the last index it replays the current channel. Example: index 4 of 10 plays
        // index 5, while index 9 replays. With the overlay open this branch does nothing and the
        // key reaches super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
        {
            if (catChanLayout.getVisibility() == View.GONE){


                try
                {
                    playbackActive = true;
                    Channel upChannel;
                    if (currentChannelIndex + 1 < channels.size())
                    upChannel = channels.get(++currentChannelIndex);
                    else
                    upChannel = currentChannel;

                    playChannel(upChannel);

                    if (channelInfoLayout.getVisibility() == View.VISIBLE)
                    {
                        infoShownTime = SystemClock.uptimeMillis();
                    }
                    else
                    {
                        infoHidden = false;
                        new Handler().postDelayed(infoHideRunnable, 1000);
                        infoShownTime = SystemClock.uptimeMillis();

                        channelInfoLayout.setVisibility(View.VISIBLE);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
        {
            // DPAD down steps back: index 5 plays index 4, and at index 0 the current channel is
            // replayed.
            if (catChanLayout.getVisibility() == View.GONE)
            {

                try
                {
                    playbackActive = true;
                    Channel downChannel;
                    if (currentChannelIndex - 1 >= 0)
                    downChannel = channels.get(--currentChannelIndex);
                    else
                    downChannel = currentChannel;

                    playChannel(downChannel);

                    if (channelInfoLayout.getVisibility() == View.VISIBLE)
                    {
                        infoShownTime = SystemClock.uptimeMillis();
                    }
                    else
                    {
                        infoHidden = false;
                        new Handler().postDelayed(infoHideRunnable, 1000);
                        infoShownTime = SystemClock.uptimeMillis();

                        channelInfoLayout.setVisibility(View.VISIBLE);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back closes one layer per press: first the overlay, then the info bar, then a toast,
            // and a second press within 3000 ms finishes. These paths return true, so the key is
            // consumed here.
            try
            {
                if (catChanLayout.getVisibility() == View.VISIBLE)
                {
                    controlsHidden = true;
                    catChanLayout.setVisibility(View.GONE);
                }
                else if (channelInfoLayout.getVisibility() == View.VISIBLE)
                {
                    try
                    {
                        if(channelInfoLayout != null)
                            channelInfoLayout.setVisibility(View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    infoHidden = true;
                }
                else
                {
                    if (backPressedOnce) {
                        finish();
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.press_back_again_to_exit), Toast.LENGTH_SHORT).show();
                        backPressedOnce = Boolean.TRUE;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run()
                            {
                                backPressedOnce = Boolean.FALSE;
                            }
                        }, 3000);
                    }
                }
                return true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && okKeyEnabled)
        {
            // DPAD center toggles the overlay only when no list handled the press (okKeyEnabled)
            // and no long-press dialog is open; during a long press it is swallowed.
            try
            {
                if(longPressActive == true)
                {
                    return true;
                }

                toggleCatChanLayout("from dpad ok");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Hides the overlay if it is visible. Otherwise it hides the info bar, shows the overlay with
     * a new hide timer and focuses the channel list on the playing channel, or the category list
     * when channels is empty. from is only logged.
     */
    public final void toggleCatChanLayout(String from)
    {
        try {
            Log.d("OExoTvPlayerAct", "toggleCatChanLayout: "+from);
            if (catChanLayout.getVisibility() == View.VISIBLE) {
                controlsHidden = true;
                catChanLayout.setVisibility(View.GONE);

            } else {
                try
                {
                    if(channelInfoLayout != null)
                        channelInfoLayout.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                infoHidden = true;
                // The overlay is still GONE here, so showCatChanLayout takes its show branch, sets
                // controlsHidden back to false and posts the hide timer.
                controlsHidden = true;
                showCatChanLayout();
                catChanLayout.setVisibility(View.VISIBLE);

                if(channels.isEmpty())
                    categoryList.requestFocus();
                else {
                    // An index past the end, left from a longer list, is not selected, but focus
                    // still moves to the channel list.
                    if (currentChannelIndex < channels.size())
                    channelList.setSelection(currentChannelIndex);
                    channelList.requestFocus();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds categoryChannelIds from the stored favourites that still resolve to channels; only
     * "yes", in any case, also redraws the channel list.
     */
    public final void refreshFavouriteNames(String refresh)
    {
        try {
            if (null != favouriteStore) {

                MovieCatalog.categoryChannelIds.clear();

                Log.d("OExoTvPlayerAct", "updateFavouriteChNameList: clear...");

                Vector<String> favourites = favouriteStore.getAll();
                for(String fav_d : favourites)
                {
                    try
                    {
                        if (fav_d.startsWith(ApiConfig.channelKeyPrefix))
                        {
                            if (Channel.byName.get(fav_d.substring(ApiConfig.channelKeyPrefix.length())) != null) {
                                MovieCatalog.categoryChannelIds.add(Channel.byName.get(fav_d.substring(ApiConfig.channelKeyPrefix.length())).name);

                                Log.d("OExoTvPlayerAct", "updateFavouriteChNameList: please...");
                            }
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            if(refresh.equalsIgnoreCase("yes"))
            {
                Log.d("OExoTvPlayerAct", "updateFavouriteChIdsList: called... "+ MovieCatalog.categoryChannelIds.size());

                channelAdapter.notifyDataSetChanged();
                channelList.invalidate();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Asks for text and replaces channels with each catalog channel whose name contains it,
     * ignoring case, skipping channels whose category is unknown or adult. Example: "news" matches
     * "World NEWS HD". Empty text shows a toast and keeps the dialog open.
     */
    public final void showSearchDialog(){
        try{
            final Dialog dialog = new Dialog(this);
            View view;

            if (HomeActivity.isTvMode(uiModeManager, dm.densityDpi)){
                view = getLayoutInflater().inflate(R.layout.live_tv_search_dialog, null);
            } else {
                view = getLayoutInflater().inflate(R.layout.live_search_dialog, null);
            }

            final EditText editTextSearchText = (EditText) view.findViewById(R.id.search_et);
            Button ok = (Button) view.findViewById(R.id.search_ok_button);
            Button cancel = (Button) view.findViewById(R.id.search_cancel_button);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(view);
            try {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (editTextSearchText != null && editTextSearchText.getText().toString().isEmpty()) {
                        Toast.makeText(ONExoTvPlayerActivity.this, getResources().getString(R.string.no_text_found_to_search), Toast.LENGTH_SHORT).show();
                    } else {
                        if (dialog.isShowing())
                            dialog.dismiss();

                        String searchText = editTextSearchText.getText().toString();
                        try {
                            if (searchText.length() != 0) {
                                channels.clear();

                                // search every channel outside the adult categories
                                HashMap<?, ?> categoryMap = Category.byId;
                                // With Category.byId null or empty no channel is checked, and the
                                // cleared list stays empty.
                                if (categoryMap != null && categoryMap.size() > 0) {
                                    for (Channel channel : MovieCatalog.allChannels) {
                                        Category category = Category.findById(channel.categoryId);
                                        if (category != null) {
                                            String name = category.name;
                                            if (name != null && !isAdultCategory(name)
                                                    && channel.name.toLowerCase().contains(searchText.toLowerCase())) {
                                                channels.add(channel);
                                            }
                                        }
                                    }
                                }

                                channelAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });



            cancel.setOnClickListener(new SearchDialogDismissListener(dialog));

            dialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the PIN dialog for an adult category; only a code equal to ApiConfig.parentalPin adds
     * its channels. A wrong or empty code keeps the dialog open with a toast, and cancel leaves
     * channels empty, as the caller cleared it.
     */
    public final void showLockDialog(final Category category){
        try{
            final Dialog dialog = new Dialog(this);

            View view = getLayoutInflater().inflate(R.layout.lock_dialog, null);
            final EditText editTextLock = (EditText) view.findViewById(R.id.lock_et);
            Button ok = (Button) view.findViewById(R.id.lock_ok_button);
            Button cancel = (Button) view.findViewById(R.id.lock_cancel_button);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(view);
            try {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!editTextLock.getText().toString().isEmpty()){
                        if (ApiConfig.parentalPin.equals(editTextLock.getText().toString())){

                            channels.addAll(category.channels);
                            channelAdapter.notifyDataSetChanged();
                            channelList.invalidate();
                            channelList.setSelection(0);

                            if (dialog.isShowing())
                                dialog.dismiss();
                        }else{
                            Toast.makeText(ONExoTvPlayerActivity.this, getResources().getString(R.string.incorrect_pin), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ONExoTvPlayerActivity.this, getResources().getString(R.string.field_cannot_empty), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            cancel.setOnClickListener(new LockDialogDismissListener(dialog));

            dialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Case-insensitive substring test, so "Adult Movies" and "XXX Night" match while "Kids" does
     * not; any name that merely contains adult, xxx, 18+ or porn counts. A null name is caught and
     * reported as false.
     */
    public static boolean isAdultCategory(String categoryName) {
        try {

            // Check for specific keywords related to adult categories
            return categoryName.toLowerCase().contains("adults") ||
                    categoryName.toLowerCase().contains("adult") ||
                    categoryName.toLowerCase().contains("xxx") ||
                    categoryName.toLowerCase().contains("18+") ||
                    categoryName.toLowerCase().contains("porn");


        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return false;
    }


    /**
     * Stops playback on leaving the screen: shouldPlay goes false and the player is dropped, so
     * the next StreamLoader to run builds a new one through initPlayer.
     */
    @Override
    public final void onStop() {
        super.onStop();

        try {

            shouldPlay = false;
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
     * Coming back replays the current channel, except when the category name equals "FOR ADULTS"
     * or "ADULTS" ignoring case, which reloads the first category instead.
     */
    @Override
    public final void onRestart(){
        super.onRestart();
        try{

            if (currentChannel != null && null != selectedCategoryName)
            {
                if(selectedCategoryName.equalsIgnoreCase("FOR ADULTS") ||
                        selectedCategoryName.equalsIgnoreCase("ADULTS")){
                    loadFirstCategory();

                }else{
                    // re-play current channel
                    shouldPlay = true;
                    playChannel(currentChannel);
                }
            }
            else
            {
                // With no category name, a current channel still replays.
                if(currentChannel != null) {
                    shouldPlay = true;
                    playChannel(currentChannel);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Only allows playback again; starting it is left to onRestart or a new channel.
     */
    @Override
    public final void onResume() {
        super.onResume();

        shouldPlay = true;

    }

    /**
     * Records a channel in the history store unless the current category is adult (by
     * isAdultCategory, as in playChannel). A name already present is not added again, so its
     * position stays where it was first added. A null category name records nothing.
     */
    public final void addToHistory(String name)
    {
        try{
            if(null == historyStore || null == selectedCategoryName || isAdultCategory(selectedCategoryName))
                return;

            Vector<String> hist = historyStore.getAll();

            if (!hist.contains(ApiConfig.channelKeyPrefix + name))
            {
                historyStore.add(ApiConfig.channelKeyPrefix + name);
            }

        }catch(Exception e){
            e.printStackTrace();
        }



    }

    /**
     * Builds the player on videoSurface and attaches two listeners: one follows playback state and
     * errors to drive retries, the other lists the audio, video and text tracks. StreamLoader
     * calls it whenever player is null, so each session after onStop gets a new player.
     */
    public final void initPlayer() {
        g4.a_2.c_2 bandwidthMeter = new g4.a_2.c_2();
        trackSelector = new g4.c_2(bandwidthMeter);

        s2.e_2 loadControl = new s2.e_2();

        player = s2.i_2.a(this, new s2.g_2(this), trackSelector, loadControl);
        player.K();

        player.O(videoSurface);

        player.q(new f0_2.a_2() {

            @Override
            public void p(d0_2 trackGroups) {

            }
            // Per the inline notes, state 2 queues a replay after retryDelayMs, 3 cancels it and
            // clears the error count, and 4 queues a replay. A stream that stays buffering for
            // 9000 ms without reaching 3 is therefore restarted through playChannel.
            @Override
            public void f(boolean playWhenReady, int playbackState)
            {

                if (playbackState == 2) // buffering
                {

                    if (null != player && null != currentChannel)
                    {
                        Log.d("OExoTvPlayerAct", "state buffer...: ");

                        // postDelayed does not remove an earlier post, so each entry into state 2
                        // queues its own replay; the next state 3 or playChannel call removes them
                        // all.
                        handler.postDelayed(retryRunnable, retryDelayMs);
                    }
                }

                else if (playbackState == 3) // ready
                {

                    errorRetries = 0;

                    handler.removeCallbacks(retryRunnable);

                    // The loading layout over the video is hidden once the stream is ready.
                    if(videoViewLayout != null)
                        videoViewLayout.setVisibility(View.GONE);

                    if (null != player && null != resolutionText)
                    {
                        try
                        {
                            // Example: values 1920 and 1080 give the label "1920 x 1080".
                            int getVideoSizeWidth = player.o.q;
                            int getVideoSizeHeight = player.o.r;

                            ONExoTvPlayerActivity.this.videoResolution = getVideoSizeWidth + " x " + getVideoSizeHeight;
                            resolutionText.setText(videoResolution);

                            try{

                                if (currentChannel != null){

                                    ResolutionHelper.fromWidth(getVideoSizeWidth);

                                    if(currentChannel.name.contains("HEVC"))
                                    {
                                    }

                                }
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                else if (playbackState == 4) // ended
                {
                    if (null != player && null != currentChannel)
                    {
                        Log.d("OExoTvPlayerAct", "state end...: ");

                        handler.postDelayed(retryRunnable, retryDelayMs);
                    }
                }
            }

            @Override
            public void d() {

            }

           @Override
           public void k(int repeatMode) {}

           // Each call while playback is active counts one error. At 0 it shows the info bar for
           // 2000 ms and queues a replay after 8000 ms. At 1 it gives up: it clears playbackActive
           // so queued retries do nothing, resets the count and shows the stream error toast.
           @Override
           public void q(s2.h error) {
               Log.e("OExoTvPlayerAct", "onPlayerError: called " + errorRetries +" "+ playbackActive );
               try {
                   if (!playbackActive)
                       return;

                   if (null != player && null != currentChannel) {

                       if (errorRetries++ < 1) {

                           playbackActive = true;

                           if (channelInfoLayout.getVisibility() == View.GONE) {
                               channelInfoLayout.setVisibility(View.VISIBLE);

                               new Handler().postDelayed(new Runnable() {
                                   @Override
                                   public void run() {
                                       channelInfoLayout.setVisibility(View.GONE);
                                   }
                               }, 2000);

                           }

                           handler.postDelayed(retryRunnable, 8000);

                       } else {
                           playbackActive = false;
                           handler.removeCallbacks(retryRunnable);
                           errorRetries = 0;
                           Toast.makeText(ONExoTvPlayerActivity.this, getResources().getString(R.string.stream_error), Toast.LENGTH_LONG).show();
                       }
                   }
               } catch (Exception e) {
                   e.printStackTrace();
               }
           }


            @Override
            public void l(l0_2 timeline, int reason) {
            }
            @Override
            public void y(boolean isLoading) {}

            @Override
            public void j(boolean shuffleModeEnabled) {

            }

            @Override
            public void r(int mediaItemIndex) {

            }

            @Override
            public void E(q3.x_2 trackGroups, g4.j_2 trackSelections) {

            }
        });

        // In this callback the error count and pending retry are cleared, the loading layout is
        // hidden and the track lists are rebuilt from the mapped track info in trackSelector.
        player.F(new l4.h() {
            @Override
            public void c() {
                Log.e("OExoTvPlayerAct", "play" );

                errorRetries = 0;

                handler.removeCallbacks(retryRunnable);

                if(videoViewLayout != null)
                    videoViewLayout.setVisibility(View.GONE);

                g4.e_2.a_2 mappedTrackInfo = trackSelector.c;

                textTracks = new ArrayList<>();
                audioTracks = new ArrayList<>();
                videoTracks = new ArrayList<>();

                if (mappedTrackInfo != null) {

                    // Loops over renderer index i, group j and format k; player.y(i) sorts each
                    // format into audio (1), video (2) or text (3) by its renderer.
                    for (int i = 0; i < mappedTrackInfo.a; i++) {
                        q3.x_2 trackGroupArray = mappedTrackInfo.c[i];
                        for (int j = 0; j < trackGroupArray.d; j++) {
                            w trackGroup = trackGroupArray.e[j];
                            for (int k = 0; k < trackGroup.d_4; k++) {
                                s2.w format = trackGroup.e[k];

                                switch (player.y(i)) {
                                    case 1: // audio
                                        audioTracks.add(new TrackOption(j, trackGroupArray, i,
                                                format.D));
                                        break;
                                    case 2: // video
                                        videoTracks.add(new TrackOption(j, trackGroupArray, i,
                                                String.valueOf(format.h)));
                                        break;
                                    case 3: // text
                                        if (format.l.equals("application/cea-608")) // CC tracks are not listed
                                            continue;
                                        textTracks.add(new TrackOption(j, trackGroupArray, i,
                                                format.D));
                                        break;
                                    default:
                                        break;

                                }

                            }

                        }

                    }

                    // When any text track exists, an extra entry with group -1 and no group array
                    // is put first.
                    if (textTracks.size() > 0)
                        textTracks.add(0, new TrackOption(-1, null, -1, "dddddd"));
                }


            }

            @Override
            public void A(int width, int height) {


            }

            @Override
            public void b(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            }
        });
    }

    /**
     * Resolves a stream URL off the UI thread, optionally following one redirect, then posts back
     * to build the media source and start the player. Each playChannel creates one and stores it
     * in streamLoader, and only the loader still stored there may touch the player.
     */
    public final class StreamLoader implements Runnable {

        public ONExoTvPlayerActivity activity;
        public String __url;


        @Override
        public void run() {
            // With followRedirects "yes", one request is made with redirects off, and a 301, 302
            // or 303 replaces the URL with its Location header. A 200, any other status or any
            // exception keeps the original URL, and only one hop is followed.
            if (followRedirects.equals("yes")){

                String realURL = __url;
                HttpURLConnection httpURLConnection = null;
                try {
                    URL url = null;

                    url = new URL(__url);

                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestProperty("User-Agent", "cardimumtea");
                    httpURLConnection.setInstanceFollowRedirects(false); // Make the logic below easier to detect redirections
                    httpURLConnection.connect();

                    httpURLConnection.setReadTimeout(5000);
                    int status = httpURLConnection.getResponseCode();
                    Log.v("OExoTvPlayerAct", " - Status: "+status);
                    String redirectURL = __url;
                    switch (status) {
                        case HttpURLConnection.HTTP_OK:
                            break;
                        case HttpURLConnection.HTTP_MOVED_PERM:
                        case HttpURLConnection.HTTP_MOVED_TEMP:
                        case HttpURLConnection.HTTP_SEE_OTHER:
                            // Get redirection URL from 'Location' header field and redirect
                            redirectURL = httpURLConnection.getHeaderField("Location");
                            // If the Location value is a relative path, then adding the current URL beforehand
                            if (redirectURL.startsWith("/")) {
                                // A relative Location gets the request's protocol and authority
                                // put in front, so only the path comes from the header.
                                redirectURL = url.getProtocol() + "://" + url.getAuthority() + redirectURL;
                            }
                            break;
                        default:
                            Log.d("OExoTvPlayerAct", "- default call...");
                            break;

                    }

                    realURL = redirectURL;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (httpURLConnection != null) httpURLConnection.disconnect();
                }

                __url = realURL;
            }
            // Playback work runs on the UI thread, where playChannel also runs, so the
            // streamLoader check below cannot race with a newer playChannel call.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    String urlToUse = __url;
                    // A loader whose result arrives after a newer channel was chosen, or after
                    // onDestroy, returns without touching the player.
                    if (isDestroyed || streamLoader != StreamLoader.this)
                        return;

                    try{

                        ONExoTvPlayerActivity playerContext = ONExoTvPlayerActivity.this;

                        // Recreated here after onStop released it.
                        if (player == null)
                            playerContext.initPlayer();

                        // stop the previous stream before loading the new one
                        player.Q();

                        // The client built here uses SystemHostnameVerifier for hostname checks
                        // and is passed, with the other factory, into the factory that every media
                        // source below reads through.
                        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                        clientBuilder.hostnameVerifier(new SystemHostnameVerifier());
                        OkHttpClient customOkHttp = clientBuilder.build();
                        m defaultHttpDataSourceFactory = new m();
                        y2.b_2 okHttpDataSourceFactory = new y2.b_2(customOkHttp);
                        o_2 cacheDataSourceFactory = new o_2(playerContext, defaultHttpDataSourceFactory, okHttpDataSourceFactory);

                        z2.e_2 extractorsFactory = new z2.e_2();
                        extractorsFactory.a();
                        Uri uri = Uri.parse(urlToUse);
                        // The source type comes from the last path segment. Names containing m3u8
                        // or m3u, all lower or all upper case, load as HLS, mpd or MPD as DASH,
                        // and anything else, such as 123.ts, as a progressive stream.
                        String ext = uri.getLastPathSegment();

                        q3.a_2 videoSource = null;
                        if (ext.contains("m3u8") || ext.contains("m3u") || ext.contains("M3U8") || ext.contains("M3U")) {
                            v3.c_2 playlistParser = new v3.c_2();
                            HlsMediaSource.Factory factory = new HlsMediaSource.Factory(cacheDataSourceFactory);
                            factory.a(playlistParser);

                            videoSource = factory.createMediaSource(Uri.parse(urlToUse));
                        }
                        else if (ext.contains("mpd") || ext.contains("MPD"))
                        {
                            DashMediaSource.Factory dashMediaSource = new DashMediaSource.Factory(cacheDataSourceFactory);
                            videoSource = dashMediaSource.createMediaSource(Uri.parse(urlToUse));
                        }
                        else {
                            z2.e_2 extractors = new z2.e_2();
                            p progressiveFactory = new p();
                            uri = Uri.parse(urlToUse);
                            videoSource = new q_2(uri, cacheDataSourceFactory, extractors, progressiveFactory, 1048576);
                        }

                        // After onStop, shouldPlay is false and the source is dropped. The player
                        // has already been stopped above, so nothing plays.
                        if(shouldPlay) {
                            player.H(videoSource);
                            player.a(true);
                        }

                    }  catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }

        /**
         * Keeps the activity and the starting URL; run() may replace __url with the redirect
         * target before playing.
         */
        public StreamLoader(ONExoTvPlayerActivity a, String url)
        {
            activity = a;
            __url = url;

        }
    }

}
