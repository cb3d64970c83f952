/*
 * Robolectric tests that drive MasterActivity, the album editor, through its buttons and then
 * check the files, views, playback and database rows it leaves behind. Before each test two real
 * JPEGs are written under the app's external files folder. Every test then opens the editor on
 * both images with the album title Trip and waits for the image grid to fill. Results are read
 * from the album folder, from private fields by reflection, from table_album through a fresh
 * AlbumDatabase, and from Robolectric's shadows for started intents, dialogs and toasts.
 * PlaybackController.player and MasterActivity.multiplePickMode are static, so they outlive a
 * single activity.
 */
package com.ralvitor.patyafim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Native graphics make Bitmap.compress and BitmapFactory work on real pixels, so the written JPEGs
 * have true sizes and the bounds read back from the album reflect the editor's resizing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MasterActivityTest {
    /**
     * Source images: big is 1600x1200, larger than 700 on both sides, and small is 300x200,
     * already under that bound.
     */
    File big;
    File small;
    /**
     * The folder the editor is expected to fill, appDir()/Albums/Trip, named after the Album_title
     * extra passed in editor().
     */
    File album;

    @Before
    public void images() throws Exception {
        // Every data source reports a 2000 ms duration with no preparation delay, so players the
        // editor creates prepare at once and can report isPlaying; ShadowMediaPlayer rejects
        // sources it has no media info for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // PlaybackController.player is static and would otherwise carry over from one test to the
        // next, so stop is called first and the assertions on that field start from a stopped
        // controller.
        new PlaybackController(null).stop();
        // The camera folder lies outside the album, so anything found in the album was written
        // there by the editor.
        File camera = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        big = TestSupport.jpeg(new File(camera, "big.jpg"), 1600, 1200);
        small = TestSupport.jpeg(new File(camera, "small.jpg"), 300, 200);
        album = new File(TestSupport.appDir(), "Albums/Trip");
    }

    private MasterActivity editor() throws Exception {
        // Two paths give two grid cells and two slides, and the title picks the album folder.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterActivity.class)
                .putExtra("all_path", new String[]{big.getPath(), small.getPath()})
                .putExtra("Album_title", "Trip");
        // setup runs the activity through create, start and resume; the grid gets its adapter only
        // later, after background work, so the helper polls for it instead of asserting straight
        // away.
        MasterActivity editor = Robolectric.buildActivity(MasterActivity.class, intent).setup().get();
        GridView grid = (GridView) editor.findViewById(R.id.gv_images);
        TestSupport.idleUntil(() -> grid.getAdapter() != null);
        return editor;
    }

    private static int slides(MasterActivity editor) {
        // The slide count comes from the slider's private mSliderAdapter, read by reflection.
        return ((SliderAdapter) TestSupport.field(editor.slider, "mSliderAdapter")).getCount();
    }

    private Cursor rows() {
        // The tests read columns by position: 0 albumName, 1 translatorName, 2 audioPath, 3
        // isBrowsedAudio.
        return new AlbumDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(
                "SELECT albumName, translatorName, audioPath, isBrowsedAudio FROM table_album", null);
    }

    @Test
    public void pickedImagesAreResizedIntoTheAlbumAndShown() throws Exception {
        MasterActivity editor = editor();
        for (String name : new String[]{"image1.jpg", "image2.jpg"}) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(new File(album, name).getPath(), bounds);
            // inJustDecodeBounds reads only the header, so no pixels are loaded. A width above
            // zero shows the file decodes, and both sides must be at most 700, so big's 1600x1200
            // must have been scaled down.
            assertTrue(name, bounds.outWidth > 0 && bounds.outWidth <= 700 && bounds.outHeight <= 700);
        }
        assertEquals(2, ((GridView) editor.findViewById(R.id.gv_images)).getAdapter().getCount());
        assertEquals(2, slides(editor));
    }

    @Test
    public void viewButtonTurnsToTheSlideshowWithMusicAndBack() throws Exception {
        MasterActivity editor = editor();
        View view = editor.findViewById(R.id.btn_view);
        // One button toggles both ways: the first click shows the slider, hides the grid and
        // starts music; the second reverses both and leaves the mediaPlayer field null.
        view.performClick();
        assertEquals(View.VISIBLE, editor.slider.getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.gv_images).getVisibility());
        assertTrue(((MediaPlayer) TestSupport.field(editor, "mediaPlayer")).isPlaying());
        view.performClick();
        assertEquals(View.GONE, editor.slider.getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.gv_images).getVisibility());
        assertNull(TestSupport.field(editor, "mediaPlayer"));
    }

    private static void choose(MasterActivity editor, int button, int position) {
        editor.findViewById(button).performClick();
        ListView options = (ListView) editor.findViewById(R.id.ListView_Options);
        assertEquals(View.VISIBLE, options.getVisibility());
        // The row view comes from the adapter, and the position doubles as the item id; the list
        // must be hidden again after a pick.
        options.performItemClick(options.getAdapter().getView(position, null, options), position, position);
        assertEquals(View.GONE, options.getVisibility());
    }

    @Test
    public void chosenTransitionAndTrackAreSaved() throws Exception {
        MasterActivity editor = editor();
        choose(editor, R.id.btn_add_transformer, 4);
        // Transition index 4 is checked by name: the slider's private transformer class, with the
        // word Transformer removed, must equal the name of the enum value at that index.
        assertEquals(SliderLayout.Transformer.values()[4].toString(),
                TestSupport.field(editor.slider, "mViewPagerTransformer").getClass().getSimpleName().replace("Transformer", ""));
        choose(editor, R.id.btn_add_music, 1);
        // Picking a track starts a preview through the static PlaybackController.player; saving
        // stops it.
        assertNotNull(PlaybackController.player);
        editor.findViewById(R.id.save_button).performClick();
        assertNull(PlaybackController.player);
        Cursor row = rows();
        // One row per save: translatorName holds the transition index 4, audioPath holds the label
        // of the built-in track at index 1, and isBrowsedAudio is 0 for a built-in track.
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals("Trip", row.getString(0));
        assertEquals(4, row.getInt(1));
        assertEquals(CommonAssets.itemLabels[1], row.getString(2));
        assertEquals(0, row.getInt(3));
        // After a save, back finishes at once, unlike the two tests below, where back before
        // saving opens a dialog.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void deviceTrackIsSavedWithItsPath() throws Exception {
        // The fake media store answers every query with this one path, whatever id the picked URI
        // carries. paths is static, so it must be set before the editor queries.
        TestSupport.MediaProvider.paths = new String[]{"/sdcard/Music/song.mp3"};
        Robolectric.setupContentProvider(TestSupport.MediaProvider.class, "audio.test");
        MasterActivity editor = editor();
        editor.findViewById(R.id.btn_add_music).performClick();
        // The music options are opened first, then btn_add_audio sends an ACTION_PICK; the result
        // hands back a content URI under the authority registered above.
        editor.findViewById(R.id.btn_add_audio).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://audio.test/media/7")));
        editor.findViewById(R.id.save_button).performClick();
        Cursor row = rows();
        row.moveToFirst();
        // A track picked from the device is saved by its file path, taken from the _data column,
        // with isBrowsedAudio 1.
        assertEquals("/sdcard/Music/song.mp3", row.getString(2));
        assertEquals(1, row.getInt(3));
    }

    @Test
    public void addImagesGoesOnNumberingTheAlbum() throws Exception {
        MasterActivity editor = editor();
        editor.findViewById(R.id.btn_add_images).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        // The pick intent resolves through the manifest to the gallery activity, and the static
        // multiplePickMode is already set.
        ResolveInfo picker = editor.getPackageManager().resolveActivity(pick, 0);
        assertEquals("com.ralvitor.patyafim.multipleimage.CustomGalleryActivity", picker.activityInfo.name);
        assertTrue(MasterActivity.multiplePickMode);
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("all_path", new String[]{small.getPath()}));
        // The new image is copied in the background, so both the file and the slide count are
        // polled. Numbering carries on from the two existing images to image3.jpg, and the slide
        // count goes from 2 to 3.
        TestSupport.idleUntil(() -> new File(album, "image3.jpg").exists());
        TestSupport.idleUntil(() -> slides(editor) == 3);
    }

    @Test
    public void backBeforeSavingAsksAndYesSaves() throws Exception {
        MasterActivity editor = editor();
        editor.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back with unsaved work shows a dialog instead of finishing; its yes button saves one row
        // and then finishes.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_yes_button).performClick();
        assertEquals(1, rows().getCount());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backBeforeSavingAndNoDeletesTheAlbum() throws Exception {
        MasterActivity editor = editor();
        // The album folder exists as soon as the editor has loaded its images, before any save.
        assertTrue(album.exists());
        editor.onBackPressed();
        // The cancel button deletes that folder, writes no row and still finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_button).performClick();
        assertFalse(album.exists());
        assertEquals(0, rows().getCount());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void tapOnASlideShowsItsFileName() throws Exception {
        MasterActivity editor = editor();
        // currentSliderView is expected to be the slide of the second image, so its click toasts
        // image2.jpg.
        editor.currentSliderView.getView().performClick();
        assertEquals("image2.jpg", ShadowToast.getTextOfLatestToast());
    }
}
