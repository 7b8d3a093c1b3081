/*
 * Exposes H5Utils.getScoreActUrl() as a no-argument function, fetched anew on every call.
 */
package com.torvenia.eric.main.news.ui.activity

import com.torvenia.eric.utils.H5Utils

internal object ScoreActUrlProvider : () -> String {
    override fun invoke() = scoreActUrl

    val scoreActUrl
        get() = H5Utils.getScoreActUrl()
}
