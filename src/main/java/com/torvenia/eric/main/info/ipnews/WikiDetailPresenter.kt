/*
 * Loads one character's wiki detail together with its tab data, and sends support actions for that
 * character, reporting each outcome to the IView given at construction. Requests run on the io
 * scheduler and are observed on the Android main thread, so IView callbacks run there, and each is
 * registered through addSubscription. characterId keys both calls.
 */
package com.torvenia.eric.main.info.ipnews

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.info.bean.WikiCharacterBean
import com.torvenia.eric.main.info.bean.WikiTabBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.Observable
import rx.schedulers.Schedulers
class WikiDetailPresenter(val mView: IView, private val characterId: String) : BasePresenter() {

    interface IView {
        fun onFetchRoleInfoSuccess(detailBean: WikiCharacterBean?, tabBean: WikiTabBean?)
        fun onFetchRoleInfoFail(errMsg :String)
        fun onFetchSupportSuccess(type :Int, bean: WikiCharacterBean?)
        fun onFetchSupportFail(errMsg :String)

    }

    /**
     * The zip emits only after both requests have emitted, so the view gets one success call with
     * both parts; an error from either request goes to the error handler instead.
     */
    fun fetchRoleInfo() {
        var detailData :WikiCharacterBean? = null
        var tabData :WikiTabBean? = null
        // Both requests are combined; results are kept in the locals above
        addSubscription(Observable.zip(ApiManager.getGoApi().requestWikiCharacter(characterId),
                ApiManager.getGoApi().requestWikiDetailTab(characterId),
                { response, tabResponse ->
                    detailData = response.body()?.data
                    // A null body or null data leaves the matching local null, and the view still
                    // receives success with that null.
                    tabData = tabResponse.body()?.data
                })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    this.mView.onFetchRoleInfoSuccess(detailData, tabData)
                }, { e:Throwable ->
                    this.mView.onFetchRoleInfoFail(e.message ?: if (AppApplication.isProduction()) "未知异常"
                    else "Unknown exception")
                }))
    }

    fun fetchSupport(type :Int) {
        val map: HashMap<String, Any> = HashMap()
        map["type"] = type
        // The caller's type is sent with the id and passed back unchanged in
        // onFetchSupportSuccess.
        map["id"] = characterId
        addSubscription(ApiManager.getGoApi().sendWikiSupport(map)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<WikiCharacterBean>>(){

                    override fun onSuccess(t: Response<WikiCharacterBean>, apiCode: Int) {
                        this@WikiDetailPresenter.mView.onFetchSupportSuccess(type, t.body())
                    }

                    override fun onFail(errBundle: ApiError) {
                        this@WikiDetailPresenter.mView.onFetchSupportFail(errBundle.errMsg)
                    }
                }))
    }

}
