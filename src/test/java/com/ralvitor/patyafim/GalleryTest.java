/*
 * Robolectric tests of the image picker, fed by a test content provider. setUp writes three small
 * JPEG files and serves their paths through TestSupport's provider under the media store
 * authority. chooseTwo drives the picker the same way in both tests, and the tests check its two
 * ways out: opening the editor for a new album, or returning the choice as a result while
 * multiplePickMode is set.
 */
package com.ralvitor.patyafim;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import com.ralvitor.patyafim.multipleimage.CustomGalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    String[] devicePaths;

    @Before
    public void deviceImages() throws Exception {
        File camera = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        devicePaths = new String[3];
        for (int i = 0; i < 3; i++) {
            // Each file is an 80 by 60 JPEG, and the grid lists them in the order of this array.
            devicePaths[i] = TestSupport.jpeg(new File(camera, "photo" + i + ".jpg"), 80, 60).getPath();
        }
        TestSupport.MediaProvider.paths = devicePaths;
        Robolectric.setupContentProvider(TestSupport.MediaProvider.class, MediaStore.AUTHORITY);
    }

    /** Picks the first and the third image and presses done. */
    static Activity chooseTwo(Intent pickIntent) {
        Activity gallery = Robolectric.buildActivity(CustomGalleryActivity.class, pickIntent).setup().get();
        GridView grid = (GridView) gallery.findViewById(R.id.gallery_grid);
        assertEquals(3, grid.getAdapter().getCount());
        // Position 1 is tapped twice and so ends up unchosen, leaving positions 0 and 2.
        for (int position : new int[]{0, 1, 1, 2}) {
            grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        }
        gallery.findViewById(R.id.done_button).performClick();
        assertTrue(gallery.isFinishing());
        return gallery;
    }

    @Test
    public void newAlbumHandsTheChosenImagesAndTitleToTheEditor() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.pick_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.album_name)).setText("Trip");
        dialog.findViewById(R.id.confirm_button).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();

        Activity gallery = chooseTwo(pick);
        Intent editor = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MasterActivity.class.getName(), editor.getComponent().getClassName());
        // The paths keep grid order, and the title typed into the name dialog travels along to the
        // editor.
        assertArrayEquals(new String[]{devicePaths[0], devicePaths[2]}, editor.getStringArrayExtra("all_path"));
        assertEquals("Trip", editor.getStringExtra("Album_title"));
    }

    @Test
    public void addImagesModeReturnsTheChoiceAsResultAndClearsTheFlag() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Set after the home screen is up and before the picker starts, so the picker sees it when
        // done is pressed.
        MasterActivity.multiplePickMode = true;
        Activity gallery = chooseTwo(new Intent("luminous.ACTION_MULTIPLE_PICK"));
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertArrayEquals(new String[]{devicePaths[0], devicePaths[2]},
                shadowOf(gallery).getResultIntent().getStringArrayExtra("all_path"));
        // The picker clears the flag, so a later pick goes back to opening the editor.
        assertFalse(MasterActivity.multiplePickMode);
    }
}
