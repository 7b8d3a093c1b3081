/*
 * Drives a single screen that handles both account registration and password reset by email or
 * phone, with verification code, password and optional birthday, plus sign-in through Steam and
 * several ShareSDK social platforms. The mode and new-user flag come from the fragment arguments
 * and decide which texts, rows and links appear. Validation happens on the commit tap, and the
 * checks store the entered values in fields for the host activity. Work that needs the network is
 * not done here: every request goes to the host through AuthListener, and the host calls back into
 * startCountDown and setVerifyData. A global-layout listener detects the soft keyboard, hides the
 * logo and scrolls the commit button into view.
 */
package com.torvenia.eric.main.auth.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.bigkoo.pickerview.TimePickerView;
import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.main.MainActivity;
import com.torvenia.eric.main.auth.AgreementActivity;
import com.torvenia.eric.main.auth.ui.activity.LaunchActivity;
import com.torvenia.eric.main.auth.ui.activity.RegisterActivity;
import com.torvenia.eric.main.auth.ui.activity.ThirdSteamActivity;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.base.fragment.BaseFragment;
import com.torvenia.eric.main.web.CommonWebActivity;
import com.torvenia.eric.utils.AppUtils;
import com.torvenia.eric.utils.Logger;
import com.torvenia.eric.utils.LoginGIOUtils;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Also receives ShareSDK authorization results through PlatformActionListener, so platform
 * callbacks land in onComplete, onCancel and onError below.
 */
