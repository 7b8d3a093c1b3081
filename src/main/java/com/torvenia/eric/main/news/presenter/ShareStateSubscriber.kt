/*
 * Subscriber for a Response<VPModel?>. Both onFail and onSuccess have empty bodies, so neither
 * success nor failure causes any action.
 */
package com.torvenia.eric.main.news.presenter

import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ErrorBundle
import retrofit2.Response

internal class ShareStateSubscriber : Api2Subscriber<Response<VPModel?>>() {
    override fun onFail(errBundle: ErrorBundle) {

    }

    override fun onSuccess(t: Response<VPModel?>, code: Int) {

    }
}
