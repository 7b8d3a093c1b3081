/*
 * Lays out a RecyclerView with a SideBarView along its end edge and a centred letter popup on top.
 * The side bar listener shows or hides the popup and, for each letter touched, scrolls the list so
 * the first team with that letter is at the top. Callers sort the teams with sortData, set an
 * adapter on recycler, and pass the same sorted list to initData. The jump positions are indexes
 * into data, so they must match the adapter's rows.
 */
package com.torvenia.eric.main.match.ui.wigdets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvenia.eric.main.match.bean.UserTeamFollowBean
import com.torvenia.eric.main.widget.teamlistview.PinyinComparator
import com.torvenia.eric.main.widget.teamlistview.SideBarView
import java.util.Locale

/**
 * Team list with an A-Z side bar: touching a letter scrolls the list to the first team of that
 * letter and shows the letter in the middle of the list.
 */
class TeamContactView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val recycler: RecyclerView = RecyclerView(context)
    private val sideBar = SideBarView(context)
    private val letterView = TextView(context)
    /**
     * Empty until initData is called; until then, touches on the side bar only change the popup.
     */
    private var data: List<UserTeamFollowBean> = emptyList()

    init {
        recycler.layoutManager = LinearLayoutManager(context)
        val density = resources.displayMetrics.density
        val sideBarWidth = (24 * density).toInt()
        // The list ends where the side bar starts, so the bar covers none of the rows' follow controls.
        addView(recycler, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply { marginEnd = sideBarWidth })
        addView(sideBar, LayoutParams(sideBarWidth, LayoutParams.MATCH_PARENT, Gravity.END))
        letterView.textSize = 30f
        letterView.setTextColor(Color.WHITE)
        letterView.gravity = Gravity.CENTER
        letterView.setBackgroundColor(0x99000000.toInt())
        letterView.visibility = View.GONE
        val size = (64 * density).toInt()
        addView(letterView, LayoutParams(size, size, Gravity.CENTER))
        sideBar.setLetterTouchListener(object : SideBarView.LetterTouchListener {
            override fun setLetterVisibility(visibility: Int) {
                letterView.visibility = visibility
            }

            override fun setLetter(letter: String) {
                letterView.text = letter
                // A letter with no team leaves the list where it is; only the popup text changes.
                val position = data.indexOfFirst { it.letter == letter }
                if (position >= 0) {
                    (recycler.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
                }
            }
        })
    }

    /**
     * Gives each team its index letter (the first letter of its name, "#" when that is not A-Z) if
     * it has none, and returns the list ordered by letter.
     */
    fun sortData(list: List<UserTeamFollowBean>): MutableList<UserTeamFollowBean> {
        for (team in list) {
            // A null or blank name gives "#"; for example, " arsenal" gives "A".
            val first = team.name?.trim()?.firstOrNull()?.toString()?.uppercase(Locale.US) ?: "#"
            // Only teams still marked "#" change, so a letter set earlier is kept. A name starting
            // with a digit or a character outside A-Z stays "#".
            if (team.letter == "#" && first.length == 1 && first[0] in 'A'..'Z') {
                team.letter = first
            }
        }
        // Returns a new sorted list, and the input list keeps its order, though its beans' letters
        // may have been set above.
        return list.sortedWith(PinyinComparator()).toMutableList()
    }

    /** The list the side bar jumps in (the sorted list). */
    fun initData(list: List<UserTeamFollowBean>?) {
        data = list ?: emptyList()
    }
}
