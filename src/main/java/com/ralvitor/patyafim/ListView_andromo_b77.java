/*
 * Shows a scrolling list of twenty labelled rows with icons, each of which opens a store details
 * page for another app, and counts launches in the default shared preferences. onCreate builds the
 * list adapter from two parallel arrays, then calls LoadRuns, which reads the stored count and
 * attaches the row click handler, and finally increments and saves the count through SaveRuns.
 * When the count read is 1, the default before any count has been saved, it also posts a
 * notification and schedules a daily repeating broadcast. Every launch starts the promo activity.
 * The back key is intercepted to show a three-button exit dialog instead of closing the screen.
 */
package com.ralvitor.patyafim;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pushbots.push.Pushbots;

import java.util.Calendar;

public class ListView_andromo_b77 extends Activity {
    /**
     * Assigned in onCreate before LoadRuns runs. LoadRuns dereferences it to set the click
     * listener, so calling LoadRuns before the assignment would throw a NullPointerException.
     */
    ListView list;
    /**
     * Both arrays go to the adapter together, and the click switch in LoadRuns uses the same
     * zero-based row index. Inserting or reordering an entry here means moving the matching icon
     * and the matching case, or rows open the wrong listing.
     */
    String[] itemname = {
            "\u062e\u0644\u0627\ufffd?\u06cc \u0628\u06af\u06cc\u0631 \u0647\u0648\u0634\u0645\u0646\u062f ", // 0
            "\u0648\u06cc\u0631\u0648\u0633 \u06a9\u0634 \u0645\u0644\u06cc \u067e\u06cc\u0634\u0631\ufffd?\u062a\u0647", // 1
            "\u0622\u06cc\ufffd?\u0648\u0646 \u062a\u0645\u0627\u0633 \u062d\u0631\ufffd?\u0647 \u0627\u06cc", // 2
            "\u0642\ufffd?\u0644 \u062a\u0645\u0627\u0645 \u0635\ufffd?\u062d\u0647 HD", // 3
            "\u0634\u0645\u0627\u0631\u0647 \u06af\u06cc\u0631 \u0622\u06cc\ufffd?\u0648\u0646", // 4
            "\u0633\u0627\u0639\u062a \u0632\u0646\u062f\u0647 \u0622\u0646\u0627\u0644\u0648\u06af", // 5
            "\u067e\u0633 \u0632\u0645\u06cc\u0646\u0647 \u0633\u0627\u0639\u062a \u0647\u0648\u0634\u0645\u0646\u062f ", // 6
            "\u0633\u0627\u0639\u062a \u0632\u0646\u062f\u0647 \u0645\u062a\u0631\u06cc\u0627\u0644", // 7
            "\u0635\ufffd?\u062d\u0647 \u062a\u0645\u0627\u0633 \u067e\u06cc\u0634\u0631\ufffd?\u062a\u0647", // 8
            "\u067e\u0633 \u0632\u0645\u06cc\u0646\u0647 \u0633\u0627\u0639\u062a \u0632\u0646\u062f\u06472017", // 9
            "\u0635\ufffd?\u062d\u0647 \u0642\ufffd?\u0644 \u0639\u0634\u0642 \u067e\u062a\u0631\u0646", // 10
            "\u062a\u0645\u0627\u0633 \u062d\u0631\ufffd?\u0647 \u0627\u06cc \u0647\u0648\u0634\u0645\u0646\u062f \u0622\u06cc\ufffd?\u0648\u06467 ", // 11
            "\u0635\ufffd?\u062d\u0647 \u062a\u0645\u0627\u0633 \u0622\u06cc\ufffd?\u0648\u0646 \u067e\u06cc\u0634\u0631\ufffd?\u062a\u0647", // 12
            "\u0642\ufffd?\u0644 \u0635\ufffd?\u062d\u0647 \u0631\u0648\u06cc\u0627\u0644", // 13
            "\u062e\u0648\u0634 \u062a\u06cc\u067e \u0634\u0648 ", // 14
            "\u0637\u0631\u0627\u062d\u06cc \u0646\u0642\u0627\u0634\u06cc \u0627\u0635\u0644", // 15
            "\u0633\u0627\u0639\u062a \u0632\u0646\u062f\u0647 \u0627\u0644\u0644\u0647", // 16
            "\u062a\u0645\u0627\u0645 \u0635\ufffd?\u062d\u0647 \u062a\u0645\u0627\u0633 ios", // 17
            "\u0635\ufffd?\u062d\u0647 \u062a\u0645\u0627\u0633 \u0634\u06cc\u0634\u0647 \u0627\u06cc", // 18
            "\u062f\u0648\u0633\u062a\u062a \u062f\u0627\u0631\u0645 :\u067e\u0633 \u0632\u0645\u06cc\u0646\u0647 \u0639\u0627\u0634\u0642\u0627\u0646\u0647"
    };
    /**
     * Holds 0 until LoadRuns fills it. The value read is 1 when no count has been stored yet, and
     * it is incremented and saved at the end of onCreate.
     */
    int loadedruns;

