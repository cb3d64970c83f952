/*
 * Shared helpers for the Robolectric tests: real JPEG files to feed the editor, a loop that lets
 * background work finish, private-field reads by reflection, and a fake media store for picked
 * tracks. The only state kept here is MediaProvider.paths, which a test sets before registering
 * the provider.
 */
package com.ralvitor.patyafim;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Helpers that the tests share. */
final class TestSupport {

    /** The app's folder on external storage, as the code builds it. */
    static File appDir() {
        return new File(Environment.getExternalStorageDirectory(), "Patyafim");
    }

    /** Writes a real JPEG of the given size. */
    static File jpeg(File file, int width, int height) throws Exception {
        // A fresh test environment has no camera folder, so the parent folders are made first.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The pixel colour plays no part; the tests read back only sizes.
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Runs the main looper, with background work going on, until the condition holds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idling plus a 10 ms sleep, about five seconds of sleeping in all.
        // Idling runs the callbacks posted to the main thread, and the sleep gives background
        // threads time to post them.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checking once more after the loop turns a timeout into a failed assertion.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Reads a private field, for the state that a screen keeps to itself. */
    static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the owner's runtime class, not its superclasses, so
            // that exact class must declare the field.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test as an assertion error rather than a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** A device's media store: every query gives one row per path, in the DATA column. */
    public static class MediaProvider extends ContentProvider {
        static String[] paths;

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The single column is _data, the media store's DATA column. The uri, projection,
            // selection and order are all ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            // paths must be set first; if it is null, this loop throws NullPointerException.
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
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
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
