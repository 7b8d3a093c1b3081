/*
 * Toggles a reason row open or closed when its header is clicked. It shows or hides the text field
 * and rotates the arrow over 200 ms, keeping the state on the tag bean.
 */
package com.torvenia.eric.main.opinion.ui.fragment

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.torvenia.eric.main.opinion.bean.CreateHandicapTagsEntity

internal class ToggleOpenListener(
    private val dataBean: CreateHandicapTagsEntity.DataBean,
    private val editText: EditText,
    private val arrowView: ImageView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The state is read from the bean rather than from the view.
        if (!dataBean.isOpen) {
            editText.visibility = View.VISIBLE
            dataBean.isOpen = true
            arrowView.animate().rotation(180f).setDuration(200).start()
        } else {
            editText.visibility = View.GONE
            dataBean.isOpen = false
            arrowView.animate().rotation(0f).setDuration(200).start()
        }
    }
}
