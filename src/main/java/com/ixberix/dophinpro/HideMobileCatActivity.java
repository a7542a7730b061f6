/*
 * Fills three side-by-side lists with the names of live, movie and series categories that it
 * fetches from the server with form-encoded POST requests. onCreate sets up the window, the
 * background and the focus order between the lists, then starts the live request. The live
 * response fills liveCategories and calls loadVodCategories, so those two fetches run one after
 * the other, never at once. The requestParams field is shared state: each load method replaces it
 * with that request's username, password and action before queuing. setupAdapters binds each list
 * to an adapter over its vector and gives all three click listeners one shared CategoryBlockStore,
 * so the vectors and ListView fields must already be set when it runs.
 */
package com.ixberix.dophinpro;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.ui.ApiConfig;
import app.ui.HideCategoriesResponseListener;
import app.ui.VolleyErrorLogger;
import app.ui.HideCategoriesRequest;
import app.ui.HideLiveCategoryClickListener;
import app.ui.HideMovieCategoryClickListener;
import app.ui.CategoryClickHandler;
import app.ui.CategoryResponseListener;
import app.ui.LocaleContextWrapper;
import app.ui.MyLogErrorListener;

import adapter.StreamListAdapter;

import db.CategoryBlockStore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HideMobileCatActivity - Activity for hiding/unhiding categories in the mobile app
 * Manages three types of categories: Live TV, Movies (VOD), and Series
 */
public class HideMobileCatActivity extends e.h {

    // Category lists for each type
    public Vector<String> liveCategories = new Vector<>();
    /**
     * Names for the movie list. onCreate empties it before any load, and setupAdapters passes this
     * vector to the "vod" adapter.
     */
    public Vector<String> vodCategories = new Vector<>();
    /**
     * Names for the series list. setupAdapters passes this vector to the "series" adapter.
     */
    public Vector<String> seriesCategories = new Vector<>();

    public RelativeLayout topLayout;
    public ListView liveListView, vodListView, seriesListView;
    /**
     * Read from the isTablet boolean resource in onCreate to choose between the two window setups.
     */
    public boolean isTablet;
    /**
     * Form fields of the category request in flight. Each load method assigns a brand-new map, so
     * only one request's parameters exist at a time, and the live request reads this field when
     * its body is built.
     */
    public HashMap<String, String> requestParams;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The resource value can differ by device configuration, so this flag decides the window
        // flags below.
        isTablet = getResources().getBoolean(R.bool.isTablet);
        setContentView(R.layout.activity_hide_mobile_cat);

