/*
 * Shows the last step of token binding: the safe code passed in from the step before, a copy
 * button, and a button that confirms the binding. On confirm, a pin is computed from the token id
 * and the current time and passed to SecurityBindFinishPresenter.bindGuard. On success the token
 * record is saved through SecurityTokenStore, and the success result screen follows after a short
 * delay. On failure the failure result screen opens at once; both outcomes go through
 * SecurityBindResultActivity.start, which finishes this screen.
 */
package com.torvenia.eric.main.auth.ui.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.vp.moes.greendao.GreenSecurityToken;
import com.torvenia.eric.R;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.auth.presenter.SecurityBindFinishPresenter;
import com.torvenia.eric.main.auth.token.SecurityTokenStore;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.widget.dialog.VPUnityDialog;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.token.SignUtils;

public class SecurityBindFinishActivity extends BaseActivity implements View.OnClickListener, SecurityBindFinishPresenter.SecurityBindFinishView {
    /**
     * Intent extra keys, written by start and read by initFromIntent.
     */
    public static final String EXTRA_NEXT = "NEXT";
    public static final String EXTRA_TOKEN_GID = "TokenGid";
    public static final String EXTRA_SAFE_CODE = "SafeCode";

    @BindView(com.torvenia.esports.R.id.toolbar_left_imagebtn_back)
    ImageButton mToolBack;
    @BindView(com.torvenia.esports.R.id.toolbar_middle_title)
    TextView mToolTitle;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_code)
    TextView mTxCode;
    @BindView(R.id.tv_copy)
    TextView mBtnCopy;
    @BindView(com.torvenia.esports.R.id.btn_next)
    TextView mBtnNext;

    private SecurityBindFinishPresenter mPresenter;
    /**
     * The email mask and mobile are read from SPUtils in initView and saved with the token in
     * onGuardBound; they are empty strings when nothing is stored.
     */
    private String mEmailMask = "";
    private String mMobile = "";
    private String mTokenGid = "";
    private String mSafeCode = "";
    /**
     * Selects the step-three title instead of the step-two title.
     */
    private boolean mIsNext = false;

    /**
     * Opens this screen with the three extras and finishes the calling activity, so pressing back
     * does not return to it.
     */
    public static void start(Activity activity, String tokenGid, String safeCode, boolean next) {
        Intent intent = new Intent(activity, SecurityBindFinishActivity.class);
        intent.putExtra(EXTRA_NEXT, next);
        intent.putExtra(EXTRA_TOKEN_GID, tokenGid);
        intent.putExtra(EXTRA_SAFE_CODE, safeCode);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void initView() {
        mPresenter = new SecurityBindFinishPresenter(this, this);
        setPresenter(mPresenter);

        mToolTitle.setText(getString(R.string.token_add_token));
        mToolBack.setOnClickListener(this);
        mBtnCopy.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);

        // The extras are read first; the stored email mask and mobile are needed only when the
        // binding succeeds.
        initFromIntent();

        mEmailMask = SPUtils.getString("email_mask", "");
        mMobile = SPUtils.getString("mobile", "");
    }

    private void initFromIntent() {
        mIsNext = getIntent().getBooleanExtra(EXTRA_NEXT, false);
        mTokenGid = getIntent().getStringExtra(EXTRA_TOKEN_GID);
        mSafeCode = getIntent().getStringExtra(EXTRA_SAFE_CODE);

        // With next true the title is step 3, otherwise step 2; either way the finish label
        // follows.
        mTitle.setText(getString(mIsNext ? R.string.security_bind_step_3 : R.string.security_bind_step_2)
                + getString(R.string.security_bind_step_finish));
        mTxCode.setText(mSafeCode + "");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.torvenia.esports.R.id.toolbar_left_imagebtn_back:
                onBackPressed();
                break;

            case com.torvenia.esports.R.id.btn_next:
                try {
                    // Without a token id nothing happens: break leaves the switch before any
                    // loading is shown.
                    if (TextUtils.isEmpty(mTokenGid)) {
                        break;
                    }

                    showLoading();

                    // The pin uses Unix time in whole seconds, so 12345678 ms becomes 12345.
                    long tokenTime = System.currentTimeMillis() / 1000;
                    String token = SignUtils.computePin(mTokenGid, tokenTime, null);

                    mPresenter.bindGuard(token);
                } catch (Exception e) {
                    // Any exception from computing the pin or sending the request is printed and
                    // not rethrown.
                    e.printStackTrace();
                }
                break;

            case R.id.tv_copy:
                // Copies the text the code view shows, trimmed; if the view is empty, nothing is
                // copied and no toast appears.
                String safeCode = mTxCode.getText().toString();
                if (!TextUtils.isEmpty(safeCode)) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(safeCode.trim());

                    Toast copyToast = Toast.makeText(this, getResources().getString(R.string.vp_dynamic_txt_copyed), Toast.LENGTH_SHORT);
                    copyToast.show();
                }

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_security_finish;
    }


    @Override
    public void onGuardBound(VPModel vpModel) {
        hideLoading();

        // uid defaults to an empty string when none is stored.
        String uid = SPUtils.getString("uid", "");
        // In constructor order the record holds uid, token id, email mask, safe code and mobile;
        // the first argument is left null.
        GreenSecurityToken secToken = new GreenSecurityToken(null, uid, mTokenGid, mEmailMask, mSafeCode, mMobile);
        SecurityTokenStore.saveToken(secToken);

        // Posting on a view runs the switch on the main thread after 1200 ms, and the result
        // screen's start then finishes this activity.
        mToolTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                SecurityBindResultActivity.start(SecurityBindFinishActivity.this, true);
            }
        }, 1200);
    }

    @Override
    public void onError(String tips) {
        hideLoading();
        // The tips text is not shown; the failure result screen replaces this one.
        SecurityBindResultActivity.start(this, false);
    }

    public void showExitConfirm() {
        showExitDialog(this);
    }

    /**
     * Confirm dismisses the dialog and finishes the activity; cancel only dismisses the dialog.
     */
    private void showExitDialog(Context context) {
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
        // Leaves the screen when no user is logged in.
        if (!DialogUtils.isLogin()) {
            finish();
        }
    }
}
