/*
 * Keeps a drawer list of offers up to date by polling the server while any offer is still in
 * progress. Offer ids are stored per uid in a greenDAO table, and getParams joins the newest ten
 * into the offer_ids field that getOfferList sends with app_id. Each response is split into a
 * living group and an ended group. Each group starts with a header entry (adapter_type 1 or 2),
 * and the offers themselves get adapter_type 3. A living result starts a 3-second handler loop,
 * while an empty or all-ended result stops it, and state changes are broadcast on the event bus.
 */
package com.torvenia.eric.main.inventory.presenter

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import com.vp.moes.greendao.GreenOfferIds
import com.vp.moes.greendao.GreenOfferIdsDao
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.inventory.bean.OfferListEntity
import com.torvenia.eric.main.inventory.event.IndexedFlag
import com.torvenia.eric.main.inventory.event.LongValue
import com.torvenia.eric.main.inventory.event.SortTag
import com.torvenia.eric.network.ApiDataSubscriber
import com.torvenia.eric.utils.Logger
import com.torvenia.eric.utils.sp.SPUtils
import java.util.TreeMap

class OfferDrawerPresenter : BasePresenter {
    /**
     * Sent as app_id by both requests until setAppId replaces it.
     */
    private var appId = "570"
    private var view: IInventoryDrawerView? = null
    /**
     * True means no poll is pending. The start and stop guards keep it so that at most one
     * runnable chain is ever scheduled.
     */
    private var loopFinished = true
    internal var handler = Handler()
    internal var runnable = object : Runnable {
        override fun run() {
            // A run that fires after stopOfferLoop neither fetches nor reschedules.
            if (!loopFinished) {
                getOfferList()
                handler.postDelayed(this,3000)
            }
        }
    }

    fun setAppId(type: String) {
        appId = type
    }

    /**
     * Called again on every response that has living offers. The guard stops those calls from
     * stacking extra chains.
     */
    fun startOfferLoop() {
        if (loopFinished) {
            loopFinished = false
            handler.postDelayed(runnable, 3000)
        }
    }

    /**
     * SortTag is posted only when a loop was actually running, and removeCallbacks drops the
     * pending run.
     */
    fun stopOfferLoop() {
        if (!loopFinished) {
            loopFinished = true
            ApiManager.getEventBus().post(SortTag())
            handler.removeCallbacks(runnable)
        }
    }

    fun getOfferList() {
        // With no stored ids, nothing is requested and the view keeps its current list.
        if (getParams().isEmpty()) {
            return
        }
        // The TreeMap sends the keys in sorted order, with app_id before offer_ids.
        val map = TreeMap<String, Any>()
        map.put("offer_ids", getParams())
        map.put("app_id", appId)
        addSubscription(ApiManager.getMineApi().getOfferList(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ApiDataSubscriber<List<OfferListEntity>>() {
                    override fun onSuccess(t: List<OfferListEntity>?) {
                        Logger.d("TAG", "getOfferList.onSuccess : " + t)
                        // formatOfferBeans also starts or stops the loop as a side effect before
                        // the view gets the list.
                        view?.showOffers(formatOfferBeans(t))
                    }

                    override fun onFail(errorCode: String, errMsg: String) {
                        Logger.d("TAG", "getOfferList.onFail : " + errMsg)
                        view?.showError(errMsg)
                        // After a failure, polling stays off until a later response with living
                        // offers calls startOfferLoop.
                        stopOfferLoop()
                    }
                }))
    }

    fun getOfferLiving() {
        val map = TreeMap<String, Any>()
        map.put("app_id", appId)
        addSubscription(ApiManager.getMineApi().getOfferActive(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ApiDataSubscriber<List<OfferListEntity>>() {
                    override fun onSuccess(t: List<OfferListEntity>?) {
                        // Active ids are saved first so that the following request includes them.
                        // On failure, the list is still fetched using the ids already stored.
                        saveLivingOfferId(t)
                        getOfferList()
                    }

                    override fun onFail(errorCode: String, errMsg: String) {
                        getOfferList()
                    }
                }))
    }


    private fun getLocalOfferIds(): List<GreenOfferIds>? {
        val daoSession = ApiManager.getDbHelper().getDaoSession()
        val greenOfferIdsDao = daoSession.getGreenOfferIdsDao()
        val uid = SPUtils.getString("uid")
        // at most 10 stored offer ids of the current user
        val list = greenOfferIdsDao.queryBuilder()
                .where(GreenOfferIdsDao.Properties.Uid.eq(uid))
                .orderDesc(GreenOfferIdsDao.Properties.Id)
                .limit(10)
                .list()

        // An empty query result becomes null, and getParams treats null and empty alike.
        return list?.let { if (it.size > 0) list else null }
    }

    fun clearLocalOfferIds() {
        val daoSession = ApiManager.getDbHelper().getDaoSession()
        val greenOfferIdsDao = daoSession.getGreenOfferIdsDao()
        // Removes rows for every uid. The following getOfferList then finds no ids and returns
        // without a request.
        greenOfferIdsDao.deleteAll()
        getOfferList()
    }

