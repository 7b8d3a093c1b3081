/*
 * Loads an expert's opinion list, master detail, dimensions and income, and sends follow or
 * unfollow requests, handing each result to the ExpertOpinionView given at construction. Every
 * method builds one request, runs it on RxJava's io scheduler, takes the callback on the Android
 * main thread and passes the subscription to addSubscription. On success, a response body or a
 * fixed follow state goes to one view method. On failure, most methods pass the error message to a
 * matching error method. The expert id fixed at construction is sent with both list requests,
 * while the other calls take their ids as arguments.
 */
package com.torvenia.eric.main.opinion.presenter;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.opinion.bean.OpinionDimensionsBean;
import com.torvenia.eric.main.opinion.bean.OpinionListBean;
import com.torvenia.eric.main.opinion.bean.OpinionMasterDetailBean;
import com.torvenia.eric.main.opinion.bean.OpinionMasterIncome;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.utils.Logger;

import java.util.TreeMap;

import retrofit2.Response;

public class ExpertOpinionPresenter extends BasePresenter {

    private ExpertOpinionView view;
    /**
     * Sent as expert_id by loadOpinions and loadMoreOpinions. There is no setter, so one presenter
     * serves one expert.
     */
    private int expertId;

    public ExpertOpinionPresenter(ExpertOpinionView view, int expertId) {
        this.view = view;
        this.expertId = expertId;
    }

    @Override
    public void detachView() {
        // The base class detach runs first, then the view reference is cleared so the presenter no
        // longer refers to the screen.
        super.detachView();
        this.view = null;

    }

