/*
 * Debounces taps on the collapsed toolbar's small avatar as AvatarClickListener does the large
 * one: a tap counts when more than intervalMillis has passed since the last accepted one on
 * target, or when target is checkable, and then the activity opens bean's gallery.
 */
package com.torvenia.eric.main.info.ui.activity

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.info.bean.WikiCharacterBean

/**
 * Opens the picture gallery of the character from the small avatar of the collapsed toolbar.
 */
class VAvatarClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val activity: WikiDetailActivity,
    private val bean: WikiCharacterBean
) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - target.getLastClickTime() > intervalMillis || target is Checkable) {
            target.setLastClickTime(currentTimeMillis)
            activity.openPictureGallery(bean)
        }
    }
}
