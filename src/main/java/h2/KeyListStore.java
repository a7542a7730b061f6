package h2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Vector;

/**
 * A list of distinct keys kept in the order they were added, in the table "entries" of its own
 * SQLite database. The favourites and history stores are such lists.
 */
public class KeyListStore extends SQLiteOpenHelper {
    public KeyListStore(Context context, String database) {
        super(context, database, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE entries (name TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The keys, oldest first. */
    public Vector<String> getAll() {
        Vector<String> keys = new Vector<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT name FROM entries ORDER BY rowid", null)) {
            while (cursor.moveToNext()) keys.add(cursor.getString(0));
        }
        return keys;
    }

    /** Appends key; a key already stored stays where it is. */
    public void add(String key) {
        ContentValues values = new ContentValues();
        values.put("name", key);
        getWritableDatabase().insertWithOnConflict("entries", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void remove(String key) {
        getWritableDatabase().delete("entries", "name = ?", new String[]{key});
    }
}
