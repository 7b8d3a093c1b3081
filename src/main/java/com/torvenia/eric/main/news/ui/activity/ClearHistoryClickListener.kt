/*
 * Confirms clearing the overall search history: an accepted click deletes every history row stored
 * under the search_overall app id, hides the history block in the activity, empties its wrapper
 * and closes the dialog. The factory that builds the dialog passes itself in as parent, and that
 * is how the listener reaches the activity's views.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.vp.moes.greendao.GreenSearchHistoryDao
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

class ClearHistoryClickListener(
    private val view: View,
    private val throttleInterval: Long,
    private val parent: ClearHistoryDialogFactory,
    private val dialog: VPUnityDialog
) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val now = System.currentTimeMillis()
        // A click passes when more than throttleInterval ms have gone by since the last recorded
        // one, and always passes for a Checkable view. With 1000 ms, a tap 800 ms after the last
        // one is dropped.
        if (now - getLastClickTime(this.view) > throttleInterval || this.view is Checkable) {
            setLastClickTime(this.view, now)
            // Deletes every stored search history entry of the overall search
            SearchOverallActivity.getSearchHistoryDao(parent.activity).queryBuilder().where(GreenSearchHistoryDao.Properties.Appid.eq("search_overall")).buildDelete().executeDeleteWithoutDetachingEntities()
            val clHistory = parent.activity.findViewById<ConstraintLayout>(R.id.clHistory)
            clHistory.visibility = View.GONE
            VdsAgent.onSetViewVisibility(clHistory, View.GONE)
            parent.activity.findViewById<FrameLayout>(R.id.flHistoryWrapper).removeAllViews()
            dialog.dismiss()
        }
    }
}
