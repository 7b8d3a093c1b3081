/*
 * Shows one character's pictures in a three-column grid fed by WikiPicturePresenter. initViews
 * wires the adapter and its listeners, then asks for the first page, and the presenter answers
 * through the IView callbacks. The first page replaces the list and later pages are appended.
 * canLoadMore decides whether the load-more listener stays armed.
 */
package com.torvenia.eric.main.info.ui.fragment

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.info.bean.FunPictureBean
import com.torvenia.eric.main.info.ipnews.WikiPicturePresenter
import com.torvenia.eric.main.info.ui.activity.MemeFeaturedActivity
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.toast.ToastUtils

/**
 * The picture wall of a wiki character, three a row, loading more at the end; a picture opens
 * the meme viewer on the whole wall.
 */
class WikiPictureFragment : BaseFragment(), WikiPicturePresenter.IView {

    companion object {
        @JvmStatic
        fun newInstance(characterId: String): WikiPictureFragment {
            // Arguments are set after the constructor returns, so characterId has to be read
            // lazily.
            return WikiPictureFragment().apply {
                arguments = Bundle().apply { putString("arg_param_id", characterId) }
            }
        }
    }

    /**
     * A missing bundle or key falls back to an empty id.
     */
    private val characterId: String by lazy { arguments?.getString("arg_param_id") ?: "" }
    private val mPresenter by lazy { WikiPicturePresenter(this, characterId) }
    private val mAdapter = object : BaseQuickAdapter<FunPictureBean, BaseViewHolder>(R.layout.item_wiki_picture) {
        override fun convert(helper: BaseViewHolder, item: FunPictureBean) {
            // dontAnimate drops Glide's transition, so the image replaces the placeholder at once.
            Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(item.img))
                    .placeholder(R.mipmap.img_placeholder_square).dontAnimate()
                    .into(helper.getView<ImageView>(R.id.ivPicture))
        }
    }

    override fun getContentViewId(): Int = R.layout.fragment_wiki_picture

    override fun initViews() {
        setPresenter(mPresenter)
        // requireView throws unless the layout is already inflated.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.adapter = mAdapter
        mAdapter.setOnLoadMoreListener({ mPresenter.loadMoreFunPictures() }, recyclerView)
        // The viewer gets a copy of the list, which later pages do not change; a detached fragment
        // has no activity and starts nothing.
        mAdapter.setOnItemClickListener { _, _, position ->
            activity?.let { MemeFeaturedActivity.startActivity(it, ArrayList(mAdapter.data), position) }
        }
        // Requested last, so the adapter and listeners are ready before any result arrives.
        mPresenter.fetchFunPictures()
    }

    override fun onFetchFunPicturesSuccess(list: List<FunPictureBean>?, canLoadMore: Boolean) {
        mAdapter.setNewData(list?.toMutableList() ?: ArrayList())
        if (!canLoadMore) mAdapter.loadMoreEnd()
    }

    override fun onFetchFunPictureFail(errMsg: String) {
        ToastUtils.showToast(context, errMsg)
    }

    override fun onLoadMoreSuccess(list: List<FunPictureBean>?, canLoadMore: Boolean) {
        mAdapter.addData(list ?: emptyList())
        // When canLoadMore is true, the listener is re-armed for the next scroll to the end; when
        // false, the footer goes to its end state.
        if (canLoadMore) mAdapter.loadMoreComplete() else mAdapter.loadMoreEnd()
    }

    override fun onLoadMoreFail(errMsg: String) {
        // errMsg goes unused here; the footer shows its failed state instead of a toast.
        mAdapter.loadMoreFail()
    }
}
