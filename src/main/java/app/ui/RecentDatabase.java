package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.util.Vector;

public final class RecentDatabase {
    public Context context;
    public SQLiteDatabase database = null;

    public RecentDatabase(Context context) {
        this.context = context;
    }

    public final void deleteRecent(String str) {
        if (openDatabase()) {
            // Single quotes are doubled to stay inside the SQL literal, so O'Neil is sent as
            // 'O''Neil'.
            String replaceAll = str.replaceAll("'", "''");
            StringBuilder sb = new StringBuilder();
            sb.append("DELETE FROM recent WHERE NAME='");
            sb.append(replaceAll);
            sb.append("'");
            this.database.execSQL(sb.toString());
        }
    }

    public final String getRecentTime(String str) {
        Cursor rawQuery;
        // "60000" is returned when the database cannot open or no row matches.
        String str2 = "60000";
        try {
            if (!openDatabase() || (rawQuery = this.database.rawQuery("SELECT TIME FROM recent WHERE NAME='" + str.replaceAll("'", "''") + "'", null)) == null) {
                return str2;
            }
            if (rawQuery.moveToFirst()) {
                str2 = rawQuery.getString(0);
            }
            rawQuery.close();
            return str2;
        } catch (Exception e) {
            e.printStackTrace();
            return str2;
        }
    }

    public final Vector<String> getRecentNames() {
        Vector<String> vector = new Vector<>();
        if (openDatabase()) {
            Cursor rawQuery = this.database.rawQuery("SELECT NAME FROM recent", null);
            while (rawQuery.moveToNext()) {
                String string = rawQuery.getString(rawQuery.getColumnIndex("NAME"));
                vector.add(string);
                Log.d("PlayerDB", "checkExist: ".concat(String.valueOf(string)));
            }
            rawQuery.close();
        }
        return vector;
    }

    /**
     * NAME has no unique constraint, so inserting a name twice creates two rows. updateRecentTime
     * then changes every row with that name.
     */
    public final void insertRecent(String str, String str2) {
        try {
            if (openDatabase()) {
                this.database.execSQL("INSERT INTO recent (NAME,TIME) VALUES(?,?)", new Object[]{str, str2});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Keeps one row for the name, at the start (time "0"). */
    public final void saveRecent(String name) {
        deleteRecent(name);
        insertRecent(name, "0");
    }

    public final void updateRecentTime(String str, String str2) {
        try {
            if (openDatabase()) {
                // Arguments bind as (time, name), the reverse of the method's (name, time)
                // parameters.
                this.database.execSQL("UPDATE recent SET TIME=? WHERE NAME=?", new Object[]{str2, str});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses an open handle, otherwise opens "bplayersmart11.sqlite" in the files directory. The
     * table is created only when the file did not exist beforehand, so an existing file without it
     * is never repaired.
     */
    public final boolean openDatabase() {
        boolean exists;
        SQLiteDatabase sQLiteDatabase = this.database;
        if (sQLiteDatabase != null && sQLiteDatabase.isOpen()) {
            return true;
        }
        File filesDir = this.context.getFilesDir();
        File file = new File(filesDir, "bplayersmart11.sqlite");
        if (file.exists()) {
            exists = true;
        } else {
            exists = false;
        }
        this.database = SQLiteDatabase.openOrCreateDatabase(file, null);
        if (!exists) {
            this.database.execSQL("CREATE TABLE recent (pk_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,NAME        \tTEXT, TIME        \tTEXT)");
        }
        SQLiteDatabase sQLiteDatabase2 = this.database;
        if (sQLiteDatabase2 == null || !sQLiteDatabase2.isOpen()) {
            return false;
        }
        return true;
    }
}
