/*
 * Shows one list of match predictions for a given type and category, with the raw data arriving
 * either from BetFixedPresenter through loadSuccess or from EventBus live events. parse turns the
 * raw entities into head rows with child prediction items, applying the category, expert and
 * rating filters held in categoryArr, isExpert and isRating; a switch event replaces those filters
 * and reloads. Tapping an option starts a callback chain: updateUserDetail, then
 * onGetUserInfoSuccess, then getInplayGuessLimit, then the guess success or fail callback, then
 * showInputDialog. Becoming visible loads data and connects the socket, and becoming invisible
 * disconnects it and dismisses any open dialog.
 */
package com.torvenia.eric.main.predict.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.constant.ServerUrls
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.predict.event.PredictSortShowingEvent
import com.torvenia.eric.main.predict.event.PredictSwitchCategoryEvent
import com.torvenia.eric.main.predict.event.categorys
import com.torvenia.eric.main.predict.event.TabClickRefreshEvent
import com.torvenia.eric.main.predict.event.BetLiveChangeEvent
import com.torvenia.eric.main.predict.event.BetLiveEntityEvent
import com.torvenia.eric.main.predict.event.BetLiveOrdersEvent
import com.torvenia.eric.main.predict.adapter.BetFixedItemAdapter
import com.torvenia.eric.main.predict.bean.BetDialogBean
import com.torvenia.eric.main.predict.bean.BetFixedHead
import com.torvenia.eric.main.predict.bean.BetFixedItem
import com.torvenia.eric.main.predict.bean.BetFixedListEntity
import com.torvenia.eric.main.predict.bean.BetSocketOrders
import com.torvenia.eric.main.predict.bean.PredictGames
import com.torvenia.eric.main.predict.bean.PredictGuessLimitEntity
import com.torvenia.eric.main.predict.presenter.BetFixedPresenter
import com.torvenia.eric.main.predict.utils.PayBalanceCheckUtil
import com.torvenia.eric.main.auth.payload.LoginEvent
import com.torvenia.eric.main.web.CommonWebActivity
import com.torvenia.eric.main.widget.popupwindow.PredictSortPopupWindow
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.Logger
import com.torvenia.eric.utils.toast.ToastUtils
import com.torvenia.eric.main.base.listener.NoDoubleClickListener
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.fragment_bet_fixed_list.*
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the adapter's option listener, the presenter's view and the pull-to-refresh handler, so
 * the presenter and the adapter call back into this instance.
 */
