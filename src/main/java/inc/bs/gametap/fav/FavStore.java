/*
 * Wraps the gamefav table in insert, delete-by-id and query-all calls. open() must run before any
 * of them, because it creates the helper and the writable database they all share, and close()
 * releases that helper.
 */
package inc.bs.gametap.fav;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class FavStore {
    private FavDbHelper dbHelper;
    private SQLiteDatabase db;


    private Context context;

    public FavStore(Context ctx) {
        this.context = ctx;
    }

    public FavStore open() {
        dbHelper = new FavDbHelper(context);
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    public void deleteById(long id) {
        // An id of 7 becomes the where clause _id=7; an id with no matching row deletes nothing.
        db.delete("gamefav","_id=" + id, null);
    }

    public void addLink(String title, String url) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        db.insert("gamefav", null, values);
    }

    public Cursor queryAll() {
        String[] cols = new String[]{"_id", "title", "url"
        };
        Cursor cursor = db.query("gamefav", cols, null, null, null, null, null);
        // Move to first item
        if (cursor != null) {
            // On an empty table moveToFirst returns false and the cursor simply holds no rows.
            cursor.moveToFirst();
        }
        return cursor;
    }

}
