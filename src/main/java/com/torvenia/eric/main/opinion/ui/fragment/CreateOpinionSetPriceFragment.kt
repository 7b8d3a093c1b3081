/*
 * Lets the user choose between P-coin and points pricing for an opinion and type a price, and
 * keeps a Long price that the hosting CreateOpinionActivity reads back through getOpinionType and
 * getOpinionPrice. initViews loads the cached min and max limits, wires both currency selectors to
 * initPriceTypeUI and watches the text field. Each edit goes through handleKeyboardUIChange, which
 * recomputes price and clamps the field at the cached maximum. setEditDetailData fills in an
 * existing entry and touches views, so it relies on the layout already being inflated.
 */
package com.torvenia.eric.main.opinion.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat

import com.torvenia.eric.R
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.opinion.bean.POEditDetailEntity
import com.torvenia.eric.main.opinion.ui.activity.CreateOpinionActivity
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils

import kotlinx.android.synthetic.main.fragment_create_opinion_set_price.*

class CreateOpinionSetPriceFragment : BaseFragment() {

    // Currency codes compared with currency_type from the edit entity and returned by
    // getOpinionType.
    companion object {
        const val OPINION_PRICE_P_TYPE = 1
        const val OPINION_INTEGRAL_TYPE = 2

        @JvmStatic
        fun newInstance(gameType: Int): CreateOpinionSetPriceFragment {
            val fragment = CreateOpinionSetPriceFragment()
            val bundle = Bundle()
            bundle.putInt("arg_param_game_type", gameType)
            fragment.arguments = bundle
            return fragment
        }
    }

    // These flags mirror the two selector icons; P-coin starts selected, matching the default of
    // currentSelectedCurrencyType.
    private var isJifenSaleSelected: Boolean = false
    private var isPCoinSaleSelected: Boolean = true
    private var pCoinMinPrice: Long = 0
    private var pCoinMaxPrice: Long = 0
    private var integralMinPrice: Long = 0
    private var integralMaxPrice: Long = 0
    // Price in base units: for P-coin it is the typed value times 1000, and for points it is the
    // typed value itself.
    private var price: Long = 0
    private var currentSelectedCurrencyType: Int = OPINION_PRICE_P_TYPE
    private var editDetailBean: POEditDetailEntity.DataBean? = null

    override fun initViews() {
        // Defaults and cached limits are set before the listeners are attached, so clamping in the
        // watcher always sees the loaded maximums.
        initDefaultData()
        initPCoinOrIntegralClick()
        initPriceInput()
        initBtnListener()
    }

    private fun initBtnListener() {
        sellBtn.setOnClickListener {
            (activity as CreateOpinionActivity).commitOpinion()
        }
        serPriceRootCl.setOnClickListener {
            hideSoftKeyBoard()
        }
    }

    fun setEditDetailData(editDetailEntity: POEditDetailEntity.DataBean) {
        editDetailBean = editDetailEntity
        // The price is set here first, then may be overwritten: if points were chosen while P-coin
        // was still selected, initPriceTypeUI clears the field and price, and its setText of the
        // entity price refills both through the watcher.
        price = editDetailEntity.price.toLong()
        if (editDetailEntity.currency_type == OPINION_PRICE_P_TYPE) {
            //p币购买
            initPriceTypeUI(true, false)
        } else {
            initPriceTypeUI(false, false)
        }
    }

    fun getOpinionType(): Int {
        return currentSelectedCurrencyType
    }

    fun getOpinionPrice(): Long {
        return price
    }

