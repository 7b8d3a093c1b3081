/*
 * Shows the outcome of a token binding, passed in as the isSuccess extra, and offers a shortcut to
 * the app's settings page when notifications are off. The image, the message and the repeat-bind
 * link depend on the outcome. Back, close and repeat-bind all lead to MySecurityTokenActivity and
 * finish this screen. Analytics events are sent when the result and the shortcut are shown and
 * when the shortcut is used.
 */
package com.torvenia.eric.main.auth.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.torvenia.eric.R;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.utils.permission.PermissionUtils;

public class SecurityBindResultActivity extends BaseActivity implements View.OnClickListener {
    @BindView(com.torvenia.esports.R.id.toolbar_left_imagebtn_back)
    ImageButton mToolBack;
    @BindView(com.torvenia.esports.R.id.toolbar_middle_title)
    TextView middleTitle;
    @BindView(R.id.imageView51)
    ImageView mResultIv;
    @BindView(R.id.textView101)
    TextView mResultTv;
    @BindView(R.id.textView103)
    TextView mRepeatBindTv;
    @BindView(R.id.textView104)
    TextView mBindTipsTv;
    @BindView(R.id.constraintLayout12)
    ConstraintLayout mOpenPushBtn;
    @BindView(R.id.textView102)
    TextView mCloseTv;

    /**
     * The outcome from the intent; a missing extra counts as success.
     */
    private boolean mIsSuccess = true;

    /**
     * Finishes the caller so that the result screen replaces it.
     */
    public static void start(Activity activity, boolean success) {
        Intent intent = new Intent(activity, SecurityBindResultActivity.class);
        intent.putExtra("isSuccess", success);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void initView() {
        initClickListeners();
        middleTitle.setText(R.string.token_add_token);
        mIsSuccess = getIntent().getBooleanExtra("isSuccess", true);
        mResultIv.setImageResource(mIsSuccess ? R.mipmap.token_bind_success : R.mipmap.token_bind_fail);
        // The repeat-bind link appears only on failure.
        mRepeatBindTv.setVisibility(mIsSuccess ? View.GONE : View.VISIBLE);
        mResultTv.setText(mIsSuccess ? R.string.token_bind_success_tips : R.string.token_bind_fail_tips);
        // The tips string is parsed as HTML so its markup is rendered.
        mBindTipsTv.setText(Html.fromHtml(getString(R.string.token_bind_result_tips)));


        // The settings shortcut appears only when notifications are disabled, and its show event
        // is logged under the same name whether the binding succeeded or failed.
        if (!PermissionUtils.isNotificationEnabled(this)) {
            mOpenPushBtn.setVisibility(View.VISIBLE);
            AnalyticsTracker.onEvent("User_Token_Bind_Success_Push_Show");
        }
        if (mIsSuccess) {
            AnalyticsTracker.onEvent("User_Token_Bind_Success");
        }
    }

    private void initClickListeners() {
        mToolBack.setOnClickListener(this);
        mOpenPushBtn.setOnClickListener(this);
        mCloseTv.setOnClickListener(this);
        mRepeatBindTv.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_security_result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.torvenia.esports.R.id.toolbar_left_imagebtn_back:
                // Back opens MySecurityTokenActivity instead of returning to the previous screen.
                startActivity(new Intent(this, MySecurityTokenActivity.class));
                finish();
                break;
            case R.id.constraintLayout12:
                Intent intent = new Intent();
                // Opens the system app-details settings page for this package, built as
                // package:<name>, and logs the tap; this screen stays open.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                AnalyticsTracker.onEvent("User_Token_Bind_Success_Push");
                break;
            // Close and repeat-bind run the same action.
            case R.id.textView102:
            case R.id.textView103:
                startActivity(new Intent(this, MySecurityTokenActivity.class));
                finish();
                break;
        }
    }
}
