/*
 * Wraps each call of the replies screen in an Rx request on the io scheduler, whose result reaches
 * IView on the main thread. rowId and model identify the item in nearly every request. Replies go
 * through buildParams and reply, except pictures: replyImage first fetches an upload policy, posts
 * the file to the storage host and only then sends the reply with the resulting address. Hiding,
 * restoring and deleting share deleteSubscriber or reloadSubscriber, with a fresh one built for
 * every request. Position -1 stands for the comment heading the screen, both when removing it and
 * when choosing the reward subject type.
 */
package com.torvenia.eric.main.community.presenter

import android.graphics.BitmapFactory
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.common.entity.BaseImDataBean
import com.torvenia.eric.common.entity.BaseListDataBean
import com.torvenia.eric.common.entity.DataBean
import com.torvenia.eric.common.entity.UgcAwardBodyBean
import com.torvenia.eric.common.entity.UgcAwardData
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.common.bean.EmojiMemeBean
import com.torvenia.eric.main.common.bean.EmojiStickerBean
import com.torvenia.eric.main.community.bean.ScoreRewardBean
import com.torvenia.eric.main.mine.bean.MedalBean
import com.torvenia.eric.main.news.bean.CommentBean
import com.torvenia.eric.main.news.bean.CommentImgBean
import com.torvenia.eric.main.news.bean.OssTokenBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ErrorBundle
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.StringUtils
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.File

/**
 * Requests of the replies screen of one comment of the item rowId (content type model): the
 * comment with its replies, replying, liking, deleting, hiding, reporting, rewarding.
 */
class SubCommentPresenter(val mView: IView, val rowId: String, val model: Int) : BasePresenter() {

    /**
     * Callbacks run on the main thread. When the reload after a restore fails, that failure also
     * arrives as onCommentDeleteFail.
     */
    interface IView {
        fun onGetCommentDetailSuccess(data: CommentBean?)
        fun onGetCommentDetailFail()
        fun onGetMedalsInfoSuccess(data: List<MedalBean>?)
        fun onGetMedalsInfoFail(errMsg: String)
        fun onCommentDeleteSuccess(position: Int)
        fun onCommentDeleteFail(errMsg: String)
        fun onCommentReportSuccess()
        fun onCommentReportFail(errMsg: String)
        fun onReplySuccess(commentId: String)
        fun onReplyFail(errMsg: String)
        fun onGetCommentRewardOptionsSuccess(data: ScoreRewardBean, subjectId: String, position: Int)
        fun onGetRewardOptionsFail(errMsg: String)
        fun onRewardCommentSuccess(position: Int, data: UgcAwardData?)
        fun onRewardFail(errMsg: String)
        fun onSetCommentHotSuccess()
        fun onSetCommentHotFail(errMsg: String)
        fun onAddStickerSuccess()
        fun onAddStickerFail(errorCode: String, errorMsg: String, message: String?)
    }

    /**
     * The subject type is chosen by position: any position below 0 is the heading comment (1),
     * anything else is a reply (2).
     */
    companion object {
        // reward subject types of mission/reward/option
        private const val SUBJECT_COMMENT = 1
        private const val SUBJECT_SUB_COMMENT = 2
    }

