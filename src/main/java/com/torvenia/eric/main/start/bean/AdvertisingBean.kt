package com.torvenia.eric.main.start.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An app advertisement. [type] 1 is the splash ad; [url] is its image, shown until [end_at]
 * ("yyyy-MM-dd HH:mm:ss") for [duration] seconds. A tap opens [link_url] the way [link_type]
 * says (1 in-app link, 2 H5 activity page, 3 external deep link).
 */
@Parcelize
class AdvertisingBean(
    var id: String? = null,
    var type: Int = 0,
    var url: String? = null,
    var link_type: Int = 0,
    var link_url: String? = null,
    var end_at: String? = null,
    var duration: Int = 0
) : Parcelable
