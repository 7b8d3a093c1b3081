/*
 * Builds the title bar in code: a back button, a title that takes the free width, then the game
 * name with a badge beside it. Its state is currentGameType and the badge entity, and every setter
 * that changes either calls showGameType to redraw the name and badge. The popup is rebuilt from
 * GAMES and the same badge counts on each tap. Picking another game updates the bar before
 * notifyGameTypeChanged tells listeners, and subclasses can override that method to add their own
 * listeners.
 */
package com.torvenia.eric.main.market.ui.wigdets

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torvenia.eric.R
import com.torvenia.eric.main.inventory.bean.MarketTradeBadgeEntity
import com.torvenia.eric.utils.DensityUtil

/**
 * Title bar of the market trade pages: a back button, the page title and the current game
 * (Dota 2 "570", CS:GO "730", DIB "65033"). Tapping the game opens a popup listing the games with
 * their pending-trade badges; picking another one calls the listener.
 */
open class MarketCommonNavigation @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    interface OnGameTypeChangeListener {
        fun onGameTypeChanged(gameType: String)
    }

    private var mListener: OnGameTypeChangeListener? = null
    /**
     * Starts at "570" until a page sets the game; gameName shows any unknown id under the Dota
     * string.
     */
    private var currentGameType = "570"
    /** Which page owns the popup (3: trade, 4: my purchases and sales); kept for the popup's title. */
    private var currentPopWindowType = 0
    private var mBadge: MarketTradeBadgeEntity? = null

    protected val backIv: ImageView
    protected val titleTv: TextView
    protected val gameTv: TextView
    protected val gameBadgeTv: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = DensityUtil.dpToPx(12f)
        setPadding(padding, 0, padding, 0)

        backIv = ImageView(context)
        backIv.setImageResource(R.mipmap.icon_back_black)
        // Finishes only when the view lives in an Activity; under any other context the button
        // does nothing.
        backIv.setOnClickListener { (context as? Activity)?.finish() }
        addView(backIv, LayoutParams(DensityUtil.dpToPx(30f), DensityUtil.dpToPx(44f)))

        titleTv = TextView(context)
        titleTv.setTextColor(ContextCompat.getColor(context, R.color.color_1e1e1e))
        // titleTextSize is an open call made during construction, so an override runs before its
        // subclass's own fields are set and must not read them.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize())
        titleTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        titleTv.setText(R.string.market_trade_title)
        // Width 0 with weight 1 lets the title take all the space left, which pushes the game
        // switcher to the right edge.
        addView(titleTv, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))

        gameTv = TextView(context)
        gameTv.setTextColor(ContextCompat.getColor(context, R.color.color_1e1e1e))
        gameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        gameTv.gravity = Gravity.CENTER
        gameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_market_game_arrow, 0)
        addView(gameTv, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        gameBadgeTv = TextView(context)
        gameBadgeTv.setTextColor(ContextCompat.getColor(context, R.color.white))
        gameBadgeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
        gameBadgeTv.gravity = Gravity.CENTER
        gameBadgeTv.setBackgroundResource(R.drawable.shape_market_badge_bg)
        gameBadgeTv.visibility = View.GONE
        addView(gameBadgeTv, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        gameTv.setOnClickListener { showGamePopup() }
        // Draws the starting game at once, with no badge because no entity is set yet.
        showGameType()
    }

    protected open fun titleTextSize(): Float = 17f

    fun setListener(listener: OnGameTypeChangeListener?) {
        mListener = listener
    }

    fun setCurrentGameType(gameType: String) {
        currentGameType = gameType
        showGameType()
    }

    fun setCurrentPopWindowType(type: Int) {
        currentPopWindowType = type
    }

    /** Same as setCurrentGameType, used after the page itself switched the game. */
    fun setGameType(gameType: String) {
        setCurrentGameType(gameType)
    }

    /**
     * Pending-trade counts per game: the badge beside the game switcher sums the other games'
     * counts, so the user sees that another game is waiting.
     */
    fun setBadgeData(entity: MarketTradeBadgeEntity?) {
        mBadge = entity
        showGameType()
    }

    protected open fun notifyGameTypeChanged(gameType: String) {
        mListener?.onGameTypeChanged(gameType)
    }

    private fun badgeOf(gameType: String): Int {
        // With no entity or no data, every game counts 0 and all badges stay hidden.
        val data = mBadge?.data ?: return 0
        return when (gameType) {
            GAME_DOTA -> data.dota
            GAME_CSGO -> data.csgo
            GAME_DIB -> data.dib
            else -> 0
        }
    }

    private fun gameName(gameType: String): String {
        return when (gameType) {
            GAME_CSGO -> context.getString(R.string.market_game_csgo)
            GAME_DIB -> context.getString(R.string.market_game_dib)
            else -> context.getString(R.string.market_game_dota)
        }
    }

    private fun showGameType() {
        gameTv.text = gameName(currentGameType)
        // Example: with "570" current and counts dota 4, csgo 60, dib 45, the sum is 105 and shows
        // as "99+"; the current game's own count never adds in.
        val others = GAMES.filter { it != currentGameType }.sumOf { badgeOf(it) }
        if (others > 0) {
            gameBadgeTv.visibility = View.VISIBLE
            gameBadgeTv.text = if (others > 99) "99+" else others.toString()
        } else {
            gameBadgeTv.visibility = View.GONE
        }
    }

    private fun showGamePopup() {
        val content = LinearLayout(context)
        content.orientation = VERTICAL
        content.setBackgroundResource(R.color.color_2b2b2b)
        // Focusable, so the popup takes touches and closes on back press.
        val popup = PopupWindow(content, DensityUtil.dpToPx(140f), ViewGroup.LayoutParams.WRAP_CONTENT, true)
        for (game in GAMES) {
            val item = TextView(context)
            val count = badgeOf(game)
            // The same cap applies here: a csgo count of 7 reads as the name plus " (7)", and 120
            // reads as " (99+)".
            item.text = if (count > 0) gameName(game) + " (" + (if (count > 99) "99+" else count.toString()) + ")" else gameName(game)
            item.setTextColor(ContextCompat.getColor(context, R.color.white))
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            item.gravity = Gravity.CENTER_VERTICAL
            item.setPadding(DensityUtil.dpToPx(15f), 0, DensityUtil.dpToPx(15f), 0)
            if (game == currentGameType) {
                item.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            item.setOnClickListener {
                // Dismissed first, so tapping the game already current only closes the popup.
                popup.dismiss()
                if (game != currentGameType) {
                    // The bar is updated first, so a listener that reads it already sees the new
                    // game.
                    setCurrentGameType(game)
                    notifyGameTypeChanged(game)
                }
            }
            content.addView(item, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(40f)))
        }
        popup.isOutsideTouchable = true
        // Together with outside touch, this background lets a tap outside the popup close it.
        popup.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.transparent)))
        popup.showAsDropDown(gameTv)
    }

    companion object {
        const val GAME_DOTA = "570"
        const val GAME_CSGO = "730"
        const val GAME_DIB = "65033"
        /**
         * The order of this list sets the order of the popup rows.
         */
        val GAMES = listOf(GAME_DOTA, GAME_CSGO, GAME_DIB)
    }
}
