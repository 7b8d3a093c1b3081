/*
 * Fills the list inside the dislike dialog of one feed item, with one text row per OptionBean.
 * Each row's listener allows at most one tap per second and closes the dialog. When the user is
 * logged in, it sends the picked option's type with the item's type and id through the fragment's
 * presenter, removes the item's row from the fragment's adapter and shows a tip. The item and its
 * row position are fixed when the adapter is built.
 */
package com.torvenia.eric.main.news.ui.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.news.bean.OptionBean
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.toast.ToastUtils

/**
 * Lists the dislike options for the feed item bean at position; picking one closes dialog, sends
 * the option and removes the row.
 */
class DislikeOptionsAdapter(val fragment: NewsChildFragment, private val dialog: VPUnityDialog,
                            val bean: RecommendNewsBean, val position: Int, layoutId: Int, data: List<OptionBean>?) :
        BaseQuickAdapter<OptionBean, BaseViewHolder>(layoutId, data?.toMutableList()) {

    override fun convert(helper: BaseViewHolder, item: OptionBean) {
        // The row layout's root view must be a TextView, or the cast below throws.
        val target = helper.itemView
        (target as TextView).text = item.content
        target.setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(v: View?) {
                VdsAgent.onClick(this, v)
                val current = System.currentTimeMillis()
                // A tap up to 1000 ms after the previous one on this row is dropped. For example,
                // taps at 0 and 1000 ms count once, and a tap at 1001 ms counts again; Checkable
                // rows always pass.
                if (current - getLastClickTime(target) > 1000L || target is Checkable) {
                    setLastClickTime(target, current)
                    dialog.dismiss()
                    // The dialog closes even when login is needed, but then nothing is sent and
                    // the row stays.
                    if (!DialogUtils.isNeedGoLogin(fragment.context)) {
                        fragment.mPresenter.sendDislike(bean.type, bean.id, item.type)
                        // Removes by the position captured when the dialog was built, not by
                        // looking up bean in the data.
                        fragment.mAdapter.remove(position)
                        ToastUtils.showToast(fragment.context, fragment.getString(R.string.reduce_similarly_recommend_tips))
                    }
                }
            }
        })
    }
}
