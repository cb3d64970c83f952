/*
 * start finds the launcher entries by querying the package manager with a main, launcher intent
 * limited to this package. show does the walking, one call per screen, and passes one step less to
 * each screen it follows, so a chain reaches at most three hand-overs past the launcher screen.
 * All screens share the application's queue of started activities, so a nested call also takes
 * intents still waiting from the screens above it.
 */
package com.ralvitor.patyafim;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The host's part, run with -Dtest=Launch: starts each launcher entry of the manifest as the
 * system would, follows the screens that each one opens, and prints each screen's texts and
 * writes a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // As a device plays any sound, the media player accepts every data source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(main, 0)) {
            show(app, new Intent(main).setClassName(app, entry.activityInfo.name), 3);
        }
    }

    @SuppressWarnings("unchecked")
    private void show(Application app, Intent intent, int steps) throws Exception {
        // The class comes from the intent's component, so the intent must name a class in this
        // package; the caller checks the package before recursing.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        StringBuilder texts = new StringBuilder();
        texts(activity.getWindow().getDecorView(), texts);
        System.out.println("screen " + type.getName() + ":" + texts);
        View root = activity.getWindow().getDecorView();
        // Sized from the decor view after setup has laid it out. Each file is named after the
        // class, so a screen shown twice overwrites its earlier PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, type.getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Runs the clock on, so timed hand-overs (the splash) take place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next;
        // Following stops once steps reaches zero, and any intents still queued are left there.
        while (steps > 0 && (next = shadowOf(app).getNextStartedActivity()) != null) {
            // Intents without a component, or for another package, are printed instead of built.
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                show(app, next, steps - 1);
            } else {
                System.out.println("leaves the app: " + next);
            }
        }
    }

    private void texts(View view, StringBuilder texts) {
        // A hidden view's whole subtree is skipped, since isShown is false for every descendant as
        // well.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and contents are printed as
        // well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
