/*
 * Toggles the like on a comment shown in the sub-comment header. After the interval check and a
 * login check, it sends the new state to the presenter and changes the bean's count and status at
 * once. It then redraws the header's like count, font, icon and colour from that bean. The header
 * is updated right away and does not wait for any reply from the presenter.
 */
package com.torvenia.eric.main.community.ui.activity

import android.graphics.Typeface
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.news.bean.CommentBean
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.StringUtils

class CommentLikeClickListener(
    private val view: View,
    private val interval: Long,
    private val bean: CommentBean,
    private val activity: SubCommentActivity
)  : View.OnClickListener{
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        // Debouncing uses the stored view, not the clicked v, and that view must be a LinearLayout
        // or the cast throws.
        val time = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views always pass
        if (time - getLastClickTime(view) > interval || view is Checkable) {
            setLastClickTime(view, time)
            (view as LinearLayout).apply {
                // When isNeedGoLogin returns true, nothing is sent and neither the bean nor the
                // header changes.
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    // Code 2 is sent for an already liked comment and code 1 otherwise, and the
                    // count moves one step in the matching direction.
                    if (bean.approveStatus) {
                        activity.mPresenter.approveComment(bean.id, 2)
                        bean.approve--
                        bean.setApprove_status(false)
                    } else {
                        activity.mPresenter.approveComment(bean.id, 1)
                        bean.approve++
                        bean.setApprove_status(true)
                    }
                    // A positive count is shown formatted in bold at size 11.3, while zero or
                    // below shows the like_text label at 9.57 in the default typeface, so unliking
                    // a count of 1 gives 0 and the label.
                    if (bean.approve > 0) {
                        activity.mHeader.findViewById<TextView>(R.id.tvLikeNum).typeface =
                            ResourcesCompat.getFont(activity, R.font.din_alternate_bold)
                        activity.mHeader.findViewById<TextView>(R.id.tvLikeNum).textSize = 11.3f
                        activity.mHeader.findViewById<TextView>(R.id.tvLikeNum).text =
                            StringUtils.formatBigNumber(bean.approve)
                    } else {
                        activity.mHeader.findViewById<TextView>(R.id.tvLikeNum).typeface =
                            Typeface.DEFAULT
                        activity.mHeader.findViewById<TextView>(R.id.tvLikeNum).textSize = 9.57f
                        activity.mHeader.findViewById<TextView>(R.id.tvLikeNum).setText(R.string.like_text)
                    }
                    // The status read here is the one just flipped above, so a new like turns the
                    // icon and count red and an unlike turns them gray.
                    if (bean.approveStatus) {
                        activity.mHeader.findViewById<ImageView>(R.id.ivLike)
                            .setImageResource(R.mipmap.icon_like_comment_list_red)
                        activity.mHeader.findViewById<TextView>(R.id.tvLikeNum)
                            .setTextColor(ContextCompat.getColor(activity, R.color.color_ff513a))
                    } else {
                        activity.mHeader.findViewById<ImageView>(R.id.ivLike)
                            .setImageResource(R.mipmap.icon_like_comment_list_gray)
                        activity.mHeader.findViewById<TextView>(R.id.tvLikeNum)
                            .setTextColor(ContextCompat.getColor(activity, R.color.color_a0a0a0))
                    }
                }
            }
        }
    }
}
