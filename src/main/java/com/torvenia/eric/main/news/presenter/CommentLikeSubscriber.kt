/*
 * Subscriber for a Response<VPModel?>. Both callbacks have empty bodies, so the result and any
 * error are received and dropped.
 */
package com.torvenia.eric.main.news.presenter

import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ErrorBundle
import retrofit2.Response

internal class CommentLikeSubscriber : Api2Subscriber<Response<VPModel?>>() {
    override fun onFail(errBundle: ErrorBundle) {

    }

    override fun onSuccess(vpModelResponse: Response<VPModel?>, code: Int) {

    }
}
