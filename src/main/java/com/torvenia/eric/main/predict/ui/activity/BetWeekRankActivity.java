/*
 * Shows a two-page weekly ranking screen: a toolbar with a title and back icon above a ViewPager
 * holding a DOTA2 ranking fragment and then a CSGO one, with a RecyclerTabLayout tied to the same
 * pager. initView sets up the toolbar and then the pager, and relies on the @BindView fields being
 * filled before it runs. The pager adapter takes its pages from the fragments list by position, so
 * the order in which fragments are added is the page order.
 */
package com.torvenia.eric.main.predict.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.predict.adapter.BetWeekRankTabAdapter;
import com.torvenia.eric.main.predict.ui.fragment.BetWeekRankCSGOFragment;
import com.torvenia.eric.main.predict.ui.fragment.BetWeekRankDOTA2Fragment;
import com.torvenia.eric.main.widget.recyclerview.RecyclerTabLayout;
import com.torvenia.eric.utils.StatusBar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class BetWeekRankActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.bet_rank_tab_layout)
    RecyclerTabLayout mTabLayout;

    @BindView(R.id.bet_rank_content_viewpager)
    ViewPager mContentViewPager;

    @BindView(com.torvenia.esports.R.id.ivBack)
    ImageView mToolBack;
    @BindView(com.torvenia.esports.R.id.tvTitle)
    TextView mToolTitle;

    /**
     * Page list read by the adapter's getItem and getCount; index 0 is the DOTA2 page and index 1
     * the CSGO page.
     */
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void setupStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white);
    }

    @Override
    protected void initView() {
        // Drops the window background so only the layout's own background is drawn under the
        // content.
        getWindow().setBackgroundDrawable(null);
        initToolbar();
        initViewPager();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before the id check; only the back icon acts,
        // by finishing the activity.
        VdsAgent.onClick(this, view);
        if (view.getId() == com.torvenia.esports.R.id.ivBack) {
            finish();
        }
    }
    private void initToolbar() {
        mToolTitle.setText(getResources().getString(R.string.bet_weekrank_title));
        mToolBack.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bet_weekrank;
    }

    private void initViewPager() {
        fragments.add(BetWeekRankDOTA2Fragment.newInstance());
        fragments.add(BetWeekRankCSGOFragment.newInstance());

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
        // Keeps up to two pages on each side of the current one built; with only two pages, both
        // stay built while the user swipes.
        mContentViewPager.setOffscreenPageLimit(2);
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

        // Runs after setAdapter, so the tab adapter is built from a pager that already has its
        // pages.
        mTabLayout.setUpWithAdapter(new BetWeekRankTabAdapter(this, mContentViewPager));
    }


}
