/*
 * Adapts DiamondExchangePresenter to IView by passing it an ExchangeView that forwards each result
 * to the matching IView method. Null messages become empty strings, and a null diamond bean
 * becomes a failed load with an empty message.
 */
package com.torvenia.eric.main.predict.presenter

import com.torvenia.eric.main.inventory.bean.BetExchangeDiamondBean

/**
 * DiamondExchangePresenter for screens implementing IView: lists the inventory items that can be
 * exchanged for diamonds and exchanges the selected ones.
 */
class ExchangeDiamondPresenter(view: IView) : DiamondExchangePresenter(object : ExchangeView {
    /**
     * A null bean is reported as a load failure, so IView never receives a null bean.
     */
    override fun showDiamonds(diamondBean: BetExchangeDiamondBean?) {
        if (diamondBean != null) view.onGetInventoryExchangeDiamondDataSuccess(diamondBean)
        else view.onGetInventoryExchangeDiamondDataFail("")
    }

    override fun showError(message: String?) {
        view.onGetInventoryExchangeDiamondDataFail(message ?: "")
    }

    /**
     * The exchange result's message is forwarded as the success text; no other result data reaches
     * IView.
     */
    override fun showExchangeResult(message: String?) {
        view.onExchangeDiamondSuccess(message ?: "")
    }

    override fun showExchangeFailure(message: String?) {
        view.onExchangeDiamondFail(message ?: "")
    }
}) {

    interface IView {
        fun onGetInventoryExchangeDiamondDataSuccess(betExchangeDiamondBean: BetExchangeDiamondBean)
        fun onGetInventoryExchangeDiamondDataFail(errMsg: String)
        fun onExchangeDiamondSuccess(message: String)
        fun onExchangeDiamondFail(errMsg: String)
    }
}
