/*
 * Each public method builds a parameter map, usually with model, rowid and a comment id, makes one
 * Vp2 or Go API call on the io scheduler, and reports the outcome on the main thread through the
 * matching IView callback. Every subscription goes through addSubscription. order and offset are
 * the only state: refreshComments and sortComments set offset to the size of the first page, and
 * loadMore asks from offset and adds what it gets. Sending a picture first fetches an upload
 * policy, posts the file, then sends the comment with the file's address.
 */
package com.torvenia.eric.main.news.presenter

import android.graphics.BitmapFactory
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.common.entity.BaseImDataBean
import com.torvenia.eric.common.entity.BaseListBean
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
 * Requests of the comment sheet of one item (rowId, of content type model): the comment list
 * (wonderful and newest), paging and sorting, sending comments and replies with text, pictures,
 * stickers or memes, liking, reporting, hiding, deleting, rewarding and the replies of one comment.
 */
class CommentActionCallback(val mView: IView, val rowId: String, val model: Int) : BasePresenter() {

    /**
     * Screen-side callbacks; each is called from a subscriber that observes on the main thread, so
     * views can be touched directly.
     */
    interface IView {
        fun showCommentsList(rowId: String, wonderList: List<CommentBean>, newList: List<CommentBean>, totalSize: Int, hasNextPage: Boolean)
        fun showEmptyView()
        fun onRefreshCommentSuccess(rowId: String, newList: List<CommentBean>?, hasNextPage: Boolean, totalSize: Int)
        fun onRefreshCommentFail(errMsg: String)
        fun onLoadMoreSuccess(newList: List<CommentBean>?, hasNextPage: Boolean)
        fun onLoadMoreFail()
        fun onCommentSuccess()
        fun onCommentFail(errMsg: String)
        fun onReplySuccess(commentBean: CommentBean?, commentId: String, position: Int)
        fun onReplyInSubSuccess(commentBean: CommentBean?, parentCommentId: String, position: Int)
        fun onReplyFail(errMsg: String)
        fun onDeleteCommentSuccess(commentId: String, position: Int)
        fun onSubCommentDeleteSuccess(commentId: String, position: Int)
        fun onCommentDeleteFail(errMsg: String)
        fun onCommentReportSuccess()
        fun onCommentReportFail(errMsg: String)
        fun onRewardOptionsSuccess(data: ScoreRewardBean, subjectId: String, position: Int)
        fun onSubRewardOptionsSuccess(data: ScoreRewardBean, subjectId: String, position: Int)
        fun onRewardFail(errMsg: String)
        fun onRewardCommentSuccess(position: Int, ugcAwardData: UgcAwardData?)
        fun onRewardSubCommentSuccess(position: Int, ugcAwardData: UgcAwardData?)
        fun onSetCommentHotSuccess()
        fun onSetCommentHotFail(errMsg: String)
        fun onGetMedalsInfoSuccess(medalsInfo: List<MedalBean>?)
        fun onGetMedalsInfoFail(errMsg: String)
        fun onGetCommentDetailSuccess(subCommentDetail: CommentBean?)
        fun onGetCommentDetailFail(errMsg: String)
        fun hideCommentLoading()
        fun onAddStickerSuccess()
        fun onAddStickerFail(errCode: String, errMsg: String, stickerUrl: String?)
    }

    companion object {
        /**
         * Page size for every list request. After a full first page offset is 20, so loadMore asks
         * from 20.
         */
        private const val LIMIT = 20
        /**
         * Values sent as the list order; a new presenter starts with SORT_NEW.
         */
        const val SORT_HOT = "hot"
        const val SORT_NEW = "new"
        // reward subject types of mission/reward/option
        private const val SUBJECT_COMMENT = 1
        private const val SUBJECT_SUB_COMMENT = 2
    }

    /**
     * Set by sortComments and reused by later refreshComments and loadMore calls.
     */
    private var order = SORT_NEW
    /**
     * Counts only the main list's comments loaded so far, not the wonderful ones, and is the start
     * index of the next page.
     */
    private var offset = 0

