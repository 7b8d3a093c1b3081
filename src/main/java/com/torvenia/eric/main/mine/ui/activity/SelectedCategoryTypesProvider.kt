/*
 * Builds a comma-separated list of cached section types that are marked selected and fit the
 * build's language. Production builds accept a lang_type or community_lang_type of 1 or 3. Other
 * builds accept 2 or 3.
 */
package com.torvenia.eric.main.mine.ui.activity

import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.utils.cache.CacheUtils

internal object SelectedCategoryTypesProvider : () -> String {

    override fun invoke(): String = buildSelectedTypes()

    fun buildSelectedTypes(): String {
        // The result stays empty when the cache returns null or when no section qualifies.
        var selectedStr = ""
        CacheUtils.getAllSectionCache()?.forEach {
            if (it.selected == 1) { // 可能存在已选的，但不符合语言条件，所以做两重判断
                if (AppApplication.isProduction()) {
                    if (it.lang_type == 1 || it.lang_type == 3 || it.community_lang_type == 1 || it.community_lang_type == 3) {
                        // The first match is added without a separator, so selected types 4 and
                        // then 7 give "4,7".
                        if (selectedStr == "") {
                            selectedStr += it.type
                        } else {
                            selectedStr = selectedStr + "," + it.type
                        }
                    }
                } else {
                    if (it.lang_type == 2 || it.lang_type == 3 || it.community_lang_type == 2 || it.community_lang_type == 3) {
                        if (selectedStr == "") {
                            selectedStr += it.type
                        } else {
                            selectedStr = selectedStr + "," + it.type
                        }
                    }
                }
            }
        }
        return selectedStr
    }
}
