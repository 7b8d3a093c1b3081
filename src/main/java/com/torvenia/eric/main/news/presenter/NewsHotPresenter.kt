/*
 * Drives the news screen's game tabs and its once-a-day ad popup. loadGameTabs shows the cached
 * tabs, or asks the view to prompt a game choice, right away. It then fetches the game list and
 * rewrites the section cache: for a logged-in user it keeps the server order if any game is marked
 * selected, otherwise it uploads the locally stored choice through saveGames; for a guest it
 * reorders the list by the stored choice. updateTabAfterLogin repeats the fetch after login and
 * also notifies the view and the event bus. loadAdBanner requests the popup at most once per
 * calendar day, tracked in shared preferences, and every request goes through addSubscription with
 * results observed on the main thread.
 */
package com.torvenia.eric.main.news.presenter

import android.content.Context
import android.text.TextUtils
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.AdEntity
import com.torvenia.eric.common.entity.BaseListDataBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.news.event.CategoryChangeEvent
import com.torvenia.eric.main.start.bean.GameCategoryBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ErrorBundle
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.cache.CacheUtils
import com.torvenia.eric.utils.sp.SPUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TreeMap

class NewsHotPresenter(val mView: IView) : BasePresenter() {
    /**
     * onTabLoadFail is only reached from updateTabAfterLogin; loadGameTabs calls the other two
     * synchronously before its request starts.
     */
    interface IView {
        fun onTabLoadSuccess(list: List<GameCategoryBean>)
        fun onNeedChooseGame()
        fun onTabLoadFail()
    }

