/*
 * Runs live TV on phones. onCreate reads the address settings and credentials, then keeps the
 * catalog's categories whose names are not hidden, wires the two lists and shows the first
 * category. showCategory and the search fill searchResults, which the channel adapter shows
 * directly. playChannel builds the stream address, creates the player once, and prepares a new
 * source on it. The listeners share player, mediaSource and retryHandler. onPause releases the
 * player, and onResume replays currentChannel on a new one.
 */
package com.ixberix.dophinpro;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.OkHttpClient;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.ixberix.dophinpro.OldLiveTv.ONExoTvPlayerActivity;

import java.util.ArrayList;
import java.util.Vector;

import adapter.CategoryAdapter;
import adapter.ChannelAdapter;
import app.ui.ApiConfig;
import app.ui.ChannelSearchClickListener;
import app.ui.ExoChannelsPlaybackListener;
import app.ui.ExoPlayerListener;
import app.ui.LocaleContextWrapper;
import app.ui.MovieCatalog;
import app.ui.TrackOption;
import db.CategoryBlockStore;
import model.Channel;
import n2.Category;

/**
 * Live TV on phones: the video above the live categories and the channels of the chosen one. A
 * picked channel plays with its name and resolution shown (ExoPlayerListener); a stream that fails
 * shows errorView and is prepared again; the search dialog (ChannelSearchClickListener) lists the
 * matching channels outside locked categories; a locked (adult) category opens with the parental PIN.
 */
