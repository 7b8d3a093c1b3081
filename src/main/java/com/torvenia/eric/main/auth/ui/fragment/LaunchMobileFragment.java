/*
 * Runs the mobile-number login page. It restores the last area code and number, and requests a
 * verification code through MobileVerifyPresenter, sometimes after a captcha step. It also tells
 * the host activity whether login can be enabled. Input moves from the bound views into fields
 * such as username and captchaTicket, then into presenter calls. The presenter answers through the
 * MobileVerifyView callbacks, which update the views. The area code lives only as the text of
 * tvTelCode, so getTelCode reads it back from there.
 */
package com.torvenia.eric.main.auth.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.captchasdk.TCaptchaDialog;
import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.common.constant.ServerUrls;
import com.torvenia.eric.main.auth.bean.AreaInfoBean;
import com.torvenia.eric.main.auth.presenter.MobileVerifyPresenter;
import com.torvenia.eric.main.auth.ui.activity.ChooseStationActivity;
import com.torvenia.eric.main.auth.ui.activity.LaunchActivity;
import com.torvenia.eric.main.base.fragment.BaseFragment;
import com.torvenia.eric.utils.Logger;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

public class LaunchMobileFragment extends BaseFragment implements View.OnClickListener, MobileVerifyPresenter.MobileVerifyView {
    @BindView(R.id.login_username)
    EditText loginUsername;
    @BindView(R.id.login_ver_code)
    EditText loginVerCode;
    @BindView(R.id.line_above_auth)
    View lineAboveAuth;
    @BindView(R.id.auth_layout)
    View authLayout;
    @BindView(R.id.login_auth_code)
    EditText loginAuthCode;
    @BindView(R.id.auth_code_img)
    ImageView authCodeImg;
    @BindView(R.id.rl_clear_account)
    RelativeLayout rlClearAccount;
    @BindView(R.id.btn_ver_code_tx)
    TextView btnVerCode;

    @BindView(R.id.fl_area_code)
    FrameLayout flAreaCode;
    @BindView(R.id.tv_area_code)
    TextView tvTelCode;

