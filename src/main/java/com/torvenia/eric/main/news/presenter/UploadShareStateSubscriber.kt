/*
 * Handles a Response<VPModel> result through Api2Subscriber. Both callbacks are empty, so success
 * and failure alike leave no effect.
 */
package com.torvenia.eric.main.news.presenter

import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ErrorBundle
import retrofit2.Response

class UploadShareStateSubscriber : Api2Subscriber<Response<VPModel>>() {
    override fun onSuccess(t: Response<VPModel>, code: Int)
    {
    }
    override fun onFail(errBundle: ErrorBundle) {
    }
}
