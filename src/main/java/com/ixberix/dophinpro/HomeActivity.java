/*
 * Runs a launcher-style home screen for a streaming client. It picks a layout for TV, tablet or
 * phone, shows clock, date, weather, network icon, device MAC and login PIN, and sends five tiles
 * to live TV, movies, series, apps and settings. onCreate writes one-time preference defaults,
 * registers network and screen-on receivers, and starts timed handlers that poll connectivity,
 * request server info once online and send a startup request after four seconds. Movies and series
 * open at once when their static lists are filled; otherwise a category POST fills MovieCatalog
 * and chains into a stream request, with the shared requestParams field carrying each step's form
 * fields. A self-update path downloads app.apk in ApkDownloadTask and hands it to the package
 * installer, re-entering through permission and activity results.
 */
package com.ixberix.dophinpro;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import androidx.core.content.FileProvider;

import com.ixberix.dophinpro.LiveTv.TvBoxExoNormalTvPlayerActivity;
import com.ixberix.dophinpro.OldLiveTv.ONExoTvPlayerActivity;

import app.ui.ApiConfig;
import app.ui.HomeErrorListener;
import app.ui.HomeWorkerRunnable;
import app.SeriesStreamsListener;
import app.SeriesStreamsErrorListener;
import app.ui.LocaleContextWrapper;
import app.SeriesStreamsRequest;
import app.VodStreamsListener;
import app.VodStreamsErrorListener;
import app.ui.MacAddressRegistrar;
import app.VodStreamsRequest;
import app.ui.PlayerHolder;
import app.StartupResponseListener;
import app.ui.ErrorLogListener;
import app.ui.BackgroundImageTarget;
import app.ui.ServerInfoRequester;
import app.ui.DeviceIds;
import app.ui.MovieCatalog;
import app.ui.UpdateFragment;

import db.LocalCache;
import db.LocalStore;
import db.CategoryBlockStore;

import engine.l_2;

import network.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import model.Category2;
import model.SeriesItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own tile click listener and weather callback. Two flags gate the repeating handlers:
 * isActive follows resume and pause, and destroyed is set in onDestroy.
 */
public class HomeActivity extends e.h implements WeatherTask.WeatherListener, View.OnClickListener {
    public LinearLayout tvLayout;
    public LinearLayout moviesLayout;
    public LinearLayout seriesLayout;
    public LinearLayout appsLayout;
    public LinearLayout settingsLayout;
    public Thread workerThread;
    public ImageView weatherIconView;
    public TextView cityView;
    public TextView maxTempView;
    public TextView minTempView;
    public TextView weatherConditionView;
    public TextView showTimeView;
    public TextView showDateView;
    public TextView activationCodeView;
    /**
     * Form fields for the category request in flight. Each request's getParams copies this map
     * when Volley builds the body, so it must hold the intended action and credentials before the
     * request is queued.
     */
    public HashMap<String, String> requestParams;
    /**
     * First MAC address returned by DeviceIds, shown in mac_id_tv. It stays empty when the lookup
     * fails.
     */
    public String macId = "";
    /**
     * Filled in onCreate; its densityDpi feeds isTvMode each time a tile picks its target screen.
     */
    public DisplayMetrics displayMetrics;
    /**
     * Read from the R.bool.isTablet resource. It chooses the layout, whether system bars are
     * hidden again, and which movie, series and live screens open.
     */
    public boolean isTablet;
    public TextView connectingMessageView;
    public RelativeLayout topLayout;
    /**
     * Writes the current time and date, then re-posts itself every 20 seconds until destroyed is
     * true; onCreate schedules the first run. "HH:mm a" gives 24-hour time with a marker, so 2:05
     * pm shows as "14:05 PM". The re-post sits inside the try, so an exception ends the refresh
     * chain.
     */
    public Runnable clockUpdater = new Runnable(){

        public void run() {
            try {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat simpleTimeDateFormat = new SimpleDateFormat("HH:mm a");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                Date currentLocalTime = calendar.getTime();
                showTimeView.setText(simpleTimeDateFormat.format(currentLocalTime));
                showDateView.setText(simpleDateFormat.format(currentLocalTime));
                if (!destroyed) {
                    new Handler().postDelayed(clockUpdater, 20000L);
                }
            } catch (Exception e) {
                Log.d("Robin", "Exception in setTime");
            }
        }
    };
    /**
     * Pixel size of the default display, captured in each onCreate. Being static, they keep the
     * values of the most recently created instance.
     */
    public static int screenHeight;
    public static int screenWidth;
    /**
     * Maps the type from NetworkUtils to an icon: "wifi" or "eth" (any case) get their own icons,
     * and any other non-null type gets the no-network icon. A null type or an unbound icon leaves
     * the icon as it was. Registered in onCreate and unregistered in onDestroy.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String networkType = NetworkUtils.getNetworkType(HomeActivity.this);
                if (networkType != null && connectionIcon != null) {
                    if (networkType.equalsIgnoreCase("wifi")) {
                        connectionIcon.setImageResource(R.drawable.wifi_net);
                    } else if (networkType.equalsIgnoreCase("eth")) {
                        connectionIcon.setImageResource(R.drawable.ethernet_net);
                    } else {
                        connectionIcon.setImageResource(R.drawable.nonetwork);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            isNetworkConnected(HomeActivity.this);
        }
    };
    /**
     * True from onCreate and onResume until onPause or onDestroy. connectivityChecker schedules
     * the server info request only while it is true.
     */
    public boolean isActive;

