/*
 * Saves a trade token through the Yii API and reports back to TradeUrlCallback. The token goes
 * under the key trade_token, the request runs on the io scheduler, and the result is observed on
 * the Android main thread.
 */
package com.torvenia.eric.main.auth.presenter;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.rxmethod.ModelSubscriber;

import java.util.HashMap;
import java.util.Map;

public class SteamTradeUrlPresenter extends BasePresenter {

    /**
     * Assigned in the constructor and cleared in detachView.
     */
    private TradeUrlCallback view;

    public interface TradeUrlCallback {
        void onTradeTokenSaved();

        void onError(String message);
    }

    public SteamTradeUrlPresenter(TradeUrlCallback view) {
        this.view = view;
    }

    /**
     * Any successful reply calls onTradeTokenSaved; the VPModel status is not examined. A failure
     * passes the ApiError message to onError.
     */
    public void saveTradeToken(String token) {
        Map<String, String> map = new HashMap<>();
        map.put("trade_token", token);
        addSubscription(ApiManager.getYiiApi().saveTradeToken(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<VPModel>() {
                    @Override
                    public void onSuccess(VPModel vpModel) {
                        view.onTradeTokenSaved();
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        view.onError(error.getMessage());
                    }
                }));
    }

    @Override
    public void detachView() {
        // The base class detaches first, then the callback is released.
        super.detachView();
        this.view = null;
    }
}
