package app.model;

import org.json.JSONObject;

import java.util.HashMap;

import model.Channel;

/**
 * A channel of an M3U playlist. channelMap holds the loaded channels by the key their favourites
 * are stored under (after ApiConfig.favouritePrefix): the channel's name.
 */
public final class M3uChannel extends Channel {
    public static final HashMap<String, M3uChannel> channelMap = new HashMap<>();

    /** Reads the channel's fields as Channel does. */
    public M3uChannel(JSONObject json) {
        super(json);
    }
}
