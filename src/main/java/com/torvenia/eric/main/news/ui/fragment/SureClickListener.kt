/*
 * Handles the confirm button of the block-author dialog for one feed row. After throttling, it
 * closes the dialog and, for a logged-in user, asks the fragment's presenter to block the item's
 * author and removes the row. Unlike the dislike adapter, it reads the item from the fragment's
 * adapter when confirmed, using the position.
 */
package com.torvenia.eric.main.news.ui.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.toast.ToastUtils

/**
 * Confirms blocking the author of the feed item at position: the author's items are no longer
 * recommended and the row is removed.
 */
class SureClickListener(private val target: View,
                        private val intervalMillis: Long,
                        private val fragment: NewsChildFragment,
                        private val dialog: VPUnityDialog,
                        private val position: Int) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        // For example, with intervalMillis 500, a second tap 300 ms after the first is dropped.
        val currentTime = System.currentTimeMillis()
        //intervalMillis 内的快速点击判定为无效
        if (currentTime - target.getLastClickTime() <= intervalMillis && target !is Checkable) {
            return
        }
        target.setLastClickTime(currentTime)

        target as TextView
        dialog.dismiss()
        // The size check skips the lookup and removal when the list has shrunk to position or
        // below while the dialog was open, since indexing past the end would throw.
        if (!DialogUtils.isNeedGoLogin(fragment.context) && position < fragment.mAdapter.data.size) {
            val item = fragment.mAdapter.data[position]
            fragment.mPresenter.blockAuthor(item.user_info?.id ?: "", item.type, item.id)
            // The row is removed right after the request is sent, without waiting for a reply.
            fragment.mAdapter.remove(position)
            ToastUtils.showToast(fragment.context, fragment.getString(R.string.reduce_similarly_recommend_tips))
        }
    }
}
