// Stand-in for the device's MediaStore (there is no device here): a ContentProvider over an
// in-memory SQLite table of videos, with the columns the picker reads. The start and the tests
// register it under the authority "media" and fill it through insert.
package com.beltanor.videoeditor.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore.Video.Media;

public class MediaStoreProvider extends ContentProvider {

    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE video (" + Media._ID + " INTEGER PRIMARY KEY, "
                + Media.BUCKET_ID + " INTEGER, " + Media.BUCKET_DISPLAY_NAME + " TEXT, "
                + Media.DATA + " TEXT, " + Media.DATE_TAKEN + " INTEGER, " + Media.RESOLUTION + " TEXT, "
                + Media.SIZE + " INTEGER, " + Media.DISPLAY_NAME + " TEXT, " + Media.DURATION + " INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return database.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, database.insert("video", null, values));
    }

    @Override
    public void shutdown() {
        database.close();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
