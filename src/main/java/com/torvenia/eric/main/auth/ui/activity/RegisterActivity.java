/*
 * Drives the sign-up screen. It hosts a GenericAuthFragment, reads the age and username from it,
 * and pushes captcha data and the code countdown into it. User actions such as onRegister,
 * onSendVerifyCode and onThirdPartyLogin go to a SignUpPresenter or a BindPresenter, and their
 * results come back through the callback methods here. Those callbacks hide the loading indicator
 * and then show a toast, snackbar or dialog. On success the user token is saved, the push client
 * id is bound, analytics are recorded and a LoginEvent is posted on the app event bus before the
 * screen closes. The skippable flag, read once in initView, shapes the toolbar and decides whether
 * the game chooser may open on exit.
 */
package com.torvenia.eric.main.auth.ui.activity;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.growingio.android.sdk.collection.GrowingIO;
import com.igexin.sdk.PushManager;
import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.common.constant.AppConstants;
import com.torvenia.eric.main.MainActivity;
import com.torvenia.eric.main.auth.payload.LoginEvent;
import com.torvenia.eric.main.auth.presenter.BindPresenter;
import com.torvenia.eric.main.auth.ui.fragment.GenericAuthFragment;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.market.callback.MarketSellCallback;
import com.torvenia.eric.main.mine.bean.LoginV2Token;
import com.torvenia.eric.main.mine.bean.UserOldToken;
import com.torvenia.eric.main.mine.item.MineToActiveEvent;
import com.torvenia.eric.main.mine.presenter.SignUpPresenter;
import com.torvenia.eric.main.start.ui.activity.GameChooseActivity;
import com.torvenia.eric.main.widget.dialog.VPUnityDialog;
import com.torvenia.eric.utils.AppUtils;
import com.torvenia.eric.utils.DataManager;
import com.torvenia.eric.utils.DensityUtil;
import com.torvenia.eric.utils.SnackBarUtils;
import com.torvenia.eric.utils.StatusBar.StatusBarUtil;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, BindPresenter.PresenterCallback, GenericAuthFragment.AuthListener, MarketSellCallback {

    /**
     * Result code set on the two success exits: the delayed finish after onUserReady and the
     * register dialog's dismiss listener. Back and skip finish without setting it, so a caller
     * started for result can tell the exits apart.
     */
    public static final int REGISTER_RESULT_CODE = 100;
    @BindView(R.id.root_layout)
    RelativeLayout mRootLayout;
    @BindView(R.id.toolbar_left_imagebtn_back)
    ImageButton mToolBack;
    @BindView(R.id.toolbar_middle_title)
    TextView mToolTitle;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;

    private BindPresenter bindPresenter;
    private SignUpPresenter registerPresenter;
    GenericAuthFragment authFragment;

    /**
     * Set from the intent extra and false when the extra is absent. When true, back is hidden,
     * skip is shown, the title stays visible, and the game chooser may open on exit.
     */
    private boolean skippable = false;

    @Override
    protected void setupStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_generic_auth;
    }

    @Override
    protected void initView() {
        skippable = getIntent().getBooleanExtra("arg_param_boolean", false);
        registerPresenter = new SignUpPresenter(this, this);
        bindPresenter = new BindPresenter(this, this);
        setPresenter(registerPresenter);

        initToolbar();

        // The fragment is looked up by the same tag it is added with, so after recreation the
        // restored instance is reused instead of a second one being stacked in the frame.
        authFragment = (GenericAuthFragment) getSupportFragmentManager().findFragmentByTag("fragment");
        if (authFragment == null) {
            authFragment = GenericAuthFragment.newInstance(0, skippable);
            // commitAllowingStateLoss lets the add go through even after state was saved, at the
            // cost that this add may be lost on a later restore.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frame, authFragment, "fragment")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Must run after skippable has been read in initView, since every branch below depends on it.
     */
    private void initToolbar() {
        mToolBack.setOnClickListener(this);
        mToolTitle.setText(getResources().getString(R.string.register_title_text));
        // In the skippable flow the user cannot go back, only skip, and the show event is logged
        // each time initView runs.
        if (skippable) {
            mToolBack.setVisibility(View.GONE);
            mTvSkip.setVisibility(View.VISIBLE);
            mTvSkip.setOnClickListener(this);
            mToolTitle.setVisibility(View.VISIBLE);

            AnalyticsTracker.onEvent("App_Login_Newuser_Show");
        } else {
            // Otherwise the title starts hidden, and onKeyboardVisibilityChanged shows it only
            // while the keyboard is up.
            mToolTitle.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_imagebtn_back:
                onBackPressed();
                break;
            // Skip closes the screen without setting a result; the game chooser is opened first
            // when openGameChooseIfNeeded allows it.
            case R.id.tv_skip:
                if (skippable) {
                    AnalyticsTracker.onEvent("App_Login_Newuser_Pass_Click");
                }
                openGameChooseIfNeeded();
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onThirdPartyLogin(String type, String openId, String accessToken) {
        // The loading indicator shown here is hidden again in result callbacks such as
        // onUserReady, onRequestFailed or onAccountError.
        showLoading();
        bindPresenter.loginWithThirdParty(type, openId, accessToken);
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean visible) {
        // In the skippable flow the title is always shown, so the keyboard toggles it only in the
        // other flow.
        if (!skippable)
            mToolTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoginFailed(String captchaId) {
        // Asks for a new captcha for the given id; the fragment is updated when onCaptchaRefreshed
        // is called.
        registerPresenter.refreshCaptcha(captchaId);
    }

    public void onReceiveNothing(String username, String password) {

    }


    @Override
    public void onRegister(String username, String pwd, String ticket) {
        // The age is read before the locale check, so authFragment must already exist when this
        // callback fires.
        String age = authFragment.getAge();
        // The age field is only required for the en_US locale
        if (AppApplication.language.equalsIgnoreCase("en_US")) {
            // Example: with language "en_US" and an empty age, a toast is shown and no request is
            // sent. With any other language, the age is always sent as an empty string.
            if (TextUtils.isEmpty(age)) {
                ToastUtils.showLaunchToast(this, getString(R.string.launch_v2_register_age_hint));
                return;
            }
            showLoading();
            registerPresenter.signUp(username, pwd, ticket, age);
        } else {
            showLoading();
            registerPresenter.signUp(username, pwd, ticket, "");
        }
    }

    @Override
    public void onSendVerifyCode(String username, String ticket, String params) {
        showLoading();
        // Argument order differs from this callback: the presenter takes params before ticket.
        registerPresenter.sendCode(username, params, ticket);
    }

    /**
     * Both captcha callbacks pass url before id to the fragment, the reverse of the order they
     * receive them in.
     */
    @Override
    public void showCaptcha(String captchaId, String captchaUrl) {
        authFragment.setVerifyData(captchaUrl, captchaId);
    }

    @Override
    public void onCaptchaRefreshed(String captchaId, String captchaUrl) {
        authFragment.setVerifyData(captchaUrl, captchaId);
    }

    /**
     * Runs after a successful sign-up. It saves the token, tags the analytics user with its uid,
     * binds the push id, records both register events and posts a LoginEvent without a token
     * attached. It then shows the reward dialog, whose dismissal finishes the screen.
     */
    @Override
    public void onUserTokenUpdated(UserOldToken userOldToken) {
        hideLoading();
        DataManager.saveUserOldToken(this, userOldToken);
        GrowingIO.getInstance().setUserId(userOldToken.getBody().getUid());
        bindPushClientId();
        Map<String, String> records = new HashMap<>();
        records.put("lang", AppApplication.language);
        AnalyticsTracker.trackWithValueAndProperties("event_regist", AppApplication.channel, records);
        AnalyticsTracker.onEvent("User_Register");
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setState(AppConstants.ResultState.SUCCESS);
        ApiManager.getEventBus()
                .post(loginEvent);

        showRegisterSuccessDialog();
    }


    @Override
    public void onCodeSent() {
        hideLoading();
        // The toast wording follows the form of the username: phone first, then email, else a
        // generic message. The fragment's countdown starts in every case.
        if (AppUtils.isPhoneNumberValid(authFragment.getUsername())) {
            ToastUtils.showLaunchToast(this, getString(R.string.toast_code_sent_mobile_v2_success));
        } else if (AppUtils.isEmail(authFragment.getUsername())) {
            ToastUtils.showLaunchToast(this, getString(R.string.toast_code_sent_email_v2_success));
        } else {
            ToastUtils.showLaunchToast(this, getString(R.string.toast_code_sent_success));
        }

        authFragment.startCountDown();
    }

    @Override
    public void showToast(String content) {
        hideLoading();
        ToastUtils.showLaunchToast(this, content);
    }

    @Override
    public void onRequestFailed(String message) {
        hideLoading();
        ToastUtils.showLaunchToast(this, message);
    }

    /**
     * Account, mobile and captcha-required errors are all handled the same way: hide loading and
     * toast the message.
     */
    @Override
    public void onAccountError(String desc, String btnText) {
        hideLoading();
        ToastUtils.showLaunchToast(this, desc);
    }

    @Override
    public void onMobileError(String desc, String code) {
        hideLoading();
        ToastUtils.showLaunchToast(this, desc);
    }

    @Override
    public void onCaptchaRequired(LoginV2Token.DataEntity.CaptchaEntity captchaEntity) {
        hideLoading();
        ToastUtils.showLaunchToast(this, captchaEntity.getMessage());
    }

    /**
     * Same token saving and push binding as onUserTokenUpdated. It differs in that it confirms
     * with a snackbar, attaches the token to the LoginEvent, and finishes after a short delay
     * instead of showing a dialog.
     */
    @Override
    public void onUserReady(UserOldToken userOldToken) {
        // Any exception from these steps is printed and swallowed, leaving the screen open. If it
        // is thrown before hideLoading, the loading indicator also stays visible.
        try {
            DataManager.saveUserOldToken(this,userOldToken);

            bindPushClientId();

            hideLoading();
            SnackBarUtils.showSnackBar(mRootLayout, R.string.toast_login_success);

            GrowingIO.getInstance().setUserId(userOldToken.getBody().getUid());
            Map<String, String> records = new HashMap<>();
            records.put("lang", AppApplication.language);
            AnalyticsTracker.trackWithValueAndProperties(getLoginEventName(), AppApplication.channel, records);
            LoginEvent loginEvent = new LoginEvent();
            loginEvent.oldToken = userOldToken;
            loginEvent.setState(AppConstants.ResultState.SUCCESS);
            ApiManager.getEventBus()
                    .post(loginEvent);

            // Finishing is posted 300 ms later on the root layout, so the snackbar shown above is
            // briefly visible before the screen closes.
            mRootLayout.postDelayed(this::finishWithResult, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Common end of the login path: set the success result, open the game chooser if allowed, then
     * finish.
     */
    private void finishWithResult() {
        setResult(REGISTER_RESULT_CODE);
        openGameChooseIfNeeded();
        finish();
    }

    private void bindPushClientId() {
        // A missing client id is sent as an empty string rather than null, always with the
        // platform value "android".
        String clientid = PushManager.getInstance().getClientid(getApplicationContext());
        if (clientid == null)
            clientid = "";
        bindPresenter.bindCid("android", clientid);
    }

    /**
     * Builds the reward dialog at 80% of the screen width, for example 864 px on a 1080 px screen.
     * Only the highlight substring inside the award text is colored.
     */
    private void showRegisterSuccessDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_register_success, null);
        ImageView close = view.findViewById(R.id.ivClose);
        TextView mAward = view.findViewById(R.id.tvAwardContent);
        String award = getString(R.string.register_award);
        SpannableString spannableString = new SpannableString(award);
        String highlight = getString(R.string.register_award_highlight);
        // indexOf gives -1 when the highlight is not inside the award text, and setSpan then
        // throws. Both strings must therefore match in every locale.
        int start = award.indexOf(highlight);

        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_ffa914)), start, start + highlight.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAward.setText(spannableString);

        TextView join = view.findViewById(R.id.tvJoin);
        VPUnityDialog mVpDialog = new VPUnityDialog.Builder(this)
                .customView(view)
                .width((int) (DensityUtil.getScreenWidth() * 0.8))
                .hasLayout(true)
                .build();
        mVpDialog.show();
        // Close only dismisses; the dismiss listener below then sets the result, checks the game
        // chooser and finishes.
        close.setOnClickListener(v -> {
            mVpDialog.dismiss();
        });

        // Join opens the main screen with the "user" argument and posts MineToActiveEvent.
        // Dismissing here also triggers the dismiss listener, so the result and game chooser steps
        // still run.
        join.setOnClickListener(v -> {
            MainActivity.startToMainActivity(RegisterActivity.this, "user");
            ApiManager.getEventBus().post(new MineToActiveEvent());
            mVpDialog.dismiss();
            AnalyticsTracker.onEvent("APP_YHZC_CYJFHD_YSDJ");
            finish();
        });

        mVpDialog.setOnDismissListener(dialog -> {
            setResult(REGISTER_RESULT_CODE);
            openGameChooseIfNeeded();
            finish();
        });
    }

    /**
     * The game chooser opens only in the skippable flow, and only while no game types cache is
     * stored; an empty stored string counts as absent.
     */
    private void openGameChooseIfNeeded() {
        if (skippable && TextUtils.isEmpty(SPUtils.getString("preferences_news_game_types_cache")))
            GameChooseActivity.start(this);
    }

    private String getLoginEventName() {
        return "event_login";
    }
}
