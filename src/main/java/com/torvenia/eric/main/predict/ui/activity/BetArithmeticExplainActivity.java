/*
 * Displays a fixed explanation screen: initView sets the toolbar title from a string resource,
 * makes the toolbar back button finish the activity, and fills the body TextView with an HTML
 * string resource shown as styled text.
 */
package com.torvenia.eric.main.predict.ui.activity;

import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.esports.R;

public class BetArithmeticExplainActivity extends BaseActivity {


    @BindView(R.id.toolbar_middle_title)
    TextView mTitleTv;

    /**
     * The body view's id comes from com.torvenia.eric.R, while both toolbar ids come from
     * com.torvenia.esports.R.
     */
    @BindView(com.torvenia.eric.R.id.textView114)
    TextView mTextView;

    @BindView(R.id.toolbar_left_imagebtn_back)
    ImageButton mLeftBackBtn;

    @Override
    protected void initView() {
        mTitleTv.setText(getString(com.torvenia.eric.R.string.arithmetic_tips_two));

        mLeftBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        // Html.fromHtml turns the resource's markup into styled text, so the tags are rendered
        // instead of shown literally.
        mTextView.setText(Html.fromHtml(getString(com.torvenia.eric.R.string.arithmetic_tips_example_explain)));
    }

    @Override
    protected int getLayoutId() {
        return com.torvenia.eric.R.layout.activity_bet_arithmetic_explain;
    }
}
