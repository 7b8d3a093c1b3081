/*
 * Runs the screen where a signed-in user confirms the stored mobile number with an SMS code and
 * then obtains a security token. initView() wires the listeners and the presenter, which reports
 * back through onCountdown, onGuardKey and onError. The code button either opens a captcha dialog,
 * whose result goes to handleCaptchaResult, or requests a code directly; a sent code starts a
 * countdown that locks the button. Next trades the typed code for a key, opens
 * SecurityBindFinishActivity and closes this screen. Back asks for confirmation.
 */
package com.torvenia.eric.main.auth.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.captchasdk.TCaptchaDialog;
import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.main.auth.presenter.SecurityTokenPresenter;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.mine.bean.SecurityKey;
import com.torvenia.eric.main.widget.dialog.VPUnityDialog;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.Logger;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

public class SecurityBindTokenActivity extends BaseActivity implements View.OnClickListener, SecurityTokenPresenter.SecurityTokenCallback {

    /**
     * Boolean extra that picks the step shown in the title; setupContent() reads it with a default
     * of false.
     */
    public static final String EXTRA_NEXT = "NEXT";

    @BindView(com.torvenia.esports.R.id.toolbar_left_imagebtn_back)
    ImageButton mToolBack;
    @BindView(com.torvenia.esports.R.id.toolbar_middle_title)
    TextView mToolTitle;

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.et_username)
    EditText mEtUserName;

    @BindView(R.id.et_username_line)
    View mLine;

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

    /**
     * Non-null only while a started countdown has neither finished nor been cancelled;
     * startCountDown, the timer's onFinish, onGuardKey and onDestroy all manage it.
     */
    private CountDownTimer mCountDownTimer;

    private SecurityTokenPresenter presenter;
    /**
     * Read from SPUtils in setupContent() and sent with every code request; stays empty if nothing
     * is stored under "mobile".
     */
    private String mobile = "";
    private String tempText = "";
    private String verifyCode = "";

    /**
     * Copied from EXTRA_NEXT. False shows step one (check the mobile) and true shows step two
     * (bind the token), and the value is passed on to SecurityBindFinishActivity.
     */
    private boolean nextStep = false;

    public static void start(Context context, boolean next) {
        Intent intent = new Intent(context, SecurityBindTokenActivity.class);
        intent.putExtra(EXTRA_NEXT, next);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_security_token_bind;
    }

    @Override
    protected void initView() {
        presenter = new SecurityTokenPresenter(this, this);
        setPresenter(presenter);

        mToolTitle.setText(getString(R.string.token_add_token));

        mToolBack.setOnClickListener(this);
        mBtnCodeRl.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);

        setupContent();
    }

    @SuppressLint("SetTextI18n")
    private void setupContent() {
        nextStep = getIntent().getBooleanExtra(EXTRA_NEXT, false);
        if(!nextStep) {
            mTitle.setText(getString(R.string.security_bind_step_1) + getString(R.string.security_token_check_mobile));
        }else {
            mTitle.setText(getString(R.string.security_bind_step_2) + getString(R.string.security_bind_step_token));
        }

        // The code always goes to the stored number, so the username input and its underline are
        // hidden but keep their space, and the sent-tips line shows the number instead. Each
        // visibility change is also reported to VdsAgent.
        mSentTips.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mSentTips, View.VISIBLE);
        mEtUserName.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(mEtUserName, View.INVISIBLE);
        mLine.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(mLine, View.INVISIBLE);

        mobile = SPUtils.getString("mobile", "");
        mSentTips.setText(String.format(getString(R.string.security_check_phone_send_tips), getCurrentAreaTelCode() + "-" + mobile));

        String bindContent = getString(R.string.security_bind_tips_head) + getString(R.string.security_check_phone_tips_content);
        SpannableStringBuilder style = new SpannableStringBuilder(bindContent);
        // The head string is the prefix of bindContent, so spanning 0 to its length bolds exactly
        // the heading. With a 5-character head, characters 0 to 4 are bold and the rest stays
        // normal.
        style.setSpan(new StyleSpan(Typeface.BOLD), 0, getString(R.string.security_bind_tips_head).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBottomTips.setText(style);
    }

    /**
     * Returns the value stored under "current_area_tel_code". setupContent() calls it every time.
     */
    public String getCurrentAreaTelCode() {
        return SPUtils.getString("current_area_tel_code");
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_code_rl:
                // The switch defaults to true, so the captcha is shown unless false has been
                // stored.
                boolean tencent_captcha_switch = SPUtils.getBoolean("tecent_captcha_switch", true);
                if (tencent_captcha_switch) {
                    String forceLang = null;
                    try {
                        // The language option is sent as URL-encoded JSON, for example
                        // {"forceLang":"en"} when the app is not Chinese. If building or encoding
                        // fails, forceLang stays null and the dialog still opens.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("forceLang", AppApplication.isChinese() ? "zh-cn" : "en");
                        forceLang = URLEncoder.encode(jsonObject.toString(), "utf-8");
                    } catch (Exception ignored) {
                    }
                    // The result arrives later in handleCaptchaResult, which is the only place
                    // this branch requests a code.
                    TCaptchaDialog captcha = new TCaptchaDialog(this, "YOUR_CAPTCHA_APP_ID", this::handleCaptchaResult, forceLang);
                    captcha.show();
                    VdsAgent.showDialog((Dialog) captcha);
                } else {
                    // Without the captcha, the request carries empty ticket and random strings;
                    // onCountdown or onError hides the loading again.
                    showLoading();
                    presenter.sendSecurityCode(mobile, "", "");
                }
                break;
            case com.torvenia.esports.R.id.btn_next: {
                // 完成
                verifyCode = mEtCode.getText().toString();

                // An empty code stops here with a toast and no request, so fetchGuardKey never
                // receives an empty string.
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showLaunchToast(this, getString(R.string.toast_error_code_null_tips));
                    return;
                }

                showLoading();
                presenter.fetchGuardKey(verifyCode);
                break;
            }
            case com.torvenia.esports.R.id.toolbar_left_imagebtn_back:
                onBackPressed();
                break;
        }
    }

    private void handleCaptchaResult(JSONObject json) {
        Logger.d("LaunchMobileFragment", "TCaptchaDialog callback json: " + json);
        try {
            // ret 0 means the captcha passed and carries the ticket and randstr for the code
            // request. -1001 shows a failure toast, and any other value does nothing.
            int ret = json.getInt("ret");
            if (ret == 0) {
                String ticket = json.getString("ticket");
                String randstr = json.getString("randstr");
                presenter.sendSecurityCode(mobile, ticket, randstr);
            } else if (ret == -1001){
                ToastUtils.showToast(this, getString(R.string.launch_v2_mobile_vercode_fail_toast));
            }
        } catch (Exception e) {
            // A missing ret, ticket or randstr key makes getInt or getString throw, which ends
            // here with the same failure toast.
            ToastUtils.showToast(this, getString(R.string.launch_v2_mobile_vercode_fail_toast));
            e.printStackTrace();
        }
    }

    @Override
    public void onGuardKey(SecurityKey result) {
        hideLoading();
        // Stops any running resend countdown before this screen moves on. On a failure it keeps
        // running so the resend label is restored when it finishes.
        if(result != null && mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        if(result != null) {
            // Only a non-null result reaches this branch, and its data supplies the token id and
            // safe code. finish() removes this screen from the back stack.
            SecurityBindFinishActivity.start(this, result.getData().getToken_gid(), result.getData().getSafe_code(), nextStep);
            finish();
        } else {
            // A null result counts as a failed check; the screen stays open so the user can retry
            // with another code.
            ToastUtils.showLaunchToast(this, getString(R.string.toast_code_authentication_failed));
        }
    }

    @Override
    public void onCountdown(int countDown) {
        hideLoading();
        ToastUtils.showLaunchToast(this, getString(R.string.toast_code_sent_success));
        startCountDown(mBtnVerCode, countDown);
    }

    @Override
    public void onError(String desp) {
        hideLoading();
        ToastUtils.showLaunchToast(this, desp);
    }

    /**
     * countDown is in seconds: 60 gives a 60000 ms timer that ticks every 1000 ms. Any earlier
     * timer is cancelled first, so only one timer ever drives the label.
     */
    public void startCountDown(TextView btnResend, int countDown) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(countDown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (btnResend == null) {
                    return;
                }
                btnResend.setEnabled(false);
                btnResend.setTextColor(ContextCompat.getColor(SecurityBindTokenActivity.this, R.color.color_a0a0a0));
                // Integer division drops the remainder, so 59400 ms left shows as 59 followed by
                // the time suffix.
                btnResend.setText(String.valueOf(millisUntilFinished / 1000)
                        + getResources().getString(R.string.launch_v2_mobile_vercode_time_tips));
            }

            @Override
            public void onFinish() {
                if (btnResend == null) {
                    return;
                }
                btnResend.setEnabled(true);
                btnResend.setTextColor(ContextCompat.getColor(SecurityBindTokenActivity.this, R.color.color_3c3c3c));
                btnResend.setText(getResources().getString(R.string.launch_v2_mobile_vercode_btn));
                mCountDownTimer = null;
            }
        };
        mCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later onTick and onFinish calls from touching the views after the
        // activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressedSupport() {
        // System back never leaves directly; it opens the confirmation dialog instead.
        showBackDialog(this);
    }

    private void showBackDialog(Context context) {

        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_security_back, null);
        VPUnityDialog dialog = new VPUnityDialog.Builder(context).customView(inflate).show();
        inflate.findViewById(R.id.compareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Confirming closes both the dialog and this screen, while cancelBtn below only
                // closes the dialog.
                dialog.dismiss();
                finish();
            }
        });
        inflate.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check runs on every resume, so returning to the screen after being logged out
        // closes it.
        if (!DialogUtils.isLogin()) {
            finish();
        }
    }
}
