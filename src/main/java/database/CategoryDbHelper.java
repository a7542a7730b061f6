package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database LiveTvCatDB11 of the live categories (CategoryStore): table categories with the
 * account, the category's id and name, in the order they were inserted.
 */
public final class CategoryDbHelper extends SQLiteOpenHelper {
    public final Context context;

    public CategoryDbHelper(Context context) {
        super(context, "LiveTvCatDB11", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE categories (account TEXT, category_id TEXT, category_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
