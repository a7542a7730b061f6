package com.ixberix.dophinpro;

import android.Manifest;
import android.app.AlertDialog;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Home's update check: "[]" means no update; otherwise the answer's "file" is the APK, offered in a
 * dialog whose button asks for storage (request 4123: Home then downloads and installs it).
 */
public final class UpdateResponseListener implements Response.Listener {
    public final HomeActivity activity;

    public UpdateResponseListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        try {
            if (((String) response).trim().equals("[]")) return;
            activity.apkUrl = new JSONObject((String) response).getString("file");
            new AlertDialog.Builder(activity).setMessage(R.string.update_is_available)
                    .setPositiveButton(R.string.update_available, (dialog, which) ->
                            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4123))
                    .setNegativeButton(R.string.cancel, null).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
