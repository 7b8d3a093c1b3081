/*
 * Holds three entity key strings as constants in a companion object.
 */
package com.torvenia.eric.utils.trackerReport.data

class TrackerWho {
    companion object {
        //收藏，历史使用
        const val WHO_FEED_ENTITY = "entity"
        const val WHO_FEED_ENTITY_TYPE = "entityType"
        const val WHO_FEED_ENTITY_ID = "entityId"
    }

}
