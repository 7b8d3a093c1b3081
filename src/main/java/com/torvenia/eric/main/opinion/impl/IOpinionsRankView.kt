/*
 * Success and failure callbacks for the first and later pages of one ranking list. Items are
 * nullable, so views must handle an absent response body.
 */
package com.torvenia.eric.main.opinion.impl

import com.torvenia.eric.main.opinion.bean.OpinionsRankDataBean

/**
 * View of one experts ranking list (by rank mode).
 */
interface IOpinionsRankView {
    fun onInitPageLoaded(item: OpinionsRankDataBean?)
    fun onInitPageError(errMsg: String)
    fun onLoadMoreDataSuccess(item: OpinionsRankDataBean?)
    fun onLoadMoreDataFail(errMsg: String)
}
