/*
 * Holds the stay mission's finished flag and its nested award score.
 */
package com.torvenia.eric.main.community.bean

/**
 * State of the "stay in the community" mission: whether it is finished and the score it awards.
 */
class CommunityMissionStayBean {
    var finished: Boolean = false
    var award: AwardBean? = null

    class AwardBean {
        var score: Int = 0
    }
}