    /**
     * Holds the running resend countdown; it is null after the countdown finishes or the view is
     * destroyed.
     */
    private CountDownTimer countDownTimer;
    private MobileVerifyPresenter presenter;
    private String username = "";
    private String verCode = "";
    private String authCode = "";
    /**
     * Holds the auth_code value from the last image-captcha refresh and is sent with
     * requestMobileCode; it is cleared when the number changes while the image captcha is shown.
     */
    private String captchaTicket = "";
    private String imageToken = "";
    /**
     * activity and listener are both cast from the same host in onAttach, so the host must be a
     * LaunchActivity that also implements LoginEnableListener.
     */
    private LaunchActivity activity;
    private LoginEnableListener listener;
    /**
     * Holds the area data from the last non-null showAreas call; it stays null until then, and
     * onClick and onActivityResult check for that.
     */
    private AreaInfoBean areaInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_launch_mobile;
    }

    @Override
    protected void initData() {
        presenter = new MobileVerifyPresenter(this);
        addPresenter(presenter);

        // 1. 读取手机区号逻辑
        String savedCode = SPUtils.getString("current_area_tel_code");
        if (!TextUtils.isEmpty(savedCode)) {
            tvTelCode.setText(savedCode);
        }

        // 点击事件
        flAreaCode.setOnClickListener(this);

        authCodeImg.setOnClickListener(this);

        rlClearAccount.setOnClickListener(this);

        btnVerCode.setOnClickListener(this);

        // These watchers are attached before the saved number is restored, so the setText below
        // already runs updateLoginButton; the captcha-hiding watcher added after it does not see
        // that restore.
        bindTextWatchers();

        String lastUserName = SPUtils.getString("LoginUserNameMobile", "");
        if (!TextUtils.isEmpty(lastUserName)) {
            loginUsername.setText(lastUserName);
            // Puts the cursor after the restored number.
            loginUsername.setSelection(lastUserName.length());
        }
        loginUsername.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = loginUsername.getText().toString().trim();
                // username holds the number read at the last button tap or getUsername call, so a
                // change is measured against the number the current image captcha was requested
                // for.
                if (!username.equals(temp)) {
                    //当账号发生变化的时候，如果图形验证码正在展示，则清除已存的验证码标识，并且不再展示
                    if (authLayout.getVisibility() == View.VISIBLE) {
                        lineAboveAuth.setVisibility(View.GONE);
                        authLayout.setVisibility(View.GONE);
                        captchaTicket = "";
                        if (activity != null) {
                            // Passes 2 when the captcha row is hidden, against the 3 that
                            // showAuthCode passes when it shows the row.
                            activity.adjustViewPagerHeight(2);
                        }
                    }
                }
                // Unlike updateClearButton, this shows the clear button for any non-empty text,
                // whatever the focus.
                if (TextUtils.isEmpty(loginUsername.getText())) {
                    rlClearAccount.setVisibility(View.GONE);
                } else {
                    rlClearAccount.setVisibility(View.VISIBLE);
                }
            }
        });

        // Focus changes re-run the visibility rule, so the clear button hides when the field loses
        // focus.
        loginUsername.setOnFocusChangeListener((v, hasFocus) -> updateClearButton(v, hasFocus));

        presenter.loadAreaInfo();

    }
    /**
     * 针对 view 获取和失去焦点后的对应操作
     */
    private void updateClearButton(View v, boolean hasFocus) {
        // 显示逻辑：有内容且有焦点才显示；其他情况（无内容或无焦点）一律隐藏
        if (!TextUtils.isEmpty(loginUsername.getText()) && hasFocus) {
            rlClearAccount.setVisibility(View.VISIBLE);
        } else {
            rlClearAccount.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_area_code:
                // Passes the loaded country and code as the preselection once area data is
                // available.
                if (areaInfo != null) {
                    ChooseStationActivity.start(getActivity(), areaInfo.getCountry(), areaInfo.getIntl_tel_code());
                } else {
                    // 接口未返回地区信息时不传默认值
                    ChooseStationActivity.start(getActivity(), null, null);
                }
                break;
            case R.id.rl_clear_account:
                loginUsername.setText("");
                break;
            case R.id.auth_code_img:
                //获取用户填写的手机号码
                username = loginUsername.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.showLaunchToast(getContext(), getString(R.string.toast_username_null_tips));
                } else {
                    //调用接口更新验证码
                    presenter.refreshCaptcha(username);
                }
                break;

            // There are three outcomes. An empty number only shows a toast. When the image-captcha
            // row is visible, its typed code is required and sent with captchaTicket. Otherwise
            // the captcha dialog runs if the switch is on, and without it the code is requested
            // with an empty ticket and code.
            case R.id.btn_ver_code_tx:
                AnalyticsTracker.onEvent("APP_YH_YHDLYM_DJHQYZM");
                //获取用户填写的手机号码
                username = loginUsername.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.showLaunchToast(getContext(), getString(R.string.toast_username_null_tips));
                } else if (authLayout.getVisibility() == View.VISIBLE) {
                    authCode = loginAuthCode.getText().toString();
                    //用户没有输入验证码的提示
                    if (TextUtils.isEmpty(authCode)) {
                        ToastUtils.showLaunchToast(getContext(), getString(R.string.launch_v2_image_vercode_toast));
                    } else {
                        //调用接口发送手机验证码
                        presenter.requestMobileCode(username, getTelCode(), captchaTicket, authCode);
                    }
                } else {
                    // The switch defaults to true, so the dialog is used unless the stored flag is
                    // false.
                    boolean tengxunAuthSwitch = SPUtils.getBoolean("tecent_captcha_switch", true);
                    if (tengxunAuthSwitch) {
                        String langConfig = null;
                        try {
                            JSONObject config = new JSONObject();
                            // Sets the dialog language to "zh-cn" in production builds and "en"
                            // otherwise; the JSON is URL-encoded before it is handed to the
                            // dialog.
                            config.put("forceLang", AppApplication.isProduction() ? "zh-cn" : "en");
                            langConfig = URLEncoder.encode(config.toString(), "utf-8");
                        } catch (Exception e) {
                        }
                        // If building the config throws, langConfig stays null and the dialog is
                        // still shown with it. The dialog's result goes to handleCaptchaResult,
                        // not straight to a code request.
                        final TCaptchaDialog dialog =
                                new TCaptchaDialog(getContext(), "YOUR_TCAPTCHA_APP_ID", json -> {
                                    handleCaptchaResult(json);
                                }, langConfig);
                        dialog.show();
                    } else {// 没有腾讯人机验证
                        //调用接口发送手机验证码
                        presenter.requestMobileCode(username, getTelCode(), "", "");
                    }
                }
                break;

        }
    }

    /**
     * A ret of 0 sends the ticket and randstr, with the number read at tap time and the area code,
     * for validation. A ret of -1001 shows the failure toast, and any other ret is ignored without
     * feedback. A missing key or a non-integer ret throws and lands in the catch, which shows the
     * same toast.
     */
    private void handleCaptchaResult(JSONObject json) {
        Logger.d("LaunchMobileFragment", "TCaptchaDialog callback json: " + json);
        try {
            int ret = json.getInt("ret");
            if (ret == 0) {
                // 人机验证成功，提交验证票据
                String ticket = json.getString("ticket");
                String randstr = json.getString("randstr");
                presenter.validateTencentTicket(username, getTelCode(), ticket, randstr);
            } else if (ret == -1001) {
                ToastUtils.showToast(getContext(), getString(R.string.launch_v2_mobile_vercode_fail_toast));
            }
        } catch (Exception e) {
            ToastUtils.showToast(getContext(), getString(R.string.launch_v2_mobile_vercode_fail_toast));
            e.printStackTrace();
        }
    }

    @Override
    public void showAreas(AreaInfoBean areaInfoBean) {
        // A null bean leaves both the label and areaInfo unchanged.
        if (areaInfoBean != null) {
            this.areaInfo = areaInfoBean;
            // Adds a leading "+" so one string can be both shown and saved; an intl_tel_code of
            // "44" makes the label read "+44".
            String finalCode = "+" + areaInfoBean.getIntl_tel_code();
            tvTelCode.setText(finalCode);
            // Saved so initData can show it on the next launch before the area request returns.
            SPUtils.put("current_area_tel_code", finalCode);
        }
    }

    @Override
    public void onAreaError() {
        // Falls back to the default code resource; areaInfo keeps whatever it held.
        tvTelCode.setText(R.string.default_tel_code);
    }

    public String getTelCode() {
        String temp = tvTelCode.getText().toString();
        // Removes every "+" from the label, so "+44" gives "44"; the presenter receives the bare
        // digits.
        return temp.replace("+", "");
    }

    public String getUsername() {
        // Trims the text and also updates the username field that the number-change watcher
        // compares against.
        username = loginUsername.getText().toString().trim();
        return username;
    }

    public String getVerCode() {
        verCode = loginVerCode.getText().toString();
        return verCode;
    }

    public String getAuthCode() {
        authCode = loginAuthCode.getText().toString();
        return authCode;
    }

    //更新图形验证码
    public void showAuthCode(String token, String auth_code) {
        //存储图形验证码的验证码code 和 token
        captchaTicket = auth_code;
        imageToken = token;

        // Once this row is visible, the next code request takes the path that requires the typed
        // image code.
        authLayout.setVisibility(View.VISIBLE);
        lineAboveAuth.setVisibility(View.VISIBLE);
        loadAuthImage(token);
        if (activity != null) {
            activity.adjustViewPagerHeight(3);
        }
    }

    /**
     * 加载图形验证码图像
     *
     * @param token
     */
    private void loadAuthImage(String token) {
        // The image URL is the API base URL with the token appended directly, without a separator.
        String url = ServerUrls.getApiBaseUrl() + token;
        // Both Glide caches are skipped, so each refresh downloads a new image instead of reusing
        // a cached one for the same URL.
        Glide.with(getContext()).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(authCodeImg);
    }


    @Override
    public void onCaptchaRefreshed(String auth_code, String token) {
        // The callback delivers (auth_code, token) but showAuthCode takes (token, auth_code), so
        // the order is swapped here.
        this.showAuthCode(token, auth_code);
    }

    @Override
    public void onVerifySuccess() {
        //获取手机验证码成功的提示
        ToastUtils.showLaunchToast(getContext(), getString(R.string.toast_code_sent_success));
        //先将验证码输入框获取焦点,方便用户输入
        loginVerCode.requestFocus();
        //开始倒计时
        startCountdown();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showLaunchToast(getContext(), msg);
    }

    /**
     * 开始倒计时
     */
    public void startCountdown() {
        // Runs for sixty seconds with one-second ticks and shows whole seconds left; for example,
        // 59000 ms gives 59 in the resend text, and the button stays disabled until onFinish.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Skips any tick that arrives after the view fields were cleared on unbind.
                if (btnVerCode == null) return;
                btnVerCode.setEnabled(false);
                String message = String.format(getString(R.string.launch_v2_mobile_vercode_regain_count_btn),
                        millisUntilFinished / 1000);
                btnVerCode.setText(message);
            }

            @Override
            public void onFinish() {
                if (btnVerCode == null) return;
                btnVerCode.setEnabled(true);
                btnVerCode.setText(R.string.launch_v2_mobile_vercode_regain_btn);
                // Clearing the field tells onDestroyView there is nothing left to cancel.
                countDownTimer = null;
            }
        }.start();
    }

    /**
     * Both the number field and the code field re-evaluate the login button on every edit.
     */
    private void bindTextWatchers() {
        // 用户名和验证码输入框变化时更新登录按钮状态
        loginUsername.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });
        loginVerCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });
    }

    /**
     * 通过判断用户名和验证码是否输入，判断是否使登录按钮可点击
     */
    public void updateLoginButton() {
        //用户名和验证码都有输入了，才可以点击登录
        if (loginUsername.getText().length() > 0 && loginVerCode.getText().length() > 0) {
            // The lengths are checked untrimmed, so whitespace alone counts as input; the listener
            // comes from onAttach.
            listener.setLoginEnabled(true);
        } else {
            listener.setLoginEnabled(false);
        }
    }

    /**
     * A no-op TextWatcher, so the watchers above override only afterTextChanged.
     */
    class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // A host that is not both a LaunchActivity and a LoginEnableListener fails here with a
        // ClassCastException.
        activity = (LaunchActivity) context;
        listener = (LoginEnableListener) context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the area-chooser result is handled; any other request or result code goes only to
        // the superclass.
        if (requestCode == ChooseStationActivity.CODE_TO_CHOOSE && resultCode == ChooseStationActivity.CODE_CHOOSE_FINISH) {
            if (data != null) {
                // The "+" prefix is added to match the format from showAreas. The chosen code only
                // changes the label that getTelCode reads and is not saved for the next launch.
                String telCode = data.getStringExtra("arg_param_str");
                if (!TextUtils.isEmpty(telCode)) {
                    // 更新当前界面显示
                    tvTelCode.setText("+" + telCode);
                } else {
                    // 如果没带回数据，使用默认的 areaInfo
                    if (areaInfo != null) {
                        tvTelCode.setText("+" + areaInfo.getIntl_tel_code());
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling here, before super releases the view, stops further ticks from touching the
        // button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * Implemented by the host activity, which updateLoginButton calls to turn its login button on
     * or off.
     */
    public interface LoginEnableListener {
        void setLoginEnabled(boolean enable);
    }
}
