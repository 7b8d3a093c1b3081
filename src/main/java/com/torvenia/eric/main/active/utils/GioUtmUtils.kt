/*
 * Adds utm_campaign and utm_source query parameters to a share URL. The platform key picks the
 * source name, and an empty share type becomes "default". Values already present in the link are
 * kept.
 */
package com.torvenia.eric.main.active.utils

import android.net.Uri
import android.text.TextUtils
import com.torvenia.eric.utils.Logger

class GioUtmUtils {
    companion object {
        /**
         * <p>
         *     处理不同平台的url utm参数
         * </p>
         */
        fun formatShareUrl(shareUrl: String, shareType: String, platType: String): String {
            var shareTypeTmp = shareType
            var plat_type = platType
            // Only these three keys are renamed, so "wechat" becomes "weixin" and any other
            // platform, such as "qq", is used as given.
            when (plat_type) {
                "wechatmoments" -> plat_type = "pyq"
                "wechat" -> plat_type = "weixin"
                "sinaweibo" -> plat_type = "weibo"
            }

            if (TextUtils.isEmpty(shareTypeTmp)) {
                shareTypeTmp = "default"
            }

            val uri = Uri.parse(shareUrl)
            val newUri = uri.buildUpon()
            // Checks the parsed original, not the builder. A link with "utm_campaign=spring" keeps
            // that value, while a link without it gets the share type.
            if (TextUtils.isEmpty(uri.getQueryParameter("utm_campaign"))) {
                newUri.appendQueryParameter("utm_campaign", shareTypeTmp)
            }
            if (TextUtils.isEmpty(uri.getQueryParameter("utm_source"))) {
                newUri.appendQueryParameter("utm_source", plat_type)
            }
            Logger.d("GioUtmUtils", "分享后缀url更改为 = " + newUri)

            return newUri.toString()
        }
    }
}
