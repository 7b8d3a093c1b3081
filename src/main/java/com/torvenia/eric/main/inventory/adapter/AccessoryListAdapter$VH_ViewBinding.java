/*
 * Wires the views of an AccessoryListAdapter.VH to its layout and releases them again under
 * ButterKnife's Unbinder contract. The constructor resolves each view by id into the holder's
 * fields. unbind clears those fields and the stored target, so it may run only once per binding.
 */
package com.torvenia.eric.main.inventory.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;

public class AccessoryListAdapter$VH_ViewBinding implements Unbinder {
  private AccessoryListAdapter.VH target;

  @UiThread
  public AccessoryListAdapter$VH_ViewBinding(AccessoryListAdapter.VH target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails at once with a message
    // that names the field.
    target.dateLabel = Utils.findRequiredViewAsType(source, R.id.date_label, "field 'dateLabel'", TextView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventName'", TextView.class);
    target.numLabel = Utils.findRequiredViewAsType(source, R.id.num_label, "field 'numLabel'", TextView.class);
    target.itemGrid = Utils.findRequiredViewAsType(source, R.id.item_grid, "field 'itemGrid'", RecyclerView.class);
    target.expand = Utils.findRequiredViewAsType(source, R.id.expand, "field 'expand'", TextView.class);
    target.expandLayout = Utils.findRequiredView(source, R.id.expand_layout, "field 'expandLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessoryListAdapter.VH target = this.target;
    // Because target is nulled just below, a second unbind finds it null and throws instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the holder from keeping the layout's views after unbinding.
    target.dateLabel = null;
    target.eventName = null;
    target.numLabel = null;
    target.itemGrid = null;
    target.expand = null;
    target.expandLayout = null;
  }
}
