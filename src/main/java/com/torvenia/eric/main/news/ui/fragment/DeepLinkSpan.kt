/*
 * Makes a stretch of comment text clickable: a tap is passed to VdsAgent and then launches
 * DeepLinkActivity with the span's link from the fragment's current activity.
 */
package com.torvenia.eric.main.news.ui.fragment

import android.text.style.ClickableSpan
import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.main.auth.ui.activity.DeepLinkActivity

class DeepLinkSpan(private val link: String, private val fragment: CommentSheetDialogFragment) : ClickableSpan() {
    @Instrumented
    override fun onClick(widget: View) {
        VdsAgent.onClick(this, widget)
        DeepLinkActivity.launch(fragment.activity, link)
    }
}
