/*
 * Binds the earnings-group fragment's indicator, pager, header text views, icon and win-rate bar
 * from its root view by id through ButterKnife, and unbind clears them. The constructor fills the
 * fragment's fields, so it must run before setupPageViews or any update method touches them.
 * unbind may be called at most once.
 */
package com.torvenia.eric.main.predict.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.main.widget.magicindicator.MagicIndicator;
import com.torvenia.eric.main.widget.progressbar.HoloCircularProgressBar;
import com.torvenia.esports.R;

public class BetEarningsGroupFragment_ViewBinding implements Unbinder {
  private BetEarningsGroupFragment target;

  @UiThread
  public BetEarningsGroupFragment_ViewBinding(BetEarningsGroupFragment target, View source) {
    this.target = target;

    // Only the indicator id is taken from the esports R class; every other id here is from
    // com.torvenia.eric.R, matching the @BindView annotations on the fragment.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
    // Each required lookup throws if the id is absent or the view has another type, so binding
    // fails as soon as the layout lacks any of these views.
    target.mContentViewPager = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.cp_bet_add_content_viewpager, "field 'mContentViewPager'", ViewPager.class);
    target.mEarningsToDay = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.earnings_today, "field 'mEarningsToDay'", TextView.class);
    target.mEarningsToDayIcon = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.earnings_icon, "field 'mEarningsToDayIcon'", ImageView.class);
    target.mEarningsToDayTitle = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.earnings_today_title, "field 'mEarningsToDayTitle'", TextView.class);
    target.mEarningsWeek = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.earnings_week, "field 'mEarningsWeek'", TextView.class);
    target.mEarningsWeekTitle = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.earnings_week_title, "field 'mEarningsWeekTitle'", TextView.class);
    target.mEarningsMonth = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.earnings_month, "field 'mEarningsMonth'", TextView.class);
    target.mEarningsMonthTitle = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.earnings_month_title, "field 'mEarningsMonthTitle'", TextView.class);
    target.mBetNumber = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.earnings_bet_number, "field 'mBetNumber'", TextView.class);
    target.mWinNumber = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.earnings_total, "field 'mWinNumber'", TextView.class);
    target.mWinRate = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.earnings_win_rate, "field 'mWinRate'", TextView.class);
    target.mWinBar = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.earnings_win_bar, "field 'mWinBar'", HoloCircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BetEarningsGroupFragment target = this.target;
    // A second unbind finds target null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields, so the binder holds nothing after this
    // call.
    this.target = null;

    target.mIndicator = null;
    // After this, only code that checks mContentViewPager for null, as updateEarningsBody and
    // showDiamondIncome do, can skip its view updates.
    target.mContentViewPager = null;
    target.mEarningsToDay = null;
    target.mEarningsToDayIcon = null;
    target.mEarningsToDayTitle = null;
    target.mEarningsWeek = null;
    target.mEarningsWeekTitle = null;
    target.mEarningsMonth = null;
    target.mEarningsMonthTitle = null;
    target.mBetNumber = null;
    target.mWinNumber = null;
    target.mWinRate = null;
    target.mWinBar = null;
  }
}
