/*
 * Filters repeated clicks by the time stored on target, then either calls downloadImage at once or
 * requests ShowImageActivity.storagePermissions with its STORAGE_REQUEST_CODE.
 */
package com.torvenia.eric.main.news.ui.activity

import android.content.pm.PackageManager
import android.view.View
import android.widget.Checkable
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

/**
 * "Save image" of the long-press dialog: closes the dialog and saves the current image, asking
 * for the storage permission first when it is missing (the result comes back to
 * ShowImageActivity.onRequestPermissionsResult).
 */
class SaveDialogClickListener(
    private val target: View,
    private val clickInterval: Long,
    private val activity: ShowImageActivity,
    private val dialog: VPUnityDialog
) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val current = System.currentTimeMillis()
        // A click counts when more than clickInterval ms have passed since the last counted one,
        // or always for a Checkable target; with 1000 ms and a counted click at 5000, a click at
        // 5600 is ignored and one at 6100 counts.
        if (current - target.getLastClickTime() > clickInterval || target is Checkable) {
            target.setLastClickTime(current)
            dialog.dismiss()
            // One missing permission is enough to ask again for the whole set.
            val granted = ShowImageActivity.storagePermissions.all {
                ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
            }
            if (granted) {
                activity.downloadImage()
            } else {
                ActivityCompat.requestPermissions(activity, ShowImageActivity.storagePermissions,
                        ShowImageActivity.STORAGE_REQUEST_CODE)
            }
        }
    }
}
