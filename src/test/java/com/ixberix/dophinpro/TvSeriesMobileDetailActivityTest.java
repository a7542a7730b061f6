/*
 * Tests TvSeriesMobileDetailActivity, the seasons and episodes screen of one series, against the
 * SeriesTestData server, which is started before each test and stopped after it. open builds the
 * activity from intent extras and waits until the seasons have loaded or the activity has logged
 * under its TAG. The tests then read the season and episode lists, click an episode, and check the
 * player intent it starts and the stores that playing writes.
 */
package com.ixberix.dophinpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import app.ui.ApiConfig;
import h2.LastEpisodeStore;
import standin.StandInServer;
import storage.FavoritesStore;

@RunWith(RobolectricTestRunner.class)
public class TvSeriesMobileDetailActivityTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = SeriesTestData.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private TvSeriesMobileDetailActivity open(String id, String name) throws Exception {
        Intent intent = new Intent().putExtra("seriesName", name).putExtra("series_stream_id", id).putExtra("releaseDate", "2020-09-01").putExtra("seriesRating", "8.3");
        TvSeriesMobileDetailActivity activity = Robolectric.buildActivity(TvSeriesMobileDetailActivity.class, intent).setup().get();
        // Waiting for a log line as well means a failed request ends the wait without running to
        // the timeout.
        MovieTestData.settle(() -> !activity.seasons.isEmpty() || ShadowLog.getLogsForTag(TvSeriesMobileDetailActivity.TAG).size() > 0);
        return activity;
    }

    /**
     * Joins each adapter item's toString, e.g. "Season 1,Season 2".
     */
    private static String items(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.append(i == 0 ? "" : ",").append(list.getAdapter().getItem(i));
        return names.toString();
    }

    @Test
    public void listsSeasonsAndEpisodesAndPlaysTheChosenOne() throws Exception {
        TvSeriesMobileDetailActivity activity = open("301", "Northern Lights");
        assertEquals("Northern Lights", ((TextView) activity.findViewById(R.id.movie_name_is)).getText().toString());
        ListView seasons = activity.findViewById(R.id.series_seasons);
        ListView episodes = activity.findViewById(R.id.series_episode_list);
        // Season 1's episodes are listed without any click; clicking Season 2 replaces them.
        assertEquals("Season 1,Season 2", items(seasons));
        assertEquals("1. Northern Lights S01E01 - Arrival,2. Northern Lights S01E02 - First Snow", items(episodes));
        seasons.performItemClick(null, 1, 0);
        assertEquals("1. Northern Lights S02E01 - Return,2. Northern Lights S02E02 - The Storm", items(episodes));

        episodes.performItemClick(null, 1, 0);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(IjkSeriesMobilePlayerActivity.class.getName(), player.getComponent().getClassName());
        // The URL is made from the panel address, "series", the demo user and password, and the
        // episode's id with ".mp4".
        assertEquals("http://panel.example/series/demo/demo123/3022.mp4", player.getStringExtra("url"));
        assertEquals("Northern Lights S02E02 - The Storm", player.getStringExtra("name"));
        // The key is the series name followed by season 2 and episode 2, matching what
        // LastEpisodeStore keeps.
        assertEquals("Northern Lights22", player.getStringExtra("progressKey"));
        assertEquals(2820000, player.getLongExtra("duration", 0));
        // Playing an episode also stores the series in FavoritesStore under base URL plus id.
        assertEquals("[http://panel.example301]", new FavoritesStore(activity).getAll().toString());
        LastEpisodeStore last = new LastEpisodeStore(activity);
        assertEquals("2", last.getSeason("Northern Lights"));
        assertEquals("2", last.getEpisode("Northern Lights"));
    }

    @Test
    public void listsSeasonsAndEpisodesByNumber() throws Exception {
        TvSeriesMobileDetailActivity activity = open("303", "Midnight Sun");
        // Seasons are ordered by number, so Season 10 comes after Season 2, where plain text order
        // would put it before.
        assertEquals("Season 1,Season 2,Season 10", items(activity.findViewById(R.id.series_seasons)));
        assertEquals("1. Wind,2. Snow", items(activity.findViewById(R.id.series_episode_list)));
        // episodes come by their number whatever the order of the answer
        activity.seasons.clear();
        activity.seasonNames.clear();
        activity.showEpisodes("{\"episodes\": {\"3\": [{\"episode_num\": 2, \"title\": \"b\"}, {\"episode_num\": 10, \"title\": \"c\"}, {\"episode_num\": 1, \"title\": \"a\"}]}}");
        assertEquals("1. a,2. b,10. c", items(activity.findViewById(R.id.series_episode_list)));
    }

    @Test
    public void noEpisodesOrAFailingAnswerShowNone() throws Exception {
        // demo123 gets an answer with no episodes for 302, and the wrong password gets a failing
        // request; both leave the seasons empty and show the no-episodes view.
        for (String password : new String[] {"demo123", "wrong"}) {
            ApiConfig.password = password;
            TvSeriesMobileDetailActivity activity = open("302", "Deep Oceans");
            assertEquals(0, ((ListView) activity.findViewById(R.id.series_seasons)).getAdapter().getCount());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.series_no_episodes).getVisibility());
        }
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletsPlayInTheTvPlayer() throws Exception {
        TvSeriesMobileDetailActivity activity = open("301", "Northern Lights");
        ((ListView) activity.findViewById(R.id.series_episode_list)).performItemClick(null, 0, 0);
        assertEquals(IjkTvSeriesPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
