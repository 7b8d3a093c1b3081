/*
 * Gathers several earnings figures for one screen through independent requests: bet earnings,
 * diamond income for the stored uid, live betting income, and a prediction ad. Each request runs
 * on the IO scheduler and delivers to the nested EarningsView on the main thread. The three income
 * loaders share showError for failures. The ad is requested only when enough time has passed since
 * it was last closed, and its failures are ignored. The view is cleared in onDestroy.
 */
package com.torvenia.eric.main.predict.presenter;

import android.content.Context;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.mine.bean.MineEarnings;
import com.torvenia.eric.main.mine.bean.VPDiamondEarningsEntity;
import com.torvenia.eric.main.predict.bean.BetDetailAd;
import com.torvenia.eric.main.predict.bean.BetLivingIncomeEntity;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.rxmethod.ModelSubscriber;
import com.torvenia.eric.utils.sp.SPUtils;

import retrofit2.Response;

public class EarningsPresenter extends BasePresenter {
    /**
     * Shared by all four loaders. It is set in the constructor and cleared in onDestroy.
     */
    private EarningsView view;

    public EarningsPresenter(EarningsView view) {
        this.view = view;
    }

    public void loadBetEarnings(){
        // Uses the model-based subscriber and passes only the body of MineEarnings to the view,
        // which may be null.
        addSubscription(ApiManager.getYiiApi().getMineBetEarnings()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<MineEarnings>() {
                    @Override
                    public void onSuccess(MineEarnings model) {
                        MineEarnings.BodyEntity bodyEntity = model.getBody();
                        view.showBetEarnings(bodyEntity);
                    }

                    @Override
                    public void onFailure(ApiError e) {
                        view.showError(e.getMessage());
                    }
                }));
    }

    public void loadDiamondIncome(Context context){
        // The uid comes from shared preferences. If none is stored, the request is sent with the
        // default empty string.
        String uid = SPUtils.getString("uid", "");
        addSubscription(ApiManager.getVp2Api().getDiamondIncomeData(uid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object data, int statusCode) {
                        // The Object from Api2Subscriber is cast to the Retrofit Response so the
                        // typed body reaches showDiamondIncome.
                        handleResponse((Response<VPDiamondEarningsEntity>)data, statusCode);
                    }

                    public void handleResponse(Response<VPDiamondEarningsEntity> response, int statusCode){
                        view.showDiamondIncome(response.body());
                    }

                    @Override
                    public void onFail(ApiError e) {
                        view.showError(e.getMessage());
                    }
                }));
    }

    public void loadBetLivingIncome(){
        // Takes no parameters. The whole response body goes to showBetLivingIncome.
        addSubscription(ApiManager.getVp2Api().getBetLivingIncome()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object data, int statusCode) {
                        handleResponse((Response<BetLivingIncomeEntity>)data, statusCode);
                    }

                    public void handleResponse(Response<BetLivingIncomeEntity> response, int statusCode){
                        view.showBetLivingIncome(response.body());
                    }

                    @Override
                    public void onFail(ApiError e) {
                        view.showError(e.getMessage());
                    }
                }));
    }

    public void loadPredictionAd(){
        // 604800 seconds is seven days. The ad loads only if more than a week has passed since the
        // stored close time. With no stored time the default 0 applies, so the difference is the
        // full epoch time and the ad loads. Closed 3 days ago gives about 259200, so nothing is
        // requested.
        if( (System.currentTimeMillis()/1000) - SPUtils.getLong("preferences_bet_ad_close_time", 0) >  604800){
            // The two string arguments are sent as given.
            addSubscription(ApiManager.getVp2Api().getPredictionAd("0","1")
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe( new Api2Subscriber() {
                        @Override
                        public void onSuccess(Object data, int statusCode) {
                            handleResponse((Response<BetDetailAd>) data, statusCode);
                        }

                        public void handleResponse(Response<BetDetailAd> response, int statusCode) {
                            view.showPredictionAd(response.body());
                        }

                        // Ad failures are ignored, and no error reaches the view.
                        @Override
                        public void onFail(ApiError e) {

                        }
                    }));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is released after the base cleanup.
        view = null;
    }

    /**
     * showError is shared by the earnings, diamond income and live income loaders. The ad has no
     * error callback.
     */
    public interface EarningsView{
        void showBetEarnings(MineEarnings.BodyEntity bodyEntity);

        void showDiamondIncome(VPDiamondEarningsEntity entity);

        void showPredictionAd(BetDetailAd entity);

        void showBetLivingIncome(BetLivingIncomeEntity entity);

        void showError(String errMsg);
    }
}
