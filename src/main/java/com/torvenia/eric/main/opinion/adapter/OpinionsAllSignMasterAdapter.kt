/*
 * Shows a list of Data entries as rows with a name, an avatar, an accuracy percentage and a
 * horizontal strip of red or black markers, and opens a detail screen when a row is tapped.
 * setElements, setMoreElements and removeItem change saleResultList and then refresh the whole
 * list. The base adapter's hooks read that same list to create, count and bind rows. Each row's
 * bindData turns the lasting_success string into digits and hands them to a nested child adapter,
 * whose cells are coloured by the outer bindItem.
 */
package com.torvenia.eric.main.opinion.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.torvenia.eric.R
import com.torvenia.eric.main.opinion.bean.Data
import com.torvenia.eric.main.opinion.ui.activity.OpinionMasterDetailActivity
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.ImageUtils
import de.hdodenhof.circleimageview.CircleImageView

/**
 * automatically set up a click listener on each item element
 */

@SuppressLint("ParcelCreator")
class OpinionsAllSignMasterAdapter : VPRecyclerViewAdapter(), Parcelable {

    /**
     * Every position reports this one type, which is what makes the ItemVH cast in
     * onBindItemViewHolder hold.
     */
    private val TYPE_ITEM = 1

    /**
     * Changed in place by the setters; each row position indexes it directly.
     */
    var saleResultList: MutableList<Data> = mutableListOf()

    inner class ItemVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.imageView19)
        lateinit var headerIv: CircleImageView

        @BindView(R.id.textView147)
        lateinit var name: TextView

        @BindView(R.id.textView149)
        lateinit var praiseTv: TextView

        @BindView(com.torvenia.esports.R.id.rv)
        lateinit var recyclerView: RecyclerView

        // Binding must run before recyclerView is used, since the lateinit field throws if read
        // while unset.
        init {
            ButterKnife.bind(this, itemView)
            val layoutManager = LinearLayoutManager(itemView.context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recyclerView.layoutManager = layoutManager
        }

        @SuppressLint("SetTextI18n", "NewApi")
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        fun bindData(position: Int, item: Data) {
            name.text = item.name
            // Loads the "xl" compressed avatar URL and shows the default avatar until it arrives.
            Glide.with(itemView.context).load(ImageUtils.getCompressAvatarUrl(item.vp_avatar, "xl")).dontAnimate().placeholder(R.mipmap.default_avatar).into(headerIv)
            praiseTv.text = "${item.accuracy_rate}%"
            // Each character becomes one Int, so "101" gives [1, 0, 1]; a non-digit character
            // makes toInt throw NumberFormatException.
            if (item.lasting_success.isNotEmpty() && item.lasting_success.isNotEmpty()) {
                recyclerView.visibility = View.VISIBLE
                val data: ArrayList<Int> = ArrayList()
                for (index in 0 until item.lasting_success.length)
                    data.add(item.lasting_success.substring(index, index + 1).toInt())
                // A fresh child adapter is set on every bind, replacing the one from the row's
                // previous item.
                recyclerView.adapter = OpinionsAllSignMasterAdapterChild(data)
            } else recyclerView.visibility = View.GONE

            // The listener is replaced on each bind so it captures the current item; if login is
            // needed, the click stops there.
            itemView.setOnClickListener {
                if (DialogUtils.isNeedGoLogin(itemView.context)) return@setOnClickListener
                OpinionMasterDetailActivity.start(itemView.context, item.id.toInt())
            }
        }
    }

    /**
     * Holds one marker cell in a row's horizontal strip, one per digit.
     */
    inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.red_or_black_tv)
        lateinit var textView: TextView

        init {
            ButterKnife.bind(this, itemView)
        }

    }

    /**
     * Inner so it can call the outer bindItem to colour each cell from data.
     */
    private inner class OpinionsAllSignMasterAdapterChild(val data: ArrayList<Int>) : RecyclerView.Adapter<VH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            return createChildViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            bindChild(holder, position)
        }

        fun bindChild(holder: VH, position: Int) {
            bindItem(holder, position, data)
        }

        fun createChildViewHolder(parent: ViewGroup, viewType: Int): VH {
            return VH(LayoutInflater.from(parent.context).inflate(R.layout.item_opinion_master_all_sign_child, parent, false))
        }

        override fun getItemCount(): Int {
            return data.size
        }


    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // parent is force-unwrapped, so a null parent throws NullPointerException.
        return ItemVH(LayoutInflater.from(parent?.context!!).inflate(R.layout.item_opinions_all_sign_master, parent, false))
    }

    /**
     * position is used as a direct index into saleResultList.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as ItemVH).bindData(position, saleResultList[position])
    }

    override fun getDataCount(): Int {
        return saleResultList.size
    }

    override fun getDataViewType(position: Int): Int {
        return TYPE_ITEM
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes no fields, so saleResultList is not carried in a parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    /**
     * Keeps the same list instance, so earlier references to saleResultList see the new contents.
     */
    fun setElements(mData: MutableList<Data>) {
        saleResultList.clear()
        mData.forEach {
            saleResultList.add(it)
        }
        notifyDataSetChanged()
    }

    /**
     * Appends after the existing entries, then redraws every row instead of only the new ones.
     */
    fun setMoreElements(mData: MutableList<Data>) {
        mData.forEach {
            saleResultList.add(it)
        }
        notifyDataSetChanged()
    }

    fun removeItem(position: Int) {
        // Throws IndexOutOfBoundsException when position is outside the list.
        saleResultList.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * Expects red_or_black_tv's background to be a GradientDrawable, or the cast throws
     * ClassCastException. Digit 1 turns the cell red and any other value turns it black, so [1, 0,
     * 1] gives red, black, red.
     */
    private fun bindItem(vh: VH, position: Int, list: ArrayList<Int>) {

        val bgShape = vh.textView.background as GradientDrawable

        when (list[position]) {
            1 -> bgShape.setColor(Color.RED)
            else -> bgShape.setColor(Color.BLACK)
        }
    }
}
