/*
 * Binds the shared feed screen to IpPostPresenter: each abstract call of IpFeedFragment is
 * forwarded to it, and its medal and dislike answers, given as mutable lists, go back to
 * showMedals and showDislikeOptions.
 */
package com.torvenia.eric.main.info.ui.fragment

import android.os.Bundle
import com.torvenia.eric.main.info.ipnews.IpPostPresenter
import com.torvenia.eric.main.mine.bean.MedalBean
import com.torvenia.eric.main.news.bean.OptionBean

/** The posts tab of a game section's landing page. */
class IpPostFragment : IpFeedFragment(), IpPostPresenter.IView {

    /**
     * Unlike the news tab, this presenter takes gameType as a string.
     */
    private val mPresenter by lazy { IpPostPresenter(this, gameType.toString()) }

    override fun initViews() {
        setPresenter(mPresenter)
        // The presenter is registered before super.initViews sets up the list and its callbacks.
        super.initViews()
    }

    /**
     * pulled picks LOAD_REFRESH, otherwise LOAD_INIT for the first load from onLazyInitView.
     */
    override fun refresh(pulled: Boolean) =
            mPresenter.refreshList("[]", if (pulled) IpPostPresenter.LOAD_REFRESH else IpPostPresenter.LOAD_INIT)

    override fun loadMore(lastId: String?) = mPresenter.loadMoreList("[]", lastId)
    override fun like(id: String, model: Int, approveType: Int) = mPresenter.doLike(id, model, approveType)
    override fun likeComment(rowId: String, commentId: String, model: Int, approveType: Int) =
            mPresenter.doCommentLike(rowId, commentId, model, approveType)

    override fun medals(ids: String) = mPresenter.getMedalsInfo(ids)
    override fun dislikeOptions(position: Int) = mPresenter.getDislikeOption(position)
    override fun dislike(type: String, id: String, dislikeType: Int) = mPresenter.commitDislikeOption(type, id, dislikeType)
    override fun onGetMedalsInfoSuccess(list: MutableList<MedalBean>?) = showMedals(list)
    override fun onGetDislikeOptionSuccess(position: Int, list: MutableList<OptionBean>?) = showDislikeOptions(position, list)

    companion object {
        // Puts gameType under ARG_GAME_TYPE, the key the base's gameType reads.
        @JvmStatic
        fun newInstance(gameType: Int) = IpPostFragment().apply {
            arguments = Bundle().apply { putInt(ARG_GAME_TYPE, gameType) }
        }
    }
}
