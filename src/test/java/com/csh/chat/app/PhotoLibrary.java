/*
 * Answers media queries with one picture as a ContentProvider under the authority "media". put()
 * writes the bytes to a file in the app's external files folder, keeps the file and its type in
 * static fields, registers the provider with Robolectric, and grants the media permissions. Both
 * query methods return a single row describing that file, each column's value chosen by column
 * name, and the paged query answers every page after the first with no rows. openFile and getType
 * serve the same file and type, and the write methods change nothing. Because the state is static,
 * put() must run before any query, and the latest put() replaces the earlier picture.
 */
package com.csh.chat.app;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for the device's photo library (the media store, not in Robolectric) holding one picture, as
 * PictureSelector queries it: a page of the library's files, their thumbnails, and the file behind a content
 * address. The tests and the start command put a picture they make in it; the user grants the app access.
 */
public class PhotoLibrary extends ContentProvider {
    /**
     * Null until put() runs; query, openFile and getType all read this state, so put() has to come
     * first.
     */
    private static File file;
    private static String mimeType;

    static void put(String name, String type, byte[] bytes) throws IOException {
        file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Files.write(file.toPath(), bytes);
        mimeType = type;
        Robolectric.setupContentProvider(PhotoLibrary.class, "media");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        // The offset comes from QUERY_ARG_OFFSET or, failing that, from a SQL limit such as "20
        // offset 40", which the next lines parse to 40.
        int offset = args == null ? 0 : args.getInt(ContentResolver.QUERY_ARG_OFFSET, 0);
        String limit = args == null ? null : args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
        if (limit != null && limit.matches(".*offset\\s+\\d+")) {
            offset = Integer.parseInt(limit.replaceAll(".*offset\\s+", ""));
        }
        // Any offset above zero asks for a later page and gets an empty cursor, so a pager sees
        // exactly one item in total.
        return offset > 0 ? new MatrixCursor(columns(projection)) : query(uri, projection, null, null, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = columns(projection);
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            switch (columns[i]) {
                case "_id":
                case "bucket_id":
                    // The picture and its folder both have id 1, so the library holds one folder
                    // containing the one file.
                    row[i] = 1L;
                    break;
                case "_data":
                    row[i] = file.getAbsolutePath();
                    break;
                case "mime_type":
                    row[i] = mimeType;
                    break;
                case "width":
                case "height":
                    row[i] = 64;
                    break;
                case "_size":
                    row[i] = file.length();
                    break;
                case "bucket_display_name":
                    row[i] = "Camera";
                    break;
                case "_display_name":
                    row[i] = file.getName();
                    break;
                case "date_added":
                case "date_modified":
                    // lastModified is in milliseconds and the media columns count seconds, so 5000
                    // ms becomes 5.
                    row[i] = file.lastModified() / 1000;
                    break;
                // An aggregate aliased as count reports the one file.
                case "count":
                    row[i] = 1;
                    break;
                default:
                    // Any other requested column gets 0, so the row always has as many values as
                    // the projection has columns.
                    row[i] = 0;
            }
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(row);
        return cursor;
    }

    /** Column names as the cursor answers them ("COUNT(*) AS count" is "count"). */
    private static String[] columns(String[] projection) {
        // A null projection is answered with three columns: id, path and mime type.
        String[] names = projection == null ? new String[]{"_id", "_data", "mime_type"} : projection.clone();
        for (int i = 0; i < names.length; i++) {
            // The search ignores case, so "sum(x) as total" also becomes "total"; upper-casing
            // keeps character positions, so the index holds in the original string.
            int as = names[i].toUpperCase().indexOf(" AS ");
            if (as >= 0) {
                names[i] = names[i].substring(as + 4).trim();
            }
        }
        return names;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Opened read-only whatever mode the caller asks for.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return mimeType;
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
