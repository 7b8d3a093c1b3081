package com.torvenia.eric.main.predict.callback;

import com.torvenia.eric.main.inventory.bean.InventorysEntity;

/**
 * Show, refresh and append each take the whole InventorysEntity plus an error flag. A load error,
 * the empty page and the error page are separate methods, and hiding the loading view is separate
 * again.
 */
public interface InventoryCallback {

    /**
     * 显示背包列表
     *
     * @param inventorys 背包列表数据
     */
    void showInventory(InventorysEntity inventorys, boolean inventoryErrorState);

    /**
     * 刷新背包列表
     *
     * @param inventorys 背包列表数据
     */
    void refreshInventory(InventorysEntity inventorys, boolean inventoryErrorState);

    /**
     * 加载更多背包列表
     *
     * @param inventorys 背包列表数据
     */
    void appendInventory(InventorysEntity inventorys, boolean inventoryErrorState);

    /**
     * 加载错误
     *
     * @param errorMessage 错误信息
     */
    void showInventoryLoadError(String errorMessage);

    /**
     * 显示空背包列表
     *
     * @param tipMessage empty提示信息
     */
    void showInventoryEmpty(String tipMessage);

    /**
     * 显示背包错误页面
     *
     * @param errorMessage error提示信息
     */
    void showInventoryError(String errorMessage);

    /**
     * 显示使用结果
     *
     * @param message 显示使用结果
     */
    void showInventoryResult(String message);

    /**
     * 隐藏加载view
     */
    void hideInventoryLoading();

}
