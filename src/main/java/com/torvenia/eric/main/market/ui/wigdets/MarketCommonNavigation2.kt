/*
 * Changes only the title size and adds a second listener; a pick of another game reaches the
 * parent's listener first and then this one. This setListener takes the nested interface, so it
 * sits beside the parent's setListener rather than replacing it, and each method keeps its own
 * listener.
 */
package com.torvenia.eric.main.market.ui.wigdets

import android.content.Context
import android.util.AttributeSet

/**
 * The compact title bar the trade page fades in once its header has collapsed: the same game
 * switcher as MarketCommonNavigation with a smaller title, and its own listener type.
 */
class MarketCommonNavigation2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : MarketCommonNavigation(context, attrs, defStyleAttr) {

    interface OnGameTypeChangeListener {
        fun onGameTypeChanged(gameType: String)
    }

    private var mListener2: OnGameTypeChangeListener? = null

    override fun titleTextSize(): Float = 15f

    fun setListener(listener: OnGameTypeChangeListener?) {
        mListener2 = listener
    }

    override fun notifyGameTypeChanged(gameType: String) {
        super.notifyGameTypeChanged(gameType)
        mListener2?.onGameTypeChanged(gameType)
    }
}
