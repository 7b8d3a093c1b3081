package com.torvenia.eric.main.news.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.info.bean.WikiCharacterBean
import com.torvenia.eric.main.info.bean.WikiRelatedInfoBean
import com.torvenia.eric.main.news.bean.CsgoScheduleInfoBean
import com.torvenia.eric.main.news.bean.MatchBean
import com.torvenia.eric.main.news.bean.NewsDetailBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ErrorBundle
import com.torvenia.eric.rxmethod.UserService
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Requests of the news detail screen for the article id: the detail, its schedule's matches,
 * collecting, following its game section, the linked wiki character vote, the admin delete and
 * the vote question check.
 */
class NewsDetailPresenter(val mView: IView, val id: String) : BasePresenter() {

    interface IView {
        fun onDetailSuccess(bean: NewsDetailBean)
        fun onDetailFail(errMsg: String)
        fun onMatchesSuccess(matches: List<MatchBean>)
        fun onCollectChanged(collected: Boolean)
        fun onSectionFavoriteChanged(name: String, favorite: Int)
        fun onWikiInfoSuccess(bean: WikiRelatedInfoBean?)
        fun onWikiSelected(type: Int)
        fun onDeleteSuccess()
        fun onActionFail(errMsg: String)
    }

    /** The game section whose unfollow waits for the user's confirmation. */
    private var pendingSection = 0

    fun refresh() {
        addSubscription(ApiManager.getVp2Api().getNewsDetailData(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<NewsDetailBean>>>() {
                    override fun onSuccess(t: Response<BaseDataBean<NewsDetailBean>>, code: Int) {
                        val bean = t.body()?.data
                        if (bean == null) {
                            mView.onDetailFail("")
                        } else {
                            mView.onDetailSuccess(bean)
                        }
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onDetailFail(errBundle.errMsg)
                    }
                }))
    }

    /** The matches of a match report's schedule, for the data tab's strip and popup. */
    fun loadMatches(scheduleId: String) {
        addSubscription(ApiManager.getCsgoApi().getOverview(scheduleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<CsgoScheduleInfoBean>>>() {
                    override fun onSuccess(t: Response<BaseDataBean<CsgoScheduleInfoBean>>, code: Int) {
                        mView.onMatchesSuccess(t.body()?.data?.match_list ?: emptyList())
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                    }
                }))
    }

    fun collect() {
        postCollect(1)
    }

    fun cancelCollect() {
        postCollect(0)
    }

    private fun postCollect(action: Int) {
        val params = HashMap<String, Any>()
        params["id"] = id
        params["type"] = "news"
        params["action"] = action
        addSubscription(ApiManager.getVp2Api().postFavorite(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, code: Int) {
                        mView.onCollectChanged(action == 1)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onActionFail(errBundle.errMsg)
                    }
                }))
    }

    /**
     * Follows the game section (action 1) at once; an unfollow (action 0) first waits for
     * confirmFavorite.
     */
    fun addFavorite(gameType: Int, name: String, action: Int) {
        if (action == 1) {
            postSectionFavorite(gameType, name, 1)
        } else {
            pendingSection = gameType
        }
    }

    fun confirmFavorite(confirm: Boolean, name: String) {
        if (confirm && pendingSection != 0) {
            postSectionFavorite(pendingSection, name, 0)
        }
        pendingSection = 0
    }

    private fun postSectionFavorite(gameType: Int, name: String, action: Int) {
        val map = HashMap<String, Any>()
        map["game_type"] = gameType
        map["action"] = action
        addSubscription(ApiManager.getVp2Api().postSectionFavorite(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, code: Int) {
                        mView.onSectionFavoriteChanged(name, action)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onActionFail(errBundle.errMsg)
                    }
                }))
    }

    /** The wiki character linked to this article. */
    fun loadWikiInfo() {
        addSubscription(ApiManager.getGoApi().requestRelatedWikiInfo("news", id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<WikiRelatedInfoBean>>>() {
                    override fun onSuccess(t: Response<BaseDataBean<WikiRelatedInfoBean>>, code: Int) {
                        mView.onWikiInfoSuccess(t.body()?.data)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onWikiInfoSuccess(null)
                    }
                }))
    }

    /** Votes for (1) or against (2) the linked wiki character. */
    fun selectWiki(type: Int, characterId: String?) {
        val map = HashMap<String, Any?>()
        map["type"] = type
        map["id"] = characterId
        addSubscription(ApiManager.getGoApi().sendWikiSupport(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<WikiCharacterBean>>() {
                    override fun onSuccess(t: Response<WikiCharacterBean>, code: Int) {
                        mView.onWikiSelected(type)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onActionFail(errBundle.errMsg)
                    }
                }))
    }

    /** Admin: deletes the article. */
    fun deleteArticle() {
        val params = HashMap<String, Any>()
        params["id"] = id
        addSubscription(ApiManager.getVp2Api().deletePostByAdmin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, code: Int) {
                        mView.onDeleteSuccess()
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onActionFail(errBundle.errMsg)
                    }
                }))
    }

    /**
     * Checks whether the user passed the vote question; the answer comes back as a
     * CommentVoteLimitEvent.
     */
    fun voteQuestion(questionId: String) {
        UserService.checkVoteQuestion(questionId)
    }
}
