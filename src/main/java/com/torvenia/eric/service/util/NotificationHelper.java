/*
 * Builds, updates and posts one progress notification with a bar whose maximum is 100. On API 26
 * and later it uses a framework Notification.Builder bound to CHANNEL_ID and registers that
 * channel before each post. Below API 26 it uses NotificationCompat.Builder with no channel.
 * initNotification must run before any setter or post, because those use the builder for the
 * running SDK level, which is null until then. Each notify is also reported to VdsAgent.onNotify
 * with the same manager, id and notification.
 */
package com.torvenia.eric.service.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;

@SuppressLint("NewApi")
public class NotificationHelper extends ContextWrapper {
    /**
     * Filled lazily by getNotificationManager; read it only through that method.
     */
    private NotificationManager notificationManager;
    public static final String CHANNEL_ID = "channel_1";
    public static final String CHANNEL_NAME = "channel_name_1";
    /**
     * Only one of the two builders is ever set, chosen by SDK level in initNotification.
     */
    private Notification.Builder notificationBuilder;
    private NotificationCompat.Builder compatBuilder;


    public NotificationHelper(Context base) {
        super(base);
    }

    /**
     * Registering an existing channel id again is accepted by the platform, so the post methods
     * call this on every post. Callers must only invoke it on API 26 or later.
     */
    public void createNotificationChannel() {
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        getNotificationManager().createNotificationChannel(notificationChannel);
    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Starts the bar at 1 of 100. Calling this again replaces the builder and drops any title,
     * text or progress set earlier.
     */
    public void initNotification(String progressName, int smallIconId, int largeIconId, int defaults) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                    .setContentTitle(progressName)
                    .setWhen(System.currentTimeMillis())
                    .setProgress(100, 1, false)
                    .setSmallIcon(smallIconId)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), largeIconId))
                    .setDefaults(defaults);

        } else {
            compatBuilder = new NotificationCompat.Builder(getApplicationContext())
                    .setContentTitle(progressName)
                    .setWhen(System.currentTimeMillis())
                    .setProgress(100, 1, false)
                    .setSmallIcon(smallIconId)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), largeIconId))
                    .setDefaults(defaults);


        }
    }


    public void setContentTitle(String progressTitle) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setContentTitle(progressTitle);

        } else {
            compatBuilder.setContentTitle(progressTitle);
        }
    }

    public void setContentText(String progress) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setContentText(progress);

        } else {
            compatBuilder.setContentText(progress);
        }
    }

    /**
     * The maximum stays 100 and progress is not clamped. The value only appears after a post:
     * setProgress(45) then postNotification(7) redraws notification 7 at 45/100.
     */
    public void setProgress(int progress) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setProgress(100, progress, false);

        } else {
            compatBuilder.setProgress(100, progress, false);
        }
    }

    public void cancelNotification(int notifyId) {
        getNotificationManager().cancel(notifyId);
    }

    /**
     * Adds the tap intent, auto-cancel and new defaults to the builder. These stay on it, so later
     * postNotification calls carry them too.
     */
    public void showNotification(PendingIntent contentIntent, int defaults, int notifyId) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setContentIntent(contentIntent).setAutoCancel(true).setDefaults(defaults);
            createNotificationChannel();
            Notification notification = notificationBuilder.build();
            notification.contentIntent = contentIntent;
            NotificationManager manager = getNotificationManager();
            manager.notify(notifyId, notification);
            VdsAgent.onNotify(manager, notifyId, notification);
        } else {
            compatBuilder.setContentIntent(contentIntent).setAutoCancel(true).setDefaults(defaults);
            Notification notification = compatBuilder.build();
            notification.contentIntent = contentIntent;
            NotificationManager manager = getNotificationManager();
            manager.notify(notifyId, notification);
            VdsAgent.onNotify(manager, notifyId, notification);
        }
    }

    /**
     * Re-posts the current builder state; reusing the same notifyId updates the shown notification
     * in place instead of adding another.
     */
    public void postNotification(int notifyId) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            NotificationManager manager = getNotificationManager();
            Notification notification = notificationBuilder.build();
            manager.notify(notifyId, notification);
            VdsAgent.onNotify(manager, notifyId, notification);
        } else {
            NotificationManager manager = getNotificationManager();
            Notification notification = compatBuilder.build();
            manager.notify(notifyId, notification);
            VdsAgent.onNotify(manager, notifyId, notification);
        }
    }
}
