/*
 * Shows a splash layout with two animated text views for four seconds, then hands off to
 * MainActivity. onCreate initialises a push SDK, creates a PlaybackController for this activity,
 * starts both animations and posts a delayed callback. The callback starts MainActivity, stops the
 * controller and finishes. onResume resumes the controller on each return to the foreground, and
 * onDestroy drops any pending callback.
 */
package com.ralvitor.patyafim;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import co.ronash.pushe.Pushe;

public class LoadingActivity extends Activity {
    PlaybackController helper;
    /**
     * Static, so every instance shares this value.
     */
    private static int splashDelayMillis = 4000;
    private Animation titleAnimation;
    private Animation subtitleAnimation;
    private TextView titleText;
    private TextView subtitleText;
    /**
     * Created when the activity is constructed on the main thread, so it posts to the main looper.
     */
    private final Handler handler = new Handler();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b31);
        // Pushe
        Pushe.initialize(this, true);

        helper = new PlaybackController(this);


        titleAnimation = AnimationUtils.loadAnimation(this, 2130968588);
        subtitleAnimation = AnimationUtils.loadAnimation(this, 2130968589);

        titleText = (TextView) findViewById(R.id.titleText);
        subtitleText = (TextView) findViewById(R.id.subtitleText);

        titleText.startAnimation(titleAnimation);
        subtitleText.startAnimation(subtitleAnimation);

        // The callback runs on the main thread 4000 ms after onCreate, unless onDestroy has
        // removed it because the user left this screen or it was recreated.
        handler.postDelayed(new Runnable(){
            @Override
            public final void run() {
                Intent mainIntent = new Intent(LoadingActivity.this, MainActivity.class);
                LoadingActivity.this.startActivity(mainIntent);
                helper.stop();

                LoadingActivity.this.finish();
            }
        }, splashDelayMillis);


    }
    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after the first onCreate, so helper must already exist by then.
        helper.resume();
    }

    @Override
    protected void onDestroy() {
        // A null token matches everything queued on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
