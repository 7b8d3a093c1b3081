/*
 * Runs password reset and third-party login requests and forwards each result to a
 * MarketTradeCallback view on the main thread. Reset and send-code replies carry a step object.
 * When the step is done, the view is told. When the next step is a captcha, its id and image URL
 * are passed up. Any other step is reported as a failure. A third-party login that fails with one
 * of three error codes opens a token, email or phone verification dialog, and the dialog's confirm
 * button re-runs loginWithThird with the typed code as guard_code. A successful login saves the
 * JWT, then fetches user info and passes it to onOldTokenResult. The code dialog, its resend
 * button and the countdown timer are fields shared between showCodeDialog and startCountdown, so
 * the button is only updated while codeDialog is showing.
 */
package com.torvenia.eric.main.mine.presenter;

import android.content.Context;
import android.content.DialogInterface;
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

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.rxmethod.ModelSubscriber;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.market.callback.MarketTradeCallback;
import com.torvenia.eric.main.menu.LiveChatH5Activity;
import com.torvenia.eric.main.mine.bean.CaptchaRefresh;
import com.torvenia.eric.main.mine.bean.JwtBean;
import com.torvenia.eric.main.mine.bean.LoginV2ThirdToken;
import com.torvenia.eric.main.mine.bean.LoginV2Token;
import com.torvenia.eric.main.mine.bean.UserOldToken;
import com.torvenia.eric.main.web.CommonWebActivity;
import com.torvenia.eric.main.widget.dialog.VPUnityDialog;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.network.newProtocol.LoginSubscriber;
import com.torvenia.eric.utils.DataManager;
import com.torvenia.eric.utils.Logger;
import com.torvenia.eric.utils.LoginGIOUtils;
import com.torvenia.eric.utils.toast.ToastUtils;
import com.torvenia.eric.utils.token.H5URLUtils;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Response;

public class AccountVerifyPresenter extends BasePresenter  {
    /**
     * 获取验证码的类型
     */
    public static final String CAPTCHA_TYPE = "captcha";
    /**
     * 重置密码的类型
     */
    public static final String RESET_TYPE = "reset";

    /** 验证码*/
    private VPUnityDialog codeDialog = null;
    /** 令牌*/
    private VPUnityDialog tokenDialog = null;

    /**
     * Resend button of the most recent code dialog. showCodeDialog reassigns it for every new
     * dialog, and the countdown callbacks read it.
     */
    private TextView codeButton = null;
    /** 倒计时*/
    private CountDownTimer countdownTimer;

    /**
     * Receives every request outcome. It is set to null by destroy.
     */
    private MarketTradeCallback verifyView;

    /**
     * Hosts the loading indicator and supplies strings and the context for the token dialog.
     * Unlike verifyView, destroy does not clear it.
     */
    private BaseActivity activity;

    public AccountVerifyPresenter(MarketTradeCallback view, BaseActivity activity) {
        this.verifyView = view;
        this.activity = activity;
    }

    /**
     * Only the view reference is released after the base teardown. The dialogs, the activity and
     * any running countdown are left as they are.
     */
    @Override
    public void destroy() {
        super.destroy();
        verifyView = null;
    }