    /**
     * Twenty icon resource ids, the same count as itemname, so entry n pairs with itemname[n].
     */
    Integer[] imgid = {R.drawable.ic_1, R.drawable.ic_2, R.drawable.ic_3, R.drawable.ic_4, R.drawable.ic_5,
            R.drawable.ic_6, R.drawable.ic_7, R.drawable.ic_8, R.drawable.ic_9, R.drawable.ic_10, R.drawable.ic_11,
            R.drawable.ic_12, R.drawable.ic_13, R.drawable.ic_14, R.drawable.ic_15, R.drawable.ic_16, R.drawable.ic_17,
            R.drawable.ic_18, R.drawable.ic_19, R.drawable.ic_20};
    /**
     * Fetched again from the default preferences on each SaveRuns and LoadRuns call rather than
     * once and kept.
     */
    SharedPreferences sharedPreferences;
    /**
     * commit writes synchronously on the calling thread, which here is the UI thread during
     * onCreate. The boolean success result is not checked.
     */
    public void SaveRuns(String key, int value) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    /**
     * Does two jobs that onCreate relies on: it reads the launch count before the first-launch
     * check, and it installs the row click handler, so list must already be set.
     */
    public void LoadRuns() {

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());

        // Example: on the first launch no "runs" key exists, so this returns 1. onCreate then
        // saves 2, and the next launch reads 2 and takes the else branch.
        loadedruns = sharedPreferences.getInt("runs", 1);