    public HomeActivity() {
        new LinkedList<>();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, or Android throws; that is why it comes ahead of the
        // layout choice.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        isTablet = getResources().getBoolean(R.bool.isTablet);
        displayMetrics = new DisplayMetrics();
        // Metrics are read before the layout is chosen because isTvMode needs densityDpi.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Log.d("HomeActivity", "onCreate: " + isTablet + " " + displayMetrics.densityDpi + " " + displayMetrics.density + " " + displayMetrics.widthPixels + " " + displayMetrics.heightPixels);

        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);

        // Read before the first-run block below writes this key. On a first launch the
        // "stbmainscreenitalic" default therefore comes from getString itself.
        SharedPreferences stbmainscreenchoice = getSharedPreferences("MainScreenPreferences", MODE_PRIVATE);
        String mainHomeScreen = stbmainscreenchoice.getString("stbmainscreen", "stbmainscreenitalic");

        // TV mode takes priority over tablet, and tablet over phone. A television-mode box at 320
        // dpi gets the Android TV layout; the same box at 240 dpi fails isTvMode and falls through
        // to the tablet or phone layout.
        if (isTvMode(uiModeManager, displayMetrics.densityDpi)) {
            setContentView(R.layout.activity_newhome_androidtv);
        } else if (isTablet) {

            setContentView(R.layout.activity_newhome);
        } else {
            // Phones get the mobile layout for every stored main-screen value.
            switch (mainHomeScreen) {
                case "stbmainscreenitalic":
                    setContentView(R.layout.activity_mobile_newhome);
                    break;
                default:
                    setContentView(R.layout.activity_mobile_newhome);
                    break;
            }
        }

        topLayout = (RelativeLayout) findViewById(R.id.top_relative_layout);

