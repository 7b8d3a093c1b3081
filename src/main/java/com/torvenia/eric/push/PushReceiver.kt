/*
 * Turns a push-notification click broadcast into an activity launch. The "type" extra picks the
 * target screen, and the incoming intent itself is redirected there, so all its extras reach that
 * screen. The app token is set from the "sta" extra before the launch. Fire-and-forget requests
 * then report the click by "log_id" and, for articles, record a statistic.
 */
package com.torvenia.eric.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.main.MainActivity
import com.torvenia.eric.main.auth.ui.activity.DeepLinkActivity
import com.torvenia.eric.main.auth.ui.activity.MySecurityTokenActivity
import com.torvenia.eric.main.match.ui.activity.MatchWebDataActivity
import com.torvenia.eric.main.mine.ui.activity.MessageCenterActivity
import com.torvenia.eric.main.news.ui.activity.NewsDetailActivity
import com.torvenia.eric.main.opinion.ui.fragment.OpinionItemDetailActivity
import com.torvenia.eric.main.predict.ui.activity.BetDetailsActivity
import com.torvenia.eric.main.roll.ui.activity.RollDetailActivity
import rx.android.schedulers.AndroidSchedulers
import java.util.HashMap

class PushReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, resultIntent: Intent) {
        VdsAgent.onBroadcastReceiver(this, context, resultIntent)
        val type = resultIntent.getStringExtra("type")
        // A missing "type" and an unrecognised one both end at MessageCenterActivity, so every
        // push opens some screen.
        if (type != null) {
            when (type) {
                "vp_guard" -> {
                    resultIntent.setClass(context, MySecurityTokenActivity::class.java)
                    // FLAG_ACTIVITY_NEW_TASK is set in every branch because a receiver's Context
                    // is not an Activity, and Android requires that flag to start an activity from
                    // such a context.
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                "expert" -> {
                    resultIntent.setClass(context, OpinionItemDetailActivity::class.java)
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                "article" -> {
                    val itemId = resultIntent.getStringExtra("arg_param_item_id")
                    // The statistic is sent only when the article push carries an item id, and
                    // module 6 is passed with that id.
                    if (itemId != null) doDataStatistics(6, itemId)// 数据统计 新闻文章
                    resultIntent.setClass(context, NewsDetailActivity::class.java)
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                "system_award" -> {
                    resultIntent.setClass(context, MainActivity::class.java)
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                "chat" -> {
                    // "chat" and "match" share the same target screen.
                    resultIntent.setClass(context, MatchWebDataActivity::class.java)
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                "match" -> {
                    resultIntent.setClass(context, MatchWebDataActivity::class.java)
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                "chatroom_roll" -> {
                    resultIntent.setClass(context, RollDetailActivity::class.java)
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                "universal_link" -> {
                    resultIntent.setClass(context, DeepLinkActivity::class.java)
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                "match_push" -> {// 比赛推送
                    resultIntent.setClass(context, BetDetailsActivity::class.java)
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                else -> {
                    resultIntent.setClass(context, MessageCenterActivity::class.java)
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
        } else {
            resultIntent.setClass(context, MessageCenterActivity::class.java)
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Runs on every push, including the fallback branches, and always before startActivity.
        // The value is null when the extra is absent.
        AppApplication.setToken(resultIntent.getStringExtra("sta"))
        context.startActivity(resultIntent)

        val logId = resultIntent.getStringExtra("log_id")
        // TextUtils.isEmpty treats null and "" alike, so a push without a log id sends no click
        // report.
        if (!TextUtils.isEmpty(logId)) {
            val map = HashMap<String, String>()
            map.put("log_id", logId)
            // The request runs on the io scheduler. The empty error callback keeps a failed
            // request from surfacing as RxJava's OnErrorNotImplementedException, and the result is
            // not used.
            ApiManager.getVp2Api().subPushClick(map)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, { })
        }
    }

    /**
     * 消息点击数据统计
     */
    fun doDataStatistics(module: Int, id: String) {
        // Sends module as its decimal string, so 6 becomes "6", alongside the id. Like the click
        // report, the request is subscribed on io, and both success and failure are ignored.
        val map = HashMap<String, String>()
        map.put("module", module.toString())
        map.put("id", id)
        ApiManager.getVp2Api().doDataStatistics(map)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ }, { })
    }
}
