/*
 * Binds the section title row: the constructor fills the holder's title text and hot icon from the
 * row view by id. unbind may run once and clears both fields and the holder reference.
 */
package com.torvenia.eric.main.predict.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;

public class BetCommentAdapter$TitleVH_ViewBinding implements Unbinder {
  private BetCommentAdapter.TitleVH target;

  @UiThread
  public BetCommentAdapter$TitleVH_ViewBinding(BetCommentAdapter.TitleVH target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'ivHot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BetCommentAdapter.TitleVH target = this.target;
    // Throws on a repeated unbind because the first call already nulled the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivHot = null;
  }
}
