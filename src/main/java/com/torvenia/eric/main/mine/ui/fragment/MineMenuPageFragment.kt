/*
 * Builds one grid page of menu entries from a serializable list in its arguments. newInstance
 * stores the list, initViews reads it back and gives it to MenuAdapter, and a tap passes the
 * entry's link to DeepLinkActivity.launchFromContext. The grid is four columns wide, and the
 * caller decides how many entries a page gets.
 */
package com.torvenia.eric.main.mine.ui.fragment

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.main.auth.ui.activity.DeepLinkActivity
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.mine.bean.MineMenuBean
import com.torvenia.eric.utils.ImageUtils

/**
 * One page (up to eight entries, four a row) of the service menu of the mine tab. An entry opens
 * its link.
 */
class MineMenuPageFragment : BaseFragment() {

    private val mAdapter by lazy { MenuAdapter() }

    override fun getContentViewId(): Int = R.layout.fragment_mine_menu_page

    override fun initViews() {
        // A missing bundle, a missing key or a value of another type falls back to an empty list,
        // giving an empty page. The element type of the list is not checked by the cast.
        @Suppress("UNCHECKED_CAST")
        val list = arguments?.getSerializable(ARG_MENUS) as? ArrayList<MineMenuBean> ?: ArrayList()
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.rvMenu)
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            DeepLinkActivity.launchFromContext(context, mAdapter.data[position].link)
        }
        mAdapter.setNewData(list)
    }

    /**
     * Starts with an empty list; the rows arrive through setNewData in initViews.
     */
    private class MenuAdapter : BaseQuickAdapter<MineMenuBean, BaseViewHolder>(R.layout.item_mine_menu, ArrayList()) {
        override fun convert(helper: BaseViewHolder, item: MineMenuBean) {
            // The icon is loaded without a placeholder or an error image.
            Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(item.icon))
                    .into(helper.getView<ImageView>(R.id.ivMenu))
            helper.setText(R.id.tvMenu, item.name)
        }
    }

    companion object {
        private const val ARG_MENUS = "arg_param_menus"

        @JvmStatic
        fun newInstance(list: ArrayList<MineMenuBean>): MineMenuPageFragment {
            val fragment = MineMenuPageFragment()
            val bundle = Bundle()
            // putSerializable needs a Serializable value; ArrayList is one, which is why the
            // parameter is an ArrayList rather than a List.
            bundle.putSerializable(ARG_MENUS, list)
            fragment.arguments = bundle
            return fragment
        }
    }
}
