/*
 * Drives an opinion detail screen. It loads the opinion, its coupons, praise tags and praise info,
 * and sends buy, follow, unfollow and star-praise requests, reporting each to the
 * OpinionDetailView given at construction. Every method issues one API call on RxJava's io
 * scheduler, receives the callback on the Android main thread and passes the subscription to
 * addSubscription. Successes hand a response body, or a bare success signal, to one view method,
 * and each failure goes to its own error method. The calls do not depend on one another, so the
 * screen chooses their order.
 */
package com.torvenia.eric.main.opinion.presenter;

import android.content.Context;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.opinion.bean.OpinionCouponBean;
import com.torvenia.eric.main.opinion.bean.OpinionItemDetailBean;
import com.torvenia.eric.main.opinion.bean.OpinionItemPayBean;
import com.torvenia.eric.main.opinion.bean.OpinionPraiseDetailBean;
import com.torvenia.eric.main.opinion.bean.OpinionPraiseStarTagBean;
import com.torvenia.eric.main.opinion.bean.OpinionStarPraisePostBean;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.utils.Logger;

import retrofit2.Response;

public class OpinionDetailPresenter extends BasePresenter {


    private Context context;
    private OpinionDetailView view;

    public OpinionDetailPresenter(OpinionDetailView view, Context context) {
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
     * Loads one opinion by its numeric id. A failure is shown to the view and also logged at debug
     * level.
     */
    public void loadDetail(int opinionId) {
        addSubscription(ApiManager.getVp2Api().getOpinionItemDetail(opinionId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object object, int code) {
                        handleResponse((Response<OpinionItemDetailBean>)object, code);
                    }

                    public void handleResponse(Response<OpinionItemDetailBean> response, int headerCode) {
                        OpinionDetailPresenter.this.view.showItemDetail(response.body());
                    }

                    @Override
                    public void onFail(ApiError ApiError) {
                        view.showError(ApiError.getMessage());
                        Logger.d("TAG","OpinionItemDetailBean : " + ApiError.getMessage());
                    }
                }));
    }

    /**
     * Passes the chosen payment item along with the opinion id. Success carries no data to the
     * view, only the onBuySuccess signal.
     */
    public void buyOpinion(int opinionId, OpinionItemPayBean chooseItem) {
        addSubscription(ApiManager.getVp2Api().buyOpinion(opinionId,chooseItem)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object object, int code) {
                        // The response body is never read; the cast only matches handleResponse's
                        // parameter type.
                        handleResponse((Response<VPModel>)object, code);
                    }

                    public void handleResponse(Response<VPModel> response, int headerCode) {
                        OpinionDetailPresenter.this.view.onBuySuccess();
                    }

                    @Override
                    public void onFail(ApiError ApiError) {
                        // Both the message and the error code reach the view, so it can react to
                        // specific buy failures by code.
                        view.showBuyError(ApiError.getMessage(),ApiError.getCode());
                    }
                }));
    }

    /**
     * The follow state is set from the outcome alone. Success shows true without reading the body,
     * and failure leaves the state unchanged and reports through showFollowError.
     */
    public void followMaster(int masterId) {
        addSubscription(ApiManager.getVp2Api().followOpinionMaster(masterId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object object, int code) {
                        handleResponse((Response<VPModel>)object, code);
                    }

                    public void handleResponse(Response<VPModel> response, int headerCode) {
                        OpinionDetailPresenter.this.view.showFollowState(true);
                    }

                    @Override
                    public void onFail(ApiError ApiError) {
                        view.showFollowError(ApiError.getMessage());
                    }
                }));
    }

    /**
     * Works like followMaster but shows false on success, and uses the same error method.
     */
    public void unfollowMaster(int masterId) {
        addSubscription(ApiManager.getVp2Api().unfollowOpinionMaster(masterId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object object, int code) {
                        handleResponse((Response<VPModel>)object, code);
                    }

                    public void handleResponse(Response<VPModel> response, int headerCode) {
                        OpinionDetailPresenter.this.view.showFollowState(false);
                    }

                    @Override
                    public void onFail(ApiError ApiError) {
                        view.showFollowError(ApiError.getMessage());
                    }
                }));
    }

    /**
     * Posts a star-praise entry for an item identified by a string id, unlike the int ids used
     * elsewhere. Success only triggers onPostSuccess.
     */
    public void postStarPraise(String itemId, OpinionStarPraisePostBean bean) {
        addSubscription(ApiManager.getVp2Api().postStarPraiseInfo(itemId,bean)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object object, int code) {
                        handleResponse((Response<VPModel>)object, code);
                    }

                    public void handleResponse(Response<VPModel> response, int headerCode) {
                        OpinionDetailPresenter.this.view.onPostSuccess();
                    }

                    @Override
                    public void onFail(ApiError ApiError) {
                        view.showPostError(ApiError.getMessage());
                    }
                }));
    }

    /**
     * Loads the tag choices for star praise. It takes no item id.
     */
    public void loadPraiseTags() {
        addSubscription(ApiManager.getVp2Api().getOpinionPraiseTagInfo()
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object object, int code) {
                        handleResponse((Response<OpinionPraiseStarTagBean>)object, code);
                    }

                    public void handleResponse(Response<OpinionPraiseStarTagBean> response, int headerCode) {
                        OpinionDetailPresenter.this.view.showStarTags(response.body());
                    }

                    @Override
                    public void onFail(ApiError ApiError) {
                        view.showTagError(ApiError.getMessage());
                    }
                }));
    }

    /**
     * Loads the praise recorded for an item, using the same string id form as postStarPraise.
     */
    public void loadPraiseInfo(String itemId) {
        addSubscription(ApiManager.getVp2Api().getOpinionItemPraiseInfo(itemId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object object, int code) {
                        handleResponse((Response<OpinionPraiseDetailBean>)object, code);
                    }

                    public void handleResponse(Response<OpinionPraiseDetailBean> response, int headerCode) {
                        OpinionDetailPresenter.this.view.showPraiseDetail(response.body());
                    }

                    @Override
                    public void onFail(ApiError ApiError) {
                        view.showPraiseError(ApiError.getMessage());
                    }
                }));
    }

    /**
     * Loads the coupons for one opinion by its numeric id. Failures go to showCouponError.
     */
    public void loadCoupons(int opinionId) {
        addSubscription(ApiManager.getVp2Api().getOpinionCouponList(opinionId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object object, int code) {
                        handleResponse((Response<OpinionCouponBean>)object, code);
                    }

                    public void handleResponse(Response<OpinionCouponBean> response, int headerCode) {
                        OpinionDetailPresenter.this.view.showCoupons(response.body());
                    }

                    @Override
                    public void onFail(ApiError ApiError) {
                        view.showCouponError(ApiError.getMessage());
                    }
                }));
    }






    /**
     * Implemented by the screen. Calls arrive on the main thread, with one success and one error
     * method per request type, and showBuyError receives the error code as its second argument.
     */
    public interface OpinionDetailView{
        public void showCoupons(OpinionCouponBean data);
        public void showCouponError(String msg);
        public void showPraiseDetail(OpinionPraiseDetailBean opinionPraiseDetailBean);
        public void showPraiseError(String errMsg);
        public void showTagError(String errMsg);
        public void onPostSuccess();
        public void showPostError(String errMsg);
        public void showStarTags(OpinionPraiseStarTagBean opinionPraiseStarTagBean);
        public void showItemDetail(OpinionItemDetailBean opinionItemDetailBean);
        public void showError(String errMsg);
        public void showBuyError(String errMsg, String subCode);
        public void showFollowState(boolean isFollowed);
        public void showFollowError(String errMsg);
        public void onBuySuccess();
    }
}
