/*
 * Shows a three-page pager for one schedule: an analysis page and one page per team, each a
 * BetConfrontationDetailFragment. start packs the schedule id, both team names and ids, and the
 * first page index into the intent. initView reads them, then initViewPager builds the fragments
 * and tab titles in the same order, hands both lists to MyPagerAdapter, and builds a
 * MagicIndicator tab strip whose tabs read the same titles list. Index i of fragments, titles and
 * the pager all refer to the same page, so the three must be kept in step.
 */
package com.torvenia.eric.main.predict.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.base.adapter.MyPagerAdapter;
import com.torvenia.eric.main.predict.ui.fragment.BetConfrontationDetailFragment;
import com.torvenia.eric.main.widget.magicindicator.MagicIndicator;
import com.torvenia.eric.main.widget.magicindicator.ViewPagerHelper;
import com.torvenia.eric.main.widget.magicindicator.buildins.UIUtil;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class BetConfromtationDetailGroupActivity extends BaseActivity {

    @BindView(com.torvenia.esports.R.id.toolbar_left_imagebtn_back)
    ImageButton mToolBack;

    @BindView(com.torvenia.esports.R.id.toolbar_middle_title)
    TextView title;

    @BindView(R.id.id_stickynavlayout_indicator)
    MagicIndicator mIndicator;

    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPager mContentViewPager;

    private CommonNavigator commonNavigator;
    /**
     * Filled by initViewPager; the navigator adapter reads it for its tab count and for each tab's
     * text.
     */
    private ArrayList<String> titles;

    /**
     * Page 0 gets an empty team id; pages 1 and 2 get leftTeamId and rightTeamId.
     */
    BetConfrontationDetailFragment analyseFragment;
    BetConfrontationDetailFragment leftTeamFragment;
    BetConfrontationDetailFragment rightTeamFragment;

    private String scheduleId;
    private String leftTeamName;
    private String rightTeamName;
    private String leftTeamId;
    private String rightTeamId;
    /**
     * Page to open first: 0 is the analysis page, 1 the left team, 2 the right team; defaults to
     * 0.
     */
    private int pageIndex;

    /* 用于对Fragment进行管理 */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vp_bet_confrontation_detail_group;
    }

    /**
     * 启动赛事详情界面
     *
     * @param context
     */
    public static void start(Context context, String scheduleId, String leftTeamName, String leftTeamId, String rightTeamName, String rightTeamId, int pageIndex) {
        // These keys must match the ones read back in initData.
        Intent intent = new Intent(context, BetConfromtationDetailGroupActivity.class);
        intent.putExtra("scheduleId", scheduleId);
        intent.putExtra("leftTeamName", leftTeamName);
        intent.putExtra("leftTeamId", leftTeamId);
        intent.putExtra("rightTeamName", rightTeamName);
        intent.putExtra("rightTeamId", rightTeamId);
        intent.putExtra("pageIndex", pageIndex);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The listener set here is replaced by the identical one from setToolbarBackListener a few
        // calls later, so that later call decides what back does.
        setBackListener();
        // initData must come before initViewPager, which builds the fragments and tab titles
        // from the extras read here.
        initData();
        setToolbarBackListener();
        onInitExtra();
        initViewPager();
    }

    private void initViewPager() {
        // The analysis fragment receives an empty string as its team id, not a team's id.
        analyseFragment = BetConfrontationDetailFragment.newInstance(scheduleId, "");
        leftTeamFragment = BetConfrontationDetailFragment.newInstance(scheduleId, leftTeamId);
        rightTeamFragment = BetConfrontationDetailFragment.newInstance(scheduleId, rightTeamId);

        // Insertion order fixes page positions 0, 1 and 2; the titles below follow the same order.
        fragments.add(analyseFragment);
        fragments.add(leftTeamFragment);
        fragments.add(rightTeamFragment);
        // A limit of 3 covers both neighbours of any of the three pages, so every fragment stays
        // attached while the user switches tabs.
        mContentViewPager.setOffscreenPageLimit(3);

        titles = new ArrayList<>();
        titles.add(getString(R.string.match_tab_title_analyse_record));
        // getStringExtra returns null for a missing name, and that tab then shows no text.
        titles.add(leftTeamName);
        titles.add(rightTeamName);

        mContentViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, titles));

        mContentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        //配置适配器
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {


            @Override
            public int getCount() {
                // One tab per title, so three tabs while titles holds three entries.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(0xFF828282);
                simplePagerTitleView.setSelectedColor(0xFF3C3C3C);
                simplePagerTitleView.isBold(true);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.6f);

                simplePagerTitleView.setText(titles.get(index));
                // index is final so the click handler can capture it; tapping a tab moves the
                // pager to that page.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        mContentViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // Line and underline heights are given in dp, 1.2 and 0.6, and converted to pixels
                // against this activity.
                linePagerIndicator.setLineHeight(UIUtil.dip2px(BetConfromtationDetailGroupActivity.this, 1.2));
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setUnderLineHeight(UIUtil.dip2px(BetConfromtationDetailGroupActivity.this, 0.6));
                linePagerIndicator.setUnderLineColor(0xFFEEEFEF);
                linePagerIndicator.setColors(0xFF3C3C3C);
                return linePagerIndicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);


        // 3.为ViewPager绑定指示器
        ViewPagerHelper.bind(mIndicator, mContentViewPager);
        // Runs after the adapter is set and the strip is bound, so the strip starts on the same
        // page; ViewPager clamps an index outside 0 to count minus 1 into that range.
        mContentViewPager.setCurrentItem(pageIndex);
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

    private void initData() {
        // The toolbar title comes from a fixed resource, not from the team names.
        title.setText(getString(R.string.bet_detail_data_tab_vs_right));
        scheduleId = getIntent().getStringExtra("scheduleId");
        leftTeamName = getIntent().getStringExtra("leftTeamName");
        rightTeamName = getIntent().getStringExtra("rightTeamName");
        leftTeamId = getIntent().getStringExtra("leftTeamId");
        rightTeamId = getIntent().getStringExtra("rightTeamId");
        pageIndex = getIntent().getIntExtra("pageIndex", 0);

    }

    private void setToolbarBackListener() {
        mToolBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    private void onInitExtra() {
    }

}