    /**
     * First page: the wonderful comments and the first page of the others, together.
     */
    fun refreshComments() {
        offset = 0
        val api = ApiManager.getVp2Api()
        // zip waits for both requests. Errors from the wonderful list become null, so that list
        // failing alone still shows the main list. An error from the main list goes to the error
        // branch and shows the empty view.
        addSubscription(Observable.zip(
                api.requestCommentWonderList(model, rowId).onErrorReturn { null },
                api.requestCommentList(model, rowId, 0, LIMIT, "all", order)
        ) { wonder, list -> Pair(wonder?.body()?.list ?: emptyList(), list) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pair ->
                    val body = pair.second.body()
                    // A missing body counts as an empty page.
                    val newList = body?.list ?: emptyList()
                    // For example, 20 comments on the first page make the next loadMore start at
                    // 20.
                    offset = newList.size
                    // Empty only when both lists are empty; wonderful comments alone still show
                    // the list.
                    if (pair.first.isEmpty() && newList.isEmpty()) {
                        mView.showEmptyView()
                    } else {
                        // total falls back to the page's own size when paging is missing. has_more
                        // equal to 1 means more pages; any other value, including a missing one,
                        // means none.
                        mView.showCommentsList(rowId, pair.first, newList, body?.paging?.total ?: newList.size,
                                (body?.paging?.has_more ?: 0) == 1)
                    }
                }, {
                    mView.showEmptyView()
                }))
    }

    /**
     * Reloads the first page in the given order (SORT_HOT or SORT_NEW).
     */
    fun sortComments(sortType: String) {
        // The order is changed before the request, so it stays even when the request fails, and
        // later loadMore calls use it.
        order = sortType
        addSubscription(ApiManager.getVp2Api().requestCommentList(model, rowId, 0, LIMIT, "all", order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListBean<CommentBean>>>() {
                    override fun onSuccess(t: Response<BaseListBean<CommentBean>>, code: Int) {
                        val body = t.body()
                        // offset restarts from this page's size, or 0 when the body or list is
                        // missing; the wonderful list is not reloaded here.
                        offset = body?.list?.size ?: 0
                        mView.onRefreshCommentSuccess(rowId, body?.list, (body?.paging?.has_more ?: 0) == 1,
                                body?.paging?.total ?: offset)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onRefreshCommentFail(errBundle.errMsg)
                    }
                }))
    }

    fun loadMore() {
        // Asks for LIMIT comments starting at offset, in the current order.
        addSubscription(ApiManager.getVp2Api().requestCommentList(model, rowId, offset, LIMIT, "all", order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListBean<CommentBean>>>() {
                    override fun onSuccess(t: Response<BaseListBean<CommentBean>>, code: Int) {
                        val body = t.body()
                        // offset grows by what came back, e.g. 20 + 20 = 40. An empty or missing
                        // list leaves it unchanged, so the next call asks for the same page again.
                        offset += body?.list?.size ?: 0
                        mView.onLoadMoreSuccess(body?.list, (body?.paging?.has_more ?: 0) == 1)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onLoadMoreFail()
                    }
                }))
    }

    /**
     * approveStatus 1 likes the comment, 0 takes the like back. The result is not shown.
     */
    fun likeComment(commentId: String, approveStatus: Int) {
        val params = HashMap<String, Any>()
        params["rowid"] = rowId
        params["comment_id"] = commentId
        params["model"] = model
        // The server reads this value under the key approveType, not the snake_case style of the
        // other keys.
        params["approveType"] = approveStatus
        addSubscription(ApiManager.getVp2Api().doCommentApprove(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DoCommentLikeSubscriber()))
    }

    /** A new top-level comment. */
    fun sendText(content: String) {
        // With an empty comment id, buildParams leaves comment_id out and sendSubscriber reports
        // onCommentSuccess; position −1 is never read on that path.
        send(buildParams(content, "", null), "", -1, false)
    }

    /**
     * A reply to mainCommentId at position, or a new comment when mainCommentId is empty. inSub
     * tells a reply written in the replies panel.
     */
    fun sendComment(content: String, mainCommentId: String, position: Int, inSub: Boolean = false) {
        // An empty mainCommentId behaves like sendText whatever inSub says, because sendSubscriber
        // checks the id first.
        send(buildParams(content, mainCommentId, null), mainCommentId, position, inSub)
    }

    fun sendImage(content: String, path: String, mainCommentId: String = "", position: Int = -1, inSub: Boolean = false) {
        // A GIF is uploaded as it is; any other file goes through ImageUtils.convertToJpg, and the
        // file it returns is uploaded and measured.
        val file = if (path.endsWith(".gif")) File(path) else ImageUtils.convertToJpg(path)
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // Only the bounds are decoded, to get the width and height sent as img_w and img_h without
        // loading the pixels. This runs on the caller's thread before anything is subscribed.
        BitmapFactory.decodeFile(file.path, options)
        // Token, upload and reply run in that order; the first error stops the chain and reaches
        // the subscriber built by sendSubscriber, so nothing is posted as a comment.
        addSubscription(ApiManager.getVp2Api().getOssToken()
                .subscribeOn(Schedulers.io())
                .flatMap { token -> uploadImage(token, file) }
                .flatMap { url ->
                    val img = CommentImgBean()
                    img.img = url
                    img.img_w = options.outWidth
                    img.img_h = options.outHeight
                    // pictures are type 1, GIFs 2
                    img.type = if (path.endsWith(".gif")) 2 else 1
                    // The comment is sent only after the upload emits its address, carrying a
                    // single picture entry.
                    ApiManager.getVp2Api().doCommentReply(buildParams(content, mainCommentId, listOf(img)))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sendSubscriber(mainCommentId, position, inSub)))
    }

    fun sendSticker(content: String, stickerBean: EmojiStickerBean, mainCommentId: String = "", position: Int = -1, inSub: Boolean = false) {
        // The sticker bean goes into the img list as it is, with no upload step, unlike sendImage.
        send(buildParams(content, mainCommentId, listOf(stickerBean)), mainCommentId, position, inSub)
    }

    fun sendMeme(content: String, memeBean: EmojiMemeBean, mainCommentId: String = "", position: Int = -1, inSub: Boolean = false) {
        // Works like sendSticker, but with a meme bean in the img list.
        send(buildParams(content, mainCommentId, listOf(memeBean)), mainCommentId, position, inSub)
    }

    /**
     * images is List<Any>, so picture entries, stickers and memes can share the img key. A null
     * list leaves img out, and an empty commentId leaves comment_id out, making the post a
     * top-level comment.
     */
    private fun buildParams(content: String, commentId: String, images: List<Any>?): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["model"] = model
        params["rowid"] = rowId
        params["content"] = content
        if (commentId.isNotEmpty()) {
            params["comment_id"] = commentId
        }
        if (images != null) {
            params["img"] = images
        }
        return params
    }

    private fun send(params: HashMap<String, Any>, commentId: String, position: Int, inSub: Boolean) {
        addSubscription(ApiManager.getVp2Api().doCommentReply(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sendSubscriber(commentId, position, inSub)))
    }

    /**
     * Chooses the callback: an empty commentId means a top-level comment; otherwise inSub picks
     * the replies-panel callback over the list one. The body may be null and is passed on as it
     * is.
     */
    private fun sendSubscriber(commentId: String, position: Int, inSub: Boolean) = object : Api2Subscriber<Response<CommentBean>>() {
        override fun onSuccess(t: Response<CommentBean>, code: Int) {
            when {
                commentId.isEmpty() -> mView.onCommentSuccess()
                inSub -> mView.onReplyInSubSuccess(t.body(), commentId, position)
                else -> mView.onReplySuccess(t.body(), commentId, position)
            }
        }

        // Only the id decides which failure callback runs; inSub plays no part here.
        override fun onFail(errBundle: ErrorBundle) {
            if (commentId.isEmpty()) {
                mView.onCommentFail(errBundle.errMsg)
            } else {
                mView.onReplyFail(errBundle.errMsg)
            }
        }
    }

    /**
     * Posts the file with the comment upload policy and emits its URL.
     */
    private fun uploadImage(token: Response<DataBean<OssTokenBean>>, file: File): Observable<String> {
        val policy = token.body()?.data
        // A failed token response or a body without data becomes an error, so the chain stops
        // before anything is posted.
        if (!token.isSuccessful || policy == null) {
            return Observable.error(IllegalStateException("no upload policy"))
        }
        // This one name is used for the key, the name field, the file part and the returned
        // address, so all four agree.
        val fileName = StringUtils.getRandomFileName(file.name)
        val formType = MediaType.parse("multipart/form-data")
        val params = HashMap<String, RequestBody>()
        // The storage key is dir followed by the name; for example, dir "img/" and name "x.jpg"
        // give "img/x.jpg".
        params["key"] = RequestBody.create(formType, policy.dir + fileName)
        params["policy"] = RequestBody.create(formType, policy.policy)
        params["OSSAccessKeyId"] = RequestBody.create(formType, policy.accessid)
        params["signature"] = RequestBody.create(formType, policy.signature)
        params["name"] = RequestBody.create(formType, fileName)
        // Asks the storage to answer with status 200 on success.
        params["success_action_status"] = RequestBody.create(formType, "200")
        // Asks the storage not to overwrite an object already stored under the same key.
        params["x-oss-forbid-overwrite"] = RequestBody.create(formType, "true")
        val part = MultipartBody.Part.createFormData("file", fileName, RequestBody.create(formType, file))
        // The address is built locally from the policy as host, a slash, then the same key, and is
        // not read from the upload's response.
        val url = policy.host + "/" + policy.dir + fileName
        return ApiManager.getVp2OssApi().uploadImg(policy.host, params, part).map { url }
    }

    fun reportComment(commentId: String) {
        val params = HashMap<String, Any>()
        params["rowid"] = rowId
        params["model"] = model
        params["comment_id"] = commentId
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

    /** Admin: hides a comment; the list drops it like a deleted one. */
    fun blockComment(commentId: String, position: Int) {
        hide(commentId, position, false)
    }

    fun blockSubComment(commentId: String, position: Int) {
        hide(commentId, position, true)
    }

    private fun hide(commentId: String, position: Int, sub: Boolean) {
        val params = HashMap<String, Any>()
        params["rowid"] = rowId
        params["model"] = model
        params["comment_id"] = commentId
        // "no" is the same value Comment.setStatus(false) writes. Success goes through the delete
        // callbacks, so the screen removes a hidden comment just as it removes a deleted one.
        params["status"] = "no"
        addSubscription(ApiManager.getVp2Api().hideComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deleteSubscriber(commentId, position, sub)))
    }

    fun deleteComment(commentId: String, position: Int) {
        delete(commentId, position, false)
    }

    fun deleteSubComment(commentId: String, position: Int) {
        delete(commentId, position, true)
    }

    private fun delete(commentId: String, position: Int, sub: Boolean) {
        val params = HashMap<String, Any>()
        params["rowid"] = rowId
        params["model"] = model
        params["comment_id"] = commentId
        addSubscription(ApiManager.getVp2Api().doCommentDelete(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deleteSubscriber(commentId, position, sub)))
    }

    /**
     * sub picks the success callback for a reply or a top-level comment; failures of both kinds
     * share onCommentDeleteFail.
     */
    private fun deleteSubscriber(commentId: String, position: Int, sub: Boolean) = object : Api2Subscriber<Response<VPModel>>() {
        override fun onSuccess(t: Response<VPModel>, code: Int) {
            if (sub) {
                mView.onSubCommentDeleteSuccess(commentId, position)
            } else {
                mView.onDeleteCommentSuccess(commentId, position)
            }
        }

        override fun onFail(errBundle: ErrorBundle) {
            mView.onCommentDeleteFail(errBundle.errMsg)
        }
    }

    /** Admin: marks a comment of item rowId as a hot one. */
    fun setCommentHot(commentId: String, rowId: String) {
        val params = HashMap<String, Any>()
        // This uses the rowId argument, which shadows the presenter's own rowId property.
        params["rowid"] = rowId
        params["model"] = model
        params["comment_id"] = commentId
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
     * Adds a comment picture to the user's stickers; replace overwrites when the collection is
     * full (the view asks first when that fails).
     */
    fun addSticker(replace: Boolean, url: String?) {
        val map = HashMap<String, Any?>()
        map["replace"] = replace
        // url may be null and is sent as it is.
        map["url"] = url
        addSubscription(ApiManager.getGoApi().sendStickerAdd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseImDataBean<Any>>>() {
                    override fun onSuccess(t: Response<BaseImDataBean<Any>>, code: Int) {
                        mView.onAddStickerSuccess()
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        // The same url goes back with the error code, so the view can send the
                        // same picture again with replace set.
                        mView.onAddStickerFail(errBundle.errCode, errBundle.errMsg, url)
                    }
                }))
    }

    fun requestMedals(ids: String) {
        addSubscription(ApiManager.getVp2Api().getMedalsInfo(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<MedalBean>>>() {
                    override fun onSuccess(t: Response<BaseListDataBean<MedalBean>>, code: Int) {
                        // The data list may be null and is passed on unchanged.
                        mView.onGetMedalsInfoSuccess(t.body()?.data)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onGetMedalsInfoFail(errBundle.errMsg)
                    }
                }))
    }

    /** The comment commentId with its replies. */
    fun loadSubComments(commentId: String) {
        val params = HashMap<String, Any>()
        params["model"] = model
        params["rowid"] = rowId
        params["comment_id"] = commentId
        addSubscription(ApiManager.getVp2Api().getCommentReplyDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<CommentBean>>() {
                    override fun onSuccess(t: Response<CommentBean>, code: Int) {
                        mView.onGetCommentDetailSuccess(t.body())
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onGetCommentDetailFail(errBundle.errMsg)
                    }
                }))
    }

    /** Counts a share of the comment commentId; the result is not shown. */
    fun recordShare(commentId: String) {
        val params = HashMap<String, String>()
        params["id"] = commentId
        // The share is recorded against the comment module, with commentId as the id.
        params["module"] = "comment"
        params["share_channel"] = ""
        addSubscription(ApiManager.getVp2Api().uploadShare(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UploadShareStateSubscriber()))
    }

    /** The score amounts the user may reward the comment subjectId (at position) with. */
    fun requestRewardOptions(subjectId: String, position: Int, sub: Boolean) {
        // sub picks subject type 2 for replies and 1 for top-level comments; the options depend
        // only on that type, not on subjectId.
        addSubscription(ApiManager.getGoApi().queryRewardOption(if (sub) SUBJECT_SUB_COMMENT else SUBJECT_COMMENT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<ScoreRewardBean>>>() {
                    override fun onSuccess(t: Response<BaseDataBean<ScoreRewardBean>>, code: Int) {
                        // A body without data returns here without calling either view callback.
                        val data = t.body()?.data ?: return
                        if (sub) {
                            mView.onSubRewardOptionsSuccess(data, subjectId, position)
                        } else {
                            mView.onRewardOptionsSuccess(data, subjectId, position)
                        }
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onRewardFail(errBundle.errMsg)
                    }
                }))
    }

    fun rewardScore(score: String, subjectId: String, position: Int) {
        reward(score, subjectId, position, false)
    }

    fun rewardSubScore(score: String, subjectId: String, position: Int) {
        reward(score, subjectId, position, true)
    }

    private fun reward(score: String, subjectId: String, position: Int, sub: Boolean) {
        val map = HashMap<String, Int>()
        map["subject_type"] = if (sub) SUBJECT_SUB_COMMENT else SUBJECT_COMMENT
        // An id that is not numeric, such as "abc", is sent as 0; "15" is sent as 15.
        map["subject_id"] = subjectId.toIntOrNull() ?: 0
        // The score is parsed the same way; text that is not a number is sent as 0.
        map["score"] = score.toIntOrNull() ?: 0
        addSubscription(ApiManager.getGoApi().rewardUserWithScore(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<UgcAwardBodyBean>>>() {
                    override fun onSuccess(t: Response<BaseDataBean<UgcAwardBodyBean>>, code: Int) {
                        // The award may be null and is handed to the view unchanged.
                        val award = t.body()?.data?.ugc_award
                        if (sub) {
                            mView.onRewardSubCommentSuccess(position, award)
                        } else {
                            mView.onRewardCommentSuccess(position, award)
                        }
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onRewardFail(errBundle.errMsg)
                    }
                }))
    }
}
