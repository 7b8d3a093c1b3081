/*
 * Presenter behind the mine tab that fires independent requests and forwards each parsed result to
 * IView on the main thread. The view starts each fetch on its own, so results arrive in any order;
 * only fetchUserSocial also starts fetchSignStatus. fetchUserSocial uses the Yii API with
 * ModelSubscriber, whose failure hook is onFailure, while every other request uses the Vp2 API
 * with Api2Subscriber. Empty failure handlers leave the view as it was.
 */
package com.torvenia.eric.main.mine.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.common.entity.BaseInfoBean
import com.torvenia.eric.common.entity.BaseListDataBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.mine.bean.ActiveBean
import com.torvenia.eric.main.mine.bean.MedalBean
import com.torvenia.eric.main.mine.bean.MineAdBean
import com.torvenia.eric.main.mine.bean.MineMenuBean
import com.torvenia.eric.main.mine.bean.SignInBean
import com.torvenia.eric.main.mine.bean.SignStatusBean
import com.torvenia.eric.main.mine.bean.UserDetailBean
import com.torvenia.eric.main.mine.bean.UserSocial
import com.torvenia.eric.main.predict.bean.PredictVipInfo
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import com.torvenia.eric.rxmethod.ModelSubscriber
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.sp.SPUtils
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Requests of the mine tab: profile counts and balances, medals, VIP info, sign-in, the service
 * menu, the banner ads and the activity list. Requests whose failure the page does not show end
 * silently.
 */
class MineMainPresenter(val mView: IView) : BasePresenter() {

    /**
     * Callbacks run on the main thread. Those with a nullable parameter can receive null; the
     * others are only called with a value.
     */
    interface IView {
        fun onFetchUserDetailSuccess(bean: UserDetailBean)
        fun onGetUserSocialSuccess(entity: UserSocial)
        fun onGetPredictVipSuccess(entity: PredictVipInfo)
        fun onGetMedalsInfoSuccess(entity: List<MedalBean>)
        fun onGetMedalsInfoFail(errMsg: String)
        fun onCheckInSuccess(entity: SignInBean)
        fun onCheckInFail(errMsg: String)
        fun showCheckStatus(entity: SignStatusBean)
        fun onFetchMineAdSuccess(list: List<MineAdBean>?)
        fun onGetMineMenuSuccess(list: List<MineMenuBean>?)
        fun onGetActListSuccess(list: MutableList<ActiveBean>?)
        fun onGetActListFail(errMsg: String)
    }

    /**
     * Social counts and worn medals of the signed-in user; the sign-in state is refreshed with it.
     */
    internal fun fetchUserSocial() {
        // The uid comes from stored preferences with an empty-text default, so the request is
        // still sent when no uid is stored.
        addSubscription(ApiManager.getYiiApi().getSocialUserInfo(SPUtils.getString("uid", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ModelSubscriber<UserSocial>() {
                    override fun onSuccess(t: UserSocial) {
                        mView.onGetUserSocialSuccess(t)
                    }

                    // A failed social request leaves the previous counts on screen.
                    override fun onFailure(error: ApiError) {
                    }
                }))
        // Started as soon as the social request is subscribed, not after it succeeds. Both
        // requests therefore run at the same time, and the sign state arrives on its own even when
        // the social request fails.
        fetchSignStatus()
    }

    internal fun fetchUserDetail() {
        addSubscription(ApiManager.getVp2Api().updateUserDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<BaseInfoBean<UserDetailBean>>>>() {
                    override fun onSuccess(data: Response<BaseDataBean<BaseInfoBean<UserDetailBean>>>, code: Int) {
                        // The profile sits three levels deep: body, then data, then info. If any
                        // level is missing, the view is not called at all.
                        data.body()?.data?.info?.let { mView.onFetchUserDetailSuccess(it) }
                    }

                    // Failures are dropped, and the page keeps the profile it had.
                    override fun onFail(error: ApiError) {
                    }
                }))
    }

