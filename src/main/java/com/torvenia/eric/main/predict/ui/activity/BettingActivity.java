/*
 * Runs a match prediction screen whose three pages depend on data loaded by BetDetailPresenter.
 * initView reads the detail id and game type from the intent and asks for the bet detail.
 * showDetailInfo then builds the pager from that detail and only afterwards asks for the user's
 * existing bets, so the page fragments exist when showUserBet reaches updateOdds. showUserBet
 * reduces each of the three bet lists to one odd id and hands it to the matching page. A
 * novice-guide status request and a page-view analytics event go out from initView, and the event
 * is sent again on every page change.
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
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.predict.adapter.tab.CpBetAddTabAdapter;
import com.torvenia.eric.main.predict.callback.BetDetailCallback;
import com.torvenia.eric.main.predict.bean.BetDetailInfo;
import com.torvenia.eric.main.predict.bean.BetDetailUserBet;
import com.torvenia.eric.main.predict.bean.PredictNoviceGuidePGetStatusBean;
import com.torvenia.eric.main.predict.presenter.BetDetailPresenter;
import com.torvenia.eric.main.predict.ui.fragment.BettingDOTA2Fragment;
import com.torvenia.eric.main.predict.ui.fragment.BettingPFragment;
import com.torvenia.eric.main.predict.ui.fragment.VPDiamondPredictionFragment;
import com.torvenia.eric.main.widget.recyclerview.RecyclerTabLayout;
import com.torvenia.eric.utils.KeyboardUtils;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BettingActivity extends BaseActivity implements View.OnClickListener, BetDetailCallback {

    private BetDetailPresenter presenter;

    @BindView(R.id.cp_bet_add_tab_layout)
    RecyclerTabLayout mTabLayout;

    @BindView(R.id.cp_bet_add_content_viewpager)
    ViewPager mContentViewPager;

    @BindView(com.torvenia.esports.R.id.toolbar_left_imagebtn_back)
    ImageButton mToolBack;
    @BindView(com.torvenia.esports.R.id.toolbar_middle_title)
    TextView mToolTitle;

    /**
     * Kept as fields so updateOdds can reach each page; all three stay null until showDetailInfo
     * has run.
     */
    private BettingDOTA2Fragment dota2Fragment;
    private VPDiamondPredictionFragment diamondFragment;
    private BettingPFragment pFragment;

    private String betDetailInfoId = "";
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Replaced in initView by the intent extra, which is null when the intent carries none.
     */
    private String gameType = "dota2";


    @Override
    protected void initView() {
        presenter = new BetDetailPresenter(this);
        setPresenter(presenter);
        betDetailInfoId = getIntent().getStringExtra("BetDetailInfoId");
        gameType = getIntent().getStringExtra("predict_child_game_type");
        initToolbar();
        presenter.loadBetDetail(betDetailInfoId);
        // The guide status is fetched only when the per-user flag, whose key is this preference
        // name followed by the stored uid, is false or absent.
        if (!SPUtils.getBoolean("preferences_predict_detail_show_p_coin_balance_show" + SPUtils.getString("uid"), false)) {
            presenter.loadNoviceGuideStatus();
        }
        trackPageView();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == com.torvenia.esports.R.id.toolbar_left_imagebtn_back) {
            finish();
        }
    }

    private void trackPageView() {
        // Game_type carries the activity's game type, not the selected page, so every call sends
        // the same property value.
        Map param = new HashMap<>();
        param.put("Game_type", gameType);
        AnalyticsTracker.trackWithValueAndProperties("App_SQPH_YCXQ_XZLX_YMLL", null, param);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bet_add;
    }

    private void initToolbar() {
        mToolTitle.setText(getResources().getString(R.string.cp_bet_title));
        mToolBack.setOnClickListener(this);
    }

    private void initViewPager(BetDetailInfo.DataBean dataBean) {
        dota2Fragment = BettingDOTA2Fragment.newInstance(dataBean);
        diamondFragment = VPDiamondPredictionFragment.newInstance(dataBean,gameType);
        pFragment = BettingPFragment.newInstance(dataBean, gameType);
        fragments.add(dota2Fragment);
        fragments.add(diamondFragment);
        fragments.add(pFragment);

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
        // Opens on the page named by the PAGE_INDEX extra, or on the first page (index 0) when the
        // extra is absent.
        mContentViewPager.setCurrentItem(getIntent().getIntExtra("PAGE_INDEX", 0));
        // A limit of three keeps all three pages built, so a betting page is not destroyed when
        // the user swipes away from it.
        mContentViewPager.setOffscreenPageLimit(3);
        mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Index 2 is the gold page, whose amount field holds the keyboard; moving to any
                // other page hides it.
                if (i != 2) {
                    KeyboardUtils.closeKeybord(pFragment.mCurrentGolds, BettingActivity.this);
                }
                trackPageView();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        mTabLayout.setUpWithAdapter(new CpBetAddTabAdapter(this, mContentViewPager));
    }


    @Override
    public void showDetailInfo(BetDetailInfo.DataBean dataBean) {
        initViewPager(dataBean);

        // Requested only after the pages are created, so showUserBet has fragments to update.
        presenter.loadUserBet(betDetailInfoId);
    }

    @Override
    public void showDetailError(String errStr) {
        ToastUtils.showToast(this, errStr);
    }


    @Override
    public void showUserBet(BetDetailUserBet userBet) {
        String dota2OddId = ""; // 默认未投注
        String diamondOddId = ""; // 默认未投注
        String goldOddId = ""; // 默认未投注
        // A list counts only if it is non-null, non-empty and its first entry has a non-zero odd
        // id; for example, a gold list whose first entry has match_odd_id 57 gives "57", while an
        // empty diamond list leaves "".
        if (userBet.getItem() != null && userBet.getItem().size() > 0 && userBet.getItem().get(0).getMatch_odd_id() != 0) {
            dota2OddId = userBet.getItem().get(0).getMatch_odd_id() + "";
        }
        if (userBet.getDiamond() != null && userBet.getDiamond().size() > 0 && userBet.getDiamond().get(0).getMatch_odd_id() != 0) {
            diamondOddId = userBet.getDiamond().get(0).getMatch_odd_id() + "";
        }
        if (userBet.getGold() != null && userBet.getGold().size() > 0 && userBet.getGold().get(0).getMatch_odd_id() != 0) {
            goldOddId = userBet.getGold().get(0).getMatch_odd_id() + "";
        }

        updateOdds(dota2OddId, diamondOddId, goldOddId);
    }

    @Override
    public void showUserBetError(String errstr) {
        // A failed request updates all three pages with "", the same value used when no bet was
        // found.
        updateOdds("", "", "");
    }

    @Override
    public void showNoviceGuideStatus(PredictNoviceGuidePGetStatusBean statusBean) {
        // Only a data value of "1", in any letter case, stores true under a key built from the
        // uid; any other value stores nothing.
        if (statusBean.getData().equalsIgnoreCase("1")) {
            SPUtils.put("preferences_predict_detail_show_p_coin_balance" + SPUtils.getString("uid"), true);
        }
    }

    @Override
    public void showNoviceGuideError(String errStr) {
    }

    private void updateOdds(String dota2OddId, String diamondOddId, String goldOddId) {
        // A page that is null or not yet attached to its host is skipped and does not receive its
        // id.
        if (dota2Fragment != null && dota2Fragment.isAdded()) {
            dota2Fragment.refreshBetState(dota2OddId);
        }
        if (diamondFragment != null && diamondFragment.isAdded()) {
            diamondFragment.selectOptionById(diamondOddId);
        }
        if (pFragment != null && pFragment.isAdded()) {
            pFragment.onBetSubmitting(goldOddId);
        }
    }


}
