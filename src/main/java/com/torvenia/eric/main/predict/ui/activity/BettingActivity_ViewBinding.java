/*
 * Butter Knife binding for BettingActivity: it finds the toolbar back button and title, the tab
 * layout and the pager in a source view and assigns them to the activity's fields; unbind sets
 * them back to null.
 */
package com.torvenia.eric.main.predict.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.main.widget.recyclerview.RecyclerTabLayout;
import com.torvenia.esports.R;

public class BettingActivity_ViewBinding implements Unbinder {
  private BettingActivity target;

  @UiThread
  public BettingActivity_ViewBinding(BettingActivity target) {
    // Uses the window's decor view as the source, which holds these views only once the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BettingActivity_ViewBinding(BettingActivity target, View source) {
    this.target = target;

    // Toolbar ids come from com.torvenia.esports.R and pager ids from com.torvenia.eric.R. A missing
    // view or wrong type throws here.
    target.mToolBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left_imagebtn_back, "field 'mToolBack'", ImageButton.class);
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_middle_title, "field 'mToolTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.cp_bet_add_tab_layout, "field 'mTabLayout'", RecyclerTabLayout.class);
    target.mContentViewPager = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.cp_bet_add_content_viewpager, "field 'mContentViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BettingActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail with IllegalStateException
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBack = null;
    target.mToolTitle = null;
    target.mTabLayout = null;
    target.mContentViewPager = null;
  }
}
