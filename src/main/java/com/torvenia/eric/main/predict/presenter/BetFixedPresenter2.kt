/*
 * Keeps the prediction list of one schedule current on the live detail screen. loadData does the
 * first load. After onVisible, a runnable on the main-thread handler reloads the list every
 * intervalTime seconds until onInvisible or detach removes it. Each reload that is not older than
 * the last one is compared with currentData; changed odds are written into the option and into
 * oddsStatusMap for ten seconds, and then the list goes to loadSuccess. Besides the list, the
 * presenter refreshes the user's details and asks for the in-play limits of an option before a
 * bet.
 */
package com.torvenia.eric.main.predict.presenter

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.common.entity.BaseInfoBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.mine.bean.UserDetailBean
import com.torvenia.eric.main.predict.bean.BetDialogBean
import com.torvenia.eric.main.predict.bean.BetFixedListEntity
import com.torvenia.eric.main.predict.bean.PredictGuessLimitEntity
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import com.torvenia.eric.utils.DataManager
import com.torvenia.eric.utils.sp.SPUtils
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Predictions of one match on the live detail screen. While the page is visible the list is
 * reloaded every few seconds; odds that rose or fell since the last load are marked in
 * oddsStatusMap (option id -> "1" up, "2" down) for 10 seconds.
 */
class BetFixedPresenter2(val mView: IView, val type: String, val category: String, val schedule_id: String) : BasePresenter() {

    /**
     * buildParams sends only schedule_id, so limit only sets canLoadMore: a response of exactly 10
     * matches reports true and any other size reports false.
     */
    private val limit = 10
    /**
     * currentData is the baseline for markOddsChanges, and compareTimestamp holds its server
     * timestamp; every accepted load sets both.
     */
    private var currentData: BetFixedListEntity? = null
    private var compareTimestamp: Long = 0

    /**
     * getOddsStatusMap hands out this same instance, not a copy. Entries are removed by delayed
     * posts on the main-thread handler, so the map is only touched on the main thread.
     */
    private val oddsStatusMap = HashMap<String, String>()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The reload period in seconds, read from preferences once when the presenter is built, with
     * 10 as the fallback passed to SPUtils. With 10, reloads run 10000 ms apart.
     */
    private val intervalTime = SPUtils.getInt("preferences_pull_frequency_realtime", 10)
    private var visible = false
    /**
     * Reloads the list and then posts itself again, so one queued instance keeps the loop going;
     * removeCallbacks with this same object is what stops it.
     */
    private val loopRunnable: Runnable = object : Runnable {
        override fun run() {
            refreshData()
            handler.postDelayed(this, intervalTime * 1000L)
        }
    }

    fun getPageSize(): Int = limit

    fun getOddsStatusMap(): HashMap<String, String> = oddsStatusMap

    private fun buildParams(): HashMap<String, Any> {
        val ps = HashMap<String, Any>()
        ps["schedule_id"] = schedule_id
        return ps
    }

    fun loadData() {
        addSubscription(ApiManager.getVp2Api().getBetFixedListData(buildParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BetFixedListEntity>>() {
                    override fun onSuccess(response: Response<BetFixedListEntity>, code: Int) {
                        val body = response.body()
                        // Unlike refreshData, a first load without a body or data reports
                        // loadFail. It accepts any timestamp, so it resets the baseline even if
                        // that timestamp is older.
                        if (body?.data == null) {
                            mView.loadFail()
                            return
                        }
                        currentData = body
                        compareTimestamp = body.timestamp
                        mView.loadSuccess(body.data, body.data.size == limit)
                    }

                    override fun onFail(error: ApiError) {
                        mView.loadFail()
                    }
                }))
    }

    /**
     * Failures of the periodic reload are silent; the next tick tries again while the page stays
     * visible.
     */
    private fun refreshData() {
        addSubscription(ApiManager.getVp2Api().getBetFixedListData(buildParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BetFixedListEntity>>() {
                    override fun onSuccess(response: Response<BetFixedListEntity>, code: Int) {
                        val body = response.body() ?: return
                        // Drops responses older than the last accepted one, which happens when a
                        // slow reload returns after a newer one; equal timestamps pass. Example:
                        // with compareTimestamp 1000, a body stamped 990 is ignored and one
                        // stamped 1000 is shown.
                        if (body.data == null || body.timestamp < compareTimestamp) return
                        // Marking must run before currentData is replaced, because the old list is
                        // the comparison baseline.
                        markOddsChanges(body)
                        currentData = body
                        compareTimestamp = body.timestamp
                        mView.loadSuccess(body.data, body.data.size == limit)
                    }

                    override fun onFail(error: ApiError) {
                    }
                }))
    }