public class GenericAuthFragment extends BaseFragment implements PlatformActionListener{
    /**
     * Mode values are passed through newInstance. TYPE_REGISTER is 0, which is also the default
     * value of an int field, so a fragment created without arguments behaves as register mode.
     */
    public static final int TYPE_REGISTER = 0; // 登录注册
    public static final int TYPE_FORGET_PASSWORD = 1;
    /**
     * The selected state of this view serves as the policy-accepted checkbox, and it is persisted
     * across launches.
     */
    @BindView(R.id.policy_ver_tv)
    TextView mPolicyVerTv;
    @BindView(R.id.do_register)
    TextView tvRegister;
    @BindView(R.id.do_register_give_jifen)
    TextView tvJifen;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.steam)
    TextView steam;
    @BindView(R.id.steam_en)
    TextView steam_en;

    @BindView(R.id.twitter)
    TextView twitter;
    @BindView(R.id.wechat)
    TextView wechat;
    @BindView(R.id.fb)
    TextView facebook;
    @BindView(R.id.qq)
    TextView qq;
    @BindView(R.id.sina_weibo)
    TextView sinaWeibo;
    /**
     * Holds TYPE_REGISTER or TYPE_FORGET_PASSWORD, and is read by initLanguageViews,
     * initPolicyText and applyModeTexts.
     */
    private int loginType;
    @BindView(R.id.register_btn_code)
    TextView mCodeBtn;
    /**
     * Its selected state is only a visual cue kept by updateCommitState; taps are handled whether
     * or not it is selected.
     */
    @BindView(R.id.register_btn_commit)
    TextView mCommit;
    @BindView(R.id.register_edt_username)
    EditText mUsernameEdt;
    @BindView(R.id.register_edt_password)
    EditText mPasswordEdt;
    @BindView(R.id.register_edt_code)
    EditText mCodeEdt;
    @BindView(R.id.rl_first)
    RelativeLayout rlFirst;

    @BindView(R.id.register_age_edt)
    TextView mAgeEdt;
    @BindView(R.id.age_layout)
    LinearLayout mAgeLayout;

    @BindView(R.id.register_agreement_tx)
    TextView mAgreemTips;
    @BindView(R.id.agreement_hint)
    TextView mAgreementHint;
    @BindView(R.id.launch_logo)
    ImageView mLaunchLogo;

    @BindView(R.id.root_scroll_view)
    ScrollView mScrollView;

    @BindView(R.id.age_line)
    View mAgeLine;

    @BindView(R.id.password_line)
    View mPasswordLine;
    @BindView(R.id.password_layout)
    RelativeLayout mPasswordLayout;
    @BindView(R.id.ll_en)
    LinearLayout ll_en;
    @BindView(R.id.ll_zh)
    LinearLayout ll_zh;

    @BindView(R.id.iv_pwd_eye)
    ImageView ivPwdEye;//是否查看密码眼睛
    @BindView(R.id.rl_clear_account)
    RelativeLayout mClearAccount;
    private InputMethodManager inputMethodManager;
    /**
     * Set through setVerifyData by the host and passed along with the next verification-code
     * request.
     */
    private String verifyToken;
    private String ticket;
    private CountDownTimer countDownTimer;
    private String username;
    private String password;
    private String verifyCode;
    private String userName ="";
    /**
     * Set by each channel click before authorization starts, so that the asynchronous onComplete
     * reports the channel that was actually tapped.
     */
    private String loginChannel="";
    private String captcha;
    private String userId="";
    private String token;
    private String tokenSecret;
    private AuthListener authListener;

    /**
     * Tracks the last detected keyboard state, so the shown and hidden callbacks fire only on a
     * change and not on every layout pass.
     */
    private boolean keyboardShown = false; // 键盘是否显示
    private TimePickerView birthdayPicker;
    /**
     * Request codes used to tell apart the results of the login screen and the Steam screen in
     * onActivityResult.
     */
    private final int REQUEST_LOGIN = 1000;
    private final int REQUEST_STEAM = 1001;
    private String openId = "";
    private String unionId = "";
    private String nickname;
    /**
     * True when the screen is opened as part of the new-user flow. It reveals the login shortcut
     * row and switches analytics event names.
     */
    private boolean isNewUserFlow = false;
    /**
     * Compares the root view height with the ScrollView height after each layout. When the window
     * resizes for the keyboard, the ScrollView shrinks and the difference grows. For example, a
     * root of 2000px and a ScrollView of 1200px give 800px, which exceeds 100dp (300px at density
     * 3), so the keyboard counts as shown.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // 获取屏幕高度
            int screenHeight = mScrollView.getRootView().getHeight();
            // 获取ScrollView可见区域高度
            int scrollViewHeight = mScrollView.getHeight();

            // 计算键盘高度（留出一定误差）
            int heightDiff = screenHeight - scrollViewHeight;

            // 判断键盘显示状态（假设键盘高度超过100dp视为显示）
            if (heightDiff > AppUtils.dp2px(getContext(),100)) {
                if (!keyboardShown) {
                    onKeyboardShown();
                }
                keyboardShown = true;
            } else {
                if (keyboardShown) {
                    onKeyboardHidden();
                }
                keyboardShown = false;
            }
        }
    };
    /**
     * Builds the fragment with its mode and new-user flag stored in arguments. The keys here must
     * match the ones read back in initData.
     */
    public static GenericAuthFragment newInstance(int type, boolean isNewFlow) {
        Bundle args = new Bundle();
        args.putInt("arg_param_type", type);
        args.putBoolean("arg_param_boolean", isNewFlow);
        GenericAuthFragment fragment = new GenericAuthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_generic_auth;
    }

    @Override
    protected void initData() {
        // Cached for hiding the keyboard when commit is tapped.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getArguments() != null) {
            // Without arguments, loginType keeps its default of 0, which is register mode, and
            // isNewUserFlow stays false.
            loginType = getArguments().getInt("arg_param_type", TYPE_REGISTER);
            isNewUserFlow = getArguments().getBoolean("arg_param_boolean");
        }
        applyModeTexts(loginType);
        initClickListeners();
        initLanguageViews();
        initPolicyText();
        hideUnavailableChannels();
    }


    /**
     * Outside production builds, shows the ll_en block and hides ll_zh. In register mode it also
     * reveals the birthday row and builds the picker. In production it leaves the layout's own
     * visibility untouched.
     */
    private void initLanguageViews() {
        if (!AppApplication.isProduction() && loginType == TYPE_REGISTER) {
            mAgeLayout.setVisibility(View.VISIBLE);
            mAgeLine.setVisibility(View.VISIBLE);
            ll_en.setVisibility(View.VISIBLE);
            ll_zh.setVisibility(View.GONE);
            // The birthday picker is only built here, in the same branch that makes the age row
            // visible.
            showBirthdayPicker();
        } else if (!AppApplication.isProduction()) {
            ll_en.setVisibility(View.VISIBLE);
            ll_zh.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the policy line from a header followed by two tappable spans joined by a connector
     * string. Tapping the line itself toggles acceptance, while tapping a span opens the matching
     * web page. It runs only in register mode.
     */
    private void initPolicyText() {
        if (loginType != TYPE_REGISTER) {
            return;
        }
        // Restores the acceptance choice saved by togglePolicyChecked, defaulting to not accepted.
        mPolicyVerTv.setSelected(SPUtils.getBoolean("preferences_login_policy_selected", false));
        mPolicyVerTv.setVisibility(View.VISIBLE);
        // setText resets the content before the appends below, so the spans always follow the
        // header.
        mPolicyVerTv.setText(getString(R.string.launch_v2_policy_ver_txt_header));
        mPolicyVerTv.setOnClickListener(view -> togglePolicyChecked(view));

        String termsText = getString(R.string.launch_v2_policy_ver_txt_terms);
        SpannableString termsSpan = new SpannableString(termsText);
        // Each span covers the whole appended string, from 0 to its length, so the entire phrase
        // is clickable.
        termsSpan.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getContext(), R.color.white));
                // The underline is drawn only in non-production builds.
                ds.setUnderlineText(!AppApplication.isProduction());
            }

            @Override
            public void onClick(View view) {
                CommonWebActivity.start(getContext(), "https://m.portal.example/news/agreement", getString(R.string.agreement_text));
            }
        }, 0, termsSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPolicyVerTv.append(termsSpan);

        mPolicyVerTv.append(getString(R.string.launch_v2_policy_ver_txt_and));

        String agreementText = getString(R.string.launch_v2_policy_ver_txt_agreement);
        SpannableString agreementSpan = new SpannableString(agreementText);
        agreementSpan.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getContext(), R.color.white));
                ds.setUnderlineText(!AppApplication.isProduction());
            }

            @Override
            public void onClick(View view) {
                CommonWebActivity.start(getContext(), "https://m.portal.example/news/privacy", getString(R.string.policy_text));
            }
        }, 0, agreementSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPolicyVerTv.append(agreementSpan);

        // Clearing the highlight color removes the pressed background over a span.
        // LinkMovementMethod is what routes touch events to the ClickableSpans; without it the
        // spans would not respond.
        mPolicyVerTv.setHighlightColor(Color.TRANSPARENT);
        mPolicyVerTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Flips the selected state and saves the new value right away, so the choice survives leaving
     * the screen.
     */
    private void togglePolicyChecked(View view) {
        mPolicyVerTv.setSelected(!mPolicyVerTv.isSelected());
        SPUtils.put("preferences_login_policy_selected", mPolicyVerTv.isSelected());
    }

    /**
     * Attaches one shared debounced click handler to every control and dispatches on the view id.
     * It then starts keyboard detection and the text watchers.
     */
    private void initClickListeners() {
        // One map is shared by all channel clicks; each channel case overwrites Login_Channel
        // before tracking.
        Map<String, Object> param = new HashMap<>();

        NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    // Validation runs in short-circuit order: username, password, code, then
                    // policy. Only the first failing check shows its toast, and the later checks
                    // do not run, so their fields keep older values.
                    case R.id.register_btn_commit: {
                        if (getActivity() instanceof RegisterActivity) {
                            if (isNewUserFlow) {
                                AnalyticsTracker.onEvent("App_Login_Newuser_Registe_Click");
                            }else{
                                AnalyticsTracker.onEvent("APP_YH_YHZCYM_DJZC");
                            }
                        }
                        // Hides the keyboard before validating, so any toast and the following
                        // screen state are not covered by it.
                        inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(),
                                0);
                        if (checkUsername() && checkPassword() && checkVerifyCode() && checkPolicyAccepted()) {
                            // The checks above have just filled username, password and verifyCode,
                            // so the listener gets the current input.
                            authListener.onRegister(username, password, verifyCode);
                        }
                        break;
                    }
                    case R.id.register_btn_code:
                        // With an empty username, a toast is shown and no request is sent. The
                        // analytics event below is tracked in either case.
                        if (checkUsername()) {
                            authListener.onSendVerifyCode(username, verifyToken, captcha);
                        }
                        Map<String, Object> codeParam = new HashMap<>();
                        // The property depends on the username's format: a value that
                        // AppUtils.isEmail accepts is tagged as an email code, and anything else
                        // as a phone code.
                        if (AppUtils.isEmail(username)) {
                            codeParam.put("Verification_Code_Type", "邮箱验证码");
                        } else {
                            codeParam.put("Verification_Code_Type", "手机验证码");
                        }
                        AnalyticsTracker.trackWithProperties("APP_YH_YHZCYM_DJHQYZM", codeParam);
                        break;
                    case R.id.register_agreement_tx:
                        Intent agremmentIntent = new Intent(getContext(), AgreementActivity.class);
                        agremmentIntent.putExtra("AgreementType", "Agreement");
                        getContext().startActivity(agremmentIntent);
                        break;
                    // Reached only in the new-user flow, because the listener is attached to
                    // tvLogin only in that case further down.
                    case R.id.tv_login:
                        if (isNewUserFlow){
                            AnalyticsTracker.onEvent("App_Login_Newuser_Login_Click");
                        }
                        Intent loginIntent = new Intent(getContext(), LaunchActivity.class);
                        loginIntent.putExtra("arg_param_boolean", isNewUserFlow);
                        // The result comes back in onActivityResult under REQUEST_LOGIN.
                        startActivityForResult(loginIntent, REQUEST_LOGIN);
                        break;
                    // Both Steam buttons share this path. Steam signs in through its own activity
                    // instead of ShareSDK, so its result arrives in onActivityResult and not in
                    // onComplete.
                    case R.id.steam:
                    case R.id.steam_en:
                        loginChannel = "steam";
                        Intent intent = new Intent(getContext(), ThirdSteamActivity.class);
                        startActivityForResult(intent, REQUEST_STEAM);
                        LoginGIOUtils.statisticsLoginWithType("steam");
                        param.put("Login_Channel", "Steam");
                        if (isNewUserFlow){
                            AnalyticsTracker.trackWithProperties("App_Login_Newuser_Channel_Login_Click", param);
                        }else{
                            AnalyticsTracker.trackWithProperties("APP_YH_YHZCYM_DJDSFZC", param);
                        }
                        break;
                    // The social channel cases below all follow the same pattern: record the
                    // channel, start ShareSDK authorization, then log the login type and the click
                    // event.
                    case R.id.wechat:
                        loginChannel = "wechat";
                        Platform weChat = new Wechat();
                        authorizeThirdParty(weChat);
                        LoginGIOUtils.statisticsLoginWithType("wechat");
                        param.put("Login_Channel","微信");
                        if (isNewUserFlow){
                            AnalyticsTracker.trackWithProperties("App_Login_Newuser_Channel_Login_Click", param);
                        }else{
                            AnalyticsTracker.trackWithProperties("APP_YH_YHZCYM_DJDSFZC", param);
                        }
                        break;
                    case R.id.fb:
                        loginChannel = "facebook";
                        Platform facebook = new Facebook();
                        authorizeThirdParty(facebook);
                        LoginGIOUtils.statisticsLoginWithType("facebook");
                        param.put("Login_Channel","Facebook");
                        if (isNewUserFlow){
                            AnalyticsTracker.trackWithProperties("App_Login_Newuser_Channel_Login_Click", param);
                        }else{
                            AnalyticsTracker.trackWithProperties("APP_YH_YHZCYM_DJDSFZC", param);
                        }
                        break;
                    case R.id.twitter:

                        loginChannel = "twitter";
                        Platform twitter = new Twitter();
                        authorizeThirdParty(twitter);
                        LoginGIOUtils.statisticsLoginWithType("twitter");
                        param.put("Login_Channel","Twitter");
                        if (isNewUserFlow){
                            AnalyticsTracker.trackWithProperties("App_Login_Newuser_Channel_Login_Click", param);
                        }else {
                            AnalyticsTracker.trackWithProperties("APP_YH_YHZCYM_DJDSFZC", param);
                        }
                        break;
                    case R.id.qq:
                        loginChannel = "qq";
                        Platform qq = new QQ();
                        authorizeThirdParty(qq);
                        LoginGIOUtils.statisticsLoginWithType("qq");
                        param.put("Login_Channel","QQ");
                        if (isNewUserFlow){
                            AnalyticsTracker.trackWithProperties("App_Login_Newuser_Channel_Login_Click", param);
                        }else{
                            AnalyticsTracker.trackWithProperties("APP_YH_YHZCYM_DJDSFZC", param);
                        }
                        break;
                    case R.id.sina_weibo:
                        loginChannel = "weibo";
                        Platform weibo = new SinaWeibo();
                        authorizeThirdParty(weibo);
                        LoginGIOUtils.statisticsLoginWithType("weibo");
                        param.put("Login_Channel","微博");
                        if (isNewUserFlow){
                            AnalyticsTracker.trackWithProperties("App_Login_Newuser_Channel_Login_Click", param);
                        }else {
                            AnalyticsTracker.trackWithProperties("APP_YH_YHZCYM_DJDSFZC", param);
                        }
                        break;
                    case R.id.rl_clear_account:
                        mUsernameEdt.setText("");
                        break;
                    // A selected eye means the password is shown as plain text. Switching the
                    // transformation method can move the cursor, so the selection is reset to the
                    // end in both branches.
                    case R.id.iv_pwd_eye:
                        if (ivPwdEye.isSelected()){
                            ivPwdEye.setSelected(false);
                            mPasswordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            mPasswordEdt.setSelection(mPasswordEdt.getText().toString().length());
                        }else {
                            ivPwdEye.setSelected(true);
                            mPasswordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            mPasswordEdt.setSelection(mPasswordEdt.getText().toString().length());
                        }
                        break;
                    // Hides the keyboard first, when a view holds focus, so the picker is not
                    // shown behind it.
                    case R.id.register_age_edt:
                        if (getActivity().getCurrentFocus() != null) {
                            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        birthdayPicker.show(v);
                        break;
                }

            }
        };
        mCodeBtn.setOnClickListener(noDoubleClickListener);
        mCommit.setOnClickListener(noDoubleClickListener);
        mAgreemTips.setOnClickListener(noDoubleClickListener);
        mClearAccount.setOnClickListener(noDoubleClickListener);
        ivPwdEye.setOnClickListener(noDoubleClickListener);

        sinaWeibo.setOnClickListener(noDoubleClickListener);
        qq.setOnClickListener(noDoubleClickListener);
        wechat.setOnClickListener(noDoubleClickListener);
        steam.setOnClickListener(noDoubleClickListener);
        facebook.setOnClickListener(noDoubleClickListener);
        twitter.setOnClickListener(noDoubleClickListener);
        steam_en.setOnClickListener(noDoubleClickListener);
        steam_en.setOnClickListener(noDoubleClickListener);
        mAgeEdt.setOnClickListener(noDoubleClickListener);
        // The login shortcut row and its click handler exist only in the new-user flow.
        if (isNewUserFlow){
            rlFirst.setVisibility(View.VISIBLE);
            tvLogin.setOnClickListener(noDoubleClickListener);
        }

        registerKeyboardListener();
        bindTextWatchers();
    }

    /**
     * WeChat is hidden when ShareSDK reports that its client is not valid. Google Play builds also
     * hide WeChat, QQ and Weibo whatever their state.
     */
    private void hideUnavailableChannels() {
        if (!ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
            wechat.setVisibility(View.GONE);
        }
        if (AppApplication.isGooglePlay()) {
            wechat.setVisibility(View.GONE);
            qq.setVisibility(View.GONE);
            sinaWeibo.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the password hint, agreement hint and commit label for the mode. Forget-password mode
     * also hides the agreement hint and link. Unknown modes keep the layout's own texts.
     */
    private void applyModeTexts(int mode) {
        switch (mode) {
            case TYPE_REGISTER:
                mPasswordEdt.setHint(getResources().getString(R.string.launch_v2_register_password_hint));
                mAgreementHint.setText(getResources().getString(R.string.register_bottom_agreement_text));
                mCommit.setText(getResources().getString(R.string.register_title_text_new));
                break;
            case TYPE_FORGET_PASSWORD:
                mPasswordEdt.setHint(getResources().getString(R.string.launch_v2_register_forget_hint));
                mAgreementHint.setText(getResources().getString(R.string.auth_confirm_agreement_text));
                mCommit.setText(getResources().getString(R.string.market_cart_item_edit_open));
                mAgreementHint.setVisibility(View.INVISIBLE);
                mAgreemTips.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Each field change recomputes the commit state. The clear button tracks whether there is
     * username text, and the eye icon shows only while there is a password.
     */
    private void bindTextWatchers() {
        mUsernameEdt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateCommitState();
                if (TextUtils.isEmpty(mUsernameEdt.getText())) {
                    mClearAccount.setVisibility(View.GONE);
                } else {
                    mClearAccount.setVisibility(View.VISIBLE);
                }
            }
        });
        mUsernameEdt.setOnFocusChangeListener((v, hasFocus) -> onUsernameFocusChanged(v,hasFocus));
        mPasswordEdt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateCommitState();
                if (TextUtils.isEmpty(s.toString())){
                    ivPwdEye.setVisibility(View.GONE);
                }else {
                    ivPwdEye.setVisibility(View.VISIBLE);
                }
            }
        });
        mCodeEdt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateCommitState();
            }
        });
    }

    /**
     * The clear button is shown only while the username field has focus and is not empty.
     */
    private void onUsernameFocusChanged(View v, boolean hasFocus){
        if (!TextUtils.isEmpty(mUsernameEdt.getText())) {
            if (hasFocus){
                mClearAccount.setVisibility(View.VISIBLE);
            }else{
                mClearAccount.setVisibility(View.GONE);
            }
        } else {
                mClearAccount.setVisibility(View.GONE);
        }
    }

    /**
     * Marks commit as ready only when username, password and code are all non-empty, and also the
     * birthday when its row is visible. For example, with all three filled, the age row visible
     * and no date picked, it stays unselected.
     */
    private void updateCommitState() {
        boolean hasUsername = mUsernameEdt.getText().length() > 0;
        boolean hasPassword = mPasswordEdt.getText().length() > 0;
        boolean hasCode = mCodeEdt.getText().length() > 0;

        if (hasUsername && hasPassword && hasCode) {
            if (mAgeLayout.getVisibility() == View.VISIBLE && mAgeEdt.getText().toString().isEmpty()) {
                mCommit.setSelected(false);
            } else {
                mCommit.setSelected(true);
            }
        } else {
            mCommit.setSelected(false);
        }
    }

    /**
     * The listener is removed again in onDestroyView; adding it here without removal would keep
     * calling back into the destroyed views.
     */
    private void registerKeyboardListener() {
        if (mScrollView != null && globalLayoutListener != null) {
            mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    private void onKeyboardHidden() {
        mLaunchLogo.setVisibility(View.VISIBLE);
        authListener.onKeyboardVisibilityChanged(false);
    }

    /**
     * The scroll is posted with a short delay, so positions are read after the layout triggered by
     * the resize rather than during it.
     */
    private void onKeyboardShown() {
        mLaunchLogo.setVisibility(View.GONE);
        authListener.onKeyboardVisibilityChanged(true);
        mScrollView.postDelayed(this::scrollToCommitButton, 10);
    }

    /**
     * Scrolls by the distance between the button's bottom, plus 20px of margin, and the visible
     * bottom of the ScrollView. For example, a button top at 1500 with a height of 120 gives 1640;
     * a ScrollView top at 200 with a height of 1200 gives 1400; so it scrolls by 240.
     */
    private void scrollToCommitButton() {
        // 获取注册按钮在屏幕的Y坐标
        int[] commitButtonLocation = new int[2];
        mCommit.getLocationOnScreen(commitButtonLocation);
        int buttonBottom = commitButtonLocation[1] + mCommit.getHeight() + 20; // 加一些底部padding

        // 获取ScrollView在屏幕的Y坐标
        int[] scrollViewLocation = new int[2];
        mScrollView.getLocationOnScreen(scrollViewLocation);
        int scrollViewVisibleBottom = scrollViewLocation[1] + mScrollView.getHeight();

        // 计算需要滚动的距离
        int scrollAmount = buttonBottom - scrollViewVisibleBottom;
        mScrollView.smoothScrollBy(0, scrollAmount);
    }

    private void showUsernameToast(String message) {
        ToastUtils.showLaunchToast(getContext(),message);
    }

    private void showPasswordToast(String message) {
        ToastUtils.showLaunchToast(getContext(),message);
    }

    private void showCodeToast(String message) {
        ToastUtils.showLaunchToast(getContext(),message);
    }

    /**
     * Defaults to 1990-01-01 and limits choices to 1970-01-01 through today; Calendar months are
     * zero-based, so 0 is January. Choosing a date fills the age field and rechecks the commit
     * state, because the age is required while its row is visible.
     */
    private void showBirthdayPicker(){
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(1990, 0, 1); // Set default date to January 1, 1990

        Calendar startDate = Calendar.getInstance();
        startDate.set(1970, 0, 1); // Set earliest date to January 1, 1970

        Calendar endDate = Calendar.getInstance(); // Current date as latest

        birthdayPicker = new TimePickerView.Builder(getActivity(), (date, view) -> {
            mAgeEdt.setText(formatDate(date));
            updateCommitState();
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY) // Show year, month, and day
                .setTitleText("")
                .setTitleBgColor(ContextCompat.getColor(getActivity(), R.color.transparent))
                .setTitleColor(Color.BLACK)
                .gravity(Gravity.CENTER)
                .setOutSideCancelable(true)
                .setContentSize(14)
                .setCancelText(getResources().getString(R.string.btn_cancel))
                .setSubmitText(getResources().getString(R.string.btn_submit))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
    }

    /**
     * Uses the default locale; for example, January 1, 1990 becomes "1990-01-01".
     */
    private String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Called by the host to supply verification data. verifyToken is sent with later code
     * requests.
     */
    public void setVerifyData(String ticket, String verifyToken) {
        this.verifyToken = verifyToken;
        this.ticket = ticket;
    }

    /**
     * Returns the formatted birthday, or an empty string when none was picked.
     */
    public String getAge(){
        return mAgeEdt.getText().toString();
    }

    /**
     * Returns the value captured by the last checkUsername call. It is null before any validation
     * has run and may lag behind the field.
     */
    public String getUsername(){
        return username;
    }

    /**
     * Stores the field text in username as a side effect, which the commit and code handlers then
     * pass to the listener.
     */
    private boolean checkUsername() {
        username = mUsernameEdt.getText().toString();
        if (TextUtils.isEmpty(username)) {
            showUsernameToast(getResources().getString(R.string.toast_username_null_tips));
            return false;
        }
        return true;
    }

    /**
     * Requires at least 8 characters: "abc12345" passes, while "abc1234" shows the too-short
     * toast.
     */
    private boolean checkPassword() {
        password = mPasswordEdt.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showPasswordToast(getResources().getString(R.string.toast_password_null_tips));
            return false;
        }
        if (password.length() < 8) {
            showPasswordToast(getResources().getString(R.string.toast_password_length_short));
            return false;
        }
        return true;
    }


    private boolean checkVerifyCode() {
        verifyCode = mCodeEdt.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            showCodeToast(getResources().getString(R.string.toast_error_code_null_tips));
            return false;
        }
        return true;
    }

    /**
     * The check only applies while the policy line is visible, as set up by initPolicyText in
     * register mode.
     */
    private boolean checkPolicyAccepted() {
        if (mPolicyVerTv.getVisibility() == View.VISIBLE && !mPolicyVerTv.isSelected()) {
            showCodeToast(getResources().getString(R.string.launch_v2_policy_selected_toast));
            return false;
        }
        return true;
    }

    /**
     * Meant to be called by the host after a code was sent. It runs 60 seconds with 1-second
     * ticks, disabling the button and showing whole seconds left; for example, 42350 ms shows "42"
     * followed by the suffix. On finish it restores the button and clears the reference.
     */
    public void startCountDown() {
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCodeBtn.setEnabled(false);
                mCodeBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.color_a0a0a0));
                mCodeBtn.setText(String.valueOf(millisUntilFinished / 1000) + getResources().getString(R.string.launch_v2_mobile_vercode_time_tips));
                mCodeBtn.setBackgroundResource(R.drawable.line_button_bg_nor);
            }

            @Override
            public void onFinish() {
                mCodeBtn.setEnabled(true);
                mCodeBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.color_3c3c3c));
                mCodeBtn.setText(getResources().getString(R.string.launch_v2_mobile_vercode_btn));
                mCodeBtn.setBackgroundResource(R.drawable.border_radius_29_a0a0a0);
                countDownTimer = null;
            }
        }.start();
    }

    /**
     * The host activity must implement AuthListener; otherwise this cast throws ClassCastException
     * when the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        authListener = (GenericAuthFragment.AuthListener) context;
    }

    /**
     * Cancels a running countdown, so ticks do not touch destroyed views, and detaches the
     * keyboard listener before the views go away.
     */
    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (mScrollView != null) {
            mScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        super.onDestroyView();
    }

    /**
     * Drops any stored authorization first, so each tap goes through authorization again. showUser
     * then starts the flow, and its outcome arrives in this fragment's onComplete, onCancel or
     * onError.
     */
    private void authorizeThirdParty(Platform platform) {
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        platform.showUser(null);
    }

    /**
     * Reads the credentials ShareSDK saved for the platform, packs them into JSON under
     * access_token, openid and oauth_token_secret, and hands them to the host. The TreeMap
     * iterates its keys in sorted order.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        userName = platform.getDb().getUserName();
        userId = platform.getDb().getUserId();
        Logger.d("onComplete","thirdUserUuid - userId: " + userId);
        token = platform.getDb().getToken();
        tokenSecret = platform.getDb().getTokenSecret();

        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("access_token", token);
        treeMap.put("openid", userId);
        treeMap.put("oauth_token_secret", tokenSecret);

        final JSONObject json = new JSONObject(treeMap);
        Logger.d("onComplete","thirdUserUuid - unionid : " + unionId);
        // The listener call is posted to the UI thread, so the host receives it there whatever
        // thread invoked this callback.
        getActivity().runOnUiThread(() -> loginWithThirdParty(json));

        Map<String, String> properties = new HashMap<>();
        properties.put("lang", AppApplication.language);
        AnalyticsTracker.trackWithValueAndProperties(getLoginEventName(), AppApplication.channel, properties);
    }

    /**
     * Cancelled authorization leaves the screen as it is.
     */
    @Override
    public void onCancel(Platform platform, int action) {

    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * A successful login from LaunchActivity opens the main screen on "news". A Steam result
     * forwards the JSON string carried in the intent under "steamJsonStr".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN && resultCode == LaunchActivity.RESULT_LOGIN_SUCCESS){
            MainActivity.startToMainActivity(getActivity(), "news");
        }else if (requestCode == REQUEST_STEAM && resultCode == ThirdSteamActivity.RESULT_CODE_STEAM) {
            authListener.onThirdPartyLogin("steam",data.getStringExtra("steamJsonStr"),"");
        }
    }

    /**
     * Uses loginChannel set at click time, with a null message, unlike the Steam path, which
     * passes an empty string.
     */
    private void loginWithThirdParty(JSONObject json){
        authListener.onThirdPartyLogin(loginChannel,json.toString(),null);
    }

    private String getLoginEventName() {
        return "event_login";
    }

    /**
     * Implemented by the host activity, which carries out the network work for this screen and
     * reports keyboard changes to the rest of its layout.
     */
    public interface AuthListener {
        void onLoginFailed(String message);
        void onSendVerifyCode(String username,String verify,String captcha);
        void onRegister(String username, String password,String verify);
        void onThirdPartyLogin(String channel,String accesstoken,String message);
        void onKeyboardVisibilityChanged(boolean isVisible);
    }

    /**
     * Empty TextWatcher implementation, so the watchers above need to override only
     * afterTextChanged.
     */
    class SimpleTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
