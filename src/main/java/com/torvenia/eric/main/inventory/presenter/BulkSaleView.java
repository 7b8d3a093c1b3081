/*
 * Callbacks through which a screen receives BulkSalePresenter results. They cover list and detail
 * results for both the item-string and virtual requests, release and virtual-sale outcomes, and an
 * error message for each kind of call.
 */
package com.torvenia.eric.main.inventory.presenter;

import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.market.bean.BulkSale;
import com.torvenia.eric.main.market.bean.BulkSaleVirtual;
import com.torvenia.eric.main.market.bean.BulkSaleVirtualResult;

public interface BulkSaleView {
    void showReleaseSuccess(VPModel model);

    void showBulkSale(BulkSale model);

    void showVirtualBulkSale(BulkSaleVirtual model);

    void showVirtualBulkSaleResult(BulkSaleVirtualResult model);

    void showBulkSaleError(String message);

    void showBulkSaleDetail(BulkSale model);

    void showVirtualBulkSaleDetail(BulkSaleVirtual model);

    void showBulkSaleDetailError(String message);

    /**
     * This receives failures from both releaseBulkSale and submitVirtualBulkSale, as throwable
     * text.
     */
    void showReleaseError(String message);
}
