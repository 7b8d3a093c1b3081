/*
 * Butter Knife binding for BetWeekRankActivity: the constructor looks up the back icon, the title,
 * the tab layout and the pager in a source view and writes them into the activity's fields, and
 * unbind sets those fields back to null.
 */
package com.torvenia.eric.main.predict.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.main.widget.recyclerview.RecyclerTabLayout;
import com.torvenia.esports.R;

public class BetWeekRankActivity_ViewBinding implements Unbinder {
  private BetWeekRankActivity target;

  @UiThread
  public BetWeekRankActivity_ViewBinding(BetWeekRankActivity target) {
    // With no source given, views are searched under the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BetWeekRankActivity_ViewBinding(BetWeekRankActivity target, View source) {
    this.target = target;

    // Toolbar ids come from com.torvenia.esports.R and pager ids from com.torvenia.eric.R. Each must
    // match its field's @BindView. A missing view or wrong type throws here.
    target.mToolBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mToolBack'", ImageView.class);
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mToolTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.bet_rank_tab_layout, "field 'mTabLayout'", RecyclerTabLayout.class);
    target.mContentViewPager = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.bet_rank_content_viewpager, "field 'mContentViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BetWeekRankActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call before the fields are
    // reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBack = null;
    target.mToolTitle = null;
    target.mTabLayout = null;
    target.mContentViewPager = null;
  }
}
