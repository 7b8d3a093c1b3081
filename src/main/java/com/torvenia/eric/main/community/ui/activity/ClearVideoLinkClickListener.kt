/*
 * Accepts a video link offered in a dialog: after the interval check it dismisses the dialog,
 * writes the link into the etVideoLink field, empties the clipboard and passes the link to
 * VideoPostEditCnActivity.parseVideoLink. The field's text watcher is taken from the activity,
 * detached before the text is set and reattached afterwards.
 */
package com.torvenia.eric.main.community.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

class ClearVideoLinkClickListener(private val target: View, private val intervalMillis:Long, private val activity: VideoPostEditCnActivity, private val dialog:VPUnityDialog, private val link:String, private val clipboard: ClipboardManager):View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentTimeMillis: Long = System.currentTimeMillis()
        if (currentTimeMillis - getLastClickTime(target) > intervalMillis || target is Checkable) {
            setLastClickTime(target, currentTimeMillis)
            (target as TextView)
            dialog.dismiss()
            // Detaching works only if getVideoLinkWatcher returns the same instance that was
            // registered. If it does, setText below does not reach the watcher.
            activity.findViewById<EditText>(R.id.etVideoLink).removeTextChangedListener(
                VideoPostEditCnActivity.getVideoLinkWatcher(activity)
            )
            activity.findViewById<EditText>(R.id.etVideoLink).setText(link)
            // This replaces the primary clip with an empty plain-text clip, so the clipboard no
            // longer holds the link.
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", ""))
            activity.findViewById<EditText>(R.id.etVideoLink).addTextChangedListener(
                VideoPostEditCnActivity.getVideoLinkWatcher(activity)
            )
            // Parsing uses the link captured at construction rather than text read back from the
            // field. It runs after the watcher is attached again.
            VideoPostEditCnActivity.parseVideoLink(activity, link)
        }
    }
}
