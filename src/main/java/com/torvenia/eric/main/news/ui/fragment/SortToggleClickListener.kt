/*
 * Switches the comment sheet between two sort orders when the sort header is tapped. It reads the
 * adapter's current sortType, updates the header text and icon, and stores the new type on the
 * adapter. It then asks the presenter to reorder and refreshes the list.
 */
package com.torvenia.eric.main.news.ui.fragment

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime

class SortToggleClickListener(
    private val clickedView: View,
    private val throttleMillis: Long,
    private val fragment: CommentSheetDialogFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMills = System.currentTimeMillis()
        // Same throttle as the other listeners: more than throttleMillis must pass, unless the
        // view is Checkable.
        if (currentTimeMills - clickedView.getLastClickTime() > throttleMillis || clickedView is Checkable) {
            clickedView.setLastClickTime(currentTimeMills)
            (clickedView as LinearLayout).run {
                // Only "time" leads to "interact"; any other value, including null or an unknown
                // string, switches back to "time".
                val sortType = fragment.getMAdapterOf().sortType
                var nextSortType =
                    if (sortType == "time") {
                        // The label and icon show the new order: going from "time" to "interact"
                        // shows the hottest text and the hot icon.
                        fragment.getMView().findViewById<TextView>(R.id.tvCommentTitleSort).setText(R.string.hottest_text)
                        fragment.getMView().findViewById<ImageView>(R.id.ivCommentTitleSort).setImageResource(R.mipmap.icon_sort_by_hot)
                        "interact"
                    } else {
                        fragment.getMView().findViewById<TextView>(R.id.tvCommentTitleSort).setText(R.string.newest_text)
                        fragment.getMView().findViewById<ImageView>(R.id.ivCommentTitleSort).setImageResource(R.mipmap.icon_sort_by_time)
                        "time"
                    }
                // The adapter's type is set before the presenter sorts, so it matches the order
                // being requested.
                fragment.getMAdapterOf().sortType = nextSortType
                // With no presenter, no reorder happens, but the list is still refreshed below
                // with the new sortType.
                fragment.presenter?.sortComments(nextSortType)
                fragment.getMAdapterOf().notifyDataSetChanged()
            }
        }
    }
}
