package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Vector;

/**
 * The hidden categories: one table each for live (catptable), movie (movieptable) and series
 * (seriesptable) categories, holding keys made of a prefix from ApiConfig and the category.
 */
public final class CategoryBlockStore extends SQLiteOpenHelper {
    public CategoryBlockStore(Context context) {
        super(context, "category_block.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{"catptable", "movieptable", "seriesptable"}) {
            db.execSQL("CREATE TABLE " + table + " (name TEXT PRIMARY KEY)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The keys in table, oldest first. */
    public Vector<String> getEntries(String table) {
        Vector<String> keys = new Vector<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT name FROM " + table + " ORDER BY rowid", null)) {
            while (cursor.moveToNext()) keys.add(cursor.getString(0));
        }
        return keys;
    }

    public void blockCategory(String key, String table) {
        ContentValues values = new ContentValues();
        values.put("name", key);
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void unblockCategory(String key, String table) {
        getWritableDatabase().delete(table, "name = ?", new String[]{key});
    }
}
