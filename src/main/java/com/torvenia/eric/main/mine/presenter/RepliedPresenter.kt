/*
 * Presenter for the replied screen. It builds form-style parameter maps from the fixed itemId and
 * model plus each call's comment id, and reports outcomes to IView on the main thread. Text,
 * sticker and meme replies go straight to doCommentReply through reply. A picture reply must first
 * get an upload token and upload the file, and only then reply, all chained in one stream. Every
 * reply path shares buildParams and replySubscriber, so all of them send the same keys and report
 * the same way.
 */
package com.torvenia.eric.main.mine.presenter

import android.graphics.BitmapFactory
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.DataBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.news.bean.CommentBean
import com.torvenia.eric.main.news.bean.CommentImgBean
import com.torvenia.eric.main.news.bean.OssTokenBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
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
 * Requests of the "replied to me" screen: the comment with its replies, approving, and replying
 * with text, a picture, a sticker or a meme. itemId is the content (rowid) the comment belongs to
 * and model its content type code.
 */
class RepliedPresenter(val mView: IView, val itemId: String, val model: Int) : BasePresenter() {

    interface IView {
        fun onGetCommentDetailSuccess(body: CommentBean?)
        fun onEmpty()
        fun onDelete()
        fun onActionSuccess()
        fun onActionFail(msg: String?)
        fun onApproveFail(msg: String?)
        fun onReplySuccess(commentId: String)
        fun onReplyFail(errMsg: String)
    }

    internal fun getCommentDetail(commentId: String) {
        val params = HashMap<String, Any>()
        params["model"] = model
        params["rowid"] = itemId
        params["comment_id"] = commentId
        addSubscription(ApiManager.getVp2Api().getCommentReplyDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<CommentBean>>() {
                    override fun onSuccess(data: Response<CommentBean>, code: Int) {
                        // The view gets the body as parsed, which may be null.
                        mView.onGetCommentDetailSuccess(data.body())
                    }

                    override fun onFail(error: ApiError) {
                        // A failed load first puts the view in its empty state and then shows the
                        // error text, in that order.
                        mView.onEmpty()
                        mView.onActionFail(error.errMsg)
                    }
                }))
    }

    /**
     * type is the approve type the list item passes (approve or cancel).
     */
    internal fun approveComment(type: Int, commentId: String) {
        val params = HashMap<String, Any>()
        params["rowid"] = itemId
        params["comment_id"] = commentId
        params["model"] = model
        // The type is passed on unchanged. On success the view gets the general onActionSuccess,
        // while a failure has its own onApproveFail.
        params["approveType"] = type
        addSubscription(ApiManager.getVp2Api().doCommentApprove(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(data: Response<VPModel>, code: Int) {
                        mView.onActionSuccess()
                    }

                    override fun onFail(error: ApiError) {
                        mView.onApproveFail(error.errMsg)
                    }
                }))
    }

    internal fun sendText(content: String, replyId: String) {
        // No picture list is given, so buildParams leaves the img key out entirely rather than
        // sending an empty list.
        reply(buildParams(content, replyId, null), replyId)
    }

    /**
     * Uploads the picture first, then replies with it.
     */
    internal fun sendImage(content: String, path: String, replyId: String) {
        // GIFs are uploaded unchanged, since converting them to JPEG would drop their animation.
        // Any other picture is first converted by ImageUtils.convertToJpg.
        val file = if (path.endsWith(".gif")) File(path) else ImageUtils.convertToJpg(path)
        val options = BitmapFactory.Options()
        // Decoding with inJustDecodeBounds reads only the width and height into options, without
        // loading the pixels; these sizes are sent with the picture.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.path, options)
        // Token, upload and reply run one after another on the IO thread. A failure at any step
        // skips the later steps and goes to the reply subscriber.
        addSubscription(ApiManager.getVp2Api().getOssToken()
                .subscribeOn(Schedulers.io())
                .flatMap { token -> uploadImage(token, file) }
                .flatMap { url ->
                    val img = CommentImgBean()
                    img.img = url
                    img.img_w = options.outWidth
                    img.img_h = options.outHeight
                    // pictures are type 1, GIFs 2; stickers and memes bring their own type
                    img.type = if (path.endsWith(".gif")) 2 else 1
                    ApiManager.getVp2Api().doCommentReply(buildParams(content, replyId, listOf(img)))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(replySubscriber(replyId)))
    }

    internal fun sendSticker(content: String, stickerBean: Any, replyId: String) {
        // The sticker object is sent as given, inside a one-element img list.
        reply(buildParams(content, replyId, listOf(stickerBean)), replyId)
    }

    internal fun sendMeme(content: String, memeBean: Any, replyId: String) {
        reply(buildParams(content, replyId, listOf(memeBean)), replyId)
    }

    /**
     * Every reply sends the same four keys. img is added only when a list is given, even an empty
     * one.
     */
    private fun buildParams(content: String, replyId: String, images: List<Any>?): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["model"] = model
        params["rowid"] = itemId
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
     * A new subscriber is made for each request, because an Rx subscriber cannot be reused once it
     * has finished. The id reported back is the comment replied to, not the id of the new reply.
     */
    private fun replySubscriber(replyId: String) = object : Api2Subscriber<Response<CommentBean>>() {
        override fun onSuccess(data: Response<CommentBean>, code: Int) {
            mView.onReplySuccess(replyId)
        }

        override fun onFail(error: ApiError) {
            mView.onReplyFail(error.errMsg)
        }
    }

    /**
     * Posts the file with the comment upload policy and emits its URL.
     */
    private fun uploadImage(token: Response<DataBean<OssTokenBean>>, file: File): Observable<String> {
        val policy = token.body()?.data
        // Without a successful response that carries a policy, the upload cannot be signed. The
        // stream fails here and the reply is never sent.
        if (!token.isSuccessful || policy == null) {
            return Observable.error(IllegalStateException("no upload policy"))
        }
        // The stored name comes from StringUtils.getRandomFileName. With x-oss-forbid-overwrite
        // set below, the storage refuses to replace a key that already exists.
        val fileName = StringUtils.getRandomFileName(file.name)
        val formType = MediaType.parse("multipart/form-data")
        val params = HashMap<String, RequestBody>()
        params["key"] = RequestBody.create(formType, policy.dir + fileName)
        params["policy"] = RequestBody.create(formType, policy.policy)
        params["OSSAccessKeyId"] = RequestBody.create(formType, policy.accessid)
        params["signature"] = RequestBody.create(formType, policy.signature)
        params["name"] = RequestBody.create(formType, fileName)
        // Asks the storage to answer a successful form upload with status 200.
        params["success_action_status"] = RequestBody.create(formType, "200")
        params["x-oss-forbid-overwrite"] = RequestBody.create(formType, "true")
        val part = MultipartBody.Part.createFormData("file", fileName, RequestBody.create(formType, file))
        // The URL is built locally. For host H, dir d/ and name n.jpg it is H/d/n.jpg, matching
        // the key d/n.jpg.
        val url = policy.host + "/" + policy.dir + fileName
        // The upload's own response is dropped, and map emits the URL built above once the upload
        // succeeds.
        return ApiManager.getVp2OssApi().uploadImg(policy.host, params, part).map { url }
    }
}
