/*
 * Sends two kinds of requests for a betting view: it loads the user's custom shortcut keys and it
 * places a live bet. Each request runs on the IO scheduler, reports back on the Android main
 * thread, and is registered through addSubscription. Results and error messages go straight to the
 * callback view. placeBet builds its parameter map first and uses isWholeNumber to turn whole
 * amounts and odds into ints. onDestroy drops the view after the base cleanup.
 */
package com.torvenia.eric.main.predict.presenter;

import android.content.Context;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.predict.callback.BetShortcutListCallback;
import com.torvenia.eric.main.predict.bean.BetCustomShortcutKeyEntity;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class BetActionPresenter extends BasePresenter {
    /**
     * Receives every result and error from both requests. It is set once in the constructor and
     * cleared in onDestroy.
     */
    private BetShortcutListCallback view;

    public BetActionPresenter(BetShortcutListCallback view) {
        this.view = view;
    }

    public void loadShortcutKeys(){
        // The response body goes to showShortcutItem unchanged. On failure only the error message
        // reaches the view, through showShortcutListWarning.
        addSubscription(ApiManager.getVp2Api().getCustomShortcutKey()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object data, int statusCode) {
                        // Api2Subscriber hands over the raw data as Object. It is cast to the
                        // Retrofit Response so handleResponse can read the typed body.
                        handleResponse((Response<BetCustomShortcutKeyEntity>) data, statusCode);
                    }

                    public void handleResponse(Response<BetCustomShortcutKeyEntity> response, int statusCode){
                        view.showShortcutItem(response.body());
                    }

                    @Override
                    public void onFail(ApiError e) {
                        view.showShortcutListWarning(e.getMessage());
                    }
                }));
    }

    public void placeBet(String option_id,  String currency, double amount, double odds, boolean accept_better_odds, String current_match_score, Context context){
        Map<String, Object> map = new HashMap<>();
        map.put("option_id", option_id);
        map.put("currency", currency);
        // Whole values go into the map as Integer instead of Double. For example, an amount of
        // 10.0 is stored as 10, while 10.5 stays 10.5. The odds get the same treatment just below.
        if(isWholeNumber(amount)){
            int b = (int)amount;
            map.put("amount", b);
            Logger.d("TAG"," b : " + b);
        }else {
            map.put("amount", amount);
        }
        if(isWholeNumber(odds)){
            int b = (int)odds;
            map.put("odds", b);
        }else {
            map.put("odds", odds);
        }
        map.put("accept_better_odds", accept_better_odds);
        map.put("current_match_score", current_match_score);
        // The map holds option, currency, amount, odds, the better-odds flag and the match score,
        // and is sent as one request. The body of the reply goes to showShortcutModel.
        addSubscription(ApiManager.getVp2Api().doRealTimeBet(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe( new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object data, int statusCode) {
                        handleResponse((Response<VPModel>)data, statusCode);
                    }

                    public void  handleResponse(Response<VPModel> response, int statusCode){
                        view.showShortcutModel(response.body());
                    }

                    @Override
                    public void onFail(ApiError e) {
                        Logger.d("TAG", "errBundle.getErrMsg : " + e.getMessage());
                        // A placement failure is reported through showShortcutListError, while a
                        // shortcut load failure uses showShortcutListWarning.
                        view.showShortcutListError(e.getMessage());
                    }
                }));
    }

    /**
     * 判断一个数是不是整数
     * */
    private static boolean isWholeNumber(double value) {
        // The int cast truncates toward zero, so the check is true only for whole values within
        // int range. For example, 3.0 gives 3 and true, and 2.75 gives 2 and false. NaN and values
        // beyond the int range never compare equal, so they stay doubles.
        int b = (int)(value);
        Logger.d("TAG", "needInt  value: " + value + " b:" + b + " - " + (b == value));
        return b == value;
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first. Then the view reference is released so the presenter no longer
        // holds it.
        super.onDestroy();
        view = null;
    }
}
