/*
 * Lays out a horizontal row of square ImageViews, one per entry of a supplied list, sized and
 * spaced from XML attributes. Construction reads the attributes first. setImageList then rebuilds
 * the children and registers a one-shot global layout listener. Once the row has a measured width,
 * that listener either splits the width evenly among the items or only shrinks them when they
 * would not fit.
 */
package com.torvenia.eric.main.market.ui.wigdets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import com.torvenia.eric.R

class FixImageLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    //子控件宽度
    private var itemWidth: Int = 0
    //Item之间间距
    private var itemSpace: Int = 0
    //是否拉自适应重置宽度
    private var itemAuthSize: Boolean = false
    private var imageUrlList: MutableList<Any>? = ArrayList()
    private val imageViewsList: MutableList<ImageView> = ArrayList()

    init {
        initAttrs(attrs)
    }

    private fun initAttrs(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FixImageLayout)
            // The 18dp size and 3dp spacing defaults apply only when attrs is non-null and the
            // attribute is absent; with null attrs both stay 0.
            itemWidth = typedArray.getDimensionPixelSize(R.styleable.FixImageLayout_item_width,
                    com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(18f))
            itemSpace = typedArray.getDimensionPixelSize(R.styleable.FixImageLayout_item_space,
                    com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(3f))
            itemAuthSize = typedArray.getBoolean(R.styleable.FixImageLayout_item_auth_size, false)
            typedArray.recycle()
        }
    }

    fun setImageList(data: MutableList<Any>?): FixImageLayout {
        data?.apply {
            // A null or empty list leaves the current children and stored list untouched, and the
            // method still returns this for chaining.
            if (data.isEmpty()) {
                return@apply
            }
            //重置缓存
            if (imageUrlList !== data) imageUrlList!!.clear()
            removeAllViews()

            imageUrlList = data
            orientation = LinearLayout.HORIZONTAL
            for (i in data.indices) {
                val imageView = ImageView(context)
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                val layoutParams = LayoutParams(itemWidth, itemWidth)
                // itemSpace is applied on every side, so each item takes itemWidth plus 2 *
                // itemSpace horizontally.
                layoutParams.setMargins(itemSpace, itemSpace, itemSpace, itemSpace)
                if (data[i] is Int) {
                    val res = data[i] as Int
                } else if (data[i] is String) {
                }
                addView(imageView, layoutParams)
                imageViewsList.add(imageView)
            }
            //测量完成
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Example: width 300, 3 items and itemSpace 3 give (300 - 18) / 3 = 94 per
                    // item; with item_auth_size off, a 100px itemWidth shrinks to 94 while an 80px
                    // one stays.
                    val itemSplliteSize = (width - imageUrlList!!.size * 2 * itemSpace) / imageUrlList!!.size
                    if (itemAuthSize) {//自适应
                        itemWidth = itemSplliteSize
                        for (v in imageViewsList) {
                            val layoutParams = LayoutParams(itemWidth, itemWidth)
                            layoutParams.setMargins(itemSpace, itemSpace, itemSpace, itemSpace)
                            v.layoutParams = layoutParams
                        }
                    } else if (itemSplliteSize < itemWidth) {//重置图片宽高
                        itemWidth = itemSplliteSize
                        for (v in imageViewsList) {
                            val layoutParams = LayoutParams(itemWidth, itemWidth)
                            layoutParams.setMargins(itemSpace, itemSpace, itemSpace, itemSpace)
                            v.layoutParams = layoutParams
                        }
                    }
                    // Removing the listener makes the resize run once per setImageList call rather
                    // than on every later layout pass.
                    viewTreeObserver.removeGlobalOnLayoutListener(this)
                }
            })
        }
        return this
    }
}
