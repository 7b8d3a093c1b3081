/*
 * Binds rows of items being put up for sale, with one layout per game type, and turns the rows'
 * edited prices into request parameters. convert fills each row from its InventorysSteam.Data and
 * draws sticker or gem thumbnails into a container. It also wires the price box so that typing
 * writes back into that row's priceEdit and calls the listener. Because the edited prices live on
 * the data objects, the bulk fill, check, total, error marking and parameter builders all read and
 * write priceEdit on data rather than on views. setErrTips returns a row index meant for
 * smoothMoveToPosition.
 */
package com.torvenia.eric.main.market.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.R
import com.torvenia.eric.main.inventory.adapter.InventoryItemSteamAdapter
import com.torvenia.eric.main.inventory.bean.InventorysSteam
import com.torvenia.eric.main.market.bean.MarketBatchPriceChangeParams
import com.torvenia.eric.main.market.bean.MarketShelvesItemsBean
import com.torvenia.eric.main.market.bean.MarketShelvesItemsParams
import com.torvenia.eric.main.market.bean.MarketShelvesTaxParams
import com.torvenia.eric.main.market.ui.wigdets.VPMultistageProgress
import com.torvenia.eric.utils.BorderRoundTransform
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.MathUtil
import com.torvenia.eric.utils.StringUtils
import com.torvenia.eric.utils.loadImage
import com.torvenia.eric.utils.parseColorCatchErr
import kotlin.jvm.internal.Ref
import kotlin.math.floor

/**
 * 商品上架列表适配器
 */