    /**
     * Takes a raw item offset, not a page number, and the result replaces the shown list through
     * showOpinionList.
     */
    public void loadOpinions(int offset) {

        // TreeMap keeps keys sorted, so the parameters are ordered expert_id, limit, offset.
        TreeMap<String,String> params = new TreeMap<>();
        params.put("limit","10");
        params.put("offset",String.valueOf(offset));
        params.put("expert_id", String.valueOf(expertId));
        addSubscription(ApiManager.getVp2Api().getOpinionList(params)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object object, int code) {
                        // The subscriber hands over an untyped object, which is cast to the
                        // Retrofit Response for this endpoint. The header code is passed along,
                        // but handleResponse does not use it.
                        handleResponse((Response<OpinionListBean>)object, code);
                    }

                    public void handleResponse(Response<OpinionListBean> response, int headerCode) {
                        ExpertOpinionPresenter.this.view.showOpinionList(response.body());
                    }

                    @Override
                    public void onFail(ApiError ApiError) {
                        view.showError(ApiError.getMessage());
                    }
                }));
    }

    /**
     * Converts a page number into an offset at 10 items per page. Page 0 gives offset 0, and page
     * 3 gives offset 30, fetching items 30 to 39, which are appended through appendOpinionList.
     */
    public void loadMoreOpinions(int page) {

        TreeMap<String,String> params = new TreeMap<>();
        params.put("limit", "10");
        // The multiplier must stay equal to the limit above. Changing one without the other would
        // skip or repeat items between pages.
        params.put("offset", String.valueOf(page * 10));
        params.put("expert_id", String.valueOf(expertId));
        addSubscription(ApiManager.getVp2Api().getOpinionList(params)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object object, int code) {
                        handleResponse((Response<OpinionListBean>)object, code);
                    }

                    public void handleResponse(Response<OpinionListBean> response, int headerCode) {
                        ExpertOpinionPresenter.this.view.appendOpinionList(response.body());
                    }

                    @Override
                    public void onFail(ApiError ApiError) {
                        // A failed page load is reported through showLoadMoreError, kept apart
                        // from the showError used by loadOpinions.
                        view.showLoadMoreError(ApiError.getMessage());
                    }
                }));
    }

    /**
     * Requests one master's detail, turning ids into strings by concatenating them with an empty
     * string. For masterId 7 and payPointId 3 the map is {dimension=3, id=7}. For payPointId -1 it
     * is just {id=7}.
     */
    public void loadMasterDetail(int masterId, int payPointId) {
        // The map is raw-typed, so nothing checks its entries at compile time. Both values put
        // here are strings.
        TreeMap map = new TreeMap();
        map.put("id",""+masterId);
        // -1 means no dimension filter
        if (payPointId != -1) {
            map.put("dimension",""+payPointId);
        }
        addSubscription(ApiManager.getVp2Api().getOpinionMasterDetail(map)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object object, int code) {
                        handleResponse((Response<OpinionMasterDetailBean>)object, code);
                    }

                    public void handleResponse(Response<OpinionMasterDetailBean> response, int headerCode) {
                        ExpertOpinionPresenter.this.view.showMasterDetail(response.body());
                    }

                    @Override
                    public void onFail(ApiError ApiError) {
                        view.showDetailError(ApiError.getMessage());
                    }
                }));
    }

    /**
     * Passes the master id straight to the API call rather than in a parameter map.
     */
    public void loadDimensions(int masterId) {
        addSubscription(ApiManager.getVp2Api().getDimensions(masterId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object object, int code) {
                        handleResponse((Response<OpinionDimensionsBean>)object, code);
                    }

                    public void handleResponse(Response<OpinionDimensionsBean> response, int headerCode) {
                        ExpertOpinionPresenter.this.view.showDimensions(response.body());
                    }

                    @Override
                    public void onFail(ApiError ApiError) {
                        // A failure is only logged at debug level. The view is not called, so it
                        // keeps whatever dimensions it already shows.
                        Logger.d("TAG","getDimensions.ErrorBundle = " + ApiError.getMessage());
                    }
                }));
    }

    /**
     * Takes no id. The result depends only on what getExpertsIncome returns.
     */
    public void loadIncome() {
        addSubscription(ApiManager.getVp2Api().getExpertsIncome()
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object object, int code) {
                        handleResponse((Response<OpinionMasterIncome>)object, code);
                    }

                    public void handleResponse(Response<OpinionMasterIncome> response, int headerCode) {
                        ExpertOpinionPresenter.this.view.showIncome(response.body());
                    }

                    // Failures are dropped: nothing is logged and the view is not called.
                    @Override
                    public void onFail(ApiError apiError) {
                    }
                }));
    }

    /**
     * Success ignores the response body and shows the followed state as true. A failure leaves the
     * state unchanged and reports the message through showFollowError.
     */
    public void followMaster(int masterId) {
        addSubscription(ApiManager.getVp2Api().followOpinionMaster(masterId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object object, int code) {
                        handleResponse((Response<VPModel>)object, code);
                    }

                    public void handleResponse(Response<VPModel> response, int headerCode) {
                        ExpertOpinionPresenter.this.view.showFollowState(true);
                    }

                    @Override
                    public void onFail(ApiError ApiError) {
                        view.showFollowError(ApiError.getMessage());
                    }
                }));
    }

    /**
     * Works like followMaster: success shows false, and failure goes to the same showFollowError.
     */
    public void unfollowMaster(int masterId) {
        addSubscription(ApiManager.getVp2Api().unfollowOpinionMaster(masterId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object object, int code) {
                        handleResponse((Response<VPModel>)object, code);
                    }

                    public void handleResponse(Response<VPModel> response, int headerCode) {
                        ExpertOpinionPresenter.this.view.showFollowState(false);
                    }

                    @Override
                    public void onFail(ApiError ApiError) {
                        view.showFollowError(ApiError.getMessage());
                    }
                }));
    }

    /**
     * Implemented by the screen. Each method is called from a main-thread callback above, and each
     * load or action has its own success and error method.
     */
    public interface ExpertOpinionView {

        public void showDimensions(OpinionDimensionsBean data);
        public void showOpinionList(OpinionListBean data);
        public void showMasterDetail(OpinionMasterDetailBean masterDetailBean);
        public void showIncome(OpinionMasterIncome masterIncome);
        public void showError(String errMsg);
        public void showFollowState(boolean isFollowed);
        public void appendOpinionList(OpinionListBean data);
        public void showLoadMoreError(String errMsg);
        public void showDetailError(String errMsg);
        public void showFollowError(String errMsg);
    }
}
