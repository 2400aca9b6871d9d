/*
 * Serves a fixed list of video paths as the media store. give registers a new instance under
 * MediaStore.AUTHORITY. Every query then answers with one DATA column that holds those paths in
 * the given order.
 */
package com.example.maxplayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store in the tests: one MediaStore.Video row (its _data path) a video.
 */
public class VideoStore extends ContentProvider {
    private final List<String> paths;

    private VideoStore(List<String> paths) {
        // The list is copied, so later changes to the caller's list do not alter the rows served.
        this.paths = new ArrayList<>(paths);
    }

    /** Gives the media store these video paths, in this order. */
    public static void give(List<String> paths) {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new VideoStore(paths));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri, projection, selection and sort order are ignored; every query returns all the
        // paths.
        MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        for (String path : paths)
            rows.addRow(new Object[]{path});
        return rows;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
