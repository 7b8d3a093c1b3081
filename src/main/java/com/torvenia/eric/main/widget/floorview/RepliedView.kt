package com.torvenia.eric.main.widget.floorview

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import com.torvenia.eric.main.news.bean.CommentBean

/**
 * The replies under one comment, one "name: text" row each. A tap on a row reports a reply to
 * that reply, a long press reports the reply itself.
 */
class RepliedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var listener: OnReplayViewClickListener? = null

    init {
        orientation = VERTICAL
    }

    fun setOnReplayViewClickListener(listener: OnReplayViewClickListener?) {
        this.listener = listener
    }

    /** Shows the replies of bean (replaces any shown before). */
    fun addComments(bean: CommentBean) {
        removeAllViews()
        val replies = bean.replies ?: return
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics).toInt()
        replies.forEachIndexed { index, reply ->
            val name = reply.user?.nickname ?: ""
            val text = SpannableStringBuilder(name).append(": ").append(reply.comment)
            text.setSpan(ForegroundColorSpan(Color.parseColor("#6D84A0")), 0, name.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val row = TextView(context)
            row.text = text
            row.setTextColor(Color.parseColor("#3C3C3C"))
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            row.setPadding(0, padding, 0, padding)
            row.setOnClickListener {
                listener?.onReplayClick(bean.id, reply.id, name, reply.user?.avatar ?: "", reply.comment, index)
            }
            row.setOnLongClickListener {
                listener?.onReplayLongClick(reply, index)
                listener != null
            }
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }
}
