/*
 * Lets the user replace the account email. It shows the stored masked old email, can ask for a
 * code sent to the old address, and submits the new email through EmailPresenter. The code section
 * is hidden when the stored active flag is "no". The canSendCode flag blocks repeat code requests
 * until a presenter callback replies, and a 60-second CountDownTimer then keeps the code button
 * disabled. After step one succeeds, the new email is stored as unverified and
 * ValidateEmailActivity starts while this screen finishes.
 */
package com.torvenia.eric.main.auth.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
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
import com.torvenia.eric.main.auth.presenter.EmailPresenter;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.utils.SnackBarUtils;
import com.torvenia.eric.utils.StatusBar.StatusBarUtil;
import com.torvenia.eric.utils.StringUtils;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

/**
 * 描述：修改邮箱
 */

public class ResetEmailActivity extends BaseActivity implements View.OnClickListener, EmailPresenter.EmailPresenterCallback {

    @BindView(R.id.ivBack)
    ImageView mToolBack;
    @BindView(R.id.tvTitle)
    TextView mToolTitle;
    @BindView(R.id.tvRight)
    TextView mToolNext;
    @BindView(R.id.activity_bind_change_layout)
    LinearLayout mBaseLayout;
    @BindView(R.id.txt_mobile)
    TextView mUsername;
    @BindView(R.id.edt_code)
    EditText mEdtCode;
    @BindView(R.id.edt_new_mobile)
    EditText mEdtNewUsername;
    @BindView(R.id.btn_code)
    TextView mBtnCode;
    @BindView(R.id.ll_code_layout)
    LinearLayout mCodeLayout;

    /**
     * Values read from the inputs when Next is pressed; newEmail is later written to preferences
     * in onStepOneDone.
     */
    private String newEmail;
    private String oldEmail;
    private String verifyCode;

    private EmailPresenter emailPresenter;
    private CountDownTimer countDownTimer;

    /**
     * Set false when a code request is sent and back to true in each presenter callback below, so
     * taps made before a reply send nothing.
     */
    private boolean canSendCode = true;

    @Override
    protected void setupStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_email_step1;
    }

    @Override
    protected void initView() {
        emailPresenter = new EmailPresenter(this, this);
        setPresenter(emailPresenter);

        initToolbar();
        // The masked old email serves both for display and as the emptiness check before a code is
        // sent.
        oldEmail = SPUtils.getString("email_mask", "");

        mToolTitle.setText(getString(R.string.change_email_title));
        mUsername.setText(getString(R.string.old_email_text) + ": " + oldEmail);
        mEdtNewUsername.setHint(getString(R.string.new_email_text));
        String activeFlag = SPUtils.getString("email_active", "");
        // An unverified email needs no code to be changed
        if ("no".equals(activeFlag)) {
            mCodeLayout.setVisibility(View.GONE);
        } else {
            mCodeLayout.setVisibility(View.VISIBLE);
        }

        mBtnCode.setOnClickListener(this);
    }


    private void initToolbar(){
        mToolNext.setVisibility(View.VISIBLE);
        mToolNext.setText(getResources().getString(R.string.btn_next));

        mToolBack.setOnClickListener(this);
        mToolNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_code:
                if(!canSendCode){
                    return;
                }
                // With no known old email there is no address to send the code to, so the request
                // is refused and canSendCode stays true.
                if(TextUtils.isEmpty(oldEmail)){
                    ToastUtils.showToast(this, getString(R.string.toast_bind_email_null));
                    return;
                }
                canSendCode = false;
                PECode peCode = new PECode();
                // The full email stored under "email" is preferred; the masked value is used only
                // when that key is absent.
                peCode.setEmail(SPUtils.getString("email", oldEmail));
                peCode.setUid(SPUtils.getString("uid", ""));
                peCode.setToken(SPUtils.getString("token", ""));
                peCode.setType("other");
                emailPresenter.sendEmailCodeStep(peCode);
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvRight:
                verifyCode = mEdtCode.getText().toString();
                newEmail = mEdtNewUsername.getText().toString();
                if(TextUtils.isEmpty(newEmail)){
                    ToastUtils.showToast(this, getString(R.string.toast_bind_email_null));
                    return;
                }
                // A code is required only while its section is visible, that is, when the stored
                // active flag is not "no".
                if(mCodeLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(verifyCode)){
                    ToastUtils.showToast(this, getResources().getString(R.string.toast_error_code_null_tips), false);
                    return;
                }
                showLoading();
                PEmail peMobile = new PEmail();
                peMobile.setUid(SPUtils.getString("uid", ""));
                peMobile.setToken(SPUtils.getString("token", ""));
                peMobile.setEmail(newEmail);
                peMobile.setVerify(verifyCode);
                emailPresenter.bindEmailStep1(peMobile);
                break;
        }
    }



    private void startCountDown(){
        // Counts 60 s in 1 s ticks, and the label shows whole seconds left. For example, 59500 ms
        // remaining reads as 59 by integer division.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtnCode.setEnabled(false);
                mBtnCode.setTextColor(ContextCompat.getColor(ResetEmailActivity.this, R.color.color_828282));
                mBtnCode.setText(getResources().getString(R.string.timer_count_btn_tips) + "(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                mBtnCode.setEnabled(true);
                mBtnCode.setTextColor(ContextCompat.getColor(ResetEmailActivity.this, R.color.color_3c3c3c));
                mBtnCode.setText(getResources().getString(R.string.timer_count_btn_tips));
                // Clearing the reference here keeps onDestroy from cancelling a timer that has
                // already ended.
                countDownTimer = null;
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching views after the activity is destroyed.
        if(null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    //获取验证码成功
    @Override
    public void onCodeSent() {
        hideLoading();
        SnackBarUtils.showSnackBar(mBaseLayout, R.string.toast_code_sent_success);
        startCountDown();
        canSendCode = true;
    }

    //获取验证码失败
    @Override
    public void onCodeError(String content) {
        hideLoading();
        ToastUtils.showToast(ResetEmailActivity.this, getResources().getString(R.string.toast_code_sent_failed), false);
        canSendCode = true;
    }

    @Override
    public void onStepError(String content) {
        hideLoading();
        ToastUtils.showToast(this, content, false);
        canSendCode = true;
    }

    @Override
    public void onError(String content) {
        hideLoading();
        ToastUtils.showToast(this, content, false);
        canSendCode = true;
    }


    @Override
    public void onStepOneDone() {
        hideLoading();
        emailPresenter.refreshUserDetail();
        Intent intent = new Intent(this, ValidateEmailActivity.class);
        // The new address, its mask and the "no" active flag are stored before leaving, so
        // reopening this screen shows the new email and hides the code section.
        SPUtils.put("email", newEmail);
        SPUtils.put("email_mask", StringUtils.formatPhoneMask(newEmail));
        SPUtils.put("email_active", "no");
        startActivityForResult(intent, 200);
        finish();
        canSendCode = true;

    }
}
