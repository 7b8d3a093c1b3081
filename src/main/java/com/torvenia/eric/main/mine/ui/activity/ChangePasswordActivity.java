/*
 * Screen for changing the account password. The toolbar confirm button reads the old, new and
 * confirmation fields and checks them in a fixed order, stopping at the first failure with a
 * toast. It then sends a PPwd request through PasswordPresenter. On success the user is signed out
 * through UserService, and the SignOutEvent handler either closes the screen or shows the reason.
 * Errors from the presenter end the loading state and are toasted.
 */
package com.torvenia.eric.main.mine.ui.activity;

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
import com.torvenia.eric.main.auth.bean.PPwd;
import com.torvenia.eric.main.auth.payload.SignOutEvent;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.mine.view.PasswordView;
import com.torvenia.eric.main.mine.presenter.PasswordPresenter;
import com.torvenia.eric.rxmethod.UserService;
import com.torvenia.eric.utils.StatusBar.StatusBarUtil;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, PasswordView {
    @BindView(R.id.edt_old_password)
    EditText mEdtOldPwd;
    @BindView(R.id.edt_new_password)
    EditText mEdtNewPwd;
    @BindView(R.id.edt_commit_password)
    EditText mEdtCommitPwd;
    @BindView(com.torvenia.esports.R.id.ivBack)
    ImageView mToolBack;
    @BindView(com.torvenia.esports.R.id.tvTitle)
    TextView mToolTitle;
    @BindView(com.torvenia.esports.R.id.tvRight)
    TextView mToolNext;

    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    private PasswordPresenter presenter;

    @Override
    protected void setupStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_password;
    }

    /**
     * Static launcher; no extras are needed because every value comes from the fields or from
     * preferences.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        initToolbar();
        presenter = new PasswordPresenter(this, this);
        setPresenter(presenter);
    }

    private void initToolbar() {
        mToolTitle.setText(getResources().getString(R.string.change_password_title));
        mToolNext.setText(getResources().getString(R.string.btn_confirm));
        mToolNext.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mToolNext, View.VISIBLE);
        mToolBack.setOnClickListener(this);
        mToolNext.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case com.torvenia.esports.R.id.ivBack:
                finish();
                break;
            case com.torvenia.esports.R.id.tvRight:
                // Passwords are not trimmed, so spaces count as characters in every check below.
                oldPassword = mEdtOldPwd.getText().toString();
                newPassword = mEdtNewPwd.getText().toString();
                confirmPassword = mEdtCommitPwd.getText().toString();

                // The order decides which message the user sees: each field's emptiness first,
                // then length, then match, then difference. For example, new "abc" with an empty
                // confirmation reports the missing confirmation, not the short password.
                if (TextUtils.isEmpty(oldPassword)) {
                    ToastUtils.showToast(ChangePasswordActivity.this, getResources().getString(R.string.change_password_oldpw_null), false);
                    return;
                }

                if (TextUtils.isEmpty(newPassword)) {
                    ToastUtils.showToast(ChangePasswordActivity.this, getResources().getString(R.string.change_password_newpw_null), false);
                    return;
                }

                if (TextUtils.isEmpty(confirmPassword)) {
                    ToastUtils.showToast(ChangePasswordActivity.this, getResources().getString(R.string.change_password_enpw_null), false);
                    return;
                }

                // The minimum length of 6 applies to the new password only: "12345" is rejected
                // and "123456" passes.
                if (newPassword.length() < 6) {
                    ToastUtils.showToast(ChangePasswordActivity.this, getResources().getString(R.string.change_password_short), false);
                    return;
                }

                if (!confirmPassword.equals(newPassword)) {
                    ToastUtils.showToast(ChangePasswordActivity.this, getResources().getString(R.string.change_password_enpw_equal), false);
                    return;
                }

                // Runs after the match check, so the confirmation already equals the new value
                // when the new password is compared with the old one.
                if (newPassword.equals(oldPassword)) {
                    ToastUtils.showToast(ChangePasswordActivity.this, getResources().getString(R.string.change_password_pw_oldnew_equal), false);
                    return;
                }
                showLoading();
                PPwd pPwd = new PPwd();
                // uid and token are read from preferences, as empty strings if missing.
                pPwd.setUid(SPUtils.getString("uid", ""));
                pPwd.setToken(SPUtils.getString("token", ""));
                pPwd.setOld_password(oldPassword);
                pPwd.setNew_password(newPassword);
                presenter.changePassword(pPwd);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess() {
        hideLoading();
        ToastUtils.showToast(ChangePasswordActivity.this, getResources().getString(R.string.change_success));
        // A successful change signs the user out. The screen does not close here but in the
        // SignOutEvent handler.
        UserService.signOut();
    }

    /**
     * Receives SignOutEvent objects delivered by EventBus. Only a SUCCESS value closes the screen;
     * any other value keeps it open and shows event.reason.
     */
    @Subscribe
    public void onEventMainThread(SignOutEvent event) {
        hideLoading();
        if (event.getValue() == AppConstants.ResultState.SUCCESS) {
            ChangePasswordActivity.this.finish();
        } else {
            ToastUtils.showToast(ChangePasswordActivity.this, event.reason);
        }
    }

    @Override
    public void showError(String error) {
        hideLoading();
        ToastUtils.showToast(ChangePasswordActivity.this, error, false);
    }
}
