/*
 * Binds the single pack-up text of the expanded hot-comment row to its holder. unbind nulls it and
 * the holder reference, and throws if called a second time.
 */
package com.torvenia.eric.main.predict.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;

public class BetCommentAdapter$WonderExpandVH_ViewBinding implements Unbinder {
  private BetCommentAdapter.WonderExpandVH target;

  @UiThread
  public BetCommentAdapter$WonderExpandVH_ViewBinding(BetCommentAdapter.WonderExpandVH target,
      View source) {
    this.target = target;

    target.tvPackup = Utils.findRequiredViewAsType(source, R.id.tv_packup, "field 'tvPackup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BetCommentAdapter.WonderExpandVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPackup = null;
  }
}
