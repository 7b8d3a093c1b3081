/*
 * Success and failure callbacks for the first and later pages of the praise ranking. Beans are
 * non-null parameters, so a missing body cannot be passed straight through.
 */
package com.torvenia.eric.main.opinion.impl

import com.torvenia.eric.main.opinion.bean.OpinionsRankingPraiseBean

/**
 * View of the experts ranking by praise.
 */
interface IOpinionsRankPraiseView {
    fun onInitPageLoaded(bean: OpinionsRankingPraiseBean)
    fun onInitPageError(errMsg: String)
    fun onLoadMoreSuccess(bean: OpinionsRankingPraiseBean)
    fun onLoadMoreFail(errMsg: String)
}
