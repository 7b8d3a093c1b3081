/*
 * Each request started through onThirdPartyLogin or onSendVerifyCode first calls showLoading, and
 * the matching result callback (onOldTokenResult, onCodeSent, showMessage or onRequestFailed)
 * calls hideLoading. A completed reset closes the screen at once. A token result saves the token,
 * posts a LoginEvent and closes after a short delay with LaunchActivity.RESULT_LOGIN_SUCCESS. The
 * captcha and code-sent callbacks read the fragment field, so they depend on initView having
 * assigned it.
 */
package com.torvenia.eric.main.auth.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.constant.AppConstants;
import com.torvenia.eric.main.auth.payload.LoginEvent;
import com.torvenia.eric.main.auth.ui.fragment.GenericAuthFragment;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.market.callback.MarketTradeCallback;
import com.torvenia.eric.main.mine.bean.UserOldToken;
import com.torvenia.eric.main.mine.presenter.AccountVerifyPresenter;
import com.torvenia.eric.utils.AppUtils;
import com.torvenia.eric.utils.DataManager;
import com.torvenia.eric.utils.StatusBar.StatusBarUtil;
import com.torvenia.eric.utils.toast.ToastUtils;

/**
 * Screen for resetting a password. It hosts one GenericAuthFragment, passes the fragment's
 * callbacks to accountVerifyPresenter, and passes presenter results back to the fragment.
 */
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener,
        GenericAuthFragment.AuthListener, MarketTradeCallback {

    @Override
    protected void setupStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
    }

    /**
     * These fields are filled by ForgotPasswordActivity_ViewBinding and set back to null by its
     * unbind, so they hold views only between those two calls.
     */
    @BindView(R.id.root_layout)
    RelativeLayout mRootLayout;
    @BindView(com.torvenia.esports.R.id.toolbar_left_imagebtn_back)
    ImageButton mToolBack;
    @BindView(com.torvenia.esports.R.id.toolbar_middle_title)
    TextView mToolTitle;

    /**
     * This presenter is assigned in initView and also registered with setPresenter. Every
     * AuthListener callback forwards to it, so none may arrive before initView runs.
     */
    private AccountVerifyPresenter accountVerifyPresenter;
    GenericAuthFragment fragment;

    @Override
    protected void initView() {
        accountVerifyPresenter = new AccountVerifyPresenter(this, this);
        setPresenter(accountVerifyPresenter);

        initViews();

        // After a configuration change the FragmentManager restores the earlier fragment under the
        // same tag. Looking it up first keeps a second copy from being added to R.id.frame.
        fragment = (GenericAuthFragment) getSupportFragmentManager().findFragmentByTag("fragment");
        if (fragment == null) {
            fragment = GenericAuthFragment.newInstance(1, false);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            FragmentTransaction addTransaction = transaction.add(R.id.frame, fragment, "fragment");
            // Whatever VdsAgent does with the add, the transaction is still committed on the next
            // line.
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.frame, fragment, "fragment", addTransaction);
            // Allowing state loss lets the add go through even after the state has been saved, but
            // then the add can be missing if the activity is restored from that saved state.
            addTransaction.commitAllowingStateLoss();
        }
    }

    protected void initViews() {
        // The title text is set now but hidden at once. Only onKeyboardVisibilityChanged shows it.
        mToolTitle.setText(getResources().getString(R.string.login_reset_password_text));

        mToolBack.setOnClickListener(this);
        mToolTitle.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mToolTitle, View.GONE);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only the toolbar back button is registered with this listener, and any other id is
        // ignored.
        if (view.getId() == com.torvenia.esports.R.id.toolbar_left_imagebtn_back) {
            finish();
        }
    }

    private void showToast(String str) {
        ToastUtils.showLaunchToast(ForgotPasswordActivity.this, str);
    }

    private void showToastResId(@StringRes int titleResId) {
        ToastUtils.showLaunchToast(ForgotPasswordActivity.this, getResources().getString(titleResId));
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_generic_auth;
    }


    /**
     * On this screen the fragment's submit callback resets the password for the given phone with
     * the code. No loading indicator is shown on this path.
     */
    @Override
    public void onRegister(String phone, String password, String verifyCode) {
        accountVerifyPresenter.resetPassword(phone, password, verifyCode);
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean opened) {
        // For example, opened=true gives VISIBLE, so the title appears only while the keyboard is
        // open.
        int visibility = opened ? View.VISIBLE : View.GONE;
        mToolTitle.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(mToolTitle, visibility);
    }

    @Override
    public void onLoginFailed(String errorMsg) {
        // A failed login asks the presenter for a fresh captcha and hands it the error text.
        accountVerifyPresenter.refreshCaptcha(errorMsg);
    }

    @Override
    public void showCaptcha(String captchaId, String captchaUrl) {
        // setVerifyData takes the URL first and then the id, the reverse of this method's
        // parameter order.
        fragment.setVerifyData(captchaUrl, captchaId);
    }

    @Override
    public void onCaptchaRefreshed(String captchaId, String captchaUrl) {
        fragment.setVerifyData(captchaUrl, captchaId);
    }

    @Override
    public void onThirdPartyLogin(String from, String username, String password) {
        showLoading();
        accountVerifyPresenter.loginWithThird(from, username, password);
    }

    @Override
    public void onSendVerifyCode(String phone, String DeviceUUID, String isNeedTrace) {
        showLoading();
        // The presenter takes the trace flag before the device id, the reverse of this callback's
        // order.
        accountVerifyPresenter.sendResetCode(phone, isNeedTrace, DeviceUUID);
    }


    @Override
    public void onOldTokenResult(UserOldToken userOldToken, boolean isFirstLogin) {
        // Any exception here, such as a token whose body is null at the getUid call, skips the
        // delayed result and finishes at once without RESULT_LOGIN_SUCCESS.
        try {
            hideLoading();
            // A first login shows the login-success toast, and otherwise the reset-success text is
            // shown.
            if (isFirstLogin) {
                ToastUtils.showLaunchToast(this, getString(R.string.toast_login_success));
            } else {
                ToastUtils.showLaunchToast(this, getResources().getString(R.string.forgot_password_reset_success));
            }
            // The token is stored before the SUCCESS LoginEvent is posted on the shared event bus.
            DataManager.saveUserOldToken(this, userOldToken);
            LoginEvent loginEvent = new LoginEvent();
            loginEvent.setValue(AppConstants.ResultState.SUCCESS);
            ApiManager.getEventBus().post(loginEvent);

            GrowingIO.getInstance().setUserId( userOldToken.getBody().getUid());

            // After 300 ms the result code is set and the screen finishes, so the caller receives
            // RESULT_LOGIN_SUCCESS.
            mRootLayout.postDelayed(() -> {
                setResult(LaunchActivity.RESULT_LOGIN_SUCCESS);
                finish();
            }, 300);
        }catch (Exception e){
            finish();
        }

    }

    @Override
    public void onPasswordReset() {
        // This path finishes without setting a result code, unlike onOldTokenResult.
        ToastUtils.showLaunchToast(this, getResources().getString(R.string.forgot_password_reset_success));
        hideLoading();
        finish();
    }

    @Override
    public void onCodeSent() {
        try {
            hideLoading();
            // The message is picked by the username's format: a valid phone number gets the mobile
            // text, otherwise an email gets the email text, and anything else gets the generic
            // text.
            if (AppUtils.isPhoneNumberValid(fragment.getUsername())) {
                showToastResId(R.string.toast_code_sent_mobile_v2_success);
            } else if (AppUtils.isEmail(fragment.getUsername())) {
                showToastResId(R.string.toast_code_sent_email_v2_success);
            } else {
                showToastResId(R.string.toast_code_sent_success);
            }
            // If anything above throws, the exception is only printed and the countdown does not
            // start.
            fragment.startCountDown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void onRequestFailed(String message) {
        hideLoading();
        showToast(message);
    }

}
