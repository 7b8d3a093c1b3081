/*
 * Holds the hot experts list, with nullable name and avatar, an id defaulting to 0, and is_hot as
 * an int flag rather than a boolean.
 */
package com.torvenia.eric.main.opinion.bean

import com.torvenia.eric.common.entity.VPModel

/**
 * The hot signed experts shown on the opinions home.
 */
class OpinionsHotMasterBean : VPModel() {
    var data: List<DataBean>? = null

    class DataBean {
        var id: Int = 0
        var name: String? = null
        var vp_avatar: String? = null
        /**
         * 1 marks the expert as hot.
         */
        var is_hot: Int = 0
    }
}
