/*
 * Fills the accuracy ranking of experts with one item_opinions_rank row each, shows accuracy_rate
 * as a percentage and opens the expert detail on tap. setData and addData change the backing list
 * and then call notifyDataSetChanged, which rebinds every row. getDataCount and getDataViewType
 * tell the VPRecyclerViewAdapter base how many rows there are and that all share one type, so
 * onCreateItemViewHolder ignores viewType. The ranks shown are list positions, not values from the
 * data.
 */
package com.torvenia.eric.main.opinion.adapter

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.torvenia.eric.R
import com.torvenia.eric.main.opinion.bean.OpinionsRankingWonBean
import com.torvenia.eric.main.opinion.ui.activity.OpinionMasterDetailActivity
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.ImageUtils

/**
 * Experts ranked by accuracy: position, avatar, name and accuracy rate.
 */
@SuppressLint("ParcelCreator")
class OpinionsRankWonAdapter : VPRecyclerViewAdapter(), Parcelable {

    private val TYPE_ITEM = 1

    /**
     * This is the only source of rows, and setData and addData are the only methods that write to
     * it.
     */
    private val items: MutableList<OpinionsRankingWonBean.DataBean> = mutableListOf()

    inner class ItemVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val indexTv: TextView = itemView.findViewById(R.id.opinion_rank_index_tv)
        val avatarIv: ImageView = itemView.findViewById(R.id.opinion_rank_avatar_iv)
        val nameTv: TextView = itemView.findViewById(R.id.opinion_rank_name_tv)
        val valueTv: TextView = itemView.findViewById(R.id.opinion_rank_value_tv)

        fun bindData(position: Int, item: OpinionsRankingWonBean.DataBean) {
            // For example, the tenth item, at position 9, shows "10".
            indexTv.text = (position + 1).toString()
            nameTv.text = item.name
            // accuracy_rate "75" becomes "75%", and a null value becomes "%" alone.
            valueTv.text = "${item.accuracy_rate ?: ""}%"
            // The avatar loads through ImageUtils.getCompressAvatarUrl with "xl" and shows
            // default_avatar until the image arrives, with no fade.
            Glide.with(itemView.context).load(ImageUtils.getCompressAvatarUrl(item.vp_avatar, "xl")).dontAnimate().placeholder(R.mipmap.default_avatar).into(avatarIv)
            itemView.setOnClickListener {
                // A true from DialogUtils.isNeedGoLogin ends the tap before
                // OpinionMasterDetailActivity.start runs.
                if (DialogUtils.isNeedGoLogin(itemView.context)) return@setOnClickListener
                OpinionMasterDetailActivity.start(itemView.context, item.id)
            }
        }
    }

    /**
     * Replaces the list.
     */
    fun setData(data: List<OpinionsRankingWonBean.DataBean>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Appends a page to the list.
     */
    fun addData(data: List<OpinionsRankingWonBean.DataBean>) {
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemVH(LayoutInflater.from(parent.context).inflate(R.layout.item_opinions_rank, parent, false))
    }

    /**
     * The cast holds because only ItemVH is ever inflated.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemVH).bindData(position, items[position])
    }

    override fun getDataCount(): Int {
        return items.size
    }

    override fun getDataViewType(position: Int): Int {
        return TYPE_ITEM
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }
}
