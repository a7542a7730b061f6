package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Vector;

import model.Channel;

/**
 * Live channel lists by name (ApiConfig.accountKey plus "_Favourite", "_History" or "_" and a
 * category id), one table each in the database of ChannelDbHelper, in their saved order.
 */
public final class ChannelStore {
    private final ChannelDbHelper helper;

    public ChannelStore(Context context) {
        helper = new ChannelDbHelper(context);
    }

    /** The list's table, created if missing; the columns are the panel's names of the fields. */
    private SQLiteDatabase open(String table) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(table)
                + " (stream_id TEXT, name TEXT, num TEXT, stream_icon TEXT, category_id TEXT, tv_archive TEXT)");
        return db;
    }

    private static String quote(String table) {
        return '"' + table.replace("\"", "\"\"") + '"';
    }

    /** The list's channels in saved order; sortKey is that position. */
    public Vector<Channel> getChannels(String table) {
        Vector<Channel> channels = new Vector<>();
        try (Cursor cursor = open(table).rawQuery("SELECT * FROM " + quote(table) + " ORDER BY rowid", null)) {
            while (cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) row.put(cursor.getColumnName(i), cursor.getString(i));
                Channel channel = new Channel(new JSONObject(row));
                channel.sortKey = channels.size();
                channels.add(channel);
            }
        }
        return channels;
    }

    public Vector<String> getChannelNames(String table) {
        Vector<String> names = new Vector<>();
        for (Channel channel : getChannels(table)) names.add(channel.name);
        return names;
    }

    /** Appends the channel to the list. */
    public void addChannel(Channel channel, String table) {
        ContentValues values = new ContentValues();
        values.put("stream_id", channel.streamId);
        values.put("name", channel.name);
        values.put("num", channel.num);
        values.put("stream_icon", channel.streamIcon);
        values.put("category_id", channel.categoryId);
        values.put("tv_archive", channel.allowsTimeshift);
        open(table).insert(quote(table), null, values);
    }

    public void insertChannels(Vector<Channel> channels, String table) {
        for (Channel channel : channels) addChannel(channel, table);
    }

    public void deleteTable(String table) {
        helper.getWritableDatabase().execSQL("DROP TABLE IF EXISTS " + quote(table));
    }
}
