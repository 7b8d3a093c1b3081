/*
 * Runs the login flows for account and password, mobile code and third-party OAuth, and turns a
 * successful login into a saved session. Each login method sends a parameter map through an Rx
 * call that works on the io scheduler and reports back on the main thread. Success passes the
 * access and refresh tokens to handleLoginTokens, which saves them and asks for a UserOldToken;
 * fetchUserDetail then saves the user details, closes any open security dialog and calls
 * onUserReady. A failure whose code contains 599010, 599011 or 599012 opens a token or verify
 * dialog instead, and that dialog repeats the same login from the saved map. One CountDownTimer
 * field, shared by startCountDown, the verify dialog and release, locks the verify dialog's resend
 * button for 60 seconds.
 */
package com.torvenia.eric.main.auth.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.common.entity.BaseDataBean;
import com.torvenia.eric.common.entity.BaseInfoBean;
import com.torvenia.eric.main.auth.bean.BindCIDEnty;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.menu.LiveChatH5Activity;
import com.torvenia.eric.main.mine.bean.JwtBean;
import com.torvenia.eric.main.mine.bean.LoginV2ThirdToken;
import com.torvenia.eric.main.mine.bean.LoginV2Token;
import com.torvenia.eric.main.mine.bean.UserDetailBean;
import com.torvenia.eric.main.mine.bean.UserOldToken;
import com.torvenia.eric.main.web.CommonWebActivity;
import com.torvenia.eric.main.widget.dialog.VPUnityDialog;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.network.newProtocol.LoginSubscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.utils.DataManager;
import com.torvenia.eric.utils.Logger;
import com.torvenia.eric.utils.LoginGIOUtils;
import com.torvenia.eric.utils.TimeUtils;
import com.torvenia.eric.utils.toast.ToastUtils;
import com.torvenia.eric.utils.token.H5URLUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class BindPresenter extends BasePresenter {

    /**
     * Compared, ignoring case, with next_step of an account login that is not done; a match asks
     * the screen for a captcha.
     */
    public static final String CAPTCHA_STEP = "captcha";
    public static final String TEXT_STEP = "text";
    /**
     * These tags record which login produced a guard error, so retryLogin and retryWithoutGuard
     * can rebuild the same request from the saved map. With any other value, retryLogin shows an
     * authentication-failed toast and retryWithoutGuard does nothing.
     */
    public static final int ACCOUNT_TYPE = 1;
    public static final int MOBILE_TYPE = 2;
    public static final int THIRD_PARTY_TYPE = 3;
    private PresenterCallback callback;
    private BaseActivity activity;
    /**
     * The dialogs are held in fields so that a repeated guard error reuses the open dialog instead
     * of opening a second one. fetchUserDetail closes and nulls both after a successful login.
     */
    private VPUnityDialog verifyDialog = null;
    private VPUnityDialog tokenDialog = null;
    /**
     * Resend button of the most recent verify dialog; the countdown ticks write its text and
     * enabled state.
     */
    private TextView sendCodeButton = null;

    public BindPresenter(PresenterCallback callback, BaseActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * Clears the callback and activity references and stops the countdown, so that no later tick
     * writes to the dialog views.
     */
    @Override
    public void release() {
        super.release();
        callback = null;
        activity = null;
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Third-party login: login_type and the raw OAuth data go into the map, and guard_code is
     * added only when it is not empty.
     */
    public void loginWithThirdParty(String login_type, String oauth_raw_data, String guard_code) {
        Map<String, String> parameters = buildThirdPartyParams(login_type, oauth_raw_data, guard_code);
        // Requests the v4 media type; the account login below requests v3.
        addSubscription(ApiManager.getVp2Api()
                .getTokenByThirdV2(parameters, "application/vnd.torvenia.v4+json")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoginSubscriber<Response<LoginV2ThirdToken>>() {
                    @Override
                    public void onSuccess(Response<LoginV2ThirdToken> loginV2ThirdTokenResponse, int what) {
                        handleTokenResponse(loginV2ThirdTokenResponse, what);
                    }

                    // The token and refresh token are read directly from data, and the is_register
                    // flag is passed on to handleLoginTokens. Any exception while reading the
                    // body, such as a null body, is caught and ends the handling with no callback.
                    protected void handleTokenResponse(Response<LoginV2ThirdToken> response, int what) {
                        try {
                            handleLoginTokens(response.body().getData().getToken(),response.body().getData().getRefresh_token(),response.body().getData().isIs_register());
                            if (response.body().getData().isIs_register()) {
                                AnalyticsTracker.onEvent("User_Register");
                            }
                        } catch (Exception e) {
                        } finally {

                        }
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        try {
                            // Each of the three codes leads to a dialog. The loading indicator is
                            // hidden first because the flow now waits for the user to type into
                            // the dialog.
                            if (apiError.getCode().contains("599010") ||
                                    apiError.getCode().contains("599011") ||
                                    apiError.getCode().contains("599012")) {
                                hideLoading();
                                handleLoginError(parameters,apiError,THIRD_PARTY_TYPE);
                            } else {
                                // Every other failure code goes to the screen through
                                // onAccountError, unchanged.
                                callback.onAccountError(apiError.getMessage(), apiError.getCode());
                            }
                        } catch (Exception e) {
                        } finally {

                        }
                    }
                })
        );
    }

    /**
     * Registers the os and cid with the current language and time zone. Both outcomes are ignored,
     * so nothing waits on this call.
     */
    public void bindCid(String os, String cid) {
        addSubscription(ApiManager.getYiiApi()
                .bindCID(AppApplication.language, os, cid, TimeUtils.getCurrentTimeZone())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new com.torvenia.eric.rxmethod.ModelSubscriber<BindCIDEnty>() {
                    @Override
                    public void onFailure(ApiError error) {

                    }

                    @Override
                    public void onSuccess(BindCIDEnty response) {

                    }
                })
        );
    }

    /**
     * Delegates with an empty guard code, so the request carries no guard_code key.
     */
    public void loginWithAccount(final String account, String password, String captcha, String captchaId) {
        loginWithAccountAndGuard(account, password, captcha, captchaId, "");
    }

    public void loginWithAccountAndGuard(final String account, String password, String captcha, String captchaId, String guard_code) {
        // Kept final so onFail can pass the same map to handleLoginError, and a retry can read the
        // account, password and captcha fields back out of it.
        final Map<String, String> parameters = buildAccountParams(account,password,captcha,captchaId,guard_code);
        addSubscription(ApiManager.getVp2Api()
                .loginAuthWithAccount(parameters, "application/vnd.torvenia.v3+json")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoginSubscriber<Response<LoginV2Token>>() {
                    @Override
                    public void onSuccess(Response<LoginV2Token> loginV2TokenResponse, int what) {
                        handleAccountResponse(loginV2TokenResponse, what);
                    }

                    protected void handleAccountResponse(Response<LoginV2Token> response, int what) {
                        // When is_done is true, the tokens sit in a nested token object and the
                        // call always passes is_register as false. Otherwise next_step decides
                        // what happens: "captcha" in any case leads to onCaptchaRequired with the
                        // captcha data, and any other step reports the body message with code
                        // "404".
                        if (response.body().getData().is_done()) {
                            handleLoginTokens(response.body().getData().getToken().getToken(), response.body().getData().getToken().getRefresh_token(),false);
                        } else {
                            if (response.body().getData().getNext_step().equalsIgnoreCase(CAPTCHA_STEP)) {
                                callback.onCaptchaRequired(response.body().getData().getCaptcha());
                            } else {
                                callback.onAccountError(response.body().getMessage(), "404");
                            }
                        }
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        try {
                            if (apiError.getCode().contains("599010") ||
                                    apiError.getCode().contains("599011") ||
                                    apiError.getCode().contains("599012")) {
                                hideLoading();
                                handleLoginError(parameters, apiError, ACCOUNT_TYPE);
                            } else {
                                callback.onAccountError(apiError.getMessage(), apiError.getCode());
                            }
                        } catch (Exception e) {
                        } finally {
                        }
                    }
                })
        );
    }

    /**
     * Checks for null because release sets activity to null while requests may still be running.
     */
    private void hideLoading(){
        if(null != activity){
            activity.hideLoading();
        }
    }

    /**
     * Mobile login with an optional guard code. The map is final so a guard error can rebuild this
     * call through retryLogin.
     */
    public void loginWithMobile(final String account, String code, final String tel_code, String guard_code) {
        final Map<String, String> parameters = new HashMap<>();
        parameters.put("account", account);
        parameters.put("code", code);
        parameters.put("tel_code", tel_code);
        if(!TextUtils.isEmpty(guard_code)){
            parameters.put("guard_code", guard_code);
        }
        addSubscription(ApiManager.getVp2Api()
                .loginAuthWithMobile(parameters)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoginSubscriber<Response<LoginV2Token>>() {
                    @Override
                    public void onSuccess(Response<LoginV2Token> loginV2TokenResponse, int what) {
                        handleMobileResponse(loginV2TokenResponse, what);
                    }

                    protected void handleMobileResponse(Response<LoginV2Token> response, int what) {
                        try {
                            // The registration event is checked after both branches, so it also
                            // fires when is_done is false but is_register is true.
                            if (response.body().getData().is_done()) {
                                handleLoginTokens(response.body().getData().getToken().getToken(),response.body().getData().getToken().getRefresh_token(), false);
                            } else {
                                callback.onMobileError(response.body().getMessage(), "404");
                            }
                            if (response.body().getData().isIs_register()) {
                                AnalyticsTracker.onEvent("User_Register");
                            }
                        } catch (Exception e) {
                        } finally {

                        }
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        try {
                            // Only 599010 and 599011 open a dialog here; a code with 599012 falls
                            // through to onMobileError.
                            if (apiError.getCode().contains("599010")
                                    || apiError.getCode().contains("599011")) {
                                hideLoading();
                                handleLoginError(parameters, apiError, MOBILE_TYPE);
                            } else {
                                callback.onMobileError(apiError.getMessage(), apiError.getCode());
                            }
                        } catch (Exception e) {
                        } finally {

                        }
                    }
                })
        );
    }


    /**
     * Shared success step for every login path. It stores both tokens, then sends the access token
     * inside a JwtBean to get the user's token record, and fetchUserDetail finishes the chain.
     */
    public void handleLoginTokens(String accessToken, String refreshToken, boolean is_register) {
        // The tokens are stored before the user-info request and remain stored even if that
        // request fails.
        DataManager.saveJWT(activity, accessToken);
        DataManager.saveRefreshJWT(activity, refreshToken);
        JwtBean jwt = new JwtBean();
        jwt.setJwt(accessToken);
        addSubscription(ApiManager.getGlobalApi()
                .getSignUpV2UserInfo(jwt)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new com.torvenia.eric.rxmethod.ModelSubscriber<UserOldToken>() {
                    @Override
                    public void onSuccess(UserOldToken response) {
                        // The registration flag is copied onto the response body, so the receiver
                        // of onUserReady can tell a new account from a returning one.
                        response.getBody().setRegisted(is_register);
                        fetchUserDetail(response);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // The failure goes to onAccountError even when the login came from a
                        // mobile path.
                        callback.onAccountError(error.getMessage(), error.getCode());
                    }
                })
        );
    }

    /**
     * The keys here must match the ones retryLogin and retryWithoutGuard read back for
     * ACCOUNT_TYPE. guard_code is added only when it is not empty.
     */
    private Map<String, String> buildAccountParams(final String account, String password, String captcha, String captchaId, String guard_code) {
        final Map<String, String> parameters = new HashMap<>();
        parameters.put("account", account);
        parameters.put("password", password);
        parameters.put("captcha", captcha);
        parameters.put("captcha_id", captchaId);
        if(!TextUtils.isEmpty(guard_code)){
            parameters.put("guard_code", guard_code);
        }
        return parameters;
    }

    /**
     * The second argument is stored under oauth_raw_data, the key that the retry methods read for
     * THIRD_PARTY_TYPE.
     */
    private Map<String, String> buildThirdPartyParams(String login_type, String auth_code, String guard_code) {
        final Map<String, String> parameters = new HashMap<>();
        parameters.put("login_type", login_type);
        if(!TextUtils.isEmpty(guard_code)){
            parameters.put("guard_code", guard_code);
        }
        parameters.put("oauth_raw_data", auth_code);
        return parameters;
    }

    /**
     * Maps a guard error to a dialog. A code containing 599010 opens the token dialog with
     * extraTwo as its web-page title. For 599011 and 599012 the verify dialog opens with isPhone
     * false and true respectively. For example, "599012" shows the mobile wording, and extraOne
     * fills the account line in every case.
     */
    private void handleLoginError(Map<String, String> params,ApiError apiError,int type) {
        if (apiError.getCode().contains("599010")) {
            showTokenDialog(activity,params,apiError.getExtraOne(),type,apiError.getExtraTwo());
        } else if (apiError.getCode().contains("599011")) {
            showVerifyDialog(activity,params,apiError.getExtraOne(), type,false);
        } else if (apiError.getCode().contains("599012")) {
            showVerifyDialog(activity,params,apiError.getExtraOne(),type,true);
        }
    }

    /**
     * Shows loading again, since it was hidden when the dialog opened, and repeats the original
     * login with the typed code as guard_code. Each retry is a new subscription, and a new guard
     * error returns to handleLoginError.
     */
    private void retryLogin(Map<String, String> params,int type, String guard_code){
        if(type == ACCOUNT_TYPE){
            showLoading();
            loginWithAccountAndGuard(params.get("account"),params.get("password"),params.get("captcha"),params.get("captcha_id"),guard_code);
        }else if(type == MOBILE_TYPE){
            showLoading();
            loginWithMobile(params.get("account"),params.get("code"),params.get("tel_code"),guard_code);
        }else if(type == THIRD_PARTY_TYPE){
            showLoading();
            loginWithThirdParty(params.get("login_type"), params.get("oauth_raw_data"), guard_code);
        }else{
            // Uses activity directly, so this branch expects release not to have run yet.
            ToastUtils.showLaunchToast(
                    activity,
                    activity.getString(R.string.toast_code_authentication_failed));
        }
    }

    private void showLoading() {
        if (null != activity) {
            activity.showLoading();
        }
    }

    /**
     * The resend path repeats the login with an empty guard code and no loading indicator. If the
     * server answers with 599011 or 599012 again, showVerifyDialog finds its dialog still open and
     * only restarts the countdown.
     */
    private void retryWithoutGuard(Map<String, String> params,int type){
        if(type == ACCOUNT_TYPE){
            loginWithAccountAndGuard(params.get("account"),params.get("password"),params.get("captcha"),params.get("captcha_id"),"");
        }else if(type == MOBILE_TYPE){
            loginWithMobile(params.get("account"),params.get("code"), params.get("tel_code"),"");
        }else if(type == THIRD_PARTY_TYPE){
            loginWithThirdParty(params.get("login_type"), params.get("oauth_raw_data"),"");
        }
    }


    /**
     * Builds the token-check dialog from dialog_security_token. The account text comes from the
     * error's extraOne, and the title is kept for the web page behind the remove link.
     */
    public void showTokenDialog(final Context context, final Map<String, String> params, String account, final int type, String title) {

        LoginGIOUtils.statisticsLoginCheckDialogWithType("令牌");
        // An open dialog is reused; the countdown it starts only changes the verify dialog's
        // button, because this dialog hides its send button.
        if (tokenDialog != null && tokenDialog.isShowing()) {
            startCountDown();
            return;
        }

        View messageView = LayoutInflater.from(context).inflate(R.layout.dialog_security_token, null);
        TextView contentTv = (TextView) messageView.findViewById(R.id.content);
        EditText codeEt = (EditText) messageView.findViewById(R.id.code_et);
        TextView sendCodeBtn = (TextView) messageView.findViewById(R.id.code_btn);
        TextView compareBtn = (TextView) messageView.findViewById(R.id.compareBtn);
        TextView cancelBtn = (TextView) messageView.findViewById(R.id.cancelBtn);
        TextView tvTips = (TextView) messageView.findViewById(R.id.security_check_tips_tv);
        LinearLayout ll_token_remove = (LinearLayout)messageView.findViewById(R.id.guardTokenLl);
        // The token-removal row is shown only in the token dialog; the verify dialog leaves it as
        // the layout defines it.
        ll_token_remove.setVisibility(View.VISIBLE);
        TextView tv_remove = (TextView)messageView.findViewById(R.id.tokenRemoveTv);
        tvTips.setText(Html.fromHtml(context.getString(R.string.token_bind_check_tips)));

        contentTv.setText(String.format(context.getString(R.string.security_dialog_account_head_token), account));
        codeEt.setHint(context.getString(R.string.security_dialog_vercode_hint_token));
        codeEt.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        sendCodeBtn.setVisibility(View.GONE);
        tokenDialog = new VPUnityDialog.Builder(context).customView(messageView).show();
        // Neither a tap outside nor the back key closes the dialog. Only the cancel button, the
        // remove link or a successful login close it.
        tokenDialog.setCanceledOnTouchOutside(false);
        tokenDialog.setCancelable(false);
        TextView titleView = (TextView) messageView.findViewById(R.id.title);
        titleView.setText(context.getString(R.string.token_title_token_check));

        TextView tvContactCustomer = (TextView) messageView.findViewById(R.id.contact_customer);
        tvContactCustomer.setText(Html.fromHtml(context.getString(R.string.token_contact_customer)));
        tvContactCustomer.setOnClickListener(v -> {
            LiveChatH5Activity.start(context,H5URLUtils.formatLiveChatUrl(context));
            LoginGIOUtils.statisticsLoginCallServiceWithType("令牌");
        });
        // An empty code shows a toast and sends nothing. Otherwise the login is retried and the
        // dialog stays open until fetchUserDetail closes it.
        compareBtn.setOnClickListener(v -> {
            String code = codeEt.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showLaunchToast(context, context.getString(R.string.toast_error_guard_code_null_tips));
                return;
            }
            retryLogin(params, type,code);
        });
        tv_remove.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens a web page at the guard suffix URL plus the untie path with the error's
                // title, then closes the dialog.
                CommonWebActivity.start(activity, H5URLUtils.getGuardSuffixUrl() + "expert/guard/untie", false, false, title);
                tokenDialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(v -> {
            tokenDialog.dismiss();
        });
    }
    /**
     * Builds the phone or email verification dialog. isPhone picks the title, tips, account line,
     * hint and analytics label.
     */
    public void showVerifyDialog(final Context context, final Map<String, String> params, String account, final int type, boolean isPhone) {
        LoginGIOUtils.statisticsLoginCheckDialogWithType(isPhone ? "手机" : "邮箱");
        // A repeated guard error while the dialog is open only restarts the countdown.
        if (verifyDialog != null && verifyDialog.isShowing()) {
            startCountDown();
            return;
        }

        View messageView = LayoutInflater.from(context).inflate(R.layout.dialog_security_token, null);
        TextView contentTv = (TextView) messageView.findViewById(R.id.content);
        contentTv.setVisibility(View.VISIBLE);
        EditText codeEt = (EditText) messageView.findViewById(R.id.code_et);
        // Stored in the field instead of a local variable so the countdown ticks can reach this
        // dialog's button.
        sendCodeButton = (TextView) messageView.findViewById(R.id.code_btn);
        TextView compareBtn = (TextView) messageView.findViewById(R.id.compareBtn);
        TextView cancelBtn = (TextView) messageView.findViewById(R.id.cancelBtn);
        TextView tvTips = (TextView) messageView.findViewById(R.id.security_check_tips_tv);
        tvTips.setText(Html.fromHtml(isPhone ? context.getString(R.string.token_bind_check_tips_phone) : context.getString(R.string.token_bind_check_tips_email)));
        TextView tvTitle = (TextView) messageView.findViewById(R.id.title);
        TextView tvContactCustomer = (TextView) messageView.findViewById(R.id.contact_customer);
        tvTitle.setText(isPhone ? context.getString(R.string.token_title_phone_check) : context.getString(R.string.token_title_email_check));
        tvContactCustomer.setText(Html.fromHtml(context.getString(R.string.token_contact_customer)));
        tvContactCustomer.setOnClickListener(v -> {
            LiveChatH5Activity.start(context,H5URLUtils.formatLiveChatUrl(context));
            LoginGIOUtils.statisticsLoginCallServiceWithType(isPhone ? "手机" : "邮箱");
        });

        contentTv.setText(String.format(isPhone ? context.getString(R.string.security_dialog_account_head_mobile) : context.getString(R.string.security_dialog_account_head_email), account));
        codeEt.setHint(isPhone ? context.getString(R.string.security_dialog_vercode_hint_mobile) : context.getString(R.string.security_dialog_vercode_hint_email));
        verifyDialog = new VPUnityDialog.Builder(context).customView(messageView).show();
        verifyDialog.setCancelable(false);
        verifyDialog.setCanceledOnTouchOutside(false);
        // Stops the timer when the dialog closes by any route, so ticks end with the dialog.
        verifyDialog.setOnDismissListener(dialogInterface -> {
            if (null != countDownTimer) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        });
        // The countdown starts as soon as the dialog opens, so resend is locked for the first 60
        // seconds.
        startCountDown();

        // 发送验证码
        sendCodeButton.setOnClickListener(v -> {
            // Repeats the login without a guard code; see retryWithoutGuard.
            retryWithoutGuard(params, type);
        });
        // Same rule as the token dialog: an empty code shows a toast, and any other code retries
        // with it as guard_code.
        compareBtn.setOnClickListener(v -> {
            String code = codeEt.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showLaunchToast(context, context.getString(R.string.toast_error_code_null_tips));
                return;
            }
           retryLogin(params, type,code);
        });
        cancelBtn.setOnClickListener(v -> {
            verifyDialog.dismiss();
        });
    }


    /**
     * Each call creates and starts a new timer of 60000 ms that ticks every 1000 ms and stores it
     * in countDownTimer. A tick with 45000 ms left shows "45" followed by the time-tips suffix and
     * keeps the button disabled and grey.
     */
    public void startCountDown() {
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                if(null != verifyDialog && verifyDialog.isShowing() && null != sendCodeButton){
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setTextColor(ContextCompat.getColor(AppApplication.getAppContext(), R.color.color_a0a0a0));
                    sendCodeButton.setText((millisUntilFinished / 1000) + activity.getResources().getString(R.string.launch_v2_mobile_vercode_time_tips));
                }else{
                    if(null != countDownTimer){
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                }
            }

            public void onFinish() {
                // On finish the button is enabled again and its color and send label come back,
                // but only while the verify dialog is still showing.
                if(null != verifyDialog && verifyDialog.isShowing() && null != sendCodeButton) {
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setTextColor(ContextCompat.getColor(AppApplication.getAppContext(), R.color.color_3c3c3c));
                    sendCodeButton.setText(activity.getResources().getString(R.string.launch_v2_mobile_vercode_btn));
                }
                // The field is cleared whether or not the button was reset, so release and the
                // dismiss listener find nothing to cancel.
                countDownTimer = null;
            }

        }.start();
    }

    /**
     * Shared by startCountDown, the verify dialog's dismiss listener, the tick handler and
     * release.
     */
    private CountDownTimer countDownTimer;

    /**
     * Mobile login with no guard code. The countryCode argument is stored under the "code" key,
     * like the code in loginWithMobile.
     */
    public void loginWithMobileCode(final String mobile, String countryCode, final String tel_code) {
        final Map<String, String> parameters = new HashMap<>();
        parameters.put("account", mobile);
        parameters.put("code", countryCode);
        parameters.put("tel_code", tel_code);
        addSubscription(ApiManager.getVp2Api()
                .loginAuthWithMobile(parameters)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoginSubscriber<Response<LoginV2Token>>() {
                    @Override
                    public void onSuccess(Response<LoginV2Token> loginV2TokenResponse, int what) {
                        handleMobileCodeResponse(loginV2TokenResponse, what);
                    }

                    protected void handleMobileCodeResponse(Response<LoginV2Token> response, int what) {
                        // A null response, body or data reports the unknown-error string with code
                        // "404" instead of throwing.
                        if (null != response && null != response.body() && null != response.body().getData()) {
                            // Also requires a token object, so is_done with a null token takes the
                            // error branch.
                            if (response.body().getData().is_done() && (null != response.body().getData().getToken())) {
                                handleLoginTokens(response.body().getData().getToken().getToken(), response.body().getData().getToken().getRefresh_token(), false);
                            } else {
                                callback.onMobileError(response.body().getMessage(), "404");
                            }
                            if (response.body().getData().isIs_register()) {
                                AnalyticsTracker.onEvent("User_Register");
                            }
                        }else{
                            callback.onMobileError(AppApplication.getInstance().getString(R.string.vp_unknown_error), "404");
                        }
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        // Retries from this error use MOBILE_TYPE, so retryLogin calls
                        // loginWithMobile, not this method, with the saved account, code and
                        // tel_code.
                        if (apiError.getCode().contains("599010") ||
                                apiError.getCode().contains("599011")) {
                            hideLoading();
                            handleLoginError(parameters, apiError, MOBILE_TYPE);
                        } else {
                            callback.onMobileError(apiError.getMessage(), apiError.getCode());
                        }
                    }
                })
        );
    }

    /**
     * Last step of a login. It loads the user detail, saves the info when present, and closes the
     * dialogs before telling the screen that the user is ready.
     */
    public void fetchUserDetail(UserOldToken token) {
        addSubscription(ApiManager.getVp2Api()
                .updateUserDetail()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<BaseDataBean<BaseInfoBean<UserDetailBean>>>>() {
                    @Override
                    public void onSuccess(Response<BaseDataBean<BaseInfoBean<UserDetailBean>>> response, int requestCode) {
                        handleUserDetailResponse(response, requestCode);
                    }

                    protected void handleUserDetailResponse(Response<BaseDataBean<BaseInfoBean<UserDetailBean>>> response, int requestCode) {
                        Logger.d("TAG","--------------更新用户详细信息------------");
                        // Details are saved only when both data and info are present. The dialogs
                        // are closed and onUserReady is called either way.
                        if (response.body().getData() != null && response.body().getData().getInfo() != null) {
                            DataManager.saveUserDetailInfo(activity, response.body().getData().getInfo());
                        }
                        // The dialogs are nulled after they close, so a later guard error builds a
                        // new dialog instead of reusing this one.
                        if (null != tokenDialog && tokenDialog.isShowing()) {
                            tokenDialog.dismiss();
                            tokenDialog = null;
                        }
                        if (null != verifyDialog && verifyDialog.isShowing()) {
                            verifyDialog.dismiss();
                            verifyDialog = null;
                        }
                        callback.onUserReady(token);
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        // A detail failure is reported through onAccountError, and the tokens
                        // saved earlier stay in place.
                        callback.onAccountError(apiError.getMessage(), apiError.getCode());
                    }
                })
        );
    }

    /**
     * Implemented by the login screen; every call arrives on the main thread from the Rx
     * subscribers above.
     */
    public interface PresenterCallback {
        void onCaptchaRequired(LoginV2Token.DataEntity.CaptchaEntity captcha);

        void onUserReady(UserOldToken token);

        void onAccountError(String msg, String code);

        void onMobileError(String message, String code);
    }

}
