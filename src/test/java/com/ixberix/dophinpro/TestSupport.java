package com.ixberix.dophinpro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.json.JSONArray;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.ui.MovieCatalog;
import model.Channel;
import n2.Category;

/** What the screen tests share: waiting for answers from the stand-in servers, and asking the panel. */
public final class TestSupport {
    /** Runs the main looper until the condition holds (answers come back on it), for 10 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The stand-in panel's answer to an action for the demo account. */
    public static String panel(String action) throws Exception {
        try (InputStream in = new URL("http://panel.example/player_api.php?username=demo&password=demo123&action=" + action).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Loads the panel's live catalog into MovieCatalog as the splash does (a channel of no known category only into allChannels). */
    public static void loadLiveCatalog() throws Exception {
        MovieCatalog.categories.clear();
        MovieCatalog.allChannels.clear();
        Category.byId.clear();
        Channel.byName.clear();
        JSONArray categories = new JSONArray(panel("get_live_categories"));
        for (int i = 0; i < categories.length(); i++) MovieCatalog.categories.add(Category.fromJson(categories.getJSONObject(i)));
        JSONArray streams = new JSONArray(panel("get_live_streams"));
        for (int i = 0; i < streams.length(); i++) {
            Channel channel = Channel.fromJson(streams.getJSONObject(i));
            Category category = Category.findById(channel.categoryId);
            if (category != null) category.channels.add(channel);
            MovieCatalog.allChannels.add(channel);
        }
    }

    /** Makes the package manager read apk as a package of this app signed with the app's own key. */
    public static void signLikeTheApp(File apk) {
        Application app = RuntimeEnvironment.getApplication();
        Signature key = new Signature("0102");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {key};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[] {key};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
    }
}
