/*
 * Robolectric tests of HomeActivity: its clock, ids and first-run defaults, the network icon, and
 * tiles that open phone or TV screens. They also cover the movie and series loaders with hidden
 * categories, plus the back-end ticker, update offer and weather. setUp resets the account, the
 * stored location and the static catalogs that the loaders fill. Tests that need the back end call
 * serve, which starts a StandInServer on a temporary copy of the sample files with one text
 * replacement, so a test can change a single response. Timed steps use idle, which moves the main
 * looper's clock, while pause and MovieTestData.settle let real time pass for work on other
 * threads.
 */
package com.ixberix.dophinpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import com.ixberix.dophinpro.LiveTv.TvBoxExoNormalTvPlayerActivity;
import com.ixberix.dophinpro.OldLiveTv.ONExoTvPlayerActivity;

import app.ui.ApiConfig;
import app.ui.MacAddressRegistrar;
import app.ui.MovieCatalog;
import db.CategoryBlockStore;
import model.Category2;
import model.Movie;
import model.SeriesItem;
import n2.MediaItem;
import standin.StandInServer;

/** Home: its screen, tiles and loaders, ticker, update and weather, with the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by serve, so tearDown stops it only when a test started one.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        ApiConfig.setAccount("http://panel.example", "demo", "demo123");
        // Both are cleared so the weather tests see the location as filled from the back end.
        ApiConfig.latitude = ApiConfig.longitude = "";
        // These static collections are filled by the loaders and checked below by exact lists and
        // counts, so each test starts with them empty.
        Category2.items.clear();
        MovieCatalog.movieCategories.clear();
        SeriesItem.items.clear();
        MovieCatalog.series.clear();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void showsClockIdsAndCodeWritesFirstRunDefaultsAndExitsOnSecondBack() {
        // The stored id comes first (the machine's own interfaces would otherwise decide it).
        app.getSharedPreferences("Preferences", 0).edit().putString("uniquemacidis", "01:23:45:67:89:ab").commit();
        // The code shown in activ_code_tv is this stored login pin.
        app.getSharedPreferences("loginprefs", 0).edit().putString("loginviapin", "246810").commit();
        HomeActivity home = start();
        assertTrue(text(home, R.id.showtime).matches("\\d\\d:\\d\\d [AP]M"));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(home, R.id.showdate));
        assertEquals("01:23:45:67:89:ab", text(home, R.id.mac_id_tv));
        // The registrar holds the id URL-encoded, so each colon becomes %3A.
        assertEquals("01%3A23%3A45%3A67%3A89%3Aab", MacAddressRegistrar.mac);
        assertEquals("246810", text(home, R.id.activ_code_tv));
        assertTrue(home.topLayout.getBackground() instanceof BitmapDrawable);
        // A first start writes these defaults: the normal live screen and a parental PIN.
        assertEquals("Livescreennormal", app.getSharedPreferences("LiveScreenPreferences", 0).getString("Livemainscreen", ""));
        assertEquals("9933", ApiConfig.parentalPin);

        // The first back press only shows a toast; the activity finishes on the second.
        home.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theNetworkIconShowsWifiEthernetOrNoNetwork() {
        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        HomeActivity home = start();
        assertEquals(R.drawable.wifi_net, icon(home));
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_ETHERNET));
        // The change reaches Home through this broadcast. idle(0) runs the posted receiver work so
        // the icon is updated before the check.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
        assertEquals(R.drawable.ethernet_net, icon(home));
        // A mobile connection is shown with the no-network icon.
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
        assertEquals(R.drawable.nonetwork, icon(home));
    }

    @Test
    public void withoutNetworkLiveTvIsRefusedAndTheTickerWaitsForTheNetwork() throws Exception {
        serve("backend.json", "", "");
        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        // A null active network makes Home show the no-network icon and refuse live TV.
        connectivity.setActiveNetworkInfo(null);
        HomeActivity home = start();
        assertEquals(R.drawable.nonetwork, icon(home));
        home.findViewById(R.id.tv_layout).performClick();
        assertEquals("Make sure you are connected to a network", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        // Three seconds of looper time passes the 2 s delay before Home asks the back end, and one
        // real second allows any request to finish. The ticker stays empty while offline.
        idle(3000);
        pause(1000);
        assertEquals("", text(home, R.id.scrollText));

        // Once Wi-Fi is reported, another three seconds of looper time lets the ticker be fetched.
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        idle(3000);
        MovieTestData.settle(() -> !text(home, R.id.scrollText).isEmpty());
        assertEquals("Welcome! New channels are added every week.", text(home, R.id.scrollText));
    }

    @Test
    public void onAPhoneTheTilesOpenThePhoneScreens() {
        // With non-empty movie and series lists, those tiles open at once, without the load that
        // the later tests trigger.
        Category2.items.add(new Movie());
        SeriesItem.items.add(new MediaItem());
        HomeActivity home = start();
        assertEquals(ExoMobileChannelsActivity.class.getName(), open(home, R.id.tv_layout));
        assertEquals(MoviesMobileActivity.class.getName(), open(home, R.id.movies_layout));
        assertEquals(TvSeriesMobileActivity.class.getName(), open(home, R.id.series_layout));
        assertEquals(AppListActivity.class.getName(), open(home, R.id.apps_layout));
        assertEquals(SettingActivity.class.getName(), open(home, R.id.settings_layout));
        // Settings is started for a result with request code 7777.
        assertEquals(7777, shadowOf(home).getNextStartedActivityForResult().requestCode);
    }

    @Test
    @Config(qualifiers = "television-xhdpi")
    public void onATvTheTilesOpenTheTvScreens() {
        // Sets the UI mode to television in addition to the resource qualifier, so both report a
        // TV.
        shadowOf(app.getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        Category2.items.add(new Movie());
        SeriesItem.items.add(new MediaItem());
        HomeActivity home = start();
        // First run names the "normal" live screen; without that choice the other live screen opens.
        assertEquals(TvBoxExoNormalTvPlayerActivity.class.getName(), open(home, R.id.tv_layout));
        home.getSharedPreferences("LiveScreenPreferences", 0).edit().clear().commit();
        assertEquals(ONExoTvPlayerActivity.class.getName(), open(home, R.id.tv_layout));
        assertEquals(MoviesOneActivity.class.getName(), open(home, R.id.movies_layout));
        assertEquals(TvSeriesOneActivity.class.getName(), open(home, R.id.series_layout));
    }

    @Test
    public void moviesAndSeriesFirstLoadTheCatalogThenOpen() throws Exception {
        serve("backend.json", "", "");
        HomeActivity home = start();
        home.findViewById(R.id.movies_layout).performClick();
        // With empty catalogs the click starts a load. The connecting indicator shows until the
        // screen is started, then hides.
        assertEquals(View.VISIBLE, home.findViewById(R.id.connecting_indicator).getVisibility());
        assertEquals(MoviesMobileActivity.class.getName(), started(home));
        assertEquals(View.GONE, home.findViewById(R.id.connecting_indicator).getVisibility());
        // The first three names are All, Favourite and History, so the panel's categories start at
        // index 3.
        assertEquals("[Action, Comedy]", MovieCatalog.getCategoryNames().subList(3, 5).toString());
        assertEquals("[Harbour Chase, Last Signal, Wrong Wedding, The Lost Parrot]", names(Category2.items));
        // Index 1 of movieCategories holds the last two of the four movies, and Movie.byId maps
        // ids to movies, e.g. "202" to Last Signal.
        assertEquals("[Wrong Wedding, The Lost Parrot]", names(MovieCatalog.movieCategories.get(1).movies.getMovies()));
        assertEquals("Last Signal", Movie.byId.get("202").name);
        // With the catalog now loaded, a second tap opens the screen at once.
        assertEquals(MoviesMobileActivity.class.getName(), open(home, R.id.movies_layout));

        home.findViewById(R.id.series_layout).performClick();
        assertEquals(TvSeriesMobileActivity.class.getName(), started(home));
        // Series names start with the same three fixed entries, followed by the panel's
        // categories.
        assertEquals("[All, Favourite, History, Drama, Documentary]", MovieCatalog.seriesNames().toString());
        assertEquals("[Northern Lights, Deep Oceans]", SeriesItem.items.stream().map(s -> s.name).collect(Collectors.toList()).toString());
        assertEquals("Deep Oceans", MovieCatalog.series.get(1).seriesStore.items().get(0).name);
        assertEquals("Northern Lights", MediaItem.itemsById.get("301").name);
    }

    @Test
    public void hiddenCategoriesAndTheirItemsAreLeftOutAndNothingOpensWhenAllAreHidden() throws Exception {
        serve("backend.json", "", "");
        CategoryBlockStore blocks = new CategoryBlockStore(app);
        // Each key is the panel base URL followed by the category name, stored in the table for
        // that kind of category.
        blocks.blockCategory("http://panel.example" + "Comedy", "movieptable");
        blocks.blockCategory("http://panel.example" + "Drama", "seriesptable");
        blocks.blockCategory("http://panel.example" + "Documentary", "seriesptable");
        HomeActivity home = start();
        home.findViewById(R.id.movies_layout).performClick();
        assertEquals(MoviesMobileActivity.class.getName(), started(home));
        // Comedy and its two movies are left out, while Action keeps its two.
        assertEquals("[All, Favourite, History, Action]", MovieCatalog.getCategoryNames().toString());
        assertEquals("[Harbour Chase, Last Signal]", names(Category2.items));

        home.findViewById(R.id.series_layout).performClick();
        // With both series categories hidden nothing is loaded, so the test waits for the
        // indicator to hide rather than for an activity start.
        MovieTestData.settle(() -> home.findViewById(R.id.connecting_indicator).getVisibility() == View.GONE);
        assertEquals(0, MovieCatalog.series.size() + SeriesItem.items.size());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aRefusedCatalogRequestHidesTheConnectingIndicator() throws Exception {
        serve("backend.json", "", "");
        // A wrong password makes the panel refuse the catalog request.
        ApiConfig.setAccount("http://panel.example", "demo", "wrong");
        HomeActivity home = start();
        home.findViewById(R.id.movies_layout).performClick();
        MovieTestData.settle(() -> home.findViewById(R.id.connecting_indicator).getVisibility() == View.GONE);
        assertEquals(View.GONE, home.findViewById(R.id.connecting_indicator).getVisibility());
        assertTrue(MovieCatalog.movieCategories.isEmpty());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aCatalogWithoutMoviesOpensNothingAndKeepsOneCopyOfItsCategories() throws Exception {
        // The replacement empties vod_streams and moves the original streams under an unused key,
        // so the categories arrive without movies.
        serve("vod.json", "\"vod_streams\": [", "\"vod_streams\": [], \"unused\": [");
        HomeActivity home = start();
        // Two taps load the categories twice; the five names below show they are not added a
        // second time.
        for (int tap = 0; tap < 2; tap++) {
            home.findViewById(R.id.movies_layout).performClick();
            MovieTestData.settle(() -> home.findViewById(R.id.connecting_indicator).getVisibility() == View.GONE);
        }
        assertEquals("[All, Favourite, History, Action, Comedy]", MovieCatalog.getCategoryNames().toString());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theTickerEmailAndPhoneComeFromTheBackEnd() throws Exception {
        serve("backend.json", "", "");
        HomeActivity home = startAndAsk();
        MovieTestData.settle(() -> !text(home, R.id.scrollText).isEmpty());
        assertEquals("Welcome! New channels are added every week.", text(home, R.id.scrollText));
        // The ticker view is selected, which a TextView marquee needs in order to scroll.
        assertTrue(home.findViewById(R.id.scrollText).isSelected());
        assertEquals("support@backend.example", text(home, R.id.email_con));
        assertEquals("+1 555 0100", text(home, R.id.phone_con));
    }

    @Test
    public void noUpdateIsOfferedWhenTheAppIsCurrent() throws Exception {
        // Changing the app package's version entry from 1.0 to 2.0 removes the offer that the
        // unchanged sample data produces in the next test.
        serve("backend.json", "\"com.ixberix.dophinpro\": \"1.0\"", "\"com.ixberix.dophinpro\": \"2.0\"");
        HomeActivity home = startAndAsk();
        MovieTestData.settle(() -> !text(home, R.id.scrollText).isEmpty());
        // One real second gives a late offer time to appear before the check.
        pause(1000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("", home.apkUrl);
    }

    @Test
    public void aNewerAppIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        serve("backend.json", "", "");
        HomeActivity home = startAndAsk();
        MovieTestData.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("An update is available", shadowOf(offer).getMessage().toString());
        // Accepting the offer requests storage permission with request code 4123.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(4123, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(home).getNextStartedActivityForResult(); // the permission request

        // The grant is delivered by hand, and the download then writes download/app.apk under
        // external storage.
        home.onRequestPermissionsResult(4123, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[] {PackageManager.PERMISSION_GRANTED});
        File apk = new File(Environment.getExternalStorageDirectory(), "download/app.apk");
        MovieTestData.settle(() -> home.apkDownloadTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        // The saved file must match the served one byte for byte.
        assertArrayEquals(Files.readAllBytes(Path.of("stubs/data/app.apk")), Files.readAllBytes(apk.toPath()));
        // a package not signed like the app is not handed on
        assertNull(shadowOf(home).getNextStartedActivityForResult());

        // Once the file is signed like the app, it is handed on. Because installs from unknown
        // sources are not allowed, Home starts an activity for result 79 instead of installing.
        TestSupport.signLikeTheApp(apk);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        home.onRequestPermissionsResult(4123, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[] {PackageManager.PERMISSION_GRANTED});
        MovieTestData.settle(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        assertEquals(79, shadowOf(home).getNextStartedActivityForResult().requestCode);
        // unknown sources refused: the setting is not asked for again
        home.onActivityResult(79, 0, null);
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // Once installs are allowed, the same result leads to an ACTION_VIEW intent with the
        // package archive type.
        home.onActivityResult(79, 0, null);
        Intent install = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void theWeatherOfTheDevicesPlaceIsShown() throws Exception {
        serve("backend.json", "", "");
        HomeActivity home = startAndAsk();
        MovieTestData.settle(() -> !text(home, R.id.city2).isEmpty());
        // Latitude and longitude come from the back end and are stored in ApiConfig.
        assertEquals("51.5 -0.12", ApiConfig.latitude + " " + ApiConfig.longitude);
        // City, condition and the two temperatures are joined with spaces so one comparison checks
        // them all.
        assertEquals("London light rain 14°C 10°C", text(home, R.id.city2) + " " + text(home, R.id.weather_con2) + " "
                + text(home, R.id.max_weather_temp2) + " " + text(home, R.id.min_weather_temp2));
        // The icon is set after the text, so it has its own wait.
        MovieTestData.settle(() -> home.weatherIconView.getDrawable() != null);
        assertTrue(home.weatherIconView.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void whenTheWeatherServiceFailsTheWeatherViewsStayEmpty() throws Exception {
        // The replacement empties the places list. The location still arrives, but the weather
        // views stay empty.
        serve("backend.json", "\"places\": [", "\"places\": [], \"unused\": [");
        HomeActivity home = startAndAsk();
        MovieTestData.settle(() -> !ApiConfig.latitude.isEmpty());
        // One real second allows a late weather reply before the views are checked.
        pause(1000);
        assertEquals("51.5", ApiConfig.latitude);
        assertEquals("", text(home, R.id.city2) + text(home, R.id.max_weather_temp2));
    }

    @Test
    public void weatherIsReadAsWholeDegreesCelsiusAndIgnoredWhenMalformed() throws Exception {
        List<String> shown = new ArrayList<>();
        WeatherTask task = new WeatherTask();
        task.listener = (city, condition, max, min, icon) -> shown.add(String.join("|", city, condition, max, min, icon));
        // Temperatures arrive in kelvin: 272.15 gives -1°C, and 267.65 gives -5.5, which is shown
        // as -5°C. The temp field itself is not shown.
        task.onPostExecute(new JSONObject("{name: Oslo, weather: [{description: 'light snow', icon: '13d'}],"
                + " main: {temp: 270, temp_max: 272.15, temp_min: 267.65}}"));
        // A 404 reply and a null result both reach onPostExecute without calling the listener, so
        // only Oslo is recorded.
        task.onPostExecute(new JSONObject("{cod: '404', message: 'city not found'}"));
        task.onPostExecute(null);
        assertEquals("[Oslo|light snow|-1°C|-5°C|13d]", shown.toString());
    }

    private HomeActivity start() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Starts Home and lets the time pass after which it asks the back end (network check, then 2 s). */
    private HomeActivity startAndAsk() {
        HomeActivity home = start();
        idle(2200);
        return home;
    }

    /** Serves a copy of the sample data in which file has from replaced by to. */
    private void serve(String file, String from, String to) throws Exception {
        Path copy = Files.createTempDirectory("home");
        // Only these six files are copied, so the server sees nothing else from the sample
        // directory.
        for (String f : new String[] {"panel.json", "vod.json", "series.json", "backend.json", "app.apk", "weather-icon.png"}) {
            Files.copy(Path.of("stubs/data", f), copy.resolve(f));
        }
        // String.replace changes every occurrence; when from and to are both empty, the file is
        // left unchanged.
        Files.writeString(copy.resolve(file), Files.readString(copy.resolve(file)).replace(from, to));
        server = StandInServer.start(copy);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void pause(long millis) throws InterruptedException {
        // Uses the wall clock rather than the looper clock, so background threads get real time
        // while settle waits.
        long end = System.currentTimeMillis() + millis;
        MovieTestData.settle(() -> System.currentTimeMillis() > end);
    }

    private static String open(HomeActivity home, int tile) {
        home.findViewById(tile).performClick();
        // Reads the start that the click records at once. Starts that follow a load go through
        // started instead.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    private static String started(HomeActivity home) throws InterruptedException {
        // Peeks first so that the start is consumed only once it exists.
        MovieTestData.settle(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static int icon(HomeActivity home) {
        // Compares icons by the drawable resource the image was created from.
        return shadowOf(((ImageView) home.findViewById(R.id.connection_icon)).getDrawable()).getCreatedFromResId();
    }

    private static NetworkInfo network(int type) {
        // Builds a connected NetworkInfo of the given type.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }

    private static String names(List<Movie> movies) {
        // Returns the List.toString form, e.g. [Harbour Chase, Last Signal].
        return movies.stream().map(m -> m.name).collect(Collectors.toList()).toString();
    }
}
