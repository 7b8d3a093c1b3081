/*
 * Static explanation screen opened from the Steam settings page: it inflates
 * activity_steam_token_explain, sets the toolbar title to steam_phone_bind_tips and closes itself
 * when the back arrow is tapped.
 */
package com.torvenia.eric.main.mine.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.utils.StatusBar.StatusBarUtil;
import com.torvenia.esports.R;

public class SteamTokenExplainActivity extends BaseActivity {
    /**
     * The toolbar ids come from com.torvenia.esports.R, while the layout, title string and status
     * bar color come from com.torvenia.eric.R.
     */
    @BindView(R.id.ivBack)
    ImageView mBackButton;
    @BindView(R.id.tvTitle)
    TextView mTitleTv;

    @Override
    protected int getLayoutId() {
        return com.torvenia.eric.R.layout.activity_steam_token_explain;
    }

    @Override
    protected void setupStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, com.torvenia.eric.R.color.white);
    }

    @Override
    protected void initView() {
        mTitleTv.setText(com.torvenia.eric.R.string.steam_phone_bind_tips);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }
}
