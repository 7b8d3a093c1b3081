/*
 * Backs a sports opinion detail screen. It loads the detail, buys the opinion, and follows or
 * unfollows its master through the sports-specific API calls, reporting each outcome to the
 * OpinionSportsView given at construction. Each method runs its request on RxJava's io scheduler,
 * takes the callback on the Android main thread and passes the subscription to addSubscription.
 * The follow state is set from success or failure alone, while the bought state is read from the
 * buy response.
 */
package com.torvenia.eric.main.opinion.presenter;

import android.content.Context;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.opinion.bean.OpinionItemSportsDetailBean;
import com.torvenia.eric.main.opinion.bean.OpinionSportsBuy;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.utils.Logger;

import retrofit2.Response;

public class OpinionSportsPresenter extends BasePresenter {

    private OpinionSportsView view;
    private Context context;

    public OpinionSportsPresenter(OpinionSportsView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Clears the view after the base class detach so the presenter no longer refers to the
        // screen.
        this.view = null;
    }

    /**
     * Loads one sports opinion by id. A failure is shown to the view and also logged at debug
     * level.
     */
    public void loadDetail(int opinionId) {
        addSubscription(ApiManager.getVp2Api().getOpinionItemSportsDetail(opinionId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object object, int code) {
                        handleResponse((Response<OpinionItemSportsDetailBean>)object, code);
                    }

                    public void handleResponse(Response<OpinionItemSportsDetailBean> response, int headerCode) {
                        OpinionSportsPresenter.this.view.showSportsDetail(response.body());
                    }

                    @Override
                    public void onFail(ApiError ApiError) {
                        view.showError(ApiError.getMessage());
                        Logger.d("TAG","OpinionItemDetailBean : " +ApiError.getMessage());
                    }
                }));
    }

    /**
     * Unlike buyOpinion, this sends only the opinion id, with no chosen payment item. The bought
     * state shown depends on the returned data, not merely on the call succeeding.
     */
    public void buySportsOpinion(int opinionId) {
        addSubscription(ApiManager.getVp2Api().buySportsOpinion(opinionId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object object, int code) {
                        // The checks below run left to right and stop at the first false, so
                        // getData() is never unboxed when it is null. A body whose data is false
                        // also shows as not bought.
                        handleResponse((Response<OpinionSportsBuy>)object, code);
                    }

                    public void handleResponse(Response<OpinionSportsBuy> response, int headerCode) {
                        // a missing body or missing data counts as not bought
                        OpinionSportsPresenter.this.view.showBuyState(response.body() != null && response.body().getData() != null
                                && response.body().getData().booleanValue());
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        // Passes the error code with the message, so the view can tell buy
                        // failures apart.
                        view.showBuyError(apiError.getMessage(),apiError.getCode());
                    }
                }));
    }

    /**
     * Uses the sports follow endpoint, not followOpinionMaster. Success shows true without reading
     * the body, and failure keeps the state and reports through showFollowError.
     */
    public void followMaster(int masterId) {
        addSubscription(ApiManager.getVp2Api().followSportsOpinionMaster(masterId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object object, int code) {
                        handleResponse((Response<VPModel>)object, code);
                    }

                    public void handleResponse(Response<VPModel> response, int headerCode) {
                        OpinionSportsPresenter.this.view.showFollowState(true);
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        view.showFollowError(apiError.getMessage());
                    }
                }));
    }

    /**
     * Uses the sports unfollow endpoint. Success shows false, and failure reports through the same
     * showFollowError.
     */
    public void unfollowMaster(int masterId) {
        addSubscription(ApiManager.getVp2Api().unfollowSportsOpinionMaster(masterId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object object, int code) {
                        handleResponse((Response<VPModel>)object, code);
                    }

                    public void handleResponse(Response<VPModel> response, int headerCode) {
                        OpinionSportsPresenter.this.view.showFollowState(false);
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        view.showFollowError(apiError.getMessage());
                    }
                }));
    }




    /**
     * Implemented by the screen. showBuyState receives the value read from the buy response, and
     * showBuyError receives the error code as its second argument.
     */
    public interface OpinionSportsView{

        public void showSportsDetail(OpinionItemSportsDetailBean opinionItemDetailBean);
        public void showError(String errMsg);
        public void showBuyError(String errMsg, String subCode);
        public void showBuyState(boolean isBought);
        public void showFollowError(String errMsg);
        public void showFollowState(boolean isFollowed);
    }
}
