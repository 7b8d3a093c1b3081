/*
 * Flattens a list of predictions for display. It first stamps each option with its parent's id,
 * status and option_display_type, which mutates the input objects. It then folds predictions of
 * the mergeable mode types into the earliest kept prediction with the same mode_type and mode.
 * Every other prediction passes through in its original order.
 */
package com.torvenia.eric.main.predict.utils

import com.torvenia.eric.main.predict.bean.BetFixedListEntity

class PredictDataHelper {

    companion object {

        @JvmStatic
        fun getMergeDataWithOldData(oldList:List<BetFixedListEntity.DataBean.PredictionsBean>):List<BetFixedListEntity.DataBean.PredictionsBean>{
            // This stamping must run before merging, so that options moved to another prediction
            // still carry their own prediction's id and status.
            for(predictionsBean in oldList){
                val optionList = predictionsBean.option
                for (option in optionList){
                    option.predictionId = predictionsBean.id
                    option.predictionStatus = predictionsBean.statusX
                    option.option_display_type = predictionsBean.option_display_type
                }
            }
            val rtnList = mutableListOf<BetFixedListEntity.DataBean.PredictionsBean>()
            // Only these mode_type values are combined; any other prediction is copied through
            // even if it repeats an earlier mode.
            val mergeType = listOf("size_points", "handicap", "round")
            for(predictionsBean in oldList){
                if(mergeType.contains(predictionsBean.mode_type)){
                    if(rtnList.size > 0){
                        var hasMerged = false
                        // Entries in rtnList are only added when no match exists, so at most one
                        // kept prediction can match here. Appending to its option list changes
                        // that shared object, not a copy.
                        for (predictionBean in rtnList) {
                            //添加数据的第一条存在和子项存在一样的mode和mode_type的情况
                            if(predictionBean.mode_type == predictionsBean.mode_type && predictionBean.mode == predictionsBean.mode){
                                hasMerged = true
                                val optionList = predictionsBean.option
                                for (option in optionList){
                                    predictionBean.option.add(option)
                                }
                            }
                        }
                        // Example: handicap/A [a1], round/B [b1], handicap/A [a2] gives handicap/A
                        // [a1, a2] and round/B [b1]. The second handicap entry is dropped.
                        if(!hasMerged){
                            rtnList.add(predictionsBean)
                        }

                    } else {
                        rtnList.add(predictionsBean)
                    }
                } else {
                    rtnList.add(predictionsBean)
                }
            }


            // The returned list is new, but it holds the same prediction objects as oldList.
            return rtnList
        }
    }
}
