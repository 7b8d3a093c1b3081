/*
 * String helpers: Base64 over the platform default charset bytes without line breaks, and UTF-8
 * URL form encoding.
 */
package com.torvenia.eric.utils.trackerReport.utils

import android.util.Base64
import java.net.URLEncoder

/**
 * Base64编码
 */
fun String.encodeBASE64(): String {
    return String(Base64.encode(this.toByteArray(), Base64.NO_WRAP))
}

fun String.urlEncode(): String = URLEncoder.encode(this, "UTF-8")
