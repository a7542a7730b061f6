/*
 * Robolectric tests of the manage-categories screens, run against a StandInServer on the sample
 * data. The phone screen shows three lists, and the tablet screen shows one list switched by
 * buttons. Choosing a row toggles its category between the "allowit" and "lockit" marks, which are
 * read from the row image's content description. The choice stores or removes an entry in the
 * CategoryBlockStore table for live, movie or series categories. The static helpers are also used
 * by ExoMobileChannelsActivityTest.
 */
package com.ixberix.dophinpro;

import static com.ixberix.dophinpro.SettingActivityTest.page;
import static com.ixberix.dophinpro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Path;
import java.util.List;

import app.ui.ApiConfig;
import db.CategoryBlockStore;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HideCategoriesTest {
    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start(Path.of("stubs/data"));
        ApiConfig.setAccount("http://panel.example", "demo", "demo123");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Chooses row position as a user does; returns the row's mark ("allowit" or "lockit") afterwards. */
    static String choose(ListView list, int position) {
        // The clicked view is a freshly built row for that position, passed to the list's click
        // handling as a tapped row would be.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // The mark is read from another new row, so it shows the adapter's state after the choice
        // rather than the state of the clicked view.
        return mark(list, position);
    }

    static String mark(ListView list, int position) {
        return list.getAdapter().getView(position, null, list).findViewById(R.id.cat_img).getContentDescription().toString();
    }

    static HideMobileCatActivity openPhoneScreen() throws Exception {
        HideMobileCatActivity activity = Robolectric.buildActivity(HideMobileCatActivity.class).setup().get();
        // Returns only once the series list has an adapter; callers read the live, movie and
        // series lists after this wait.
        waitFor(() -> activity.seriesListView.getAdapter() != null);
        return activity;
    }

    @Test
    public void phoneScreenListsLiveMovieAndSeriesCategoriesFromThePanel() throws Exception {
        HideMobileCatActivity activity = openPhoneScreen();
        assertEquals(List.of("News", "Sports", "Adult Night"), activity.liveCategories);
        assertEquals(List.of("Action", "Comedy"), activity.vodCategories);
        assertEquals(List.of("Drama", "Documentary"), activity.seriesCategories);
        assertEquals("lockit", choose(activity.liveListView, 2));
        // The stored entry is the panel base URL with the category name appended directly, with no
        // separator.
        assertEquals(List.of("http://panel.exampleAdult Night"), new CategoryBlockStore(activity).getEntries("catptable"));
    }

    @Test
    public void aHiddenCategoryStaysHiddenUntilChosenAgain() throws Exception {
        HideMobileCatActivity activity = openPhoneScreen();
        assertEquals("lockit", choose(activity.vodListView, 0));
        assertEquals("lockit", choose(activity.seriesListView, 1));
        CategoryBlockStore store = new CategoryBlockStore(activity);
        // as Home's loaders read them
        assertTrue(store.getEntries("movieptable").contains(ApiConfig.blockKeyPrefix + "Action"));
        assertTrue(store.getEntries("seriesptable").contains(ApiConfig.blockKeyPrefix + "Documentary"));

        // A new screen shows marks read back from the store: Action stays locked and Comedy stays
        // allowed.
        activity = openPhoneScreen();
        assertEquals("lockit", mark(activity.vodListView, 0));
        assertEquals("allowit", mark(activity.vodListView, 1));
        // Choosing each row again removes its entry, which leaves both tables empty.
        assertEquals("allowit", choose(activity.vodListView, 0));
        assertEquals("allowit", choose(activity.seriesListView, 1));
        assertTrue(store.getEntries("movieptable").isEmpty());
        assertTrue(store.getEntries("seriesptable").isEmpty());
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void tabletManageCategoriesOpensTheOneListScreen() throws Exception {
        SettingActivity settings = SettingActivityTest.open();
        // The button on settings page 5 starts HideCatActivity. Its recorded intent is reused so
        // the built screen receives the same extras.
        page(settings, 5).findViewById(R.id.req_send_button).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        HideCatActivity activity = Robolectric.buildActivity(HideCatActivity.class, started).setup().get();
        waitFor(() -> activity.listView.getAdapter() != null);
        assertEquals(List.of("News", "Sports", "Adult Night"), activity.categoryNames);
        assertEquals(View.GONE, activity.progress.getVisibility());

        activity.findViewById(R.id.hide_series_button).performClick();
        // Waits for both the names and the adapter count while the list switches from live to
        // series categories.
        waitFor(() -> activity.categoryNames.equals(List.of("Drama", "Documentary")) && activity.listView.getAdapter().getCount() == 2);
        assertEquals("lockit", choose(activity.listView, 0));
        assertEquals(List.of("http://panel.exampleDrama"), new CategoryBlockStore(activity).getEntries("seriesptable"));
        // A second choice of the same row returns it to allowit.
        assertEquals("allowit", choose(activity.listView, 0));
    }
}