    /** The comment commentId with all its replies. */
    fun loadCommentDetail(commentId: String) {
        val params = HashMap<String, Any>()
        params["model"] = model
        params["rowid"] = rowId
        params["comment_id"] = commentId
        // The body may be null and is passed on as it is.
        addSubscription(ApiManager.getVp2Api().getCommentReplyDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<CommentBean>>() {
                    override fun onSuccess(t: Response<CommentBean>, code: Int) {
                        mView.onGetCommentDetailSuccess(t.body())
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onGetCommentDetailFail()
                    }
                }))
    }

    /** Likes the comment; position is only used by the view. The result is not shown. */
    fun likeComment(commentId: String, position: Int) {
        approveComment(commentId, 1)
    }

    /** approveType 1 likes the comment, 2 takes the like back. The result is not shown. */
    fun approveComment(commentId: String, approveType: Int) {
        val params = HashMap<String, Any>()
        params["rowid"] = rowId
        params["comment_id"] = commentId
        params["model"] = model
        params["approveType"] = approveType
        // Both callbacks are empty, so the view never hears whether a like or unlike failed.
        addSubscription(ApiManager.getVp2Api().doCommentApprove(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, code: Int) {
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                    }
                }))
    }

    /** position -1 is the comment heading the screen. */
    fun deleteComment(commentId: String, position: Int = -1) {
        // The position is only carried through to onCommentDeleteSuccess.
        val params = HashMap<String, Any>()
        params["rowid"] = rowId
        params["model"] = model
        params["comment_id"] = commentId
        addSubscription(ApiManager.getVp2Api().doCommentDelete(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deleteSubscriber(position)))
    }

    /**
     * Admin: hides (show false, with the reason) or shows again the comment. A hidden comment is
     * taken off the screen like a deleted one; a shown one is reloaded.
     */
    fun changeCommentVisibility(commentId: String, reason: String, show: Boolean, position: Int) {
        val params = HashMap<String, Any>()
        params["rowid"] = rowId
        params["model"] = model
        params["comment_id"] = commentId
        // The keys HideReasonPresenter sends: comment_status 3 hides, 1 shows again.
        params["comment_status"] = if (show) 1 else 3
        params["note"] = reason
        // The request is built once and subscribed in only one branch; nothing is sent until that
        // subscribe call.
        val request = ApiManager.getVp2Api().hideComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // Showing again reloads the comment on success, while hiding is reported like a deletion.
        // For example, show false with position 2 sends comment_status 3 and then calls
        // onCommentDeleteSuccess(2).
        if (show) {
            addSubscription(request.subscribe(reloadSubscriber(commentId)))
        } else {
            addSubscription(request.subscribe(deleteSubscriber(position)))
        }
    }

    /** Admin: restores a deleted comment, then reloads it. */
    fun restoreComment(commentId: String, position: Int) {
        // Sends an empty note with comment_status 1. position plays no part here, because the show
        // branch reloads instead of removing the row.
        changeCommentVisibility(commentId, "", true, position)
    }

    /**
     * A fresh subscriber for each request, because one Rx subscriber cannot serve two
     * subscriptions. The position is captured for the success callback.
     */
    private fun deleteSubscriber(position: Int) = object : Api2Subscriber<Response<VPModel>>() {
        override fun onSuccess(t: Response<VPModel>, code: Int) {
            mView.onCommentDeleteSuccess(position)
        }

        override fun onFail(errBundle: ErrorBundle) {
            mView.onCommentDeleteFail(errBundle.errMsg)
        }
    }

    /**
     * On success it reloads the comment through loadCommentDetail, so the view learns of a restore
     * only through onGetCommentDetailSuccess. Failures use the delete failure callback.
     */
    private fun reloadSubscriber(commentId: String) = object : Api2Subscriber<Response<VPModel>>() {
        override fun onSuccess(t: Response<VPModel>, code: Int) {
            loadCommentDetail(commentId)
        }

        override fun onFail(errBundle: ErrorBundle) {
            mView.onCommentDeleteFail(errBundle.errMsg)
        }
    }

    fun reportComment(commentId: String, position: Int) {
        val params = HashMap<String, Any>()
        params["rowid"] = rowId
        params["model"] = model
        params["comment_id"] = commentId
        // Sends no report type, unlike PostDetailPresenter.reportPost; position is not used.
        addSubscription(ApiManager.getVp2Api().doCommentReport(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, code: Int) {
                        mView.onCommentReportSuccess()
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onCommentReportFail(errBundle.errMsg)
                    }
                }))
    }

    fun setCommentHot(commentId: String, position: Int) {
        val params = HashMap<String, Any>()
        params["rowid"] = rowId
        params["model"] = model
        params["comment_id"] = commentId
        // position is not passed on, and the success callback carries no data.
        addSubscription(ApiManager.getVp2Api().postCommentHot(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, code: Int) {
                        mView.onSetCommentHotSuccess()
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onSetCommentHotFail(errBundle.errMsg)
                    }
                }))
    }

    /**
     * Adds the comment picture url to the user's stickers; replace overwrites when the collection
     * is full (the view asks first when that fails).
     */
    fun reportImage(replace: Boolean, url: String?) {
        // url may be null; the map's value type allows it.
        val map = HashMap<String, Any?>()
        map["replace"] = replace
        map["url"] = url
        addSubscription(ApiManager.getGoApi().sendStickerAdd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseImDataBean<Any>>>() {
                    override fun onSuccess(t: Response<BaseImDataBean<Any>>, code: Int) {
                        mView.onAddStickerSuccess()
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        // The error code and the url go back so that the view can decide, and can
                        // call again with the same url and replace set to true.
                        mView.onAddStickerFail(errBundle.errCode, errBundle.errMsg, url)
                    }
                }))
    }

    fun fetchMedalsInfo(ids: String) {
        // ids goes out as one string, and the returned list may be null.
        addSubscription(ApiManager.getVp2Api().getMedalsInfo(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<MedalBean>>>() {
                    override fun onSuccess(t: Response<BaseListDataBean<MedalBean>>, code: Int) {
                        mView.onGetMedalsInfoSuccess(t.body()?.data)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onGetMedalsInfoFail(errBundle.errMsg)
                    }
                }))
    }

    /**
     * A plain text reply sends no img key.
     */
    fun replyText(content: String, replyId: String) {
        reply(buildParams(content, replyId, null), replyId)
    }

    fun replySticker(content: String, stickerBean: EmojiStickerBean, replyId: String) {
        // The sticker bean itself becomes the only img entry; replyMeme does the same with a meme
        // bean.
        reply(buildParams(content, replyId, listOf(stickerBean)), replyId)
    }

    fun replyMeme(content: String, memeBean: EmojiMemeBean, replyId: String) {
        reply(buildParams(content, replyId, listOf(memeBean)), replyId)
    }

    /** Uploads the picture at path (when there is one) first, then replies with it. */
    fun replyImage(content: String, path: String?, replyId: String) {
        // A null or empty path falls back to a text reply.
        if (path.isNullOrEmpty()) {
            replyText(content, replyId)
            return
        }
        // Only a lowercase .gif ending keeps the file as it is; any other path goes through
        // ImageUtils.convertToJpg first.
        val file = if (path.endsWith(".gif")) File(path) else ImageUtils.convertToJpg(path)
        val options = BitmapFactory.Options()
        // Reads only the picture's width and height, without loading its pixels, on the calling
        // thread before the chain starts. If the file cannot be decoded, both values stay at -1.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.path, options)
        // Token, upload and reply run as one chain on io. A failure at any step, including a
        // missing upload policy, ends in replySubscriber's onFail, and no reply is sent.
        addSubscription(ApiManager.getVp2Api().getOssToken()
                .subscribeOn(Schedulers.io())
                .flatMap { token -> uploadImage(token, file) }
                .flatMap { url ->
                    val img = CommentImgBean()
                    // The reply goes out only after a successful upload, carrying the stored
                    // address and the size measured above.
                    img.img = url
                    img.img_w = options.outWidth
                    img.img_h = options.outHeight
                    // pictures are type 1, GIFs 2
                    img.type = if (path.endsWith(".gif")) 2 else 1
                    ApiManager.getVp2Api().doCommentReply(buildParams(content, replyId, listOf(img)))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(replySubscriber(replyId)))
    }

    /**
     * comment_id is the comment or reply being answered, and img is added only when images is not
     * null.
     */
    private fun buildParams(content: String, replyId: String, images: List<Any>?): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["model"] = model
        params["rowid"] = rowId
        params["content"] = content
        params["comment_id"] = replyId
        if (images != null) {
            params["img"] = images
        }
        return params
    }

    private fun reply(params: HashMap<String, Any>, replyId: String) {
        addSubscription(ApiManager.getVp2Api().doCommentReply(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(replySubscriber(replyId)))
    }

    /**
     * Reports replyId, the comment that was answered, not anything read from the response.
     */
    private fun replySubscriber(replyId: String) = object : Api2Subscriber<Response<CommentBean>>() {
        override fun onSuccess(t: Response<CommentBean>, code: Int) {
            mView.onReplySuccess(replyId)
        }

        override fun onFail(errBundle: ErrorBundle) {
            mView.onReplyFail(errBundle.errMsg)
        }
    }

    private fun uploadImage(token: Response<DataBean<OssTokenBean>>, file: File): Observable<String> {
        val policy = token.body()?.data
        // A failed token call or a missing policy becomes an error, so the chain stops before any
        // upload starts.
        if (!token.isSuccessful || policy == null) {
            return Observable.error(IllegalStateException("no upload policy"))
        }
        // The random name is used in both the key and the url, so the two always match.
        val fileName = StringUtils.getRandomFileName(file.name)
        val formType = MediaType.parse("multipart/form-data")
        val params = HashMap<String, RequestBody>()
        // dir and the name are joined directly: dir "img/" and name "a1.jpg" give the key
        // "img/a1.jpg".
        params["key"] = RequestBody.create(formType, policy.dir + fileName)
        params["policy"] = RequestBody.create(formType, policy.policy)
        params["OSSAccessKeyId"] = RequestBody.create(formType, policy.accessid)
        params["signature"] = RequestBody.create(formType, policy.signature)
        params["name"] = RequestBody.create(formType, fileName)
        // These are the storage host's signed form-upload fields. With x-oss-forbid-overwrite, an
        // object already stored under the same key is not replaced.
        params["success_action_status"] = RequestBody.create(formType, "200")
        params["x-oss-forbid-overwrite"] = RequestBody.create(formType, "true")
        val part = MultipartBody.Part.createFormData("file", fileName, RequestBody.create(formType, file))
        // Built locally from host, dir and name: host H, dir "img/" and name "a1.jpg" give
        // "H/img/a1.jpg". map discards the upload's response and passes only this url on.
        val url = policy.host + "/" + policy.dir + fileName
        return ApiManager.getVp2OssApi().uploadImg(policy.host, params, part).map { url }
    }

    /**
     * The score amounts the user may reward the comment subjectId with; position -1 is the comment
     * heading the screen.
     */
    fun getCommentRewardOptions(award: UgcAwardData, subjectId: String, position: Int) {
        // position picks the subject type: -1 asks for the heading comment's amounts (1), while a
        // reply row's position asks for reply amounts (2).
        addSubscription(ApiManager.getGoApi().queryRewardOption(if (position < 0) SUBJECT_COMMENT else SUBJECT_SUB_COMMENT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<ScoreRewardBean>>>() {
                    override fun onSuccess(t: Response<BaseDataBean<ScoreRewardBean>>, code: Int) {
                        val data = t.body()?.data
                        // A response without data is reported as a failure with an empty message.
                        if (data == null) {
                            mView.onGetRewardOptionsFail("")
                        } else {
                            mView.onGetCommentRewardOptionsSuccess(data, subjectId, position)
                        }
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onGetRewardOptionsFail(errBundle.errMsg)
                    }
                }))
    }

    fun rewardComment(score: String, subjectId: String, position: Int) {
        // Every value is an Int, and text that is not a number becomes 0. For example, score "50",
        // subjectId "123" and position 2 send subject_type 2, subject_id 123 and score 50;
        // position -1 would send subject_type 1 instead.
        val map = HashMap<String, Int>()
        map["subject_type"] = if (position < 0) SUBJECT_COMMENT else SUBJECT_SUB_COMMENT
        map["subject_id"] = subjectId.toIntOrNull() ?: 0
        map["score"] = score.toIntOrNull() ?: 0
        addSubscription(ApiManager.getGoApi().rewardUserWithScore(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<UgcAwardBodyBean>>>() {
                    override fun onSuccess(t: Response<BaseDataBean<UgcAwardBodyBean>>, code: Int) {
                        // The award may be null when the body or its data is missing.
                        mView.onRewardCommentSuccess(position, t.body()?.data?.ugc_award)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onRewardFail(errBundle.errMsg)
                    }
                }))
    }

    /** Counts a share of the comment commentId; the result is not shown. */
    fun recordShare(commentId: String) {
        val params = HashMap<String, String>()
        params["id"] = commentId
        params["module"] = "comment"
        params["share_channel"] = ""
        addSubscription(ApiManager.getVp2Api().uploadShare(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, code: Int) {
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                    }
                }))
    }
}
