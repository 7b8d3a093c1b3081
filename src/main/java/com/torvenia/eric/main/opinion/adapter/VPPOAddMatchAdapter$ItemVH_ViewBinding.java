/*
 * Wires the eight child views of one match row into the fields of a VPPOAddMatchAdapter.ItemVH,
 * and releases them again, under ButterKnife's Unbinder contract. The constructor does every
 * lookup up front against the given root view. unbind nulls the same eight fields, so both lists
 * must stay in step with the @BindView fields of ItemVH.
 */
package com.torvenia.eric.main.opinion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;

public class VPPOAddMatchAdapter$ItemVH_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind and is null afterwards, which is how a second unbind call
   * is detected.
   */
  private VPPOAddMatchAdapter.ItemVH holder;

  @UiThread
  public VPPOAddMatchAdapter$ItemVH_ViewBinding(VPPOAddMatchAdapter.ItemVH holder, View source) {
    this.holder = holder;

    // Each lookup finds the id under source and casts the view to the field's type. The quoted
    // field name goes into the error ButterKnife raises when a required view is absent.
    holder.addMatchLL = Utils.findRequiredViewAsType(source, R.id.po_add_match_ll, "field 'addMatchLL'", LinearLayout.class);
    holder.addMatchNameTV = Utils.findRequiredViewAsType(source, R.id.po_add_match_item_match_name_tv, "field 'addMatchNameTV'", TextView.class);
    holder.selectedImageView = Utils.findRequiredViewAsType(source, R.id.po_add_match_item_selected_image_view, "field 'selectedImageView'", ImageView.class);
    holder.timeTV = Utils.findRequiredViewAsType(source, R.id.po_add_match_item_time_tv, "field 'timeTV'", TextView.class);
    holder.leftTeamNameTV = Utils.findRequiredViewAsType(source, R.id.po_add_match_item_left_team_name_tv, "field 'leftTeamNameTV'", TextView.class);
    holder.leftTeamHeadPictureImageView = Utils.findRequiredViewAsType(source, R.id.po_add_match_item_left_team_head_picture_iv, "field 'leftTeamHeadPictureImageView'", ImageView.class);
    holder.rightTeamHeadPictureImageView = Utils.findRequiredViewAsType(source, R.id.po_add_match_item_right_team_head_picture_iv, "field 'rightTeamHeadPictureImageView'", ImageView.class);
    holder.rightTeamNameTextView = Utils.findRequiredViewAsType(source, R.id.po_add_match_item_right_team_name_tv, "field 'rightTeamNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local and the field is cleared before the views are nulled, so a
    // repeated call throws instead of silently doing nothing.
    VPPOAddMatchAdapter.ItemVH holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.addMatchLL = null;
    holder.addMatchNameTV = null;
    holder.selectedImageView = null;
    holder.timeTV = null;
    holder.leftTeamNameTV = null;
    holder.leftTeamHeadPictureImageView = null;
    holder.rightTeamHeadPictureImageView = null;
    holder.rightTeamNameTextView = null;
  }
}
