/*
 * A ContentProvider for MediaStore.AUTHORITY that keeps image rows in an in-memory SQLite table
 * created in onCreate. addImage writes a real file under external storage and inserts its path
 * through the app's ContentResolver. insert fills in the bucket id and name from the file's parent
 * folder, picks a DCIM/Camera path when no path is given, and adds a time in seconds when none is
 * set. query returns one row by id or a filtered list, and delete works by id only. install must
 * run before the code under test reads the store.
 */
package tv.buka.theclass.ui.activity;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The device's image store for tests: the "media" provider over one SQLite table. Like Android's media store it
 * fills in the bucket (the folder) from the file's path, and gives a row inserted without a path (the camera) a
 * new file under DCIM/Camera.
 */
public class FakeMediaStore extends ContentProvider {

    /**
     * SQLiteDatabase.create(null) gives an in-memory database, so the table lives only as long as
     * this provider instance.
     */
    private SQLiteDatabase db;

    public static void install() {
        // Registers a new instance of this provider for the authority, which runs onCreate and so
        // starts from an empty table.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Writes a small image file into the folder and adds it to the store, as the media scanner would. */
    public static String addImage(Context context, String folder, String name, long modified) throws IOException {
        // folder is relative to the external storage root; "Pictures/Trip" puts the file in a
        // folder named Trip, which insert then uses as the bucket name.
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        // The file holds a fixed eight bytes; the store records only its path and time.
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        out.close();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        // modified is stored as given; ImagePickTest passes 100, 200 and 300 to fix which image is
        // newest.
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        ContentResolver resolver = context.getContentResolver();
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " mime_type TEXT, bucket_id TEXT, bucket_display_name TEXT, date_modified INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The image collection URI has three path segments, so a fourth means a row id was
        // appended, as in ContentUris.withAppendedId; then selection and sortOrder are ignored and
        // only the row with that _id is returned.
        if (uri.getPathSegments().size() > 3) {
            return db.query("images", projection, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, null);
        }
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The values are copied so the fields added below do not change the caller's
        // ContentValues.
        values = new ContentValues(values);
        String path = values.getAsString(MediaStore.Images.Media.DATA);
        if (path == null) {
            String name = values.getAsString(MediaStore.Images.Media.DISPLAY_NAME);
            File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
            dir.mkdirs();
            // Without a display name, the path falls back to DCIM/Camera/IMG.jpg.
            path = new File(dir, name == null ? "IMG.jpg" : name).getPath();
            values.put(MediaStore.Images.Media.DATA, path);
        }
        File parent = new File(path).getParentFile();
        // The bucket id is the string form of the hash of the lower-cased parent path, so every
        // image in one folder shares it, and paths that differ only in case map together.
        values.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(parent.getPath().toLowerCase().hashCode()));
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, parent.getName());
        if (!values.containsKey(MediaStore.Images.Media.DATE_MODIFIED)) {
            // The fallback is in seconds, the same unit addImage callers pass.
            values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        }
        // The row id from db.insert is appended to the external content URI, which matches the
        // single-row form that query accepts.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, db.insert("images", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only the id at the end of the URI is used; selection and selectionArgs are ignored.
        return db.delete("images", "_id = ?", new String[]{uri.getLastPathSegment()});
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }
}
