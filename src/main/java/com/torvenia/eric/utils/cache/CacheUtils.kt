/*
 * Stores app data as JSON strings in SPUtils key-value storage and reads it back by parsing with
 * GsonUtils or with ApiManager's Gson instance. The advertising, notification-record and draft
 * keys include AppApplication.language, and draft keys also include the stored "uid". A value is
 * therefore found only while the same language (and user) is current as when it was written.
 * Section tabs are written once under one shared key and filtered on each read by
 * AppApplication.isProduction(). Emoji entries are kept only in an in-memory map.
 */
package com.torvenia.eric.utils.cache

import android.util.Log
import androidx.collection.ArrayMap
import com.google.gson.reflect.TypeToken
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.main.common.bean.EmojiCacheBean
import com.torvenia.eric.main.community.bean.PostDraftBean
import com.torvenia.eric.main.info.bean.SectionInfoBean
import com.torvenia.eric.main.start.bean.AdvertisingBean
import com.torvenia.eric.main.start.bean.GameCategoryBean
import com.torvenia.eric.push.bean.NotifyRecordBean
import com.torvenia.eric.utils.GsonUtils
import com.torvenia.eric.utils.sp.SPUtils

class CacheUtils {

    companion object {

        private const val TAG = "CacheUtils"

        @JvmStatic
        fun saveAdvertisingCache(list: List<AdvertisingBean>) {
            Log.d(TAG, "Save language: ${AppApplication.language}")
            val json = GsonUtils.toJson(list)
            SPUtils.put("splash_advertising_${AppApplication.language}", json)
        }

        @JvmStatic
        fun removeAdvertisingCache() {
            SPUtils.remove("splash_advertising_${AppApplication.language}")
        }

        /**
         * Reads the string saved by saveAdvertisingCache under the same language-suffixed key and
         * parses it as a list through GsonUtils.
         */
        @JvmStatic
        fun getAdvertisingCache(): List<AdvertisingBean>? {
            Log.d(TAG, "Get language: ${AppApplication.language}")
            return GsonUtils.fromJson(SPUtils.getString("splash_advertising_${AppApplication.language}"),
                object : TypeToken<List<AdvertisingBean>>() {}.type)
        }

        /**
         * Uses the same language-suffix scheme as the advertising cache, so each language keeps
         * its own notification record.
         */
        @JvmStatic
        fun getNotifyRecord(): NotifyRecordBean? {
            return GsonUtils.fromJson(SPUtils.getString("permission_notification_notify_record_${AppApplication.language}"),
                object : TypeToken<NotifyRecordBean>() {}.type)
        }

        @JvmStatic
        fun saveNotifyRecord(notifyRecordBean: NotifyRecordBean) {
            val json = GsonUtils.toJson(notifyRecordBean)
            SPUtils.put("permission_notification_notify_record_${AppApplication.language}", json)
        }

        @JvmStatic
        fun removeNotifyRecord() {
            SPUtils.remove("permission_notification_notify_record_${AppApplication.language}")
        }

        /**
         * Saves the whole tab list and also derives the selected types. For example, beans with
         * types 5, 7 and 9 where only 5 and 9 have selected == 1 store "5,9"; if none are
         * selected, an empty string is stored.
         */
        @JvmStatic
        fun saveAllSectionCache(list: List<GameCategoryBean>) {
            SPUtils.put("preferences_news_game_tabs_cache", ApiManager.getGson().toJson(list))
            // Selected section types are also stored as a comma-separated list
            var types = ""
            list.forEach { bean ->
                if (bean.selected == 1) {
                    // The first match is appended without a leading comma, so the result never
                    // starts with one.
                    if (types == "") {
                        types += bean.type
                    } else {
                        types += ",${bean.type}"
                    }
                }
            }
            SPUtils.put("preferences_news_game_types_cache", types)
        }

        /**
         * This overload stores the caller's types string exactly as given instead of deriving it
         * from the selected flags.
         */
        @JvmStatic
        fun saveAllSectionCache(list: List<GameCategoryBean>, gameTypes: String) {
            SPUtils.put("preferences_news_game_tabs_cache", ApiManager.getGson().toJson(list))
            SPUtils.put("preferences_news_game_types_cache", gameTypes)
        }

        @JvmStatic
        fun getAllSectionCache(): List<GameCategoryBean>? {
            val json = SPUtils.getString("preferences_news_game_tabs_cache")
            return ApiManager.getGson().fromJson(json, object : TypeToken<List<GameCategoryBean>?>() {}.type)
        }

        /**
         * Parses the shared tab list and removes entries through the iterator, which allows
         * removal during traversal. In production, lang_type 1 or 3 is kept; otherwise 2 or 3 is
         * kept. For example, beans with lang_type 1, 2 and 3 give [1, 3] in production and [2, 3]
         * otherwise.
         */
        @JvmStatic
        fun getNewsSectionCache(): List<GameCategoryBean>? {
            val json = SPUtils.getString("preferences_news_game_tabs_cache")
            val list: MutableList<GameCategoryBean>? =
                ApiManager.getGson().fromJson(json, object : TypeToken<List<GameCategoryBean>?>() {}.type)
            // When parsing yields null, the iterator is null, the loop is skipped and null is
            // returned.
            var iterator = list?.iterator()
            if (iterator != null) {
                // Keep only sections whose language type matches the current mode (3 matches both)
                while (iterator.hasNext()) {
                    val bean = iterator.next()
                    if (AppApplication.isProduction()) {
                        if (bean.lang_type != 1 && bean.lang_type != 3) {
                            iterator.remove()
                        }
                    } else {
                        if (bean.lang_type != 2 && bean.lang_type != 3) {
                            iterator.remove()
                        }
                    }
                }
            }
            return list
        }

        /**
         * Applies the same keep rule as getNewsSectionCache to the same stored list, but tests
         * community_lang_type instead of lang_type.
         */
        @JvmStatic
        fun getCommunitySectionCache(): List<GameCategoryBean>? {
            val json = SPUtils.getString("preferences_news_game_tabs_cache")
            val list: MutableList<GameCategoryBean>? =
                ApiManager.getGson().fromJson(json, object : TypeToken<List<GameCategoryBean>?>() {}.type)
            var iterator = list?.iterator()
            if (iterator != null) {
                while (iterator.hasNext()) {
                    val bean = iterator.next()
                    if (AppApplication.isProduction()) {
                        if (bean.community_lang_type != 1 && bean.community_lang_type != 3) {
                            iterator.remove()
                        }
                    } else {
                        if (bean.community_lang_type != 2 && bean.community_lang_type != 3) {
                            iterator.remove()
                        }
                    }
                }
            }
            return list
        }

        /**
         * Keeps one entry per gameType; this key has no language part, so the entry is shared
         * across languages.
         */
        fun saveIpSectionCache(bean: SectionInfoBean, gameType: Int) {
            val json = ApiManager.getGson().toJson(bean)
            SPUtils.put("preferences_ip_section_cache_$gameType", json)
        }

        fun getIpSectionCache(gameType: Int): SectionInfoBean? {
            val json = SPUtils.getString("preferences_ip_section_cache_$gameType")
            return ApiManager.getGson().fromJson(json, object : TypeToken<SectionInfoBean>() {}.type)
        }

        /**
         * Passing null deletes the draft instead of saving it. The uid is read again on each call,
         * so drafts stay separate per user and per language.
         */
        fun saveTextPostDraft(bean: PostDraftBean?) {
            val uid = SPUtils.getString("uid")
            if (bean == null) {
                SPUtils.remove("preferences_text_post_draft_${AppApplication.language}_$uid")
            } else {
                val json = ApiManager.getGson().toJson(bean)
                SPUtils.put("preferences_text_post_draft_${AppApplication.language}_$uid", json)
            }
        }

        /**
         * Must build the same key as saveTextPostDraft, so the uid and language in effect when
         * reading must match those used when writing.
         */
        fun getTextPostDraft(): PostDraftBean? {
            val uid = SPUtils.getString("uid")
            val preferences_text_post_draft = SPUtils.getString("preferences_text_post_draft_${AppApplication.language}_${uid}")
            return ApiManager.getGson().fromJson(preferences_text_post_draft, object : TypeToken<PostDraftBean>() {}.type)
        }

        /**
         * Same scheme as saveTextPostDraft, but under a video-specific key, so text and video
         * drafts never overwrite each other.
         */
        fun saveVideoPostDraft(bean: PostDraftBean?) {
            val uid = SPUtils.getString("uid")
            if (bean == null) {
                SPUtils.remove("preferences_video_post_draft_${AppApplication.language}_$uid")
            } else {
                val json = ApiManager.getGson().toJson(bean)
                SPUtils.put("preferences_video_post_draft_${AppApplication.language}_$uid", json)
            }
        }

        fun getVideoPostDraft(): PostDraftBean? {
            val uid = SPUtils.getString("uid")
            val preferences_text_post_draft = SPUtils.getString("preferences_video_post_draft_${AppApplication.language}_$uid")
            return ApiManager.getGson().fromJson(preferences_text_post_draft, object : TypeToken<PostDraftBean>() {}.type)
        }

        /**
         * Held only in memory for the life of the process; nothing in this class writes it to
         * SPUtils or reads it back.
         */
        val EmojiCacheMap = ArrayMap<String, EmojiCacheBean>()
    }
}
