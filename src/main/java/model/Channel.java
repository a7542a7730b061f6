package model;

import org.json.JSONObject;

import java.util.HashMap;

import app.model.TvChannel;

/**
 * A live channel of the panel (an entry of get_live_streams). The screens read some values under
 * more than one name: num and number are the channel number, streamIcon, logo and logoUrl its
 * logo URL. sortKey starts as the channel number.
 */
public class Channel extends TvChannel {
    /** Every channel fromJson parsed, by name. */
    public static final HashMap<String, Channel> byName = new HashMap<>();

    public String streamId, name, num, number, streamIcon, logo, logoUrl, categoryId, allowsTimeshift;

    /** Reads a panel entry: stream_id, name, num, stream_icon, category_id, tv_archive. */
    public Channel(JSONObject json) {
        streamId = json.optString("stream_id");
        name = json.optString("name");
        num = number = json.optString("num");
        streamIcon = logo = logoUrl = json.optString("stream_icon");
        categoryId = json.optString("category_id");
        allowsTimeshift = json.optString("tv_archive", "0");
        try {
            sortKey = Integer.parseInt(num);
        } catch (NumberFormatException e) {
            sortKey = 0;
        }
    }

    /** Parses a panel entry and indexes it in byName. */
    public static Channel fromJson(JSONObject json) {
        Channel channel = new Channel(json);
        byName.put(channel.name, channel);
        return channel;
    }
}