class MarketItemsShelvesAdapter(
    val mListener: OnEventsClickListener
) : BaseMultiItemQuickAdapter<InventorysSteam.Data, BaseViewHolder>(ArrayList()) {

    /**
     * View type keys that pick the layout registered in init.
     */
    companion object {
        /** steam_csgo */
        const val ITEM_CSGO = 1
        /** steam_dota2 */
        const val ITEM_DOTA2 = 2
    }

    /**
     * convert draws game-specific views only for these two types. The price, error and click
     * wiring after the when runs for every row.
     */
    init {
        addItemType(ITEM_CSGO, R.layout.item_market_goods_shelves_csgo)
        addItemType(ITEM_DOTA2, R.layout.item_market_goods_shelves_dota2)
    }

    /**
     * Called on every bind, including a recycled holder, so each view a branch may hide or fill is
     * set again on both paths.
     */
    override fun convert(helper: BaseViewHolder, item: InventorysSteam.Data?) {
        when (helper.itemViewType) {
            ITEM_CSGO -> {
                //物品logo
                Glide.with(mContext)
                    .load(ImageUtils.getCompressWebpUrl(item?.item?.image))
                    .dontAnimate()
                    .into(helper.getView<ImageView>(R.id.ivItemsLogo))
                //物品边框
                helper.setBackgroundRes(
                    R.id.vGoodsLeftRed,
                    InventoryItemSteamAdapter.rarityColorRes(item?.item?.rarity_name)
                )
                //标签/品质
                helper.setText(
                    R.id.tvQualityTitle,
                    if(item?.item?.slot.equals("none", true)) item?.item?.rarity_internal_name else item?.item?.slot_name
                )
                // The label colour comes from slot. The text is the rarity internal name when slot
                // equals "none" (case ignored), otherwise slot_name.
                helper.setTextColor(R.id.tvQualityTitle,
                    ContextCompat.getColor(helper.itemView.context,
                        InventoryItemSteamAdapter.wearColorRes(item?.item?.slot)))

                //物品名
                helper.setText(R.id.tvItemsName, item?.item?.name)
                //参考价格
                helper.setText(R.id.tvReferencePrice, "${StringUtils.formatNumber(item?.item?.market_price)}P(${item?.item?.price})")

                //磨损度
                if (item?.abrasion == null || item.abrasion == ""){
                    // setGone with false hides the wear label and bar when abrasion is null or
                    // empty, so a recycled holder does not keep a previous row's wear.
                    helper.setGone(R.id.tvItemsWearDegree, false)
                    helper.setGone(R.id.vpMWearDegree, false)
                }else{
                    helper.setGone(R.id.tvItemsWearDegree, true)
                    helper.setGone(R.id.vpMWearDegree, true)
                    helper.setText(R.id.tvItemsWearDegree, mContext.getString(R.string.market_goods_shelves_wear_degree) + item.abrasion)
                    helper.getView<VPMultistageProgress>(R.id.vpMWearDegree).setColors(DEF_COLORS, DEF_WEIGHTS)
                    // Abrasion is scaled by 100 and floored, e.g. "0.0734" gives 7. The colour
                    // weights set just above add up to 100.
                    helper.getView<VPMultistageProgress>(R.id.vpMWearDegree).setProgressX(
                        floor(item.abrasion!!.toDouble().times(100)).toInt() )

                }

                //创建 贴纸 布局
                val llStickers = helper.getView<LinearLayout>(R.id.llStickers)
                // Clears stickers added when this holder last bound another row; without this,
                // recycled rows would pile up thumbnails.
                llStickers.removeAllViews()

                // dp sizes are converted to pixels at bind time. Each sticker is a square of
                // stickerWidth with stickerMargin on both left and right.
                val stickerWidth = DensityUtil.dpToPx(17.39F)
                val stickerMargin = DensityUtil.dpToPx(2.61F)   //左右margin

                // Adds one placeholder-coloured ImageView per attached entry, with no cap on
                // count, each loaded by Glide with centre crop.
                item?.attacheds?.forEach {
                    val ivSticker = ImageView(mContext)
                    ivSticker.setBackgroundColor(mContext.resources.getColor(R.color.color_ffebeb))
                    Glide.with(mContext).load(it.image).centerCrop().into(ivSticker)
                    val llItem = LinearLayout.LayoutParams(stickerWidth, stickerWidth)
                    llItem.setMargins(stickerMargin, 0, stickerMargin , 0)
                    llStickers.addView(ivSticker, llItem)
                }
            }

            // Dota2 rows show the shortened rarity name, coloured by rarity, and up to five
            // attached gems instead of stickers.
            ITEM_DOTA2 -> {
                //物品logo
                Glide.with(mContext)
                    .load(ImageUtils.getCompressWebpUrl(item?.item?.image))
                    .dontAnimate()
                    .into(helper.getView<ImageView>(R.id.ivItemsLogo))

                //品质
                helper.setText(R.id.ivItemsQualityTitle,
                    InventoryItemSteamAdapter.shortenName(item?.item?.rarity_internal_name))
                // item and item.item are forced non-null from here on, so this branch needs both
                // present.
                helper.setTextColor(R.id.ivItemsQualityTitle,
                    MathUtil.matchInvsRarityColor(mContext, item!!.item!!.rarity))
                //物品名
                helper.setText(R.id.tvItemsName, item.item?.name)
                //参考价格
                helper.setText(R.id.tvReferencePrice, "${StringUtils.formatNumber(item.item?.market_price)}P(${item.item?.price})")

                // The gem row and score label are shown only when there is at least one attached
                // entry. Otherwise both are hidden, so a recycled holder drops old gems.
                if(!item.attacheds.isNullOrEmpty()){
                    helper.setGone(R.id.llGemstone, true)
                    helper.setGone(R.id.ivScore, true)
                    val llGemstone = helper.getView<LinearLayout>(R.id.llGemstone)
                    llGemstone.removeAllViews()

                    // Only indices 0–4 are drawn, and the first entry's name also fills ivScore.
                    // Each gem is 28.99×17.39 dp with a 2.61 dp right margin and a rounded border
                    // tinted from its hex_color.
                    item.attacheds?.forEachIndexed{ index, attached ->
                        if (index < 5){
                            if(index == 0) helper.setText(R.id.ivScore, attached.name)
                            val ivAttached = ImageView(mContext)
                            val ivUrl = ImageUtils.getCompressWebpUrl(attached.image)
                            ivAttached.loadImage(ivUrl,
                                BorderRoundTransform(mContext,
                                    DensityUtil.dpToPx(2.61F),0, DensityUtil.dpToPx(1F), parseColorCatchErr(attached.hex_color), 15)
                            )
                            val llItem = LinearLayout.LayoutParams(
                                DensityUtil.dpToPx(28.99F),
                                DensityUtil.dpToPx(17.39F)
                            )
                            llItem.setMargins(0, 0, DensityUtil.dpToPx(2.61F) , 0)
                            llGemstone.addView(ivAttached, llItem)
                        }
                    }
                }else{
                    helper.setGone(R.id.llGemstone, false)
                    helper.setGone(R.id.ivScore, false)
                }
            }
        }

        //错误提示
        helper.setText(R.id.tvErrorTips, item?.errTips)

        //价格编辑
        val etPrice = helper.getView<EditText>(R.id.etPrice)

        // Fills the box from the stored priceEdit and puts the cursor at the end. A null priceEdit
        // puts the cursor at 0.
        etPrice.setText(item?.priceEdit)
        etPrice.setSelection(item?.priceEdit?.length ?: 0)

        // A new watcher tied to this bind's item is wrapped in a Ref, so the focus listener adds
        // and removes the very same instance. Because it is attached only while the box has focus,
        // the setText above does not fire it for an unfocused box.
        val textWatcherRef = Ref.ObjectRef<TextWatcher>()
        textWatcherRef.element = getTextWatcher(item)
        /**
         * 分别给edittext添加焦点变化的监听，  获得焦点则通过addTextChangedListener(textWatcher)
         * 添加监听输入框内容是否发生变化， 失去焦点则不需要
         */
        helper.getView<EditText>(R.id.etPrice).onFocusChangeListener =
            PriceFocusListener(helper, textWatcherRef)


        //物品logo点击
        helper.getView<View>(R.id.ivItemsLogo).setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(v: View?) {
                // VdsAgent reports the click to the GrowingIO SDK first. adapterPosition is read
                // at click time, so it reflects the row's current position, not its position at
                // bind.
                VdsAgent.onClick(this, v)
                item?.let { mListener.onItemLogoClick(it, helper.adapterPosition) }
            }
        })
        //删除点击
        helper.getView<View>(R.id.tvDelete).setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(v: View?) {
                VdsAgent.onClick(this, v)
                // The adapter removes nothing itself; the listener gets the item and position.
                item?.let { mListener.onItemDeleteClick(it, helper.adapterPosition) }
            }
        })
    }

    /**
     * etPrice输入监听回调
     */
    private fun getTextWatcher(item: InventorysSteam.Data?): TextWatcher {
        return object : TextWatcher {
            /**
             * Stores the whole text as the row's priceEdit on every change, then calls
             * onEditInputFinish once per change.
             */
            override fun afterTextChanged(s: Editable?) {
                item?.priceEdit = s.toString()
                mListener.onEditInputFinish()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
    }

    /**
     * 一键填价
     */
    fun setPriceAllWithMarketPrice(){
        data?.forEach {
            // Rows without a market_price get "", so isAllPriceEditFinish still reports them as
            // unfilled.
            it.priceEdit = it.item?.market_price ?: ""
        }
        // The listener is called once for the whole fill, then every row rebinds to show the new
        // prices.
        mListener.onEditInputFinish()
        notifyDataSetChanged()
    }

    /**
     * 判断所有编辑框是否都为有效值
     */
    fun isAllPriceEditFinish(): Boolean{
        data?.forEach {
            // Only an empty string counts as unfilled. The method returns false at the first one
            // and true for an empty list.
            if(it.priceEdit == "") return false
        }
        return true
    }

    /**
     * 根据所有的成交价格
     * 这里传进来的Int强转为long类型后再进行累加 防止累加后Int类型溢出
     */
    fun getTotalPrice(): String{
        var total = 0L
        data.forEach {
            // Empty prices count as 0, e.g. "120", "", "35" give "155". A non-empty price that is
            // not a whole number makes toInt throw.
            total += (if(it.priceEdit == "") 0 else it.priceEdit!!.toInt()).toLong()
        }
        return total.toString()
    }


    /**
     * 设置校验失败错误提示
     */
    fun setErrTips(errData: MarketShelvesItemsBean): Int{
        // For each message, every row with a matching asset_id gets the message and is redrawn.
        // lastPosition keeps the first match in message order, e.g. messages for rows 4 then 1
        // return 4. It stays -1 if nothing matched.
        var lastPosition = -1
        errData.message?.forEach {
            data?.forEachIndexed { index, item ->
                if(item.asset_id.toString() == it.assetId ){
                    if(lastPosition == -1) lastPosition = index
                    item.errTips = it?.msg
                    notifyItemChanged(index)
                }
            }
        }
        return lastPosition
    }

    /**
     * 获取上架物品的手续费用
     */
    fun getServicesFeeParams(): MarketShelvesTaxParams {
        val list = ArrayList<MarketShelvesTaxParams.ItemBean>()
        // The game comes from the first row's appid, or 0 when the list is empty or that appid is
        // null. Other rows' appids are not checked.
        val game = if (data.size < 1) 0 else data[0].item?.appid ?: 0
        data.forEach {
            // One entry per row, in list order, holding the item id, asset id and the edited price
            // as typed.
            list.add(MarketShelvesTaxParams.ItemBean(
                it.item?.id.toString(),
                it.asset_id.toString(),
                it.priceEdit
            ))
        }
        return MarketShelvesTaxParams(
            game,
            "1",
            list
        )
    }

    /**
     * 提交上架物品
     */
    fun getShelvesItemsParams(): MarketShelvesItemsParams {
        val game = if (data.size < 1) 0 else data[0].item?.appid ?: 0
        val list = ArrayList<MarketShelvesItemsParams.Items>()
        data.forEach {
            // Built like the fee parameters, plus each row's abrasion.
            list.add(MarketShelvesItemsParams.Items(
                it.item?.id.toString(),
                it.asset_id.toString(),
                it.priceEdit,
                it.abrasion
            ))
        }
        return MarketShelvesItemsParams(
            game,
            "1",
            list
        )
    }


    fun getBatchPriceChangeParams(): MarketBatchPriceChangeParams {
        val items = ArrayList<MarketBatchPriceChangeParams.ItemBean>()
        data.forEach {
            // Uses each row's own id rather than item.id or asset_id, together with its edited
            // price.
            items.add(MarketBatchPriceChangeParams.ItemBean(
                it.id.toString(),
                it.priceEdit
            ))
        }
        return MarketBatchPriceChangeParams(
            items
        )
    }

    /**
     * 平滑滚动到指定位置, position为-1时不滚动
     */
    fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        // -1 is the no-match result from setErrTips.
        if (position == -1) return
        mRecyclerView.smoothScrollToPosition(position)
    }

    /**
     * onEditInputFinish fires on every text change while a price box has focus, and once after the
     * bulk fill, not only when input ends.
     */
    interface OnEventsClickListener {
        /**编辑框内容输入完成(有焦点变化)*/
        fun onEditInputFinish()
        /**删除点击事件*/
        fun onItemDeleteClick(item: InventorysSteam.Data, position: Int)
        /**logo点击事件*/
        fun onItemLogoClick(item: InventorysSteam.Data, position: Int)
    }

    /** 磨损度可调整项 颜色渐变  */
    private val DEF_COLORS by lazy {
        // Five wear bar colours, paired in order with DEF_WEIGHTS. They are lazy, so they are
        // resolved on the first wear bar bind rather than at construction.
        intArrayOf(
            ContextCompat.getColor(mContext, R.color.color_67a733),
            ContextCompat.getColor(mContext, R.color.color_85dc64),
            ContextCompat.getColor(mContext, R.color.color_ffbd49),
            ContextCompat.getColor(mContext, R.color.color_ec8678),
            ContextCompat.getColor(mContext, R.color.color_992313)
        )
    }
    /** 分度比例 默认  */
    private val DEF_WEIGHTS by lazy {
        // One weight per colour above; together they add up to 100.
        intArrayOf(7, 8, 23, 7, 55)
    }
}
