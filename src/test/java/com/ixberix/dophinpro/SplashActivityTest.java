/*
 * Tests SplashActivity end to end under Robolectric against a StandInServer that serves a
 * temporary copy of stubs/data, with backend.json and panel.json rewritten for each test. Each
 * test calls serve first, then start, and then polls with TestSupport.waitFor, because the
 * server's answers reach the activity on the main looper. The activity leaves its results in
 * static state (ApiConfig, MovieCatalog, Category.findById) and in its own fields (loginLayout,
 * pinView, verifyUrl, deviceInfo), and the assertions read them there. The saved PIN goes in and
 * out through the "loginprefs" shared preferences under "loginviapin".
 */
package com.ixberix.dophinpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixberix.dophinpro.TestSupport.waitFor;

import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Vector;

import app.ui.ApiConfig;
import app.ui.MovieCatalog;
import database.CategoryStore;
import database.ChannelStore;
import n2.Category;
import standin.StandInServer;

/** The start: splash, sign-in and live catalog, on data of the tests' own (contact, PINs, login ways, live catalog). */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Two login ways: plan1 is HTTPS and plan2 is HTTP. The tests expect plan1's address as
     * verifyUrl when both are served, and plan2's when only plan2 is.
     */
    private static final String BOTH = "{plan1:'https://backend.example/api/login/verify',plan2:'http://backend.example/api/login/verify'}";
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Serves a copy of the sample data with these login ways and PINs, an own contact and live catalog. */
    private void serve(String login, String pins) throws Exception {
        // A fresh directory on each call, so the rewrites below never touch stubs/data and each
        // test starts from the untouched sample.
        Path dir = Files.createTempDirectory("splash");
        try (var files = Files.list(Path.of("stubs/data"))) {
            // Copies only the top-level files, since Files.list does not descend into
            // subdirectories; the method reference cast lets the stream be used in a for-each
            // loop, and try-with-resources closes it.
            for (Path f : (Iterable<Path>) files::iterator) Files.copy(f, dir.resolve(f.getFileName()));
        }
        JSONObject backend = new JSONObject(Files.readString(dir.resolve("backend.json")));
        // The login, pins and contact keys are replaced outright. pins maps a PIN to a name; in
        // the first test, PIN 112233 maps to "family", which the test expects to become
        // ApiConfig.userName.
        backend.put("login", new JSONObject(login)).put("pins", new JSONObject(pins))
                .put("contact", new JSONObject("{email:'desk@own.example',phone:'+44 20 0000'}"));
        Files.writeString(dir.resolve("backend.json"), backend.toString());
        JSONObject panel = new JSONObject(Files.readString(dir.resolve("panel.json")));
        // Two categories and three streams: 701 and 702 belong to category 7 and 801 to category
        // 8. This gives the expected counts of 2 categories and 3 channels.
        panel.put("live_categories", new JSONArray("[{category_id:'7',category_name:'Music'},{category_id:'8',category_name:'Kids'}]"));
        panel.put("live_streams", new JSONArray("[{stream_id:701,name:'Jazz FM',category_id:'7'},"
                + "{stream_id:702,name:'Rock Radio',category_id:'7'},{stream_id:801,name:'Cartoons',category_id:'8'}]"));
        Files.writeString(dir.resolve("panel.json"), panel.toString());
        // Kept in the field so that tearDown can stop it; withNeitherWayItSaysSoAndRetries stops
        // it and calls serve again in the middle of the test.
        server = StandInServer.start(dir);
    }

    /**
     * The PIN is written with the synchronous commit before setup() builds and resumes the
     * activity, so it is already stored when the activity starts; null leaves the preferences
     * untouched.
     */
    private static SplashActivity start(String savedPin) {
        if (savedPin != null) {
            RuntimeEnvironment.getApplication().getSharedPreferences("loginprefs", 0).edit().putString("loginviapin", savedPin).commit();
        }
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static String text(SplashActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * peekNextStartedActivity does not consume the intent, so waitFor can call this check
     * repeatedly and a later check still sees the intent.
     */
    private static boolean homeStarted(SplashActivity a) {
        return shadowOf(a).peekNextStartedActivity() != null
                && shadowOf(a).peekNextStartedActivity().getComponent().getClassName().equals(HomeActivity.class.getName());
    }

    @Test
    public void savedPinSignsInLoadsTheLiveCatalogAndStartsHome() throws Exception {
        serve(BOTH, "{'112233':'family'}");
        SplashActivity a = start("112233");
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppFile);
        // waitFor keeps running the main looper until both the Home start and the contact text are
        // present, or it fails its assertion.
        waitFor(() -> homeStarted(a) && !text(a, R.id.phone_con).isEmpty());
        assertEquals("desk@own.example", text(a, R.id.email_con));
        assertEquals("+44 20 0000", text(a, R.id.phone_con));
        assertEquals(List.of("http://panel.example", "family", "family456"), List.of(ApiConfig.baseUrl, ApiConfig.userName, ApiConfig.password));
        assertEquals(2, MovieCatalog.categories.size());
        assertEquals("Kids", MovieCatalog.categories.get(1).categoryName);
        // Index 1 of category 7 is the second stream served for it, so the test expects channels
        // to keep the panel's order.
        assertEquals("Rock Radio", Category.findById("7").channels.get(1).name);
        assertEquals(3, MovieCatalog.allChannels.size());
        // The normal live screen's stores: the two fixed rows, then the panel's categories and their channels.
        Vector<String> rows = new Vector<>();
        // The category store is read under ApiConfig.accountKey; the expected first panel row is
        // taken from MovieCatalog rather than written out.
        for (Category row : new CategoryStore(a).getCategories(ApiConfig.accountKey)) rows.add(row.categoryName);
        assertEquals("[Favourite, History, " + MovieCatalog.categories.get(0).categoryName + ", Kids]", rows.toString());
        // Channel names are stored under the account key, then "_", then the category id, so "_7"
        // holds Jazz FM and Rock Radio.
        assertEquals("Rock Radio", new ChannelStore(a).getChannelNames(ApiConfig.accountKey + "_7").get(1));
    }

    @Test
    public void refusedSavedPinShowsTheLoginLayoutWhereTheTypedPinSignsIn() throws Exception {
        serve(BOTH, "{'112233':'family'}");
        SplashActivity a = start("999999");
        waitFor(() -> a.loginLayout.getVisibility() == View.VISIBLE);
        // A refused saved PIN shows the login layout with no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        View login = a.findViewById(R.id.login_button);
        login.performClick();
        // Three presses: an empty field is rejected locally, "123" draws an error toast after the
        // server answers, and "112233" signs in and replaces the saved PIN.
        assertEquals("This field cannot be empty", ShadowToast.getTextOfLatestToast());
        a.pinView.setText("123");
        login.performClick();
        waitFor(() -> "Error Occurred...".equals(ShadowToast.getTextOfLatestToast()));
        a.pinView.setText("112233");
        login.performClick();
        waitFor(() -> homeStarted(a));
        assertEquals("112233", a.getSharedPreferences("loginprefs", 0).getString("loginviapin", ""));
    }

    @Test
    public void withoutTheFirstWayTheBackupGivesTheSignInAddress() throws Exception {
        // With only plan2 offered and no PINs, the activity stops at the login layout with the
        // HTTP address as verifyUrl.
        serve("{plan2:'http://backend.example/api/login/verify'}", "{}");
        SplashActivity a = start(null);
        waitFor(() -> a.loginLayout.getVisibility() == View.VISIBLE);
        assertEquals("http://backend.example/api/login/verify", a.verifyUrl);
    }

    @Test
    public void withNeitherWayItSaysSoAndRetries() throws Exception {
        serve("{}", "{}");
        SplashActivity a = start(null);
        waitFor(() -> text(a, R.id.splash_status).equals("Cannot reach the sign-in service, retrying…"));
        // The second serve offers both ways; idleFor moves the looper clock five seconds so the
        // pending retry runs and then picks plan1.
        server.stop();
        serve(BOTH, "{}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> a.loginLayout.getVisibility() == View.VISIBLE);
        assertEquals("https://backend.example/api/login/verify", a.verifyUrl);
    }

    @Test
    public void deviceInfoJoinsModelBrandKernelSdkAppVersionAndAddresses() throws Exception {
        serve(BOTH, "{}");
        // appVersion is blanked before start, and the test still expects "1.0" in the joined
        // string.
        ApiConfig.appVersion = "";
        SplashActivity a = start(null);
        waitFor(() -> !a.deviceInfo.isEmpty());
        assertEquals(String.join(",", Build.MODEL, Build.BRAND, System.getProperty("os.version"), "" + Build.VERSION.SDK_INT,
                "1.0", "127.0.0.1", a.getIpv4Address(), a.getIpv6Address()), a.deviceInfo);
    }
}
