/*
 * Verifies the user's stored email address with a code sent by email. initView reads the address
 * and its masked form from SPUtils and sets up the toolbar, where tvRight works as the confirm
 * button. Pressing btn_code sends a PECode request, and a successful send starts a 60-second
 * countdown that keeps the button disabled. Confirming sends the address and the typed code as a
 * PEmail. On success the activity waits 1200 ms, refreshes the user detail, stores email_active as
 * "yes", and returns result code 1006, which is the same code the back button returns.
 */
package com.torvenia.eric.main.auth.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.auth.bean.PECode;
import com.torvenia.eric.main.auth.bean.PEmail;
import com.torvenia.eric.main.auth.presenter.EmailValidatePresenter;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.utils.SnackBarUtils;
import com.torvenia.eric.utils.StatusBar.StatusBarUtil;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

public class ValidateEmailActivity extends BaseActivity implements View.OnClickListener, EmailValidatePresenter.EmailValidateView {

    @BindView(com.torvenia.esports.R.id.ivBack)
    ImageView mToolBack;

    @BindView(com.torvenia.esports.R.id.tvTitle)
    TextView mToolTitle;

    @BindView(com.torvenia.esports.R.id.tvRight)
    TextView mToolNext;

    @BindView(R.id.activity_bind_check_layout)
    LinearLayout mBaseLayout;

    @BindView(R.id.btn_code)
    TextView mCodeBtn;

    @BindView(R.id.txt_email)
    TextView mTvCurEmail;

    @BindView(R.id.edt_code)
    EditText mCodeEdt;


    /**
     * Holds the running countdown, or null when none is running; both onFinish and onDestroy reset
     * it to null.
     */
    private CountDownTimer mCountDownTimer;

    private EmailValidatePresenter mPresenter;

    /**
     * The address comes from SPUtils key "email", with "" as the default; an empty value blocks
     * both requests below.
     */
    private String mEmail;
    private String mCode;

    @Override
    protected void setupStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white);
    }

    @Override
    protected void initView() {
        mPresenter = new EmailValidatePresenter(this, this);
        setPresenter(mPresenter);

        initToolbar();

        mCodeBtn.setOnClickListener(this);

        mEmail = SPUtils.getString("email", "");
        mToolTitle.setText(R.string.validate_email_text);
        // The screen shows the "email_mask" value, while requests send the full mEmail.
        mTvCurEmail.setText(getString(R.string.safeverfiy_email) + ": " + SPUtils.getString("email_mask", ""));
    }

    private void initToolbar() {

        mToolNext.setVisibility(View.VISIBLE);
        mToolNext.setText(R.string.btn_confirm);

        mToolBack.setOnClickListener(this);

        mToolNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.torvenia.esports.R.id.ivBack) {
            // Back returns the same code 1006 that finishWithSuccess uses, so the caller cannot
            // tell success from cancellation by the code alone.
            setResult(1006, new Intent());
            finish();
        } else if (id == R.id.btn_code) {
            if (TextUtils.isEmpty(mEmail)) {
                ToastUtils.showToast(ValidateEmailActivity.this, getString(R.string.toast_bind_email_null));
                return;
            }

            PECode code = new PECode();
            code.setEmail(mEmail);
            code.setUid(SPUtils.getString("uid", ""));
            code.setToken(SPUtils.getString("token", ""));
            // The code request always uses the fixed type "other", along with the uid and token
            // stored in SPUtils.
            code.setType("other");

            mPresenter.sendEmailCode(code);
        } else if (id == com.torvenia.esports.R.id.tvRight) {
            // The code is read when the button is pressed and is not trimmed. TextUtils.isEmpty
            // rejects only null or "", so a code of only spaces is still sent.
            mCode = mCodeEdt.getText().toString();

            if (TextUtils.isEmpty(mEmail)) {
                ToastUtils.showToast(ValidateEmailActivity.this, getString(R.string.toast_bind_email_null));
                return;
            }

            if (TextUtils.isEmpty(mCode)) {
                ToastUtils.showToast(ValidateEmailActivity.this, getString(R.string.toast_error_code_null_tips));
                return;
            }

            // The loading view shown here is hidden in each presenter callback: onEmailVerified,
            // onError, onVerifyError and onCodeError.
            showLoading();

            PEmail p = new PEmail();
            p.setUid(SPUtils.getString("uid", ""));
            p.setToken(SPUtils.getString("token", ""));
            p.setEmail(mEmail);
            p.setVerify(mCode);

            mPresenter.verifyEmail(p);
        }
    }

    // 定时器
    private void startCountDown() {
        // 60倍数
        mCountDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button stays disabled for the whole countdown, which prevents another code
                // request until onFinish turns it back on.
                mCodeBtn.setEnabled(false);
                mCodeBtn.setTextColor(ContextCompat.getColor(ValidateEmailActivity.this, R.color.color_828282));
                mCodeBtn.setText(getResources().getString(R.string.timer_count_btn_tips) + "(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                mCodeBtn.setEnabled(true);
                mCodeBtn.setTextColor(ContextCompat.getColor(ValidateEmailActivity.this, R.color.color_3c3c3c));
                mCodeBtn.setText(getResources().getString(R.string.timer_count_btn_tips));
                // Clearing the field marks that no timer is running, so onDestroy has nothing to
                // cancel.
                mCountDownTimer = null;
            }
        };
        mCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            // Cancelling stops further ticks from updating the button after the activity is
            // destroyed.
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onEmailVerified() {
        hideLoading();
        ToastUtils.showToast(ValidateEmailActivity.this, getResources().getString(R.string.change_success), true);
        // The 1200 ms delay leaves the success toast on screen before the activity closes; new
        // Handler() posts to the current thread's looper.
        new Handler().postDelayed(this::finishWithSuccess, 1200);
    }

    private void finishWithSuccess() {
        // The refresh is requested before the flag is stored and the result is set, and finish
        // follows at once.
        mPresenter.refreshUserDetail();
        SPUtils.put("email_active", "yes");
        setResult(1006, new Intent());
        finish();
    }

    @Override
    public void onError(String message) {
        hideLoading();
        ToastUtils.showToast(this, message, false);
    }

    @Override
    public void onCodeSent() {
        hideLoading();
        SnackBarUtils.showSnackBar(mBaseLayout, R.string.toast_code_sent_success);
        startCountDown();
    }

    @Override
    public void onVerifyError(String message) {
        hideLoading();
        ToastUtils.showToast(this, message, false);
    }

    /**
     * A failed code send is handled the same way as the other errors: the loading view is hidden
     * and the message is shown in a toast.
     */
    @Override
    public void onCodeError(String message) {
        hideLoading();
        ToastUtils.showToast(this, message, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_validate_email;
    }
}
