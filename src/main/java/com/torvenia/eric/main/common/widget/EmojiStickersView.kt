/*
 * Builds a vertical panel in code: an optional sticker grid of seven columns above a meme grid of
 * four columns, each backed by its own quick adapter. Sticker rows are made once from the string
 * array. Meme rows come in through setNewMeme, which always puts a placeholder tile first. Both
 * grids pass taps on by adapter position to the single listener set with
 * setOnStickersItemClickListener.
 */
package com.torvenia.eric.main.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.main.common.adapter.EmojiMemeAdapter
import com.torvenia.eric.main.common.bean.EmojiMemeBean
import com.torvenia.eric.main.common.bean.EmojiStickerBean
import com.torvenia.eric.utils.sticker.ResourceUtils

/**
 * Panel of the comment input with the bundled stickers (names from the array resource
 * emoji_sticker_files) above the user's memes; the first meme tile is the "add" tile. A tap is
 * reported to the [OnStickersItemClickListener].
 */
class EmojiStickersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until it is set, and the safe calls drop any tap made before that.
     */
    private var listener: OnStickersItemClickListener? = null

    private val stickerAdapter = object : BaseQuickAdapter<EmojiStickerBean, BaseViewHolder>(R.layout.emoji_sticker_item) {
        override fun convert(helper: BaseViewHolder, item: EmojiStickerBean) {
            // The file name is resolved to a drawable id each time a row is bound, not once up
            // front.
            helper.getView<ImageView>(R.id.ivSticker)
                .setImageResource(ResourceUtils.getResIdFromResourceDir(item.file, mContext))
        }
    }

    private val memeAdapter = EmojiMemeAdapter()

    init {
        orientation = VERTICAL
        val stickerFiles = resources.getStringArray(R.array.emoji_sticker_files)
        // With an empty array no sticker grid is added at all, and the meme grid fills the panel
        // alone.
        if (stickerFiles.isNotEmpty()) {
            val stickerList = RecyclerView(context)
            stickerList.layoutManager = GridLayoutManager(context, STICKER_COLUMNS)
            stickerList.adapter = stickerAdapter
            stickerAdapter.setNewData(stickerFiles.map { EmojiStickerBean(it) })
            stickerAdapter.setOnItemClickListener { _, _, position ->
                listener?.onStickerSelect(stickerAdapter.data[position])
            }
            addView(stickerList, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        val memeList = RecyclerView(context)
        memeList.layoutManager = GridLayoutManager(context, MEME_COLUMNS)
        memeList.adapter = memeAdapter
        // Position 0 is the add tile, so the listener also receives that placeholder bean, which
        // has no id or url, and has to tell it apart by its item type.
        memeAdapter.setOnItemClickListener { _, _, position ->
            listener?.onMemeSelect(memeAdapter.data[position])
        }
        // The MATCH_PARENT height lets the meme grid take whatever room the content-sized sticker
        // grid leaves.
        addView(memeList, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Shows the add tile before any meme has been loaded.
        setNewMeme(emptyList())
    }

    fun setOnStickersItemClickListener(listener: OnStickersItemClickListener) {
        this.listener = listener
    }

    /**
     * Shows the user's memes after the "add" tile.
     */
    fun setNewMeme(list: List<EmojiMemeBean>) {
        // Leaves room for the add tile plus every meme: three memes give four rows, with the add
        // tile at index 0.
        val data = ArrayList<EmojiMemeBean>(list.size + 1)
        data.add(EmojiMemeBean().apply { setItemType(EmojiMemeAdapter.TYPE_ADD) })
        list.forEach {
            // Sets the type on the caller's own beans, not on copies.
            it.setItemType(EmojiMemeAdapter.TYPE_NORMAL)
            data.add(it)
        }
        memeAdapter.setNewData(data)
    }

    companion object {
        private const val STICKER_COLUMNS = 7
        private const val MEME_COLUMNS = 4
    }
}
