/*
 * Validates the post form on a debounced click and, only when every check passes, sends it through
 * the activity's presenter. The checks run in order and stop at the first failure with a toast:
 * first that a section is chosen, then the title length.
 */
package com.torvenia.eric.main.community.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.EditText
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.utils.toast.ToastUtils

class SubmitPostClickListener(private val target: View, private val clickInterval: Long, private val activity: VideoPostEditEnActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - getLastClickTime(target) > clickInterval || target is Checkable) {
            setLastClickTime(target, currentTimeMillis)
            // A missing section ends the click before the title is read.
            if (activity.sectionId == null) {
                ToastUtils.showToast(activity, activity.getString(R.string.please_choose_section_to_post))
                return
            }
            //check titleCount
            var etTitle = activity.findViewById<EditText>(R.id.etTitle)
            // The title must be 2 to 90 characters long, inclusive. A one-character title shows
            // the minimum tip and a 91-character title shows the maximum tip. Newlines count
            // toward this length even though they are stripped before sending.
            if ((etTitle.text?.length?:0) < 2) {
                ToastUtils.showToast(activity, String.format(activity.getString(R.string.post_edit_post_title_min_limit_tips), 2))
                return
            }
            etTitle = activity.findViewById<EditText>(R.id.etTitle)
            if ((etTitle.text?.length?:0) > 90) {
                ToastUtils.showToast(activity, String.format(activity.getString(R.string.post_edit_post_title_max_limit_tips), 90))
                return
            }
            activity.prepareSubmit()
            // The title is sent with all newlines removed and the content is sent as typed, along
            // with the section id and the activity's video.
            activity.presenter.sendPost(activity.sectionId!!, etTitle.getText().toString().replace("\n", ""), activity.findViewById<EditText>(R.id.etContent).getText().toString(), activity.videoBean!!)
        }
    }
}