    internal fun loadGameTabs() {
        // 加载默认类目缓存数据
        val list = CacheUtils.getNewsSectionCache()
        // The cached tabs are shown before the network response; a null or empty cache instead
        // asks the view to prompt a game choice.
        if (list == null || list.isEmpty()) {
            mView.onNeedChooseGame()
        } else {
            mView.onTabLoadSuccess(list)
        }
        // The fetched list only rewrites the cache here; the view is not refreshed in this call,
        // so the new order takes effect the next time the cache is read.
        addSubscription(ApiManager.getVp2Api().queryGames()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Api2Subscriber<Response<BaseListDataBean<GameCategoryBean>>>() {
                override fun onSuccess(t: Response<BaseListDataBean<GameCategoryBean>>, code: Int) {
                    val bean = t.body()
                    val gameCategoryBeans = bean?.data
                    if (gameCategoryBeans != null) {
                        // Comma-separated game types the user chose while logged out, e.g. "3,1";
                        // empty when no choice was stored.
                        val prefTypes = SPUtils.getString("preferences_news_game_types_cache")
                        if (AppUtils.isLogin()) {
                            // 登陆
                            var isSelected = false
                            // Any single entry with selected == 1 counts as the server holding a
                            // saved choice for this account.
                            for (dataBean in gameCategoryBeans) {
                                if (dataBean.selected == 1) {
                                    isSelected = true
                                    break
                                }
                            }
                            // A server-side choice wins over the local one; only when the server
                            // has none and a local choice exists is that choice uploaded, and in
                            // that case the cache is left as it was.
                            if (isSelected) {
                                // 保存资讯栏目，包含栏目应该展示的顺序
                                CacheUtils.saveAllSectionCache(gameCategoryBeans)
                            } else if (!TextUtils.isEmpty(prefTypes)) {
                                // 本地有未登陆时的选择
                                saveGames(prefTypes)
                            }
                        } else {
                            // 未登陆
                            // 用户在未登录情况下本地选择过，按照本地数据展示
                            if (!TextUtils.isEmpty(prefTypes)) {
                                // Builds the display order: first the chosen games in the stored
                                // order, each marked selected, then every remaining game in server
                                // order. For example, stored "3,1" with server types 1,2,3 gives
                                // 3,1,2 with 3 and 1 selected; types in the string that the server
                                // no longer lists are dropped.
                                val strArr = prefTypes.split(",")
                                val newGameCategoryBeans = ArrayList<GameCategoryBean>()
                                for (gameType in strArr) {
                                    for (dataBean in gameCategoryBeans) {
                                        if (gameType == dataBean.type.toString()) {
                                            // Marks the server bean itself, so the cached list
                                            // holds the same objects returned by the request.
                                            dataBean.selected = 1
                                            newGameCategoryBeans.add(dataBean)
                                            break
                                        }
                                    }
                                }
                                // Compares against the split strings, so beans already added in
                                // the first pass are not added again.
                                for (dataBean in gameCategoryBeans) {
                                    if (strArr.contains(dataBean.type.toString()).not()) {
                                        newGameCategoryBeans.add(dataBean)
                                    }
                                }
                                // 保存栏目缓存，包含栏目应该展示的顺序
                                CacheUtils.saveAllSectionCache(newGameCategoryBeans)
                            }
                        }
                    }
                }

                // Failures are ignored; the tabs shown from the cache stay in place.
                override fun onFail(errBundle: ErrorBundle) {
                }
            }))
    }

    /**
     * Same fetch as loadGameTabs, run after login: with a server selection it caches the list,
     * posts a CategoryChangeEvent tagged "login" and gives the view the cached tabs; otherwise it
     * uploads the logged-out choice, or calls onTabLoadFail when none exists.
     */
    internal fun updateTabAfterLogin() {
        addSubscription(ApiManager.getVp2Api().queryGames()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Api2Subscriber<Response<BaseListDataBean<GameCategoryBean>>>() {
                override fun onSuccess(t: Response<BaseListDataBean<GameCategoryBean>>, code: Int) {
                    t.body()?.data?.let {
                        var selected = false
                        for (dataBean in it) {
                            if (dataBean.selected == 1) {
                                selected = true
                                break
                            }
                        }
                        // 缓存栏目
                        if (selected) {
                            CacheUtils.saveAllSectionCache(it)
                            // 发送栏目更新事件
                            ApiManager.getEventBus().post(CategoryChangeEvent("login"))
                            // 刷新当前栏目
                            mView.onTabLoadSuccess(CacheUtils.getNewsSectionCache()!!)
                        } else { //恢复游戏选择
                            val prefTypes = SPUtils.getString("preferences_news_game_types_cache")
                            if (TextUtils.isEmpty(prefTypes)) {
                                mView.onTabLoadFail()
                            } else {
                                // The upload's result is discarded and the view is not told, so
                                // the tabs keep whatever was shown before.
                                saveGames(prefTypes)
                            }
                        }
                    }
                }

                override fun onFail(errBundle: ErrorBundle) {
                }
            }))
    }

    /**
     * Both callbacks are empty: a choice is sent without waiting on the result, and nothing
     * re-reads the server afterwards.
     */
    private inner class SaveGamesSubscriber : Api2Subscriber<Response<VPModel>>() {
        override fun onSuccess(t: Response<VPModel>, code: Int) {}
        override fun onFail(errBundle: ErrorBundle) {}
    }

    /**
     * Sends the comma-separated string unchanged as the game_type field.
     */
    private fun saveGames(gameTypes: String) {
        val params = HashMap<String, Any?>()
        params["game_type"] = gameTypes
        addSubscription(ApiManager.getVp2Api().postGames(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SaveGamesSubscriber()))
    }

    internal fun loadAdBanner(context: Context) {
        // The last day the popup was shown, in the same yyyy-MM-dd form as currentDate, so a plain
        // string comparison detects a repeat on the same day.
        val lastDate = SPUtils.getString("ad_last_current_time", "2018-09-18")
        // Formatted with the device's default time zone and locale.
        val currentDate = SimpleDateFormat("yyyy-MM-dd").format(Date())
        if (lastDate.equals(currentDate, ignoreCase = true)) {
            return
        }
        // Fixed query parameters; TreeMap keeps them in key order.
        val params = TreeMap<String, String>().apply {
            this["position"] = "new_app_ad_popup"
            this["game_type"] = "1"
        }
        addSubscription(ApiManager.getVp2Api().getAdBanner(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AdBannerSubscriber(context, currentDate)))
    }

    /**
     * today is the date captured when the request was made, so a response arriving after midnight
     * still records the request day.
     */
    private inner class AdBannerSubscriber(private val context: Context, private val today: String) : Api2Subscriber<Response<AdEntity>>() {
        override fun onSuccess(response: Response<AdEntity>, code: Int) {
            val adEntity = response.body()
            // A missing body or empty data leaves the stored date untouched, so the next call on
            // the same day requests again.
            if (null == adEntity || null == adEntity.data || adEntity.data.size == 0) {
                return
            }
            // Only the first entry decides the dialog type: no image gives a text dialog,
            // otherwise an image banner, and the whole entity is passed either way.
            val dataBeans = adEntity.data[0] as AdEntity.DataBean
            if (TextUtils.isEmpty(dataBeans.image)) {
                DialogUtils.showAdTextDialog(context, adEntity, true)
            } else {
                DialogUtils.showAdBannerDialog(context, adEntity, true)
            }
            // 更新日期
            SPUtils.put("ad_last_current_time", today)
        }

        override fun onFail(errBundle: ErrorBundle) {}
    }
}
