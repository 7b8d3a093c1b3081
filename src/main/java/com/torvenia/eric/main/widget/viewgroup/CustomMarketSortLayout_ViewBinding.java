/*
 * Binds the views behind CustomMarketSortLayout's ButterKnife fields; ButterKnife.bind finds this
 * class by the target's class name plus _ViewBinding. The constructor fills all eight fields from
 * source by id, and Utils.findRequiredViewAsType fails when a view is missing or has the wrong
 * type. unbind sets the same eight fields back to null.
 */
package com.torvenia.eric.main.widget.viewgroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;

public class CustomMarketSortLayout_ViewBinding implements Unbinder {
  private CustomMarketSortLayout target;

  @UiThread
  public CustomMarketSortLayout_ViewBinding(CustomMarketSortLayout target) {
    // The one-argument form searches the target itself, which matches the bind(this, this) call in
    // init.
    this(target, target);
  }

  @UiThread
  public CustomMarketSortLayout_ViewBinding(CustomMarketSortLayout target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the id is missing or the view's
    // type does not match.
    target.llSortlayout = Utils.findRequiredViewAsType(source, R.id.ll_sortlayout, "field 'llSortlayout'", LinearLayout.class);
    target.ivSortAll = Utils.findRequiredViewAsType(source, R.id.iv_sort_all, "field 'ivSortAll'", ImageView.class);
    target.marketSortAll = Utils.findRequiredViewAsType(source, R.id.market_sort_all, "field 'marketSortAll'", LinearLayout.class);
    target.ivSortTime = Utils.findRequiredViewAsType(source, R.id.iv_sort_time, "field 'ivSortTime'", ImageView.class);
    target.marketSortTime = Utils.findRequiredViewAsType(source, R.id.market_sort_time, "field 'marketSortTime'", LinearLayout.class);
    target.ivSortValue = Utils.findRequiredViewAsType(source, R.id.iv_sort_value, "field 'ivSortValue'", ImageView.class);
    target.marketSortValue = Utils.findRequiredViewAsType(source, R.id.market_sort_value, "field 'marketSortValue'", LinearLayout.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomMarketSortLayout target = this.target;
    // A second unbind call throws because the first one cleared target; target is cleared before
    // the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSortlayout = null;
    target.ivSortAll = null;
    target.marketSortAll = null;
    target.ivSortTime = null;
    target.marketSortTime = null;
    target.ivSortValue = null;
    target.marketSortValue = null;
    target.tvAll = null;
  }
}
