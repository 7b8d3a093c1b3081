/*
 * Butter Knife binding for BettingHistoryActivity, with the same ids as BettingActivity's binding
 * because both use one layout: it looks up four views in a source view, stores them in the
 * activity's fields and clears them in unbind.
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

public class BettingHistoryActivity_ViewBinding implements Unbinder {
  private BettingHistoryActivity target;

  @UiThread
  public BettingHistoryActivity_ViewBinding(BettingHistoryActivity target) {
    // The decor view is the default search root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BettingHistoryActivity_ViewBinding(BettingHistoryActivity target, View source) {
    this.target = target;

    // Toolbar ids resolve against the imported com.torvenia.esports.R and pager ids against
    // com.torvenia.eric.R; a view that is missing or of the wrong class throws.
    target.mToolBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left_imagebtn_back, "field 'mToolBack'", ImageButton.class);
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_middle_title, "field 'mToolTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.cp_bet_add_tab_layout, "field 'mTabLayout'", RecyclerTabLayout.class);
    target.mContentViewPager = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.cp_bet_add_content_viewpager, "field 'mContentViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BettingHistoryActivity target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBack = null;
    target.mToolTitle = null;
    target.mTabLayout = null;
    target.mContentViewPager = null;
  }
}
