/*
 * Decides before a bet whether the locally stored balance covers the chosen option. It reads gold
 * and diamond from SPUtils and compares them with the option's min_p and min_diamond. When only
 * one currency is short, it records which tab to use. It shows PayBalanceNouEnoughDialog and
 * returns true when the purchase must stop.
 */
package com.torvenia.eric.main.predict.utils

import android.content.Context

import com.growingio.android.sdk.autoburry.VdsAgent
import com.torvenia.eric.main.predict.bean.BetDialogBean
import com.torvenia.eric.main.predict.ui.widget.PayBalanceNouEnoughDialog
import com.torvenia.eric.utils.sp.SPUtils

class PayBalanceCheckUtil{

    companion object {
        @JvmStatic
        fun isBalanceNotEnough(context: Context, bean: BetDialogBean, isTabP: Boolean, isTabD: Boolean):Boolean{
            val optionBean = bean.opinionBean
            // Without min_p no balance is read and the method returns false.
            if(optionBean?.min_p !=null){
                val mGold:Double = SPUtils.getString("gold").toDouble()
                val isGoldNotEnough = mGold < optionBean.min_p!!.toDouble()
                val mDiamond:Double = SPUtils.getString("diamond").toDouble()
                val isDiamondNotEnough = mDiamond < optionBean.min_diamond!!.toDouble()
                // If exactly one currency is short, predict_live_tab_position points at the other.
                // For example, gold 5 against min_p 10 with enough diamond stores 1. If both or
                // neither are short, the stored value is left unchanged.
                if(isGoldNotEnough && !isDiamondNotEnough){
                    SPUtils.put("predict_live_tab_position",1)
                } else if (!isGoldNotEnough && isDiamondNotEnough){
                    SPUtils.put("predict_live_tab_position",0)
                }
                // Both branches pass min_p and 0 to the dialog. isTabD alone never opens it,
                // because the first branch needs both flags false and the second needs isTabP.
                if((isGoldNotEnough && isDiamondNotEnough) && (!isTabP && !isTabD)){
                    val dialog = PayBalanceNouEnoughDialog(context, optionBean.min_p!!, 0)
                    dialog.show()
                    VdsAgent.showDialog(dialog)
                    return true
                } else if (isTabP && isGoldNotEnough){  //当前p u币购买，但是余额不足
                    val dialog = PayBalanceNouEnoughDialog(context, optionBean.min_p!!, 0)
                    dialog.show()
                    VdsAgent.showDialog(dialog)
                    return true
                }
            }

            // Also reached when a balance is short but neither dialog branch matched.
            return false
        }
    }
}
