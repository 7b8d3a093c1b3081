/*
 * Builds a new ImageView for each page from the picture's img, with a placeholder when loading
 * fails. Taps and long presses go to the callback without a position, so the callback acts on the
 * page itself rather than on an index.
 */
package com.torvenia.eric.main.info.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.torvenia.eric.R
import com.torvenia.eric.main.info.bean.FunPictureBean

/**
 * Pages of the meme viewer, one picture each: a tap closes the viewer, a long press opens the
 * picture's actions.
 */
class MemeBrowserAdapter(
        private val context: Context,
        private val list: List<FunPictureBean>,
        private val callback: Callback
) : PagerAdapter() {

    interface Callback {
        fun onClose()
        fun onOperate()
    }

    override fun getCount(): Int = list.size

    /**
     * The page key is the view itself, so comparing by identity is enough.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        Glide.with(context).load(list[position].img).error(R.mipmap.img_placeholder_wide).into(imageView)
        imageView.setOnClickListener { callback.onClose() }
        imageView.setOnLongClickListener {
            callback.onOperate()
            // Returning true consumes the long press, so the tap listener does not also fire and
            // close the viewer.
            true
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
