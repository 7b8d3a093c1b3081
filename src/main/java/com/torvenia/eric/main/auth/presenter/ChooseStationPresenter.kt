/*
 * Loads data for a station-picking screen: the area info and the list of stations. The two
 * requests are independent, run on the io scheduler with results on the main thread, and are
 * registered through addSubscription. They may complete in either order. Area info reports only
 * success, while the station list reports both success and failure.
 */
package com.torvenia.eric.main.auth.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.common.entity.BaseListDataBean
import com.torvenia.eric.main.auth.bean.AreaInfoBean
import com.torvenia.eric.main.auth.bean.StationInfoBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ChooseStationPresenter(val mView: IView) : BasePresenter() {
    interface IView {
        /**
         * The bean is nullable because getAreaInfo passes body()?.data, so a response without a
         * body arrives here as null.
         */
        fun onGetAreaInfoSuccess(bean: AreaInfoBean?)
        fun onGetStationListSuccess(list: List<StationInfoBean>)
        fun onGetStationListFail()
    }

    internal fun getAreaInfo() {
        addSubscription(ApiManager.getVp2Api().queryAreaInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Api2Subscriber<Response<BaseDataBean<AreaInfoBean>>>() {
            override fun onSuccess(response: Response<BaseDataBean<AreaInfoBean>>, i: Int) {
                mView.onGetAreaInfoSuccess(response.body()?.data)
            }

            // Area info errors are dropped: the view gets no callback at all and must cope with
            // never receiving area data.
            override fun onFail(apiError: ApiError) {}
        }))
    }

    internal fun getStationList() {
        addSubscription(ApiManager.getVp2Api().queryStationList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Api2Subscriber<Response<BaseListDataBean<StationInfoBean>>>() {
            override fun onSuccess(response: Response<BaseListDataBean<StationInfoBean>>, i: Int) {
                // The list is handed over as the server returned it, with no filtering or sorting.
                mView.onGetStationListSuccess(response.body()!!.data)
            }

            override fun onFail(apiError: ApiError) {
                mView.onGetStationListFail()
            }
        }))
    }

}
