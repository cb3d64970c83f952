/*
 * Answers a broadcast by posting one notification with the app's name and icon; a tap starts the
 * list screen and clears the notification. Because the id is always 2, a later broadcast replaces
 * the notification already shown instead of adding a second one.
 */
package com.ralvitor.patyafim;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the daily alarm that the store list sets: posts a notification that opens the list.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent listIntent = new Intent(context, ListView_andromo_b77.class);
        // A receiver's context has no task of its own, so starting an activity from it needs the
        // new-task flag.
        listIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, listIntent, 0);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.icon_notifiction)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(2, notification);
    }
}
