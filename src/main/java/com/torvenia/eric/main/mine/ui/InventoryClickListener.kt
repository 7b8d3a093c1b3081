/*
 * Throttles taps on a ConstraintLayout from MineMainFragment and opens InventoryActivity for each
 * accepted tap, with no login gate.
 */
package com.torvenia.eric.main.mine.ui

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.inventory.ui.activity.InventoryActivity

class InventoryClickListener(private val clickView: View, private val mInterval: Long, private val fragment: MineMainFragment) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        // This call runs before the throttle check, so throttled taps still reach VdsAgent.
        VdsAgent.onClick(this, v)

        val temp = System.currentTimeMillis()
        // Ignore clicks repeated within the interval; checkable views always pass
        if (temp - clickView.getLastClickTime() > mInterval || (clickView is Checkable)) {
            // The stamp is kept on the view passed at construction, not on v, so that view's stamp
            // gates taps whichever view v is.
            clickView.setLastClickTime(temp)

            clickView as ConstraintLayout
            InventoryActivity.start(fragment.context!!)

        }
    }
}
