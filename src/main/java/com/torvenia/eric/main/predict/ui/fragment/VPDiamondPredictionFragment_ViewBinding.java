/*
 * Binds the views of a diamond prediction layout to the fields of a VPDiamondPredictionFragment,
 * and clears them again. The constructor finds each view by id under the source view, casts it to
 * the field's type and writes it onto the fragment. unbind() releases the fragment and sets the
 * same fields to null. Most fields come in left and right pairs, alongside single input, balance,
 * shortcut-list and tip views. Binding must come before unbind(), which works only once.
 */
package com.torvenia.eric.main.predict.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;

public class VPDiamondPredictionFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); that null value is how a repeated unbind() is
   * detected.
   */
  private VPDiamondPredictionFragment target;

  /**
   * Call on the UI thread with the inflated layout root as source. A missing id, or a view of the
   * wrong type, throws an IllegalStateException naming the field and stops binding at that view.
   */
  @UiThread
  public VPDiamondPredictionFragment_ViewBinding(VPDiamondPredictionFragment target, View source) {
    this.target = target;

    target.inputDiamondNumEt = Utils.findRequiredViewAsType(source, R.id.po_input_diamond_num_et, "field 'inputDiamondNumEt'", EditText.class);
    // The view under root_cl must be a ConstraintLayout.
    target.rootCl = Utils.findRequiredViewAsType(source, R.id.root_cl, "field 'rootCl'", ConstraintLayout.class);
    // Ids such as textView24 carry no meaning of their own. If one is renamed in the layout, it
    // must be renamed here as well, or the R.id reference no longer compiles.
    target.leftIncomeTitleTv = Utils.findRequiredViewAsType(source, R.id.textView24, "field 'leftIncomeTitleTv'", TextView.class);
    target.rightIncomeTitleTv = Utils.findRequiredViewAsType(source, R.id.textView26, "field 'rightIncomeTitleTv'", TextView.class);
    target.leftIncomeTv = Utils.findRequiredViewAsType(source, R.id.get_left_tv, "field 'leftIncomeTv'", TextView.class);
    target.rightIncomeTv = Utils.findRequiredViewAsType(source, R.id.get_right_tv, "field 'rightIncomeTv'", TextView.class);
    // leftChooseBtn and rightChooseBtn are TextView fields, so the views under textView11 and
    // textView19 can be plain TextViews or any subclass.
    target.leftChooseBtn = Utils.findRequiredViewAsType(source, R.id.textView11, "field 'leftChooseBtn'", TextView.class);
    target.rightChooseBtn = Utils.findRequiredViewAsType(source, R.id.textView19, "field 'rightChooseBtn'", TextView.class);
    target.leftTeamImageView = Utils.findRequiredViewAsType(source, R.id.imageView9, "field 'leftTeamImageView'", ImageView.class);
    target.rightTeamImageView = Utils.findRequiredViewAsType(source, R.id.imageView21, "field 'rightTeamImageView'", ImageView.class);
    target.leftTeamNameTextView = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'leftTeamNameTextView'", TextView.class);
    target.rightTeamNameTextView = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'rightTeamNameTextView'", TextView.class);
    target.leftOddsTextView = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'leftOddsTextView'", TextView.class);
    target.rightOddsTextView = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'rightOddsTextView'", TextView.class);
    target.diamondBalance = Utils.findRequiredViewAsType(source, R.id.diamond_blance_tv, "field 'diamondBalance'", TextView.class);
    target.getDiamondBtn = Utils.findRequiredViewAsType(source, R.id.vp_diamond_pre_get_diamond_btn, "field 'getDiamondBtn'", TextView.class);
    target.confrimBtn = Utils.findRequiredViewAsType(source, R.id.textView51, "field 'confrimBtn'", TextView.class);
    // mRv must be a RecyclerView. The binding only finds it and sets no adapter or layout manager
    // on it.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.betShortcutKeyRv, "field 'mRv'", RecyclerView.class);
    target.mSetTv = Utils.findRequiredViewAsType(source, R.id.textView253, "field 'mSetTv'", TextView.class);
    target.mTipsCl = Utils.findRequiredViewAsType(source, R.id.tipsCl, "field 'mTipsCl'", ConstraintLayout.class);
    // As with root_cl above, the view under imageView77 must be a ConstraintLayout for this cast
    // to succeed.
    target.mCloseCl = Utils.findRequiredViewAsType(source, R.id.imageView77, "field 'mCloseCl'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target before nulling the views, so a repeat call throws instead of
    // touching a fragment that is already released. Any override must call this, as @CallSuper
    // requires.
    VPDiamondPredictionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputDiamondNumEt = null;
    target.rootCl = null;
    target.leftIncomeTitleTv = null;
    target.rightIncomeTitleTv = null;
    target.leftIncomeTv = null;
    target.rightIncomeTv = null;
    target.leftChooseBtn = null;
    target.rightChooseBtn = null;
    target.leftTeamImageView = null;
    target.rightTeamImageView = null;
    target.leftTeamNameTextView = null;
    target.rightTeamNameTextView = null;
    target.leftOddsTextView = null;
    target.rightOddsTextView = null;
    target.diamondBalance = null;
    target.getDiamondBtn = null;
    target.confrimBtn = null;
    target.mRv = null;
    target.mSetTv = null;
    target.mTipsCl = null;
    target.mCloseCl = null;
  }
}
