package com.torvenia.eric.main.widget.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.torvenia.eric.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Home-screen match widget. The app fetches the schedules of the chosen game and sends
 * REQ_DATA_FINISH here (extras: "widget_game_ip_extra", and "widget_match_data_extra" when the
 * request succeeded); the widget then shows the game and the update time. A tap opens the app.
 */
class VpMatchWidget : AppWidgetProvider() {

    companion object {
        val GAME_TYPE_DOTA = "dota"
        val REQ_DATA_FINISH = "com.torvenia.eric.widget.REQ_DATA_FINISH"
        private const val EXTRA_GAME_IP = "widget_game_ip_extra"
        private const val EXTRA_MATCH_DATA = "widget_match_data_extra"
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (id in appWidgetIds) {
            appWidgetManager.updateAppWidget(id, buildViews(context, null, false))
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == REQ_DATA_FINISH) {
            val gameIp = intent.getStringExtra(EXTRA_GAME_IP)
            val loaded = intent.hasExtra(EXTRA_MATCH_DATA)
            val manager = AppWidgetManager.getInstance(context)
            val ids = manager.getAppWidgetIds(ComponentName(context, VpMatchWidget::class.java))
            for (id in ids) {
                manager.updateAppWidget(id, buildViews(context, gameIp, loaded))
            }
        }
    }

    private fun buildViews(context: Context, gameIp: String?, loaded: Boolean): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.widget_vp_match)
        views.setTextViewText(R.id.widget_match_game, (gameIp ?: GAME_TYPE_DOTA).uppercase(Locale.US))
        val status = when {
            gameIp == null -> context.getString(R.string.widget_match_tap_to_open)
            loaded -> context.getString(R.string.widget_match_updated,
                    SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date()))
            else -> context.getString(R.string.widget_match_load_failed)
        }
        views.setTextViewText(R.id.widget_match_status, status)
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        if (launch != null) {
            val pending = PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.widget_match_root, pending)
        }
        return views
    }
}