        // If starting the background image load throws, the top layout gets the settings
        // background colour instead. A second failure is only logged.
        try {
            ((d1.h) ((d1.h) d1.c_2.c(this)
                    .c(this).m(R.drawable.def_background).p()).f(l_2.a)).w(new BackgroundImageTarget(this));


        } catch (Exception e) {

            try {
                topLayout.setBackgroundColor(y.a_2.b(this, R.color.colorSettingBackground));

                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        tvLayout = (LinearLayout) findViewById(R.id.tv_layout);
        moviesLayout = (LinearLayout) findViewById(R.id.movies_layout);
        seriesLayout = (LinearLayout) findViewById(R.id.series_layout);
        appsLayout = (LinearLayout) findViewById(R.id.apps_layout);
        settingsLayout = (LinearLayout) findViewById(R.id.settings_layout);


        // All five tiles share onClick, which branches on the view id.
        tvLayout.setOnClickListener(this);
        moviesLayout.setOnClickListener(this);
        seriesLayout.setOnClickListener(this);
        appsLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);

        try {
            // Wraps D-pad focus around the tile row: left from live TV reaches settings, and right
            // from settings returns to live TV.
            tvLayout.setNextFocusLeftId(R.id.settings_layout);
            settingsLayout.setNextFocusRightId(R.id.tv_layout);
        } catch (Exception e) {
            e.printStackTrace();
        }

        connectingMessageView = (TextView) findViewById(R.id.connecting_msg);
        activationCodeView = (TextView) findViewById(R.id.activ_code_tv);
        // "loginviapin" holds the activation code. Its default "no" means none is stored, and the
        // view keeps its layout text.
        SharedPreferences pref = getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
        String temppin = pref.getString("loginviapin", "no");
        if (!temppin.equals("no")) {
            activationCodeView.setText(temppin);
        }

        weatherIconView = (ImageView) findViewById(R.id.weather_icon2);
        cityView = (TextView) findViewById(R.id.city2);
        maxTempView = (TextView) findViewById(R.id.max_weather_temp2);
        minTempView = (TextView) findViewById(R.id.min_weather_temp2);
        weatherConditionView = (TextView) findViewById(R.id.weather_con2);
        showTimeView = (TextView) findViewById(R.id.showtime);
        showDateView = (TextView) findViewById(R.id.showdate);

        // Bound before the network receiver is registered below, so the first broadcast finds the
        // icon set.
        connectionIcon = (ImageView) findViewById(R.id.connection_icon);

        // Sets the starting icon with the same mapping the network receiver applies on later
        // changes.
        String networktypehome = NetworkUtils.getNetworkType(HomeActivity.this);
        if (networktypehome.equalsIgnoreCase("wifi")) {

            connectionIcon.setImageResource(R.drawable.wifi_net);

        } else if (networktypehome.equalsIgnoreCase("eth")) {

            connectionIcon.setImageResource(R.drawable.ethernet_net);
        } else {
            connectionIcon.setImageResource(R.drawable.nonetwork);
        }

        // Changes in Wi-Fi network state, in Wi-Fi enabled state and in general connectivity all
        // reach networkReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        registerReceiver(networkReceiver, intentFilter);

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleTimeDateFormat = new SimpleDateFormat("HH:mm a");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        Date currentLocalTime = calendar.getTime();

        // Shows the time at once; clockUpdater takes over after 20 seconds.
        showTimeView.setText(simpleTimeDateFormat.format(currentLocalTime));
        showDateView.setText(simpleDateFormat.format(currentLocalTime));

        new Handler().postDelayed(clockUpdater, 20000);

        try {
            Calendar calendar1 = Calendar.getInstance();
            SimpleDateFormat simpleTimeDateFormat1 = new SimpleDateFormat("HH : mm");
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd - MM - yyyy");
            String localTime = simpleTimeDateFormat1.format(calendar1.getTime());
            String localDate = simpleDateFormat1.format(calendar1.getTime());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also set here, not only in onResume, so a connection found by the first connectivity
        // check after creation can trigger the server info request.
        isActive = true;

        try {
            // Stores the package versionName in ApiConfig for other code. If the package lookup
            // fails, the earlier value stays.
            ApiConfig.appVersion = (this.getPackageManager().getPackageInfo(this.getPackageName(), 0)).versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }

        // Tablets keep the screen on, go fullscreen and hide the action bar and navigation. Phones
        // only get the fullscreen and keep-screen-on flags.
        if (isTablet) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            getWindow().getDecorView().setSystemUiVisibility(8);

            ActionBar actionBar = getActionBar();
            if (null != actionBar) {
                actionBar.hide();
            }

            hideSystemUi(this);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // One-time defaults. While "home_pref_1111" is not "good", this block writes defaults into
        // several preference files and then marks the flag. commit() writes synchronously, so the
        // portal password default is on disk before it is read back below.
        SharedPreferences inicial_settings = getSharedPreferences("home_prefs_1111",
                Context.MODE_PRIVATE);
        String checklogisgood = inicial_settings.getString("home_pref_1111", "");
        if (!checklogisgood.equals("good")) {

            SharedPreferences livetvtrackpref = getSharedPreferences("ltt_pref_file", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor10 = livetvtrackpref.edit();
            editor10.putString("ltt_key", "ltt_set_normal");
            editor10.commit();

            SharedPreferences autobootornot = getSharedPreferences("setautobootoption",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editorautoboot = autobootornot.edit();
            editorautoboot.putString("currentbootornot", "setno");
            editorautoboot.commit();


            SharedPreferences contentptypesort = getSharedPreferences("sortContentPreferences", MODE_PRIVATE);
            SharedPreferences.Editor editor2 = contentptypesort.edit();
            editor2.putString("contenttype", "loadonruntime");
            editor2.commit();

            SharedPreferences stbmodelchoice = getSharedPreferences("LiveScreenPreferences", MODE_PRIVATE);
            SharedPreferences.Editor editor4 = stbmodelchoice.edit();
            editor4.putString("Livemainscreen", "Livescreennormal");
            editor4.commit();


            // The "Preferences" file is edited here and again for portalpass with separate
            // editors. Each commit changes only its own key, so both values survive.
            SharedPreferences stblivemodelchoice = getSharedPreferences("Preferences", MODE_PRIVATE);
            SharedPreferences.Editor editorld = stblivemodelchoice.edit();
            editorld.putString("stbmodelis", "mag250");
            editorld.commit();

            SharedPreferences stbhwversionchoice = getSharedPreferences("StbHwPreferences", MODE_PRIVATE);
            SharedPreferences.Editor editor5 = stbhwversionchoice.edit();
            editor5.putString("stbhwis", "hw17");
            editor5.commit();


            SharedPreferences stblivetvchoice = getSharedPreferences("livetvPreferences", MODE_PRIVATE);
            SharedPreferences.Editor editor6 = stblivetvchoice.edit();
            editor6.putString("tvlivestyle", "tvsmartstyle");
            editor6.commit();

            SharedPreferences stbvodstylechoice = getSharedPreferences("vodPreferences", MODE_PRIVATE);
            SharedPreferences.Editor editorv = stbvodstylechoice.edit();
            editorv.putString("vodstyle", "gridstyle");
            editorv.commit();


            SharedPreferences liveappplayerchoice = getSharedPreferences("liveplayerPreferences1", MODE_PRIVATE);
            SharedPreferences.Editor editor8 = liveappplayerchoice.edit();
            editor8.putString("liveappplayer1", "liveexoplayer1");
            editor8.commit();

            SharedPreferences appplayerchoice = getSharedPreferences("playerPreferences", MODE_PRIVATE);
            SharedPreferences.Editor editor9 = appplayerchoice.edit();
            editor9.putString("appplayer", "vodexoplayer");
            editor9.commit();

            SharedPreferences portalpasscode = getSharedPreferences("Preferences", MODE_PRIVATE);
            SharedPreferences.Editor editorhu = portalpasscode.edit();
            editorhu.putString("portalpass", "9933");
            editorhu.commit();


            // The flag is set only after every default above has been committed.
            SharedPreferences checkfirst = getSharedPreferences("home_prefs_1111", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = checkfirst.edit();
            editor.putString("home_pref_1111", "good");
            editor.commit();

            // Written last. The layout was already chosen above from the getString default, which
            // is the same value.
            SharedPreferences mainhomescreenchoice = getSharedPreferences("MainScreenPreferences", MODE_PRIVATE);
            SharedPreferences.Editor editor900 = mainhomescreenchoice.edit();
            editor900.putString("stbmainscreen", "stbmainscreenitalic");
            editor900.commit();


        }

        // A second one-time block under its own flag. Installs that already passed the first block
        // still get these sort, EPG and live-screen defaults once; Livemainscreen gets the same
        // value as before.
        try {
            SharedPreferences ibopinterchange = getSharedPreferences("IboPrefs_111", Context.MODE_PRIVATE);
            String stbiboversionis = ibopinterchange.getString("ibo_pref_name_3341", "");
            if (!stbiboversionis.equalsIgnoreCase("good")) {

                SharedPreferences livetvtrackpree = getSharedPreferences("ltt_pref_file", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor9 = livetvtrackpree.edit();
                editor9.putString("ltt_key", "ltt_set_normal");
                editor9.commit();

                SharedPreferences stbsortprefpree = getSharedPreferences("stb_sort_Pref",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor7 = stbsortprefpree.edit();
                editor7.putString("stb_sort_Pref_name", "stb_sort_latest");
                editor7.commit();


                SharedPreferences stbsortprfp = getSharedPreferences("stb_series_sort_Pref",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor8 = stbsortprfp.edit();
                editor8.putString("stb_series_sort_Pref_name", "stb_series_sort_latest");
                editor8.commit();

                SharedPreferences moreoptionfetchepg = getSharedPreferences("backgroundPref",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor5 = moreoptionfetchepg.edit();
                editor5.putString("more_options_manage_epg", "yes");
                editor5.commit();


                SharedPreferences stbmodelchoice66 = getSharedPreferences("LiveScreenPreferences", MODE_PRIVATE);
                SharedPreferences.Editor editor12 = stbmodelchoice66.edit();
                editor12.putString("Livemainscreen", "Livescreennormal");
                editor12.commit();


                SharedPreferences.Editor editorsds = ibopinterchange.edit();
                editorsds.putString("ibo_pref_name_3341", "good");
                editorsds.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Every creation of this screen starts ApiConfig.currentIndex at -1. Clearing destroyed
        // lets this instance's repeating handlers keep running.
        ApiConfig.currentIndex = -1;
        destroyed = false;
        String estitem = ApiConfig.longitude;

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        screenHeight = wm.getDefaultDisplay().getHeight();
        screenWidth = wm.getDefaultDisplay().getWidth();

        try {
            // Both branches register and display the first address. Colons become %3A before
            // registration, so "00:1A:2B:3C:4D:5E" is sent as "00%3A1A%3A2B%3A3C%3A4D%3A5E" while
            // the view keeps the colons. An empty array throws on index 0; the exception is caught
            // and macId stays "".
            String[] macAddresses = DeviceIds.getMacAddresses(this);
            if (macAddresses.length > 1) {
                String pass = macAddresses[0];
                String pas = pass.replace(":", "%3A");
                MacAddressRegistrar.registerMac(pas);
                macId = macAddresses[0];
            } else {
                macId = macAddresses[0];

                String pass = macId.replace(":", "%3A");
                MacAddressRegistrar.registerMac(pass);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.mac_id_tv)).setText(macId);

        try {
            String appversion = ApiConfig.appVersion;
            String hwmodel = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }


        SharedPreferences portalpast = getSharedPreferences("Preferences",
                Context.MODE_PRIVATE);
        // One stored value, defaulting to the same "9933" written at first run, becomes the
        // parental, parent and portal password at once.
        ApiConfig.parentalPin = ApiConfig.parentPassword = ApiConfig.portalPassword = portalpast.getString("portalpass", "9933");


        // Listens only for screen-on; onDestroy unregisters it together with networkReceiver.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenOnReceiver, filter);

        // First connectivity check runs 100 ms after creation; connectivityChecker schedules any
        // later polls itself.
        new Handler().postDelayed(connectivityChecker, 100);
        // The LocalStore and LocalCache singletons are created only when absent, so a recreated
        // activity reuses the existing instances.
        if (LocalStore.instance == null) {
            LocalStore.instance = new LocalStore();
        }
        if (LocalCache.instance == null) {
            LocalCache.instance = new LocalCache();
        }

        // Four seconds after creation, sends a one-off GET to the decrypted startup address. The
        // reply goes to StartupResponseListener bound to this activity, and errors go to
        // ErrorLogListener. Any exception while decrypting or queueing is caught, and no request
        // is sent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                try {

                    RequestQueue requestQueue = Volley.newRequestQueue(HomeActivity.this);


                    // AES accepts only 16, 24 or 32 byte keys. Any other length makes init throw
                    // into the catch below.
                    byte[] key = "YOUR_16_BYTE_KEY".getBytes();
                    int mode = WeatherTask.mode;
                    // The request address is stored AES-encrypted and decrypted before use.
                    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
                    // The literal is decoded as URL-safe Base64 without line wrapping before
                    // decryption. PKCS5 padding is stripped by doFinal, and the plaintext bytes
                    // are read as UTF-8.
                    byte[] b = cipher.doFinal(Base64.decode("JxszghSZ8jBp8rydLbkzb8960Q4q3i8T11FahaWl-cwaIi_KYruVzZpxFZ4HYq0qlDtm_7b2hheuldQKmUs6Dw==",
                            Base64.URL_SAFE | Base64.NO_WRAP));
                    String url = new String(b, "UTF-8");
                    StartupResponseListener testinstance = new StartupResponseListener(HomeActivity.this);


                    StringRequest sr = new StringRequest(Request.Method.GET,
                            url, testinstance, new ErrorLogListener());

                    requestQueue.add(sr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 4000);
        // If either the fullscreen or the hide-navigation flag is cleared, for example after the
        // user swipes in the bars, tablets hide them again 2 seconds later; phones keep the bars.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 ||
                        (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isTablet) hideSystemUi(HomeActivity.this);
                        }
                    }, 2000);
                }
            }
        });
    }

    /**
     * Walks getAllNetworkInfo and returns true at the first network in CONNECTED state. It returns
     * false when the service or the list is null, or when nothing is connected.
     */
    public final boolean isNetworkConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++) {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
                return false;
            }
        }
        return false;
    }

