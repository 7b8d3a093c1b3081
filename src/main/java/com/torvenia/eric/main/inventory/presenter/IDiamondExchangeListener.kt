/*
 * Callback contract handing a list of inventory list entries to an exchange-click handler.
 */
package com.torvenia.eric.main.inventory.presenter

import com.torvenia.eric.main.inventory.bean.Inventorys

interface IDiamondExchangeListener {
    fun onExchangeClick(bodyEntity: List<Inventorys.BodyEntity.ListEntity>)
}
