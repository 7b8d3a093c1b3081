/*
 * Loads lists of match schedules (not started, finished, followed) and follows a schedule through
 * the Go API, then hands each result to an IView. Each request takes an observable from
 * ApiManager.getGoApi(), runs it on an io scheduler, observes it on the Android main thread and
 * registers it with addSubscription. On success the payload is cast to the expected Retrofit
 * Response, and its all_list is sorted by game_time with one of three comparator objects. The
 * sorted copy goes to onGetScheduleSuccess, and a failure sends the ApiError message to the
 * matching fail callback. The three list requests share the same two view callbacks, which carry
 * no mark of which request produced them.
 */
package com.torvenia.eric.main.match.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseAllListBean
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.match.bean.MatchScheduleBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response

/**
 * mView receives every callback, always on the main thread, because each chain uses
 * observeOn(mainThread) before subscribing.
 */
class MatchChildPresenter(val mView: IView) : BasePresenter() {
    /**
     * 获取未开始赛程列表
     */
    internal fun getUnStartSchedule(gameIp: String, maxGameTime: Long, minGameTime: Long) {
        // maxGameTime and minGameTime are passed through unchanged as the time window, and this
        // presenter does not check that min is below max.
        val obs = ApiManager.getGoApi().getUnStartSchedule(gameIp, maxGameTime, minGameTime)
        addSubscription(obs
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Any>() {
                    override fun onSuccess(call: Any, code: Int) {
                        // The subscriber is typed with Any, so the payload is cast here. Only the
                        // Response class is checked at runtime. The generic arguments are erased,
                        // so a body of another shape fails later, when its elements are read as
                        // MatchScheduleBean.
                        onResponse(call as Response<BaseDataBean<BaseAllListBean<MatchScheduleBean>>>, code);
                    }

                    fun onResponse(response: Response<BaseDataBean<BaseAllListBean<MatchScheduleBean>>>, code: Int) {
                        // If the body, data or all_list is null, the chain yields null and the
                        // view gets null rather than an empty list. An empty all_list gives an
                        // empty list. sortedWith builds a new list and leaves all_list unchanged.
                        val sortedList = response.body()?.data?.all_list?.sortedWith(UnStartScheduleComparator)
                        mView.onGetScheduleSuccess(sortedList?.toMutableList());
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onGetScheduleFail(errBundle.errMsg)
                    }

                })
        );
    }

    /**
     * Sorts by game_time ascending, so the soonest match comes first: times 300, 100, 200 become
     * 100, 200, 300. Equal times compare as 0, and because Kotlin's sortedWith is stable, those
     * entries keep the server's order.
     */
    object UnStartScheduleComparator : Comparator<MatchScheduleBean> {
        override fun compare(o1: MatchScheduleBean, o2: MatchScheduleBean): Int {
            return compareGameTime(o1, o2)
        }

        private fun compareGameTime(o1: MatchScheduleBean, o2: MatchScheduleBean): Int {
            return when {
                o1.game_time > o2.game_time -> 1
                o1.game_time < o2.game_time -> -1
                else -> 0
            }
        }
    }


    /**
     * 获取已结束赛程列表
     */
    internal fun getFinishedSchedule(gameIp: String, maxGameTime: Long, minGameTime: Long) {
        val obs = ApiManager.getGoApi().getFinishedSchedule(gameIp, maxGameTime, minGameTime)
        addSubscription(obs
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Any>() {
                    override fun onSuccess(call: Any, code: Int) {
                        onResponse(call as Response<BaseDataBean<BaseAllListBean<MatchScheduleBean>>>, code);
                    }

                    fun onResponse(response: Response<BaseDataBean<BaseAllListBean<MatchScheduleBean>>>, code: Int) {
                        // Uses the descending comparator, so the most recently played match comes
                        // first: 300, 100, 200 become 300, 200, 100.
                        val sortedList = response.body()?.data?.all_list?.sortedWith(FinishedScheduleComparator)
                        mView.onGetScheduleSuccess(sortedList?.toMutableList());
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onGetScheduleFail(errBundle.errMsg)
                    }

                })
        );
    }


    /**
     * 获取关注的赛程列表
     */
    internal fun getScheduleFollowedBackCheck(mGameIp: String, maxGameTime: Long, minGameTime: Long) {
        val obs = ApiManager.getGoApi().getScheduleFollowedBackCheck(mGameIp, maxGameTime, minGameTime, 1)
        addSubscription(obs
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Any>() {
                    override fun onSuccess(call: Any, code: Int) {
                        onResponse(call as Response<BaseDataBean<BaseAllListBean<MatchScheduleBean>>>, code);
                    }

                    fun onResponse(response: Response<BaseDataBean<BaseAllListBean<MatchScheduleBean>>>, code: Int) {
                        // Followed schedules are ordered newest game_time first, the same order as
                        // finished schedules.
                        val sortedList = response.body()?.data?.all_list?.sortedWith(FollowedScheduleComparator)
                        mView.onGetScheduleSuccess(sortedList?.toMutableList());
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onGetScheduleFail(errBundle.errMsg)
                    }

                })
        );
    }

    /**
     * 关注赛程
     */
    fun followCurrentSchedule(scheduleId: String) {
        // The id is sent as a one-entry string map under the key scheduleId.
        val params: MutableMap<String, String> = HashMap()
        params["scheduleId"] = scheduleId
        val obs = ApiManager.getGoApi().followCurrentSchedule(params)
        addSubscription(obs
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Any>() {
                    override fun onSuccess(call: Any, code: Int) {
                        onResponse(call as Response<VPModel>, code);
                    }

                    // The VPModel body is not inspected, so any response that reaches onSuccess
                    // counts as a successful follow.
                    fun onResponse(response: Response<VPModel>, code: Int) {
                        mView.onFollowScheduleSuccess()
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onFollowScheduleFail(errBundle.errMsg)
                    }

                })
        );
    }

    /**
     * The screen implements this interface. A null list in onGetScheduleSuccess means the response
     * had no body, data or all_list.
     */
    interface IView {
        fun onGetScheduleSuccess(list: MutableList<MatchScheduleBean>?)

        fun onGetScheduleFail(errMsg: String)

        fun onFollowScheduleSuccess()

        fun onFollowScheduleFail(errMsg: String)
    }

    /**
     * Sorts by game_time descending. A larger time returns -1, so it sorts before a smaller one,
     * and equal times return 0.
     */
    object FollowedScheduleComparator : Comparator<MatchScheduleBean> {
        override fun compare(o1: MatchScheduleBean, o2: MatchScheduleBean): Int {
            return compareGameTime(o1, o2)
        }

        private fun compareGameTime(o1: MatchScheduleBean, o2: MatchScheduleBean): Int {
            return when {
                o1.game_time > o2.game_time -> -1
                o1.game_time < o2.game_time -> 1
                else -> 0
            }
        }
    }

    /**
     * This is the reverse of UnStartScheduleComparator, with the same logic as
     * FollowedScheduleComparator but kept as a separate object.
     */
    object FinishedScheduleComparator : Comparator<MatchScheduleBean> {
        override fun compare(o1: MatchScheduleBean, o2: MatchScheduleBean): Int {
            return compareGameTime(o1, o2)
        }

        private fun compareGameTime(o1: MatchScheduleBean, o2: MatchScheduleBean): Int {
            return when {
                o1.game_time > o2.game_time -> -1
                o1.game_time < o2.game_time -> 1
                else -> 0
            }
        }
    }
}
