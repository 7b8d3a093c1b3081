/*
 * Shows a five-page stock detail screen: a ViewPager holding two InventoryHistoryFragment pages
 * and three VPCoinStockFragment pages, with a RecyclerTabLayout of matching titles. initView
 * creates the StockDetailPresenter, reads the opening page, source and parameter id from the
 * intent, builds the pager, and then wires the toolbar. When the intent marks the source as 1 and
 * carries a non-empty parameter id, the presenter loads a system award. Its reply comes back
 * through the StockDetailView callbacks, which either open a prize dialog or show a toast.
 * currentIndex follows whichever page is selected.
 */
package com.torvenia.eric.main.inventory.ui.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.common.base.ValueHolder;
import com.torvenia.eric.main.inventory.bean.StockDetailView;
import com.torvenia.eric.main.inventory.bean.SystemAwardInfoEntity;
import com.torvenia.eric.main.inventory.presenter.StockDetailPresenter;
import com.torvenia.eric.main.inventory.ui.fragment.InventoryHistoryFragment;
import com.torvenia.eric.main.inventory.ui.fragment.VPCoinStockFragment;
import com.torvenia.eric.main.match.adapter.PlayersTabAdapter;
import com.torvenia.eric.main.widget.dialog.SystemPrizeResultDialog;
import com.torvenia.eric.main.widget.recyclerview.RecyclerTabLayout;
import com.torvenia.eric.utils.StatusBar.StatusBarUtil;
import com.torvenia.eric.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * @description the activity contains the view of VPStock Detail Page
 */
public class MyVPStockDetailActivity extends BaseActivity
        implements View.OnClickListener, StockDetailView{

    @BindView(com.torvenia.esports.R.id.ivBack) ImageView mToolBack;
    @BindView(com.torvenia.esports.R.id.tvTitle) TextView mTitle;

    @BindView(R.id.act_data_player_tab) RecyclerTabLayout recyclerTabLayout;
    @BindView(R.id.act_data_player_viewpager) ViewPager contentViewPager;

    private InventoryHistoryFragment dota2HistoryFragment,csgoHistoryFragment;
    private VPCoinStockFragment vCoinStockFragment;
    private VPCoinStockFragment pCoinStockFragment;
    private VPCoinStockFragment diamondStockFragment;
    private StockDetailPresenter stockPresenter;

    private SystemPrizeResultDialog prizeDialog;
    public SystemAwardInfoEntity.DataBean awardInfo;

    /**
     * Backing list for pagerAdapter. getItem and getCount read it live, so it must be filled
     * before the adapter is set on the pager.
     */
    private List<Fragment> fragments = new ArrayList<>();
    //页面标识
    public static final String ARG_INDEX_KEY = "ARG_INDEX";
    /**
     * Page to show. It starts from the ARG_INDEX_KEY extra, or 0 when the extra is absent, and is
     * updated on each page selection. For example, an extra of 2 opens the page built by
     * VPCoinStockFragment.newInstance(0).
     */
    public int currentIndex = 0;
    public String itemType;
    public String itemValue;
    public String itemName;
    public String itemCode;
    public int whereFrom;

    public String paramId;

    private CompositeSubscription subscriptions = new CompositeSubscription();
    public FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
    };


    @Override
    protected void initView() {

        stockPresenter = new StockDetailPresenter(this);
        setPresenter(stockPresenter);
        //获取打开位置
        currentIndex = getIntent().getIntExtra(ARG_INDEX_KEY, 0);
        // A whereFrom of 1 together with a non-empty arg_param_id is the only case that triggers
        // loadSystemAward below. Missing extras give 0 and null, and both skip the request.
        whereFrom = getIntent().getIntExtra("whereFrom", 0);
        paramId = getIntent().getStringExtra("arg_param_id");
        // setupViewPager runs before initToolbar, and the award request is issued last, after the
        // pages exist.
        setupViewPager();
        initToolbar();
        if (1 == whereFrom && !TextUtils.isEmpty(paramId)){
            stockPresenter.loadSystemAward(paramId);
        }
    }

    @Override
    protected void setupStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white);
    }

    /**
     * Reports the click to VdsAgent, then closes the activity.
     */
    private void onBackClick(View v){
        VdsAgent.lambdaOnClick(v);
        finish();
    }

    private void initToolbar(){
        mToolBack.setOnClickListener(v->onBackClick(v));
        mTitle.setText(getString(R.string.stock_detail));
    }

    private void setupViewPager(){
        // The order here fixes page positions. Positions 0 and 1 are history pages built with
        // "570" and "730", and positions 2 to 4 are stock pages with page types 0, 2 and 1. The
        // title list below must keep the same order so each tab matches its page.
        dota2HistoryFragment = InventoryHistoryFragment.newInstance("570");
        csgoHistoryFragment = InventoryHistoryFragment.newInstance("730");
        vCoinStockFragment = VPCoinStockFragment.newInstance(0);
        diamondStockFragment = VPCoinStockFragment.newInstance(2);
        pCoinStockFragment = VPCoinStockFragment.newInstance(1);
        fragments.add(dota2HistoryFragment);
        fragments.add(csgoHistoryFragment);
        fragments.add(vCoinStockFragment);
        fragments.add(diamondStockFragment);
        fragments.add(pCoinStockFragment);
        // There are five pages, so any other page is at most four away. A limit of 5 per side
        // therefore keeps every page's view alive instead of destroying it off-screen.
        contentViewPager.setOffscreenPageLimit(5);
        contentViewPager.setAdapter(pagerAdapter);
        // setCurrentItem must follow setAdapter. ViewPager clamps an index outside 0..4 to the
        // nearest page.
        contentViewPager.setCurrentItem(currentIndex);
        contentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.dota2));
        list.add(getResources().getString(R.string.csgo));
        list.add(getResources().getString(R.string.v_coin));
        list.add(getResources().getString(R.string.diamond));
        list.add(getResources().getString(R.string.p_coin));

        // PlayersTabAdapter links the tabs to contentViewPager, pairing titles with pages by
        // position.
        recyclerTabLayout.setUpWithAdapter(new PlayersTabAdapter(this, contentViewPager,list));
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // Only forwards the click to VdsAgent; no view-specific action is taken here.
        VdsAgent.onClick(this, v);
    }
    @Override protected int getLayoutId() {
        return R.layout.activity_myvpstock_detail;
    }

    @Subscribe
    public void onEventMainThread(ValueHolder holder){
    }

    /**
     * In RxJava 1 the composite stays unsubscribed after this call, so any subscription added
     * later through addSubscription is unsubscribed at once.
     */
    public void unsubscribeAll() {
        subscriptions.unsubscribe();
    }

    protected void addSubscription(Subscription subscription) {
        this.subscriptions.add(subscription);
    }

    @Override
    public void onGetPizeInfoInfoSuccess(SystemAwardInfoEntity.DataBean data) {
        showPrizeDialog(data);
    }

    @Override
    public void onGetPizeInfoInfoError(String err) {

        ToastUtils.showToast( this,err);
    }

    /**
     * Records the analytics event before the dialog is built. prizeDialog holds only the latest
     * dialog, so each call replaces the reference. VdsAgent.showDialog is called after show().
     */
    private void showPrizeDialog(SystemAwardInfoEntity.DataBean data){
        AnalyticsTracker.onEvent("App_Admin_Award_Window_Show");
        prizeDialog = new SystemPrizeResultDialog(this, data);
        prizeDialog.show();
        VdsAgent.showDialog((Dialog) prizeDialog);
    }
}
