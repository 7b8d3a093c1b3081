/*
 * Response model for the praise ranking, holding a list of entries plus paging values on top of
 * VPModel.
 */
package com.torvenia.eric.main.opinion.bean

import com.torvenia.eric.common.entity.VPModel

class OpinionsRankingPraiseBean : VPModel() {
    /**
     * Both properties have private setters, so outside code can read them but not assign them;
     * they start as null.
     */
    var data: List<DataBean>? = null
        private set
    var paging: Paging? = null
        private set

    class DataBean {
        var approve_rate: Int = 0
            private set
        var avatar: String? = null
            private set
        var color: String? = null
            private set
        var id: String? = null
            private set
        var name: String? = null
            private set
        var tag: String? = null
            private set
        var words_num: String? = null
            private set
    }

    class Paging {
        /**
         * Both paging values default to 0 when not set.
         */
        var limit: Int = 0
            private set
        var offset: Int = 0
            private set
    }
}
