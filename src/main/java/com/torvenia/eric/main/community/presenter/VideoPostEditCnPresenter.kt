/*
 * Runs the video post editor's network work on background threads and reports every outcome to the
 * IView on the main thread. Resolving a link takes two stages. parseVideoLink fetches a
 * VideoParseInfoBean listing the requests to make. The caller then runs parseVideoInfo for each
 * listed ParseBean and passes isLastOne so the view can tell when the list is done. Each request
 * that succeeds yields a GreenVideoUrlCacheBean built from the address the request finally landed
 * on, while sendPost builds a field map and returns the new post's id. Every chain is registered
 * through addSubscription from BasePresenter.
 */
package com.torvenia.eric.main.community.presenter

import com.torvenia.eric.app.App
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.community.bean.ImageUploadBean
import com.torvenia.eric.main.community.bean.PostBean
import com.torvenia.eric.main.community.bean.VideoUploadBean
import com.torvenia.eric.main.news.bean.VideoParseInfoBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import com.vp.moes.greendao.GreenVideoUrlCacheBean
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Response
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Requests of the video post editor: resolving a video page link into playable addresses, and
 * sending the post.
 */
class VideoPostEditCnPresenter(val mView: IView) : BasePresenter() {

    /**
     * Callbacks are delivered on the main thread because every chain observes on
     * AndroidSchedulers.mainThread; the only exception is the early url failure in parseVideoInfo,
     * which runs on the calling thread.
     */
    interface IView {
        fun onSendPostSuccess(id: String)
        fun onSendPostFail(errMsg: String)
        fun onQueryParseInfoSuccess(data: VideoParseInfoBean)
        fun onQueryParseInfoFail(errCode: String, errMsg: String)
        fun onGetVideoParseResultSuccess(bean: GreenVideoUrlCacheBean, isLastOne: Boolean)
        fun onGetVideoParseResultFail(data: VideoParseInfoBean, isLastOne: Boolean)
    }

    /**
     * One OkHttpClient, created on first use and shared by every parseVideoInfo request; these
     * requests go straight to the listed urls rather than through the app's API layer.
     */
    private val httpClient by lazy { OkHttpClient() }

    /**
     * Asks the server how to resolve link (the requests to make, see parseVideoInfo).
     */
    fun parseVideoLink(link: String) {
        addSubscription(App.getGoApi().requestVideoParseInfo(link)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<VideoParseInfoBean>>>() {
                    override fun onSuccess(t: Response<BaseDataBean<VideoParseInfoBean>>, type: Int) {
                        // Only the data payload of the response envelope reaches the view.
                        mView.onQueryParseInfoSuccess(t.body()!!.data)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onQueryParseInfoFail(errBundle.errCode, errBundle.errMsg)
                    }
                }))
    }

    /**
     * Makes one of the requests the server listed (its url with its headers). When it answers,
     * the address it ends at is the playable one; isLastOne marks the final request of the list.
     */
    fun parseVideoInfo(data: VideoParseInfoBean, parseBean: VideoParseInfoBean.ParseBean, isLastOne: Boolean) {
        val url = parseBean.url
        // A missing or blank url fails at once, with no network call, and still passes isLastOne,
        // so the view sees the end of the list even when the last entry has no url.
        if (url.isNullOrEmpty()) {
            mView.onGetVideoParseResultFail(data, isLastOne)
            return
        }
        // Headers are read once, so the same map feeds both the request and the JSON stored in the
        // cache.
        val header = parseBean.request?.header
        // fromCallable defers the blocking execute() until subscription, so it runs on the io
        // scheduler set below, and anything thrown inside reaches the error handler.
        addSubscription(Observable.fromCallable {
            val builder = Request.Builder().url(url)
            header?.forEach { (key, value) -> builder.addHeader(key, value) }
            // use closes the response whether the block returns or throws.
            httpClient.newCall(builder.build()).execute().use { response ->
                if (!response.isSuccessful) {
                    // A non-2xx answer becomes an error, so it ends in onGetVideoParseResultFail
                    // instead of producing a cache entry.
                    throw IllegalStateException("HTTP " + response.code())
                }
                val cache = GreenVideoUrlCacheBean()
                // OkHttp follows redirects by default, so response.request() is the last request
                // of the chain; if a page link redirects to the media file, the media address is
                // stored here rather than parseBean.url.
                cache.url = response.request().url().toString()
                cache.videoUrl = data.source_url
                cache.thumb = data.thumb
                cache.type = parseBean.type
                cache.timeLength = data.time_length
                if (header != null) {
                    // Serialized with the app's shared Gson only when the request carried headers;
                    // otherwise headerJson stays unset.
                    cache.headerJson = ApiManager.getGson().toJson(header)
                }
                cache
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.onGetVideoParseResultSuccess(it, isLastOne)
                }, {
                    // Every failure ends here with the original data and no error detail: a
                    // network exception, a non-success status, or a malformed url rejected by
                    // Request.Builder.
                    mView.onGetVideoParseResultFail(data, isLastOne)
                }))
    }

    /**
     * Sends the post: game section, title, text, and the pictures or the video it carries.
     */
    fun sendPost(gameType: Int, title: String, content: String, images: MutableList<ImageUploadBean>?, video: VideoUploadBean?) {
        // Keys are the server's field names; images and video are added only when present, so an
        // empty image list sends no images key at all.
        val requestMap = HashMap<String, Any>()
        requestMap["game_type"] = gameType
        requestMap["title"] = title
        requestMap["text"] = content
        if (images != null && images.isNotEmpty()) {
            requestMap["images"] = images
        }
        if (video != null) {
            requestMap["video"] = video
        }
        addSubscription(App.getGoApi().sendPost(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<PostBean>>>() {
                    override fun onSuccess(t: Response<BaseDataBean<PostBean>>, type: Int) {
                        // The view receives only the new post's id.
                        mView.onSendPostSuccess(t.body()!!.data.id)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onSendPostFail(errBundle.errMsg)
                    }
                }))
    }
}
