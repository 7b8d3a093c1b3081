/*
 * Wraps LeagueFilterDialog so callers can pass this class's own LeagueFilterListener. An anonymous
 * object forwards each confirm to it unchanged, and the parent keeps all layout and selection
 * rules.
 */
package com.torvenia.eric.main.match.ui.wigdets

import android.content.Context
import com.torvenia.eric.main.match.bean.LeagueFilterBean

/**
 * League filter of the match list screens (same dialog as LeagueFilterDialog).
 */
class MatchScheduleSortDialog(
    context: Context,
    leagues: LinkedHashMap<String, LeagueFilterBean>,
    selectedIds: ArrayList<String>,
    listener: LeagueFilterListener
) : LeagueFilterDialog(context, leagues, selectedIds, object : LeagueFilterDialog.LeagueFilterListener {
    override fun onConfirm(resultList: ArrayList<String>) {
        listener.onConfirm(resultList)
    }
}) {

    interface LeagueFilterListener {
        fun onConfirm(ids: ArrayList<String>)
    }
}
