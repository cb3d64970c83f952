/*
 * Robolectric tests of the album list screen and the slide player, run against a real
 * AlbumDatabase and album folders made on disk. Each test lays out folders and rows with album,
 * starts a screen through its full lifecycle, then drives the grid or the deletion dialog and
 * checks the files, the rows and the started intents. The media player shadow records every data
 * source it is given, so a test can tell which track ViewSlides opened.
 */
package com.ralvitor.patyafim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.GridView;

import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.SliderLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumListTest {
    /**
     * Filled by the media info provider in setUp, in the order the player receives its sources.
     */
    final List<DataSource> played = new ArrayList<DataSource>();
    AlbumDatabase database;

    @Before
    public void setUp() {
        // Every source is accepted as a 2000 ms track with no preparation delay, and it is
        // recorded before being accepted.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new MediaInfo(2000, 0);
        });
        database = new AlbumDatabase(RuntimeEnvironment.getApplication());
    }

    /** An album folder with the given image files, and its row when the transition is given. */
    private File album(String name, Integer transition, String audioPath, int browsed, String... images) throws Exception {
        // The image files are empty; only their names matter to the screens under test.
        File dir = new File(TestSupport.appDir(), "Albums/" + name);
        dir.mkdirs();
        for (String image : images) {
            new File(dir, image).createNewFile();
        }
        if (transition != null) {
            ContentValues row = new ContentValues();
            row.put("albumName", name);
            row.put("translatorName", transition);
            row.put("audioPath", audioPath);
            row.put("isBrowsedAudio", browsed);
            database.getWritableDatabase().insert("table_album", null, row);
        }
        return dir;
    }

    private int rows() {
        // Counts every row whatever its name, so each test relies on starting from an empty table.
        return database.getReadableDatabase().rawQuery("SELECT * FROM table_album", null).getCount();
    }

    @Test
    public void listShowsSavedAlbumsDropsOthersAndOpensOne() throws Exception {
        album("Beach", 0, "tone_low.ogg", 0, "image1.jpg");
        album("Party", 0, "tone_low.ogg", 0, "image1.jpg");
        File stray = album("Stray", null, null, 0, "image1.jpg");
        Activity list = Robolectric.buildActivity(AlbumListExplorer.class).setup().get();
        GridView grid = (GridView) list.findViewById(R.id.gridAlbum);
        // Only the two albums that have rows are listed; the folder without a row is gone once the
        // screen has been set up.
        assertEquals(2, grid.getAdapter().getCount());
        assertFalse(stray.exists());
        String first = ((File) grid.getAdapter().getItem(0)).getName();
        // The click goes through the grid's listener with the adapter's own view, and the started
        // intent must name the same folder as item 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ViewSlides.class.getName(), open.getComponent().getClassName());
        assertEquals(first, open.getStringExtra("albumName"));
    }

    private Dialog longPress(Activity list, int position) {
        GridView grid = (GridView) list.findViewById(R.id.gridAlbum);
        // Consumed, so the grid opens no album after the long press.
        assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(position, null, grid), position, 0));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void longPressThenYesDeletesTheAlbumAndItsRow() throws Exception {
        // An album deleted earlier leaves its id unused, so Beach's row is not id 1.
        album("Gone", 0, "tone_low.ogg", 0);
        database.getWritableDatabase().delete("table_album", "albumName=?", new String[]{"Gone"});
        File beach = album("Beach", 0, "tone_low.ogg", 0, "image1.jpg");
        Activity list = Robolectric.buildActivity(AlbumListExplorer.class).setup().get();
        // Deleting the first album must remove both its folder and its row, whatever id the row
        // has, and the list screen finishes afterwards.
        longPress(list, 0).findViewById(R.id.dialog_yes_button).performClick();
        assertFalse(beach.exists());
        assertEquals(0, rows());
        assertTrue(list.isFinishing());
    }

    @Test
    public void deletingTheSecondAlbumDeletesARow() throws Exception {
        album("Beach", 0, "tone_low.ogg", 0, "image1.jpg");
        album("Party", 0, "tone_low.ogg", 0, "image1.jpg");
        Activity list = Robolectric.buildActivity(AlbumListExplorer.class).setup().get();
        GridView grid = (GridView) list.findViewById(R.id.gridAlbum);
        // Read before the deletion, because the adapter's item at 1 is the one the long press acts
        // on.
        File second = (File) grid.getAdapter().getItem(1);
        longPress(list, 1).findViewById(R.id.dialog_yes_button).performClick();
        assertFalse(second.exists());
        assertEquals(1, rows());
    }

    @Test
    public void longPressThenCancelDeletesNothing() throws Exception {
        File beach = album("Beach", 0, "tone_low.ogg", 0, "image1.jpg");
        Activity list = Robolectric.buildActivity(AlbumListExplorer.class).setup().get();
        Dialog dialog = longPress(list, 0);
        dialog.findViewById(R.id.dialog_cancel_button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(beach.exists());
        assertEquals(1, rows());
    }

    private ActivityController<ViewSlides> play(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewSlides.class)
                .putExtra("albumName", name).putExtra("position", 0);
        // setup runs create, start and resume, so by the time it returns ViewSlides has started
        // its player.
        return Robolectric.buildActivity(ViewSlides.class, intent).setup();
    }

    @Test
    public void savedAlbumPlaysItsImagesInOrderWithItsTransitionAndTrack() throws Exception {
        // The files are made in the order 10, 2, 1, so the sort and not the creation order must
        // give 1, 2, 10; transition index 4 and a bundled track are stored with them.
        File dir = album("Beach", 4, "tone_high.ogg", 0, "image10.jpg", "image2.jpg", "image1.jpg");
        ViewSlides slides = play("Beach").get();
        SliderAdapter adapter = (SliderAdapter) TestSupport.field(slides.slider, "mSliderAdapter");
        String[] order = {"image1.jpg", "image2.jpg", "image10.jpg"};
        assertEquals(order.length, adapter.getCount());
        for (int i = 0; i < order.length; i++) {
            assertEquals("file://" + new File(dir, order[i]).getPath(), adapter.getSliderView(i).getUrl());
        }
        // This check relies on each preset's class being named after its enum constant with
        // Transformer appended.
        assertEquals(SliderLayout.Transformer.values()[4].toString(),
                TestSupport.field(slides.slider, "mViewPagerTransformer").getClass().getSimpleName().replace("Transformer", ""));
        assertTrue(slides.mediaPlayer.isPlaying());
    }

    @Test
    public void pickedTrackPlaysFromItsPathAndIsReleasedOnClose() throws Exception {
        album("Beach", 0, "/sdcard/Music/song.mp3", 1, "image1.jpg");
        ActivityController<ViewSlides> controller = play("Beach");
        // isBrowsedAudio 1 makes ViewSlides hand the path straight to the player, so the last
        // recorded source is that path and not an asset.
        assertEquals(DataSource.toDataSource("/sdcard/Music/song.mp3"), played.get(played.size() - 1));
        assertTrue(controller.get().mediaPlayer.isPlaying());
        controller.pause();
        assertFalse(controller.get().mediaPlayer.isPlaying());
        // After destroy the field is null, which shows the player was released and not just
        // paused.
        controller.destroy();
        assertEquals(null, controller.get().mediaPlayer);
    }
}
