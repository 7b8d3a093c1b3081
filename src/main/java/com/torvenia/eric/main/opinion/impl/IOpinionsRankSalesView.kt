/*
 * Success and failure callbacks for the first and later pages of the sales ranking. The items are
 * non-null parameters, so a missing body cannot be passed straight through.
 */
package com.torvenia.eric.main.opinion.impl

import com.torvenia.eric.main.opinion.bean.OpinionsRankingSalesBean

/**
 * View of the experts ranking by sales.
 */
interface IOpinionsRankSalesView {
    fun onInitPageLoaded(item: OpinionsRankingSalesBean)
    fun onInitPageError(errMsg: String)
    fun onLoadMoreDataSuccess(item: OpinionsRankingSalesBean)
    fun onLoadMoreDataFail(errMsg: String)
}
