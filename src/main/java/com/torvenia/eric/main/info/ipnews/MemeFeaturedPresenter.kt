/*
 * Asks the Go API to add a sticker by URL, with a flag telling the server whether to replace, and
 * reports the result to the view on the main thread. On failure the error code, the message and
 * the original URL all go back, so the view can tell which sticker failed.
 */
package com.torvenia.eric.main.info.ipnews

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseImDataBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ErrorBundle
import retrofit2.Response
import java.util.HashMap

class MemeFeaturedPresenter(val mView: IView) : BasePresenter() {
    interface IView {
        fun onAddStickerSuccess()

        fun onAddStickerFail(errCode: String, errMsg: String, url: String?)
    }

    fun addSticker(replace: Boolean, url: String?) {
        // Values are typed `Any?` so that a null url can still be put under "url".
        val map = HashMap<String, Any?>()
        map["replace"] = replace
        map["url"] = url

        addSubscription(ApiManager.getGoApi().sendStickerAdd(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseImDataBean<Any>>>() {
                    override fun onSuccess(t: Response<BaseImDataBean<Any>>, code: Int) {
                        mView.onAddStickerSuccess()
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        // `url` comes from the enclosing call, so each failure carries the URL of
                        // its own request.
                        mView.onAddStickerFail(errBundle.errCode, errBundle.errMsg, url)
                    }
                })
        )
    }
}
