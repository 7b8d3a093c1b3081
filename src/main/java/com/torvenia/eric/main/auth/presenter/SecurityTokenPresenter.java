/*
 * Handles the two requests of a security-token setup: sending a security code to an account, then
 * exchanging the received code for a guard key. Both go through the second API with a versioned
 * media type string, run on the io scheduler and report to SecurityTokenCallback on the Android
 * main thread. A failure in either call goes to onError and the debug log.
 */
package com.torvenia.eric.main.auth.presenter;

import android.content.Context;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.mine.bean.SecurityBindCode;
import com.torvenia.eric.main.mine.bean.SecurityKey;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Response;

public class SecurityTokenPresenter extends BasePresenter {

    /**
     * Receives the countdown, the key or the error. Cleared by detachView.
     */
    private SecurityTokenCallback view;
    /**
     * Kept from the constructor; no method here reads it.
     */
    private Context context;

    public interface SecurityTokenCallback {
        void onCountdown(int countdown);

        void onGuardKey(SecurityKey key);

        void onError(String message);
    }

    public SecurityTokenPresenter(SecurityTokenCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void detachView() {
        super.detachView();
        this.view = null;
    }

    /**
     * Sends account, ticket and rand_str, put in a HashMap under those exact keys. On success only
     * the countdown value from the response data reaches the view, through onCountdown.
     */
    public void sendSecurityCode(String account, String ticket, String randStr) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("ticket", ticket);
        params.put("rand_str", randStr);

        addSubscription(ApiManager.getVp2Api().sentSecurityCode(params, "application/vnd.torvenia.v5+json")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object response, int httpCode) {
                        // The Retrofit Response comes in as Object and is cast unchecked to the
                        // SecurityBindCode type.
                        Response<SecurityBindCode> bundle = (Response<SecurityBindCode>) response;
                        handleResponse(bundle, httpCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.onError(error.getMessage());
                        Logger.d("TAG", "errBundle : " + error.getMessage());
                    }

                    public void handleResponse(Response<SecurityBindCode> bundle, int httpCode) {
                        // Reads body, then data, then countdown in one chain. No null check is
                        // made on any of those levels.
                        view.onCountdown(bundle.body().getData().getCountdown());
                    }
                }));
    }

    /**
     * Exchanges the code for a SecurityKey, passed unchanged to onGuardKey.
     */
    public void fetchGuardKey(String code) {
        addSubscription(ApiManager.getVp2Api().getGuardKey(buildCodeParams(code), "application/vnd.torvenia.v5+json")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object response, int httpCode) {
                        Response<SecurityKey> bundle = (Response<SecurityKey>) response;
                        handleResponse(bundle, httpCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.onError(error.getMessage());
                        Logger.d("TAG", "errBundle : " + error.getMessage());
                    }

                    public void handleResponse(Response<SecurityKey> bundle, int httpCode) {
                        view.onGuardKey(bundle.body());
                    }
                }));
    }

    public static final String TYPE_TEXT = "text";

    /**
     * The code is sent under the key "code".
     */
    private TreeMap<String, String> buildCodeParams(String code) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("code", code);
        return map;
    }
}