    private fun initPriceInput() {
        priceEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // An empty field maps to 0, which handleKeyboardUIChange ignores, so clearing the
            // field keeps the last price. Text too long to parse as Int is swallowed by the catch
            // and also leaves price unchanged.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                try {
                    val value = priceEt.text.toString()
                    if (value.isEmpty()) {
                        handleKeyboardUIChange(0)
                    } else {
                        handleKeyboardUIChange(value.toInt())
                    }
                } catch (e: Exception) {
                }
            }
        })
    }


    @SuppressLint("SetTextI18n")
    private fun initDefaultData() {
        pCoinChooseIv.isSelected = isPCoinSaleSelected
        // The fixed "000 P" suffix shows that P-coin input is entered in thousands.
        priceUnitTv.text = "000 P"
        priceEt.hint = getString(R.string.input_tips_p_push_opition)

        //本地缓存的数据
        pCoinMinPrice = SPUtils.getLong("push_opinion_p_coin_sale_min")
        pCoinMaxPrice = SPUtils.getLong("push_opinion_p_coin_sale_max")
        integralMinPrice = SPUtils.getLong("push_opinion_integral_sale_min")
        integralMaxPrice = SPUtils.getLong("push_opinion_integral_sale_max")

        // P-coin limits are shown in thousands with integer division, e.g. min 10000 and max
        // 500000 give "10k-500k". Points limits are shown as stored.
        pCoinPriceRangeTv.text = getString(R.string.price_push_opition) +
                pCoinMinPrice / 1000 + "k-" + pCoinMaxPrice / 1000 + "k"
        integralPriceRangeTv.text = getString(R.string.price_push_opition) +
                integralMinPrice + "-" + integralMaxPrice
    }

    @SuppressLint("SetTextI18n")
    private fun initPCoinOrIntegralClick() {
        pCoinChooseCl.setOnClickListener {
            //p币交易选中点击
            initPriceTypeUI(true, true)
        }

        integralChooseCl.setOnClickListener {
            //积分交易选中点击
            initPriceTypeUI(false, true)
        }
    }

    // isClick tells a user tap apart from prefilling, and only prefilling writes the entity price
    // into the field. Switching currency clears the field and price only when the other currency
    // was selected, so tapping the current one keeps the input.
    private fun initPriceTypeUI(isPCoin: Boolean, isClick: Boolean) {
        if (isPCoin) {
            //p币交易需要解除积分交易的选择
            if (isJifenSaleSelected) {
                integralChooseIv.isSelected = false
                isJifenSaleSelected = false

                priceEt.setText("")
                price = 0
            }
            pCoinChooseIv.isSelected = true
            currentSelectedCurrencyType = OPINION_PRICE_P_TYPE
            isPCoinSaleSelected = true
            priceUnitTv.text = "000 P"
            integralPriceRangeTv.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.color_a0a0a0
                )
            )
            priceEt.hint = getString(R.string.input_tips_p_push_opition)
            if (editDetailBean != null && !isClick) {
                // The stored base price is divided by 1000 for display, e.g. 25000 shows "25", and
                // the watcher turns it back into 25000.
                priceEt.setText((editDetailBean?.price!!.toLong() / 1000).toString())
            }
        } else {

            if (isPCoinSaleSelected) {
                pCoinChooseIv.isSelected = false
                isPCoinSaleSelected = false

                priceEt.setText("")
                price = 0
            }
            pCoinPriceRangeTv.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.color_a0a0a0
                )
            )
            integralChooseIv.isSelected = true
            currentSelectedCurrencyType = OPINION_INTEGRAL_TYPE
            isJifenSaleSelected = true
            priceUnitTv.text = getString(R.string.po_jifen)
            priceEt.hint = getString(R.string.input_tips_jifen_push_opition)
            if (editDetailBean != null && !isClick) {
                priceEt.setText((editDetailBean?.price!!.toLong()).toString())
            }
        }
        // Keeps the cursor after the last digit after any setText above.
        priceEt.setSelection(priceEt.length())
    }


    @SuppressLint("SetTextI18n")
    private fun handleKeyboardUIChange(value: Int) {
        // A zero value returns early without touching price or colours.
        if (value == 0) return
        val pCoinMax = pCoinMaxPrice / 1000
        val integralMax = integralMaxPrice
        if (isJifenSaleSelected) {
            price = value.toLong()
            //积分
            if (price >= integralMax) {
                integralPriceRangeTv.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.color_ff513a
                    )
                )
            } else {
                integralPriceRangeTv.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.color_a0a0a0
                    )
                )
            }
            if (price > integralMaxPrice) {
                // Replacing the text fires the watcher again with the maximum, e.g.
                // integralMaxPrice 100 and input 150 give "100", then price 100 and a red label.
                priceEt.setText(integralMax.toString())
            }
        } else {
            //p币
            price = (value * 1000).toLong()
            if (price >= pCoinMaxPrice) {
                pCoinPriceRangeTv.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.color_ff513a
                    )
                )
            } else {
                pCoinPriceRangeTv.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.color_a0a0a0
                    )
                )
            }
            if (price > pCoinMaxPrice) {
                // With pCoinMaxPrice 500000, typing 600 gives price 600000, so the field is reset
                // to "500" and the watcher sets price back to 500000.
                priceEt.setText(pCoinMax.toString())
            }
        }
        priceEt.setSelection(priceEt.length())
    }

    // Same test as isReady, but it also shows a toast when the field is empty.
    fun isPartReady(): Boolean {
        val isPreparedOK = !TextUtils.isEmpty(priceEt.text)
        if (!isPreparedOK) {
            ToastUtils.showToast(
                context,
                getString(R.string.opinion_create_title_reason_not_enough_tips)
            )
        }
        return isPreparedOK
    }

    fun isReady(): Boolean {
        return !TextUtils.isEmpty(priceEt.text)
    }


    override fun getContentViewId(): Int {
        return R.layout.fragment_create_opinion_set_price
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun hideSoftKeyBoard() {

        val im =
            context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The synthetic view reference is checked before its window token is used.
        if (priceEt != null) {
            im.hideSoftInputFromWindow(priceEt.windowToken, 0)
        }

    }


}