    /**
     * Medals the user has newly been given: the server answers the ids-less request with them.
     */
    internal fun fetchMedalsInfo() {
        addSubscription(ApiManager.getVp2Api().getMedalsInfo("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<MedalBean>>>() {
                    override fun onSuccess(data: Response<BaseListDataBean<MedalBean>>, code: Int) {
                        // A missing body or data list becomes an empty list, so the view sees no
                        // new medals rather than null.
                        mView.onGetMedalsInfoSuccess(data.body()?.data ?: emptyList())
                    }

                    override fun onFail(error: ApiError) {
                        // A null error text becomes an empty one, because the view takes a
                        // non-null String.
                        mView.onGetMedalsInfoFail(error.errMsg ?: "")
                    }
                }))
    }

    internal fun fetchPredictVip() {
        addSubscription(ApiManager.getVp2Api().getPredictVipInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<PredictVipInfo>>() {
                    override fun onSuccess(data: Response<PredictVipInfo>, code: Int) {
                        // Only a present body reaches the view; otherwise the VIP section keeps
                        // its old state.
                        data.body()?.let { mView.onGetPredictVipSuccess(it) }
                    }

                    override fun onFail(error: ApiError) {
                    }
                }))
    }

    internal fun checkIn() {
        addSubscription(ApiManager.getVp2Api().signIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<SignInBean>>>() {
                    override fun onSuccess(data: Response<BaseDataBean<SignInBean>>, code: Int) {
                        // A successful response without data counts as a failed sign-in. It is
                        // reported with the body's message, or with empty text when there is none.
                        val bean = data.body()?.data
                        if (bean != null) {
                            mView.onCheckInSuccess(bean)
                        } else {
                            mView.onCheckInFail(data.body()?.message ?: "")
                        }
                    }

                    override fun onFail(error: ApiError) {
                        mView.onCheckInFail(error.errMsg ?: "")
                    }
                }))
    }

    /**
     * Private, and only fetchUserSocial starts it, so the sign state refreshes whenever the social
     * counts do.
     */
    private fun fetchSignStatus() {
        addSubscription(ApiManager.getVp2Api().getSignStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<SignStatusBean>>>() {
                    override fun onSuccess(data: Response<BaseDataBean<SignStatusBean>>, code: Int) {
                        // Nothing is shown when the data is missing or the request fails.
                        data.body()?.data?.let { mView.showCheckStatus(it) }
                    }

                    override fun onFail(error: ApiError) {
                    }
                }))
    }

    /**
     * The menu leaves out the prediction services while betting is hidden.
     */
    internal fun fetchMineMenu() {
        // isHideBet returning true sends "0" and false sends "1".
        val chanpStatus = if (AppUtils.isHideBet(false)) "0" else "1"
        addSubscription(ApiManager.getVp2Api().getMineMainMenu(chanpStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<MineMenuBean>>>() {
                    override fun onSuccess(data: Response<BaseListDataBean<MineMenuBean>>, code: Int) {
                        // Unlike the ads, an empty menu list is passed on as it is, and a missing
                        // body passes null.
                        mView.onGetMineMenuSuccess(data.body()?.data)
                    }

                    override fun onFail(error: ApiError) {
                    }
                }))
    }

    internal fun fetchMineAd() {
        addSubscription(ApiManager.getVp2Api().requestMineMainAd()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<MineAdBean>>>() {
                    override fun onSuccess(data: Response<BaseListDataBean<MineAdBean>>, code: Int) {
                        // An empty list is no ads: handed on as null, which leaves the ad pager alone.
                        mView.onFetchMineAdSuccess(data.body()?.data?.takeIf { it.isNotEmpty() })
                    }

                    override fun onFail(error: ApiError) {
                    }
                }))
    }

    internal fun fetchActList() {
        addSubscription(ApiManager.getVp2Api().requestActiveList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<ActiveBean>>>() {
                    override fun onSuccess(data: Response<BaseListDataBean<ActiveBean>>, code: Int) {
                        // The list is null when the body or data is missing. Failures, unlike most
                        // requests here, are reported to the view.
                        mView.onGetActListSuccess(data.body()?.data)
                    }

                    override fun onFail(error: ApiError) {
                        mView.onGetActListFail(error.errMsg ?: "")
                    }
                }))
    }
}
