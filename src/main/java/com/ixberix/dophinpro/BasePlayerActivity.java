package com.ixberix.dophinpro;

import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.TextView;

import okhttp3.OkHttpClient;

import s2.k0_2;

/**
 * The players of movies and series: plays the "url" extra on the player, on a surface, and shows
 * the "name" extra; back (or leaving) stops and releases the player.
 */
public class BasePlayerActivity extends e.h {
    public k0_2 player;
    public SurfaceView surfaceView;
    public String url, currentTitle;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_movie_player);
        surfaceView = findViewById(R.id.player_surface);
        url = getIntent().getStringExtra("url");
        currentTitle = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.player_title)).setText(currentTitle);
        if (!offerResume()) {
            startPlayer();
        }
    }

    /** A player that asks where to start does so here and returns true; this one starts at once. */
    public boolean offerResume() {
        return false;
    }

    public void startPlayer() {
        player = s2.i_2.a(this, new s2.g_2(this), new g4.c_2(new g4.a_2.c_2()), new s2.e_2());
        player.O(surfaceView);
        j4.o_2 dataSourceFactory = new j4.o_2(this, new j4.m(), new y2.b_2(new OkHttpClient()));
        player.H(new q3.q_2(Uri.parse(url), dataSourceFactory, new z2.e_2(), new j4.p(), 1024 * 1024));
        player.a(true);
    }

    public void stopPlayback() {
        if (player != null) {
            player.Q();
            player.I();
            player = null;
        }
    }

    @Override
    public void onBackPressed() {
        stopPlayback();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        stopPlayback();
        super.onDestroy();
    }
}
