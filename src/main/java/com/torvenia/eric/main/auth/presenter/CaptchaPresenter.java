/*
 * Fetches a new sign-in captcha image and hands its id and image URL to a CaptchaCallback.
 * requestCaptcha builds sorted parameters holding the account and type "signin", calls
 * refreshCaptchaImage with a versioned media-type string, runs the call on the io scheduler, and
 * delivers the result on the Android main thread. The subscription is registered through
 * BasePresenter's addSubscription, and detach drops the callback.
 */
package com.torvenia.eric.main.auth.presenter;

import android.content.Context;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.mine.bean.CaptchaRefresh;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.utils.Logger;

import java.util.TreeMap;

import retrofit2.Response;

public class CaptchaPresenter extends BasePresenter {

    private CaptchaCallback callback;

    private Context context;

    public static final String SIGNIN_VALUE = "signin";//登录
    public static final String CAPTCHA_VALUE = "captcha";

    public CaptchaPresenter(CaptchaCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void detach() {
        super.detach();
        callback = null;
    }

    public void requestCaptcha(String account) {
        addSubscription(ApiManager.getVp2Api().refreshCaptchaImage(buildParams(account), "application/vnd.torvenia.v3+json").subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<CaptchaRefresh>>() {
                    @Override
                    public void onSuccess(Response<CaptchaRefresh> response, int code) {
                        // Reads body, data and captcha without null checks, so the response must
                        // contain all three for the callback to run.
                        callback.onCaptchaRefreshed(response.body().getData().getCaptcha().getCaptcha_id(), response.body().getData().getCaptcha().getCaptcha_url());
                    }

                    @Override
                    public void onFail(ApiError errBundle) {
                        // Failures are only logged; the callback is never told.
                        Logger.d("TAG", "errBundle : " + errBundle.getMessage());
                    }
                }));
    }

    private TreeMap<String, String> buildParams(String account) {
        // TreeMap keeps keys sorted, so the parameters iterate as account, then type.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("account", account);
        params.put("type", SIGNIN_VALUE);
        return params;
    }

    public interface CaptchaCallback {
        void onCaptchaRefreshed(String captchaId, String captchaImage);
    }
}
