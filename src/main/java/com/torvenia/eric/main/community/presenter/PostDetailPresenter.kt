/*
 * Turns each screen action into one network call on the io scheduler and hands the result to IView
 * on the main thread, registering every subscription through addSubscription. loadPost starts
 * three independent requests, so onPostSuccess, onSectionInfo and onWikiInfo may arrive in any
 * order. The only state kept between calls is pendingSection, which holds an unfollow from
 * followGame until confirmAction decides it. Success callbacks mostly echo the requested value
 * instead of reading the response, and every failure of the user actions goes to onActionFail.
 */
package com.torvenia.eric.main.community.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.community.bean.PostBean
import com.torvenia.eric.main.info.bean.NewestInfoBean
import com.torvenia.eric.main.info.bean.WikiCharacterBean
import com.torvenia.eric.main.info.bean.WikiRelatedInfoBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ErrorBundle
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Requests of the post detail screen for postId: the post, its game section, the linked wiki
 * character and its vote, collecting, following the section, deleting and reporting.
 */
class PostDetailPresenter(val mView: IView, val postId: String) : BasePresenter() {

    /**
     * Callbacks arrive on the main thread. onSectionInfo and onWikiInfo receive null when their
     * request fails or returns no data.
     */
    interface IView {
        fun onPostSuccess(bean: PostBean)
        fun onPostFail(errMsg: String)
        fun onSectionInfo(bean: NewestInfoBean?)
        fun onWikiInfo(bean: WikiRelatedInfoBean?)
        fun onWikiVoted(type: Int)
        fun onCollectChanged(collected: Boolean)
        fun onFollowChanged(name: String, favorite: Int)
        fun onDeleteSuccess()
        fun onReportSuccess()
        fun onActionFail(errMsg: String)
    }

    /** The game section whose unfollow waits for the user's confirmation. */
    private var pendingSection = 0

    /**
     * Fires all three requests at once; only a failure of the post request itself reaches
     * onPostFail.
     */
    fun loadPost() {
        addSubscription(ApiManager.getGoApi().requestPostDetail(postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<PostBean>>>() {
                    override fun onSuccess(t: Response<BaseDataBean<PostBean>>, code: Int) {
                        val bean = t.body()?.data
                        // A successful response without data counts as a failure and is reported
                        // with an empty message.
                        if (bean == null) {
                            mView.onPostFail("")
                        } else {
                            mView.onPostSuccess(bean)
                        }
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onPostFail(errBundle.errMsg)
                    }
                }))
        // Section and wiki info are optional: a failed request is passed on as null instead of as
        // an error.
        addSubscription(ApiManager.getVp2Api().requestNewestInfo("post", postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<NewestInfoBean>>>() {
                    override fun onSuccess(t: Response<BaseDataBean<NewestInfoBean>>, code: Int) {
                        mView.onSectionInfo(t.body()?.data)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onSectionInfo(null)
                    }
                }))
        addSubscription(ApiManager.getGoApi().requestRelatedWikiInfo("post", postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<WikiRelatedInfoBean>>>() {
                    override fun onSuccess(t: Response<BaseDataBean<WikiRelatedInfoBean>>, code: Int) {
                        mView.onWikiInfo(t.body()?.data)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onWikiInfo(null)
                    }
                }))
    }

    /** Votes for (1) or against (2) the linked wiki character. */
    fun voteWikiCharacter(type: Int, characterId: String?) {
        // The id may be null; the map's value type allows it.
        val map = HashMap<String, Any?>()
        map["type"] = type
        map["id"] = characterId
        addSubscription(ApiManager.getGoApi().sendWikiSupport(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<WikiCharacterBean>>() {
                    override fun onSuccess(t: Response<WikiCharacterBean>, code: Int) {
                        // Reports the requested type back, not a value read from the response.
                        mView.onWikiVoted(type)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onActionFail(errBundle.errMsg)
                    }
                }))
    }

    /** Collects (true) or un-collects the post. */
    fun collect(collect: Boolean) {
        val params = HashMap<String, Any>()
        params["id"] = postId
        params["type"] = "post"
        // The server receives 1 to collect and 0 to un-collect, and on success the view gets back
        // the state it asked for.
        params["action"] = if (collect) 1 else 0
        addSubscription(ApiManager.getVp2Api().postFavorite(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, code: Int) {
                        mView.onCollectChanged(collect)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onActionFail(errBundle.errMsg)
                    }
                }))
    }

    /** Collects the post from the share sheet. */
    fun collectPost() {
        // Only ever collects; un-collecting goes through collect(false).
        collect(true)
    }

    /**
     * Follows the game section (action 1) at once; an unfollow first waits for confirmAction.
     */
    fun followGame(gameType: Int, name: String, action: Int) {
        // Any action other than 1 counts as an unfollow request and sends nothing yet. A second
        // call before confirmation replaces the pending section.
        if (action == 1) {
            postFollow(gameType, name, 1)
        } else {
            pendingSection = gameType
        }
    }

    /**
     * Expects an earlier followGame to have stored a section. For example, followGame(3, name, 0)
     * stores 3; confirmAction(true, name) then sends game_type 3 with action 0 and reports
     * onFollowChanged(name, 0), while confirmAction(false, name) sends nothing.
     */
    fun confirmAction(confirm: Boolean, name: String) {
        // A pendingSection of 0 means that no unfollow is waiting.
        if (confirm && pendingSection != 0) {
            postFollow(pendingSection, name, 0)
        }
        // Cleared after either answer, so repeating the confirmation does not send a second
        // request.
        pendingSection = 0
    }

    /**
     * Shared by follow and confirmed unfollow; name only goes back to the view together with the
     * action.
     */
    private fun postFollow(gameType: Int, name: String, action: Int) {
        val map = HashMap<String, Any>()
        map["game_type"] = gameType
        map["action"] = action
        addSubscription(ApiManager.getVp2Api().postSectionFavorite(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, code: Int) {
                        mView.onFollowChanged(name, action)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onActionFail(errBundle.errMsg)
                    }
                }))
    }

    /** The author deletes the post. */
    fun deletePost() {
        val params = HashMap<String, Any>()
        // The delete call names the post post_id, while reportPost names it rowid.
        params["post_id"] = postId
        addSubscription(ApiManager.getVp2Api().deletePost(params)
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

    /** Reports the post (content type 9) for reportType. */
    fun reportPost(reportType: Int) {
        val params = HashMap<String, Any>()
        params["rowid"] = postId
        // Uses the same report endpoint as comment reports: model 9 marks the report as a post
        // report, and report_type carries the chosen reason.
        params["model"] = 9
        params["report_type"] = reportType
        addSubscription(ApiManager.getVp2Api().doCommentReport(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, code: Int) {
                        mView.onReportSuccess()
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onActionFail(errBundle.errMsg)
                    }
                }))
    }
}
