package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database LiveTvChannelsDB11 of the live channel lists (ChannelStore): one table per list,
 * created when first used.
 */
public final class ChannelDbHelper extends SQLiteOpenHelper {
    public final Context context;

    public ChannelDbHelper(Context context) {
        super(context, "LiveTvChannelsDB11", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
