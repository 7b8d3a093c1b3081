/*
 * Subscribes to a call that yields Response<VPModel>. onSuccess and onFail are both empty, so
 * neither the response nor an ErrorBundle is acted on.
 */
package com.torvenia.eric.main.news.presenter

import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ErrorBundle
import retrofit2.Response

class DoCommentLikeSubscriber : Api2Subscriber<Response<VPModel>>() {
    override fun onSuccess(vpModelResponse: Response<VPModel>, code: Int) {
    }

    override fun onFail(errBundle: ErrorBundle) {
    }
}
