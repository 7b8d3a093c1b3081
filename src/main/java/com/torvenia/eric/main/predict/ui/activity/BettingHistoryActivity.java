/*
 * Shows a user's betting history for one detail id in three pages: DOTA2, CSGO and a third P page.
 * It builds the pager before any data arrives and never hands data to the fragments directly.
 * Instead, the UserBetPresenter answer is wrapped in a BetDetailEvent and posted on ApiManager's
 * event bus, where the pages pick it up. Success and failure each post one event, and failure
 * posts it with a null payload.
 */
package com.torvenia.eric.main.predict.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.predict.adapter.tab.CpBetAddTabAdapter;
import com.torvenia.eric.main.predict.bean.BetDetailUserBet;
import com.torvenia.eric.main.predict.event.BetDetailEvent;
import com.torvenia.eric.main.predict.presenter.UserBetPresenter;
import com.torvenia.eric.main.predict.ui.fragment.BettingCSGOHistoryFragment;
import com.torvenia.eric.main.predict.ui.fragment.BettingDOTA2HistoryFragment;
import com.torvenia.eric.main.predict.ui.fragment.BettingPHistoryFragment;
import com.torvenia.eric.main.widget.recyclerview.RecyclerTabLayout;

import java.util.ArrayList;
import java.util.List;

public class BettingHistoryActivity extends BaseActivity implements View.OnClickListener,UserBetPresenter.UserBetView {

    private UserBetPresenter presenter;


    @BindView(R.id.cp_bet_add_tab_layout)
    RecyclerTabLayout mTabLayout;

    @BindView(R.id.cp_bet_add_content_viewpager)
    ViewPager mContentViewPager;

    @BindView(com.torvenia.esports.R.id.toolbar_left_imagebtn_back)
    ImageButton mToolBack;
    @BindView(com.torvenia.esports.R.id.toolbar_middle_title)
    TextView mToolTitle;

    private String betDetailInfoId = "";
    /**
     * Adapter page list; the order DOTA2, CSGO, P sets page positions 0, 1 and 2.
     */
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void initView() {
        presenter = new UserBetPresenter(this);
        setPresenter(presenter);
        initToolbar();

        // The pager gets its adapter before the request is sent, so pages can be built while the
        // answer is pending.
        initViewPager();
        // Null when the intent has no BetDetailInfoId extra, and passed to the presenter as it is.
        betDetailInfoId = getIntent().getStringExtra("BetDetailInfoId");
        presenter.loadUserBet(betDetailInfoId);
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == com.torvenia.esports.R.id.toolbar_left_imagebtn_back) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        // Uses the same layout as BettingActivity, which is why the same tab and pager ids are
        // bound here.
        return R.layout.activity_bet_add;
    }


    @Override
    public void showUserBet(BetDetailUserBet userBet) {
        BetDetailEvent detailEvent = new BetDetailEvent(userBet);
        // The pages subscribe only when the pager builds them, at its first layout; an answer that
        // comes sooner is posted once that layout has run, or no page would get it.
        mContentViewPager.post(() -> ApiManager.getEventBus().post(detailEvent));
    }
    @Override
    public void showError(String errStr) {
        // A failed request still posts one event, with a null user bet, so subscribers get an
        // event either way and must handle a null payload.
        BetDetailEvent detailEvent = new BetDetailEvent(null);
        mContentViewPager.post(() -> ApiManager.getEventBus().post(detailEvent));
    }

    private void initToolbar() {
        mToolTitle.setText(getResources().getString(R.string.betting_history_title));
        mToolBack.setOnClickListener(this);
    }

    private void initViewPager() {
        fragments.add(BettingDOTA2HistoryFragment.newInstance());
        fragments.add(BettingCSGOHistoryFragment.newInstance());
        fragments.add(BettingPHistoryFragment.newInstance());

        mContentViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        mContentViewPager.setCurrentItem(0);
        // A limit of three keeps all three pages built, so each one is present to receive the
        // single posted event.
        mContentViewPager.setOffscreenPageLimit(3);
        mContentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Uses the same tab adapter class as BettingActivity and builds it from this pager once
        // the pager's adapter is set.
        mTabLayout.setUpWithAdapter(new CpBetAddTabAdapter(this, mContentViewPager));
    }

}
