package com.ixberix.dophinpro.LiveTv;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.ixberix.dophinpro.R;

import java.util.ArrayList;
import java.util.Vector;

import app.model.M3uChannel;
import app.player.ActivityButtonClickListener;
import app.player.ActivityPlayerListener;
import app.player.FavoriteToggleClickListener;
import app.player.FocusSearchKeyListener;
import app.player.OverlayKeyListener;
import app.player.TrackListBuilder;
import app.ui.ApiConfig;
import app.ui.MovieCatalog;
import app.ui.TrackOption;
import h2.FavouritesStore;
import model.Channel;

/**
 * The normal live screen for M3U channels: the same screen, whose favourites are the keys
 * ApiConfig.favouritePrefix + channel name in FavouritesStore (the channels found again through
 * M3uChannel.channelMap), with its own player listeners, search button and key helpers. Its other
 * members name the screen's own views and runnables.
 */
public class M3uTvBoxExoNormalTvPlayerActivity extends TvBoxExoNormalTvPlayerActivity {
    public static FavouritesStore favourites;
    public View loadingView, errorView, searchView;
    public TextView resolutionView, favouriteLabel;
    public String resolutionText;
    public Handler handler;
    /** The screen's retry: replays the channel after an error. */
    public Runnable hideErrorRunnable;
    public Vector<Channel> favouriteList;
    public g4.c_2 trackInfo;
    public ArrayList<TrackOption> textTracks;

    @Override
    public void onCreate(Bundle bundle) {
        if (favourites == null) favourites = new FavouritesStore(this);
        super.onCreate(bundle);
        loadingView = videoViewLayout;
        errorView = channelInfoLayout;
        searchView = searchButton;
        resolutionView = channelResolution;
        favouriteLabel = favouriteButton;
        handler = retryHandler;
        hideErrorRunnable = retryRunnable;
        favouriteList = channels;
        searchButton.setOnClickListener(new ActivityButtonClickListener(this));
        searchButton.setOnKeyListener(new FocusSearchKeyListener(this));
        favouriteButton.setOnClickListener(new FavoriteToggleClickListener(this));
        favouriteButton.setOnKeyListener(new OverlayKeyListener(this));
    }

    public void openSearch() {
        showSearchDialog();
    }

    public void resetSearchFocus() {
        showCatChanLayout();
    }

    @Override
    public void initPlayer() {
        trackSelector = trackInfo = new g4.c_2(new g4.a_2.c_2());
        player = s2.i_2.a(this, new s2.g_2(this), trackInfo, new s2.e_2());
        player.K();
        player.O(surfaceView);
        player.q(new ActivityPlayerListener(this));
        player.F(new TrackListBuilder(this));
    }

    /** Plays as the screen does; the favourite button is labelled from FavouritesStore. */
    @Override
    public void playChannel(Channel channel) {
        super.playChannel(channel);
        if (channel != null)
            favouriteButton.setText(getString(favourites.getAll().contains(ApiConfig.favouritePrefix + channel.name) ? R.string.remove_from_favourites : R.string.add_to_favourite));
    }

    /** The favourite marks from FavouritesStore; "yes" redraws the channel list. */
    @Override
    public void refreshFavourites(String update) {
        MovieCatalog.favouriteNames.clear();
        for (String key : favourites.getAll())
            if (key.startsWith(ApiConfig.favouritePrefix))
                MovieCatalog.favouriteNames.add(key.substring(ApiConfig.favouritePrefix.length()));
        if (update.equalsIgnoreCase("yes")) {
            channelAdapter.notifyDataSetChanged();
            channelListView.invalidate();
        }
    }

    /** The favourite channels in the order added, found in M3uChannel.channelMap. */
    @Override
    public void loadFavouriteChannels() {
        channels.clear();
        for (String key : favourites.getAll()) {
            M3uChannel channel = key.startsWith(ApiConfig.favouritePrefix) ? M3uChannel.channelMap.get(key.substring(ApiConfig.favouritePrefix.length())) : null;
            if (channel != null) channels.add(channel);
        }
        refreshFavourites("yes");
        channelListView.setSelectedPosition(0);
    }
}
