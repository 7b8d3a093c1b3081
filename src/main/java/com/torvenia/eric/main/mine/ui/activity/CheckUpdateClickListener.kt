/*
 * On a throttled click, either opens an update dialog for the newest stored version or shows a
 * toast saying there is no update, depending on AboutVpActivity.getHasNewVersion.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.RelativeLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.vp.moes.greendao.GreenVersionDao
import com.torvenia.eric.R
import com.torvenia.eric.common.click.LastClickTimeContainer
import com.torvenia.eric.main.AppDialogs
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.utils.toast.ToastUtils

class CheckUpdateClickListener(private val view : View, private val interval : Long, private val activity : AboutVpActivity) : View.OnClickListener{
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val now = System.currentTimeMillis()
        // ignore repeated clicks within the interval
        if ((now - LastClickTimeContainer.getLastClickTime(this.view)) > interval || this.view is Checkable) {
            LastClickTimeContainer.setLastClickTime(this.view, now)
            this.view as RelativeLayout
            val has = AboutVpActivity.getHasNewVersion(activity)
            if (has) {
                val dao = ApiManager.getDbHelper().daoSession.greenVersionDao
                // Sorts the stored version records by Version, highest first, and keeps at most
                // one, so only the highest version is used.
                val list = dao.queryBuilder().orderDesc(GreenVersionDao.Properties.Version).limit(1).list()
                // If the flag says a new version exists but no record is stored, nothing is shown.
                if (list != null && list.isEmpty().not()) {
                    // The created dialog is handed to the activity through setUpdateDialog.
                    AboutVpActivity.setUpdateDialog(activity, AppDialogs.createUpdateDialog(activity, list[0]))
                }
            } else {
                ToastUtils.showUpdateToast(activity, String.format(activity.getString(R.string.vp_home_no_update_toast), "4.12.0"))
            }
        }
    }

}
