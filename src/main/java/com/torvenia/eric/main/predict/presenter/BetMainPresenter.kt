/*
 * Pages the prediction home's match list by offset, adding the category, expert and rating filters
 * stored by updateFilter to every request. The initial load and a refresh start at zero, and the
 * next page starts at offset, which every success moves to the end of the rows received. Each
 * result goes to a different BaseBetListCallback method according to its load type. onInvisible
 * and onVisible turn one hide-and-show into a single refresh, but only after a first page has
 * loaded.
 */
package com.torvenia.eric.main.predict.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.predict.bean.BaseBet
import com.torvenia.eric.main.predict.bean.Bet
import com.torvenia.eric.main.predict.callback.BaseBetListCallback
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Pages through the match list of the prediction home, filtered by the game categories, the
 * expert ("Opinion") and the rating ("AI") choices of the sort popup.
 */
class BetMainPresenter(private var mView: BaseBetListCallback?) : BasePresenter() {

    /**
     * Page size sent as limit; a page with at least this many rows is taken to have more rows
     * after it.
     */
    private val limit = 20
    /**
     * Start position for loadNextPage. A refresh also resets it, because each success sets it to
     * start plus the rows received.
     */
    private var offset = 0

    private val selectedSorts = ArrayList<String>()
    private var opinionSelected = false
    private var aiSelected = false

    // set while the screen is hidden, so the list is reloaded when it shows again
    private var needRefreshOnVisible = false
    /**
     * Set by the first successful response, so onVisible never refreshes before a page exists.
     */
    private var loaded = false

    fun getSelectedSorts(): List<String> = selectedSorts

    fun isOpinionSelected(): Boolean = opinionSelected

    fun isAiSelected(): Boolean = aiSelected

    /**
     * A null or empty values clears the category filter, and then no category parameter is sent;
     * opinion and ai replace the previous choices.
     */
    fun updateFilter(values: List<String>?, opinion: Boolean, ai: Boolean) {
        // the sort popup edits the list getSelectedSorts hands out, so it may be this very list
        val chosen = values?.toList()
        selectedSorts.clear()
        if (chosen != null) selectedSorts.addAll(chosen)
        opinionSelected = opinion
        aiSelected = ai
    }

    fun loadInitialPage() {
        load(0, LoadType.INIT)
    }

    fun refreshPage() {
        load(0, LoadType.REFRESH)
    }

    fun loadNextPage() {
        load(offset, LoadType.MORE)
    }

    /**
     * Refreshes only if the screen was hidden since it last showed and a page has loaded once;
     * otherwise the flag stays set for a later show.
     */
    fun onVisible() {
        if (needRefreshOnVisible && loaded) {
            needRefreshOnVisible = false
            refreshPage()
        }
    }

    fun onInvisible() {
        needRefreshOnVisible = true
    }

    private enum class LoadType { INIT, REFRESH, MORE }

    private fun buildParams(start: Int): Map<String, String> {
        val params = HashMap<String, String>()
        params["offset"] = start.toString()
        params["limit"] = limit.toString()
        // Example: categories A and B with opinion chosen send offset, limit, category=A,B and
        // external_expert_exist=1. Unselected flags are left out rather than sent as 0.
        if (selectedSorts.isNotEmpty()) {
            params["category"] = selectedSorts.joinToString(",")
        }
        if (opinionSelected) {
            params["external_expert_exist"] = "1"
        }
        if (aiSelected) {
            params["external_rating_exist"] = "1"
        }
        return params
    }

    private fun load(start: Int, type: LoadType) {
        addSubscription(ApiManager.getVp2Api().getPredictList(buildParams(start))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<Bet>>() {
                    override fun onSuccess(response: Response<Bet>, code: Int) {
                        val view = mView ?: return
                        loaded = true
                        val list = ArrayList<BaseBet>()
                        response.body()?.list?.let { list.addAll(it) }
                        // Example: a next page from offset 20 that returns 20 rows sets offset to
                        // 40 and canLoadMore to true, while 7 rows give 27 and false. A missing
                        // body counts as an empty page.
                        val canLoadMore = list.size >= limit
                        offset = start + list.size
                        when (type) {
                            // the list screen replaces the rows in appendBetList and adds a page in
                            // refreshBetList; showBetList and appendBetList show its empty view
                            LoadType.INIT -> view.showBetList(list, canLoadMore)
                            LoadType.REFRESH -> view.appendBetList(list, canLoadMore)
                            LoadType.MORE -> view.refreshBetList(list, canLoadMore)
                        }
                    }

                    override fun onFail(error: ApiError) {
                        val view = mView ?: return
                        // A failed next page keeps the rows already shown and reports through
                        // showListLoadError; offset is unchanged, so the same page is asked for
                        // again.
                        if (type == LoadType.MORE) {
                            view.showListLoadError(error.errMsg)
                        } else {
                            view.showListError(error.errMsg)
                        }
                    }
                }))
    }

    /**
     * After detach both callbacks return early, so a late response neither sets loaded nor moves
     * offset.
     */
    override fun detach() {
        super.detach()
        mView = null
    }
}
