/*
 * Reply for the medal wall. paging and data are nullable and stay null when absent, while the
 * nested counts and strings default to 0 and empty text.
 */
package com.torvenia.eric.main.mine.bean

import com.torvenia.eric.common.entity.VPModel

/**
 * Medal wall reply: the medals grouped by module (type is the group's title) and the owned and
 * claimable counts in paging.
 */
class MedalWallData : VPModel() {
    var paging: PagingBean? = null
    var data: List<GroupBean>? = null

    class PagingBean {
        var obtained: Int = 0
        var unclaimed: Int = 0
    }

    class GroupBean {
        var type: String = ""
        var list: List<MedalWallBean>? = null
    }
}
