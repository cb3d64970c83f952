/*
 * Robolectric tests of how the app starts: the application class and its bundled tracks, the
 * splash screen's timed hand-over, the home screen's album-name dialog and buttons, and the shared
 * background music. PlaybackController keeps its player in a static field, so setUp stops it first
 * and each test begins with no music playing.
 */
package com.ralvitor.patyafim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvitor.patyafim.multipleimage.CustomGalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void acceptTracks() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // stop only reads the static field, so a controller without an activity is enough to clear
        // it.
        new PlaybackController(null).stop();
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void applicationFromTheManifestLoadsTheBundledTracks() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof A_core_nivad);
        // openFd must succeed for both tracks, because the music controller and the slide player
        // open bundled tracks only that way.
        assertEquals(2, CommonAssets.itemLabels.length);
        for (String track : CommonAssets.itemLabels) {
            RuntimeEnvironment.getApplication().getAssets().openFd(track).close();
        }
    }

    @Test
    public void splashShowsTheAppAndHandsOverToHomeAfterFourSeconds() {
        long created = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals("Patyafim", ((TextView) splash.findViewById(R.id.titleText)).getText().toString());
        // The entrance animations run the clock on while the screen is set up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 3900 - SystemClock.uptimeMillis()));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashRecreatedOrLeftHandsOverOnlyOnce() {
        ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class).setup();
        // Together, the recreated splash and the first one must start the home screen exactly
        // once.
        splash.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotNull(nextStarted());
        assertNull(nextStarted());
        // A splash taken down before its delay runs out must start nothing at all.
        Robolectric.buildActivity(LoadingActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(nextStarted());
    }

    @Test
    public void albumNameRulesAndConfirmOpensThePicker() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.pick_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.album_name);
        Button confirm = (Button) dialog.findViewById(R.id.confirm_button);
        // While the name field is still empty, confirm starts out disabled.
        assertFalse(confirm.isEnabled());
        String[][] refused = {
                {"5trip", "do not start with digits !!!"},
                {"_trip", "do not start with _ "},
                {"trip#2", "don't put  symbols !!!"},
        };
        for (String[] rule : refused) {
            name.setText(rule[0]);
            // Each refused name keeps confirm disabled and sets its own error text on the field.
            assertFalse(rule[0], confirm.isEnabled());
            assertEquals(rule[1], name.getError().toString());
        }
        name.setText("  ");
        assertFalse(confirm.isEnabled());
        // Spaces around a valid name are trimmed before the check, and the trimmed name is what
        // reaches the picker as Album_title.
        name.setText(" trip_2 ");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        Intent pick = nextStarted();
        assertEquals(CustomGalleryActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("luminous.ACTION_MULTIPLE_PICK", pick.getAction());
        assertEquals("trip_2", pick.getStringExtra("Album_title"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showButtonOpensTheAlbumList() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.show_button).performClick();
        assertEquals(AlbumListExplorer.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void musicStartsOnceAcrossScreensAndStops() {
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // The splash alone starts the music, and the home screen reuses that same player instead
        // of making a second one.
        assertNotNull(PlaybackController.player);
        assertTrue(PlaybackController.player.isPlaying());
        Object first = PlaybackController.player;
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(first, PlaybackController.player);
        new PlaybackController(home).stop();
        assertNull(PlaybackController.player);

        PlaybackController controller = new PlaybackController(home);
        controller.resume();
        assertTrue(PlaybackController.player.isPlaying());
        // Saving an album stops the music just as stop does.
        controller.onAlbumSaved();
        assertNull(PlaybackController.player);
    }

    @Test
    public void trackThatCannotBeOpenedLeavesTheScreenWorking() {
        // A provider that answers null makes the player unusable, so resume takes its failure path
        // and leaves no player behind.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(PlaybackController.player);
        // The home screen still opens the list even though its track failed.
        home.findViewById(R.id.show_button).performClick();
        assertNotNull(nextStarted());
    }
}
