/*
 * Loads one player's prediction for a given id and delivers either the response body or the error
 * message to the nested UserBetView on the main thread. The request is registered through
 * addSubscription, and onDestroy releases the view after the base cleanup.
 */
package com.torvenia.eric.main.predict.presenter;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.predict.bean.BetDetailUserBet;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;

import retrofit2.Response;

/**
 * 玩家投注内容
 */
public class UserBetPresenter extends BasePresenter {
    /**
     * Set in the constructor and cleared in onDestroy.
     */
    private UserBetView view;

    public UserBetPresenter(UserBetView view) {
        this.view = view;
    }

    public void loadUserBet(String id){
        // Same endpoint as BetDetailPresenter.loadUserBet, reporting to this presenter's own view
        // interface.
        addSubscription(ApiManager.getVp2Api().getUserPredictionInfo(id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object data, int statusCode) {
                        // The Object from Api2Subscriber is cast to the Retrofit Response so the
                        // typed body can be read.
                        handleResponse((Response<BetDetailUserBet>)data, statusCode);
                    }

                    public void handleResponse(Response<BetDetailUserBet> response, int statusCode){
                        // The body is passed on unchanged, which includes a null body.
                        view.showUserBet(response.body());
                    }

                    @Override
                    public void onFail(ApiError e) {
                        view.showError(e.getMessage());
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
    }

    /**
     * One success method and one error method, matching the single request above.
     */
    public interface UserBetView{
        void showUserBet(BetDetailUserBet bean);
        void showError(String msg);
    }
}
