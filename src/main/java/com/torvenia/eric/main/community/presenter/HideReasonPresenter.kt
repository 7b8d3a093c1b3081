/*
 * Sends moderation requests that hide a post or a comment, and fetches the hide information
 * recorded for a comment, reporting each result to an IView. Every method builds its request, runs
 * it on the io scheduler, observes on the Android main thread, and registers the subscription
 * through addSubscription. Both hide operations report failure through the shared onHideFail, so
 * the view cannot tell from the callback which hide failed, while their successes use separate
 * callbacks.
 */
package com.torvenia.eric.main.community.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.community.bean.CommentHideBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import java.util.HashMap

class HideReasonPresenter(val mView: IView) : BasePresenter() {
    interface IView {
        fun onGetCommentHideInfoSuccess(bean: CommentHideBean)
        fun onGetCommentHideInfoFail(errMsg: String)
        fun onHidePostSuccess()
        fun onHideFail(errMsg: String)
        fun onHideCommentSuccess()
    }

    /**
     * label and note travel together: note is sent only when label is non-null, so hidePost("1",
     * null, "x") sends only post_id.
     */
    internal fun hidePost(postId: String, label: Int?, note: String) {
        val params = HashMap<String, Any>().apply {
            put("post_id", postId)
            if (label != null) {
                put("label", label)
                put("note", note)
            }
        }
        // Hiding a post goes through the deletePostByAdmin endpoint; the VPModel body is ignored.
        addSubscription(ApiManager.getVp2Api()
                .deletePostByAdmin(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, i: Int) {
                        mView.onHidePostSuccess()
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onHideFail(errBundle.errMsg)
                    }
                }))
    }

    /**
     * Unlike the hide calls, this call passes the three identifiers as separate arguments rather
     * than in a parameter map.
     */
    internal fun getCommentHideInfo(model: Int, rowId: String, commentId: String) {
        addSubscription(ApiManager.getVp2Api()
                .queryCommentHideInfo(model, rowId, commentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<CommentHideBean>>>() {
                    override fun onSuccess(t: Response<BaseDataBean<CommentHideBean>>, i: Int) {
                        // A null response body throws at !! instead of reaching the view.
                        mView.onGetCommentHideInfoSuccess(t.body()!!.data)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onGetCommentHideInfoFail(errBundle.errMsg)
                    }
                }))
    }

    internal fun hideComment(model: Int, rowId: String, commentId: String
                              , label: Int?, note: String) {
        val params = HashMap<String, Any>().apply {
            put("model", model)
            put("rowid", rowId)
            put("comment_id", commentId)
            // comment_status is fixed at 3 for every hide request, so callers cannot choose
            // another status.
            put("comment_status", 3)
            // The rule from hidePost applies here too: note is dropped whenever label is null.
            if (label != null) {
                put("label", label)
                put("note", note)
            }
        }

        addSubscription(ApiManager.getVp2Api()
                .hideComment(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, i: Int) {
                        mView.onHideCommentSuccess()
                    }

                    override fun onFail(errBundle: ApiError) {
                        // Comment hide failures share onHideFail with post hide failures.
                        mView.onHideFail(errBundle.errMsg)
                    }
                }))
    }
}
