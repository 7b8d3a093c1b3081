/*
 * Throttles taps on a TextView and routes accepted ones through two checks. Nothing happens unless
 * DialogUtils.isNeedGoLogin is false. After that, the stored is_check_in flag, which defaults to
 * false, chooses between opening SignInActivity and asking the fragment's presenter to check in.
 */
package com.torvenia.eric.main.mine.ui

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.mine.ui.activity.SignInActivity
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.sp.SPUtils

class SignInClickListener(private val clickView: View, private val mInterval: Long, private val fragment: MineMainFragment) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)

        val temp = System.currentTimeMillis()
        // Ignore clicks repeated within the interval; checkable views always pass
        if (temp - clickView.getLastClickTime() > mInterval || (clickView is Checkable)) {
            clickView.setLastClickTime(temp)

            clickView as TextView

            //跳转签到
            if (!DialogUtils.isNeedGoLogin(fragment.context)) {
                // A missing is_check_in key reads as false, so a first tap goes to checkIn.
                if (SPUtils.getBoolean("is_check_in", false)) {
                    SignInActivity.startActivity(fragment.context!!)
                } else {
                    // This branch stays inside the fragment and starts no activity here.
                    fragment.getPresenterOf().checkIn()
                }
            }

        }
    }
}
