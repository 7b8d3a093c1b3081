/*
 * Shows a ranked hot-news list where each row gets a rank badge and number, a title, a
 * description, a hot value and either a video cover or its first image, and one footer row at the
 * end shows a tips text. setNewData adds the footer row, and convert binds each row by its view
 * type. The exposure methods record which rows have been completely visible and collect new ones
 * in a pending list, which is sent through TrackerUtils in batches. Click reports are kept in a
 * separate pool, which resetExposureData does not clear.
 */
package com.torvenia.eric.main.news.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.trackerReport.utils.TrackerUtils

/**
 * 资讯热榜列表adapter
 */
class NewsRankChildAdapter(private val trackerPosition: String) :
        BaseMultiItemQuickAdapter<RecommendNewsBean, BaseViewHolder>(ArrayList()) {
    /**
     * View types: ITEM_BOTTOM marks the footer bean that setNewData appends, and every other bean
     * uses ITEM_NORMAL.
     */
    companion object {
        private const val ITEM_NORMAL = 0
        private const val ITEM_BOTTOM = 1
    }

    /**
     * Footer text; when it is null or empty, the footer shows the default update-tips string
     * resource.
     */
    private var tips: String? = null
    /**
     * Number of rows completely visible after the first layout; scroll-driven uploads wait until a
     * pool grows past it.
     */
    private var initVisibleSize = 0
    /**
     * Every item already counted as exposed, so later passes do not queue it again.
     */
    private var exposedPool = ArrayList<RecommendNewsBean>()
    /**
     * Items exposed but not yet reported; uploadExposureData empties it.
     */
    private val waitUploadListPool = ArrayList<RecommendNewsBean>()
    private var clickUploadedPool = ArrayList<RecommendNewsBean>()

    init {
        addItemType(ITEM_NORMAL, R.layout.item_news_rank)
        addItemType(ITEM_BOTTOM, R.layout.item_news_rank_footer)
    }

    /**
     * The caller's own list gets the footer bean added. An empty list gets no footer, so the
     * adapter stays empty.
     */
    fun setNewData(data: MutableList<RecommendNewsBean>, tips: String?) {
        this.tips = tips

        if (data.isNotEmpty()) {
            val bean = RecommendNewsBean()
            bean.entityType = ITEM_BOTTOM
            data.add(bean)
        }
        setNewData(data)
    }

    override fun convert(helper: BaseViewHolder, item: RecommendNewsBean) {
        when (helper.itemViewType) {
            ITEM_BOTTOM -> {
                if (tips.isNullOrEmpty()) {
                    helper.setText(com.torvenia.esports.R.id.tvTips, R.string.hot_rank_update_tips)
                } else {
                    helper.setText(com.torvenia.esports.R.id.tvTips, tips)
                }
            }

            else -> {
                // The rank follows adapterPosition: positions 0, 1 and 2 get the three medal
                // icons, and others get the gray icon. For example, position 4 shows the gray icon
                // and the text "5".
                when (helper.adapterPosition) {
                    0 -> helper.setImageResource(R.id.ivRank, R.mipmap.icon_hot_rank_first)
                    1 -> helper.setImageResource(R.id.ivRank, R.mipmap.icon_hot_rank_second)
                    2 -> helper.setImageResource(R.id.ivRank, R.mipmap.icon_hot_rank_third)
                    else -> helper.setImageResource(R.id.ivRank, R.mipmap.icon_hot_rank_gray)
                }

                // The second argument of setGone is visibility (true shows, false hides), so the
                // divider shows on every row but the first.
                helper.setGone(R.id.vDivider, helper.adapterPosition != 0)
                helper.setText(R.id.tvRank, (helper.adapterPosition + 1).toString())
                helper.setText(com.torvenia.esports.R.id.tvTitle, item.title)
                helper.setText(com.torvenia.esports.R.id.tvDesc, item.desc)
                helper.setText(R.id.tvHotValue, item.score_desc)

                // The video layout is used only when is_vod is 1 and vod_info is present;
                // otherwise the row falls back to its image list.
                if (item.is_vod == 1 && item.vod_info != null) {
                    //显示视频,不显示图片
                    helper.setGone(com.torvenia.esports.R.id.ivCover, true)
                    helper.setGone(com.torvenia.esports.R.id.flVideoCover, true)
                    helper.setGone(R.id.tvCoverType, false)
                    val info = item.vod_info  //视频相关信息
                    Glide.with(mContext)
                            .load(ImageUtils.getCompressStaticUrl(info!!.vod_img, ImageUtils.LESS_HALF_SCREEN_WIDTH))
                            .dontAnimate()
                            .placeholder(R.mipmap.img_placeholder_square)
                            .error(R.mipmap.img_placeholder_square)
                            .into(helper.getView<ImageView>(com.torvenia.esports.R.id.ivCover))

                    helper.setText(com.torvenia.esports.R.id.tvDuration, info.duration)
                } else {
                    //显示图片，不显示视频
                    helper.setGone(com.torvenia.esports.R.id.flVideoCover, false)
                    val img = item.img
                    // With no images, the cover and the type tag are both hidden.
                    if (img.isNullOrEmpty()) {
                        helper.setGone(com.torvenia.esports.R.id.ivCover, false)
                        helper.setGone(R.id.tvCoverType, false)
                    } else {
                        helper.setGone(com.torvenia.esports.R.id.ivCover, true)
                        // The type tag shows only when the first image URL ends in "gif", ignoring
                        // case.
                        helper.setGone(R.id.tvCoverType, img[0].url?.endsWith("gif", true) == true)
                        Glide.with(mContext)
                                .load(ImageUtils.getCompressStaticUrl(img[0].url, ImageUtils.LESS_HALF_SCREEN_WIDTH))
                                .dontAnimate()
                                .placeholder(R.mipmap.img_placeholder_square)
                                .error(R.mipmap.img_placeholder_square)
                                .into(helper.getView<ImageView>(com.torvenia.esports.R.id.ivCover))
                    }
                }

                // Both the whole row and the cover report as child clicks to the adapter's
                // child-click listener.
                helper.addOnClickListener(R.id.clItem)
                helper.addOnClickListener(com.torvenia.esports.R.id.ivCover)
            }
        }
    }

    /**
     * Stores the completely visible count, capped at the data size. Example: 7 entries with
     * position 4 the last fully visible gives 5. No fully visible row (-1) gives 0.
     */
    fun setInitVisibleSize(mListLayoutManager: LinearLayoutManager) {
        if (data.isNotEmpty()) {
            var lastVisibleItemPosition = mListLayoutManager.findLastCompletelyVisibleItemPosition()
            if (lastVisibleItemPosition >= data.size) {
                lastVisibleItemPosition = data.size - 1
            }

            initVisibleSize = lastVisibleItemPosition + 1
        }
    }

    fun exposureDataWhenScrolledOrClicked(mListLayoutManager: LinearLayoutManager, bean: RecommendNewsBean? = null) {
        if (data.isNotEmpty()) {
            var lastVisibleItemPosition = mListLayoutManager.findLastCompletelyVisibleItemPosition()
            if (lastVisibleItemPosition >= data.size) {
                //包含footerView
                lastVisibleItemPosition = data.size - 1
            } else {
                // With a header, the layout position is one ahead of the data index, so it is
                // shifted back.
                if (headerLayoutCount > 0) {
                    lastVisibleItemPosition--
                }
            }

            // Queues every non-footer item up to the last visible index that is not yet exposed. A
            // negative bound makes the range empty.
            for (index in 0..lastVisibleItemPosition) {
                val curItem = data[index]
                if (curItem.entityType != ITEM_BOTTOM && !exposedPool.contains(curItem)) {
                    exposedPool.add(curItem)
                    waitUploadListPool.add(curItem)
                }
            }

            // A clicked bean is queued too and forces an upload straight away, whatever the
            // threshold.
            if (bean != null) {
                if (!exposedPool.contains(bean)) {
                    exposedPool.add(bean)
                    waitUploadListPool.add(bean)
                }
                uploadExposureData()
            } else if (waitUploadListPool.size > initVisibleSize || exposedPool.size > initVisibleSize) {
                uploadExposureData()
            }
        }
    }

    private fun uploadExposureData() {
        // Sends the whole pending batch as one exposure event tagged with trackerPosition, then
        // clears it.
        if (waitUploadListPool.isNotEmpty()) {
            TrackerUtils.trackNewsExposure("vp_feed_general_exposure", waitUploadListPool, trackerPosition)
            exposedPool.addAll(waitUploadListPool)
            waitUploadListPool.clear()
        }
    }

    /**
     * Clearing both pools lets the same items be reported again; initVisibleSize and click history
     * are kept.
     */
    fun resetExposureData() {
        exposedPool.clear()
        waitUploadListPool.clear()
    }

    fun uploadClickEvent(item: RecommendNewsBean) {
        // Each item is reported at most once per adapter, compared with contains.
        if (!clickUploadedPool.contains(item)) {
            clickUploadedPool.add(item)
            TrackerUtils.trackNewsClick("vp_feed_general_click", item, trackerPosition)
        }
    }
}
