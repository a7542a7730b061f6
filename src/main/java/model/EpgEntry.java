package model;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/** A programme of a channel's short EPG (an entry of get_short_epg's epg_listings). */
public final class EpgEntry {
    /** start and end are formatted with the caller's format, title is decoded. */
    public String start, end, title;

    /**
     * Reads start_timestamp and stop_timestamp (epoch seconds) and the Base64 title, or returns
     * null when any is missing or malformed.
     */
    public static EpgEntry fromJson(JSONObject json, SimpleDateFormat format) {
        try {
            EpgEntry entry = new EpgEntry();
            entry.start = format.format(new Date(Long.parseLong(json.getString("start_timestamp")) * 1000));
            entry.end = format.format(new Date(Long.parseLong(json.getString("stop_timestamp")) * 1000));
            entry.title = new String(Base64.decode(json.getString("title"), Base64.DEFAULT), StandardCharsets.UTF_8);
            return entry;
        } catch (Exception e) {
            return null;
        }
    }
}
