/*
 * Uploads a list of local images one at a time and then publishes a text post. uploadImage first
 * requests upload credentials and builds a signed multipart form from them and the image file. It
 * then posts that form to the host named in the credentials. On each success it reports the name
 * and path to the view and calls itself for the next index, ending with uploadImageFinish after
 * the last image. sendPost sends a separate request with the post fields. Both run work on the io
 * scheduler, deliver results on the Android main thread and register their subscriptions through
 * addSubscription.
 */
package com.torvenia.eric.main.community.presenter

import android.util.Log
import com.torvenia.eric.app.App
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.community.bean.ImageUploadBean
import com.torvenia.eric.main.community.bean.PostBean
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
import java.util.HashMap

class TextPostEditPresenter(val mView: TextPostEditPresenter.IView) : BasePresenter() {

    interface IView {
        fun onSendPostSuccess(id: String)
        fun onSendPostFail(errMsg: String)
        fun uploadImageSuccess(name: String, path: String)
        fun uploadImageFinish()
        fun uploadImageFailed(errMsg: String)
    }

    /**
     * The caller must pass a valid index, since localPaths[index] throws otherwise, including on
     * an empty list. Called with three paths and index 0, it uploads paths 0, 1 and 2 in order,
     * each only after the previous one succeeds.
     */
    internal fun uploadImage(localPaths: ArrayList<String>, index: Int, useSource: Boolean) {
        val localPath = localPaths[index]
        // These two vars are set inside flatMap on a background thread and read later in
        // onSuccess. Each call has its own pair, so the recursive call for the next image does not
        // overwrite them.
        var imgPath = ""
        var imgName = ""
        addSubscription(App.getVP2Api().ossToken.subscribeOn(Schedulers.io()).flatMap { dataBeanResponse ->
            if (dataBeanResponse.isSuccessful) {
                if (dataBeanResponse.body()!!.data != null) {
                    try {
                        var needUploadImgFile: File
                        // GIFs, and every image when useSource is true, are uploaded unchanged.
                        // Other images are converted first, so the path later reported to the view
                        // can differ from localPath.
                        if (localPath.endsWith(".gif") || useSource) {
                            needUploadImgFile = File(localPath)
                        } else {// 使用缩放图
                            needUploadImgFile = ImageUtils.convertToJpg(localPath)
                        }
                        imgPath = needUploadImgFile.path
                        Log.d("uploadCommentImage", "是否上传原图：$useSource")
                        Log.d("uploadCommentImage", "imgPath = $imgPath")
                        val bodyMap = HashMap<String, RequestBody>()
                        // The random name is used both in the storage key and as the form's file
                        // name, and the view receives it in uploadImageSuccess.
                        imgName = StringUtils.getRandomFileName(needUploadImgFile.name)
                        val dir = dataBeanResponse.body()!!.data.dir
                        Log.d("uploadCommentImage", "imgName = $imgName")
                        // The key is a plain concatenation. For example, dir "posts/" and imgName
                        // "abc.jpg" give "posts/abc.jpg".
                        bodyMap["key"] = RequestBody.create(MediaType.parse("multipart/form-data"), dir + imgName)
                        bodyMap["policy"] = RequestBody.create(MediaType.parse("multipart/form-data"), dataBeanResponse.body()!!.data.policy)
                        bodyMap["OSSAccessKeyId"] = RequestBody.create(MediaType.parse("multipart/form-data"), dataBeanResponse.body()!!.data.accessid)
                        bodyMap["signature"] = RequestBody.create(MediaType.parse("multipart/form-data"), dataBeanResponse.body()!!.data.signature)
                        bodyMap["name"] = RequestBody.create(MediaType.parse("multipart/form-data"), imgName)
                        bodyMap["success_action_status"] = RequestBody.create(MediaType.parse("multipart/form-data"), "200")
                        bodyMap["x-oss-forbid-overwrite"] = RequestBody.create(MediaType.parse("multipart/form-data"), "true")
                        val host = dataBeanResponse.body()!!.data.host
                        // The image bytes go in the part named "file", using the same generated
                        // name as the other fields.
                        val formData = MultipartBody.Part.createFormData("file", imgName, RequestBody.create(MediaType.parse("multipart/form-data"), needUploadImgFile))
                        return@flatMap App.getVp2OssApi().uploadImg(host, bodyMap, formData)
                    } catch (e: Exception) {
                        Log.e("uploadCommentImage", e.message, e)
                        // A failure in conversion or form building becomes a stream error, so it
                        // reaches onFail instead of crashing the subscriber.
                        return@flatMap Observable.error<Response<Any>>(e)
                    }
                }
            }
            // This is reached when the token response is unsuccessful or carries no data, and the
            // error carries that response's message.
            Observable.error<Response<Any>>(Throwable(dataBeanResponse.message()))
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Api2Subscriber<Response<Any>>() {
            override fun onSuccess(t: Response<Any>, type: Int) {
                mView.uploadImageSuccess(imgName, imgPath)
                // If image k fails, onFail reports the error and images after k are never sent.
                // Images before k have already been reported as uploaded.
                if (index + 1 < localPaths.size) {
                    uploadImage(localPaths, index + 1, useSource)
                } else {
                    mView.uploadImageFinish()
                }
            }

            override fun onFail(errBundle: ApiError) {
                mView.uploadImageFailed(errBundle.errMsg)
            }
        }))
    }

    /**
     * The images key is left out entirely when the list is null or empty, rather than being sent
     * as an empty list.
     */
    fun sendPost(title: String, content: String, images: MutableList<ImageUploadBean>?, gameType: Int) {
        val requestMap = HashMap<String, Any>()
        requestMap["title"] = title
        requestMap["text"] = content
        if (images != null && !images.isEmpty()) {
            requestMap["images"] = images
        }
        requestMap["game_type"] = gameType
        addSubscription(App.getGoApi().sendPost(requestMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Api2Subscriber<Response<BaseDataBean<PostBean>>>() {
            override fun onSuccess(t: Response<BaseDataBean<PostBean>>, type: Int) {
                // The view receives only the id of the created post.
                mView.onSendPostSuccess(t.body()!!.data.id)
            }

            override fun onFail(errBundle: ApiError) {
                mView.onSendPostFail(errBundle.errMsg)
            }
        }))
    }
}
