/*
 * Presenter for one user's home page, bound to userId for all its requests and reporting to IView
 * on the main thread. Loading the profile, lifting a block and changing the background each have
 * success and failure callbacks; following reports nothing. The background change chains an upload
 * token, a form upload to object storage and a save of the resulting URL, all on the IO thread. It
 * works like the picture reply in RepliedPresenter, but with the profile token.
 */
package com.torvenia.eric.main.mine.presenter

import android.net.Uri
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.common.entity.DataBean
import com.torvenia.eric.common.entity.UserSocialInfoBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.news.bean.OssTokenBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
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
 * Requests of a user's home page: the profile, following and unfollowing, lifting a block and
 * changing the page background.
 */
class UserHomePresenter(val mView: IView, val userId: String) : BasePresenter() {

    interface IView {
        fun onFetchUserInfoSuccess(data: UserSocialInfoBean?)
        fun onFetchUserInfoFail(errMsg: String)
        fun onChangeBackgroundSuccess(uri: Uri)
        fun onChangeBackgroundFail(errMsg: String)
        fun onCancelBlockUserSuccess()
        fun onCancelBlockUserFail(errMsg: String)
    }

    internal fun fetchUserInfo() {
        addSubscription(ApiManager.getVp2Api().requestUserSocialInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<UserSocialInfoBean>>>() {
                    override fun onSuccess(data: Response<BaseDataBean<UserSocialInfoBean>>, code: Int) {
                        // The data is null when the body or its data is missing, and the view must
                        // handle that.
                        mView.onFetchUserInfoSuccess(data.body()?.data)
                    }

                    override fun onFail(error: ApiError) {
                        mView.onFetchUserInfoFail(error.errMsg)
                    }
                }))
    }

    /**
     * action "click" follows the user, "cancel" unfollows. The page updates itself before the
     * request, so the result is not reported.
     */
    internal fun followUser(action: String) {
        // The map allows null values, but both entries are always set here.
        val map = HashMap<String, String?>()
        map["follow_user_id"] = userId
        map["action"] = action
        addSubscription(ApiManager.getVp2Api().doFollow(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    // Both handlers are empty, so a failed follow leaves the page showing the
                    // state it set beforehand.
                    override fun onSuccess(data: Response<VPModel>, code: Int) {
                    }

                    override fun onFail(error: ApiError) {
                    }
                }))
    }

    internal fun cancelBlockUser() {
        val map = hashMapOf<String, Any>()
        map["user_id"] = userId
        // type 2 lifts the block
        map["type"] = 2
        addSubscription(ApiManager.getVp2Api().postBlockUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(data: Response<VPModel>, code: Int) {
                        mView.onCancelBlockUserSuccess()
                    }

                    override fun onFail(error: ApiError) {
                        mView.onCancelBlockUserFail(error.errMsg)
                    }
                }))
    }

    /**
     * Uploads the cropped image (a file uri) to the object storage with the profile upload policy,
     * then saves its URL as the page background.
     */
    internal fun changeBackground(uri: Uri) {
        // A uri without a path gives a File with an empty path. The uri itself is kept for the
        // success callback.
        val file = File(uri.path ?: "")
        // Uses the profile upload token, not the comment token that reply pictures use.
        addSubscription(ApiManager.getVp2Api().requestProfileOssToken()
                .subscribeOn(Schedulers.io())
                .flatMap { token -> uploadBackground(token, file) }
                .flatMap { url ->
                    val params = HashMap<String, Any>()
                    // The saved value is the full URL built in uploadBackground.
                    params["background"] = url
                    ApiManager.getVp2Api().postUserBackground(params)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<Any>>() {
                    override fun onSuccess(data: Response<Any>, code: Int) {
                        // The view gets back its own local uri, not the uploaded URL.
                        mView.onChangeBackgroundSuccess(uri)
                    }

                    override fun onFail(error: ApiError) {
                        mView.onChangeBackgroundFail(error.errMsg)
                    }
                }))
    }

    /**
     * Posts the file as a form upload and emits the URL it gets; fails when no policy came back.
     */
    private fun uploadBackground(token: Response<DataBean<OssTokenBean>>, file: File): Observable<String> {
        val policy = token.body()?.data
        // A failed token request or a missing policy fails the stream here, so neither the upload
        // nor the save runs, and the error goes to the subscriber.
        if (!token.isSuccessful || policy == null) {
            return Observable.error(IllegalStateException("no upload policy"))
        }
        // The stored name comes from StringUtils.getRandomFileName. With x-oss-forbid-overwrite
        // set below, the storage refuses to replace an existing key.
        val fileName = StringUtils.getRandomFileName(file.name)
        val formType = MediaType.parse("multipart/form-data")
        val params = HashMap<String, RequestBody>()
        params["key"] = RequestBody.create(formType, policy.dir + fileName)
        params["policy"] = RequestBody.create(formType, policy.policy)
        params["OSSAccessKeyId"] = RequestBody.create(formType, policy.accessid)
        params["signature"] = RequestBody.create(formType, policy.signature)
        params["name"] = RequestBody.create(formType, fileName)
        params["success_action_status"] = RequestBody.create(formType, "200")
        params["x-oss-forbid-overwrite"] = RequestBody.create(formType, "true")
        val part = MultipartBody.Part.createFormData("file", fileName, RequestBody.create(formType, file))
        // For host H, dir d/ and name n.jpg the URL is H/d/n.jpg, matching the key d/n.jpg under
        // that host.
        val url = policy.host + "/" + policy.dir + fileName
        // The upload's response is dropped, and map emits the URL built above once the upload
        // succeeds.
        return ApiManager.getVp2OssApi().uploadImg(policy.host, params, part).map { url }
    }
}
