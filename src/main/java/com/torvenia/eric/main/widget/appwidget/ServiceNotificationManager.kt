/*
 * Builds and caches the notification that goes with NOTIFICATION_FOREGROUND_ID, plus its channel.
 * getNotification lazily gets the system NotificationManager, creates a high-importance channel
 * named after the app and an empty notification on it, and keeps all three in the object's fields.
 * removeNotification cancels the notification and deletes the channel through that cached manager.
 */
package com.torvenia.eric.main.widget.appwidget

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.torvenia.eric.R

object ServiceNotificationManager {
    private var mNotification: Notification? = null
    private var mNotificationManager: NotificationManager? = null
    private var mChannel: NotificationChannel? = null


    const val NOTIFICATION_CHANNEL_ID = "100001"
    const val NOTIFICATION_FOREGROUND_ID = 100001

    /**
     * Below API 26 nothing is built and null is returned. On 26 and above the channel is
     * registered on every call, so calling after removeNotification registers the cached channel
     * again.
     */
    fun getNotification(context: Context): Notification? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (null == mNotificationManager) {
                mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                        as NotificationManager
            }
            if (null == mChannel) {
                mChannel =
                    NotificationChannel(
                        NOTIFICATION_CHANNEL_ID,
                        context.getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_HIGH
                    )
            }
            mNotificationManager!!.createNotificationChannel(mChannel!!)
            if (null == mNotification) {
                mNotification =
                    Notification.Builder(context, NOTIFICATION_CHANNEL_ID)
                        .build()
            }
        }
        return mNotification
    }

    /**
     * This is a no-op unless getNotification already ran on API 26 or above, because only that
     * path fetches the manager. The cached fields are left as they are.
     */
    fun removeNotification() {
        mNotificationManager?.apply {
            cancel(NOTIFICATION_FOREGROUND_ID)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationManager!!.deleteNotificationChannel(NOTIFICATION_CHANNEL_ID)
            }
        }
    }

}
