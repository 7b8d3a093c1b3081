/*
 * Throttles clicks on one view, then either asks for storage permission or saves
 * ShowImageActivity's current image. The time of the last accepted click is stored per view
 * through getLastClickTime and setLastClickTime. When a permission request is made, saving
 * continues later in the activity's onRequestPermissionsResult.
 */
package com.torvenia.eric.main.news.ui.activity

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.Checkable
import androidx.core.app.ActivityCompat
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.ktextend.getLastClickTime
import com.torvenia.eric.common.ktextend.setLastClickTime

/**
 * Ignores repeated clicks within [delayMillis]; otherwise asks for the storage permission or saves the current image.
 */
class SingleClickListener(private val target: View, private val delayMillis: Long, private val activity: ShowImageActivity): View.OnClickListener{
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this,v)
        val currentTimeMillis = System.currentTimeMillis()
        // Example with delayMillis 1000 and a last accepted click at 5000 ms: a click at 5600 is
        // ignored, while one at 6100 goes through. Checkable views are never throttled.
        if (currentTimeMillis - getLastClickTime(target) > delayMillis || target is Checkable) {

            setLastClickTime(target, currentTimeMillis);
            // Only the write permission is checked here, but both storage permissions are
            // requested, using ShowImageActivity's request code.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, ShowImageActivity.storagePermissions, ShowImageActivity.STORAGE_REQUEST_CODE);
            } else {
              activity.downloadImage();
            }
        }
    }

}
