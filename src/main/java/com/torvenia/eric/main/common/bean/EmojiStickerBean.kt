package com.torvenia.eric.main.common.bean

/**
 * One bundled sticker: file is the name of its image resource (see ResourceUtils).
 */
class EmojiStickerBean(var file: String? = null)
