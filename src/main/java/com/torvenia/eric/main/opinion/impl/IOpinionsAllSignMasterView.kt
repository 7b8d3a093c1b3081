/*
 * Success and failure callbacks for the first page, a refresh and each further page of one game's
 * signed experts. Beans are nullable, because presenters pass the raw response body.
 */
package com.torvenia.eric.main.opinion.impl

import com.torvenia.eric.main.opinion.bean.OpinionsAllSignMasterBean

/**
 * View of the signed experts list of one game.
 */
interface IOpinionsAllSignMasterView {
    fun onInitPageLoaded(bean: OpinionsAllSignMasterBean?)
    fun onInitPageError(errMsg: String)
    fun onRefreshSuccess(bean: OpinionsAllSignMasterBean?)
    fun onRefreshFail(errMsg: String)
    fun onLoadMoreDataSuccess(bean: OpinionsAllSignMasterBean?)
    fun onLoadMoreDataFail(errMsg: String)
}
