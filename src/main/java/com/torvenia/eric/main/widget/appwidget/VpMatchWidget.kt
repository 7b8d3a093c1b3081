/*
 * AppWidgetProvider that rebuilds the whole widget view on every change. onUpdate draws the idle
 * state with no game. onReceive answers REQ_DATA_FINISH by redrawing every placed instance with
 * the sent game, a status line and one row per schedule. buildViews produces both states.
 */
package com.torvenia.eric.main.widget.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.torvenia.eric.R
import com.torvenia.eric.main.match.bean.WidgetSchedulesBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Home-screen match widget. The app fetches the schedules of the chosen game and sends
 * REQ_DATA_FINISH here (extras: "widget_game_ip_extra", and "widget_match_data_extra" when the
 * request succeeded); the widget then shows the game, the update time and one row per match sent.
 * A tap opens the app.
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
            // With no game yet, the header shows GAME_TYPE_DOTA upper-cased, the status asks for a
            // tap, and the list is empty.
            appWidgetManager.updateAppWidget(id, buildViews(context, null, false, null))
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Calling super keeps the standard widget broadcasts working, including the one that leads
        // to onUpdate.
        super.onReceive(context, intent)
        if (intent.action == REQ_DATA_FINISH) {
            val gameIp = intent.getStringExtra(EXTRA_GAME_IP)
            // loaded depends only on whether the extra is present, so a present extra that is not
            // a WidgetSchedulesBean still reads as updated but shows no rows.
            val loaded = intent.hasExtra(EXTRA_MATCH_DATA)
            val schedules = intent.getSerializableExtra(EXTRA_MATCH_DATA) as? WidgetSchedulesBean
            val manager = AppWidgetManager.getInstance(context)
            // Every placed instance of this widget gets the same views.
            val ids = manager.getAppWidgetIds(ComponentName(context, VpMatchWidget::class.java))
            for (id in ids) {
                manager.updateAppWidget(id, buildViews(context, gameIp, loaded, schedules))
            }
        }
    }

    private fun buildViews(context: Context, gameIp: String?, loaded: Boolean, schedules: WidgetSchedulesBean?): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.widget_vp_match)
        views.setTextViewText(R.id.widget_match_game, (gameIp ?: GAME_TYPE_DOTA).uppercase(Locale.US))
        // A null game takes priority over loaded and shows the tap hint. Otherwise, loaded shows
        // the update time as HH:mm, and a failed load shows the failure text.
        val status = when {
            gameIp == null -> context.getString(R.string.widget_match_tap_to_open)
            loaded -> context.getString(R.string.widget_match_updated,
                    SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date()))
            else -> context.getString(R.string.widget_match_load_failed)
        }
        views.setTextViewText(R.id.widget_match_status, status)
        // A placed widget's views are updated in place, so the rows of the last update go first.
        views.removeAllViews(R.id.widget_match_list)
        val time = SimpleDateFormat("HH:mm", Locale.getDefault())
        schedules?.all_list?.forEach {
            // An unstarted match shows vs. Any other status shows both big scores, using 0 for a
            // missing team or score, for example 2:0.
            val score = if (it.status == "UNSTART") "vs" else "${it.left_team?.big_score ?: 0}:${it.right_team?.big_score ?: 0}"
            val row = RemoteViews(context.packageName, R.layout.widget_vp_match_item)
            // Date reads game_time as epoch milliseconds, shown as HH:mm in the device's time
            // zone.
            row.setTextViewText(R.id.widget_match_row, context.getString(R.string.widget_match_row,
                    time.format(Date(it.game_time)), it.left_team?.name ?: "", score, it.right_team?.name ?: ""))
            views.addView(R.id.widget_match_list, row)
        }
        // If there is no launch intent, no tap action is set.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        if (launch != null) {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent for the launch
            // intent, and FLAG_IMMUTABLE stops whoever fires it from changing that intent.
            val pending = PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.widget_match_root, pending)
        }
        return views
    }
}
