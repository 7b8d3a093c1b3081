/*
 * Shows the screen for removing a bound token, whose only action is a support link. initView()
 * sets the title, renders the contact text from an HTML string resource, and sends both clickable
 * views to onClick, which opens the live-chat page or closes the screen.
 */
package com.torvenia.eric.main.auth.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.menu.LiveChatH5Activity;
import com.torvenia.eric.utils.token.H5URLUtils;

public class SecurityBindUntiedActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.textView106)
    TextView contactCustomer;
    @BindView(com.torvenia.esports.R.id.toolbar_middle_title)
    TextView middleTitle;
    @BindView(com.torvenia.esports.R.id.toolbar_left_imagebtn_back)
    ImageButton mToolBack;


    public static void start(Context context) {
        Intent intent = new Intent(context, SecurityBindUntiedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_token_untied;
    }


    @Override
    protected void initView() {
        contactCustomer.setOnClickListener(this);
        mToolBack.setOnClickListener(this);

        middleTitle.setText(R.string.token_untied_token);

        // Html.fromHtml turns the resource's markup into styled text. The whole TextView, not a
        // single link span, is the click target.
        contactCustomer.setText(Html.fromHtml(getString(R.string.token_untied_way_one_content)));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.textView106:
                // H5URLUtils builds the chat URL from this context on each tap.
                LiveChatH5Activity.start(this, H5URLUtils.formatLiveChatUrl(this));
                break;
            case com.torvenia.esports.R.id.toolbar_left_imagebtn_back:
                finish();
                break;
        }

    }
}
