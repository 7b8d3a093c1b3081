/*
 * Lets the user edit the profile "about" text of up to 255 characters and submit it through
 * NicknameEditPresenter, which answers through onSuccess or showError. initView fills the editor
 * from the stored "about" preference and keeps a live character counter. The confirm button checks
 * the trimmed text, shows loading and sends a PNickname of type "about". On success the accepted
 * text is written back to preferences, and the activity finishes with RESULT_OK after a delay. The
 * signature field carries the submitted text from onClick to onSuccess.
 */
package com.torvenia.eric.main.mine.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.mine.view.NicknameEditView;
import com.torvenia.eric.main.mine.bean.PNickname;
import com.torvenia.eric.main.mine.presenter.NicknameEditPresenter;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

public class ChangeSignatureActivity extends BaseActivity implements View.OnClickListener, NicknameEditView {
    @BindView(com.torvenia.esports.R.id.toolbar_left_imagebtn_back) ImageButton mToolBack;
    @BindView(com.torvenia.esports.R.id.toolbar_middle_title) TextView mToolTitle;
    @BindView(com.torvenia.esports.R.id.toolbar_right_text_next) TextView mToolNext;
    @BindView(R.id.edt_signature_num) TextView mNumber;
    @BindView(R.id.edt_signature) EditText mEdtSignature;

    /**
     * Created and registered in initView, and used by the confirm click, so submitting depends on
     * initView having run.
     */
    private NicknameEditPresenter nicknamePresenter;
    /**
     * The last trimmed text submitted. onSuccess saves this value, not whatever the editor holds
     * when the callback arrives.
     */
    private String signature;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_signature;
    }

    @Override
    protected void initView() {
        setupToolbar();
        nicknamePresenter = new NicknameEditPresenter(this, this);
        setPresenter(nicknamePresenter);
        String about = SPUtils.getString("about", "");
        mEdtSignature.setText(about);
        // Puts the cursor after the filled-in text.
        mEdtSignature.setSelection(about.length());
        mEdtSignature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the trimmed text, so "  hi " shows 2/255 and spaces at either end are not
                // counted.
                mNumber.setText(String.valueOf(mEdtSignature.getText().toString().trim().length()) +"/255");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The watcher fires only on later edits, so the counter for the filled-in text is set
        // here. An empty value leaves the layout's own counter text.
        if (!TextUtils.isEmpty(about)) {
            mNumber.setText(String.valueOf(about.length() +"/255"));
        }
    }

    private void setupToolbar() {
        mToolTitle.setText(getResources().getString(R.string.change_signature_title));
        mToolNext.setText(getResources().getString(R.string.btn_confirm));
        mToolBack.setOnClickListener(this);
        mToolNext.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case com.torvenia.esports.R.id.toolbar_left_imagebtn_back: {
                finish();
                break;
            }

            case com.torvenia.esports.R.id.toolbar_right_text_next: {
                signature = mEdtSignature.getText().toString().trim();
                // Text made only of spaces trims to empty and is rejected here, before the length
                // check.
                if (TextUtils.isEmpty(signature)) {
                    ToastUtils.showToast(this, getResources().getString(R.string.change_signature_null), false);
                } else if (signature.length() > 255) {
                    ToastUtils.showToast(this, getResources().getString(R.string.change_nickname_length_over), false);
                } else {
                    showLoading();
                    PNickname pNickname = new PNickname();
                    // uid and token are read from preferences and default to empty strings when
                    // absent.
                    pNickname.setUid(SPUtils.getString("uid", ""));
                    pNickname.setToken(SPUtils.getString("token", ""));
                    pNickname.setType("about");
                    pNickname.setContent(signature);
                    nicknamePresenter.changeNickname(pNickname);
                }
                break;
            }

        }
    }

    @Override
    public void onSuccess() {
        hideLoading();
        ToastUtils.showToast(this, getResources().getString(R.string.change_success), true);
        SPUtils.put("about", signature);
        // The result is set and the activity finished 1200 ms after the success toast is shown.
        // The Handler posts to the looper of the thread that runs onSuccess.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }, 1200);
    }

    @Override
    public void showError(String errorMsg) {
        hideLoading();
        ToastUtils.showToast(this, errorMsg, false);
    }
}
