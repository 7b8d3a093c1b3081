/*
 * Connects a MarketBulkSaleAdapter.SeparatorVH to the title and message views of the tips row, and
 * clears both again in unbind, which can succeed only once.
 */
package com.torvenia.eric.main.inventory.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;

public class MarketBulkSaleAdapter$SeparatorVH_ViewBinding implements Unbinder {
   private MarketBulkSaleAdapter.SeparatorVH target;

   @UiThread
   public MarketBulkSaleAdapter$SeparatorVH_ViewBinding(MarketBulkSaleAdapter.SeparatorVH target, View source) {
      this.target = target;
      // Both views are required; a missing id or a wrong type stops construction with
      // IllegalStateException.
      target.mTipsTitle = Utils.findRequiredViewAsType(source, R.id.bulk_sale_tips_title, "field 'mTipsTitle'", TextView.class);
      target.mTipsMessage = Utils.findRequiredViewAsType(source, R.id.bulk_sale_tips_message, "field 'mTipsMessage'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      MarketBulkSaleAdapter.SeparatorVH target = this.target;
      // A second unbind finds target already null and throws instead of clearing again.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mTipsTitle = null;
         target.mTipsMessage = null;
      }
   }
}