    public ImageView connectionIcon;

    /**
     * While offline and not destroyed, re-posts itself every 800 ms. Once a connection is seen it
     * stops polling and, if the screen is active, schedules ServerInfoRequester 2 seconds later. A
     * connection found while paused sends no request and ends polling.
     */
    public Runnable connectivityChecker = new Runnable() {
        @Override
        public void run() {
            boolean isConnected = isNetworkConnected(getApplication());

            if (!isConnected && !destroyed) {
                new Handler().postDelayed(connectivityChecker, 800);
            }

            if (isConnected) {
                Log.d("HomeActivity", "can start: " + isActive);
                if (isActive)
                {
                    try {
                        new Handler().postDelayed(new ServerInfoRequester(HomeActivity.this), 2000L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Sets the fullscreen and hide-navigation flags and hides any action bar. It is static so any
     * activity can be passed; here onCreate and the visibility listener use it for tablets.
     */
    public static void hideSystemUi(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        ActionBar actionBar = activity.getActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Set in onDestroy. clockUpdater and connectivityChecker stop re-posting once it is true.
     */
    public boolean destroyed = false;

    /**
     * On every screen-on broadcast, starts this activity again with NEW_TASK and CLEAR_TASK. The
     * existing task is cleared, so the home screen is rebuilt through onCreate after the device
     * wakes.
     */
    public BroadcastReceiver screenOnReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                Log.d("HomeActivity", "onReceive: screen off ho gai...");
                try {
                    Intent intent1 = new Intent(HomeActivity.this, HomeActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivityForResult(intent1, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Hands a HomeWorkerRunnable for this activity to the UI thread, so it can be started from a
     * background thread. Exceptions while posting are only logged.
     */
    public final class MainThreadRunner implements Runnable {
        @Override
        public void run() {
            try {
                runOnUiThread(new HomeWorkerRunnable(HomeActivity.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True during the 3 seconds after a first back press, marking the window in which a second
     * press exits.
     */
    public Boolean isExit = false;

    public ExitTask exitTask = new ExitTask();
    /**
     * Clears isExit; onBackPressed posts it 1.5 seconds after finishing.
     */
    private class ExitTask implements Runnable {
        public void run() {
            isExit = false;
        }
    }

    /**
     * Two back presses within 3 seconds exit. The first shows a toast, sets isExit and schedules
     * its reset after 3000 ms; a second press inside that window calls finish.
     */
    @Override
    public final void onBackPressed() {
        if (isExit) {
            finish();
            new Handler().postDelayed(exitTask,1500);
        } else {
            Toast.makeText(HomeActivity.this, getResources().getString(R.string.press_back_again_to_exit), Toast.LENGTH_SHORT).show();
            isExit = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 3000);
        }
    }

    /**
     * If Category2.items is already filled, opens the movie screen for the device type. Otherwise
     * it shows the connecting indicator and starts the category-then-streams chain with action
     * get_vod_categories.
     */
    public final void openMovies() {
        try {
            if (!Category2.items.isEmpty()) {

                UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
                if (isTvMode(uiModeManager, displayMetrics.densityDpi)) {
                    startActivity(new Intent(HomeActivity.this, MoviesOneActivity.class));
                } else if (isTablet) {
                    startActivity(new Intent(HomeActivity.this, MoviesOneActivity.class));
                } else {
                    startActivity(new Intent(HomeActivity.this, MoviesMobileActivity.class));
                }
            } else {
                try {
                    findViewById(R.id.connecting_indicator).setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                requestParams = new HashMap<>();
                requestParams.clear();

                // Credentials are read from ApiConfig at click time, so they reflect the latest
                // login.
                requestParams.put("username", ApiConfig.username);
                requestParams.put("password", ApiConfig.password);
                requestParams.put("action", "get_vod_categories");

                fetchVodCategories();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both category chains call this on parse or network failure. Missing views are tolerated
     * through the catch.
     */
    public final void hideConnectingIndicator() {
        try {
            findViewById(R.id.connecting_indicator).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs requestParams as a form to baseUrl + vodApiPath. On success it parses a JSON array of
     * categories into MovieCatalog.movieCategories, switches requestParams to get_vod_streams, and
     * calls loadVodStreams for the second step.
     */
    public final void fetchVodCategories() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        StringRequest sr = new StringRequest(Request.Method.POST,
                ApiConfig.baseUrl + ApiConfig.vodApiPath, new Response.Listener() {
            @Override
            public void onResponse(Object result) {
                String response = (String) result;
                try {

                    CategoryBlockStore categoryBlockStore = new CategoryBlockStore(HomeActivity.this);
                    String moviePtable = "movieptable";
                    // Blocked movie categories live in the "movieptable" table of
                    // CategoryBlockStore. Each is stored as blockKeyPrefix followed by the
                    // category name.
                    Vector categoryBlockStoreArray = categoryBlockStore.getEntries(moviePtable);

                    JSONArray jsarray = new JSONArray(response);
                    // Cleared before refilling so repeated fetches do not duplicate entries. A
                    // parse error part way through leaves the list partly filled and hides the
                    // indicator.
                    MovieCatalog.movieCategories.clear();
                    for (int i = 0; i < jsarray.length() ; i++)
                    {
                        JSONObject sobj = jsarray.getJSONObject(i);
                        Category2 categoryItem = Category2.fromJson(sobj);
                        // If the store holds blockKeyPrefix + "Kids", a category named "Kids" is
                        // skipped. Every other category is kept in server order.
                        if (!categoryBlockStoreArray.contains(ApiConfig.blockKeyPrefix + categoryItem.name)) {
                            MovieCatalog.movieCategories.add(categoryItem);
                        }
                    }
                    // Switched to the stream action before loadVodStreams queues the next request.
                    requestParams = new HashMap<>();
                    requestParams.clear();

                    requestParams.put("username", ApiConfig.username);
                    requestParams.put("password", ApiConfig.password);
                    requestParams.put("action", "get_vod_streams");
                    loadVodStreams(HomeActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The indicator is hidden here only on failure; on success it stays visible
                    // into the stream step.
                    hideConnectingIndicator();


                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        hideConnectingIndicator();
                        Log.e("mylog", "Volley error : " + error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type","application/x-www-form-urlencoded");
                return params;
            }

            @Override
            public Map<String, String> getParams() {
                if (requestParams == null) return null;

                HashMap<String, String> params = new HashMap<String, String>();
                for (String str : requestParams.keySet()) {
                    params.put(str, requestParams.get(str));
                }
                return params;
            }
        };
        // 10-second timeout, one retry and the default backoff multiplier. Caching is off, so
        // every fetch reaches the server. Each call builds its own RequestQueue.
        sr.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        sr.setShouldCache(false);
        requestQueue.add(sr);

    }

    /**
     * Second step of the series chain. The request and both listeners receive the activity they
     * report back to.
     */
    public static void loadSeriesStreams(HomeActivity activity) {
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        Request sr = new SeriesStreamsRequest(activity, ApiConfig.baseUrl + ApiConfig.seriesApiPath,
                new SeriesStreamsListener(activity), new SeriesStreamsErrorListener(activity));
        sr.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        sr.setShouldCache(false);
        requestQueue.add(sr);
    }

    /**
     * Second step of the movie chain, posting to the same vodApiPath as the category request.
     */
    public static void loadVodStreams(HomeActivity activity) {
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        Request sr = new VodStreamsRequest(activity, ApiConfig.baseUrl + ApiConfig.vodApiPath,
                new VodStreamsListener(activity), new VodStreamsErrorListener(activity));
        sr.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        sr.setShouldCache(false);
        requestQueue.add(sr);
    }

    /**
     * A JsonObjectRequest with a null body is sent as GET. The JSON reply goes to
     * UrlResponseListener for this activity, and errors go to HomeErrorListener.
     */
    public static void requestUrl(HomeActivity activity, String url) {
        JsonObjectRequest request = new JsonObjectRequest(url, null, new UrlResponseListener(activity), new HomeErrorListener());
        Volley.newRequestQueue(activity).add(request);
    }

    /**
     * Works like openMovies but checks SeriesItem.items, opens the series screens and starts with
     * action get_series_categories.
     */
    public final void openSeries() {
        try {
            if (!SeriesItem.items.isEmpty()) {
                UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
                if (isTvMode(uiModeManager, displayMetrics.densityDpi)) {
                    startActivity(new Intent(HomeActivity.this, TvSeriesOneActivity.class));
                } else if (isTablet) {
                    startActivity(new Intent(HomeActivity.this, TvSeriesOneActivity.class));
                } else {
                    startActivity(new Intent(HomeActivity.this, TvSeriesMobileActivity.class));

                }
            } else {
                try {
                    findViewById(R.id.connecting_indicator).setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                requestParams = new HashMap<>();
                requestParams.clear();

                requestParams.put("username", ApiConfig.username);
                requestParams.put("password", ApiConfig.password);
                requestParams.put("action", "get_series_categories");

                fetchSeriesCategories();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as fetchVodCategories against seriesApiPath. Blocks come from the "seriesptable"
     * table, results fill MovieCatalog.series, and the chain continues with get_series through
     * loadSeriesStreams.
     */
    public final void fetchSeriesCategories() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        StringRequest sr = new StringRequest(Request.Method.POST,
                ApiConfig.baseUrl + ApiConfig.seriesApiPath, new Response.Listener() {
            @Override
            public void onResponse(Object result) {
                String response = (String) result;
                try {

                    CategoryBlockStore categoryBlockStore = new CategoryBlockStore(HomeActivity.this);
                    String seriesPtable = "seriesptable";
                    Vector categoryBlockStoreArray = categoryBlockStore.getEntries(seriesPtable);
                    JSONArray jsarray = new JSONArray(response);
                    MovieCatalog.series.clear();
                    for (int i = 0; i < jsarray.length(); i++) {
                        JSONObject sobj = jsarray.getJSONObject(i);
                        SeriesItem categoryItem = SeriesItem.fromJson(sobj);

                        if (!categoryBlockStoreArray.contains(ApiConfig.blockKeyPrefix + categoryItem.name)) {
                            MovieCatalog.series.add(categoryItem);
                        }
                    }

                    requestParams = new HashMap<>();
                    requestParams.clear();
                    requestParams.put("username", ApiConfig.username);
                    requestParams.put("password", ApiConfig.password);
                    requestParams.put("action", "get_series");
                    loadSeriesStreams(HomeActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    hideConnectingIndicator();


                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        hideConnectingIndicator();
                        Log.e("mylog", "Volley error : " + error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type","application/x-www-form-urlencoded");
                return params;
            }

            @Override
            public Map<String, String> getParams() {
                if (requestParams == null) return null;

                HashMap<String, String> params = new HashMap<String, String>();
                for (String str : requestParams.keySet()) {
                    params.put(str, requestParams.get(str));
                }
                return params;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        sr.setShouldCache(false);
        requestQueue.add(sr);

    }

    @Override
    @TargetApi(23)
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 1192, a denied or empty result shows a toast, but only when the system would
        // still show a rationale, meaning the user denied without choosing never to be asked
        // again.
        if (requestCode == 1192 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, getResources().getString(R.string.oops_you_denied_permission), Toast.LENGTH_SHORT).show();
            }
        }

        // For request 4123, a grant starts a new ApkDownloadTask on the address stored in apkUrl.
        // A denial follows the same toast rule as above.
        if (requestCode == 4123) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                apkDownloadTask = new HomeActivity.ApkDownloadTask(HomeActivity.this);
                apkDownloadTask.execute(apkUrl);
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Toast.makeText(this, getResources().getString(R.string.oops_you_denied_permission), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }


    /**
     * Download address used when permission request 4123 is granted.
     */
    public String apkUrl = "";
    /**
     * The current download. The progress dialog's cancel button cancels through this field, so it
     * must point at the running task.
     */
    public HomeActivity.ApkDownloadTask apkDownloadTask = null;

    /**
     * Returns true only when the UI mode is television and the density is exactly 213 or 320 dpi.
     * A television at 240 dpi gets false, and any exception, such as a null manager, also gives
     * false.
     */
    public static boolean isTvMode(UiModeManager uiModeManager, int densityDpi) {
        boolean modeIsTv = false;
        try {
            if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION && densityDpi == 213) {
                modeIsTv = true;
            } else if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION && densityDpi == 320) {
                modeIsTv = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modeIsTv;
    }

    /**
     * Downloads the update and installs it. onPreExecute shows a progress dialog, doInBackground
     * downloads app.apk and calls installApk, and onPostExecute or onCancelled dismisses the
     * dialog.
     */
    public final class ApkDownloadTask extends AsyncTask<String, String, String> {

        public Context context;
        public ProgressDialog progressDialog;

        public ApkDownloadTask(Context context) {
            this.context = context;
        }


        @Override
        protected void onPreExecute() {
            // A horizontal bar from 0 to 100 that back and outside touches cannot close. Only the
            // Cancel button dismisses it and cancels the task.
            progressDialog = new ProgressDialog(context);

            progressDialog.setMessage(getResources().getString(R.string.downloading_application));
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
            progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    apkDownloadTask.cancel(true);
                }
            });
            try {
                progressDialog.show();
            } catch (Exception e) {

            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            String path = null;
            try {
                // Opens a GET connection to the first argument. getContentLength returns -1 when
                // the server gives no length.
                URL url = new URL(strings[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();

                int lengthOfFile = connection.getContentLength();

                // An unknown length (-1, as with chunked transfer) downloads without progress.
                if (lengthOfFile != 0) {

                    // apkPath ends with "/download/", so installApk's two ways of joining it with
                    // "app.apk" reach the same file.
                    apkPath = Environment.getExternalStorageDirectory() + "/download/";

                    Log.d("app Path", apkPath);
                    File file = new File(apkPath);

                    file.mkdirs();
                    File outputFile = new File(file, "app.apk");
                    // Any earlier app.apk is deleted before the new download is written.
                    if (outputFile.exists()) {
                        outputFile.delete();
                    }
                    // try-with-resources closes both streams even when cancellation breaks out of
                    // the loop.
                    try (FileOutputStream outputStream = new FileOutputStream(outputFile); InputStream inputStream = connection.getInputStream()) {
                        byte[] data = new byte[1024];

                        long totalByte = 0;
                        int count;
                        // Reads 1 KB chunks and checks for cancellation before writing each one.
                        while ((count = inputStream.read(data)) != -1) {
                            if (isCancelled()) {
                                break;
                            }


                            totalByte += count;
                            // Uses long arithmetic and publishes only for a known positive length.
                            // For 3,000,000 of 12,000,000 bytes, 300,000,000 / 12,000,000 gives
                            // "25".
                            if (lengthOfFile > 0) publishProgress("" + (int) ((totalByte * 100) / lengthOfFile));
                            outputStream.write(data, 0, count);
                        }
                    }

                    if (!isCancelled()) {
                        installApk();
                    }


                    // Returns the directory after a completed or cancelled read, "shut" when the
                    // length is zero, and null when an exception is caught.
                    return apkPath;
                } else {
                    return "shut";
                }
            } catch (Exception e) {
            }


            return path;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // values[0] is the percent string from publishProgress, which sets the bar's position
            // out of 100.
            progressDialog.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                Log.d("Robin", "Exception in on post execute . " + e.getLocalizedMessage());
            }
            if (s == null || s.equalsIgnoreCase("null") || s.isEmpty() || s.equals("shut")) {
                Toast.makeText(context, getResources().getString(R.string.sorry_app_cannot_download_at_moment), Toast.LENGTH_SHORT).show();
            }
        }


        @Override
        protected void onCancelled() {
            super.onCancelled();
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                Log.d("Robin", "exception in oncancelled of asynk " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Download directory, set by ApkDownloadTask and read by installApk.
     */
    public String apkPath = "";

    /**
     * After the signature check, picks an install route by API level. On 26 and above without
     * install permission, it opens the unknown-sources setting for this package with request 79
     * and returns. With permission, or on 24 and 25, it uses a FileProvider content URI; older
     * versions use a file URI. Exceptions are logged.
     */
    public final void installApk() {

        try {

            Log.d("HomeActivity", "installApkProgramatically: " + apkPath);
            // Only a package signed like this application is handed to the installer.
            if (!UpdateFragment.isSignedLikeThisApp(this, new File(apkPath, "app.apk"))) {
                Log.i("HomeActivity", "installApkProgramatically: package does not match the installed application");
                return;
            }
            // Built first because, on API 26 and above without permission, this settings intent is
            // the one launched.
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse(String.format("package:%s", getPackageName())));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.d("HomeActivity", "installApkProgramatically: called0");
                if (!getPackageManager().canRequestPackageInstalls()) {
                    Log.d("HomeActivity", "installApkProgramatically: called1");
                    startActivityForResult(intent, 79);
                    return;
                } else {
                    Log.d("HomeActivity", "installApkProgramatically: called2");

                    // The authority is the package name plus ".provider", the same authority
                    // written out in full in the API 24 branch.
                    Uri apkUri = FileProvider.getUriForFile(HomeActivity.this, getPackageName() + ".provider",
                            new File(apkPath + "app.apk"));

                    intent = new Intent(Intent.ACTION_VIEW, apkUri);

                    intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    // NEW_TASK with CLEAR_TASK opens the installer in a fresh task. The read-URI
                    // grant lets the installer open the content URI.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent(Intent.ACTION_VIEW);

                Uri apkUri = FileProvider.getUriForFile(HomeActivity.this, "com.ixberix.dophinpro.provider", new File(apkPath + "app.apk"));

                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivityForResult(intent, 0);
                return;

            } else {
                Uri uri = Uri.fromFile(new File(apkPath, "app.apk"));

                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // Reached by the API 26 path with permission and by the pre-24 path, both using
            // request code 0.
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            Log.i("HomeActivity", "" + e.getMessage());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request 79 comes back from the unknown-sources screen opened by installApk; 7777 comes
        // back from the settings tile.
        switch (requestCode) {
            case 79: {
                Log.d("HomeActivity", "onActivityResult: called ");
                // Installs only once unknown sources are allowed, so a refusal does not open the
                // setting again.
                if (getPackageManager().canRequestPackageInstalls())
                    installApk();

                break;
            }

            case 7777: {

                try {

                    SharedPreferences sharedPreferences = getSharedPreferences("backgroundPref", MODE_PRIVATE);
                    String selectedBackgroundName = sharedPreferences.getString("newbackgroundis", "back113");
                    int res = getResources().getIdentifier(selectedBackgroundName, "drawable", getPackageName());

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        }

        try {
            if (requestCode != 111) {
                if (PlayerHolder.player != null) {
                    String getlsatom = ApiConfig.longitude;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pads the message with spaces and appends "....", so "Loading" becomes spaces, "Loading....",
     * spaces. A null view is skipped.
     */
    public final void showLoadingMessage(String message) {
        try {
            if (connectingMessageView != null) {
                connectingMessageView.setText("                   " + message + "....              ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Lets connectivityChecker schedule the server info request again once the screen is
        // visible.
        isActive = true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d("HomeActivity", "onPause: called");
        // Stops connectivityChecker from scheduling the server info request while the screen is
        // hidden.
        isActive = false;
    }

    /**
     * On TV and tablets, opens the live screen chosen by the LiveScreenPreferences value. Phones
     * always get ExoMobileChannelsActivity, whatever is stored.
     */
    public final void openLiveTv() {
        try {
            UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
            // "Livescreennormal" (written at first run and upgrade) names the normal live screen.
            Class<?> liveScreen = getSharedPreferences("LiveScreenPreferences", MODE_PRIVATE).getString("Livemainscreen", "").equals("Livescreennormal") ? TvBoxExoNormalTvPlayerActivity.class : ONExoTvPlayerActivity.class;
            if (isTvMode(uiModeManager, displayMetrics.densityDpi)) {
                startActivity(new Intent(HomeActivity.this, liveScreen));
            } else if (isTablet) {
                startActivity(new Intent(HomeActivity.this, liveScreen));
            } else {
                startActivity(new Intent(HomeActivity.this, ExoMobileChannelsActivity.class));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.tv_layout:
                    try {
                        showLoadingMessage(getResources().getString(R.string.loading_please_wait));
                        Boolean isInternetPresent = isNetworkConnected(getApplication());
                        if (isInternetPresent) {

                            openLiveTv();
                        } else {
                            Toast.makeText(this, getResources().getString(R.string.make_sure_you_are_connected_to_network), Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case R.id.movies_layout:
                    try {
                        showLoadingMessage(getResources().getString(R.string.loading_please_wait));
                        openMovies();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.series_layout:
                    try {
                        showLoadingMessage(getResources().getString(R.string.loading_please_wait));
                        openSeries();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.apps_layout:
                    try {
                        startActivityForResult(new Intent(HomeActivity.this, AppListActivity.class), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.settings_layout:
                    try {
                        showLoadingMessage(getResources().getString(R.string.loading_please_wait));
                        startActivityForResult(new Intent(HomeActivity.this, SettingActivity.class), 7777);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onDestroy() {
        try {
            isActive = false;
            destroyed = true;
            Log.d("HomeActivity", "onDestroy: called.");
            if (networkReceiver != null) {
                unregisterReceiver(networkReceiver);
            }

            if (screenOnReceiver != null) {
                unregisterReceiver(screenOnReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs each key code, then leaves handling to the superclass.
        Log.d("HomeActivity", "onKeyDown: "+keyCode);
        return super.onKeyDown(keyCode,event);
    }

    /**
     * Builds an OpenWeatherMap current-weather query from ApiConfig latitude and longitude and
     * runs a WeatherTask with this activity as listener. The result arrives in onWeather.
     */
    public final void fetchWeather(){
        try
        {
            String latitude=ApiConfig.latitude;
            String latitude1=ApiConfig.longitude;
            String latitude2=ApiConfig.longitude;
            String ur="http://api.openweathermap.org/data/2.5/weather?lat=" + latitude + "&lon=" + latitude1 + "&APPID=YOUR_OPENWEATHERMAP_APP_ID";
            WeatherTask task=new WeatherTask();
            Log.d("Robin", "set listener called weather task");
            task.listener = HomeActivity.this;
            task.execute(new String[]{ur});
        }catch(Exception e)
        {
            e.printStackTrace();
            Log.d("Robin", "Exception in display weather in else");
        }



    }

    @Override
    public final void onWeather(String city, String condition, String maxTemp, String minTemp, String icon) {
        cityView.setText(city);
        weatherConditionView.setText(condition);
        maxTempView.setText(maxTemp);
        minTempView.setText(minTemp);
        d1.c_2.h(this).n("http://openweathermap.org/img/w/" + icon + ".png").y(weatherIconView);
    }
}
