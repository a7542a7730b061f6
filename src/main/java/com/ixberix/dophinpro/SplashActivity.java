package com.ixberix.dophinpro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import app.model.M3uChannel;
import app.ui.ApiConfig;
import app.ui.AppConfig;
import app.ui.MovieCatalog;
import app.ui.PublicIpResponseListener;
import app.ui.SplashCatalogRequest;
import app.ui.SplashErrorListener;
import app.ui.SplashLoadErrorListener;
import app.ui.SplashLoadRunnable;
import app.ui.SplashPlanOneErrorListener;
import app.ui.SplashPlanOneListener;
import app.ui.SplashPlanTwoListener;
import app.ui.SplashRequest;
import app.ui.SplashRetryErrorListener;
import app.ui.VolleyErrorPrinter;
import database.CategoryStore;
import database.ChannelStore;
import model.Channel;
import n2.Category;

/**
 * The launcher: contact details and version check, the device info, the sign-in address (first way,
 * backup way, else retrying), sign-in with the saved activation PIN or the one typed at the login
 * layout, then the live catalog, then Home.
 */
public class SplashActivity extends e.h {
    public HashMap<String, String> loginParams, liveStreamParams;
    public String verifyUrl = "", ipAddress = "", deviceInfo = "";
    public TextView statusView;
    public View loginLayout;
    public EditText pinView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        statusView = (TextView) findViewById(R.id.splash_status);
        loginLayout = findViewById(R.id.login_layout);
        pinView = (EditText) findViewById(R.id.login_pin_et);
        findViewById(R.id.login_button).setOnClickListener(v -> {
            String pin = pinView.getText().toString().trim();
            if (pin.isEmpty()) {
                Toast.makeText(this, R.string.field_cannot_empty, Toast.LENGTH_SHORT).show();
            } else {
                login(pin, new SplashErrorListener(this));
            }
        });
        try {
            ApiConfig.appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        new SplashLoadRunnable(this).run();
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.GET, "http://checkip.amazonaws.com", new PublicIpResponseListener(this), new VolleyErrorPrinter()));
        requestLoginUrl(this);
    }

    /** The first way to the sign-in address (SplashPlanOneListener; on failure loadServerConfig). */
    static void requestLoginUrl(SplashActivity activity) {
        Volley.newRequestQueue(activity).add(new StringRequest(Request.Method.GET, AppConfig.loginPlan1Url, new SplashPlanOneListener(activity), new SplashPlanOneErrorListener(activity)));
    }

    /** The backup way (SplashPlanTwoListener; on failure startRetryLoop). */
    public static void loadServerConfig(SplashActivity activity) {
        Volley.newRequestQueue(activity).add(new StringRequest(Request.Method.GET, AppConfig.loginPlan2Url, new SplashPlanTwoListener(activity), new SplashRetryErrorListener(activity)));
    }

    /** Both ways failed: says so and tries the first way again in 5 s. */
    public static void startRetryLoop(SplashActivity activity) {
        activity.statusView.setText(R.string.splash_retrying);
        new Handler(Looper.getMainLooper()).postDelayed(() -> requestLoginUrl(activity), 5000);
    }

    /** Signs in with the saved activation PIN, or shows the login layout when none is saved. */
    public static void autoLoginWithSavedPin(SplashActivity activity, String plan) {
        Log.d("SplashActivity", "autoLoginWithSavedPin: " + plan);
        String pin = activity.getSharedPreferences("loginprefs", MODE_PRIVATE).getString("loginviapin", "no");
        if (pin.equals("no")) {
            activity.showLoginLayout();
        } else {
            activity.login(pin, new SplashLoadErrorListener(activity));
        }
    }

    public void showLoginLayout() {
        statusView.setVisibility(View.GONE);
        loginLayout.setVisibility(View.VISIBLE);
        pinView.requestFocus();
    }

    void login(String pin, Response.ErrorListener errorListener) {
        loginParams = new HashMap<>();
        loginParams.put("pin", pin);
        loginParams.put("device_info", deviceInfo);
        Volley.newRequestQueue(this).add(new SplashRequest(this, verifyUrl, response -> signedIn(pin, (String) response), errorListener));
    }

    /** The sign-in answer gives the provider account: set it, keep the PIN, load the live categories. */
    void signedIn(String pin, String response) {
        try {
            JSONObject json = new JSONObject(response);
            ApiConfig.setAccount(json.getString("url"), json.getString("username"), json.getString("password"));
            getSharedPreferences("loginprefs", MODE_PRIVATE).edit().putString("loginviapin", pin).apply();
            liveStreamParams = new HashMap<>();
            liveStreamParams.put("username", ApiConfig.username);
            liveStreamParams.put("password", ApiConfig.password);
            liveStreamParams.put("action", "get_live_categories");
            Volley.newRequestQueue(this).add(new SplashCatalogRequest(this, ApiConfig.serverUrl + ApiConfig.apiPath, r -> categoriesLoaded((String) r), new SplashLoadErrorListener(this)));
        } catch (Exception e) {
            e.printStackTrace();
            showLoginLayout();
        }
    }

    void categoriesLoaded(String response) {
        try {
            JSONArray categories = new JSONArray(response);
            MovieCatalog.categories.clear();
            for (int i = 0; i < categories.length(); i++) {
                MovieCatalog.categories.add(Category.fromJson(categories.getJSONObject(i)));
            }
            liveStreamParams.put("action", "get_live_streams");
            Volley.newRequestQueue(this).add(new SplashCatalogRequest(this, ApiConfig.serverUrl + ApiConfig.apiPath, r -> channelsLoaded((String) r), new SplashLoadErrorListener(this)));
        } catch (Exception e) {
            e.printStackTrace();
            showLoginLayout();
        }
    }

    /**
     * Each channel goes into its category's list, the list of all channels and, as an M3uChannel
     * keyed by its name, M3uChannel.channelMap (where the M3U screen finds its favourites); then
     * Home starts.
     */
    void channelsLoaded(String response) {
        try {
            JSONArray streams = new JSONArray(response);
            MovieCatalog.allChannels.clear();
            M3uChannel.channelMap.clear();
            for (int i = 0; i < streams.length(); i++) {
                Channel channel = Channel.fromJson(streams.getJSONObject(i));
                M3uChannel.channelMap.put(channel.name, new M3uChannel(streams.getJSONObject(i)));
                Category category = Category.findById(channel.categoryId);
                if (category != null) {
                    category.channels.add(channel);
                }
                MovieCatalog.allChannels.add(channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showLoginLayout();
            return;
        }
        storeCatalog();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * The "normal" live screen reads its rows and channels from the stores: Favourite, History, then
     * the panel's categories (written once, so a rearranged order stays), and one channel table per
     * category, named accountKey_id, unless its order was rearranged (SortManagementPref).
     */
    void storeCatalog() {
        CategoryStore categoryStore = new CategoryStore(this);
        if (categoryStore.getCategories(ApiConfig.accountKey).isEmpty()) {
            Vector<Category> rows = new Vector<>();
            rows.add(new Category("0", "Favourite"));
            rows.add(new Category("History", "History"));
            rows.addAll(MovieCatalog.categories);
            categoryStore.insertCategories(rows, ApiConfig.accountKey);
        }
        ChannelStore channelStore = new ChannelStore(this);
        SharedPreferences rearranged = getSharedPreferences("SortManagementPref", MODE_PRIVATE);
        for (Category category : MovieCatalog.categories) {
            String table = ApiConfig.accountKey + "_" + category.categoryId.replace(" ", "").trim();
            if (!rearranged.contains(table)) {
                channelStore.deleteTable(table);
                channelStore.insertChannels(category.channels, table);
            }
        }
    }

    public String getIpv4Address() {
        return localAddress(false);
    }

    public String getIpv6Address() {
        return localAddress(true);
    }

    /** The device's first non-loopback address of that family (without an IPv6 scope), or "". */
    static String localAddress(boolean v6) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && (address instanceof Inet6Address) == v6) {
                        return address.getHostAddress().split("%")[0];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
