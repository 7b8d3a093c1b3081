/*
 * Hosts one BetConfrontationDetailFragment for a given schedule and team. start packs both ids
 * into the intent, and initView reads them back, sets the toolbar title, makes the back button
 * finish the activity and then adds the fragment to the frame container. The fragment is created
 * only when the fragment manager holds none under the tag "fragment", so an activity recreated
 * with restored fragments keeps the existing one instead of stacking a second.
 */
package com.torvenia.eric.main.predict.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.predict.ui.fragment.BetConfrontationDetailFragment;
import com.torvenia.esports.R;

//战斗详情
public class BetConfromtationDetailActivity extends BaseActivity {

    private BetConfrontationDetailFragment fragment;

    @BindView(R.id.toolbar_left_imagebtn_back)
    ImageButton mToolBack;

    @BindView(R.id.toolbar_middle_title)
    TextView title;

    private String scheduleId;
    private String teamId;

    @Override
    protected int getLayoutId() {
        return com.torvenia.eric.R.layout.activity_vp_bet_confrontation_detail;
    }

    /**
     * 启动赛事详情界面
     *
     * @param context
     */
    public static void start(Context context, String scheduleId, String teamId) {
        // These keys must match the ones read back in initData.
        Intent intent = new Intent(context, BetConfromtationDetailActivity.class);
        intent.putExtra("scheduleId", scheduleId);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        // initData must run before addFragment, because newInstance receives the scheduleId and
        // teamId it reads; either is null when its extra is absent.
        initData();

        setBackListener();
        setupExtra();

        addFragment();
    }

    private void initData() {
        title.setText(getString(com.torvenia.eric.R.string.title_bet_confrontation));
        scheduleId = getIntent().getStringExtra("scheduleId");
        teamId = getIntent().getStringExtra("teamId");
    }

    private void setBackListener() {
        mToolBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    private void addFragment() {
        // This tag must match the one used in the add below, or a recreated activity would add a
        // duplicate fragment.
        fragment = (BetConfrontationDetailFragment) getSupportFragmentManager().findFragmentByTag("fragment");
        if (fragment == null) {
            fragment = BetConfrontationDetailFragment.newInstance(scheduleId, teamId);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            FragmentTransaction addTransaction = transaction.add(com.torvenia.eric.R.id.frame, fragment, "fragment");
            // The GrowingIO agent is handed both the original transaction and the one returned by
            // add, with the same container, fragment and tag.
            VdsAgent.onFragmentTransactionAdd(transaction, com.torvenia.eric.R.id.frame, fragment, "fragment", addTransaction);
            // commitAllowingStateLoss lets the add go through even after the activity's state has
            // been saved, though the add can then be lost if that state is restored.
            addTransaction.commitAllowingStateLoss();
        }
    }

    private void setupExtra() {

    }

}
