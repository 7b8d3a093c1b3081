/*
 * Hosts the betting-earnings screen: a header of day, week and month income, bet count, wins and
 * win rate, above a tabbed pager of child history fragments. The POSITION argument picks the
 * setup: 1 builds two live tabs and loads live income, while 0 builds three tabs and loads bet
 * earnings plus diamond income. Presenter results are cached in fields and painted into the header
 * for whichever tab is current, and each page change repaints from that cache. Adverts from the
 * presenter are passed down to whichever child fragments are attached.
 */
package com.torvenia.eric.main.predict.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.adapter.MyPagerAdapter;
import com.torvenia.eric.main.base.fragment.BaseFragment;
import com.torvenia.eric.main.mine.bean.MineEarnings;
import com.torvenia.eric.main.mine.bean.VPDiamondEarningsEntity;
import com.torvenia.eric.main.predict.bean.BetDetailAd;
import com.torvenia.eric.main.predict.bean.BetLivingIncomeEntity;
import com.torvenia.eric.main.predict.presenter.EarningsPresenter;
import com.torvenia.eric.main.widget.magicindicator.MagicIndicator;
import com.torvenia.eric.main.widget.magicindicator.ViewPagerHelper;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.TriangularPagerIndicator;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.torvenia.eric.main.widget.progressbar.HoloCircularProgressBar;
import com.torvenia.eric.utils.Logger;
import com.torvenia.eric.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BetEarningsGroupFragment extends BaseFragment implements EarningsPresenter.EarningsView {

  private EarningsPresenter presenter;

  @BindView(R.id.cp_bet_add_content_viewpager)
  ViewPager mContentViewPager;
  /**
   * Only this id comes from the esports R class; the other bound ids use this package's R.
   */
  @BindView(com.torvenia.esports.R.id.indicator)
  MagicIndicator mIndicator;
  private ArrayList<String> titles;

  @BindView(R.id.earnings_today)
  TextView mEarningsToDay;
  @BindView(R.id.earnings_icon)
  ImageView mEarningsToDayIcon;
  @BindView(R.id.earnings_today_title)
  TextView mEarningsToDayTitle;
  @BindView(R.id.earnings_week)
  TextView mEarningsWeek;
  @BindView(R.id.earnings_week_title)
  TextView mEarningsWeekTitle;
  @BindView(R.id.earnings_month)
  TextView mEarningsMonth;
  @BindView(R.id.earnings_month_title)
  TextView mEarningsMonthTitle;

  @BindView(R.id.earnings_bet_number)
  TextView mBetNumber;
  @BindView(R.id.earnings_total)
  TextView mWinNumber;
  @BindView(R.id.earnings_win_rate)
  TextView mWinRate;

  @BindView(R.id.earnings_win_bar)
  HoloCircularProgressBar mWinBar;

  /**
   * These are set only for the three-tab layout; for POSITION 1 they stay null, so
   * showPredictionAd forwards nothing.
   */
  private BetEarningsItemFragment itemFragment;
  private BetEarningsDiamondFragment diamondFragment;
  private BetEarningsPFragment pFragment;
  private List<Fragment> fragments = new ArrayList<>();

  /**
   * position selects the live (1) or standard layout and which data is loaded; childPosition
   * selects the starting tab, which currentPageIndex resolves.
   */
  public static BetEarningsGroupFragment newInstance(int position, int childPosition) {
    Bundle args = new Bundle();
    args.putInt("POSITION", position);
    args.putInt("CHILD_POSITION", childPosition);
    BetEarningsGroupFragment fragment = new BetEarningsGroupFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Latest presenter results, kept so onPageSelected can repaint the header without a new request;
   * each stays null until its first non-null delivery.
   */
  private MineEarnings.BodyEntity bodyEntity;
  private VPDiamondEarningsEntity diamondEarnings;
  private BetLivingIncomeEntity livingIncome;
  private int position = 0;
  private int childPosition = 0;

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_mine_betting_history;
  }

  @Override
  protected void initData() {
    readArguments();
    setupPageViews();

    presenter = new EarningsPresenter(this);
    addPresenter(presenter);

    // setupPageViews runs first so the pager already has its adapter and starting tab before any
    // presenter result reads getCurrentItem.
    if (position == 0) {
      presenter.loadBetEarnings();
      presenter.loadDiamondIncome(getContext());
    } else {
      presenter.loadBetLivingIncome();
    }
  }

  private void readArguments() {
    // getArguments() must be non-null, which newInstance ensures; missing keys fall back to 0.
    position = getArguments().getInt("POSITION", 0);
    childPosition = getArguments().getInt("CHILD_POSITION", 0);
  }

  private void setupPageViews() {
    titles = new ArrayList<>();

    // Tab order here must match currentPageIndex and the getCurrentItem checks in
    // updateEarningsBody and updateLivingIncome, which give each page number a fixed meaning.
    if (position == 1) {
      fragments.add(new BetEarningsLivePFragment());
      fragments.add(new BetEarningsLiveDFragment());
      titles.add(getString(R.string.bet_title_p));
      titles.add(getString(R.string.vp_diamond_predict));
    } else {
      itemFragment = BetEarningsItemFragment.newInstance();
      diamondFragment = BetEarningsDiamondFragment.newInstance();
      pFragment = BetEarningsPFragment.newInstance();
      fragments.add(itemFragment);
      fragments.add(diamondFragment);
      fragments.add(pFragment);
      titles.add(getString(R.string.bet_title_act));
      titles.add(getString(R.string.vp_diamond_predict));
      titles.add(getString(R.string.bet_title_p));
    }

    mContentViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), fragments, titles));
    // Keeps every child page retained by the pager rather than destroyed when off screen: 2 pages
    // for the live layout, 3 otherwise.
    mContentViewPager.setOffscreenPageLimit(fragments.size());
    mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // The qualified name reaches the fragment's POSITION field, which the listener parameter
        // of the same name hides.
        if (BetEarningsGroupFragment.this.position == 0) {
          // This repaints only from cached data; in the standard layout page 1 repaints only once
          // bodyEntity has also arrived, since the check is on bodyEntity and not on
          // diamondEarnings.
          if (bodyEntity != null) {
            updateEarningsBody(bodyEntity);
          }
        } else {
          if (livingIncome != null) {
            updateLivingIncome(livingIncome);
          }
        }
        // The icon beside today's value shows only on page 1, the diamond tab in either layout.
        mEarningsToDayIcon.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    CommonNavigator commonNavigator = new CommonNavigator(getContext());
    commonNavigator.setAdjustMode(true);

    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return titles.size();
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int position) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(0xFF828282);
        colorTransitionPagerTitleView.setSelectedColor(0xFF3C3C3C);
        colorTransitionPagerTitleView.isBold(true);
        colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11.6f);
        colorTransitionPagerTitleView.setText(titles.get(position));
        // A tap on a title jumps the pager to that tab; the captured final position is the title's
        // index, not the fragment field.
        colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
          @Override
          @Instrumented
          public void onClick(View v) {
            // The analytics hook sees the click before the page switch happens.
            VdsAgent.onClick(this, v);
            mContentViewPager.setCurrentItem(position);
          }
        });
        return colorTransitionPagerTitleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        TriangularPagerIndicator triangularPagerIndicator = new TriangularPagerIndicator(context);
        triangularPagerIndicator.setLineHeight(0);
        triangularPagerIndicator.setLineColor(Color.WHITE);
        return triangularPagerIndicator;
      }
    });

    mIndicator.setNavigator(commonNavigator);
    ViewPagerHelper.bind(mIndicator, mContentViewPager);
    // This runs after the listener and the indicator are attached, so a non-zero starting tab is
    // reported to both through onPageSelected.
    mContentViewPager.setCurrentItem(currentPageIndex());
  }

  /**
   * Maps CHILD_POSITION to a tab index for the chosen layout, and an unknown value of either
   * argument gives 0. The two-tab live layout has no third tab, so position 1 with childPosition 2
   * returns 0 instead of an out-of-range 2.
   */
  private int currentPageIndex() {
    int index = 0;
    switch (position) {
      case 0:
        switch (childPosition) {
          case 0:
            index = 0;
            break;
          case 1:
            index = 1;
            break;
          case 2:
            index = 2;
            break;
        }
        break;
      case 1:
        switch (childPosition) {
          case 0:
            index = 0;
            break;
          case 1:
            index = 1;
            break;
          case 2:
            index = 0;
            break;
        }
        break;
    }
    return index;
  }

  @Override
  public void showBetEarnings(MineEarnings.BodyEntity bodyEntity) {
    // A null result is ignored and the previous cache is kept.
    if (bodyEntity != null) {
      this.bodyEntity = bodyEntity;
      updateEarningsBody(bodyEntity);
    }
  }

  /**
   * This value is cached and shown at once when tab 1 is selected. Otherwise the diamond tab shows
   * it the next time updateEarningsBody runs with tab 1 selected.
   */
  @Override
  public void showDiamondIncome(VPDiamondEarningsEntity diamondEarningsEntity) {
    if (diamondEarningsEntity != null) {
      diamondEarnings = diamondEarningsEntity;
      // The null check covers calls that arrive after unbind has cleared the view fields.
      // updateEarningsBody reads diamondEarnings for page 1, so the bodyEntity argument goes
      // unused on that path and may still be null.
      if (mContentViewPager != null && mContentViewPager.getCurrentItem() == 1) {
        updateEarningsBody(bodyEntity);
      }
    }
  }

  @Override
  public void showBetLivingIncome(BetLivingIncomeEntity entity) {
    if (entity != null) {
      // The result is cached and painted at once for the current tab; onPageSelected repaints from
      // this cache on later tab changes.
      livingIncome = entity;
      updateLivingIncome(livingIncome);
    }
  }

  @Override
  public void showError(String msg) {
    // Failures are only logged; the cached values and the header stay as they were.
    Logger.d("TAG", " BetEarningsGroupFragment onFailed : " + msg);
  }

  @Override
  public void showPredictionAd(BetDetailAd detailAd) {
    // Null or empty advert data is dropped before any child is touched.
    if (detailAd.getData() == null || detailAd.getData().isEmpty()) {
      return;
    }

    // isAdded skips children that the pager has not yet attached to the fragment manager.
    if (itemFragment != null && itemFragment.isAdded()) {
      itemFragment.updateBetDetail(detailAd);
    }

    if (diamondFragment != null && diamondFragment.isAdded()) {
      diamondFragment.updateAd(detailAd);
    }

    if (pFragment != null && pFragment.isAdded()) {
      pFragment.updateBetDetail(detailAd);
    }
  }

  private void updateEarningsBody(MineEarnings.BodyEntity bodyEntity) {
    // Any exception, such as an item list shorter than two entries or a null usermatch, is caught
    // and printed. The header is then left partly filled, showing whatever was set before the
    // failure.
    try {
      if (mContentViewPager != null && mContentViewPager.getCurrentItem() == 0) {
        // Page 0 reads item index 1 and keeps decimals through formatNumberFloat; page 2 reads
        // item 0 truncated to int, so a day value of 12.9 reaches formatNumber as 12.
        mEarningsToDay.setText(StringUtils.formatNumberFloat(String.valueOf(bodyEntity.getItem().get(1).getDay())));
        mEarningsWeek.setText(StringUtils.formatNumberFloat(String.valueOf(bodyEntity.getItem().get(1).getWeek())));
        mEarningsMonth.setText(StringUtils.formatNumberFloat(String.valueOf(bodyEntity.getItem().get(1).getMonth())));

        mBetNumber.setText(String.valueOf(bodyEntity.getUsermatch().getItem_matchs()));
        mWinNumber.setText(String.valueOf(bodyEntity.getUsermatch().getItem_win()));
        mWinRate.setText(bodyEntity.getUsermatch().getItem_win_rate() + "%");
        // Titles are reset on every paint because page 2 appends (P) markers that pages 0 and 1
        // must clear.
        mEarningsToDayTitle.setText("");
        mEarningsWeekTitle.setText(getResources().getString(R.string.betting_mine_earnings_week));
        mEarningsMonthTitle.setText(getResources().getString(R.string.betting_mine_earnings_mouth));
        float winBar = bodyEntity.getUsermatch().getItem_win_rate();
        mWinBar.setMarkerEnabled(false);
        mWinBar.setThumbEnabled(false);
        // The bar takes a fraction, so a win rate of 42.5 becomes progress 0.425.
        mWinBar.setProgress(winBar / 100);
      } else if (mContentViewPager != null && mContentViewPager.getCurrentItem() == 2) {
        mEarningsToDay.setText(StringUtils.formatNumber(String.valueOf((int) bodyEntity.getItem().get(0).getDay())));
        mEarningsWeek.setText(StringUtils.formatNumber(String.valueOf((int) bodyEntity.getItem().get(0).getWeek())));
        mEarningsMonth.setText(StringUtils.formatNumber(String.valueOf((int) bodyEntity.getItem().get(0).getMonth())));

        mBetNumber.setText(String.valueOf(bodyEntity.getUsermatch().getGold_matchs()));
        mWinNumber.setText(String.valueOf(bodyEntity.getUsermatch().getGold_win()));
        mWinRate.setText(bodyEntity.getUsermatch().getGold_win_rate() + "%");
        mEarningsToDayTitle.setText("P");
        mEarningsWeekTitle.setText(getResources().getString(R.string.betting_mine_earnings_week) + "(P)");
        mEarningsMonthTitle.setText(getResources().getString(R.string.betting_mine_earnings_mouth) + "(P)");
        float winBar = bodyEntity.getUsermatch().getGold_win_rate();
        mWinBar.setMarkerEnabled(false);
        mWinBar.setThumbEnabled(false);
        mWinBar.setProgress(winBar / 100);
      } else if (mContentViewPager != null && mContentViewPager.getCurrentItem() == 1 && diamondEarnings != null) {
        mEarningsToDay.setText(StringUtils.formatNumberFloat(String.valueOf(diamondEarnings.getDay())));
        mEarningsWeek.setText(StringUtils.formatNumberFloat(String.valueOf(diamondEarnings.getWeek())));
        mEarningsMonth.setText(StringUtils.formatNumberFloat(String.valueOf(diamondEarnings.getMonth())));
        mEarningsToDayTitle.setText("");
        mEarningsWeekTitle.setText(getResources().getString(R.string.betting_mine_earnings_week));
        mEarningsMonthTitle.setText(getResources().getString(R.string.betting_mine_earnings_mouth));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  private void updateLivingIncome(BetLivingIncomeEntity livingIncome) {
    // page 0 shows the P (gold) income, page 1 the diamond income
    final boolean isGold = mContentViewPager.getCurrentItem() == 0;
    if (isGold) {
      mEarningsWeekTitle.setText(getResources().getString(R.string.betting_mine_earnings_week) + "(P)");
      mEarningsMonthTitle.setText(getResources().getString(R.string.betting_mine_earnings_mouth) + "(P)");
      mEarningsToDayTitle.setText("P");

      // Gold values are handed to formatNumber as delivered, while diamond values go through
      // String.valueOf and formatNumberFloat to keep decimals.
      mEarningsToDay.setText(StringUtils.formatNumber(livingIncome.getData().getGold().getToday_income()));
      mEarningsWeek.setText(StringUtils.formatNumber(livingIncome.getData().getGold().getWeek_income()));
      mEarningsMonth.setText(StringUtils.formatNumber(livingIncome.getData().getGold().getMonth_income()));
    } else {
      mEarningsWeekTitle.setText(getResources().getString(R.string.betting_mine_earnings_week));
      mEarningsMonthTitle.setText(getResources().getString(R.string.betting_mine_earnings_mouth));
      mEarningsToDayTitle.setText("");

      mEarningsToDay.setText(StringUtils.formatNumberFloat(String.valueOf(livingIncome.getData().getDiamond().getToday_income())));
      mEarningsWeek.setText(StringUtils.formatNumberFloat(String.valueOf(livingIncome.getData().getDiamond().getWeek_income())));
      mEarningsMonth.setText(StringUtils.formatNumberFloat(String.valueOf(livingIncome.getData().getDiamond().getMonth_income())));
    }

    // Unlike updateEarningsBody there is no catch here, so a null data, gold or diamond block
    // propagates as an exception to the caller.
    mBetNumber.setText(String.valueOf(isGold ? livingIncome.getData().getGold().getBet_num() : livingIncome.getData().getDiamond().getBet_num()));
    mWinNumber.setText(String.valueOf(isGold ? livingIncome.getData().getGold().getWin() : livingIncome.getData().getDiamond().getWin()));
    mWinRate.setText(String.valueOf(isGold ? livingIncome.getData().getGold().getWin_rate() : livingIncome.getData().getDiamond().getWin_rate()) + "%");
    float winBar = isGold ? livingIncome.getData().getGold().getWin_rate() : livingIncome.getData().getDiamond().getWin_rate();
    mWinBar.setMarkerEnabled(false);
    mWinBar.setThumbEnabled(false);
    mWinBar.setProgress(winBar / 100);
  }

}
