/*
 * Takes a comma-separated id string from its intent, asks the presenter for the stock of those
 * items and fills the adapter with the reply. The adapter's rows are the only source for the sale:
 * submit sends them with the password, closing a row removes it, and the screen closes when no row
 * remains. On success it sets RESULT_OK before finishing, so the opener can reload.
 */
package com.torvenia.eric.main.inventory.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.inventory.adapter.InventorySellAdapter
import com.torvenia.eric.main.inventory.bean.InventorysItemsCount
import com.torvenia.eric.main.inventory.presenter.ISellView
import com.torvenia.eric.main.inventory.presenter.InventorySellPresenter
import com.torvenia.eric.utils.toast.ToastUtils

/**
 * Puts the chosen inventory items up for sale: the stock of each is loaded, the user sets count
 * and price per item, enters the trade password and sends the whole batch.
 */
class InventorySellActivity : BaseActivity(), ISellView, InventorySellAdapter.InventorySellListener {

    private val mPresenter = InventorySellPresenter(this)
    private val mAdapter = InventorySellAdapter()

    override fun getContentViewId(): Int = R.layout.activity_inventory_sell

    override fun initViews() {
        setPresenter(mPresenter)
        findViewById<View>(R.id.ivSellBack).setOnClickListener { finish() }
        val list = findViewById<RecyclerView>(R.id.rvSellItems)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = mAdapter
        mAdapter.setListener(this)
        findViewById<View>(R.id.tvSellSubmit).setOnClickListener { submit() }

        val itemIds = intent.getStringExtra(EXTRA_ITEM_IDS)
        // Without ids there is nothing to sell, so the screen closes before any request; this also
        // makes the non-null assertion below hold, since isEmpty is true for null.
        if (TextUtils.isEmpty(itemIds)) {
            finish()
            return
        }
        showLoading()
        mPresenter.getInventoryItemsCount(itemIds!!)
    }

    private fun submit() {
        val password = findViewById<EditText>(R.id.etSellPassword).text.toString()
        // The password is checked first, so an empty field shows its hint even when the list is
        // empty.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, getString(R.string.core_sell_password_hint))
            return
        }
        // An empty list sends nothing and shows no message.
        if (mAdapter.data.isEmpty()) {
            return
        }
        showLoading()
        // The adapter's current rows are passed as they are, with whatever the user set on each.
        mPresenter.batchInventoryItems(password, mAdapter.data)
    }

    override fun showItemsCount(itemsCount: InventorysItemsCount) {
        hideLoading()
        // The stock reply replaces any rows shown, and the submit button state is refreshed right
        // after, since setNewData does not change it.
        mAdapter.setNewData(itemsCount.data)
        notifyChanged()
    }

    override fun showItemsCountError(msg: String?) {
        hideLoading()
        ToastUtils.showToast(this, msg)
    }

    override fun onSellSuccess() {
        hideLoading()
        ToastUtils.showToast(this, getString(R.string.core_sell_success))
        // RESULT_OK tells an opener that asked for a result that items were listed for sale.
        setResult(RESULT_OK)
        finish()
    }

    override fun showPasswordError(msg: String?) {
        hideLoading()
        ToastUtils.showToast(this, msg)
    }

    override fun showSellError(msg: String?) {
        hideLoading()
        ToastUtils.showToast(this, msg)
    }

    /**
     * Any edit of a row: the submit button is offered while there is something to sell.
     */
    override fun notifyChanged() {
        findViewById<TextView>(R.id.tvSellSubmit).isEnabled = mAdapter.data.isNotEmpty()
    }

    override fun onItemClose(position: Int, item: InventorysItemsCount.Data) {
        // The row is removed before the button is refreshed so the two stay in step; when it was
        // the last row, the screen closes instead of showing an empty sale.
        mAdapter.remove(position)
        notifyChanged()
        if (mAdapter.data.isEmpty()) {
            finish()
        }
    }

    companion object {
        private const val EXTRA_ITEM_IDS = "item_ids"

        /**
         * @param itemIds ids of the items to sell, comma separated
         */
        @JvmStatic
        fun start(context: Context, itemIds: String) {
            val intent = Intent(context, InventorySellActivity::class.java)
            intent.putExtra(EXTRA_ITEM_IDS, itemIds)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
