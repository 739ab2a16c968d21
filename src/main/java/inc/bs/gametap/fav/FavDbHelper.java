/*
 * Creates and versions the SQLite database file holding the gamefav table of saved links, each row
 * an auto-numbered _id, a required title and an optional url.
 */
package inc.bs.gametap.fav;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavDbHelper extends SQLiteOpenHelper {
    private static final int version = 1;
    private static final String dbName = "Gamestar.DB";


    public FavDbHelper(Context context) {

        super(context, dbName, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Create table into database.
        String cmd ="create table gamefav(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL, url TEXT" +
                ");";
        db.execSQL(cmd);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades discard every saved row: the table is dropped and then rebuilt empty.
        db.execSQL("DROP TABLE IF EXISTS gamefav");
        onCreate(db);
    }

}
