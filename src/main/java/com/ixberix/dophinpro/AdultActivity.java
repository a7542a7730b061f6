package com.ixberix.dophinpro;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import okhttp3.OkHttpClient;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import adapter.ChannelAdapter;
import app.ui.AdultCategoryResponseListener;
import app.ui.AdultErrorListener;
import app.ui.AdultPlaybackListener;
import app.ui.AdultPlayerListener;
import app.ui.AdultPostRequest;
import app.ui.AdultRequest;
import app.ui.AdultSearchClickListener;
import app.ui.ApiConfig;
import app.ui.TrackOption;
import model.Channel;

/**
 * The adult channels with a search, on AdultsMobileActivity's views: the panel's categories are
 * asked for with params (AdultRequest); AdultCategoryResponseListener finds the adult one and
 * fetchLiveStreams lists its streams. searchResults is the one list shown: the streams, then the
 * results of a search. A row plays its channel, next / prev step through the list, the preview
 * toggles fullscreen; a failing stream shows errorView and is played again (AdultPlayerListener).
 */
public class AdultActivity extends Activity {
    public HashMap<String, String> requestParams, params;
    public final Vector<Channel> searchResults = new Vector<>();
    public ChannelAdapter channelAdapter;
    public ListView channelList;
    public SurfaceView surfaceView;
    public View loadingView, errorView, nextButton, prevButton;
    public TextView searchCountText;
    public int searchIndex, searchTotal, currentIndex = -1;
    public Channel currentChannel;
    public g4.c_2 trackSelector;
    public s2.k0_2 player;
    public q3.a_2 mediaSource;
    public ArrayList<TrackOption> subtitleTracks, audioTracks, videoTracks;
    public final Handler retryHandler = new Handler();
    public final Runnable retryRunnable = this::restartPlayback;
    /** The preview's layout while fullscreen; null in the window. */
    private ViewGroup.LayoutParams windowLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adult);
        channelList = findViewById(R.id.chan_list);
        surfaceView = findViewById(R.id.surfaceView);
        loadingView = findViewById(R.id.loading_view);
        errorView = findViewById(R.id.error_view);
        searchCountText = findViewById(R.id.search_count);
        nextButton = findViewById(R.id.next);
        prevButton = findViewById(R.id.prev);
        channelAdapter = new ChannelAdapter(this, R.layout.text_item7, searchResults);
        channelList.setAdapter(channelAdapter);
        channelList.setOnItemClickListener((parent, view, position, id) -> play(position));
        nextButton.setOnClickListener(v -> play(currentIndex + 1));
        prevButton.setOnClickListener(v -> play(currentIndex - 1));
        surfaceView.setOnClickListener(v -> toggleFullscreen());
        findViewById(R.id.search_button).setOnClickListener(v -> showSearchDialog());
        params = new HashMap<>();
        params.put("username", ApiConfig.username);
        params.put("password", ApiConfig.password);
        params.put("action", "get_live_categories");
        Volley.newRequestQueue(this).add(new AdultRequest(this, ApiConfig.serverUrl + ApiConfig.apiPath,
                new AdultCategoryResponseListener(this), new AdultErrorListener(this)));
    }

    /** Asks for the streams of the category in requestParams; they become the list. */
    public static void fetchLiveStreams(AdultActivity activity) {
        Volley.newRequestQueue(activity).add(new AdultPostRequest(activity, ApiConfig.serverUrl + ApiConfig.apiPath,
                activity::listStreams, new AdultErrorListener(activity)));
    }

    public void listStreams(String response) {
        try {
            JSONArray streams = new JSONArray(response);
            searchResults.clear();
            for (int i = 0; i < streams.length(); i++) {
                searchResults.add(new Channel(streams.getJSONObject(i)));
            }
            channelAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Plays row index of the list; past either end nothing changes. */
    public void play(int index) {
        if (index < 0 || index >= searchResults.size()) return;
        currentIndex = index;
        currentChannel = searchResults.get(index);
        restartPlayback();
    }

    /** Plays currentChannel (again); the player is built on the first call. Not once the screen is gone. */
    public void restartPlayback() {
        retryHandler.removeCallbacks(retryRunnable);
        if (isDestroyed()) return;
        if (player == null) {
            trackSelector = new g4.c_2(new g4.a_2.c_2());
            player = s2.i_2.a(this, new s2.g_2(this), trackSelector, new s2.e_2());
            player.O(surfaceView);
            player.q(new AdultPlayerListener(this));
            player.F(new AdultPlaybackListener(this));
        }
        String url = ApiConfig.serverUrl + "/" + ApiConfig.username + "/" + ApiConfig.password + "/" + currentChannel.streamId;
        mediaSource = new HlsMediaSource.Factory(new j4.o_2(this, new j4.m(), new y2.b_2(new OkHttpClient())))
                .createMediaSource(Uri.parse(url));
        loadingView.setVisibility(View.VISIBLE);
        player.H(mediaSource);
        player.a(true);
    }

    /** The preview fills the screen, with next / prev, or goes back to its window. */
    public void toggleFullscreen() {
        boolean full = windowLayout == null;
        if (full) {
            windowLayout = surfaceView.getLayoutParams();
            surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        } else {
            surfaceView.setLayoutParams(windowLayout);
            windowLayout = null;
        }
        nextButton.setVisibility(full ? View.VISIBLE : View.GONE);
        prevButton.setVisibility(full ? View.VISIBLE : View.GONE);
    }

    public void showSearchDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.live_search_dialog);
        EditText searchField = dialog.findViewById(R.id.search_et);
        dialog.findViewById(R.id.search_ok_button).setOnClickListener(new AdultSearchClickListener(this, searchField, dialog));
        dialog.findViewById(R.id.search_cancel_button).setOnClickListener(new DismissDialogListener(dialog));
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        retryHandler.removeCallbacks(retryRunnable);
        if (player != null) {
            player.I();
            player = null;
        }
        super.onDestroy();
    }
}
