/*
 * Answers MediaStore.Images queries by walking external storage on each call, listing every image
 * file by its extension in sorted, depth-first order, with its path and its folder's name.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

/**
 * Stand-in for Android's media store, which Robolectric does not register: answers
 * MediaStore.Images queries (the DATA and BUCKET_DISPLAY_NAME columns) with the image files it
 * finds on external storage now. The host registers it under MediaStore.AUTHORITY.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String[] COLUMNS = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
            addImages(Environment.getExternalStorageDirectory(), columns, cursor);
        }
        return cursor;
    }

    private static void addImages(File folder, String[] columns, MatrixCursor cursor) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                addImages(file, columns, cursor);
            } else if (file.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    if (columns[i].equals(MediaStore.MediaColumns.DATA)) {
                        row[i] = file.getAbsolutePath();
                    } else if (columns[i].equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)) {
                        row[i] = folder.getName();
                    }
                }
                cursor.addRow(row);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The stand-in media store only answers queries");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The stand-in media store only answers queries");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The stand-in media store only answers queries");
    }
}
