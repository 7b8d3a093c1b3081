/*
 * Sends this page's video requests on the io scheduler and delivers results on the main thread:
 * likes, share counts and comments. Every comment path ends in buildParams, which always carries
 * model, rowid and content, plus an img list when the comment has a sticker, meme or uploaded
 * picture. A picture comment chains three requests (upload token, file upload, comment reply), so
 * the reply is sent only after the upload yields the file's address. Each request goes through
 * addSubscription, and the comment paths report to mView through a fresh commentSubscriber.
 */
package com.torvenia.eric.main.news.presenter

import android.graphics.BitmapFactory
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.DataBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.common.bean.EmojiMemeBean
import com.torvenia.eric.main.common.bean.EmojiStickerBean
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
 * Requests of one page of the video list: liking the video (id, of content type model),
 * commenting on it with text, a picture, a sticker or a meme, and counting shares.
 */
class VideoPlayYouTubePagePresenter(val mView: IView, val id: String, val model: Int) : BasePresenter() {

    /**
     * Only comment requests report back; likes and share counts have no view callback.
     */
    interface IView {
        fun onCommentSuccess()
        fun onCommentFail(errMsg: String)
    }

    /**
     * approveType 1 likes the video, 2 takes the like back. The view has already changed its
     * counts, so the result is not shown.
     */
    fun approve(approveType: Int) {
        val map = HashMap<String, Any>()
        map["rowid"] = id
        map["model"] = model
        map["approve_type"] = approveType
        addSubscription(ApiManager.getVp2Api().doCommentApprove(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LikeSubscriber()))
    }

    /**
     * The id argument, not the page's id, is the one reported, so a caller can count shares for
     * another item.
     */
    fun reportShare(id: String, module: String, shareChannel: String) {
        val map = HashMap<String, String>()
        map["id"] = id
        map["module"] = module
        map["share_channel"] = shareChannel
        addSubscription(ApiManager.getVp2Api().uploadShare(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UploadShareStateSubscriber()))
    }

    fun sendComment(content: String) {
        send(buildParams(content, null))
    }

    fun sendStickerComment(content: String, stickerBean: EmojiStickerBean) {
        send(buildParams(content, listOf(stickerBean)))
    }

    fun sendMemeComment(content: String, memeBean: EmojiMemeBean) {
        send(buildParams(content, listOf(memeBean)))
    }

    /**
     * Uploads the picture at path first, then comments with it.
     */
    fun sendImageComment(content: String, path: String) {
        // GIFs are uploaded unchanged so they keep their frames; any other picture goes through
        // ImageUtils.convertToJpg first.
        val file = if (path.endsWith(".gif")) File(path) else ImageUtils.convertToJpg(path)
        val options = BitmapFactory.Options()
        // Bounds-only decoding fills outWidth and outHeight without loading the pixels; it runs on
        // the calling thread before any request starts, and the chain reads the sizes later.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.path, options)
        // If the token or the upload fails, the chain stops before doCommentReply and the error
        // reaches the same subscriber as plain comments.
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
                    ApiManager.getVp2Api().doCommentReply(buildParams(content, listOf(img)))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commentSubscriber()))
    }

    private fun buildParams(content: String, images: List<Any>?): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["model"] = model
        params["rowid"] = id
        params["content"] = content
        // A text-only comment sends no img key at all rather than an empty list.
        if (images != null) {
            params["img"] = images
        }
        return params
    }

    private fun send(params: HashMap<String, Any>) {
        addSubscription(ApiManager.getVp2Api().doCommentReply(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commentSubscriber()))
    }

    /**
     * A new subscriber is built for each request, since an RxJava subscriber cannot be reused once
     * it has been unsubscribed.
     */
    private fun commentSubscriber() = object : Api2Subscriber<Response<CommentBean>>() {
        override fun onSuccess(t: Response<CommentBean>, code: Int) {
            mView.onCommentSuccess()
        }

        override fun onFail(errBundle: ErrorBundle) {
            mView.onCommentFail(errBundle.errMsg)
        }
    }

    private fun uploadImage(token: Response<DataBean<OssTokenBean>>, file: File): Observable<String> {
        val policy = token.body()?.data
        // A failed token response or one without data becomes an error here, so no upload or
        // comment follows.
        if (!token.isSuccessful || policy == null) {
            return Observable.error(IllegalStateException("no upload policy"))
        }
        val fileName = StringUtils.getRandomFileName(file.name)
        val formType = MediaType.parse("multipart/form-data")
        val params = HashMap<String, RequestBody>()
        // The object key is the policy's dir plus the random file name, and the returned address
        // is built from the same two parts: for host h, dir d/ and name x.jpg, the key is d/x.jpg
        // and the address is h/d/x.jpg.
        params["key"] = RequestBody.create(formType, policy.dir + fileName)
        params["policy"] = RequestBody.create(formType, policy.policy)
        params["OSSAccessKeyId"] = RequestBody.create(formType, policy.accessid)
        params["signature"] = RequestBody.create(formType, policy.signature)
        params["name"] = RequestBody.create(formType, fileName)
        params["success_action_status"] = RequestBody.create(formType, "200")
        // Asks the storage to refuse the upload rather than replace an object already stored under
        // the same key.
        params["x-oss-forbid-overwrite"] = RequestBody.create(formType, "true")
        val part = MultipartBody.Part.createFormData("file", fileName, RequestBody.create(formType, file))
        val url = policy.host + "/" + policy.dir + fileName
        // The upload's response body is dropped; on success the stream emits the address built
        // above.
        return ApiManager.getVp2OssApi().uploadImg(policy.host, params, part).map { url }
    }
}