    /**
     * 重设密码
     *
     * */
    public void resetPassword(final String phone, String password, String code) {
        // The body is the account/password/code map and the second argument is the v3 vendor media
        // type string. The request runs on the IO scheduler and its callbacks run on the main
        // thread.
        addSubscription(ApiManager.getVp2Api().resetPasswordV2(buildResetPasswordParams(phone, password, code), "application/vnd.torvenia.v3+json")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<LoginV2Token>>() {
                    @Override
                    public void onSuccess(Response<LoginV2Token> response, int code) {
                        // is_done marks the reset as finished. Otherwise next_step names what the
                        // server still wants, and only the captcha step is passed back for another
                        // attempt.
                        if (response.body().getData().is_done()){
                            verifyView.onPasswordReset();
                        } else {
                            // equalsIgnoreCase also lets "Captcha" or "CAPTCHA" match. Any other
                            // step takes its failure text from the captcha object's message.
                            if (response.body().getData().getNext_step().equalsIgnoreCase(CAPTCHA_TYPE)) {
                                verifyView.showCaptcha(response.body().getData().getCaptcha().getCaptcha_id(), response.body().getData().getCaptcha().getCaptcha_url());
                            } else {
                                verifyView.onRequestFailed(response.body().getData().getCaptcha().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        // API and network errors reach the view as a failure message and are also
                        // logged.
                        verifyView.onRequestFailed(apiError.getMessage());
                        Logger.d("TAG", "errBundle : " + apiError.getMessage());
                    }
                }));
    }

    /**
     *
     * 发送重置密码的短信验证码
     *
     * */
    public void sendResetCode(String account, String captcha, String captchaId) {
        // The branching matches resetPassword, but a finished step calls onCodeSent and failures go
        // to showMessage instead of onRequestFailed.
        addSubscription(ApiManager.getVp2Api().sentResetCodeV2(buildSendCodeParams(account, captcha, captchaId), "application/vnd.torvenia.v3+json")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<LoginV2Token>>() {
                    @Override
                    public void onSuccess(Response<LoginV2Token> response, int code) {
                        // A finished step here calls onCodeSent. The view does not receive the
                        // step data.
                        if (response.body().getData().is_done()) {
                            verifyView.onCodeSent();
                        } else {
                            if (response.body().getData().getNext_step().equalsIgnoreCase(CAPTCHA_TYPE)) {
                                verifyView.showCaptcha(response.body().getData().getCaptcha().getCaptcha_id(), response.body().getData().getCaptcha().getCaptcha_url());
                            } else {
                                // A step other than captcha still goes to onRequestFailed. Only
                                // onFail uses showMessage.
                                verifyView.onRequestFailed(response.body().getData().getCaptcha().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        verifyView.showMessage(apiError.getMessage());
                        Logger.d("TAG", "errBundle : " + apiError.getMessage());
                    }
                }));
    }

    /**
     *
     * 刷新验证码输入框
     * */
    public void refreshCaptcha(String account) {
        // The refreshed captcha id and URL are passed to onCaptchaRefreshed. On failure the view gets no
        // callback at all; the error is only logged.
        addSubscription(ApiManager.getVp2Api().refreshCaptchaImage(buildResetParams(account), "application/vnd.torvenia.v3+json")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<CaptchaRefresh>>() {
                    @Override
                    public void onSuccess(Response<CaptchaRefresh> response, int code) {
                        // The new captcha is read from data.captcha, the same place the reset
                        // replies use. The request is built by buildResetParams, so it carries
                        // type "reset".
                        verifyView.onCaptchaRefreshed(response.body().getData().getCaptcha().getCaptcha_id(),
                                response.body().getData().getCaptcha().getCaptcha_url());
                    }

                    @Override
                    public void onFail(ApiError apiError)
                    {
                        Logger.d("TAG", "errBundle : " + apiError.getMessage());
                    }
                }));
    }

    /**
     *
     * 第三方登录
     * */
    public void loginWithThird(final String loginType, final String oauthRawData, String guardCode) {
        // This call sends the v4 media type string, not the v3 string the reset calls use. The
        // guard code becomes a parameter only when it is non-empty.
        addSubscription(ApiManager.getVp2Api().getTokenByThirdV2(buildThirdLoginParams(loginType, oauthRawData, guardCode), "application/vnd.torvenia.v4+json")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoginSubscriber<Response<LoginV2ThirdToken>>() {
                    @Override
                    public void onSuccess(Response<LoginV2ThirdToken> response, int code) {
                        // Passes true as needCallback. onTokenLogin forwards this unchanged to
                        // onOldTokenResult.
                        onTokenLogin(response.body().getData().getToken(), true);
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        // The codes are matched with contains, so any code string holding one of
                        // these substrings is routed to a dialog. For example, "599011" opens the
                        // email dialog.
                        if (apiError.getCode().contains("599010") || apiError.getCode().contains("599011") || apiError.getCode().contains("599012"))
                        {
                            // The loading shown by loginWithCode is hidden before the dialog
                            // opens. The params are rebuilt from the same three arguments, so the
                            // dialog's confirm and resend actions repeat this exact login.
                            hideLoading();
                            handleLoginError(buildThirdLoginParams(loginType, oauthRawData, guardCode), apiError);
                        } else {
                            // Every other failure ends the login with the server message.
                            verifyView.onRequestFailed(apiError.getMessage());
                        }
                        Logger.d("TAG", "errBundle : " + apiError.getMessage());
                    }


                }));
    }



    // 登录需要二次验证时，按错误码弹出对应的验证弹窗
    private void handleLoginError(Map<String, String> params, ApiError apiError) {
        //令牌验证
        if (apiError.getCode().contains("599010")) {
            // For the token dialog, extraOne fills the account header and extraTwo becomes the
            // title of the unbind web page.
            showTokenDialog(params, apiError.getExtraOne(), apiError.getExtraTwo());
        }
        //邮箱验证
        else if (apiError.getCode().contains("599011")) {
            // The email and phone dialogs share showCodeDialog and differ only in the mobile flag.
            // extraOne is shown as the account.
            showCodeDialog(activity, params, apiError.getExtraOne(), false);
        }
        //手机验证
        else if (apiError.getCode().contains("599012")) {
            showCodeDialog(activity, params,  apiError.getExtraOne(), true);

        }

    }


    /**
     * 携带验证码重新进行第三方登录
     */
    private void loginWithCode(Map<String, String> params, String code) {
        // Loading is shown before the retry. The login's error path hides it again when another
        // verification dialog is needed.
        showLoading();
        // The typed code travels as guardCode, so buildThirdLoginParams adds it under guard_code.
        loginWithThird(params.get("login_type"), params.get("oauth_raw_data"), code);
    }

    private void showLoading() {
        // The null check lets a presenter built without an activity skip the indicator.
        if(activity!=null) {
            activity.showLoading();
        }
    }

    private void hideLoading() {
        if(activity!=null) {
            activity.hideLoading();
        }
    }

    /**
     * The token is saved before the user-info request, so it stays stored even if that request
     * fails. The same token is wrapped in a JwtBean to form the request body.
     */
    public void onTokenLogin(String token, final boolean needCallback) {
        DataManager.saveJWT(activity, token);
        JwtBean jwtBean = new JwtBean();
        jwtBean.setJwt(token);
        addSubscription(
                ApiManager.getGlobalApi()
                        .getSignUpV2UserInfo(jwtBean)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ModelSubscriber<UserOldToken>() {
                            @Override
                            public void onSuccess(UserOldToken userToken) {
                                // needCallback reaches the view unchanged. loginWithThird always
                                // passes true.
                                verifyView.onOldTokenResult(userToken, needCallback);
                            }

                            @Override
                            public void onFailure(ApiError apiError) {
                                // A failed user-info fetch is reported as a failed request, but
                                // the saved JWT is not removed.
                                verifyView.onRequestFailed(apiError.getMessage());
                            }
                        })
        );
    }


    /**
     * TreeMap keeps the keys sorted, so the map iterates as account, captcha, captcha_id, type.
     * The type is fixed to "text".
     */
    private TreeMap<String, String> buildSendCodeParams(String account, String captcha, String captchaId) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("account", account);
        params.put("captcha", captcha);
        params.put("captcha_id", captchaId);
        params.put("type", "text");
        return params;
    }

