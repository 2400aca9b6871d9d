/*
 * Keeps a list of at most five recently used file paths in one SQLite table. insertRECENT first
 * asks getToTleRECENT(path) how the list stands. It then inserts the path as a new row, first
 * deleting the row whose id is held in lastRecordId when five other paths are stored. The
 * no-argument getToTleRECENT reads the paths back newest first. open() must run before any other
 * method, since db and sql stay null until then.
 */
package com.example.maxplayer.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class MediaRecentDB extends SQLiteOpenHelper {
    public static final String database_NAME = "MediaDB";
    public static final int database_VERSION = 1;
    public static final String FILEPATH = "filepath";
    public static final String Recents = "Recents";
    /**
     * Id of the row to evict. getToTleRECENT sets it when the list is full, and insertRECENT reads
     * it right after.
     */
    public String lastRecordId = "0";
    /**
     * db is the writable handle used for changes and sql the readable one used for queries; open()
     * sets both and close() closes both.
     */
    public SQLiteDatabase sql, db;


    public MediaRecentDB(Context context) {
        super(context, database_NAME, null, database_VERSION);
    }

    @Override
    public void close() {
        db.close();
        sql.close();
    }

    public void deleteAllRecord() {
        db.delete(Recents, null, null);
    }

    public void deleteLastPosition(){
    }

    public void deleteRECENT(String path) {
        db.delete(Recents, "filepath = ?", new String[]{path});
    }

    /**
     * Returns 3 if the path was already stored (and removes it), 1 if there is room for
     * another entry, 2 if the list is full and the oldest entry's id was remembered.
     */
    public int getToTleRECENT(String path) {
        // Stays 0 if anything outside the row loop throws, for example when open() has not run;
        // insertRECENT then inserts nothing.
        int status = 0;
        ArrayList<String> result = new ArrayList<String>();
        try {
            Cursor cursor = sql.query(Recents, null, null, null, null, null, null);
            cursor.moveToFirst();
            // On an empty table the first read throws inside the inner try, so the loop runs once,
            // adds nothing, and status becomes 1.
            do {
                try {
                    if (path.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex(FILEPATH)))) {
                        status = 3;
                        // Removing the old row lets the caller reinsert the path with a new,
                        // higher id, which moves it to the front of the list.
                        deleteRECENT(cursor.getString(cursor.getColumnIndex(FILEPATH)));
                        break;
                    }
                    result.add(cursor.getString(cursor.getColumnIndex(FILEPATH)));

                } catch (Exception ex) {

                }
            }
            while (cursor.moveToNext());
            // Counts only rows read before a match. With five other paths stored, size is 5 and
            // the first row the cursor returns is picked for eviction.
            if (result.size() < 5) {
                status = 1;
            } else {
                try {
                    cursor.moveToFirst();
                    lastRecordId = cursor.getString(cursor.getColumnIndex("id"));

                } catch (Exception ex) {
                }
                status = 2;
            }
            cursor.close();
            return status;
        } catch (Exception ex) {
        }
        return status;
    }

    public ArrayList<String> getToTleRECENT() {
        ArrayList<String> result = new ArrayList<>();
        try {
            // AUTOINCREMENT ids grow with each insert, so id DESC lists the most recently inserted
            // path first; an empty table gives an empty list.
            Cursor cursor = sql.query(Recents, null, null, null, null, null, "id DESC");
            cursor.moveToFirst();

            do {

                try {
                    result.add(cursor.getString(cursor.getColumnIndex(FILEPATH)));

                } catch (Exception ex) {

                }
            }
            while (cursor.moveToNext());
            cursor.close();

        } catch (Exception ex) {

        }
        return result;
    }


    public void insertRECENT(String path) {
        int status = getToTleRECENT(path);
        ContentValues values = null;
        if (status == 1 || status == 3) {
            values = new ContentValues();
        } else if (status == 2) {
            try {
                // Frees a slot so the table holds five rows again after the insert below.
                db.delete(Recents, "id = ?", new String[]{lastRecordId});
            } catch (Exception ex) {
            }
            values = new ContentValues();
        } else {
            return;
        }
        values.put(FILEPATH, path);
        db.insert(Recents, null, values);
    }

    public void movetoLastPosition(String filepath){
        ContentValues values = new ContentValues();
        values.put(FILEPATH,filepath);
        // Overwrites the path of the row whose id is exactly 4, if such a row exists.
        db.update(Recents,values,"id = 4",null);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        String createRECENTTABLE = "CREATE TABLE  IF NOT EXISTS " + Recents + " ( "
                + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,  "
                + FILEPATH + " TEXT )";
        db.execSQL(createRECENTTABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void open() {
        db = this.getWritableDatabase();
        sql = this.getReadableDatabase();


    }
}
