/*
 * Handles the block-author choice in a dialog over the community feed: an accepted click closes
 * the dialog, asks the fragment's presenter to block the author of the feed item at position, then
 * removes that item from the news adapter and shows a success toast.
 */
package com.torvenia.eric.main.community.ui.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.utils.toast.ToastUtils

class BlockAuthorClickListener(private val target: View, private val interval: Long, val fragment: CommunityHotFragment, private val dialog: VPUnityDialog, private val position: Int) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val current = System.currentTimeMillis()
        if (current - getLastClickTime(target) > interval || target is Checkable) {
            setLastClickTime(target, current)
            val tv = target as TextView
            dialog.dismiss()
            // The bean is read before remove, while position still points at this item.
            val bean = fragment.newsAdapter.data[position]
            // An item without user_info sends an empty user id.
            fragment.presenter.blockUser(bean.user_info?.id ?: "", bean.type, bean.id)
            fragment.newsAdapter.remove(position)
            ToastUtils.showToast(fragment.context, fragment.getString(R.string.block_author_success))
        }
    }

}
