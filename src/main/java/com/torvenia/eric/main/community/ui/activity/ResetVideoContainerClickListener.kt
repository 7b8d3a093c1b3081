/*
 * Removes the attached video from the post editor: after the interval check it dismisses the
 * dialog, hides the clVideoContainer layout, re-enables and empties the etVideoLink field, then
 * resets the activity's upload state to null.
 */
package com.torvenia.eric.main.community.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.community.bean.VideoUploadBean
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

class ResetVideoContainerClickListener(private val target: View, private val intervalMillis:Long, private val activity: VideoPostEditCnActivity, private val dialog:VPUnityDialog):View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentTimeMillis: Long = System.currentTimeMillis()
        if (currentTimeMillis - getLastClickTime(target) > intervalMillis || target is Checkable) {
            setLastClickTime(target, currentTimeMillis)
            (target as TextView)
            dialog.dismiss()
            val layout = activity.findViewById<ConstraintLayout>(R.id.clVideoContainer)
            // The visibility change is also reported to VdsAgent right after it is set.
            layout.visibility = View.GONE
            VdsAgent.onSetViewVisibility(layout, View.GONE)
            // The link field is enabled again so a new link can be entered once the video
            // container is gone.
            activity.findViewById<EditText>(R.id.etVideoLink).isEnabled = true
            // Unlike the link-accepting listener, this listener leaves the text watcher attached
            // while it clears the field.
            activity.findViewById<EditText>(R.id.etVideoLink).setText("")
            // The explicit cast makes the null typed as VideoUploadBean when it is passed to
            // resetVideoUpload.
            VideoPostEditCnActivity.resetVideoUpload(activity, null as VideoUploadBean?)
        }
    }
}
