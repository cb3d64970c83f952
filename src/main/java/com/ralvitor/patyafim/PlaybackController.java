/*
 * Keeps one static player shared by every instance, so any screen's controller sees and stops the
 * same music. resume creates it only while none exists; stop and onAlbumSaved release it and clear
 * the field, so the next resume builds a fresh player that starts the track from the beginning.
 */
package com.ralvitor.patyafim;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * The app's background music: one player for the whole app loops the first bundled track, so it
 * carries on from screen to screen.
 */
public class PlaybackController {
    static MediaPlayer player;
    /**
     * Used only to reach the assets in resume; stop never touches it.
     */
    private final Activity activity;

    public PlaybackController(Activity activity) {
        this.activity = activity;
    }

    /** Starts the music when none plays, and otherwise leaves it be. */
    public void resume() {
        if (player != null) {
            return;
        }
        player = new MediaPlayer();
        try {
            AssetFileDescriptor afd = activity.getAssets().openFd(CommonAssets.itemLabels[0]);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.setLooping(true);
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.e("PlaybackController", "background track can't be played", e);
            player.release();
            player = null;
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public void onAlbumSaved() {
        stop();
    }
}
