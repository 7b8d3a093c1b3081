/*
 * Presenter for editing a video post. queryParseInfo sends a URL to the parse endpoint and passes
 * the parsed info, or an error code and message, to the view. sendPost submits the game type,
 * title, text and video bean through the same sendPost endpoint the text presenter uses. Both
 * calls run on the io scheduler, deliver on the Android main thread and are tracked with
 * addSubscription. The code keeps no order between the two calls.
 */
package com.torvenia.eric.main.community.presenter

import com.torvenia.eric.app.App
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.community.bean.PostBean
import com.torvenia.eric.main.community.bean.VideoUploadBean
import com.torvenia.eric.main.news.bean.VideoParseInfoBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.HashMap

class VideoPostEditEnPresenter(val mView: VideoPostEditEnPresenter.IView) : BasePresenter() {

    interface IView {
        fun onSendPostFail(errMsg: String)
        fun onSendPostSuccess(id: String)
        fun onQueryParseInfoSuccess(data: VideoParseInfoBean)
        fun onQueryParseInfoFail(errCode: String, errMsg: String)
    }

    internal fun queryParseInfo(url: String) {
        addSubscription(App.getGoApi()
                .requestVideoParseInfo(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<VideoParseInfoBean>>>() {
                    override fun onSuccess(t: Response<BaseDataBean<VideoParseInfoBean>>, type: Int) {
                        mView.onQueryParseInfoSuccess(t.body()!!.data)
                    }

                    override fun onFail(errBundle: ApiError) {
                        // Unlike sendPost's failure path, this forwards both the error code and
                        // the message, so the view can react to specific codes.
                        mView.onQueryParseInfoFail(errBundle.errCode, errBundle.errMsg)
                    }

                }))
    }

    /**
     * The video bean is always put in the map, unlike the optional images of text posts.
     */
    fun sendPost(gameType: Int, title: String, content: String, video: VideoUploadBean) {
        val requestMap = HashMap<String, Any>()
        requestMap["game_type"] = gameType
        requestMap["title"] = title
        requestMap["text"] = content
        requestMap["video"] = video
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
