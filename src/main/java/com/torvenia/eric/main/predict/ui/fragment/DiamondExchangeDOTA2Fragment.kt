/*
 * Lists inventory items in a three-column grid, lets the user pick items to exchange for diamonds,
 * and submits the exchange through ExchangeDiamondPresenter. The presenter reports back through
 * the IView callbacks below. Each item toggle recounts allAmount and allValue. The next button is
 * enabled only while the count is nonzero and the limit checkbox is selected.
 */
package com.torvenia.eric.main.predict.ui.fragment

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.constant.ServerUrls
import com.torvenia.eric.main.auth.payload.LoginEvent
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.inventory.adapter.InventoryBetDialogItemAdapter
import com.torvenia.eric.main.inventory.bean.BetExchangeDiamondBean
import com.torvenia.eric.main.predict.event.BetDismissEvent
import com.torvenia.eric.main.predict.presenter.ExchangeDiamondPresenter
import com.torvenia.eric.main.predict.ui.activity.DiamondExchangeHelpActivity
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.EmptyUtils
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.dialog_main_bet_exchange_diamond.*
import org.greenrobot.eventbus.Subscribe

class DiamondExchangeDOTA2Fragment : BaseFragment(), ExchangeDiamondPresenter.IView {

    /**
     * The adapter is built before loading starts, so the success callback finds it ready.
     */
    override fun initViews() {
        presenter = ExchangeDiamondPresenter(this)
        attachPresenter(presenter)
        initRv()
        initInfo()
        initListener()
        presenter!!.loadExchangeDiamonds()
    }

    private var adapter: InventoryBetDialogItemAdapter? = null

    private fun initRv() {
        adapter = InventoryBetDialogItemAdapter(context)
        rv.setRecyclerAdapter(adapter)
        // Refresh and load-more are off, so the list shows only what each load delivers.
        rv.setLayoutManager(GridLayoutManager(context, 3))
        rv.setSupportRefresh(false)
        rv.setSupportLoadMore(false)
        rv.setEmptyView(EmptyUtils.subTextView(context, getString(R.string.vp_inventory_no_item)))

        adapter!!.setListener(object : InventoryBetDialogItemAdapter.ItemSelectListener {
            override fun onItemSelected(position: Int, bean: BetExchangeDiamondBean.DataBean) {
                //刷新一下选中状态
                try {
                    // Flips the tapped item, then rebuilds both totals by scanning every item, so
                    // they cannot drift from the list. For example, two selected items priced 1.5
                    // and 2.25 give a count of 2 and a total shown as "3.75".
                    adapter!!.items[position].isSelect = !bean.isSelect
                    adapter!!.notifyItemChanged(position)

                    //刷新选中数量和价格
                    allValue = 0.0
                    allAmount = 0
                    for (selectedDatumBean in adapter!!.items) {
                        if (selectedDatumBean.isSelect) {
                            allValue += selectedDatumBean.item.diamond_price.toDouble()
                            allAmount++
                        }
                    }
                    // Next needs at least one selected item and the selected checkbox. Grey marks
                    // it disabled and dark marks it enabled, the same rule the checkbox handler
                    // applies.
                    tv_total_num.text = allAmount.toString()
                    tv_total_price.text = String.format("%.2f", allValue)
                    //是否可点击
                    tv_next.isEnabled = allAmount != 0 && iv_selected.isSelected
                    //设置颜色
                    tv_next.setTextColor(
                        if (allAmount == 0 || !iv_selected.isSelected) ContextCompat.getColor(context!!, R.color.color_b8b8b8)
                        else ContextCompat.getColor(context!!, R.color.color_3c3c3c)
                    )
                } catch (e: Exception) {
                    // Any exception is only printed, so the totals may stay partly updated.
                    e.printStackTrace()
                }
            }
        })
    }

