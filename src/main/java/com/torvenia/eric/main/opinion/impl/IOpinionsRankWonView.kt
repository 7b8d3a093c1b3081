/*
 * Success and failure callbacks for the first and later pages of the accuracy ranking. Beans are
 * nullable, so views must handle an absent response body.
 */
package com.torvenia.eric.main.opinion.impl

import com.torvenia.eric.main.opinion.bean.OpinionsRankingWonBean

/**
 * View of the experts ranking by accuracy.
 */
interface IOpinionsRankWonView {
    fun onInitPageLoaded(bean: OpinionsRankingWonBean?)
    fun onInitPageError(errMsg: String)
    fun onLoadMoreDataSuccess(bean: OpinionsRankingWonBean?)
    fun onLoadMoreDataFail(errMsg: String)
}
