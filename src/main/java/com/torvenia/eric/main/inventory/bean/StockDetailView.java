/*
 * Callback contract for loading prize information, delivering either the award data or an error
 * string.
 */
package com.torvenia.eric.main.inventory.bean;

public interface StockDetailView {

    void onGetPizeInfoInfoSuccess(SystemAwardInfoEntity.DataBean awards);
    void onGetPizeInfoInfoError(String error);
}
