/*
 * Handles a medal icon tap in the comment sheet, with no debounce, recording the icon as the
 * fragment's anchorView before showing a popup or asking the presenter for medals.
 */
package com.torvenia.eric.main.news.ui.fragment

import android.view.View
import android.widget.ImageView
import com.torvenia.eric.main.mine.bean.MedalBean
import com.torvenia.eric.utils.MedalUtils

class MedalClickListener(private val clickView: ImageView, private val fragment: CommentSheetDialogFragment) : MedalUtils.OnMedalClickListener {
    override fun onMedalClick(list: MutableList<MedalBean>, view: View?) {
        // This is stored first because showMedalPop below reads it back as the popup anchor.
        fragment.anchorView = clickView
        // A single medal of type 2 shows a popup; otherwise the presenter handles the selection
        if (list.size == 1 && list[0].type == 2) {
            MedalUtils.showMedalPop(
                fragment.context,
                fragment.anchorView,
                list[0]
            )
        } else {
            fragment.presenter?.requestMedals(MedalUtils.getMedalIds(list))
        }
    }
}
