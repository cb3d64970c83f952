package com.ralvitor.patyafim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class StoreListTest {
    Application app;
    NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Kept for the whole test, since its shadow records every notification posted.
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Activity startList() {
        // Each start of the list also starts the promo page. The helper asserts this and takes
        // that intent off the queue, so the next started activity a test reads is its own.
        Activity list = Robolectric.buildActivity(ListView_andromo_b77.class).setup().get();
        assertEquals(Google_play_ap.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        return list;
    }

    private static void assertStoreIntent(String action, String appId, Intent intent) {
        assertEquals(action, intent.getAction());
        assertEquals("bazaar://details?id=" + appId, intent.getDataString());
        // setPackage limits the intent to the Bazaar app, so no other store or browser can take
        // it.
        assertEquals("com.farsitel.bazaar", intent.getPackage());
    }

    @Test
    public void listShowsTwentyAppsAndATapOpensItsStorePage() {
        Activity list = startList();
        ListView rows = (ListView) list.findViewById(R.id.listview_andromo);
        assertEquals(20, rows.getAdapter().getCount());
        // Position 19 is the last row; the icons are numbered from 1, so that row shows ic_20.
        View row = rows.getAdapter().getView(19, null, rows);
        assertTrue(((TextView) row.findViewById(R.id.text1_b82)).getText().length() > 0);
        assertEquals(R.drawable.ic_20, shadowOf(((ImageView) row.findViewById(R.id.image_b82)).getDrawable()).getCreatedFromResId());
        // Row 3 sends an ACTION_VIEW for its own app id.
        rows.performItemClick(rows.getAdapter().getView(3, null, rows), 3, 3);
        assertStoreIntent(Intent.ACTION_VIEW, "hd.andrioadvasotr.appswedao", shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void firstStartPostsTheNotificationAndSetsTheDailyAlarmLaterStartsDoNot() throws Exception {
        startList();
        // The first start posts notification id 1; its content intent opens a store web page, not
        // the Bazaar app.
        Notification notification = shadowOf(notifications).getNotification(1);
        assertNotNull(notification.tickerText);
        assertNotNull(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
        assertNotNull(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.icon_notifiction, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals("http://cafebazaar.ir/app/com.andromo.app.ades.lohjrtgames.hderf/?l=fa",
                shadowOf(notification.contentIntent).getSavedIntent().getDataString());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // One repeating RTC_WAKEUP alarm a day, aimed at AlarmReceiver.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The trigger time is read in the default time zone, so the alarm is set for 17:37 local
        // time.
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(17, first.get(Calendar.HOUR_OF_DAY));
        assertEquals(37, first.get(Calendar.MINUTE));
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The runs preference is 2 after the first start and 3 after the second, as the end of
        // this test shows; only the first start posts the notification and schedules the alarm.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("runs", 0));

        // The alarm's broadcast reaches the receiver of the manifest, which posts the daily notification.
        alarm.operation.send();
        // Idling the main looper delivers the broadcast and runs the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver posts id 2, separate from the first start's id 1, and a tap on it reopens
        // the list.
        Notification daily = shadowOf(notifications).getNotification(2);
        assertEquals("Patyafim", daily.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(ListView_andromo_b77.class.getName(),
                shadowOf(daily.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue((daily.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // Both are cleared so that anything present after the second start must come from that
        // start.
        notifications.cancelAll();
        alarms.cancel(alarm.operation);
        startList();
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(null, shadowOf(alarms).getNextScheduledAlarm());
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("runs", 0));
    }

    @Test
    public void backAsksAndExitSendsTheStoreIntentAndFinishes() {
        Activity list = startList();
        // onKeyDown returns true for back, consuming it: the list stays open and shows a dialog.
        assertTrue(list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(list.isFinishing());
        // The neutral button is the exit. Idling runs its click, which sends an ACTION_EDIT store
        // intent for an app id other than the list rows and finishes the list.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertStoreIntent(Intent.ACTION_EDIT, "com.andromoderw.akssworkmogems", shadowOf(list).getNextStartedActivity());
        assertTrue(list.isFinishing());
    }

    @Test
    public void promoPageButtons() {
        // The promo page opened on its own, without the list.
        Activity promo = Robolectric.buildActivity(Google_play_ap.class).setup().get();
        promo.findViewById(R.id.btn_chanell_google_play).performClick();
        assertEquals("https://t.me/example_channel", shadowOf(promo).getNextStartedActivity().getDataString());
        // Rate sends the same ACTION_EDIT intent as the list's exit but leaves the page open; only
        // the third button finishes it.
        promo.findViewById(R.id.btn_rate_google_play).performClick();
        assertStoreIntent(Intent.ACTION_EDIT, "com.andromoderw.akssworkmogems", shadowOf(promo).getNextStartedActivity());
        assertFalse(promo.isFinishing());
        promo.findViewById(R.id.btn_wrood_google_play).performClick();
        assertTrue(promo.isFinishing());
    }
}
