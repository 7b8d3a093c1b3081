/*
 * Each default method maps one presenter name onto one screen callback, so the screen implements
 * only the on... methods.
 */
package com.torvenia.eric.main.inventory.presenter

import com.torvenia.eric.main.inventory.bean.OfferWaitDo
import com.torvenia.eric.main.mine.bean.UserDetailBean

/**
 * Inventory main page: pending offers and the security e-mail binding. The presenter reports with
 * its own names, which by default go to the screen's callbacks.
 */
interface IInventoryView {
    fun onFail(msg: String)

    fun onLoadedOfferWait(dataBean: OfferWaitDo)

    fun onSentCodeSuccess()

    fun onRefreshUserInfoSuccess(bean: UserDetailBean)

    fun onBindSuccess()

    /**
     * A null message becomes an empty string, so onFail gets no null by this path.
     */
    fun showError(msg: String?) = onFail(msg ?: "")

    fun showOfferWait(dataBean: OfferWaitDo) = onLoadedOfferWait(dataBean)

    fun onEmailCodeSent() = onSentCodeSuccess()

    fun onEmailBound() = onBindSuccess()

    fun showUserDetail(bean: UserDetailBean) = onRefreshUserInfoSuccess(bean)
}
