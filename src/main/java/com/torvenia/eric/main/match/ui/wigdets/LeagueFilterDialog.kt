/*
 * Builds the league filter sheet in code and shows it at the bottom of the screen. It has a title
 * bar with all and clear actions, a list of the leagues with their selection state, and a confirm
 * button. The starting selection is written onto the LeagueFilterBean objects from the map before
 * the adapter gets them. The adapter's allChoose and clearChoose change that selection, and
 * confirm reads it back, dismisses the dialog and reports the ids to the listener.
 */
package com.torvenia.eric.main.match.ui.wigdets

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvenia.eric.R
import com.torvenia.eric.main.match.adapter.MatchRevisionSortDialogAdapter
import com.torvenia.eric.main.match.bean.LeagueFilterBean

/**
 * Bottom dialog to pick which leagues the schedule list shows. selectedIds empty = all leagues.
 * Confirm reports the chosen league ids; choosing all (or none) reports an empty list, which
 * means no filter.
 */
open class LeagueFilterDialog(
    context: Context,
    leagues: LinkedHashMap<String, LeagueFilterBean>,
    selectedIds: ArrayList<String>,
    private val listener: LeagueFilterListener?
) : Dialog(context) {

    interface LeagueFilterListener {
        fun onConfirm(resultList: ArrayList<String>)
    }

    private val adapter = MatchRevisionSortDialogAdapter()

    init {
        // The list is new but its beans are the map's own objects, so setting isSelected here also
        // changes the caller's beans.
        val items = leagues.values.toMutableList()
        for (item in items) {
            // For example, selectedIds [] marks every league, while [a] marks only league a.
            item.isSelected = selectedIds.isEmpty() || selectedIds.contains(item.leagueId)
        }
        val density = context.resources.displayMetrics.density
        // 16 dp in pixels, shared by the bar and the confirm button.
        val pad = (16 * density).toInt()

        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)

        val bar = LinearLayout(context)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.gravity = Gravity.CENTER_VERTICAL
        bar.setPadding(pad, pad, pad, pad)
        val title = text(context.getString(R.string.match_filter_title), 16f, "#3C3C3C")
        // Width 0 with weight 1 lets the title fill the row and pushes the all and clear actions
        // to the end.
        bar.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val all = text(context.getString(R.string.match_filter_all), 14f, "#308DF1")
        all.setPadding(pad / 2, 0, pad / 2, 0)
        all.setOnClickListener { adapter.allChoose() }
        bar.addView(all)
        val clear = text(context.getString(R.string.match_filter_clear), 14f, "#308DF1")
        clear.setPadding(pad / 2, 0, 0, 0)
        clear.setOnClickListener { adapter.clearChoose() }
        bar.addView(clear)
        root.addView(bar)

        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.setNewData(items)
        // The list is about 56 dp per league, capped at half the screen height. For example, 4
        // leagues at density 2 give 449 px, which is under the 960 px cap of a 1920-pixel-high
        // screen.
        val maxHeight = (context.resources.displayMetrics.heightPixels * 0.5f).toInt()
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                minOf(maxHeight, (items.size * 56 * density).toInt() + 1)))

        val confirm = text(context.getString(R.string.match_filter_confirm), 16f, "#FFFFFF")
        confirm.gravity = Gravity.CENTER
        confirm.setBackgroundColor(Color.parseColor("#3C3C3C"))
        confirm.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4)
        confirm.setOnClickListener {
            val chosen = adapter.data.filter { it.isSelected }
            val ids = ArrayList<String>()
            // Ids are sent only for a partial choice. With 10 leagues, choosing 3 sends 3 ids,
            // while choosing 0 or 10 sends an empty list, which means no filter.
            if (chosen.size in 1 until adapter.data.size) {
                chosen.forEach { ids.add(it.leagueId) }
            }
            // The dialog is dismissed before the listener runs, so the listener can open another
            // dialog or reload without this one still showing.
            dismiss()
            listener?.onConfirm(ids)
        }
        root.addView(confirm, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // The title feature must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(root)
        setCanceledOnTouchOutside(true)
        // The transparent background drops the default dialog frame, and the window sits at the
        // bottom, full width, as tall as its content.
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Color.parseColor throws on a malformed string. All callers pass fixed #RRGGBB values.
     */
    private fun text(value: String, size: Float, color: String): TextView {
        val tv = TextView(context)
        tv.text = value
        tv.textSize = size
        tv.setTextColor(Color.parseColor(color))
        return tv
    }
}
