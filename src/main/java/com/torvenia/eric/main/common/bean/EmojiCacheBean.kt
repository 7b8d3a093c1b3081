package com.torvenia.eric.main.common.bean

/**
 * Draft of an unsent comment: its text and the picked image (a local path String, an
 * EmojiStickerBean or an EmojiMemeBean).
 */
data class EmojiCacheBean(var content: String?, var imgBean: Any?)
