/*
 * Loads the user's custom shortcut-key settings and posts edited settings back, reporting each
 * outcome to an IView. Both requests run on the io scheduler and their callbacks run on the
 * Android main thread. Each subscription goes through addSubscription so that BasePresenter keeps
 * hold of it. destroy clears the view after the base teardown.
 */
package com.torvenia.eric.main.predict.presenter

import com.torvenia.eric.app.App
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.predict.bean.BetCustomShortcutKeyEntity
import com.torvenia.eric.main.predict.bean.BetPostShortcutKeyEntity
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
/**
 *  @description: 自定义快捷键的加载与提交
 */
class BetCustomShortcutKeyPresenter(private var mView: IView?) : BasePresenter() {

    /**
     * Calls super.destroy() first, then drops the view reference so the presenter no longer holds
     * the screen.
     */
    override fun destroy() {
        super.destroy()
        mView = null
    }

    /**
     * Fetches the saved shortcut keys. On success it passes the response body to the view; on
     * failure it passes only the error message.
     */
    fun loadCustomShortcutKeyData() {
        val api = App.getVP2Api()
        addSubscription(api.customShortcutKey
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Api2Subscriber<Response<BetCustomShortcutKeyEntity>>(){
                override fun onSuccess(response: Response<BetCustomShortcutKeyEntity>, i: Int) {
                    // body() is asserted non-null, so a success response without a body throws
                    // here instead of reaching the view.
                    mView!!.onBetCustomShortcutKeyLoaded(response.body()!!)
                }
                override fun onFail(errBundle: ApiError) {
                    mView!!.onBetCustomShortcutKeyFail(errBundle.errMsg)
                }
            }))
    }

    /**
     * Sends the edited keys. The returned VPModel is never inspected, so any success response only
     * triggers the success callback.
     */
    fun postCustomShortcutKeyData(bodyEntity: BetPostShortcutKeyEntity) {
        addSubscription(App.getVP2Api().postCustomShortcutKey(bodyEntity)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Api2Subscriber<Response<VPModel>>(){
                override fun onSuccess(response: Response<VPModel>, i: Int) {
                    mView!!.onPostBetCustomShortcutKeySuccess()
                }
                override fun onFail(errBundle: ApiError) {
                    mView!!.onPostBetCustomShortcutKeyFail(errBundle.errMsg)
                }
            }))
    }

    /**
     * The screen implements this contract: loading and posting each get one success callback and
     * one failure callback.
     */
    interface IView {
        fun onBetCustomShortcutKeyLoaded(bodyEntity: BetCustomShortcutKeyEntity)
        fun onBetCustomShortcutKeyFail(errMsg: String)
        fun onPostBetCustomShortcutKeyFail(errMsg: String)
        fun onPostBetCustomShortcutKeySuccess()
    }
}
