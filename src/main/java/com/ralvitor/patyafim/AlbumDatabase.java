/*
 * Opens albums.db at version 1 and creates table_album the first time it is opened. ViewSlides
 * reads a saved album's transition and track from it by name, and hasAlbum tells whether any row
 * carries a given name.
 */
package com.ralvitor.patyafim;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds table_album, one row per saved album.
 */
public class AlbumDatabase extends SQLiteOpenHelper {

    public AlbumDatabase(Context context) {
        super(context, "albums.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // translatorName holds the slide transition's index, and isBrowsedAudio is 1 when
        // audioPath is a file path on the device and 0 when it names a bundled asset;
        // AUTOINCREMENT keeps the ids of deleted rows from being given out again.
        db.execSQL("CREATE TABLE table_album (albumId INTEGER PRIMARY KEY AUTOINCREMENT, albumName TEXT,"
                + " translatorName INTEGER, audioPath TEXT, isBrowsedAudio INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Whether a row holds this album name. */
    public boolean hasAlbum(String name) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT albumId FROM table_album WHERE albumName=?", new String[]{name});
        // moveToFirst is false only for an empty result, so one or several matching rows give true
        // alike; the cursor is closed before returning.
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }
}
