/*
 * Builds one tracking event as a nested map of what, when, where, who and how. Unlike the common
 * event, it fills where from shared entries plus a position string. The name, timestamp and a copy
 * of the shared non-null properties are fixed at construction. Callers set the position and add
 * how entries before calling build, which toPrettyJson also uses.
 */
package com.torvenia.eric.utils.trackerReport.data

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.trackerReport.TrackerReport
import com.torvenia.eric.utils.trackerReport.utils.PRETTY_GSON
import com.torvenia.eric.utils.trackerReport.utils.buildInObject
import com.torvenia.eric.utils.trackerReport.utils.buildInWhere

data class TrackerEvent constructor(@SerializedName("what") private val what: String) {
    @SerializedName("properties")
    private val properties = HashMap<String, Any>()

    var howProperties = HashMap<String, Any>()

    private val whoProperties = ArrayList<Any>()

    @SerializedName("when")
    internal var time: Long = System.currentTimeMillis()

    /**
     * The position is empty until set, and build writes it as where.position.
     */
    var positionWhere: String = ""

    init {
        // The shared properties are copied once here, skipping nulls, so later changes to them are
        // not seen.
        TrackerReport.additionalProperties.filter {
            it.value != null
        }.forEach {
            properties[it.key] = it.value!!
        }
    }

    fun addProperties(map: Map<String, Any?>?) {
        if (map == null) return

        map.filter {
            it.value != null
        }.forEach {
            properties[it.key] = it.value!!
        }
    }

    fun addHowProperties(map: Map<String, Any?>?) {
        if (map == null) return

        // A null map is ignored, null values are skipped, and a later value for the same key wins.
        map.filter {
            it.value != null
        }.forEach {
            howProperties[it.key] = it.value!!
        }
    }

    fun setPositionProperties(position: String) {
        this.positionWhere = position
    }


    fun build(): Map<String, Any> {
        return hashMapOf<String, Any>().apply {
            putAll(buildInObject)
            put("what", what)
            put("when", time)
            put("where", hashMapOf<String, Any>().apply {
                // The position is written after the shared where entries, so it replaces any
                // position they carry.
                putAll(buildInWhere)
                put("position", positionWhere)
            })
            // Clearing first keeps a single who entry across repeated build calls.
            whoProperties.clear()
            whoProperties.add(hashMapOf<String, Any>().apply {
                put("entity", "vp_user")
                // A logged-in user whose stored uid is "7" gets entityId 7L, and anyone else gets
                // -1. A non-numeric uid makes toLong throw.
                if (AppUtils.isLogin() && !TextUtils.isEmpty(SPUtils.getString("uid"))) {
                    val uid = SPUtils.getString("uid")
                    put("entityId", uid.toLong())
                } else {
                    put("entityId", -1)
                }
                put("entityType", 0)
            })
            // These are this event's own list and map, not copies, so maps returned earlier see
            // later changes.
            put("who", whoProperties)
            put("how", howProperties)
        }
    }

    fun toPrettyJson(): String = PRETTY_GSON.toJson(build())
}
