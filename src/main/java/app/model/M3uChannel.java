package app.model;

import java.util.HashMap;

/**
 * A channel of an M3U playlist. channelMap holds the loaded channels by the key their favourites
 * are stored under (after ApiConfig.favouritePrefix).
 */
public final class M3uChannel {
    public static final HashMap<String, M3uChannel> channelMap = new HashMap<>();
}
