/*
 * Binds the views of an inflated betting layout to the fields of a BettingPFragment, and later
 * clears them. The constructor looks up each view by id under the source view, casts it to the
 * field's type and assigns it directly to the fragment's field, so those fields cannot be private.
 * unbind() reverses this: it drops the link to the fragment and sets every field it bound back to
 * null. The constructor must run before unbind(), and unbind() can run only once per binding.
 */
package com.torvenia.eric.main.predict.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPPtrFrameLayout;

public class BettingPFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this binding fills. It is non-null from construction until unbind()
   * clears it, and that null value marks the binding as used up.
   */
  private BettingPFragment target;

  /**
   * Must run on the UI thread, with source as the root of the inflated layout. A lookup throws an
   * IllegalStateException naming the field if the id is missing under source or the view has
   * another type, so the first bad view stops binding and leaves the later fields unset.
   */
  @UiThread
  public BettingPFragment_ViewBinding(BettingPFragment target, View source) {
    this.target = target;

    // The quoted text appears only in the error message of a failed lookup; it does not change
    // which view is found.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'mRootRl'", RelativeLayout.class);
    target.mTotalGolds = Utils.findRequiredViewAsType(source, R.id.cp_bet_p_current_p, "field 'mTotalGolds'", TextView.class);
    target.mCurrentGolds = Utils.findRequiredViewAsType(source, R.id.cp_bet_p_betting_content, "field 'mCurrentGolds'", EditText.class);
    target.mBetLeftLayout = Utils.findRequiredViewAsType(source, R.id.cp_bet_p_left_layout, "field 'mBetLeftLayout'", RelativeLayout.class);
    target.mBetRightLayout = Utils.findRequiredViewAsType(source, R.id.cp_bet_p_right_layout, "field 'mBetRightLayout'", RelativeLayout.class);
    target.mBetLeftName = Utils.findRequiredViewAsType(source, R.id.cp_bet_p_left_name, "field 'mBetLeftName'", TextView.class);
    target.mBetRightName = Utils.findRequiredViewAsType(source, R.id.cp_bet_p_right_name, "field 'mBetRightName'", TextView.class);
    target.mBetLeftOdds = Utils.findRequiredViewAsType(source, R.id.cp_bet_p_left_rate, "field 'mBetLeftOdds'", TextView.class);
    target.mBetRightOdds = Utils.findRequiredViewAsType(source, R.id.cp_bet_p_right_rate, "field 'mBetRightOdds'", TextView.class);
    target.mBetLeftMayGain = Utils.findRequiredViewAsType(source, R.id.cp_bet_p_left_may_gain, "field 'mBetLeftMayGain'", TextView.class);
    target.mBetRightMayGain = Utils.findRequiredViewAsType(source, R.id.cp_bet_p_right_may_gain, "field 'mBetRightMayGain'", TextView.class);
    // This bottom group has ids from the bet_d2 part of the layout, separate from the cp_bet_p ids
    // above, so each side of the fragment holds two distinct layouts, names and may-gain texts.
    target.mBottomLeftLayout = Utils.findRequiredViewAsType(source, R.id.bet_d2_left_bet_layout, "field 'mBottomLeftLayout'", RelativeLayout.class);
    target.mBottomRightLayout = Utils.findRequiredViewAsType(source, R.id.bet_d2_right_bet_layout, "field 'mBottomRightLayout'", RelativeLayout.class);
    target.mBetLeftBtn = Utils.findRequiredViewAsType(source, R.id.bet_d2_left_bet_btn, "field 'mBetLeftBtn'", Button.class);
    target.mBetRightBtn = Utils.findRequiredViewAsType(source, R.id.bet_d2_right_bet_btn, "field 'mBetRightBtn'", Button.class);
    target.mBottomLeftName = Utils.findRequiredViewAsType(source, R.id.bet_d2_left_name, "field 'mBottomLeftName'", TextView.class);
    target.mBottomRightName = Utils.findRequiredViewAsType(source, R.id.bet_d2_right_name, "field 'mBottomRightName'", TextView.class);
    target.mBottomLeftMayGain = Utils.findRequiredViewAsType(source, R.id.bet_d2_left_may_gain, "field 'mBottomLeftMayGain'", TextView.class);
    target.mBottomRightMayGain = Utils.findRequiredViewAsType(source, R.id.bet_d2_right_may_gain, "field 'mBottomRightMayGain'", TextView.class);
    // The four shortcut fields and the all-in field are typed as TextView, so the views under
    // these ids can be plain TextViews or any subclass such as Button.
    target.mShortcutKeyButton1 = Utils.findRequiredViewAsType(source, R.id.coin_bet_one_k_button, "field 'mShortcutKeyButton1'", TextView.class);
    target.mShortcutKeyButton2 = Utils.findRequiredViewAsType(source, R.id.coin_bet_five_k_button, "field 'mShortcutKeyButton2'", TextView.class);
    target.mShortcutKeyButton3 = Utils.findRequiredViewAsType(source, R.id.coin_bet_five_w_button, "field 'mShortcutKeyButton3'", TextView.class);
    target.mShortcutKeyButton4 = Utils.findRequiredViewAsType(source, R.id.coin_bet_ten_w_button, "field 'mShortcutKeyButton4'", TextView.class);
    target.mAllInButton = Utils.findRequiredViewAsType(source, R.id.coin_bet_all_in_button, "field 'mAllInButton'", TextView.class);
    target.mEditButton = Utils.findRequiredViewAsType(source, R.id.cp_bet_p_edit_button, "field 'mEditButton'", ImageView.class);
    // This id comes from com.torvenia.esports.R, not this package's R. The inflated layout must
    // still hold a view with that id, and it must be a VPPtrFrameLayout.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, com.torvenia.esports.R.id.ptr_frame, "field 'mPtrFrame'", VPPtrFrameLayout.class);
    target.mSetTv = Utils.findRequiredViewAsType(source, R.id.textView253, "field 'mSetTv'", TextView.class);
    target.mTipsCl = Utils.findRequiredViewAsType(source, R.id.cl_p_bet_shortcut_key, "field 'mTipsCl'", ConstraintLayout.class);
    // The view under imageView77 must be a ConstraintLayout. An ImageView there fails the cast at
    // bind time.
    target.mCloseCl = Utils.findRequiredViewAsType(source, R.id.imageView77, "field 'mCloseCl'", ConstraintLayout.class);
    target.mGetPCoinTv = Utils.findRequiredViewAsType(source, R.id.getPCoinTv, "field 'mGetPCoinTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and nulls the field before any view is cleared. A second call then
    // finds null and throws instead of clearing twice. Any override must call this, as @CallSuper
    // requires.
    BettingPFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field means the fragment no longer reaches the old views through these
    // fields once its view hierarchy is gone.
    target.mRootRl = null;
    target.mTotalGolds = null;
    target.mCurrentGolds = null;
    target.mBetLeftLayout = null;
    target.mBetRightLayout = null;
    target.mBetLeftName = null;
    target.mBetRightName = null;
    target.mBetLeftOdds = null;
    target.mBetRightOdds = null;
    target.mBetLeftMayGain = null;
    target.mBetRightMayGain = null;
    target.mBottomLeftLayout = null;
    target.mBottomRightLayout = null;
    target.mBetLeftBtn = null;
    target.mBetRightBtn = null;
    target.mBottomLeftName = null;
    target.mBottomRightName = null;
    target.mBottomLeftMayGain = null;
    target.mBottomRightMayGain = null;
    target.mShortcutKeyButton1 = null;
    target.mShortcutKeyButton2 = null;
    target.mShortcutKeyButton3 = null;
    target.mShortcutKeyButton4 = null;
    target.mAllInButton = null;
    target.mEditButton = null;
    target.mPtrFrame = null;
    target.mSetTv = null;
    target.mTipsCl = null;
    target.mCloseCl = null;
    target.mGetPCoinTv = null;
  }
}
