/*
 * Takes the saved image path and shares it to the tapped platform.
 */
package com.torvenia.eric.main.mine.ui.activity

import cn.sharesdk.framework.Platform
import com.torvenia.eric.utils.DialogUtils
import rx.functions.Action1

class ShareLinkAction(internal val listener: ShareButtonListener) : Action1<String> {

    override fun call(t: String?) {
        shareToPlatform(t)
    }

    private fun shareToPlatform(t: String?) {
        // obj must be a Platform, and the adapter attaches this listener only to Platform items.
        DialogUtils.shareToPlatformWithLink(listener.obj as Platform, "", "", t, "", ShareResultListener(this))
    }

}
