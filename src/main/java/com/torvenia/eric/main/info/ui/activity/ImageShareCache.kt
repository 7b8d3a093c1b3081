/*
 * Sends the picture at url to WeChat through ShareUtils, returning at once when url is empty or
 * activity is already finishing.
 */
package com.torvenia.eric.main.info.ui.activity

import android.app.Activity
import cn.sharesdk.wechat.friends.Wechat
import com.torvenia.eric.utils.share.ShareUtils

/**
 * Shares a meme picture to WeChat; the picture is fetched from its address by the share helper.
 */
object ImageShareCache {

    @JvmStatic
    fun saveImageShare(activity: Activity, url: String) {
        if (url.isEmpty() || activity.isFinishing) {
            return
        }
        ShareUtils.shareImageToPlatform(Wechat.NAME, url, null)
    }
}
