/*
 * Collapses a list of scheduled matches into one LeagueFilterBean per league_id, counting each
 * league's matches. Each league's selection is carried over from the filter state the caller
 * passes in. getAllSortData counts every item, while getMatchHomeSortData counts only items whose
 * itemType is 2 or 3. Both build and return a fresh LinkedHashMap and leave the passed map
 * unchanged.
 */
package com.torvenia.eric.main.match.data

import com.torvenia.eric.main.match.bean.LeagueFilterBean
import com.torvenia.eric.main.match.bean.MatchScheduleBean
import com.torvenia.eric.utils.Logger
import java.util.LinkedHashMap

class MatchScheduleDataHelper {

    companion object {

        @JvmStatic
        fun getAllSortData(list: List<MatchScheduleBean>?,mCurrentChooseSortData: LinkedHashMap<String, LeagueFilterBean>):LinkedHashMap<String, LeagueFilterBean>{
            // Keyed by league_id, in the order each league first appears, because replacing an
            // existing key in a LinkedHashMap keeps its position.
            val allSorts = LinkedHashMap<String, LeagueFilterBean>()
            // A null list gives an empty map.
            list?.let { data ->
                for(allDatum in data){
                    val bean = LeagueFilterBean()
                    bean.leagueName = allDatum.league_name
                    bean.leagueId = allDatum.league_id
                    bean.leagueLogo = allDatum.league_logo
                    bean.matchNum = 1
                    // An empty filter map means nothing has been chosen yet, so every league
                    // starts selected. Otherwise a league stays selected only if it is already in
                    // the map and marked selected there, and a newly seen league starts
                    // unselected.
                    if (mCurrentChooseSortData.size > 0) {
                        if (mCurrentChooseSortData.containsKey(allDatum.league_id)) {
                            val beans = mCurrentChooseSortData[allDatum.league_id]!!
                            bean.isSelected = beans.isSelected
                        } else {
                            bean.isSelected = false
                        }
                    } else
                        bean.isSelected = true

                    // Each repeat builds a new bean, replaces the stored one and carries the
                    // running count forward; three matches of one league end with matchNum 3.
                    if (allSorts.containsKey(allDatum.league_id)) {
                        val value = allSorts[allDatum.league_id]!!
                        bean.matchNum = value.matchNum + 1
                        allSorts[allDatum.league_id] = bean
                    } else {
                        allSorts[allDatum.league_id] = bean
                    }
                }
            }
            Logger.json("MatchScheduleLogger",allSorts.values)
            return allSorts
        }

        @JvmStatic
        fun getMatchHomeSortData(mOriginData: List<MatchScheduleBean>?,mCurrentChooseSortData: LinkedHashMap<String, LeagueFilterBean>):LinkedHashMap<String, LeagueFilterBean>{
            val allSorts = LinkedHashMap<String, LeagueFilterBean>()
            mOriginData?.let { data ->
                for (allDatum in data) {
                    // Items of other types are skipped, so they neither add leagues nor raise
                    // counts.
                    if(allDatum.itemType==2 || allDatum.itemType==3){
                        val bean = LeagueFilterBean()
                        bean.leagueName = allDatum.league_name
                        bean.leagueId = allDatum.league_id
                        bean.leagueLogo = allDatum.league_logo
                        bean.matchNum = 1
                        if (mCurrentChooseSortData.size > 0) {
                            if (mCurrentChooseSortData.containsKey(allDatum.league_id)) {
                                val beans = mCurrentChooseSortData[allDatum.league_id]!!
                                bean.isSelected = beans.isSelected
                            } else {
                                bean.isSelected = false
                            }
                        } else
                            bean.isSelected = true

                        // The counting and replacement work the same way as in getAllSortData.
                        if (allSorts.containsKey(allDatum.league_id)) {
                            val value = allSorts[allDatum.league_id]!!
                            bean.matchNum = value.matchNum + 1
                            allSorts[allDatum.league_id] = bean
                        } else {
                            allSorts[allDatum.league_id] = bean
                        }
                    }
                }
            }
            Logger.json("MatchScheduleLogger",allSorts.values)
            return allSorts
        }

    }

}
