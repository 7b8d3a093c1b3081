/*
 * Receives the share outcome from the platform SDK, and only success is handled.
 */
package com.torvenia.eric.main.mine.ui.activity

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.torvenia.eric.R
import com.torvenia.eric.utils.toast.ToastUtils

class ShareResultListener(val shareLink: ShareLinkAction) : PlatformActionListener {

    override fun onError(platform: Platform?, actionId: Int, e: Throwable?) {

    }

    override fun onComplete(platform: Platform?, actionId: Int, hashMap: HashMap<String, Any>?) {
        // Walks back through the action, the button listener and the adapter to reach a context
        // and the activity.
        shareLink.listener.adapter.apply {
            ToastUtils.showToast(adapterContext, adapterContext.getString(R.string.ssdk_oks_share_completed))
            // Closing the activity ends the share flow after the toast.
            activity.finish()
        }
    }


    override fun onCancel(platform: Platform?, actionId: Int) {

    }

}
