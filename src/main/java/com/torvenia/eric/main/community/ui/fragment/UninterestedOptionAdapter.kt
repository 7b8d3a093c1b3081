/*
 * Lists the not-interested reasons for one community feed item inside a dialog. Each row shows an
 * option's content, and clicking it closes the dialog. For a logged-in user, the click then sends
 * the option's type with the item's type and id to the fragment's presenter, removes the item from
 * the fragment's news adapter and shows a tip toast.
 */
package com.torvenia.eric.main.community.ui.fragment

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

class UninterestedOptionAdapter(val fragment: CommunityHotFragment, private val dialog: VPUnityDialog,
                                val bean: RecommendNewsBean, val position: Int, layoutId: Int, data: MutableList<OptionBean>?) :
        BaseQuickAdapter<OptionBean, BaseViewHolder>(layoutId, data) {

    override fun convert(helper: BaseViewHolder, item: OptionBean) {
        convertOption(helper, item)
    }

    protected fun convertOption(helper: BaseViewHolder, option: OptionBean) {
        var target = helper.itemView
        // Each row's item view must be a TextView, or this cast throws.
        val tv = target as TextView
        tv.text = option.content
        target.setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(v: View?) {
                VdsAgent.onClick(this, v)
                val current = System.currentTimeMillis()
                // The throttle here is fixed at 1000 ms rather than passed in.
                if (current - getLastClickTime(target) > 1000L || target is Checkable) {
                    setLastClickTime(target, current)
                    // The dialog closes even when the login check then stops the rest.
                    dialog.dismiss()
                    if (!DialogUtils.isNeedGoLogin(fragment.context)) {
                        fragment.presenter.commitDislikeOption(bean.type, bean.id, option.type)
                        // position is the feed item's index given to this adapter, not the index
                        // of the clicked option row.
                        fragment.newsAdapter.remove(position)
                        ToastUtils.showToast(fragment.context, fragment.getString(R.string.reduce_similarly_recommend_tips))
                    }
                }
            }
        })

    }

}
