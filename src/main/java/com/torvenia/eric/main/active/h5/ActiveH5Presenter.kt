/*
 * Handles two network actions for an H5 activity screen and reports their results to an IView on
 * the main thread: logging a share event with the server, and uploading a local image to OSS. Each
 * request runs on an IO thread and is registered through addSubscription. The upload happens in
 * two steps: it first fetches a token (host, dir, policy, accessid, signature), then posts a
 * multipart form built from that token. Once destroy runs, the view is null, so callbacks made
 * through view? are dropped.
 */
package com.torvenia.eric.main.active.h5

import android.util.Log
import com.torvenia.eric.app.App
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.StringUtils
import com.torvenia.eric.utils.sp.SPUtils
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.File
import java.util.HashMap
import java.util.TreeMap

class ActiveH5Presenter(private var view: IView?) : BasePresenter() {

    interface IView{
        fun onSyncSuccess(entity: VPModel?)
        fun onSyncFailed(errMsg: String)

        fun uploadImageSuccess(url: String, path: String)
        fun uploadImageFailed(errMsg: String)
    }

    /**
     * Clearing the view after the base cleanup means a late result delivered through view? has no
     * screen to reach.
     */
    override fun destroy() {
        super.destroy()
        view = null
    }

    /**
     * 分享同步
     */
    fun syncShareInfo(event_id: String, event_type: String) {
        // The user id comes from stored preferences under "uid" and is sent with the event id and
        // type.
        val userId = SPUtils.getString("uid")
        // A TreeMap keeps the parameters sorted by key.
        val params = TreeMap<String, String>()
        params["user_id"] = userId
        params["event_id"] = event_id
        params["event_type"] = event_type
        addSubscription(
                App.getVP2Api().syncActiveShareSuccess(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Api2Subscriber<Any>() {
                            override fun onSuccess(t: Any, code: Int) {
                                // The subscriber is typed Any, so the result is cast without a
                                // check; body() is null for a non-2xx Retrofit response.
                                handleSuccess(t as Response<VPModel>, code)
                            }

                            private fun handleSuccess(t: Response<VPModel>, code: Int) {
                                view?.onSyncSuccess(t.body())
                            }

                            override fun onFail(errBundle: ApiError) {
                                view!!.onSyncFailed(errBundle.errMsg)
                            }
                        }))
    }

    /**
     * 上传图片到oss
     * @param localPath 图片的本地路径
     *
     */
    fun uploadImage(localPath: String) {
        // imgPath and imgUrl are captured by both the flatMap lambda and the subscriber. They are
        // written on the IO thread and read in onSuccess on the main thread. If the token step
        // fails, they stay empty.
        var imgPath = ""
        var imgUrl = ""

        val api = App.getVP2Api()

        addSubscription(
                api.getOssToken()
                        .subscribeOn(Schedulers.io())
                        .flatMap { dataBeanResponse ->
                            var imgUrlHost: String? = null
                            val map = HashMap<String, RequestBody>()
                            var filePart: MultipartBody.Part? = null

                            // If the token call fails or has no data, the map stays empty and
                            // filePart and imgUrlHost stay null, but the upload call below is
                            // still made.
                            if (dataBeanResponse.isSuccessful && dataBeanResponse.body()!!.data != null) {
                                try {
                                    // Files ending in ".gif" are sent unchanged; any other file is
                                    // converted to JPG first, so imgPath may point to a new file.
                                    val localFile = if (!localPath.endsWith(".gif")) {
                                        ImageUtils.convertToJpg(localPath) //将图片转换为jpg
                                    } else {
                                        File(localPath)
                                    }

                                    imgPath = localFile.path
                                    Log.d("uploadCommentImage", "imgPath = $imgPath")

                                    val randomFileName = StringUtils.getRandomFileName(localFile.name)
                                    val dir = dataBeanResponse.body()!!.data.dir
                                    imgUrlHost = dataBeanResponse.body()!!.data.host

                                    // dir is joined straight onto the file name. For example, host
                                    // "h", dir "img/" and name "x.jpg" give "h/img/x.jpg", so dir
                                    // needs its own trailing separator.
                                    imgUrl = "$imgUrlHost/$dir$randomFileName"
                                    Log.d("uploadCommentImage", "imgUrl = $imgUrl")

                                    // The object key uses the same dir and random name as imgUrl,
                                    // so the returned URL matches the stored object.
                                    map["key"] = RequestBody.create(MediaType.parse("multipart/form-data"), dir + randomFileName)
                                    map["policy"] =
                                            RequestBody.create(MediaType.parse("multipart/form-data"), dataBeanResponse.body()!!.data.policy)
                                    map["OSSAccessKeyId"] =
                                            RequestBody.create(MediaType.parse("multipart/form-data"), dataBeanResponse.body()!!.data.accessid)
                                    map["signature"] =
                                            RequestBody.create(MediaType.parse("multipart/form-data"), dataBeanResponse.body()!!.data.signature)
                                    map["name"] = RequestBody.create(MediaType.parse("multipart/form-data"), randomFileName)
                                    // With success_action_status set to "200", OSS answers with
                                    // status 200. x-oss-forbid-overwrite stops the upload from
                                    // replacing an object that already exists under the same key.
                                    map["success_action_status"] = RequestBody.create(MediaType.parse("multipart/form-data"), "200")
                                    map["x-oss-forbid-overwrite"] = RequestBody.create(MediaType.parse("multipart/form-data"), "true")

                                    filePart = MultipartBody.Part.createFormData(
                                            "file", randomFileName, RequestBody.create(MediaType.parse("multipart/form-data"), localFile))
                                } catch (e: Exception) {
                                    // The exception is only logged, and the upload still goes
                                    // ahead with whatever form fields were filled before it.
                                    Log.e("uploadCommentImage", e.message, e)
                                }

                            }

                            // The form is posted to the host taken from the token response.
                            App.getVp2OssApi()
                                    .uploadImg(imgUrlHost, map, filePart)
                        }
                        //先请求token，然后根据token上传图片
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Api2Subscriber<Any>() {
                            override fun onSuccess(t: Any, code: Int) {
                                handleSuccess(t as Response<Any>, code)
                            }

                            private fun handleSuccess(t: Response<Any>, code: Int) {
                                // The response content is ignored: on success the view gets the
                                // URL built earlier and the local file path that was uploaded.
                                view?.uploadImageSuccess(imgUrl, imgPath)
                            }

                            override fun onFail(errBundle: ApiError) {
                                view?.uploadImageFailed(errBundle.errMsg)
                            }
                        })
        )

    }
}
