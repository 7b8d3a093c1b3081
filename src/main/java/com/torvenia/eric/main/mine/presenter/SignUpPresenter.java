/*
 * Drives an account sign-up flow against the v2 API and reports to a MarketSellCallback view.
 * sendCode requests a verification code, and signUp submits the account, password, code and
 * birthday. Either call can answer that a captcha is needed, in which case the view gets the
 * captcha id and image url, and refreshCaptcha fetches a new one. When signUp reports completion,
 * saveTokenAndLoadUser stores the returned token pair and starts two follow-up requests with it.
 * Requests run on an io scheduler, deliver on the main thread and go through addSubscription;
 * detach clears the view.
 */
package com.torvenia.eric.main.mine.presenter;

import android.content.Context;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.entity.BaseDataBean;
import com.torvenia.eric.common.entity.BaseInfoBean;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.market.callback.MarketSellCallback;
import com.torvenia.eric.main.mine.bean.CaptchaRefresh;
import com.torvenia.eric.main.mine.bean.JwtBean;
import com.torvenia.eric.main.mine.bean.LoginV2Token;
import com.torvenia.eric.main.mine.bean.UserDetailBean;
import com.torvenia.eric.main.mine.bean.UserOldToken;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.rxmethod.ModelSubscriber;
import com.torvenia.eric.utils.DataManager;
import com.torvenia.eric.utils.Logger;

import java.util.TreeMap;

import retrofit2.Response;

public class SignUpPresenter extends BasePresenter {
    public static final int PAGE_SIZE = 20;
    private MarketSellCallback view;
    private Context context;

    /**
     * TYPE_CAPTCHA is matched case-insensitively against next_step, and TYPE_SIGNUP is sent as the
     * type field of a captcha refresh.
     */
    public static final String TYPE_SIGNUP = "signup";
    public static final String TYPE_CAPTCHA = "captcha";

