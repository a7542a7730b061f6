/*
 * Keeps a table of recently played names and their stored time strings in an SQLite file in the
 * app's files directory. Each method first calls openDatabase, which reuses an open handle or
 * opens the file, creating the recent table when the file is new. saveRecent combines deleteRecent
 * and insertRecent so that a name ends up with one row, time "0".
 */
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

    public final void deleteRecent(String name) {
        if (openDatabase()) {
            // Single quotes are doubled, so "it's" becomes "it''s" inside the SQL literal; this
            // method has no try block, so a database error reaches the caller.
            String escapedName = name.replaceAll("'", "''");
            this.database.execSQL("DELETE FROM recent WHERE NAME='" + escapedName + "'");
        }
    }

    public final String getRecentTime(String name) {
        Cursor cursor;
        // "60000" is returned when the database cannot open or no row matches.
        String time = "60000";
        try {
            if (!openDatabase() || (cursor = this.database.rawQuery("SELECT TIME FROM recent WHERE NAME='" + name.replaceAll("'", "''") + "'", null)) == null) {
                return time;
            }
            if (cursor.moveToFirst()) {
                // Only the first matching row is read; with duplicate rows the query does not fix
                // which comes first.
                time = cursor.getString(0);
            }
            cursor.close();
            return time;
        } catch (Exception e) {
            e.printStackTrace();
            return time;
        }
    }

    public final Vector<String> getRecentNames() {
        Vector<String> names = new Vector<>();
        if (openDatabase()) {
            // There is no ORDER BY, so names come back in whatever order SQLite returns them, and
            // a name stored twice appears twice.
            Cursor cursor = this.database.rawQuery("SELECT NAME FROM recent", null);
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("NAME"));
                names.add(name);
                Log.d("PlayerDB", "checkExist: ".concat(String.valueOf(name)));
            }
            cursor.close();
        }
        return names;
    }

    public final void insertRecent(String name, String time) {
        try {
            if (openDatabase()) {
                // Values are bound as arguments, so no quoting is needed; nothing stops a second
                // row with the same name, which is why saveRecent deletes first.
                this.database.execSQL("INSERT INTO recent (NAME,TIME) VALUES(?,?)", new Object[]{name, time});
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

    public final void updateRecentTime(String name, String time) {
        try {
            if (openDatabase()) {
                // Updates every row with this name; a name with no row stays absent, since nothing
                // is inserted.
                this.database.execSQL("UPDATE recent SET TIME=? WHERE NAME=?", new Object[]{time, name});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean openDatabase() {
        boolean exists;
        if (this.database != null && this.database.isOpen()) {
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
        // The table is created only when the file did not exist, which is why existence is checked
        // before openOrCreateDatabase creates the file.
        if (!exists) {
            this.database.execSQL("CREATE TABLE recent (pk_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,NAME        \tTEXT, TIME        \tTEXT)");
        }
        if (this.database == null || !this.database.isOpen()) {
            return false;
        }
        return true;
    }
}
