/*
 * Butter Knife binding that fills the fragment's vpRv and clRoll from the inflated view and clears
 * both on unbind. After unbind the fragment must not touch either field.
 */
package com.torvenia.eric.main.roll.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPDRefreshRecyclerView;

public class RollParticipantListFragment_ViewBinding implements Unbinder {
  private RollParticipantListFragment target;

  @UiThread
  public RollParticipantListFragment_ViewBinding(RollParticipantListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.vpRv = Utils.findRequiredViewAsType(source, R.id.vp_rv, "field 'vpRv'", VPDRefreshRecyclerView.class);
    target.clRoll = Utils.findRequiredViewAsType(source, R.id.cl_roll, "field 'clRoll'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RollParticipantListFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpRv = null;
    target.clRoll = null;
  }
}
