/*
 * Uploads a local image to object storage in two chained requests: it first fetches an upload
 * token, then posts a multipart form built from that token. uploadImage starts the chain on the IO
 * scheduler. UploadRequestFunc turns the token response into the upload request and writes the
 * local file path and the final remote URL into two shared Ref holders. The outcome reaches IView
 * on the main thread, and the success callback reads those holders.
 */
package com.torvenia.eric.main.group.presenter

import android.util.Log
import com.torvenia.eric.app.App
import com.torvenia.eric.common.entity.DataBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.news.bean.OssTokenBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.StringUtils
import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers
import java.io.File

class ShareImageUploadPresenter(val mView: IView) : BasePresenter() {

    fun uploadImage(localPath: String) {
        // The holders let the flatMap step, which runs later on an IO thread, pass values to
        // onSuccess; both start empty.
        val imagePath = Ref.ObjectRef<String>()
        imagePath.element = ""

        val imageUrl = Ref.ObjectRef<String>()
        imageUrl.element = ""

        val observable = App.getVP2Api().ossToken
                .subscribeOn(Schedulers.io())
                .flatMap(UploadRequestFunc(localPath, imagePath, imageUrl))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        addSubscription(observable.subscribe(object : Api2Subscriber<Response<Any>>() {
            override fun onSuccess(t: Response<Any>, code: Int) {
                // Runs after the upload emits, so the holders keep whatever buildUploadRequest
                // set, possibly still empty strings.
                mView.uploadImageSuccess(imageUrl.element, imagePath.element)
            }

            override fun onFail(errBundle: ApiError) {
                mView.uploadImageFailed(errBundle.errMsg)
            }
        }))
    }

    private class UploadRequestFunc(private val localPath: String, private val imagePath: Ref.ObjectRef<String>,
                                    private val imageUrl: Ref.ObjectRef<String>) : Func1<Any, Observable<Response<Any>>> {

        override fun call(o: Any): Observable<Response<Any>> {
            // Unchecked cast; the token observable is assumed to emit this type.
            val response = o as Response<DataBean<OssTokenBean>>
            return buildUploadRequest(response)
        }

        private fun buildUploadRequest(response: Response<DataBean<OssTokenBean>>): Observable<Response<Any>> {
            val params = HashMap<String, RequestBody>()
            var host: String? = null
            var imgPart: MultipartBody.Part? = null
            // When this check fails, params stays empty and host and imgPart stay null, and those
            // are passed unchanged to uploadImg.
            if (response.isSuccessful && response.body()!!.data != null) {
                try {
                    val imageFile: File
                    // The match is case-sensitive, so only lowercase .gif files are sent
                    // unchanged; every other path goes through convertToJpg.
                    if (localPath.endsWith(".gif")) {
                        imageFile = File(localPath)
                    } else {
                        imageFile = ImageUtils.convertToJpg(localPath)
                    }
                    // Set before any later step can throw, so a failure further down still leaves
                    // this path filled.
                    imagePath.element = imageFile.path

                    Log.d("uploadCommentImage", "imgPath = " + imagePath.element)
                    val fileName = StringUtils.getRandomFileName(imageFile.name)
                    val dir = response.body()!!.data.dir
                    host = response.body()!!.data.host
                    // dir is joined to fileName with no separator, e.g. host "H", dir "d/",
                    // fileName "f.jpg" gives "H/d/f.jpg".
                    imageUrl.element = host + "/" + dir + fileName

                    Log.d("uploadCommentImage", "imgUrl = " + imageUrl.element)
                    //1. 将需要的参数（key、policy等）遍历一遍，放在一个map中，map的key即可以看成请求参数的key，value则可以看着该参数的value
                    params["key"] = RequestBody.create(MediaType.parse("multipart/form-data"), dir + fileName)
                    params["policy"] = RequestBody.create(
                            MediaType.parse("multipart/form-data"), response.body()!!.data.policy)
                    params["OSSAccessKeyId"] = RequestBody.create(
                            MediaType.parse("multipart/form-data"), response.body()!!.data.accessid)
                    params["signature"] = RequestBody.create(
                            MediaType.parse("multipart/form-data"), response.body()!!.data.signature)
                    // The key field above carries dir plus fileName, the same object path used in
                    // imageUrl; this field carries only the bare file name.
                    params["name"] = RequestBody.create(MediaType.parse("multipart/form-data"), fileName)
                    params["success_action_status"] = RequestBody.create(MediaType.parse("multipart/form-data"), "200")
                    // 防止文件被覆盖
                    params["x-oss-forbid-overwrite"] = RequestBody.create(MediaType.parse("multipart/form-data"), "true")

                    //2. 生成文件部分的MultiPart数据
                    imgPart = MultipartBody.Part.createFormData("file", fileName,
                            RequestBody.create(MediaType.parse("multipart/form-data"), imageFile))
                } catch (e: Exception) {
                    // Exceptions are only logged, and the upload request is still returned with
                    // whatever fields were set before the throw.
                    Log.e("uploadCommentImage", e.message, e)
                }

            }

            // The observable returned here is what the subscriber in uploadImage receives.
            return App.getVp2OssApi().uploadImg(host, params, imgPart)
        }
    }

    /**
     * url is the remote address, and path is the local file actually sent, which may be a
     * converted JPEG.
     */
    interface IView {

        fun uploadImageSuccess(url: String, path: String)

        fun uploadImageFailed(errMsg: String)
    }
}