    public SignUpPresenter(MarketSellCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void detach() {
        super.detach();
        view = null;
    }

    /**
     * 注册
     */
    public void signUp(String account, String password, String code, String birthday) {
        // The form params go as a key-sorted TreeMap, and an explicit versioned media type string
        // is passed as the second argument.
        addSubscription(ApiManager.getVp2Api().getSignUpV2Token(buildSignUpParams(account, password, code, birthday), "application/vnd.example.v3+json")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object t, int code) {
                        Response response = (Response) t;
                        handleResponse(response, code);
                    }

                    public void handleResponse(Response<LoginV2Token> response, int code) {
                        // is_done means sign-up finished and the response carries tokens;
                        // otherwise next_step says what is still needed.
                        if (response.body().getData().is_done()) {
                            saveTokenAndLoadUser(response.body().getData().getToken().getToken(), response.body().getData().getToken().getRefresh_token());
                        } else {
                            // Only a captcha step gets its own branch. Any other next_step is
                            // reported as a failure using the message inside the captcha object,
                            // so that object must be present in both branches.
                            if (response.body().getData().getNext_step().equalsIgnoreCase(TYPE_CAPTCHA)) {
                                view.showCaptcha(response.body().getData().getCaptcha().getCaptcha_id(), response.body().getData().getCaptcha().getCaptcha_url());
                            } else {
                                view.onRequestFailed(response.body().getData().getCaptcha().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFail(ApiError errBundle) {
                        // Request errors go to onRequestFailed and are also logged.
                        view.onRequestFailed(errBundle.getMessage());
                        Logger.d("TAG", "errBundle : " + errBundle.getMessage());
                    }
                }));
    }

    /**
     * 获取用户详细信息
     */
    public void refreshUserDetail() {
        // The result is only persisted: nothing is reported to the view, and onFail is empty, so a
        // failed refresh leaves no trace.
        addSubscription(ApiManager.getVp2Api().updateUserDetail()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object t, int code) {
                        Response response = (Response) t;
                        handleResponse(response, code);
                    }

                    public void handleResponse(Response<BaseDataBean<BaseInfoBean<UserDetailBean>>> response, int code) {
                        Logger.d("TAG", "--------------更新用户详细信息------------");
                        // Detail is saved only when both data and info are present; otherwise
                        // nothing is written.
                        if (response.body().getData() != null
                                && response.body().getData().getInfo() != null) {
                            DataManager.saveUserDetailInfo(context, response.body().getData().getInfo());
                        }
                    }

                    @Override
                    public void onFail(ApiError errBundle) {
                    }
                }));
    }

    /**
     * Both tokens are saved before either request starts. The detail refresh and the user-info
     * request then run side by side, with no order between their results.
     */
    public void saveTokenAndLoadUser(String authToken, String refresh_token) {
        DataManager.saveJWT(context, authToken);
        DataManager.saveRefreshJWT(context, refresh_token);
        refreshUserDetail();
        // The user-info call takes the auth token wrapped in a JwtBean body. Its UserOldToken
        // answer is passed to the view unchanged.
        JwtBean jwtBean = new JwtBean();
        jwtBean.setJwt(authToken);
        addSubscription(ApiManager.getGlobalApi().getSignUpV2UserInfo(jwtBean)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<UserOldToken>() {
                    @Override
                    public void onSuccess(UserOldToken userOldToken) {
                        view.onUserTokenUpdated(userOldToken);
                    }

                    @Override
                    public void onFailure(ApiError errBundle) {
                        view.onRequestFailed(errBundle.getMessage());
                    }
                }));
    }

    /**
     * 发送验证码
     */
    public void sendCode(final String account, String captcha, String captchaId) {
        // Follows the same TreeMap and media-type pattern as signUp, with params from
        // buildSendCodeParams.
        addSubscription(ApiManager.getVp2Api().sentCodeV2(buildSendCodeParams(account, captcha, captchaId), "application/vnd.example.v3+json")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object t, int code) {
                        Response response = (Response) t;
                        handleResponse(response, code);
                    }

                    public void handleResponse(Response<LoginV2Token> response, int code) {
                        // In this flow, is_done means the code was sent, and that is reported
                        // through onCodeSent. The captcha branch matches signUp.
                        if (response.body().getData().is_done()) {
                            view.onCodeSent();
                        } else {
                            if (response.body().getData().getNext_step().equalsIgnoreCase(TYPE_CAPTCHA)) {
                                view.showCaptcha(response.body().getData().getCaptcha().getCaptcha_id(), response.body().getData().getCaptcha().getCaptcha_url());
                            } else {
                                view.onRequestFailed(response.body().getData().getCaptcha().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFail(ApiError errBundle) {
                        // A failure here only shows a toast, unlike signUp, which reports through
                        // onRequestFailed.
                        view.showToast(errBundle.getMessage());
                        Logger.d("TAG", "errBundle : " + errBundle.getMessage());
                    }
                }));
    }

    /**
     * 刷新captcha
     */
    public void refreshCaptcha(String account) {
        // Requests a new captcha for the account; the params carry type TYPE_SIGNUP.
        addSubscription(ApiManager.getVp2Api().refreshCaptchaImage(buildCaptchaParams(account), "application/vnd.example.v3+json")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object t, int code) {
                        Response response = (Response) t;
                        handleResponse(response, code);
                    }

                    public void handleResponse(Response<CaptchaRefresh> response, int code) {
                        // The new captcha id and url go to the view through onCaptchaRefreshed.
                        view.onCaptchaRefreshed(response.body().getData().getCaptcha().getCaptcha_id(), response.body().getData().getCaptcha().getCaptcha_url());
                    }

                    // A failed refresh is only logged, and the view gets no callback.
                    @Override
                    public void onFail(ApiError errBundle) {
                        Logger.d("TAG", "errBundle : " + errBundle.getMessage());
                    }
                }));
    }

    /**
     * TreeMap keeps its keys sorted, so the params iterate as account, captcha, captcha_id, type
     * whatever the insertion order.
     */
    private TreeMap<String, String> buildSendCodeParams(String account, String captcha, String captcha_id) {
        TreeMap<String, String> postParams = new TreeMap<>();
        postParams.put("account", account);
        postParams.put("captcha", captcha);
        postParams.put("captcha_id", captcha_id);
        postParams.put("type", "text");
        return postParams;
    }

    /**
     * The sorted order here is account, birthday, code, password. birthday is sent as given, with
     * no format check in this class.
     */
    private TreeMap<String, String> buildSignUpParams(String account, String password, String code, String birthday) {
        TreeMap<String, String> postParams = new TreeMap<>();
        postParams.put("account", account);
        postParams.put("password", password);
        postParams.put("birthday", birthday);
        postParams.put("code", code);
        return postParams;
    }

    private TreeMap<String, String> buildCaptchaParams(String account) {
        TreeMap<String, String> postParams = new TreeMap<>();
        postParams.put("account", account);
        postParams.put("type", TYPE_SIGNUP);
        return postParams;
    }
}
