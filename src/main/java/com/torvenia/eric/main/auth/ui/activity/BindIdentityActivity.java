/*
 * Collects a real name and an ID number, rejects blank values, and sends them through
 * IdentityBindPresenter. The activity is its own BindCallback: onBindSuccess saves the name and
 * returns RESULT_OK to the caller, and showError shows the message.
 */
package com.torvenia.eric.main.auth.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.auth.login.BindCallback;
import com.torvenia.eric.main.auth.presenter.IdentityBindPresenter;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.utils.StatusBar.StatusBarUtil;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

/**
 * <pre>
 * 文件描述  ：添加 身份证认证管理
 * </pre>
 */
public class BindIdentityActivity extends BaseActivity implements View.OnClickListener, BindCallback {
    /**
     * Created in initView and used only from the confirm branch of onClick.
     */
    private IdentityBindPresenter identityBindPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_identity;
    }

    @Override
    protected void setupStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white);
    }

    @BindView(com.torvenia.esports.R.id.ivBack)
    ImageView mToolBack;
    @BindView(com.torvenia.esports.R.id.tvTitle)
    TextView mToolTitle;
    @BindView(com.torvenia.esports.R.id.tvRight)
    TextView mToolNext;
    @BindView(R.id.input_number)
    EditText inputNumber;
    @BindView(R.id.input_name)
    EditText inputName;

    @Override
    protected void initView() {
        initToolbar();
        // The toolbar is wired before the presenter exists. A click only needs identityBindPresenter once the
        // user taps "confirm".
        identityBindPresenter = new IdentityBindPresenter(this);
        setPresenter(identityBindPresenter);
    }

    private void initToolbar() {
        mToolTitle.setText(getResources().getString(R.string.bind_identity));
        mToolNext.setText(getResources().getString(R.string.btn_confirm));
        mToolNext.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mToolNext, View.VISIBLE);
        mToolBack.setOnClickListener(this);
        mToolNext.setOnClickListener(this);
    }

    /**
     * Trimmed values from the last confirm tap. realName is read again in onBindSuccess, so it
     * must still hold the submitted name when the callback arrives.
     */
    String idNumber;
    String realName;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == com.torvenia.esports.R.id.ivBack) {
            finish();
        } else if (id == com.torvenia.esports.R.id.tvRight) {
            idNumber = inputNumber.getText().toString().trim();
            realName = inputName.getText().toString().trim();
            // The name is checked before the number, so when both are blank only the name message
            // appears. Input that is only spaces counts as blank because it is trimmed first.
            if (TextUtils.isEmpty(realName)) {
                ToastUtils.showToast(this, getResources().getString(R.string.change_realname_null), false);
                return;
            }
            if (TextUtils.isEmpty(idNumber)) {
                ToastUtils.showToast(this, getResources().getString(R.string.change_identitiy_null), false);
                return;
            }
            showLoading();
            // Passes this activity as the callback, so the result returns through onBindSuccess or
            // showError.
            identityBindPresenter.bindIdentity(this, idNumber, realName);
        }
    }


    @Override
    public void onBindSuccess() {
        hideLoading();
        // The name is stored only after a successful bind, under "PREFERENCES_FULL_NAME".
        SPUtils.put("PREFERENCES_FULL_NAME", realName);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        ToastUtils.showToast(this, msg, false);
    }

}
