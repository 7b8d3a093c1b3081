/*
 * Binds the shared feed screen to IpNewsPresenter: each abstract call of IpFeedFragment is
 * forwarded to the presenter, and the presenter's medal and dislike answers are passed back to the
 * base's showMedals and showDislikeOptions.
 */
package com.torvenia.eric.main.info.ui.fragment

import android.os.Bundle
import com.torvenia.eric.main.info.presenter.IpNewsPresenter
import com.torvenia.eric.main.mine.bean.MedalBean
import com.torvenia.eric.main.news.bean.OptionBean

/** The news tab of a game section's landing page. */
class IpNewsFragment : IpFeedFragment(), IpNewsPresenter.IView {

    /**
     * Built on first use with the gameType read from the arguments, which newInstance sets.
     */
    private val mPresenter by lazy { IpNewsPresenter(this, gameType) }

    override fun initViews() {
        // Registered before super.initViews wires the list, whose callbacks call this presenter.
        setPresenter(mPresenter)
        super.initViews()
    }

    /**
     * A pull asks for LOAD_REFRESH, the first load for LOAD_INIT; the same "[]" string goes to
     * refresh and load more.
     */
    override fun refresh(pulled: Boolean) =
            mPresenter.refreshList("[]", if (pulled) IpNewsPresenter.LOAD_REFRESH else IpNewsPresenter.LOAD_INIT)

    override fun loadMore(lastId: String?) = mPresenter.loadMoreList("[]", lastId)
    override fun like(id: String, model: Int, approveType: Int) = mPresenter.doLike(id, model, approveType)
    override fun likeComment(rowId: String, commentId: String, model: Int, approveType: Int) =
            mPresenter.doCommentLike(rowId, commentId, model, approveType)

    override fun medals(ids: String) = mPresenter.getMedalsInfo(ids)
    override fun dislikeOptions(position: Int) = mPresenter.getDislikeOption(position)
    override fun dislike(type: String, id: String, dislikeType: Int) = mPresenter.commitDislikeOption(type, id, dislikeType)
    override fun onGetMedalsInfoSuccess(list: List<MedalBean>?) = showMedals(list)
    override fun onGetDislikeOptionSuccess(position: Int, list: List<OptionBean>?) = showDislikeOptions(position, list)

    companion object {
        @JvmStatic
        fun newInstance(gameType: Int) = IpNewsFragment().apply {
            arguments = Bundle().apply { putInt(ARG_GAME_TYPE, gameType) }
        }
    }
}
