/*
 * Holds the post with its author, collected flag and moderation reasons, and nests the PK as
 * PkBean with its sides as PkOption. Ids and PK titles default to empty strings; the other texts
 * and lists default to null.
 */
package com.torvenia.eric.main.community.bean

import com.torvenia.eric.common.entity.UserBean

/**
 * A community post as returned by gluttony/post/create and gluttony/post/detail, with its PK
 * (a two-sided points bet attached to the post), if any.
 */
class PostBean {
    var id: String = ""
    var title: String? = null
    var content: String? = null
    var game_type: Int = 0
    var share_url: String? = null
    var user_info: UserBean? = null
    var is_collected: Boolean = false
    // reasons an admin may give for hiding the post
    var reason_arr: ArrayList<String>? = null
    /**
     * Null when the post carries no PK.
     */
    var pk: PkBean? = null

    /**
     * status: 2 running, 6 settled, 7/8 cancelled, 4/5/9/10 settling. amount is what the user put
     * in, income what they won, expect_income what they would win.
     */
    class PkBean {
        var id: String = ""
        var title: String = ""
        var image: List<String>? = null
        var status: Int = 0
        var amount: Int = 0
        var income: Int = 0
        /**
         * A Double, unlike the whole-number amount and income.
         */
        var expect_income: Double = 0.0
        var options: List<PkOption>? = null
    }

    /**
     * One side of a PK: ratio is its share of the points (0..1), selected 1 when the user chose
     * it, result 1 when it won.
     */
    class PkOption {
        var id: String = ""
        var title: String = ""
        var ratio: Float = 0f
        var selected: Int = 0
        var result: Int = 0
    }
}
