/*
 * Throttles taps on a ConstraintLayout in MineMainFragment; an accepted tap opens AquaActivity
 * with InventoryCoinFragment's simple name and the menu_currencies title, using the fragment's
 * context.
 */
package com.torvenia.eric.main.mine.ui

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.base.activity.AquaActivity
import com.torvenia.eric.main.inventory.ui.fragment.InventoryCoinFragment

class CurrencyClickListener(private val clickView: View, private val mInterval: Long, private val fragment: MineMainFragment) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        // Every tap reaches VdsAgent, including the ones the check below drops.
        VdsAgent.onClick(this, v)

        val temp = System.currentTimeMillis()
        // Ignore clicks repeated within the interval; checkable views always pass
        if (temp - clickView.getLastClickTime() > mInterval || (clickView is Checkable)) {
            // Only accepted taps move the stamp: with mInterval 500 and a stamp of 1000, a tap at
            // 1400 is dropped and a tap at 1600 passes.
            clickView.setLastClickTime(temp)

            clickView as ConstraintLayout
            AquaActivity.startActivity(fragment.context!!, InventoryCoinFragment::class.simpleName!!,fragment.getString(R.string.menu_currencies))

        }
    }
}
