/*
 * Shows the match-schedule advertisement at most once per calendar day. loadMatchAdBanner compares
 * today's date with the date stored in SPUtils and requests the ad only when the two differ. On a
 * non-empty result it shows a dialog and stores today's date.
 */
package com.torvenia.eric.main.match.presenter

import android.content.Context
import android.text.TextUtils
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.AdEntity
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.sp.SPUtils
import java.text.SimpleDateFormat
import java.util.Date
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
class MatchMainPresenter(private var mContext: Context) : BasePresenter() {

    fun loadMatchAdBanner(){
        val lastCurrentTime = SPUtils.getString("ad_match_last_current_time","2018-09-18")
        /*当前时间*/
        val currentTime = SimpleDateFormat("yyyy-MM-dd").format(Date())
        // Today's date is written only after an ad is shown, so a day with no ad data or a failed
        // request will request again on the next call.
        if(lastCurrentTime.equals(currentTime,true)) return
        val treeMap = sortedMapOf("position" to "app_schedule_home", "game_type" to "1")
        // The request runs on the IO scheduler, and the dialogs are shown on the main thread.
        addSubscription(ApiManager.getVp2Api().getAdBanner(treeMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Api2Subscriber<Response<AdEntity>>() {
                override fun onSuccess(response: Response<AdEntity>, flag: Int) {
                    handleAdResponse(response, flag)
                }
                fun handleAdResponse(response: Response<AdEntity>, flag: Int) {
                    val body = response.body()
                    // Only the first entry decides the dialog type: an image gives the banner
                    // dialog, otherwise the text dialog is used. Both dialogs receive the whole
                    // body.
                    if (body?.data != null && body.data.size != 0) {
                        val dataBean = body.data[0]
                        if(!TextUtils.isEmpty(dataBean.image)){
                            DialogUtils.showAdBannerDialog(mContext, body,false)
                        }else{
                            DialogUtils.showAdTextDialog(mContext, body,false)
                        }
                        SPUtils.put("ad_match_last_current_time",currentTime)
                    }
                }
                override fun onFail(errBundle: ApiError) {

                }
            }))
    }
}
