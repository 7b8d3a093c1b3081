/*
 * Binds FAQActivity's back button, toolbar title and item grid to views by id, using the window
 * decor view as the default source, and nulls them on unbind. The toolbar ids come from
 * com.torvenia.esports.R and the grid id from com.torvenia.eric.R. A missing id or a mismatched
 * view type throws when binding.
 */
package com.torvenia.eric.main.mine.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.esports.R;

public class FAQActivity_ViewBinding implements Unbinder {
  private FAQActivity target;

  @UiThread
  public FAQActivity_ViewBinding(FAQActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FAQActivity_ViewBinding(FAQActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left_imagebtn_back, "field 'mBack'", ImageButton.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_middle_title, "field 'mToolbarTitle'", TextView.class);
    target.itemGrid = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.item_grid, "field 'itemGrid'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FAQActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mToolbarTitle = null;
    target.itemGrid = null;
  }
}