public class ExoMobileChannelsActivity extends e.h {
    public ListView categoryList, channelList;
    /** The live categories, minus those hidden at Manage Categories (catptable). */
    public Vector<Category> categories = new Vector<>();
    /** The channel list: the chosen category's channels, or the search results. */
    public Vector<Channel> searchResults = new Vector<>();
    public ChannelAdapter channelAdapter;
    public SurfaceView surfaceView;
    public TextView channelName, resolutionText;
    public View errorView;
    /**
     * Only the exact value "yes" in useLivePath or useM3u8Format selects the /live/ form or the
     * .m3u8 suffix.
     */
    public String resolution, username, password, useLivePath, useM3u8Format;
    public g4.c_2 trackSelector;
    public s2.k0_2 player;
    public q3.a_2 mediaSource;
    public ArrayList<TrackOption> subtitleTracks, audioTracks, videoTracks;
    public Channel currentChannel;
    /**
     * A Handler built with no arguments uses the looper of the thread that builds the activity.
     */
    public Handler retryHandler = new Handler();
    /** Prepares the current source again; ExoPlayerListener posts it 4 s after each error. */
    public Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // onPause removes this callback before it nulls player, so a pending retry cannot run
            // on a released player.
            player.H(mediaSource);
            player.a(true);
        }
    };

    @Override
    public void attachBaseContext(Context newBase) {
        // The locale wrapper is applied here, before any resources are read.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_mobile_channels);
        // the stream address follows the same settings as the TV screen's
        SharedPreferences preferences = getSharedPreferences("backgroundPref", MODE_PRIVATE);
        // A missing key defaults to "", which is not "yes", so the plain address form is used.
        useLivePath = preferences.getString("more_options_use_format", "");
        useM3u8Format = preferences.getString("more_options_use_m3u_format", "");
        // The credentials are copied once; later changes to ApiConfig do not reach this screen
        // until it is created again.
        username = ApiConfig.username;
        password = ApiConfig.password;
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        errorView = findViewById(R.id.error_view);
        channelName = (TextView) findViewById(R.id.channel_full_name);
        resolutionText = (TextView) findViewById(R.id.channel_resolution);
        categoryList = (ListView) findViewById(R.id.cat_list);
        channelList = (ListView) findViewById(R.id.chan_list);
        // An entry hides a category when it equals ApiConfig.keyPrefix followed by that category's
        // name exactly.
        Vector<String> hidden = new CategoryBlockStore(this).getEntries("catptable");
        // The catalog's order is kept for the categories that remain.
        for (Category category : MovieCatalog.categories) {
            if (!hidden.contains(ApiConfig.keyPrefix + category.name)) categories.add(category);
        }
        categoryList.setAdapter(new CategoryAdapter(this, categories,
                (UiModeManager) getSystemService(UI_MODE_SERVICE), getResources().getDisplayMetrics().densityDpi));
        // The adapter holds searchResults itself, so a change to the vector shows after
        // notifyDataSetChanged.
        channelAdapter = new ChannelAdapter(this, R.layout.text_item7, searchResults);
        channelList.setAdapter(channelAdapter);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCategory(categories.get(position));
            }
        });
        channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                playChannel(searchResults.get(position));
            }
        });
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearchDialog();
            }
        });
        // With no visible category, the channel list stays empty until a search fills it.
        if (!categories.isEmpty())
            showCategory(categories.get(0));
    }

    /** Lists the category's channels; a locked category's only after the parental PIN. */
    public void showCategory(final Category category) {
        // The list is cleared before any PIN check, so the previous channels are gone even when
        // the dialog is cancelled or the PIN is wrong.
        searchResults.clear();
        channelAdapter.notifyDataSetChanged();
        if (!isCategoryLocked(category.name)) {
            // addAll copies the references, so a later clear of searchResults leaves
            // category.channels unchanged.
            searchResults.addAll(category.channels);
            channelAdapter.notifyDataSetChanged();
            return;
        }
        final Dialog dialog = new Dialog(this);
        View view = getLayoutInflater().inflate(R.layout.lock_dialog, null);
        final EditText pin = (EditText) view.findViewById(R.id.lock_et);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        view.findViewById(R.id.lock_ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After an empty or wrong PIN the dialog stays open for another try.
                if (pin.getText().toString().isEmpty()) {
                    Toast.makeText(ExoMobileChannelsActivity.this, getResources().getString(R.string.field_cannot_empty), Toast.LENGTH_SHORT).show();
                } else if (!ApiConfig.parentalPin.equals(pin.getText().toString())) {
                    Toast.makeText(ExoMobileChannelsActivity.this, getResources().getString(R.string.incorrect_pin), Toast.LENGTH_SHORT).show();
                } else {
                    // Only a correct PIN fills the list and closes the dialog.
                    searchResults.addAll(category.channels);
                    channelAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });
        // Cancelling leaves the channel list empty.
        view.findViewById(R.id.lock_cancel_button).setOnClickListener(new DismissDialogListener(dialog));
        dialog.show();
    }

    /** Adult categories (by name, in any case) are locked: they ask for the PIN and stay out of search. */
    public boolean isCategoryLocked(String name) {
        return ONExoTvPlayerActivity.isAdultCategory(name);
    }

    public void showSearchDialog() {
        Dialog dialog = new Dialog(this);
        View view = getLayoutInflater().inflate(R.layout.live_search_dialog, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        view.findViewById(R.id.search_ok_button).setOnClickListener(
                new ChannelSearchClickListener(this, (EditText) view.findViewById(R.id.search_et), dialog));
        view.findViewById(R.id.search_cancel_button).setOnClickListener(new DismissDialogListener(dialog));
        dialog.show();
    }

    /** Plays the channel's stream (the address as the TV screen builds it) and shows its name. */
    public void playChannel(Channel channel) {
        // A pending retry is cancelled so that it cannot prepare the previous channel's source
        // again.
        retryHandler.removeCallbacks(retryRunnable);
        currentChannel = channel;
        channelName.setText(channel.name);
        // The resolution shows blank until the listener reports it for the new stream.
        resolutionText.setText("");
        // For example, with server S, user u, password p and stream 7: "yes"/"yes" gives
        // S/live/u/p/7.m3u8, "yes"/other gives S/live/u/p/7.ts, and any other first value gives
        // S/u/p/7.
        String url = useLivePath.equals("yes")
                ? ApiConfig.serverUrl + "/live/" + username + "/" + password + "/" + channel.streamId + (useM3u8Format.equals("yes") ? ".m3u8" : ".ts")
                : ApiConfig.serverUrl + "/" + username + "/" + password + "/" + channel.streamId;
        // The player and its two listeners are created only when there is no player, so switching
        // channels never attaches the listeners twice.
        if (player == null) {
            trackSelector = new g4.c_2(new g4.a_2.c_2());
            player = s2.i_2.a(this, new s2.g_2(this), trackSelector, new s2.e_2());
            player.O(surfaceView);
            player.q(new ExoPlayerListener(this));
            player.F(new ExoChannelsPlaybackListener(this));
        }
        j4.o_2 dataSourceFactory = new j4.o_2(this, new j4.m(), new y2.b_2(new OkHttpClient()));
        Uri uri = Uri.parse(url);
        // Only an address ending in ".m3u8" gets the HLS source; every other address, .ts and the
        // plain form included, uses q3.q_2.
        mediaSource = url.endsWith(".m3u8") ? new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
                : new q3.q_2(uri, dataSourceFactory, new z2.e_2(), new j4.p(), 1024 * 1024);
        player.H(mediaSource);
        player.a(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        retryHandler.removeCallbacks(retryRunnable);
        if (player != null) {
            // Nulling player makes the next playChannel build a new player and attach the
            // listeners again.
            player.I();
            player = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing plays before a channel has been picked; otherwise the last channel is prepared
        // from scratch.
        if (currentChannel != null)
            playChannel(currentChannel);
    }
}