        // Each case builds a VIEW intent with a store details URI for one package and restricts it
        // to the store app's package. If that app is not installed, nothing resolves the intent
        // and startActivity throws ActivityNotFoundException.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the zero-based index of the tapped row, so tapping the first row
                // runs case 0.
                switch (position) {
                    case  0:
                        // The same four steps repeat in every case below. Only the package id in
                        // the URI differs.
                        Intent storeIntent0=new Intent(Intent.ACTION_VIEW);
                        storeIntent0.setData(Uri.parse("bazaar://details?id=com.khalafi_hoshmand"));
                        storeIntent0.setPackage("com.farsitel.bazaar");
                        startActivity(storeIntent0);
                        break;

                    case  1:
                        Intent storeIntent1=new Intent(Intent.ACTION_VIEW);
                        storeIntent1.setData(Uri.parse("bazaar://details?id=com.andromo.agtreedvr"));
                        storeIntent1.setPackage("com.farsitel.bazaar");
                        startActivity(storeIntent1);
                        break;

                    case  2:
                        Intent storeIntent2=new Intent(Intent.ACTION_VIEW);
                        storeIntent2.setData(Uri.parse("bazaar://details?id=com.andromo.app.ades.lohjrtgames.hderf"));
                        storeIntent2.setPackage("com.farsitel.bazaar");
                        startActivity(storeIntent2);
                        break;

                    case  3:
                        Intent storeIntent3=new Intent(Intent.ACTION_VIEW);
                        storeIntent3.setData(Uri.parse("bazaar://details?id=hd.andrioadvasotr.appswedao"));
                        storeIntent3.setPackage("com.farsitel.bazaar");
                        startActivity(storeIntent3);
                        break;

                    case  4:
                        Intent storeIntent4=new Intent(Intent.ACTION_VIEW);
                        storeIntent4.setData(Uri.parse("bazaar://details?id=com.appletree.stodio.application.ttobt.game.drive.app"));
                        storeIntent4.setPackage("com.farsitel.bazaar");
                        startActivity(storeIntent4);
                        break;

                    case  5:
                        Intent storeIntent5=new Intent(Intent.ACTION_VIEW);
                        storeIntent5.setData(Uri.parse("bazaar://details?id=com.popop.analogclock_7mobile"));
                        storeIntent5.setPackage("com.farsitel.bazaar");
                        startActivity(storeIntent5);
                        break;

                    case  6:

                        Intent storeIntent6=new Intent(Intent.ACTION_VIEW);
                        storeIntent6.setData(Uri.parse("bazaar://details?id=com.traptree.aplreestodioapp"));
                        storeIntent6.setPackage("com.farsitel.bazaar");
                        startActivity(storeIntent6);
                        break;

                    case  7:

                        Intent storeIntent7=new Intent(Intent.ACTION_VIEW);
                        storeIntent7.setData(Uri.parse("bazaar://details?id=com.andromo.app.adva.soft"));
                        storeIntent7.setPackage("com.farsitel.bazaar");
                        startActivity(storeIntent7);
                        break;

                    case  8:
                        Intent storeIntent8=new Intent(Intent.ACTION_VIEW);
                        storeIntent8.setData(Uri.parse("bazaar://details?id=andromo.ewrekokofr.ftuufr.androkokomodatapp"));
                        storeIntent8.setPackage("com.farsitel.bazaar");
                        startActivity(storeIntent8);
                        break;

                    case  9:

                        Intent storeIntent9=new Intent(Intent.ACTION_VIEW);
                        storeIntent9.setData(Uri.parse("bazaar://details?id=com.andromo.app.esw.app.sews"));
                        storeIntent9.setPackage("com.farsitel.bazaar");
                        startActivity(storeIntent9);
                        break;

                    case  10:
                        Intent storeIntent10=new Intent(Intent.ACTION_VIEW);
                        storeIntent10.setData(Uri.parse("bazaar://details?id=ir.andromolookssccreen.andromogamseappser"));
                        storeIntent10.setPackage("com.farsitel.bazaar");
                        startActivity(storeIntent10);
                        break;

                    case  11:
                        Intent storeIntent11=new Intent(Intent.ACTION_VIEW);
                        storeIntent11.setData(Uri.parse("bazaar://details?id=com.andromo.frtfr.deiwed.sger"));
                        storeIntent11.setPackage("com.farsitel.bazaar");
                        startActivity(storeIntent11);
                        break;

                    case  12:
                        Intent storeIntent12=new Intent(Intent.ACTION_VIEW);
                        storeIntent12.setData(Uri.parse("bazaar://details?id=com.add.aps.gtyg.gamres.apps.andromomo"));
                        storeIntent12.setPackage("com.farsitel.bazaar");
                        startActivity(storeIntent12);
                        break;

                    case  13:
                        Intent storeIntent13=new Intent(Intent.ACTION_VIEW);
                        storeIntent13.setData(Uri.parse("bazaar://details?id=com.andromogmsapps.apgmaeseapps"));
                        storeIntent13.setPackage("com.farsitel.bazaar");
                        startActivity(storeIntent13);
                        break;

                    case  14:
                        Intent storeIntent14=new Intent(Intent.ACTION_VIEW);
                        storeIntent14.setData(Uri.parse("bazaar://details?id=com.andewesoromo.taertahyyqq"));
                        storeIntent14.setPackage("com.farsitel.bazaar");
                        startActivity(storeIntent14);
                        break;

                    case  15:
                        Intent storeIntent15=new Intent(Intent.ACTION_VIEW);
                        storeIntent15.setData(Uri.parse("bazaar://details?id=com.androidpawerapp.livewallpaperr"));
                        storeIntent15.setPackage("com.farsitel.bazaar");
                        startActivity(storeIntent15);
                        break;

                    case  16:
                        Intent storeIntent16=new Intent(Intent.ACTION_VIEW);
                        storeIntent16.setData(Uri.parse("bazaar://details?id=andromo.ewrekokofr.ftuufr.androkokomodatapp"));
                        storeIntent16.setPackage("com.farsitel.bazaar");
                        startActivity(storeIntent16);
                        break;

                    case  17:
                        Intent storeIntent17=new Intent(Intent.ACTION_VIEW);
                        storeIntent17.setData(Uri.parse("bazaar://details?id=com.andromo.frtfr.deiwed.sger"));
                        storeIntent17.setPackage("com.farsitel.bazaar");
                        startActivity(storeIntent17);
                        break;

                    case  18:
                        Intent storeIntent18=new Intent(Intent.ACTION_VIEW);
                        storeIntent18.setData(Uri.parse("bazaar://details?id=com.powerapp.full.screen.id"));
                        storeIntent18.setPackage("com.farsitel.bazaar");
                        startActivity(storeIntent18);
                        break;

                    case  19:
                        Intent storeIntent19=new Intent(Intent.ACTION_VIEW);
                        storeIntent19.setData(Uri.parse("bazaar://details?id=com.andws.aindromoiphromfen"));
                        storeIntent19.setPackage("com.farsitel.bazaar");
                        startActivity(storeIntent19);
                        break;

                    case  20:
                        Intent storeIntent20=new Intent(Intent.ACTION_VIEW);
                        storeIntent20.setData(Uri.parse("bazaar://details?id=com.andromoase.frf.wer.qwert.appgame.ass"));
                        storeIntent20.setPackage("com.farsitel.bazaar");
                        startActivity(storeIntent20);
                        break;

                }
            }
        });

    }
    /**
     * Order matters: the layout and adapter come first, then LoadRuns (which needs list), then the
     * first-launch branch, and last the count update.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This layout must contain the listview_andromo view looked up below, or the cast and
        // setAdapter fail.
        setContentView(R.layout.b77);

        // The adapter receives the label and icon arrays as they stand, so their lengths and order
        // decide what each row shows.
        Cu_ListAdapter_b82 adapter = new Cu_ListAdapter_b82(this, itemname, imgid);
        list = (ListView) findViewById(R.id.listview_andromo);
        list.setAdapter(adapter);
        // Initialise Pushbots sdk
        Pushbots.sharedInstance().init(this);



        //End PushBots


        LoadRuns();
        // True only for the default value returned when nothing was saved. Every later launch
        // reads 2 or more and takes the else branch, which only starts the promo screen.
        if( loadedruns == 1 ){
            // startActivity does not stop onCreate. The notification, alarm and count update below
            // still run before the promo screen appears.
            Intent promoIntent = new Intent(this, Google_play_ap.class);
            startActivity(promoIntent);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            int icon = R.drawable.icon_notifiction;        // icon from resources
            CharSequence tickerText = "\u0622\u06cc\ufffd?\u0648\u0646 \u062a\u0645\u0627\u0633 \u0647\u0648\u0634\u0645\u0646\u062f \u0628\u0631\u0627\u06cc \u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 !";              // ticker-text
            // The timestamp shown with the notification is the moment of this launch.
            long when = System.currentTimeMillis();         // notification time
            Context context = getApplicationContext();      // application Context
            CharSequence contentTitle = "\u062a\u0645\u0627\u0633 \u062d\u0631\ufffd?\u0647 \u0627\u06cc \u0622\u06cc\ufffd?\u0648\u0646 6 \u0628\u0631\u0627\u06cc \u0627\u0646\u062f\u0631\u0648\u06cc\u062f";  // message title
            CharSequence contentText = " \u0635\ufffd?\u062d\u0647 \u062a\u0645\u0627\u0633 \u062f\u0633\u062a\u06af\u0627\u0647 \u062e\u0648\u062f \u0631\u0627 \u0628\u0647 \u0622\u06cc\ufffd?\u0648\u0646 \u062a\u0628\u062f\u06cc\u0644 \u06a9\u0646\u06cc\u062f   \u06a9\u0644\u06cc\u06a9 \u06a9\u0646\u06cc\u062f   ";      // message text

            // No package is set on this intent, unlike the list intents, so tapping the
            // notification opens the URL in whichever app handles VIEW for it.
            Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://cafebazaar.ir/app/com.andromo.app.ades.lohjrtgames.hderf/?l=fa"));
            // Request code 0 with no flags: an existing matching PendingIntent is returned as it
            // is rather than updated.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

            // initialize the Notification, using the configurations above
            Notification notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(tickerText).setWhen(when)
                    .setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
            // AUTO_CANCEL removes the notification from the shade once the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // Posting again with id 1 replaces this notification instead of adding a second one.
            mNotificationManager.notify(1, notification);

            // Set the alarm to start at approximately 17:37 p.m.
            Calendar calendar = Calendar.getInstance();
            // Only hour, minute and second are changed, so the date stays today. If that time has
            // already passed, the trigger lies in the past and AlarmManager delivers the first
            // alarm at once, then daily.
            calendar.set(Calendar.HOUR_OF_DAY, 17);
            calendar.set(Calendar.MINUTE, 37);
            calendar.set(Calendar.SECOND, 00);

            // Repeat the alarm once a day
            Intent alarmIntent = new Intent(this, AlarmReceiver.class);
            // FLAG_UPDATE_CURRENT with request code 0 keeps a single PendingIntent for
            // AlarmReceiver. setRepeating cancels any earlier alarm with an equal PendingIntent,
            // so scheduling again replaces the schedule rather than doubling it.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                    alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            // RTC_WAKEUP measures the trigger in wall-clock time and wakes the device for it.
            // INTERVAL_DAY spaces the repeats one day apart.
            am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY, pendingIntent);



        }
        else{
            // Later launches only start the promo screen. No notification is posted and no alarm
            // is scheduled.
            Intent promoIntent = new Intent(this, Google_play_ap.class);
            startActivity(promoIntent);
        }
        // Runs on every pass through onCreate, including recreation after a configuration change
        // such as rotation, so the count grows by one each time.
        loadedruns++;
        SaveRuns("runs", loadedruns);

    }
    /**
     * Only the back key is handled here. Every other key goes to the default Activity handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the default back handling that would finish
        // this activity never runs. Back then closes the screen only through the dialog's neutral
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // tapped back, show the exit dialog
            exitByBackKey();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * Builds a new dialog on each back press, so pressing back repeatedly can stack several
     * dialogs. Each of the three buttons starts an activity.
     */
    protected void exitByBackKey() {
        AlertDialog alertbox = new AlertDialog.Builder(this).create();

        // The title and message below are fixed strings shown as they stand.
        alertbox.setTitle("\u062e\u0631\u0648\u062c \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u061f!");

        alertbox.setMessage("\u0644\u0637\ufffd?\u0627 \u0628\u0631\u0627\u06cc \u062d\u0645\u0627\u06cc\u062a \u0627\u0632 \u0645\u0627 \u0648 \u0633\u0631\u067e\u0627 \u0646\u06af\u0647 \u062f\u0627\u0634\u062a\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u0647\u0627 \u0628\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u0627\u0645\u062a\u06cc\u0627\u0632 \u062f\u0647\u06cc\u062f\n\n\u0634\u0645\u0627 \u0647\u0645\u0686\u0646\u06cc\u0646 \u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u062f\u0631 \u06a9\u0627\u0646\u0627\u0644 (\u06cc\u06a9 \u0639\u0627\u0634\u0642\u0627\u0646\u0647 \u0622\u0631\u0627\u0645 ) \u0639\u0636\u0648 \u0634\u0648\u06cc\u062f \u0648 \u0628\u0631\u0648\u0632 \u062a\u0631\u06cc\u0646 \u0645\u0637\u0627\u0644\u0628 \u0639\u0627\u0634\u0642\u0627\u0646\u0647 \u062f\u0631\u06cc\u0627\ufffd?\u062a \u0646\u0645\u0627\u06cc\u06cc\u062f  .");

        // The positive button opens an external web link through a VIEW intent and leaves this
        // activity open.
        alertbox.setButton(AlertDialog.BUTTON_POSITIVE, "\u06cc\u06a9 \u0639\u0627\u0634\u0642\u0627\u0646\u0647 \u0622\u0631\u0627\u0645", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel"));
                startActivity(intent);
            }
        });

        // The negative button sends an EDIT intent for a store details URI, restricted to the
        // store app package, and keeps this activity running.
        alertbox.setButton(AlertDialog.BUTTON_NEGATIVE, "\u0627\u0645\u062a\u06cc\u0627\u0632 \u0645\u06cc\u062f\u0645 !", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent rateIntent=new Intent(Intent.ACTION_EDIT);
                rateIntent.setData(Uri.parse("bazaar://details?id=com.andromoderw.akssworkmogems"));
                rateIntent.setPackage("com.farsitel.bazaar");
                startActivity(rateIntent);
            }
        });

        // The neutral button sends the same intent as the negative button and then finishes. It is
        // the only button that closes this screen.
        alertbox.setButton(AlertDialog.BUTTON_NEUTRAL, "\u062e\u0631\u0648\u062c ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent rateIntent=new Intent(Intent.ACTION_EDIT);
                rateIntent.setData(Uri.parse("bazaar://details?id=com.andromoderw.akssworkmogems"));
                rateIntent.setPackage("com.farsitel.bazaar");
                startActivity(rateIntent);
                // finish is called right after startActivity, so the store screen opens while this
                // activity is being torn down.
                finish();
            }
        });

        alertbox.show();
    }
}
