/*
 * Attaches the seven view fields of an address row holder to the views found by id under the row's
 * root, and detaches them on unbind. The constructor looks up each view and casts it to the
 * field's widget type. unbind nulls those fields and then drops the holder reference, so a second
 * call throws rather than running again.
 */
package com.torvenia.eric.main.mine.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;

public class AddressManagerAdapter$ItemVH_ViewBinding implements Unbinder {
  private AddressManagerAdapter.ItemVH holder;

  @UiThread
  public AddressManagerAdapter$ItemVH_ViewBinding(AddressManagerAdapter.ItemVH holder,
      View source) {
    this.holder = holder;

    // Each lookup fails with an exception naming the field if source holds no view with that id or
    // the type does not match.
    holder.item_ll = Utils.findRequiredViewAsType(source, R.id.item_ll, "field 'item_ll'", LinearLayout.class);
    holder.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
    holder.item_phone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'item_phone'", TextView.class);
    holder.item_address = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'item_address'", TextView.class);
    // The field item_edit is filled from id item_edit_rl, and item_select from item_select_rl;
    // field names and ids differ here.
    holder.item_edit = Utils.findRequiredViewAsType(source, R.id.item_edit_rl, "field 'item_edit'", RelativeLayout.class);
    holder.item_select = Utils.findRequiredViewAsType(source, R.id.item_select_rl, "field 'item_select'", RelativeLayout.class);
    holder.item_rl = Utils.findRequiredViewAsType(source, R.id.item_rl, "field 'item_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressManagerAdapter.ItemVH holder = this.holder;
    // A null holder means unbind already ran.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    holder.item_ll = null;
    holder.item_name = null;
    holder.item_phone = null;
    holder.item_address = null;
    holder.item_edit = null;
    holder.item_select = null;
    holder.item_rl = null;

    this.holder = null;
  }
}
