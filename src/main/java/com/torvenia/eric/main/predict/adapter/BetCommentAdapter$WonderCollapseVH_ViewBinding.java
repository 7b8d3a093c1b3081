/*
 * Binds the single "more" text of the folded hot-comment row to its holder and clears it again on
 * unbind, which throws if the binding was already cleared.
 */
package com.torvenia.eric.main.predict.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;

public class BetCommentAdapter$WonderCollapseVH_ViewBinding implements Unbinder {
  private BetCommentAdapter.WonderCollapseVH target;

  @UiThread
  public BetCommentAdapter$WonderCollapseVH_ViewBinding(BetCommentAdapter.WonderCollapseVH target,
      View source) {
    this.target = target;

    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BetCommentAdapter.WonderCollapseVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMore = null;
  }
}