class BetFixedListFragment : BaseFragment(), BetFixedItemAdapter.OptionClickListener,
    BetFixedPresenter.IView, PtrHandler {
    /**
     * Read lazily from the arguments set by newInstance. The code compares it with "fixed" and
     * "realtime", and it must match the type field of incoming live events for them to be applied.
     */
    private val type by lazy { arguments!!.getString("arg_param_type", "") }
    private val category by lazy { arguments!!.getString("arg_param_game_type", "") }
    /**
     * Built on first use from the lazy arguments, so it must not be touched before arguments are
     * set. addPresenter registers it during initViews.
     */
    private val mPresenter by lazy { BetFixedPresenter(this, type, category, "") }

    private lateinit var mStatusManager: StatusLayoutManager
    /**
     * Unfiltered entities from the last loadSuccess, kept so onOptionSelected can find the full
     * data and prediction beans behind a tapped option.
     */
    private var mServiceData: List<BetFixedListEntity.DataBean>? = null
    /**
     * Backing list handed to the adapter. Later updates go through setNewData rather than through
     * this reference.
     */
    private val mData: MutableList<BetFixedHead> by lazy { ArrayList<BetFixedHead>() }
    private val mAdapter by lazy { BetFixedItemAdapter(context ,mData, category,type, this, mPresenter) }
    /**
     * Accumulated rotation of the refresh icon. Each live list update adds 360 so the animation
     * spins a full turn, and it is reset to 0 when the fragment is hidden.
     */
    private var rotationF = 0f
    /**
     * Chooses the popup delay in setUtilsSelect. It is only updated through setCanRefresh.
     */
    private var isCollapsed = false
    /**
     * When true, parse returns an empty list, so no entity is shown.
     */
    private var isExpert = false
    /**
     * When true, parse keeps only entities whose isExternal_rating_exist is set.
     */
    private var isRating = false
    /**
     * Empty-view text that the category switch handler changes between the filtered and unfiltered
     * no-data messages.
     */
    private var mEmptyContent: TextView? = null
    private var mPredictingDialogFragment: PredictingDialogFragment? = null
    /**
     * Gate read by checkCanDoRefresh; while false, pulling down never starts a refresh.
     */
    private var isCanRefresh = true
    /**
     * Active category filter. It is replaced by the switch event and read by parse and by the
     * popup.
     */
    private var categoryArr = ArrayList<String>()

    override fun getContentViewId(): Int {
        return R.layout.fragment_bet_fixed_list
    }

    override fun initViews() {
        ptr.setPtrHandler(this)
        addPresenter(mPresenter)

        initRv()

        ptr.setShowDataRefreshTips(true)

        // Wraps the pull-to-refresh frame so loading, error, empty and content states swap inside
        // it. Tapping the empty or error state retries by calling loadData.
        mStatusManager = StatusLayoutManager.Builder(ptr)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) {
                    loadData()
                }

                override fun onErrorChildClick(view: View?) {
                    loadData()
                }

                override fun onCustomerChildClick(view: View?) {

                }
            })
            .build()
        // Stays on the loading state until loadSuccess or loadFail switches it.
        mStatusManager.showLoadingLayout()
    }

    /**
     * Values are dropped while the fragment is not added, so a caller before attach leaves the
     * defaults (refresh allowed, not collapsed).
     */
    fun setCanRefresh(isCan:Boolean,isCollapsed:Boolean){
        if (isAdded) {
            isCanRefresh = isCan
            this.isCollapsed = isCollapsed
        }
    }

    /**
     * Wires the filter button only while the fragment is added. Each click builds a new popup with
     * the given titles, two fixed sort entries and the current filter state.
     */
    fun setUtilsSelect(titles:List<PredictGames.Data>){
        if (isAdded) {
        val sorts = ArrayList<PredictGames.Data>()
        sorts.add(PredictGames.Data("","","Opinion",getString(R.string.predict_pop_sort_opinion)))
        sorts.add(PredictGames.Data("","","AI",getString(R.string.predict_pop_sort_ai)))
        tv_select.setOnClickListener(object :NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View) {
                // wait shorter when the header is already collapsed
                val delay = if (isCollapsed){
                    10L
                }else{
                    300L
                }
                // Posted at once, while the popup opens only after the delay, so subscribers get
                // this event before the popup is anchored.
                ApiManager.getEventBus().post(PredictSortShowingEvent())
                // The popup is anchored to header_fixed_rl after the delay, which is 10 ms when
                // collapsed and 300 ms otherwise.
                tv_select.postDelayed({
                    val window = PredictSortPopupWindow(
                        context,
                        titles,
                        sorts,
                        categoryArr,
                        isExpert,
                        isRating,
                        object : PredictSortPopupWindow.OnSortListener {
                            override fun onSortClick(title: Int) {
                            }

                            // Live preview while the popup is open: any positive highlight count
                            // switches the button to the orange text, the selected icon and the
                            // highlighted background.
                            override fun onHighlight(highlight: Int) {
                                tv_select.setTextColor(
                                    ContextCompat.getColor(
                                        context!!,
                                        if (highlight > 0) R.color.color_ff9b11 else R.color.color_1e1e1e
                                    )
                                )
                                tv_select.setCompoundDrawablesWithIntrinsicBounds(
                                    ContextCompat.getDrawable(
                                        context!!,
                                        if (highlight > 0) R.mipmap.predict_utils_selectd else R.mipmap.predict_utils_unselectd
                                    ),
                                    null,
                                    null,
                                    null
                                )
                                tv_select.setBackgroundResource(if (highlight > 0) R.drawable.bg_3_ffedcf else R.drawable.bg_3_e8e8e8)
                            }
                        })
                    // On dismiss the styling is recomputed from the fragment's own filter state,
                    // not from the last highlight value. This way it matches the filters actually
                    // applied, using the same rule as the category switch handler.
                    window.setOnDismissListener(PopupWindow.OnDismissListener {
                        if (categoryArr.isNotEmpty() || isExpert || isRating) {
                            tv_select.setTextColor(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.color_ff9b11
                                )
                            )
                            tv_select.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(
                                    context!!,
                                    R.mipmap.predict_utils_selectd
                                ),
                                null,
                                null,
                                null
                            )
                            tv_select.setBackgroundResource(R.drawable.bg_3_ffedcf)
                        } else {
                            tv_select.setTextColor(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.color_1e1e1e
                                )
                            )
                            tv_select.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(
                                    context!!,
                                    R.mipmap.predict_utils_unselectd
                                ),
                                null,
                                null,
                                null
                            )
                            tv_select.setBackgroundResource(R.drawable.bg_3_e8e8e8)
                        }
                    })
                    window.showPopupWindow(header_fixed_rl)
                },delay)

            }

        })
        }
    }

    /**
     * Must run before the status manager is built, since it sets the adapter and the empty view
     * that the list depends on.
     */
    private fun initRv() {
        recyclerView.adapter = mAdapter
        // Inflated without a parent and handed to the adapter, which shows it when the parsed list
        // is empty.
        val emptyView: View = LayoutInflater.from(context).inflate(R.layout.include_no_data_fixed, null)
        mEmptyContent = emptyView.findViewById(com.torvenia.esports.R.id.tv_content)
        val tvTips = emptyView.findViewById<TextView>(com.torvenia.esports.R.id.tv_tips)
        val tvTipsBtn = emptyView.findViewById<TextView>(R.id.tv_tips_btn)
        // The load-more callback does nothing. loadSuccess always calls loadMoreEnd, so no further
        // page is requested.
        mAdapter.setOnLoadMoreListener({}, recyclerView)
        mAdapter.setEmptyView(emptyView)
        tvTips.visibility = View.GONE
        tvTipsBtn.visibility = View.GONE
        header_fixed_rl.visibility = View.VISIBLE
        // Both the default text and the order banner open the same real-time record web page, and
        // only when DialogUtils.isNeedGoLogin returns false.
        tv_default.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (!DialogUtils.isNeedGoLogin(context)) {
                    CommonWebActivity.start(
                        context!!,
                        ServerUrls.getMobileUrl() + "/prediction/real-time-record"
                    )
                }
            }
        })
        ll_top.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!DialogUtils.isNeedGoLogin(context)) {
                    CommonWebActivity.start(
                        context!!,
                        ServerUrls.getMobileUrl() + "/prediction/real-time-record"
                    )
                }
            }
        })
    }

    /**
     * Each time the fragment becomes visible it reloads the list and reconnects the socket. The
     * header order banner is fetched only for a logged-in user.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        mPresenter.loadData()
        if (AppUtils.isLogin()) {
            mPresenter.getFixedHeaderData()
        }
        mPresenter.connectSocket()
    }

    /**
     * Undoes what onSupportVisible started: it spins the icon back to 0, stops the socket and
     * closes any open predicting dialog.
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        rotationF = 0f
        iv_refresh.animate().rotation(rotationF).setDuration(100).start()
        mPresenter.offSocket()
        mPredictingDialogFragment?.dismiss()
    }

    override fun loadData() {
        mPresenter.loadData()
    }

    /**
     * The null check on ptr guards the case where the synthetic view is gone because the view was
     * destroyed before the result arrived.
     */
    override fun loadFail() {
        mStatusManager.showErrorLayout()
        if (ptr != null) {
            ptr.refreshComplete()
        }
    }

    /**
     * canLoadMore is not used here, and load-more is always ended. notifyExpand must follow
     * setNewData because it works on the new adapter data.
     */
    override fun loadSuccess(list: List<BetFixedListEntity.DataBean>, canLoadMore: Boolean) {
        mStatusManager.showSuccessLayout()
        this.mServiceData = list
        mAdapter.setNewData(parse(list))
        mAdapter.loadMoreEnd(false)
        notifyExpand()
        if (ptr != null) {
            ptr.refreshComplete()
        }

    }

    override fun checkCanDoRefresh(
        frame: PtrFrameLayout?,
        content: View?,
        header: View?
    ): Boolean {
        // A pull starts only when the list is scrolled to the top and isCanRefresh is true.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) && isCanRefresh
    }

    /**
     * The pull gesture closes at once without fetching. List contents change through loadData and
     * the live entity events.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        ptr.refreshComplete()
    }

    // re-collapse the heads whose positions the adapter keeps as collapsed
    private fun notifyExpand() {
        // Expands everything first, then for each remembered position scans the current data for
        // the head whose position matches, and collapses it without animation. For example, with
        // expandedPositions [2] and data [head 0, item, item, head 2, item], headPos becomes 3 and
        // collapse(3) runs.
        mAdapter.expandAll()
        for (i in 0 until mAdapter.expandedPositions.size) {
            var headPos = -1
            // The scan runs again for every remembered position, so indices stay correct after an
            // earlier collapse removes child rows. If two heads match, the last one wins.
            for (j in 0 until mAdapter.data.size) {
                if (mAdapter.data[j] is BetFixedHead) {
                    if ((mAdapter.data[j] as BetFixedHead).position == mAdapter.expandedPositions[i]) {
                        headPos = j
                    }
                }
            }
            if (headPos != -1) {
                mAdapter.collapse(headPos, false)
            }
        }
    }

    /**
     * Builds one head per entity that passes the filters, holding at most one prediction item for
     * the "fixed" type and three for other types.
     */
    private fun parse(entities: List<BetFixedListEntity.DataBean>): List<BetFixedHead> {
        val headers = ArrayList<BetFixedHead>()
        if (isExpert) {
            return headers
        }
        for (i in 0 until entities.size) {
            // An empty categoryArr lets every entity through. If it contains "sports", basketball
            // and football (ignoring case) pass along with any listed category. Otherwise the
            // category must be listed exactly. For example, ["sports"] accepts "Football" but
            // rejects "dota".
            if (categoryArr.isEmpty() || if (categoryArr.contains("sports")) {
                    entities[i].category.equals("basketball",true) || entities[i].category.equals("football",true) || categoryArr.contains(
                        entities[i].category
                    )
                } else {
                    categoryArr.contains(entities[i].category)
                }) {
                // The rating filter applies on top of the category filter.
                if (!isRating || entities[i].isExternal_rating_exist) {
                    val header = BetFixedHead()
                    header.dataBean = entities[i]
                    // Stores the index in the unfiltered list, which notifyExpand matches against
                    // the adapter's expandedPositions.
                    header.position = i
                    for (j in 0 until entities[i].predictions.size) {

                        val num = if (type == "fixed") {
                            1
                        } else
                            3
                        if (j < num) {
                            // options of these modes are merged into one item per mode
                            val noGroupType = arrayListOf(
                                "size_points",
                                "handicap",
                                "round"
                            )
                            val predictionsBean = entities[i].predictions[j]
                            val data = BetFixedItem()
                            data.predictionsBean = predictionsBean
                            data.prediction_size = entities[i].predictions_total
                            data.schedule_id = entities[i].schedule_id
                            data.gaming_id = entities[i].gaming_id
                            data.category = entities[i].category
                            // Only a first guess. When merging drops the item marked here, the
                            // flag is fixed after the loop.
                            data.isLastChildData = j == (entities[i].predictions.size - 1) || j == num - 1
                            // Each option gets its schedule and prediction ids stamped on it, so
                            // onOptionSelected can later find its beans in mServiceData.
                            for (option in predictionsBean.option) {
                                option.scheduleId = data.schedule_id
                                option.predictionId = predictionsBean.id
                                option.predictionStatus = predictionsBean.statusX
                                option.option_display_type = predictionsBean.option_display_type
                            }
                            // For the three modes in noGroupType, a prediction with the same
                            // mode_type and mode as an existing child adds its options to that
                            // child instead of becoming a new row. For example, two "handicap"
                            // predictions of one mode become one item carrying both option sets.
                            if (noGroupType.contains(predictionsBean.mode_type)) {
                                if (header.hasSubItem()) {
                                    var hasItem = false
                                    for (item in header.subItems) {
                                        if ((item as BetFixedItem).predictionsBean.mode_type == predictionsBean.mode_type) {
                                            if (item.predictionsBean.mode == predictionsBean.mode) {
                                                // Appends into the existing child's own option list,
                                                // which is the same list object held by that
                                                // prediction in mServiceData.
                                                predictionsBean.option.forEach { option ->
                                                    item.predictionsBean.option.add(option)
                                                }
                                                hasItem = true
                                            }
                                        }
                                    }
                                    if (!hasItem) {
                                        header.addSubItem(data)
                                    }
                                } else {
                                    header.addSubItem(data)
                                }
                            } else {
                                header.addSubItem(data)
                            }
                        }
                    }
                    // Makes sure the last child that was actually added carries the last-child
                    // flag, whatever merging did.
                    if (header.hasSubItem()) {
                        val trueLastChildData =
                            header.subItems[header.subItems.size - 1] as BetFixedItem
                        trueLastChildData.isLastChildData = true
                    }
                    headers.add(header)
                }
            }
        }
        return headers
    }

    /**
     * Finds the entity by schedule id and the prediction by id across all entities, with the last
     * match winning, then starts the user-detail request.
     */
    override fun onOptionSelected(optionBean: BetFixedListEntity.DataBean.PredictionsBean.OptionBean?) {
        val claimBean = BetDialogBean()
        claimBean.opinionBean = optionBean
        mServiceData?.let { dataBeans ->
            dataBeans.forEach {
                if (it.schedule_id == optionBean!!.scheduleId) {
                    claimBean.dataBean = it
                }
                it.predictions.forEach {
                    if (it.id == optionBean!!.predictionId) {
                        claimBean.predictionsBean = it
                        Logger.d("predictStatus:","show dialog: predictionBean id == ${it.id}")
                    }
                }
            }
        }

        if (!DialogUtils.isNeedGoLogin(context)) {
            // A fast repeat tap returns here before the analytics event is sent. When login is
            // needed, the request is skipped but the event is still sent.
            if (AppUtils.isFastClick()) {
                return
            }
            showLoading()
            mPresenter.updateUserDetail(context!!, claimBean)
        }

        if (type == "realtime") {
            AnalyticsTracker.onEvent("App_SSYC_YCAN_YSDJ")
        }else{
            AnalyticsTracker.onEvent("App_SQGD_YCAN_YSDJ")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onLoadHeaderDataSuccess(betFixedHeaderData: BetSocketOrders) {
        // Only the first order is shown. A null or empty list returns early and leaves the banner
        // as it was.
        betFixedHeaderData.data.let {
            if (it.isNullOrEmpty()) return
            val headData = betFixedHeaderData.data!![0]
            ll_top.visibility = View.VISIBLE
            tv_default.visibility = View.GONE
            tv_status.text = headData.status_name
            tv_mode.text = headData.mode_name
            tv_content.text = headData.left!!.name + " VS " + headData.right!!.name
        }
    }

    override fun onLoadHeaderDataFail(errMsg: String) {
    }

    /**
     * Replaces all three filters and reloads, so parse sees the new filters when the result
     * arrives. It also restyles the button and chooses the empty text by the same rule as the
     * popup dismiss.
     */
    @Subscribe
    fun onEventMainThread(switchCategoryEvent: PredictSwitchCategoryEvent) {
        categoryArr = switchCategoryEvent.categorys
        isExpert = switchCategoryEvent.selected
        isRating = switchCategoryEvent.enabled
        mPresenter.loadData()
        if (categoryArr.isNotEmpty() || isExpert || isRating) {
            tv_select.setTextColor(ContextCompat.getColor(context!!, R.color.color_ff9b11))
            tv_select.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    context!!,
                    R.mipmap.predict_utils_selectd
                ), null, null, null
            )
            tv_select.setBackgroundResource(R.drawable.bg_3_ffedcf)
            mEmptyContent!!.text = getString(R.string.no_data_for_predict_filter)
        } else {
            tv_select.setTextColor(ContextCompat.getColor(context!!, R.color.color_1e1e1e))
            tv_select.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    context!!,
                    R.mipmap.predict_utils_unselectd
                ), null, null, null
            )
            tv_select.setBackgroundResource(R.drawable.bg_3_e8e8e8)
            mEmptyContent!!.text = getString(R.string.no_data_for_predict)
        }
    }

    /**
     * Applies a live list pushed for this fragment's type through the same path as a presenter
     * load, then spins the refresh icon one full turn over 2 s. Exceptions are caught and printed,
     * so a bad payload does not throw out of the subscriber.
     */
    @Subscribe
    fun onEventMainThread(betLiveEntityEvent: BetLiveEntityEvent) {
        try {
            if (betLiveEntityEvent.type == type) {
                loadSuccess(
                    betLiveEntityEvent.entity.data,
                    betLiveEntityEvent.entity.data.size ==  mPresenter.limit
                )
                rotationF+=360
                iv_refresh.animate().rotation(rotationF).setDuration(2000).start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Only redraws the current rows; no parse runs.
     */
    @Subscribe
    fun onEventMainThread(betLiveChangeEvent: BetLiveChangeEvent) {
        if (betLiveChangeEvent.type == type) {
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Handled only while visible and for this type. It updates the banner first, then, unless the
     * first order is still "pending", shows a toast after 2 s with its option, mode and status
     * names.
     */
    @Subscribe
    fun onEventMainThread(it: BetLiveOrdersEvent) {
        if (it.type == type && isFragmentVisible()) {
            onLoadHeaderDataSuccess(it.entity)
            val betSocketOrders = it.entity.data
            if(betSocketOrders.isNullOrEmpty()) return
            val data = betSocketOrders[0]
            if(data.status == "pending") return
            Handler(Looper.getMainLooper()).postDelayed({
                // The fragment may have detached during the 2 s delay, in which case the toast is
                // skipped.
                if(context==null) return@postDelayed
                ToastUtils.showToast(context,"${it.entity.data!![0].option_name} ${it.entity.data!![0].mode_name} ${it.entity.data!![0].status_name}")
            },2000)
        }
    }

    @Subscribe
    fun onEventMainThread(loginEvent: LoginEvent) {
        // After a logout the banner is swapped back to the default text. A login does nothing
        // here, and the banner fills on the next header load.
        if (!AppUtils.isLogin()) {
            ll_top.visibility = View.GONE
            tv_default.visibility = View.VISIBLE
        }
    }

    @Subscribe
    fun onEventMainThread(event: TabClickRefreshEvent) {
        // Enables pulling just long enough to scroll to the top and start an automatic refresh 300
        // ms later, then disables pulling again whatever the earlier value was.
        if (isFragmentVisible() && event.module == "prediction"){
            setCanRefresh(true,isCollapsed)
            recyclerView.smoothScrollToPosition(0)
            recyclerView.postDelayed({
                ptr.autoRefresh()
                setCanRefresh(false,isCollapsed)
            },300)
        }

    }

    /**
     * Second step of the option chain; the loading indicator stays up until the limit callback
     * arrives.
     */
    override fun onGetUserInfoSuccess(betBean: BetDialogBean) {
        mPresenter.getInplayGuessLimit(betBean)
    }

    override fun onGetUserInfoFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(context!!, errMsg)
    }

    /**
     * Copies the stake limits, scores, odds and timestamp onto the bean. Prediction is allowed
     * only when the option is not disabled and the status is "playing".
     */
    override fun onGetInplayGuessSuccess(
        entity: PredictGuessLimitEntity,
        betBean: BetDialogBean
    ) {
        hideLoading()
        betBean.isLimitError = false
        betBean.opinionBean.min_p = entity.data.min_p
        betBean.opinionBean.max_p = entity.data.max_p
        betBean.opinionBean.min_diamond = entity.data.min_diamond
        betBean.opinionBean.max_diamond = entity.data.max_diamond
        betBean.dataBean.teams.left.score = entity.data.prediction.teams.left.score.toString()
        betBean.dataBean.teams.right.score = entity.data.prediction.teams.right.score.toString()
        betBean.opinionBean.odds = entity.data.prediction.option.odds
        betBean.isCanPredict =
            !entity.data.prediction.option.isDisabled && entity.data.prediction.status == "playing"
        betBean.timestamp = entity.data.prediction.timestamp
        showInputDialog(betBean)
        Logger.d("predictStatus:","show dialog: predictionBean id == ${betBean.opinionBean.id}")
    }

    override fun onGetInplayGuessFail(errCode: String, errMsg: String, betBean: BetDialogBean) {
        hideLoading()
        if (errCode == "141502050") {// no stake limit left: show the dialog in its limit-error state
            // The dialog still opens, carrying the server message as its limit error.
            betBean.isLimitError = true
            betBean.limitErrorStr = errMsg
            showInputDialog(betBean)
        } else {
            ToastUtils.showToast(context!!, errMsg)
        }
        // Logs the same line as the success path so both outcomes of a tap can be traced.
        Logger.d("predictStatus:","show dialog: predictionBean id == ${betBean.opinionBean.id}")
    }

    /**
     * Shows nothing when the balance check reports too little balance. The instance is kept so
     * onSupportInvisible can dismiss it, and the second argument is true only for the "realtime"
     * type.
     */
    private fun showInputDialog(betBean: BetDialogBean) {
        if (PayBalanceCheckUtil.isBalanceNotEnough(context!!, betBean, false, false)) {
            return
        }
        mPredictingDialogFragment = PredictingDialogFragment(
            betBean,
            type == "realtime", "列表页"
        )
        mPredictingDialogFragment?.let {
            it.show(activity!!.supportFragmentManager)
        }
    }

    companion object {
        /**
         * Stores the two values under the keys that the lazy type and category properties read.
         */
        @JvmStatic
        fun newInstance(itemType: String,category: String) =
            BetFixedListFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_param_type", itemType)
                    putString("arg_param_game_type", category)
                }
            }
    }
}
