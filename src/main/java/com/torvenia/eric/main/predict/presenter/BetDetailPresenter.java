/*
 * Loads the data for a bet detail screen through three independent requests: the detail info for a
 * bet id, the user's prediction for the same id, and the novice guide receive status. The requests
 * do not depend on each other and may finish in any order. Each runs on the IO scheduler and
 * reports on the main thread. Each maps success and failure to its own pair of callback methods.
 * The view reference is cleared in onDestroy.
 */
package com.torvenia.eric.main.predict.presenter;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.predict.callback.BetDetailCallback;
import com.torvenia.eric.main.predict.bean.BetDetailInfo;
import com.torvenia.eric.main.predict.bean.BetDetailUserBet;
import com.torvenia.eric.main.predict.bean.PredictNoviceGuidePGetStatusBean;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;

import retrofit2.Response;

/**
 * 投注详情
 */

public class BetDetailPresenter extends BasePresenter {
    /**
     * Target of all six success and error callbacks. It is null after onDestroy.
     */
    private BetDetailCallback view;

    public BetDetailPresenter(BetDetailCallback view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is dropped after the base cleanup, so the presenter keeps no reference to it.
        view = null;
    }

    /**
     * Unlike the other loaders, this one unwraps the response. It passes only the data part of the
     * body to showDetailInfo.
     */
    public void loadBetDetail(String id){
        addSubscription(ApiManager.getVp2Api().getBetDetailInfo(id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object data, int statusCode) {
                        // The Object from Api2Subscriber is cast to the Retrofit Response so the
                        // typed body can be read.
                        handleResponse((Response<BetDetailInfo>)data, statusCode);
                    }

                    public void handleResponse(Response<BetDetailInfo> response, int statusCode){
                        view.showDetailInfo(response.body().getData());
                    }

                    @Override
                    public void onFail(ApiError e) {
                        // Only the error message reaches the view.
                        view.showDetailError(e.getMessage());
                    }
                }));
    }

    /**
     * Uses the same endpoint and id as UserBetPresenter.loadUserBet, but delivers to showUserBet
     * on this detail callback.
     */
    public void loadUserBet(String id){
        addSubscription(ApiManager.getVp2Api().getUserPredictionInfo(id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object data, int statusCode) {
                        handleResponse((Response<BetDetailUserBet>)data, statusCode);
                    }

                    public void handleResponse(Response<BetDetailUserBet> response, int statusCode){
                        // The whole body goes to the view unchanged.
                        view.showUserBet(response.body());
                    }

                    @Override
                    public void onFail(ApiError e) {
                        view.showUserBetError(e.getMessage());
                    }
                }));
    }

    /**
     * Takes no argument, and the request carries no bet id. The status body is passed through as
     * is.
     */
    public void loadNoviceGuideStatus(){
        addSubscription(ApiManager.getVp2Api().getPredictNoviceGuidePReceiveStatus()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object data, int statusCode) {
                        handleResponse((Response<PredictNoviceGuidePGetStatusBean>)data, statusCode);
                    }

                    public void handleResponse(Response<PredictNoviceGuidePGetStatusBean> response, int statusCode){

                        view.showNoviceGuideStatus(response.body());
                    }

                    @Override
                    public void onFail(ApiError e) {
                        // The failure message goes to its own error method, so the other two
                        // sections are not affected.
                        view.showNoviceGuideError(e.getMessage());
                    }
                }));
    }
}
