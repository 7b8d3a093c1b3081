/*
 * Binds the activity's toolbar back icon, title, tab strip and pager to their view ids and clears
 * them again on unbind. Views are looked up inside the given view, or inside the window's decor
 * view when none is passed.
 */
package com.torvenia.eric.main.inventory.ui.activity;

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

public class MyVPStockDetailActivity_ViewBinding implements Unbinder {
  private MyVPStockDetailActivity target;

  @UiThread
  public MyVPStockDetailActivity_ViewBinding(MyVPStockDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVPStockDetailActivity_ViewBinding(MyVPStockDetailActivity target, View source) {
    this.target = target;

    // The two toolbar ids come from the esports R class imported here, and the tab and pager ids
    // come from com.torvenia.eric.R. Each lookup throws if the id is missing or the view has a
    // different type.
    target.mToolBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mToolBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTitle'", TextView.class);
    target.recyclerTabLayout = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.act_data_player_tab, "field 'recyclerTabLayout'", RecyclerTabLayout.class);
    target.contentViewPager = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.act_data_player_viewpager, "field 'contentViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVPStockDetailActivity target = this.target;
    // A second call to unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBack = null;
    target.mTitle = null;
    target.recyclerTabLayout = null;
    target.contentViewPager = null;
  }
}
