/*
 * Screen for editing the user's nickname. It pre-fills the field from the locally stored nickname
 * and shows a live trimmed-length counter against a 15-character limit. The toolbar confirm button
 * validates the text and sends a PNickname request through NicknamePresenter. The presenter
 * answers through the NicknameView callbacks. On success the new name is written to preferences
 * and the screen closes with RESULT_OK after a delay; on error the loading state ends and the
 * message is toasted.
 */
package com.torvenia.eric.main.mine.ui.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.mine.view.NicknameView;
import com.torvenia.eric.main.mine.bean.PNickname;
import com.torvenia.eric.main.mine.presenter.NicknamePresenter;
import com.torvenia.eric.utils.StatusBar.StatusBarUtil;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

public class ChangeNickNameActivity extends BaseActivity implements View.OnClickListener, NicknameView {
    @BindView(R.id.edt_nickname)
    EditText mEdtNickname;
    @BindView(R.id.edt_nickname_num)
    TextView mNumber;
    @BindView(com.torvenia.esports.R.id.ivBack)
    ImageView mToolBack;
    @BindView(com.torvenia.esports.R.id.tvTitle)
    TextView mToolTitle;
    @BindView(com.torvenia.esports.R.id.tvRight)
    TextView mToolNext;

    private NicknamePresenter presenter;
    /**
     * Holds the stored name at start-up, then the trimmed value being submitted. onSuccess
     * persists this field, so it must be set before the request goes out.
     */
    private String nickname;

    @Override
    protected void setupStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_nickname;
    }

    @Override
    protected void initView() {
        initToolbar();
        presenter = new NicknamePresenter(this, this);
        setPresenter(presenter);
        // The watcher is registered before the prefill below, so it also sees that setText. It
        // counts trimmed text, so "  ab " shows 2/15.
        mEdtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mNumber.setText(String.valueOf(mEdtNickname.getText().toString().trim().length()) + "/15");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        nickname = SPUtils.getString("nickname", "");
        mEdtNickname.setText(nickname);
        // Puts the cursor after the pre-filled name; an empty name gives position 0.
        mEdtNickname.setSelection(nickname.length());
        if (!TextUtils.isEmpty(nickname)) {
            mNumber.setText(String.valueOf(mEdtNickname.getText().toString().trim().length()) + "/15");
        }
    }

    private void initToolbar() {
        mToolTitle.setText(getResources().getString(R.string.change_nickname_title));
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
            case com.torvenia.esports.R.id.tvRight:
                // The text is trimmed before validation and storage, so leading and trailing
                // spaces never reach the request.
                nickname = mEdtNickname.getText().toString().trim();

                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.showToast(ChangeNickNameActivity.this, getResources().getString(R.string.change_nickname_null), false);
                    return;
                }
                // Checked on the trimmed length, the same value the counter shows: 16 characters
                // after trimming are rejected, and 15 pass.
                if (nickname.length() > 15) {
                    ToastUtils.showToast(ChangeNickNameActivity.this, getResources().getString(R.string.change_nickname_length_over), false);
                    return;
                }

                // Loading shown here is hidden again in onSuccess or showError.
                showLoading();
                PNickname pNickname = new PNickname();
                // uid and token come from preferences, as empty strings if they are absent. type
                // "nickname" marks the content as the new nickname.
                pNickname.setUid(SPUtils.getString("uid", ""));
                pNickname.setToken(SPUtils.getString("token", ""));
                pNickname.setType("nickname");
                pNickname.setContent(nickname);
                presenter.changeNickname(pNickname);
                break;
            case com.torvenia.esports.R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess() {
        hideLoading();
        ToastUtils.showToast(ChangeNickNameActivity.this, getResources().getString(R.string.change_success));
        SPUtils.put("nickname", nickname);
        // Closing waits 1200 ms after the toast is shown, and the caller then receives RESULT_OK.
        new Handler().postDelayed(() -> {
            finishWithResult();
        }, 1200);
    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showError(String error) {
        hideLoading();
        ToastUtils.showToast(ChangeNickNameActivity.this, error, false);
    }
}
