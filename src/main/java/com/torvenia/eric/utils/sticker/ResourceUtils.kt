/*
 * Turns a sticker file name or path into a resource id of this app, looking in drawable first and
 * then in mipmap.
 */
package com.torvenia.eric.utils.sticker

import android.content.Context

/**
 * 本地表情资源: finds a bundled sticker image by its file name.
 */
object ResourceUtils {
    /**
     * @param name file name with or without extension, e.g. "sticker_01.png"
     * @return the drawable (or mipmap) id with that name, 0 when there is none
     */
    @JvmStatic
    fun getResIdFromResourceDir(name: String?, context: Context?): Int {
        if (name.isNullOrEmpty() || context == null) {
            return 0
        }
        // Resource names cannot hold a path or an extension, so "stickers/Sticker_01.png" becomes
        // "sticker_01" before getIdentifier looks it up.
        val resName = name.substringAfterLast('/').substringBeforeLast('.').lowercase()
        val res = context.resources
        val drawableId = res.getIdentifier(resName, "drawable", context.packageName)
        if (drawableId != 0) {
            return drawableId
        }
        return res.getIdentifier(resName, "mipmap", context.packageName)
    }
}
