/*
 * Drives the email step of binding a security token: the user enters an email, asks for a
 * verification code, then submits the email and the code. Input is checked here, and each request
 * goes to SecurityBindEmailPresenter, which reports back through the EmailBindView callbacks
 * onEmailCodeSent, onEmailBound, onUserDetailLoaded and onError. After a code is sent, a 60-second
 * countdown runs on the code button. After a successful bind, the email is stored and user details
 * are refreshed, and only then does SecurityBindTokenActivity open and this screen close.
 */
package com.torvenia.eric.main.auth.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.torvenia.eric.R;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.auth.presenter.SecurityBindEmailPresenter;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.mine.bean.UserDetailBean;
import com.torvenia.eric.main.widget.dialog.VPUnityDialog;
import com.torvenia.eric.utils.AppUtils;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

public class SecurityBindEmailActivity extends BaseActivity implements View.OnClickListener, SecurityBindEmailPresenter.EmailBindView {
    @BindView(com.torvenia.esports.R.id.toolbar_left_imagebtn_back)
    ImageButton mToolBack;
    @BindView(com.torvenia.esports.R.id.toolbar_middle_title)
    TextView mToolTitle;

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.et_username)
    EditText mEtUserName;
    @BindView(R.id.tv_sent_tips)
    TextView mSentTips;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.btn_code_rl)
    RelativeLayout mBtnCodeRl;
    @BindView(R.id.btn_code_tv)
    TextView mBtnVerCode;
    @BindView(com.torvenia.esports.R.id.btn_next)
    TextView mBtnNext;
    @BindView(R.id.bottom_tips_tx)
    TextView mBottomTips;

    private SecurityBindEmailPresenter mPresenter;
    /**
     * Email and code as last read from the inputs on a button press; onEmailBound saves mEmail, so
     * it must still hold the value that was passed to bindEmail.
     */
    private String mEmail = "";
    private String mCode = "";

    /**
     * Running countdown, or null when none is running; onEmailBound, onFinish and onDestroy reset
     * it to null after cancelling or ending it.
     */
    private CountDownTimer mCountDownTimer;


    @Override
    protected void initView() {
        // The presenter is built once in initView and kept in mPresenter for every later request.
        mPresenter = new SecurityBindEmailPresenter(this, this);
        setPresenter(mPresenter);

        mToolTitle.setText(getString(R.string.token_add_token));
        mToolBack.setOnClickListener(this);

        mBtnCodeRl.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);

        initStepViews();
    }

    private void initStepViews() {
        // INVISIBLE rather than GONE keeps the sent-tips line's space, so the layout does not
        // shift.
        mSentTips.setVisibility(View.INVISIBLE);
        mEtUserName.setVisibility(View.VISIBLE);

        // The title is the step-one label followed directly by the email label, with no separator.
        mTitle.setText(getString(R.string.security_bind_step_1) + getString(R.string.security_bind_step_email));


        String headTxt = getString(R.string.security_bind_tips_head);
        String contentTxt = getString(R.string.security_bind_tips_content);
        String strTips = headTxt + contentTxt;

        SpannableStringBuilder textSpan = new SpannableStringBuilder(strTips);
        // Only the head part is bold: with a 4-character head, indices 0 to 3 are bold and all
        // content text after them stays normal.
        textSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, headTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mBottomTips.setText(textSpan);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.torvenia.esports.R.id.toolbar_left_imagebtn_back:
                onBackPressed();
                break;

            case R.id.btn_code_rl:
                // The send-code path checks only the email, first for emptiness and then for
                // format; each check has its own toast and returns before any loading is shown.
                mEmail = mEtUserName.getText().toString();
                if (TextUtils.isEmpty(mEmail)) {
                    ToastUtils.showLaunchToast(this, getString(R.string.toast_email_null_tips));
                    return;
                }
                if (!AppUtils.isEmail(mEmail)) {
                    ToastUtils.showLaunchToast(this, getString(R.string.toast_email_error_format));
                    return;
                }
                showLoading();
                mPresenter.sendEmailCode(mEmail);
                break;

            case com.torvenia.esports.R.id.btn_next:
                // Both inputs are read before validation, so the fields hold them even when a
                // check fails; the checks run in this order: empty email, empty code, email
                // format.
                mEmail = mEtUserName.getText().toString();
                mCode = mEtCode.getText().toString();
                if (TextUtils.isEmpty(mEmail)) {
                    ToastUtils.showLaunchToast(this, getString(R.string.toast_email_null_tips));
                    return;
                }
                if (TextUtils.isEmpty(mCode)) {
                    ToastUtils.showLaunchToast(this, getString(R.string.toast_error_code_null_tips));
                    return;
                }
                if (!AppUtils.isEmail(mEmail)) {
                    ToastUtils.showLaunchToast(this, getString(R.string.toast_email_error_format));
                    return;
                }
                showLoading();
                mPresenter.bindEmail(mEmail, mCode);
                break;
        }
    }


    @Override
    public void onEmailCodeSent(VPModel vpModel) {
        hideLoading();
        ToastUtils.showLaunchToast(this, getString(R.string.toast_code_sent_success));
        // The countdown starts only once the presenter confirms the send.
        startCountdown(mBtnVerCode);
    }

    @Override
    public void onError(String errorTxt) {
        hideLoading();
        // The error text is shown as the presenter gives it.
        ToastUtils.showLaunchToast(this, errorTxt);
    }

    @Override
    public void onEmailBound(VPModel vpModel) {
        // Stops the countdown so it no longer updates the code button once the email is bound.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // Saves the bound email under the key email before refreshing; the loading indicator stays
        // visible until onUserDetailLoaded.
        SPUtils.put("email", mEmail);

        mPresenter.refreshUserDetail();
    }

    @Override
    public void onUserDetailLoaded(UserDetailBean userDetailBean) {
        hideLoading();
        // Passes true to SecurityBindTokenActivity.start, and finish removes the email step from
        // the back stack.
        SecurityBindTokenActivity.start(this, true);
        finish();
    }

    public void startCountdown(final TextView btn) {
        // Cancelling any earlier timer keeps at most one countdown writing to the button.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // 60000 ms in total with a tick every 1000 ms, so the label counts down in whole seconds.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (btn == null) return;

                btn.setEnabled(false);
                btn.setTextColor(ContextCompat.getColor(SecurityBindEmailActivity.this, R.color.color_a0a0a0));
                // Division runs before string concatenation: 45300 ms left gives 45 followed by
                // the time suffix string.
                btn.setText(String.valueOf(millisUntilFinished / 1000 + getResources().getString(R.string.launch_v2_mobile_vercode_time_tips)));
            }

            @Override
            public void onFinish() {
                if (btn == null) return;

                // Re-enables the button and restores its colour and label; setting the field to
                // null marks that no countdown is running.
                btn.setEnabled(true);
                btn.setTextColor(ContextCompat.getColor(SecurityBindEmailActivity.this, R.color.color_3c3c3c));
                btn.setText(getResources().getString(R.string.launch_v2_mobile_vercode_btn));
                mCountDownTimer = null;
            }
        }.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_security_token_bind;
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so its callbacks never touch the views of a destroyed
        // activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    public void showExitConfirm() {
        showExitDialog(this);
    }

    private void showExitDialog(Context context) {
        // compareBtn closes both the dialog and the activity, while cancelBtn only closes the
        // dialog; both listeners capture the dialog held in the local variable.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_security_back, null);
        VPUnityDialog mExitDialog = new VPUnityDialog.Builder(context).customView(view).show();
        view.findViewById(R.id.compareBtn).setOnClickListener((_view) -> {
            mExitDialog.dismiss();
            this.finish();
        });
        view.findViewById(R.id.cancelBtn).setOnClickListener((_view) -> mExitDialog.dismiss());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen whenever it comes back to the foreground while no user is logged in.
        if (!DialogUtils.isLogin()) {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
