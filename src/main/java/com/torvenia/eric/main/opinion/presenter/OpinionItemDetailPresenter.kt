/*
 * Runs each network call of the opinion detail screen through ApiManager.getVp2Api(). Every call
 * subscribes on the io scheduler and observes on the Android main thread, so every IView callback
 * runs on the UI thread. Each subscription goes to BasePresenter's addSubscription. No field holds
 * state between calls: each method is independent, and its result goes straight to its own success
 * or failure callback. The response body is passed through unchecked.
 */
package com.torvenia.eric.main.opinion.presenter

import android.content.Context
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.opinion.bean.OpinionCouponBean
import com.torvenia.eric.main.opinion.bean.OpinionItemDetailBean
import com.torvenia.eric.main.opinion.bean.OpinionItemPayBean
import com.torvenia.eric.main.opinion.bean.OpinionPraiseDetailBean
import com.torvenia.eric.main.opinion.bean.OpinionPraiseStarTagBean
import com.torvenia.eric.main.opinion.bean.OpinionStarPraisePostBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Drives the opinion detail screen: the detail, buying, following its expert, coupons and the
 * star rating. Every request reports to its own success and failure callback.
 */
class OpinionItemDetailPresenter(private var mView: IView?, private val context: Context) : BasePresenter() {

    /**
     * Every success callback that takes a bean gets response.body() as it is, so the bean may be
     * null. The detail, buy and follow failures receive an empty string in place of a null
     * message. The coupon and praise failures may receive null.
     */
    interface IView {
        fun onItemDetailLoaded(entity: OpinionItemDetailBean?)
        fun onItemDetailFailed(errMsg: String)
        fun onBuyOpinionSuccess()
        fun onBuyOpinionFailed(errMsg: String, errCode: String)
        fun onFollowSuccess(isFollowed: Boolean)
        fun onFollowFailed(errMsg: String)
        fun onGetItemCouponListSuccess(opinionCouponBean: OpinionCouponBean?)
        fun onGetItemCouponListFail(errMsg: String?)
        fun onGetItemPraiseInfoSuccess(opinionPraiseDetailBean: OpinionPraiseDetailBean?)
        fun onGetItemPraiseInfoFail(errMsg: String?)
        fun onGetStarPraiseTagInfoSuccess(opinionPraiseStarTagBean: OpinionPraiseStarTagBean?)
        fun onGetStarPraiseTagInfoFail(errMsg: String?)
        fun onPostStarPraiseSuccess()
        fun onPostStarPraiseFail(errMsg: String?)
    }

    /**
     * Nothing is cached, so every call repeats the request. The result reaches only
     * onItemDetailLoaded or onItemDetailFailed.
     */
    fun loadDetail(opinionId: Int) {
        addSubscription(ApiManager.getVp2Api().getOpinionItemDetail(opinionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<OpinionItemDetailBean>>() {
                    override fun onSuccess(response: Response<OpinionItemDetailBean>, code: Int) {
                        mView?.onItemDetailLoaded(response.body())
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView?.onItemDetailFailed(errBundle.errMsg ?: "")
                    }
                }))
    }

    /**
     * The pay bean carries the chosen coupon id, or null for none.
     */
    fun buyOpinion(opinionId: Int, payBean: OpinionItemPayBean) {
        // The VPModel body is ignored on success, so onBuyOpinionSuccess is only a signal. Fresh
        // state would have to come from loadDetail.
        addSubscription(ApiManager.getVp2Api().buyOpinion(opinionId, payBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(response: Response<VPModel>, code: Int) {
                        mView?.onBuyOpinionSuccess()
                    }

                    override fun onFail(errBundle: ApiError) {
                        // Both the message and the error code fall back to empty strings. The view
                        // can therefore compare the code as text without a null check.
                        mView?.onBuyOpinionFailed(errBundle.errMsg ?: "", errBundle.errCode ?: "")
                    }
                }))
    }

    fun followMaster(masterId: Int) {
        addSubscription(ApiManager.getVp2Api().followOpinionMaster(masterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(response: Response<VPModel>, code: Int) {
                        // The flag is the follow state after the call. It is true here and false
                        // from unfollowMaster, so a single callback serves both directions.
                        mView?.onFollowSuccess(true)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView?.onFollowFailed(errBundle.errMsg ?: "")
                    }
                }))
    }

    fun unfollowMaster(masterId: Int) {
        // This uses the same onFollowFailed callback as followMaster, so a failure alone does not
        // say which direction was attempted.
        addSubscription(ApiManager.getVp2Api().unfollowOpinionMaster(masterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(response: Response<VPModel>, code: Int) {
                        mView?.onFollowSuccess(false)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView?.onFollowFailed(errBundle.errMsg ?: "")
                    }
                }))
    }

    fun loadCoupons(opinionId: Int) {
        addSubscription(ApiManager.getVp2Api().getOpinionCouponList(opinionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<OpinionCouponBean>>() {
                    override fun onSuccess(response: Response<OpinionCouponBean>, code: Int) {
                        mView?.onGetItemCouponListSuccess(response.body())
                    }

                    override fun onFail(errBundle: ApiError) {
                        // The message is passed on without a fallback, which is why this callback
                        // takes a nullable String.
                        mView?.onGetItemCouponListFail(errBundle.errMsg)
                    }
                }))
    }

    /**
     * This takes the item id as a String, while loadDetail and buyOpinion take an Int. The caller
     * converts the id to match each method.
     */
    fun loadPraiseInfo(itemId: String) {
        addSubscription(ApiManager.getVp2Api().getOpinionItemPraiseInfo(itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<OpinionPraiseDetailBean>>() {
                    override fun onSuccess(response: Response<OpinionPraiseDetailBean>, code: Int) {
                        mView?.onGetItemPraiseInfoSuccess(response.body())
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView?.onGetItemPraiseInfoFail(errBundle.errMsg)
                    }
                }))
    }

    /**
     * The request carries no item id, so the tags it returns do not depend on the opinion being
     * rated.
     */
    fun loadPraiseTags() {
        addSubscription(ApiManager.getVp2Api().getOpinionPraiseTagInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<OpinionPraiseStarTagBean>>() {
                    override fun onSuccess(response: Response<OpinionPraiseStarTagBean>, code: Int) {
                        mView?.onGetStarPraiseTagInfoSuccess(response.body())
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView?.onGetStarPraiseTagInfoFail(errBundle.errMsg)
                    }
                }))
    }

    /**
     * Posts the filled OpinionStarPraisePostBean for itemId. Success carries no data, so showing
     * the updated rating takes another loadPraiseInfo call.
     */
    fun postStarPraise(itemId: String, bean: OpinionStarPraisePostBean) {
        addSubscription(ApiManager.getVp2Api().postStarPraiseInfo(itemId, bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(response: Response<VPModel>, code: Int) {
                        mView?.onPostStarPraiseSuccess()
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView?.onPostStarPraiseFail(errBundle.errMsg)
                    }
                }))
    }

    /**
     * super.destroy() runs first, then mView is cleared. Every callback goes through mView?., so a
     * result that arrives after this does nothing.
     */
    override fun destroy() {
        super.destroy()
        mView = null
    }
}
