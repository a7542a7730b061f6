package com.ixberix.dophinpro;

import com.android.volley.Response;

import org.json.JSONObject;

import app.ui.ApiConfig;

/** Where the device is (the location service's "lat" and "lon"): kept, then Home fetches the weather there. */
public final class UrlResponseListener implements Response.Listener {
    public final HomeActivity activity;

    public UrlResponseListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        try {
            JSONObject json = (JSONObject) response;
            ApiConfig.latitude = json.getString("lat");
            ApiConfig.longitude = json.getString("lon");
            activity.workerThread = new Thread(activity.new MainThreadRunner());
            activity.workerThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
