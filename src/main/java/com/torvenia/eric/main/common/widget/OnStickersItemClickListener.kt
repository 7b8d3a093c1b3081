/*
 * Callback contract for a picker that reports either a chosen meme or a chosen sticker bean.
 */
package com.torvenia.eric.main.common.widget

import com.torvenia.eric.main.common.bean.EmojiMemeBean
import com.torvenia.eric.main.common.bean.EmojiStickerBean

interface OnStickersItemClickListener {
    fun onMemeSelect(bean: EmojiMemeBean)
    fun onStickerSelect(bean: EmojiStickerBean)
}