    fun saveOfferId(offer_id: String) {

        // An empty id is ignored, so a row with a blank offer_id is never created.
        if (TextUtils.isEmpty(offer_id))
            return

        val daoSession = ApiManager.getDbHelper().getDaoSession()
        val greenOfferIdsDao = daoSession.getGreenOfferIdsDao()

        val uid = SPUtils.getString("uid")
        var first: GreenOfferIds?
        try {
            // If this lookup throws, first is null and the id is inserted.
            first = greenOfferIdsDao.queryBuilder().where(GreenOfferIdsDao.Properties.Offer_id.eq(offer_id), GreenOfferIdsDao.Properties.Uid.eq(uid)).unique()
        } catch(e: Exception) {
            first = null
        }
        if (first != null) {
            return
        } else {
            // The id is passed as null so greenDAO assigns the key. getLocalOfferIds orders by
            // that key, newest first.
            greenOfferIdsDao.insert(GreenOfferIds(null, offer_id, uid))
        }
    }

    @Suppress("LocalVariableName")
    private fun saveLivingOfferId(list: List<OfferListEntity>?) {
        if (list != null && list.isNotEmpty()) {
            for (bean in list) {
                // Only in-progress offers with a positive id are stored, formatted as decimal
                // text.
                if (isOfferLiving(bean) && bean.offer_id > 0) {
                    saveOfferId("${bean.offer_id}")
                }
            }
        }
    }

    /**
     * Example: two living offers and one ended give [header 1, L, L, header 2, E], five entries. A
     * null or empty input stops the loop and returns an empty list.
     */
    private fun formatOfferBeans(list: List<OfferListEntity>?): List<OfferListEntity> {
        var result = ArrayList<OfferListEntity>()
        if (list != null && list.isNotEmpty()) {
            result.addAll(getLivingOfferList(list))
            result.addAll(getOfferEnding(list))
        } else {
            stopOfferLoop()
            ApiManager.getEventBus().post(IndexedFlag(0,false))
        }
        return result

    }

    private fun isOfferLiving(bean: OfferListEntity): Boolean {
        // The comparison ignores case, so "SUCCESS" or "Failed" mean the offer has ended, and any
        // other status counts as living.
        return (!(bean.status.equals("success", true) || bean.status.equals("failed", true)))
    }

    private fun getLivingOfferList(list: List<OfferListEntity>?): List<OfferListEntity> {
        var result = ArrayList<OfferListEntity>()
        var flag = false

        list?.let {
            if (it.isNotEmpty()) {
                for (bean in it) {
                    if (isOfferLiving(bean)) {
                        bean.adapter_type = 3
                        result.add(bean)
                      // This is reassigned for each living offer, so the last living offer decides
                      // the flag that is posted.
                      flag = bean.trade_type == "withdarw"
                    }
                }
            }
        }
        if (result.isNotEmpty()) {
            // The count is taken before the header is inserted, so it covers only the real offers.
            ApiManager.getEventBus().post(IndexedFlag(result.size,flag))
            val offerListEntity = OfferListEntity()
            offerListEntity.adapter_type = 1
            result.add(0, offerListEntity)
            startOfferLoop()
        } else {
            stopOfferLoop()
            ApiManager.getEventBus().post(IndexedFlag(0,false))

        }

        return result
    }

    private fun getOfferEnding(list: List<OfferListEntity>?): List<OfferListEntity> {
        var result = ArrayList<OfferListEntity>()
        list?.let {
            if (it.isNotEmpty()) {
                for (bean in it) {
                    if (!isOfferLiving(bean)) {
                        bean.adapter_type = 3
                        result.add(bean)
                    }
                    // This check runs for every offer, living or ended, and posts one LongValue
                    // per matching offer.
                    if (bean.trade_offer_status == "7") {
                        ApiManager.getEventBus().post(LongValue(bean.offer_id))
                    }
                }
            }
        }
        if (result.isNotEmpty()) {
            val offerListEntity = OfferListEntity()
            offerListEntity.adapter_type = 2
            result.add(0, offerListEntity)
        }
        return result
    }

    constructor(context: Context, inventoryView: IInventoryDrawerView?) {
        view = inventoryView
    }

    /**
     * Example: stored ids 12 and 9 build "12,9," and the trailing comma is cut to give "12,9".
     */
    private fun getParams(): String {
        var result = ""
        var localOfferIds = getLocalOfferIds()
        if (!localOfferIds.isNullOrEmpty()) {
            for (id in localOfferIds) {
                result = result + id.offer_id + ","
            }
        }
        if (result.isNotEmpty()) {
            result = result.substring(0, result.length - 1)
        }
        return result
    }

    override fun destroy() {
        // The view is cleared before stopping, so responses that arrive later update nothing.
        // stopOfferLoop may still post SortTag.
        view = null
        stopOfferLoop()
        super.destroy()
    }
}
