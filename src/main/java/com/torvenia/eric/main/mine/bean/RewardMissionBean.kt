/*
 * Reuses MissionItemBean.EventBean for progress and AwardBean for the reward; both are nullable,
 * while the other fields default to 0 or empty text.
 */
package com.torvenia.eric.main.mine.bean

/**
 * One card of the reward pool. type 1 is a news mission, 2 a topic mission; status 2 to go, 3 to
 * claim, 4 claimed.
 */
class RewardMissionBean {
    var user_mission_id: String = ""
    var title: String = ""
    var type: Int = 0
    var game_type: Int = 0
    var status: Int = 0
    var app_link: String = ""
    var event: MissionItemBean.EventBean? = null
    var award: AwardBean? = null
}
