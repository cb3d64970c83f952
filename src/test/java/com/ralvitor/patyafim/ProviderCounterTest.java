/*
 * Robolectric tests for two pieces. InternalStorageContentProvider serves files in the app's
 * internal files folder, named by the last segment of its URI. Databasehelperan is a counter kept
 * in a SQLite file on external storage. The provider is tested through the ContentResolver in both
 * directions: writes through a URI land in the file, and writes to the file are read back through
 * the URI.
 */
package com.ralvitor.patyafim;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ProviderCounterTest {

    @Test
    public void anotherAppsWritesLandInTheTempImageAndReadBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        Uri uri = Uri.withAppendedPath(InternalStorageContentProvider.CONTENT_URI, "img_temp.jpg");
        byte[] written = {1, 2, 3, 4};
        try (OutputStream out = resolver.openOutputStream(uri)) {
            out.write(written);
        }
        // img_temp.jpg in the URI names the file directly under getFilesDir().
        File temp = new File(app.getFilesDir(), "img_temp.jpg");
        assertArrayEquals(written, Files.readAllBytes(temp.toPath()));

        byte[] saved = {9, 8, 7};
        // The file is overwritten directly and then read through the URI, so the provider must
        // open the file as it is now.
        try (OutputStream out = new FileOutputStream(temp)) {
            out.write(saved);
        }
        try (InputStream in = resolver.openInputStream(uri)) {
            assertArrayEquals(saved, in.readAllBytes());
        }
    }

    @Test
    public void typeIsJpegOnlyForJpegNames() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri base = InternalStorageContentProvider.CONTENT_URI;
        // The MIME type depends only on the extension: .jpg and .jpeg give image/jpeg, anything
        // else gives null.
        assertEquals("image/jpeg", resolver.getType(Uri.withAppendedPath(base, "a.jpg")));
        assertEquals("image/jpeg", resolver.getType(Uri.withAppendedPath(base, "a.jpeg")));
        assertNull(resolver.getType(Uri.withAppendedPath(base, "a.png")));
    }

    @Test
    public void counterStartsAtZeroRisesByOneAndSurvivesANewInstance() {
        Databasehelperan counter = new Databasehelperan();
        // createdata is called before the first pluseconter. Each call returns the count before
        // raising it, so three calls give 0, 1 and 2.
        counter.createdata();
        assertEquals(0, counter.pluseconter());
        assertEquals(1, counter.pluseconter());
        assertEquals(2, counter.pluseconter());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "dmps11/db.sqlite").exists());
        // A new instance goes on at 3, so the count is kept in dmps11/db.sqlite, not in the
        // object.
        Databasehelperan again = new Databasehelperan();
        again.createdata();
        assertEquals(3, again.pluseconter());
    }
}
