/*
 * Handles a tap on a text tab by asking the fragment's presenter to select tab index 3. Repeated
 * taps within minInterval on the same view are dropped unless the view is Checkable.
 */
package com.torvenia.eric.main.predict.ui.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime

class TextTabClickListener(private val targetView: View, val minInterval: Long, private val fragment: PredictMainFragment) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val time = System.currentTimeMillis()
        // ignore repeated clicks within minInterval unless the view is checkable
        if (time - targetView.getLastClickTime() > minInterval || targetView is Checkable) {
            // Storing the time here starts the interval that blocks the next quick tap.
            targetView.setLastClickTime(time)
            // This cast throws ClassCastException if the target view is not a TextView.
            targetView as TextView
            fragment.getPresenter().onTabSelected(3)
        }
    }
}
