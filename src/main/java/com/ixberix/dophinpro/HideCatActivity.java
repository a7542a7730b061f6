/*
 * Lets the user hide or show categories of one kind at a time. Each button loads that kind's
 * categories from the panel through loadCategories. The answer goes to HideCatResponseListener and
 * HideCatErrorListener, and updateList puts categoryNames into a new StreamListAdapter. A tap
 * toggles that category's key in the CategoryBlockStore table for the current kind. kind is the
 * index shared by ACTIONS, KINDS and TABLES, so those three arrays must stay in the same order.
 */
package com.ixberix.dophinpro;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import adapter.StreamListAdapter;
import app.ui.ApiConfig;
import app.ui.HideCatErrorListener;
import app.ui.HideCatResponseListener;
import db.CategoryBlockStore;

/**
 * Hiding categories on TV and tablet: the live, movie or series categories (chosen by the buttons
 * above the list) in one list; choosing a category hides it, choosing it again shows it again.
 */
public class HideCatActivity extends e.h {
    /**
     * Index 0 is live, 1 movies and 2 series in each of these arrays, matching the order of the
     * buttons in onCreate.
     */
    static final String[] ACTIONS = {"get_live_categories", "get_vod_categories", "get_series_categories"};
    static final String[] KINDS = {"live", "vod", "series"};
    static final String[] TABLES = {"catptable", "movieptable", "seriesptable"};
    public Vector<String> categoryNames = new Vector<>();
    public int kind;
    public ListView listView;
    public View progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_cat);
        listView = (ListView) findViewById(R.id.hide_cat_list);
        progress = findViewById(R.id.hide_cat_progress);
        int[] buttons = {R.id.hide_live_button, R.id.hide_movies_button, R.id.hide_series_button};
        for (int k = 0; k < buttons.length; k++) {
            // The loop index is copied to a final local so each listener keeps its own kind: 0, 1
            // or 2.
            final int chosen = k;
            findViewById(buttons[k]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadCategories(chosen);
                }
            });
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The key is ApiConfig.keyPrefix plus the category name, stored in the table for
                // the current kind. A key already in the table is removed and any other is added,
                // so a second tap undoes the first.
                CategoryBlockStore blockStore = new CategoryBlockStore(HideCatActivity.this);
                String key = ApiConfig.keyPrefix + categoryNames.get(position);
                if (blockStore.getEntries(TABLES[kind]).contains(key)) {
                    blockStore.unblockCategory(key, TABLES[kind]);
                } else {
                    blockStore.blockCategory(key, TABLES[kind]);
                }
                ((StreamListAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
        });
        // Opens on the live categories.
        loadCategories(0);
    }

    /** Asks the panel for the categories of kind (0 live, 1 movies, 2 series). */
    public void loadCategories(int kind) {
        // kind is set before the request, so updateList and the item taps use this kind's adapter
        // type and table.
        this.kind = kind;
        progress.setVisibility(View.VISIBLE);
        // Final so the anonymous request below can return it from getParams. The body is sent
        // form-encoded, to match the header set in getHeaders.
        final Map<String, String> params = new HashMap<>();
        params.put("username", ApiConfig.username);
        params.put("password", ApiConfig.password);
        params.put("action", ACTIONS[kind]);
        Request request = new StringRequest(Request.Method.POST, ApiConfig.serverUrl + ApiConfig.apiPath,
                new HideCatResponseListener(this), new HideCatErrorListener(this)) {
            @Override
            public Map<String, String> getHeaders() {
                return Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded");
            }

            @Override
            public Map<String, String> getParams() {
                return params;
            }
        };
        Volley.newRequestQueue(this).add(request);
    }

    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    /**
     * Replaces the adapter rather than updating it, building it over whatever categoryNames holds
     * for the current kind.
     */
    public static void updateList(HideCatActivity activity) {
        activity.listView.setAdapter(new StreamListAdapter(activity, activity.categoryNames, KINDS[activity.kind]));
    }
}
