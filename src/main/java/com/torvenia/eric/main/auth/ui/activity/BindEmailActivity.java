/*
 * Asks for an email address, checks it, stores it in preferences and sends a bind request through
 * EmailBindPresenter. On success it opens ValidateEmailActivity with the address and closes
 * itself. A result can arrive through the presenter callbacks onBindSuccess and showError, or as
 * an EventBus VPModelHolder event, and the success paths of both lead to the same next screen. The
 * layout and input field are shared with the Steam-binding step-one screen.
 */
package com.torvenia.eric.main.auth.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.common.constant.AppConstants;
import com.torvenia.eric.main.auth.bean.PEmail;
import com.torvenia.eric.main.auth.presenter.EmailBindPresenter;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.mine.item.VPModelHolder;
import com.torvenia.eric.utils.AppUtils;
import com.torvenia.eric.utils.StatusBar.StatusBarUtil;
import com.torvenia.eric.utils.StringUtils;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

public class BindEmailActivity extends BaseActivity implements View.OnClickListener, EmailBindPresenter.EmailBindView {

    /**
     * Created in initView and used when the user taps next.
     */
    private EmailBindPresenter emailBindPresenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, BindEmailActivity.class);
        context.startActivity(intent);
    }

    @BindView(com.torvenia.esports.R.id.ivBack)
    ImageView mToolBack;
    @BindView(com.torvenia.esports.R.id.tvTitle)
    TextView mToolTitle;
    @BindView(com.torvenia.esports.R.id.tvRight)
    TextView mToolNext;
    @BindView(R.id.edt_steam_id)
    EditText mEtInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_steam_step1;
    }

    @Override
    protected void setupStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white);
    }

    @Override
    protected void initView() {
        // The presenter must exist before onClick runs, because the next button calls bindEmail on
        // it.
        emailBindPresenter = new EmailBindPresenter(BindEmailActivity.this, this);
        setPresenter(emailBindPresenter);
        initToolbar();
        mEtInput.setHint(getResources().getString(R.string.bind_mobile_check_tips_email));
    }

    private void initToolbar() {
        mToolTitle.setText(getResources().getString(R.string.bind_mobile_check_title_email));
        mToolNext.setText(getResources().getString(R.string.btn_next));
        mToolNext.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mToolNext, View.VISIBLE);
        mToolBack.setOnClickListener(this);
        mToolNext.setOnClickListener(this);
    }
    /**
     * Set from the input on each next tap, and read later when a success opens
     * ValidateEmailActivity with it as "bind_username".
     */
    private String email;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == com.torvenia.esports.R.id.ivBack) {
            finish();
        } else if (id == com.torvenia.esports.R.id.tvRight) {
            email = mEtInput.getText().toString();
            // The empty check runs before the format check, so a blank field shows the "email
            // null" message rather than the format error.
            if (TextUtils.isEmpty(email)) {
                ToastUtils.showToast(this, getString(R.string.toast_bind_email_null));
                return;
            }
            if (!AppUtils.isEmail(email)) {
                ToastUtils.showToast(this, getResources().getString(R.string.toast_email_error_format), false);
                return;
            }
            // Preferences are written before the request is sent. The email, its mask and the "no"
            // active flag stay stored even if binding then fails.
            SPUtils.put("email_active", "no");
            SPUtils.put("email", email);
            SPUtils.put("email_mask", StringUtils.formatPhoneMask(email));
            showLoading();
            PEmail pEmail = new PEmail();
            // uid and token come from preferences and fall back to an empty string when absent.
            // verify is sent empty.
            pEmail.setUid(SPUtils.getString("uid", ""));
            pEmail.setToken(SPUtils.getString("token", ""));
            pEmail.setEmail(email);
            pEmail.setVerify("");
            emailBindPresenter.bindEmail(pEmail);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever result comes back, this screen reports code 1006 with an empty intent and
        // closes.
        setResult(1006, new Intent());
        finish();
    }

    @Subscribe
    public void onEventMainThread(VPModelHolder holder) {
        hideLoading();
        // An event counts as success only when its state is SUCCESS and its model status is the
        // string "200". A SUCCESS state with any other status shows the server message.
        if (holder != null && holder.getValue().equals(AppConstants.ResultState.SUCCESS)) {
            if ("200".equals(holder.model.getStatus())) {
                Intent intent = new Intent(this, ValidateEmailActivity.class);
                intent.putExtra("bind_username", email);
                startActivityForResult(intent, 200);
                finish();
            }else{
                ToastUtils.showToast(this, holder.model.getMessage(), false);
            }

        } else {
            ToastUtils.showToast(this, holder.model.getMessage(), false);

        }
    }

    /**
     * Same outcome as the "200" event branch: hide loading, open ValidateEmailActivity with the
     * entered email, and close this screen.
     */
    @Override
    public void onBindSuccess() {
        hideLoading();
        Intent intent = new Intent(this, ValidateEmailActivity.class);
        intent.putExtra("bind_username", email);
        startActivityForResult(intent, 200);
        finish();
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        ToastUtils.showToast(this, msg, false);
    }
}
