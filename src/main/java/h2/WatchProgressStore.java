package h2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Vector;

/**
 * How far each episode was watched: position and duration (milliseconds, as text) by key (series
 * name, season and episode), in the table "progress" of the database watch_progress.db.
 */
public final class WatchProgressStore extends SQLiteOpenHelper {
    public WatchProgressStore(Context context) {
        super(context, "watch_progress.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE progress (name TEXT PRIMARY KEY, position TEXT, duration TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Keeps key's position and duration, replacing what was kept for it. */
    public void save(String key, String position, String duration) {
        ContentValues values = new ContentValues();
        values.put("name", key);
        values.put("position", position);
        values.put("duration", duration);
        getWritableDatabase().insertWithOnConflict("progress", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public Vector<String> getKeys() {
        Vector<String> keys = new Vector<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT name FROM progress", null)) {
            while (cursor.moveToNext()) keys.add(cursor.getString(0));
        }
        return keys;
    }

    public String getPosition(String key) {
        return value("position", key);
    }

    public String getDuration(String key) {
        return value("duration", key);
    }

    /** The column of key's row, or null without one. */
    private String value(String column, String key) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT " + column + " FROM progress WHERE name = ?", new String[]{key})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