    /**
     * Compares the odds of every option with the last loaded data (matched by prediction id and
     * option id) and marks the rises and falls.
     */
    private fun markOddsChanges(fresh: BetFixedListEntity) {
        // With no baseline yet, nothing is marked. Keys join the prediction id and the option id,
        // so an option is only compared with the same option of the same prediction.
        val old = currentData?.data ?: return
        val oldOdds = HashMap<String, String>()
        for (match in old) {
            match.predictions?.forEach { prediction ->
                prediction.option?.forEach { option -> oldOdds[prediction.id + "_" + option.id] = option.odds }
            }
        }
        for (match in fresh.data) {
            match.predictions?.forEach { prediction ->
                prediction.option?.forEach { option ->
                    val before = oldOdds[prediction.id + "_" + option.id]?.toDoubleOrNull()
                    val now = option.odds?.toDoubleOrNull()
                    if (before != null && now != null && before != now) {
                        val status = if (now > before) 1 else 2
                        option.odds_status = status
                        markOption(option.id, status)
                    }
                }
            }
        }
    }

    /**
     * The map is keyed by option id alone and holds "1" or "2". Each mark posts its own removal
     * after 10000 ms, so an option marked twice within ten seconds loses its entry ten seconds
     * after the first mark.
     */
    private fun markOption(optionId: String, status: Int) {
        oddsStatusMap[optionId] = status.toString()
        handler.postDelayed({ oddsStatusMap.remove(optionId) }, 10000)
    }

    /**
     * The visible flag makes repeated calls no-ops. The first reload comes one interval after the
     * page becomes visible, not at once, and removing callbacks first keeps only one loop queued.
     */
    fun onVisible() {
        if (visible) return
        visible = true
        handler.removeCallbacks(loopRunnable)
        handler.postDelayed(loopRunnable, intervalTime * 1000L)
    }

    /**
     * Stops only the reload loop; pending mark removals stay queued, so marks still expire while
     * the page is hidden.
     */
    fun onInvisible() {
        visible = false
        handler.removeCallbacks(loopRunnable)
    }

    /**
     * Refreshes the stored user details before a bet. When the response has info, it is saved
     * through DataManager, and onGetUserInfoSuccess fires with the same betBean whether or not
     * info was present.
     */
    fun getUserInfo(context: Context, betBean: BetDialogBean) {
        addSubscription(ApiManager.getVp2Api().updateUserDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<BaseInfoBean<UserDetailBean>>>>() {
                    override fun onSuccess(response: Response<BaseDataBean<BaseInfoBean<UserDetailBean>>>, code: Int) {
                        if (response.body()?.data?.info != null)
                            DataManager.saveUserDetailInfo(context, response.body()?.data?.info!!)
                        mView.onGetUserInfoSuccess(betBean)
                    }

                    override fun onFail(error: ApiError) {
                        mView.onGetUserInfoFail(error.errMsg)
                    }
                }))
    }

    /**
     * Sends the option id with the odds the user sees, so the returned limits belong to those
     * odds. Success and failure both hand back the same betBean, and a failure also carries
     * errCode.
     */
    fun getInPlayGuess(betBean: BetDialogBean) {
        val ps = HashMap<String, Any>()
        ps["option_id"] = betBean.opinionBean.id
        ps["odds"] = betBean.opinionBean.odds
        addSubscription(ApiManager.getVp2Api().getInplayGuessLimitData(ps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<PredictGuessLimitEntity>>() {
                    override fun onSuccess(response: Response<PredictGuessLimitEntity>, code: Int) {
                        mView.onGetInPlayGuessSuccess(response.body()!!, betBean)
                    }

                    override fun onFail(error: ApiError) {
                        mView.onGetInPlayGuessFail(error.errCode, error.errMsg, betBean)
                    }
                }))
    }

    /**
     * Besides the base detach, clears every queued callback on the handler, both the reload loop
     * and the pending mark removals, so none of them runs afterwards.
     */
    override fun detach() {
        super.detach()
        handler.removeCallbacksAndMessages(null)
    }

    interface IView {
        fun loadSuccess(data: List<BetFixedListEntity.DataBean>, canLoadMore: Boolean)
        fun loadFail()
        fun onGetUserInfoSuccess(betBean: BetDialogBean)
        fun onGetUserInfoFail(errMsg: String)
        fun onGetInPlayGuessSuccess(entity: PredictGuessLimitEntity, betBean: BetDialogBean)
        fun onGetInPlayGuessFail(errCode: String, errMsg: String, betBean: BetDialogBean)
    }
}