    private fun initInfo() {
        // Starts disabled because no item is selected yet, whatever the saved checkbox state.
        tv_next.isEnabled = false
        tv_next.setTextColor(ContextCompat.getColor(context!!, R.color.color_b8b8b8))
        tv_tips_01.text = context!!.getString(R.string.dialog_exchange_dib_tip2)

        val endTip = context!!.getString(R.string.vp_dialog_exchange_diamond_tips_end)
        // The whole closing sentence becomes one clickable span. Clicking it opens the help page
        // and posts BetDismissEvent.
        val spanableInfo: Spannable = SpannableString(endTip)
        spanableInfo.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context!!, R.color.color_3c3c3c)
                ds.isUnderlineText = true
                ds.isFakeBoldText = true
                ds.textSize = DensityUtil.dpToPx(10.4f).toFloat()
            }

            override fun onClick(widget: View) {
                DiamondExchangeHelpActivity.start(context!!, ServerUrls.getMobileUrl() + "/market/diamond/item?productType=570", "570")
                ApiManager.getEventBus().post(BetDismissEvent())
            }
        }, 0, endTip.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod lets the span receive clicks, and the transparent highlight hides the
        // tap flash.
        tv_tips_01.highlightColor = Color.TRANSPARENT
        tv_tips_01.append(spanableInfo)
        tv_tips_01.movementMethod = LinkMovementMethod.getInstance()

        // Restores the checkbox from preferences, defaulting to selected. Each toggle writes the
        // new state back.
        iv_selected.isSelected = SPUtils.getBoolean(
            "preferences_diamond_exchange_limit_selected", true
        )
        ll_selected.setOnClickListener {
            iv_selected.isSelected = !iv_selected.isSelected
            SPUtils.put(
                "preferences_diamond_exchange_limit_selected", iv_selected.isSelected
            )
            // Toggling the checkbox alone can enable or disable next for the current selection.
            tv_next.isEnabled = allAmount != 0 && iv_selected.isSelected
            //设置颜色
            tv_next.setTextColor(
                if (allAmount == 0 || !iv_selected.isSelected) ContextCompat.getColor(context!!, R.color.color_b8b8b8)
                else ContextCompat.getColor(context!!, R.color.color_3c3c3c)
            )
        }

    }

    /**
     * Count and diamond total of the selected items, read by the checkbox handler.
     */
    private var allValue: Double = 0.0
    private var allAmount: Int = 0

    private var presenter: ExchangeDiamondPresenter? = null

    private fun initListener() {
        tv_next.setOnClickListener {
            // The loading indicator stays until an exchange callback dismisses it. The full item
            // list is passed, each item carrying its isSelect flag.
            showLoading()
            presenter!!.exchangeDiamonds(adapter!!.items)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_main_bet_exchange_diamond
    }

    override fun onGetInventoryExchangeDiamondDataSuccess(betExchangeDiamondBean: BetExchangeDiamondBean) {
        // Items are appended to what the adapter already holds. An empty list shows the empty
        // view.
        adapter!!.addItems(betExchangeDiamondBean.data)

        if (betExchangeDiamondBean.data.isEmpty())
            rv.showEmpty()

    }

    /**
     * The error message is not displayed, only the empty view.
     */
    override fun onGetInventoryExchangeDiamondDataFail(errMsg: String) {
        rv.showEmpty()
    }

    override fun onExchangeDiamondSuccess(message: String) {
        dismissLoading()
        ToastUtils.showToast(context, message)
        ApiManager.getEventBus().post(BetDismissEvent())
    }

    override fun onExchangeDiamondFail(errMsg: String) {
        dismissLoading()
        ToastUtils.showToast(context, errMsg)
    }

    /**
     * Reloads only if AppUtils reports a logged-in user.
     */
    @Subscribe
    fun onEventMainThread(event: LoginEvent) {
        if (AppUtils.isLogin()) {
            presenter!!.loadExchangeDiamonds()
        }
    }

    companion object {
        fun newInstance(): DiamondExchangeDOTA2Fragment {
            return DiamondExchangeDOTA2Fragment()
        }
    }


}
