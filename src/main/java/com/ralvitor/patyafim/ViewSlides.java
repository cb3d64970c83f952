/*
 * Builds the slide show in onCreate from two sources: the image files in the album's folder under
 * external storage, and the album's row in table_album, which sets the slider's preset transition
 * and the track. The player is prepared once in onCreate, started in every onResume, paused in
 * onPause and released in onDestroy. Each of these steps checks for null, because a missing row or
 * a failed track leaves the player null.
 */
package com.ralvitor.patyafim;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Plays a saved album: its images as slides, with the transition and the looping track saved in
 * its row of table_album.
 */
public class ViewSlides extends Activity {
    SliderLayout slider;
    /**
     * Null when the album has no row or its track can't be prepared.
     */
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_slides);
        slider = (SliderLayout) findViewById(R.id.slider_container);
        String albumName = getIntent().getStringExtra("albumName");
        File albumDir = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/Albums/" + albumName);
        File[] images = albumDir.listFiles();
        // listFiles gives null when the folder is missing or can't be read, so such an album shows
        // no slides instead of failing.
        if (images == null) {
            images = new File[0];
        }
        // image2.jpg comes before image10.jpg: shorter names first, then by name.
        Arrays.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Names of equal length, such as image1.jpg and image2.jpg, fall back to plain
                // string order; names without matching prefixes, like a.jpg against image1.jpg,
                // are still ordered by length alone.
                int byLength = a.getName().length() - b.getName().length();
                return byLength != 0 ? byLength : a.getName().compareTo(b.getName());
            }
        });
        for (File image : images) {
            TextSliderView sliderView = new TextSliderView(this);
            sliderView.image("file://" + image.getPath());
            slider.addSlider(sliderView);
        }

        Cursor cursor = new AlbumDatabase(this).getReadableDatabase().query("table_album",
                new String[]{"translatorName", "audioPath", "isBrowsedAudio"}, "albumName=?",
                new String[]{albumName}, null, null, null);
        // When several rows share the name, the settings come from the last row the cursor
        // returns. When there is none, the slider keeps its default transition and no track plays.
        if (cursor.moveToLast()) {
            // The stored int is used as an index into the slider's preset transformers.
            slider.setPresetTransformer(cursor.getInt(0));
            mediaPlayer = new MediaPlayer();
            try {
                // The value 1 means audioPath is a path on the device; any other value makes it
                // the name of a bundled asset.
                if (cursor.getInt(2) == 1) {
                    mediaPlayer.setDataSource(cursor.getString(1));
                } else {
                    AssetFileDescriptor afd = getAssets().openFd(cursor.getString(1));
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                }
                mediaPlayer.setLooping(true);
                // prepare runs synchronously, so the player is ready by the time onResume starts
                // it.
                mediaPlayer.prepare();
            } catch (Exception e) {
                Log.e("ViewSlides", "album track can't be played", e);
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        cursor.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