        // Configure immersive mode for tablets (fullscreen)
        if (isTablet) {
            // On tablets the window keeps the screen on and goes fullscreen, and the action bar is
            // also hidden.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(8);
            ActionBar actionBar = getActionBar();
            // getActionBar returns null when the window has no framework action bar, so the hide
            // call is guarded.
            if (actionBar != null) {
                actionBar.hide();
            }
            HomeActivity.hideSystemUi(this);
        } else {
            // Standard fullscreen for mobile
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Phones get the same two window flags but keep the action bar and skip
            // HomeActivity.hideSystemUi.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Load background image
        try {
            // topLayout must be looked up first, because both the callbacks below and the catch
            // block paint it.
            topLayout = (RelativeLayout) findViewById(R.id.top_relative_layout);
            // Of the callbacks, f and h paint the setting background color, j does nothing, and k
            // receives the result as an Object and uses it as the background.
            d1.c_2.c(this).c(this).m(R.drawable.time_format_background).w(new a2.c_2<Drawable>() {
                @Override
                public final void f(Drawable drawable) {
                    // Fall back to the plain background color
                    topLayout.setBackgroundColor(y.a_2.b(HideMobileCatActivity.this, R.color.colorSettingBackground));
                }

                @Override
                public final void h(Drawable drawable) {
                    // Fall back to the plain background color
                    topLayout.setBackgroundColor(y.a_2.b(HideMobileCatActivity.this, R.color.colorSettingBackground));
                }

                @Override
                public final void j(Drawable drawable) {}

                @Override
                public final void k(Object resource) {
                    // The resource is cast to Drawable before it replaces the layout background.
                    topLayout.setBackground((Drawable) resource);
                }
            });
        } catch (Exception e) {
            // Runs only if setting up the chain itself throws synchronously, so the screen still
            // gets the plain setting color.
            topLayout.setBackgroundColor(y.a_2.b(this, R.color.colorSettingBackground));
            e.printStackTrace();
        }

        // Get ListView references
        liveListView = (ListView) findViewById(R.id.tv_list_is);
        vodListView = (ListView) findViewById(R.id.movies_list_is);
        seriesListView = (ListView) findViewById(R.id.tvseries_list_is);

        // Set up focus navigation between lists
        liveListView.setNextFocusRightId(R.id.movies_list_is);
        // Together these four calls make a horizontal chain for focus movement: live to movies to
        // series going right, and series to movies to live going left.
        vodListView.setNextFocusRightId(R.id.tvseries_list_is);
        seriesListView.setNextFocusLeftId(R.id.movies_list_is);
        vodListView.setNextFocusLeftId(R.id.tv_list_is);

        // Clear category lists
        liveCategories.clear();
        vodCategories.clear();
        seriesCategories.clear();

        Log.d("HideMobileCatActivity", "onCreate: load player categories");

        // Load live categories; the response goes on to load VOD categories
        try {
            // A fresh map holds the live request's fields. loadLiveCategories reads them through
            // the field at send time, not at this point.
            requestParams = new HashMap<>();
            requestParams.clear();
            requestParams.put("username", ApiConfig.username);
            requestParams.put("password", ApiConfig.password);
            requestParams.put("action", "get_live_categories");
            // Starts the chain: live categories first, and the movie categories only after the
            // live response has been parsed.
            loadLiveCategories();
        } catch (Exception e) {
            // If building or queuing the request throws, the stack trace is printed and the lists
            // stay empty.
            e.printStackTrace();
        }

        // Watch system UI visibility changes
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new UiVisibilityListener());
    }

    /**
     * Loads Live TV categories
     */
    public final void loadLiveCategories() {
        // Each call builds and starts its own request queue rather than sharing one across the
        // three loads.
        RequestQueue queue = Volley.newRequestQueue(this);
        // Posts to ApiConfig.serverUrl plus ApiConfig.apiPath. Success is parsed inline, and
        // failures go to CategoryVolleyErrorListener, which only logs them.
        Request request = new StringRequest(Request.Method.POST, ApiConfig.serverUrl + ApiConfig.apiPath, new Response.Listener() {
            @Override
            public final void onResponse(Object response) {
                String s = (String) response;
                try {
                    // Cleared before parsing so that a repeated response replaces the names
                    // instead of appending duplicates.
                    liveCategories.clear();
                    // Expects a JSON array of objects that each have a category_name. For example,
                    // [{"category_name":"News"},{"category_name":"Sports"}] leaves liveCategories
                    // as [News, Sports], in server order.
                    JSONArray categories = new JSONArray(s);
                    for (int i = 0; i < categories.length(); i++) {
                        JSONObject category = categories.getJSONObject(i);
                        liveCategories.add(category.getString("category_name"));
                    }
                    // Chain to load VOD categories
                    loadVodCategories(HideMobileCatActivity.this);
                } catch (Exception e) {
                    // A malformed body or a missing category_name lands here after the loop stops.
                    // Names added so far remain, and loadVodCategories is not called, so the movie
                    // fetch never starts.
                    e.printStackTrace();
                }
            }
        }, new CategoryVolleyErrorListener()) {
            @Override
            public final Map<String, String> getHeaders() {
                // The returned header map is immutable and holds only the form content type that
                // matches the encoded parameters.
                return Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded");
            }

            @Override
            public final Map<String, String> getParams() {
                // With null parameters, Volley's StringRequest sends no body at all.
                if (requestParams == null) {
                    return null;
                }
                // Copies every current entry into a new map, so Volley encodes a snapshot of
                // requestParams taken at the moment it builds the body.
                HashMap<String, String> params = new HashMap<>();
                for (String key : requestParams.keySet()) {
                    params.put(key, requestParams.get(key));
                }
                return params;
            }
        };
        // The timeout is 10000 ms with one retry and the default backoff multiplier of 1, so the
        // retry waits 10000 + 10000 × 1 = 20000 ms before Volley reports the error.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Caching is off, so every visit fetches the current category list instead of a stored
        // response.
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * Loads VOD/Movie categories
     */
    public static void loadVodCategories(HideMobileCatActivity hideMobileCatActivity) {
        // Replaces the shared map before HideCategoriesRequest is built with this activity, so the
        // movie request carries the action "get_vod_categories" with the same credentials.
        hideMobileCatActivity.requestParams = new HashMap<>();
        hideMobileCatActivity.requestParams.clear();
        hideMobileCatActivity.requestParams.put("username", ApiConfig.username);
        hideMobileCatActivity.requestParams.put("password", ApiConfig.password);
        hideMobileCatActivity.requestParams.put("action", "get_vod_categories");
        RequestQueue queue = Volley.newRequestQueue(hideMobileCatActivity);
        // Uses the same apiPath as the live request. The response goes to CategoryResponseListener
        // and errors go to MyLogErrorListener, both constructed in this call.
        Request request = new HideCategoriesRequest(hideMobileCatActivity,
                ApiConfig.serverUrl + ApiConfig.apiPath, new CategoryResponseListener(hideMobileCatActivity),
                new MyLogErrorListener());
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * Loads Series categories
     */
    public static void loadSeriesCategories(HideMobileCatActivity hideMobileCatActivity) {
        // Follows the same pattern as loadVodCategories, but the action is
        // "get_series_categories".
        hideMobileCatActivity.requestParams = new HashMap<>();
        hideMobileCatActivity.requestParams.clear();
        hideMobileCatActivity.requestParams.put("username", ApiConfig.username);
        hideMobileCatActivity.requestParams.put("password", ApiConfig.password);
        hideMobileCatActivity.requestParams.put("action", "get_series_categories");
        RequestQueue queue = Volley.newRequestQueue(hideMobileCatActivity);
        // Unlike the other two loads, this one posts to ApiConfig.seriesApiPath, and it has its
        // own response and error listeners.
        Request request = new HideCategoriesRequest(hideMobileCatActivity,
                ApiConfig.serverUrl + ApiConfig.seriesApiPath, new HideCategoriesResponseListener(hideMobileCatActivity),
                new VolleyErrorLogger());
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * Sets up the adapters of the three category lists
     */
    public static void setupAdapters(HideMobileCatActivity hideMobileCatActivity) {
        try {
            // A single block store backs all three click listeners, so hide and unhide choices
            // from every list go to the same store.
            CategoryBlockStore blockStore = new CategoryBlockStore(hideMobileCatActivity);

            // Live categories adapter
            StreamListAdapter liveAdapter = new StreamListAdapter(hideMobileCatActivity,
                    hideMobileCatActivity.liveCategories, "live");
            // Each list gets an adapter over its own vector plus a type tag ("live", "vod" or
            // "series"), and then a click listener that is given the activity and the shared
            // store.
            hideMobileCatActivity.liveListView.setAdapter(liveAdapter);
            hideMobileCatActivity.liveListView.setOnItemClickListener(
                    new HideLiveCategoryClickListener(hideMobileCatActivity, blockStore));

            // VOD/Movie categories adapter
            StreamListAdapter vodAdapter = new StreamListAdapter(hideMobileCatActivity,
                    hideMobileCatActivity.vodCategories, "vod");
            hideMobileCatActivity.vodListView.setAdapter(vodAdapter);
            hideMobileCatActivity.vodListView.setOnItemClickListener(
                    new HideMovieCategoryClickListener(hideMobileCatActivity, blockStore));

            // Series categories adapter
            StreamListAdapter seriesAdapter = new StreamListAdapter(hideMobileCatActivity,
                    hideMobileCatActivity.seriesCategories, "series");
            hideMobileCatActivity.seriesListView.setAdapter(seriesAdapter);
            hideMobileCatActivity.seriesListView.setOnItemClickListener(
                    new CategoryClickHandler(hideMobileCatActivity, blockStore));
        } catch (Exception e) {
            // Any failure here is printed, and a list whose adapter was not set yet stays without
            // one.
            e.printStackTrace();
        }
    }

    /**
     * Wraps the base context with the app locale
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        // The base context is wrapped before it reaches the superclass, so resources resolve with
        // the app locale.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }
}
