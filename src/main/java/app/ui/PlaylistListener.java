/*
 * Turns the Volley response string into the activity's channel list. It parses the response as a
 * JSON array, replaces activity.channels with one Channel per array object, and puts a new
 * ChannelAdapter over that vector into channelList.
 */
package app.ui;

import com.android.volley.Response;

import com.ixberix.dophinpro.AdultsMobileActivity;
import com.ixberix.dophinpro.R;

import org.json.JSONArray;
import org.json.JSONException;

import adapter.ChannelAdapter;
import model.Channel;

/**
 * Lists the adult category's streams: fills the activity's channels and shows them in channelList.
 */
public final class PlaylistListener implements Response.Listener {
    public final AdultsMobileActivity activity;

    public PlaylistListener(AdultsMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        try {
            JSONArray streams = new JSONArray((String) response);
            // The vector is cleared first, so a repeated response replaces the list instead of
            // appending to it.
            activity.channels.clear();
            for (int i = 0; i < streams.length(); i++) {
                activity.channels.add(new Channel(streams.getJSONObject(i)));
            }
            // A fresh adapter is installed on each response rather than notifying the old one.
            activity.channelAdapter = new ChannelAdapter(activity, R.layout.text_item7, activity.channels);
            activity.channelList.setAdapter(activity.channelAdapter);
        } catch (JSONException e) {
            // On malformed JSON, channels may already be cleared or partly filled, while
            // channelList keeps its previous adapter.
            e.printStackTrace();
        }
    }
}