    /**
     * The type literal is the same as RESET_TYPE. Only the account varies.
     */
    private TreeMap<String, String> buildResetParams(String account) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("account", account);
        params.put("type", "reset");
        return params;
    }
    /**
     * Unlike the other builders, this one adds no type key. The keys sort as account, code,
     * password.
     */
    private TreeMap<String, String> buildResetPasswordParams(String account, String password, String code) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("account", account);
        params.put("password", password);
        params.put("code", code);
        return params;
    }

    /**
     * A null or empty code leaves guard_code out, so the first attempt and resend send only
     * login_type and oauth_raw_data. For example, code "123456" yields guard_code=123456,
     * login_type, oauth_raw_data in key order.
     */
    private TreeMap<String, String> buildThirdLoginParams(String thirdPlatform, String oauthData, String code) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("login_type", thirdPlatform);
        if (!TextUtils.isEmpty(code)) {
            params.put("guard_code", code);
        }
        params.put("oauth_raw_data", oauthData);
        return params;
    }

    /**
     * Repeats the login with an empty guard code. If it fails again with a code-dialog error,
     * handleLoginError reaches showCodeDialog, which finds its dialog already open and only
     * restarts the countdown.
     */
    private void retryThirdLogin (Map<String, String> params) {
        loginWithThird(params.get("login_type"), params.get("oauth_raw_data"), "");
    }

    /**
     * 令牌验证弹窗
     */
    public void showTokenDialog(final Map<String, String> params, String account, String title) {
        // The analytics event is recorded on every call, even when the dialog is already open.
        LoginGIOUtils.statisticsLoginCheckDialogWithType("令牌");
        // An open token dialog is reused instead of stacking a second one. A new countdown timer
        // is still started.
        if (tokenDialog != null && tokenDialog.isShowing()) {
            startCountdown();
            return;
        }
        // Uses the same layout as the code dialog. The token variant hides the resend button and
        // shows the unbind row.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_security_token, null);

        TextView tvContent = (TextView) view.findViewById(R.id.content);
        final EditText tvCode = (EditText) view.findViewById(R.id.code_et);
        TextView codeBtn = (TextView) view.findViewById(R.id.code_btn);

        TextView compare = (TextView) view.findViewById(R.id.compareBtn);
        TextView cancel = (TextView) view.findViewById(R.id.cancelBtn);

        TextView tips = view.findViewById(R.id.security_check_tips_tv);
        tips.setText(Html.fromHtml(activity.getString(R.string.token_bind_check_tips)));

        // The account from the error's extraOne fills the placeholder in the header format string.
        tvContent.setText(String.format(activity.getString(R.string.security_dialog_account_head_token), account));
        tvCode.setHint(activity.getString(R.string.security_dialog_vercode_hint_token));
        tvCode.setGravity(Gravity.CENTER);
        codeBtn.setVisibility(View.GONE);
        // Each visibility change is also reported to VdsAgent right after the real call. The same
        // pairing recurs below.
        VdsAgent.onSetViewVisibility(codeBtn, View.GONE);




        LinearLayout llToken = (LinearLayout) view.findViewById(R.id.guardTokenLl);
        llToken.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(llToken, View.VISIBLE);
        TextView tvRemoveToken = (TextView) view.findViewById(R.id.tokenRemoveTv);
        // 跳转到令牌解除页面
        tvRemoveToken.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                CommonWebActivity.start(activity,
                        H5URLUtils.getGuardSuffixUrl()+"expert/guard/untie",
                        false, false, title);
                tokenDialog.dismiss();
            }
        });

        TextView titleTv = (TextView) view.findViewById(R.id.title);
        titleTv.setText(activity.getString(R.string.token_title_token_check));
        TextView contactTv = (TextView) view.findViewById(R.id.contact_customer);
        contactTv.setText(Html.fromHtml(activity.getString(R.string.token_contact_customer)));
        contactTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                LiveChatH5Activity.start(activity, H5URLUtils.formatLiveChatUrl(activity));
                LoginGIOUtils.statisticsLoginCallServiceWithType("令牌");
            }
        });


        // The dialog is built and shown in one chain. The field is set before any click handler
        // below can read it.
        tokenDialog = new VPUnityDialog.Builder(activity)
                .customView(view)
                .show();

        // Back presses and outside taps are ignored, so this class closes the dialog only through
        // cancel or the unbind link.
        tokenDialog.setCanceledOnTouchOutside(false);
        tokenDialog.setCancelable(false);

        compare.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // An empty code is rejected with a toast and no request is sent. Otherwise the
                // login is retried with the code, and the dialog stays open.
                String code = tvCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showLaunchToast(activity, activity.getString(R.string.toast_error_code_null_tips));
                    return;
                }
                loginWithCode(params, code);
                return;
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                tokenDialog.dismiss();
            }
        });
    }


    /**
     * 手机或邮箱验证码弹窗
     */
    public void showCodeDialog(final Context context, final Map<String, String> params,
                               String account, final boolean mobile) {

        // The analytics label switches between phone and email according to the mobile flag.
        LoginGIOUtils.statisticsLoginCheckDialogWithType(
                mobile
                        ?"手机"
                        :"邮箱");
        // Calling again while the dialog is open, as after a resend, restarts the countdown
        // instead of building a new dialog.
        if (codeDialog != null && codeDialog.isShowing()) {
            startCountdown();
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_security_token, null);
        TextView tvContent = (TextView) view.findViewById(R.id.content);
        tvContent.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvContent, View.VISIBLE);
        final EditText tvCode = (EditText) view.findViewById(R.id.code_et);
        // Stored in the field so that startCountdown can disable the button and show the remaining
        // seconds.
        codeButton = (TextView) view.findViewById(R.id.code_btn);
        TextView tvChange = (TextView) view.findViewById(R.id.compareBtn);
        TextView tvCancel = (TextView) view.findViewById(R.id.cancelBtn);

        TextView tips = view.findViewById(R.id.security_check_tips_tv);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView contactTv = (TextView) view.findViewById(R.id.contact_customer);

        // mobile selects the phone or email strings for the title, tips, header and hint alike.
        title.setText(context.getString(mobile?R.string.token_title_phone_check: R.string.token_title_email_check));
        tips.setText(Html.fromHtml(context.getString(mobile?R.string.token_bind_check_tips_phone: R.string.token_bind_check_tips_email)));

        contactTv.setText(Html.fromHtml(context.getString( R.string.token_contact_customer)));
        contactTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                LiveChatH5Activity.start(context, H5URLUtils.formatLiveChatUrl(context));
                LoginGIOUtils.statisticsLoginCallServiceWithType(
                        mobile
                                ?"手机"
                                :"邮箱");
            }
        });

        tvContent.setText(String.format(context.getString(
                mobile
                        ? R.string.security_dialog_account_head_mobile
                        : R.string.security_dialog_account_head_email)
                , account));
        tvCode.setHint(context.getString(mobile
                ? R.string.security_dialog_vercode_hint_mobile
                : R.string.security_dialog_vercode_hint_email));

        codeDialog = new VPUnityDialog.Builder(context)
                .customView(view)
                .show();

        codeDialog.setCancelable(false);
        codeDialog.setCanceledOnTouchOutside(false);
        // Dismissing the dialog cancels and clears the timer, so no tick is left running for a
        // closed dialog.
        codeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
            }
        });
        // The countdown starts as soon as the dialog shows, so resend stays disabled for the first
        // 60 seconds.
        startCountdown();
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Resend repeats the login without guard_code through retryThirdLogin.
                retryThirdLogin(params);
            }
        });


        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Uses the same empty-code check as the token dialog before retrying with the
                // code.
                String code = tvCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showLaunchToast(context, context.getString(R.string.toast_error_code_null_tips));
                    return;
                }
                loginWithCode(params, code);
                return;
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                codeDialog.dismiss();
            }
        });
    }


    /**
     * 验证码发送后60秒倒计时时间
     */
    public void startCountdown() {
        // Counts down 60000 ms in 1000 ms steps. Every call assigns a new timer to the field.
        countdownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick disables the button and shows whole seconds left followed by the
                // suffix string. For example, 42999 ms left shows 42. If the code dialog is gone
                // or the button is unset, the timer in the field is cancelled instead.
                if (codeDialog != null && codeDialog.isShowing() && codeButton != null) {
                    codeButton.setEnabled(false);
                    codeButton.setTextColor(ContextCompat.getColor(AppApplication.getAppContext(), R.color.color_a0a0a0));
                    codeButton.setText(( millisUntilFinished / 1000 + activity.getResources().getString(R.string.launch_v2_mobile_vercode_time_tips)));
                } else {
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                }
            }

            @Override
            public void onFinish() {
                // When time runs out with the dialog still open, the button is re-enabled with its
                // normal colour and label.
                if (codeDialog != null && codeDialog.isShowing() && codeButton != null) {
                    codeButton.setEnabled(true);
                    codeButton.setTextColor(ContextCompat.getColor(AppApplication.getAppContext(), R.color.color_3c3c3c));
                    codeButton.setText(activity.getResources().getString(R.string.launch_v2_mobile_vercode_btn));
                }
                // Cleared in every case, so the dismiss listener finds no timer to cancel.
                countdownTimer = null;
            }
        };
        countdownTimer.start();
    }
}
