/*
 * Fills the icon, title and root layout fields of a FAQ grid cell's holder from the cell's
 * inflated view, and nulls them on unbind. The source here is the item view passed in by the
 * holder's constructor, not a window. All three ids come from com.torvenia.eric.R.
 */
package com.torvenia.eric.main.mine.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;

public class FAQActivity$ItemAdapter$ItemVH_ViewBinding implements Unbinder {
  private FAQActivity.ItemAdapter.ItemVH target;

  @UiThread
  public FAQActivity$ItemAdapter$ItemVH_ViewBinding(FAQActivity.ItemAdapter.ItemVH target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rootlayout = Utils.findRequiredViewAsType(source, R.id.rootlayout, "field 'rootlayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FAQActivity.ItemAdapter.ItemVH target = this.target;
    // Guards against a second unbind of the same holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
    target.rootlayout = null;
  }
}
