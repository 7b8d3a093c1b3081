/*
 * Joins the types of selected cached sections whose language flags suit the current app mode into
 * a comma-separated string.
 */
package com.torvenia.eric.main.community.ui.activity

import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.utils.cache.CacheUtils

internal val buildSelectedTypes = {
    var selectTypes = ""
    CacheUtils.getAllSectionCache()?.forEach {
        if (it.selected == 1) {
            // Which lang types count depends on the app mode
            if (AppApplication.isProduction() && (it.lang_type == 1 || it.lang_type == 3 || it.community_lang_type == 1 || it.community_lang_type == 3)) {
                // Production accepts flag 1 or 3, otherwise 2 or 3; types 4 then 7 give "4,7", and
                // a null cache or no match gives an empty string.
                selectTypes = if (selectTypes == "") selectTypes + it.type else selectTypes + "," + it.type
            } else if (!AppApplication.isProduction() && (it.lang_type == 2 || it.lang_type == 3 || it.community_lang_type == 2 || it.community_lang_type == 3)) {
                selectTypes = if (selectTypes == "") selectTypes + it.type else selectTypes + "," + it.type
            }
        }
    }
    selectTypes
}
