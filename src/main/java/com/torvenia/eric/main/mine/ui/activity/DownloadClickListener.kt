/*
 * Throttles clicks per view with LastClickTimeContainer, then starts an install intent or a
 * fallback intent from AboutVpActivity. The choice depends on the DownloadProgressEvent given at
 * construction; the event is fixed, so a later status needs a new listener.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.LastClickTimeContainer
import com.torvenia.eric.main.common.base.DownloadProgressEvent
import com.torvenia.eric.service.UpdateService
import com.torvenia.eric.service.util.FileUtils2

/**
 * Button of the update dialog: status 1 (downloaded) installs the file if it exists, -1 (failed)
 * opens the fallback download page, any other status does nothing.
 */
class DownloadClickListener(private val view: View, private val interval: Long, private val activity: AboutVpActivity,
                            private val event: DownloadProgressEvent) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val now = System.currentTimeMillis()
        // ignore repeated clicks within the interval
        if ((now - LastClickTimeContainer.getLastClickTime(this.view)) > interval || this.view is Checkable) {
            LastClickTimeContainer.setLastClickTime(this.view, now)
            if (event.status == 1) {
                // If the downloaded file no longer exists, the click does nothing, and no fallback
                // is offered in that case.
                if (FileUtils2.isFileExists(event.filePath)) {
                    activity.startActivity(UpdateService.getInstallIntent(activity, event.filePath))
                }
            } else if (event.status == -1) {
                // The fallback intent is built from the same file path the failed download used.
                activity.startActivity(UpdateService.getFallbackIntent(event.filePath))
            }
        }
    }
}
