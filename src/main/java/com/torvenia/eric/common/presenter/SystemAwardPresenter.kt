/*
 * Uploads one local image in two network steps. It first fetches upload credentials (dir, host,
 * policy, access id, signature) from the main API, then posts the file as a multipart form to the
 * returned host. The chain runs on the io scheduler and reports back on the Android main thread to
 * an IView, which gets either the final URL and local path or an error message. imgPath and imgUrl
 * are locals set inside flatMap and read by the subscriber. The subscription is registered through
 * BasePresenter's addSubscription.
 */
package com.torvenia.eric.common.presenter

import android.util.Log

import com.torvenia.eric.app.App
import com.torvenia.eric.main.base.presenter.BasePresenter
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
 * 上传图片
 */

class SystemAwardPresenter(val mView: IView) : BasePresenter() {


    /**
     * The result arrives through mView callbacks, not a return value.
     */
    fun uploadImage(localPath: String) {
        // Written in the flatMap step and read in onSuccess, so it stays empty until the file step
        // has set it.
        var imgPath = ""
        var imgUrl = ""
        addSubscription(
                App.getVP2Api().getOssToken()
                        .subscribeOn(Schedulers.io())
                        .flatMap { response ->
                            val args = HashMap<String, RequestBody>()
                            // host and image are filled inside the try block and stay null until
                            // the credential data has been read there.
                            var host: String? = null

                            var image: MultipartBody.Part? = null
                            // The upload needs both a successful HTTP status and a non-null data
                            // payload. Otherwise the else branch turns the failure into an error
                            // Observable.
                            if (response.isSuccessful && response.body()!!.data != null) {
                                //请求成功，开始向oss上传图片
                                try {
                                    //获取上传图片
                                    val file: File
                                    // The suffix check is case-sensitive: "a.gif" is sent
                                    // unchanged, while "a.png" or "a.GIF" go through convertToJpg.
                                    if (!localPath.endsWith(".gif")) {
                                        file = ImageUtils.convertToJpg(localPath)
                                    } else {
                                        file = File(localPath)
                                    }
                                    imgPath = file.path
                                    Log.d("uploadCommentImage", "imgPath = " + imgPath)

                                    // The random name is used both as the object key suffix and as
                                    // the multipart file name.
                                    val fileName = StringUtils.getRandomFileName(file.name)

                                    val dir = response.body()!!.data.dir
                                    host = response.body()!!.data.host
                                    imgUrl = "$host/$dir$fileName"
                                    Log.d("uploadCommentImage", "imgUrl = " + imgUrl)

                                    // The key field is dir + fileName, which matches the path part
                                    // of imgUrl.
                                    args["key"] = RequestBody.create(MediaType.parse("multipart/form-data"), dir + fileName)
                                    args["policy"] = RequestBody.create(MediaType.parse("multipart/form-data"), response.body()!!.data.policy)
                                    args["OSSAccessKeyId"] = RequestBody.create(MediaType.parse("multipart/form-data"), response.body()!!.data.accessid)
                                    args["signature"] = RequestBody.create(MediaType.parse("multipart/form-data"), response.body()!!.data.signature)
                                    args["name"] = RequestBody.create(MediaType.parse("multipart/form-data"), fileName)
                                    // The signed policy and signature authorize the post, and
                                    // success_action_status asks the host to answer success with
                                    // HTTP 200.
                                    args["success_action_status"] = RequestBody.create(MediaType.parse("multipart/form-data"), "200")
                                    // An existing object with the same key is not replaced.
                                    args["x-oss-forbid-overwrite"] = RequestBody.create(MediaType.parse("multipart/form-data"), "true")
                                    // The file content goes under the form field "file" with the
                                    // random name.
                                    image = MultipartBody.Part.createFormData("file", fileName, RequestBody.create(MediaType.parse("multipart/form-data"), file))

                                } catch (e: Exception) {
                                    Log.e("uploadCommentImage", e.message, e)
                                }

                                // 上传地址为oss的host
                                App.getVp2OssApi().uploadImg(host, args, image)
                            } else {
                                // Uses the body's message when present, falling back to the HTTP
                                // reason phrase when the body or its message is null.
                                val errorMsg = response.body()?.message ?: response.message()
                                Observable.error<Response<Any>>(java.lang.Exception(errorMsg))
                            }
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Api2Subscriber<Response<Any>>() {
                            // Reports the values captured in the flatMap step; the upload response
                            // itself is not read.
                            override fun onSuccess(t: Response<Any>, code: Int) {
                                mView.uploadImageSuccess(imgUrl, imgPath)
                            }

                            // Only the errMsg of the ApiError is passed on to the view.
                            override fun onFail(errBundle: ApiError) {
                                mView.uploadImageFailed(errBundle.errMsg)
                            }
                        })
        )
    }

    /**
     * Its methods are invoked on the main thread because of observeOn.
     */
    interface IView {

        fun uploadImageSuccess(url: String, path: String)

        fun uploadImageFailed(errMsg: String)

    }


}
