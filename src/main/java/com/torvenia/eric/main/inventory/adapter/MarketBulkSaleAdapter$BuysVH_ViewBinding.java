/*
 * Connects a MarketBulkSaleAdapter.BuysVH to the views of one inflated sale row, and later
 * releases them. The constructor looks up each view by its id in source and stores it in the
 * holder field of the same name. unbind drops the holder and sets those same fields back to null.
 * The constructor must run before the holder's bind uses any of its views, and unbind can succeed
 * only once per instance.
 */
package com.torvenia.eric.main.inventory.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;
import com.torvenia.eric.main.widget.button.CustomSwitchButton;

public class MarketBulkSaleAdapter$BuysVH_ViewBinding implements Unbinder {
   /**
    * Holder being filled; it becomes null once unbind has run, which is how a repeated unbind is
    * detected.
    */
   private MarketBulkSaleAdapter.BuysVH target;

   /**
    * Each lookup requires a view with that id in source and of the given type. If one is missing
    * or has another type, the lookup fails with IllegalStateException naming the quoted field. So
    * a layout lacking any of these ids cannot back a BuysVH.
    */
   @UiThread
   public MarketBulkSaleAdapter$BuysVH_ViewBinding(MarketBulkSaleAdapter.BuysVH target, View source) {
      this.target = target;
      target.mLogo = Utils.findRequiredViewAsType(source, R.id.item_bulk_logo, "field 'mLogo'", ImageView.class);
      target.mName = Utils.findRequiredViewAsType(source, R.id.item_bulk_name, "field 'mName'", TextView.class);
      target.mIncPrice = Utils.findRequiredViewAsType(source, R.id.item_bulk_inc_prices, "field 'mIncPrice'", TextView.class);
      target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.item_bulk_close, "field 'mBtnClose'", ImageView.class);
      target.mEdtPerPrice = Utils.findRequiredViewAsType(source, R.id.item_bulk_per_price, "field 'mEdtPerPrice'", EditText.class);
      target.mInvNum = Utils.findRequiredViewAsType(source, R.id.item_bulk_sale_invNum, "field 'mInvNum'", TextView.class);
      target.mEdtSellNum = Utils.findRequiredViewAsType(source, R.id.item_bulk_sale_sellNum, "field 'mEdtSellNum'", EditText.class);
      target.mSellNumReduce = Utils.findRequiredViewAsType(source, R.id.item_bule_sale_sellNum_reduce, "field 'mSellNumReduce'", ImageView.class);
      target.mSellNumAdd = Utils.findRequiredViewAsType(source, R.id.item_bulk_sale_sellNum_add, "field 'mSellNumAdd'", ImageView.class);
      target.mRlLimit = Utils.findRequiredViewAsType(source, R.id.item_bulk_rl_limit, "field 'mRlLimit'", RelativeLayout.class);
      target.mBtnLimit = Utils.findRequiredViewAsType(source, R.id.item_bulk_limit_button, "field 'mBtnLimit'", CustomSwitchButton.class);
      target.mLimitReduce = Utils.findRequiredViewAsType(source, R.id.item_bulk_limit_num_reduce, "field 'mLimitReduce'", ImageView.class);
      target.mLimitAdd = Utils.findRequiredViewAsType(source, R.id.item_bulk_limit_num_add, "field 'mLimitAdd'", ImageView.class);
      target.mLimitEdtNum = Utils.findRequiredViewAsType(source, R.id.item_bulk_limit_num, "field 'mLimitEdtNum'", EditText.class);
      target.mLimitNumLayout = Utils.findRequiredViewAsType(source, R.id.item_bulk_limit_num_layout, "field 'mLimitNumLayout'", RelativeLayout.class);
      target.ivRedLock = Utils.findRequiredViewAsType(source, R.id.iv_red_lock, "field 'ivRedLock'", ImageView.class);
      // The bottom line is looked up as a plain View, so only its presence is checked, not its
      // type.
      target.mLineBottomView = Utils.findRequiredView(source, R.id.item_bulk_bottom_line, "field 'mLineBottomView'");
      target.mVirtualBottomTv = Utils.findRequiredViewAsType(source, R.id.item_bulk_virtual_tips, "field 'mVirtualBottomTv'", TextView.class);
      target.publishQuestionIv = Utils.findRequiredViewAsType(source, R.id.publish_question_iv, "field 'publishQuestionIv'", ImageView.class);
   }

   /**
    * This binding's own reference is cleared first, so a second call finds it null and throws. The
    * holder's fields are then nulled, and its views must not be used after that.
    */
   @Override
   @CallSuper
   public void unbind() {
      // Read into a local so the fields can still be cleared after this.target is set to null.
      MarketBulkSaleAdapter.BuysVH target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mLogo = null;
         target.mName = null;
         target.mIncPrice = null;
         target.mBtnClose = null;
         target.mEdtPerPrice = null;
         target.mInvNum = null;
         target.mEdtSellNum = null;
         target.mSellNumReduce = null;
         target.mSellNumAdd = null;
         target.mRlLimit = null;
         target.mBtnLimit = null;
         target.mLimitReduce = null;
         target.mLimitAdd = null;
         target.mLimitEdtNum = null;
         target.mLimitNumLayout = null;
         target.ivRedLock = null;
         target.mLineBottomView = null;
         target.mVirtualBottomTv = null;
         target.publishQuestionIv = null;
      }
   }
}
