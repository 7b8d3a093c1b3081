/*
 * Shows one day's e-sports matches in one of three modes, chosen by an intent extra: upcoming
 * schedule, finished results, or the followed-match check. initViews runs in a fixed order.
 * initTabNames builds the date tabs and sets currentDateBean and lastIndex, the indicator and list
 * are built next, and initPresenter then starts the first load, which reads currentDateBean.
 * Presenter callbacks fill dataList, and reloadData shows either all of it or only the leagues in
 * siftedIds. Tapping a date tab swaps currentDateBean, clears the filter and reloads. A successful
 * follow reloads the day and posts a MatchFollowsChangeEvent on the app event bus.
 */
package com.torvenia.eric.main.match.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.match.adapter.MatchRevisionChildAdapter
import com.torvenia.eric.main.match.bean.LeagueFilterBean
import com.torvenia.eric.main.match.bean.MatchScheduleBean
import com.torvenia.eric.main.match.bean.MatchScheduleTimeBean
import com.torvenia.eric.main.match.data.MatchDateHelper
import com.torvenia.eric.main.match.event.MatchFollowsChangeEvent
import com.torvenia.eric.main.match.presenter.MatchChildPresenter
import com.torvenia.eric.main.match.ui.wigdets.MatchScheduleSortDialog
import com.torvenia.eric.main.predict.ui.activity.PredictLivingDetailActivity
import com.torvenia.eric.main.widget.magicindicator.MagicIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.EmptyUtils
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import com.torvenia.esports.R as EsportsR
import kotlinx.android.synthetic.main.activity_match_child.*
import java.util.LinkedHashMap

/**
 * 赛程、赛果 详情 Activity
 */
class MatchMainChildActivity : BaseActivity(), MatchChildPresenter.IView {

    /**
     * Page-type values passed in the intent; they pick the toolbar title, the date list, the
     * presenter request and the analytics labels.
     */
    companion object {
        const val TAG = "MatchScheduleLogger"

        const val MATCH_SCHEDULE = 0 //查看赛程
        const val MATCH_RESULT = 1 //比赛结果
        const val MATCH_FOLLOW_RETURN_CHECK = 2 //关注回查

        /**
         * The two extra keys must match the ones read by the lazy ipName and pageType properties
         * below.
         */
        fun startActivity(context: Context, pageType: Int, ipName: String) {
            val intent = Intent(context, MatchMainChildActivity::class.java)
            intent.putExtra("arg_param_type", pageType)
            intent.putExtra("arg_param_str", ipName)
            context.startActivity(intent)
        }
    }

    /**
     * Read on first use; getStringExtra yields null when the extra is absent, and that value flows
     * unchanged into presenter calls and analytics mappings.
     */
    private val ipName by lazy { intent.getStringExtra("arg_param_str")}

    private var matchScheduleDialog: MatchScheduleSortDialog? = null //选择赛事弹框
    /**
     * Rebuilt by getLeagueData; LinkedHashMap keeps leagues in the order their first match appears
     * in dataList.
     */
    val mLeagueList = LinkedHashMap<String, LeagueFilterBean>()
    private var currentDateBean: MatchScheduleTimeBean? = null //当前选择的时间Bean

    /**
     * Index of the highlighted date tab, with -1 meaning none; a tap on this same index is ignored
     * so the day is not reloaded twice.
     */
    private var lastIndex = -1
    /**
     * Schedule mode keeps the helper's order, while result and follow-check modes store it
     * reversed; tab views index straight into this list.
     */
    private var dateList = arrayListOf<MatchScheduleTimeBean>() //日程表数据
    private var dataList = arrayListOf<MatchScheduleBean>() //Schedule数据
    /**
     * League ids chosen in the filter dialog; empty means show every match. It is replaced on
     * dialog confirm and cleared when another date is tapped.
     */
    private var siftedIds = arrayListOf<String>() //筛选中的ID记录

    /**
     * Missing extra defaults to 0, which is MATCH_SCHEDULE.
     */
    private val pageType by lazy { intent.getIntExtra("arg_param_type", 0) }

    //赛程\赛果
    private val presenter by lazy { MatchChildPresenter(this) }//赛程结果
    /**
     * List adapter; its item click opens match detail and its follow click asks the presenter to
     * follow the match.
     */
    private val adapter by lazy {
        MatchRevisionChildAdapter(pageType, object : MatchRevisionChildAdapter.OnScheduleItemClickListener {
            override fun onItemClick(item: MatchScheduleBean) {
                // Defaults to true when the flag was never stored, so a tap does nothing until the
                // stored value is false.
                val close = SPUtils.getBoolean("switch_bet_closed_status", true)
                if (!close) { //竞猜未关闭时，跳转至竞猜详情界面
                    // The third argument labels the source page by pageType; any unknown type is
                    // labelled with the fallback string.
                    PredictLivingDetailActivity.startActivity(this@MatchMainChildActivity, item.id.toString(), when (pageType) {
                        MATCH_SCHEDULE -> "赛程"
                        MATCH_RESULT -> "赛果"
                        MATCH_FOLLOW_RETURN_CHECK -> "关注回查"
                        else -> "未知"
                    },"列表")
                    val eventMap = HashMap<String, String>()
                    // "dota" maps to DOTA, and every other value, including a null ipName, falls
                    // into the DOTA2 branch.
                    eventMap["Game_type"] = when (ipName) {
                        "lol" -> "LOL"
                        "csgo" -> "CSGO"
                        "dota" -> "DOTA"
                        else -> "DOTA2"
                    }
                    AnalyticsTracker.trackWithProperties("app_schedule_match_click", eventMap)
                }
            }

            override fun onFollowClick(item: MatchScheduleBean) {
                // The follow request is sent only when isNeedGoLogin returns false; otherwise this
                // click sends nothing.
                if (!DialogUtils.isNeedGoLogin(this@MatchMainChildActivity)) {
                    presenter.followCurrentSchedule(item.id)
                }
            }

        })
    }
    /**
     * Status overlay around mRefreshLayout; retry taps on the empty or error views call loadData,
     * which shows loading and then requests the current date again.
     */
    private val statusManager by lazy {
        StatusLayoutManager.Builder(mRefreshLayout)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) {
                    loadData()
                }

                override fun onErrorChildClick(view: View?) {
                    loadData()
                }

                override fun onCustomerChildClick(view: View?) {

                }
            }).build()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_match_child
    }

    /**
     * Order matters: initTabNames must run before initMagicIndicator (tab count and lastIndex) and
     * before initPresenter, whose loadData dereferences currentDateBean.
     */
    override fun initViews() {
        initToolBar()
        initTabNames()
        initMagicIndicator()
        initRv()
        initPresenter()
        initSmartRefreshLayout()
    }

    override fun setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white)
    }

    /**
     * Full load with the loading overlay; pull-to-refresh and follow success call loadDataWithType
     * directly and skip the overlay.
     */
    override fun loadData() {
        statusManager.showLoadingLayout()
        loadDataWithType()
    }

    private fun initPresenter() {
        addPresenter(presenter)
        loadData()
    }

    private fun initSmartRefreshLayout(){
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                loadDataWithType()
            }
        })
    }

    /**
     * Sends one request for the selected day, end timestamp first, then start. A pageType outside
     * the three constants sends nothing, and currentDateBean must already be set or the !! throws.
     */
    private fun loadDataWithType(){
        when(pageType){
            MATCH_SCHEDULE -> {
                presenter.getUnStartSchedule(ipName, currentDateBean!!.endTimestamp, currentDateBean!!.startTimestamp)
            }
            MATCH_RESULT -> {
                presenter.getFinishedSchedule(ipName, currentDateBean!!.endTimestamp, currentDateBean!!.startTimestamp)
            }
            MATCH_FOLLOW_RETURN_CHECK ->{
                presenter.getScheduleFollowedBackCheck(ipName, currentDateBean!!.endTimestamp, currentDateBean!!.startTimestamp)
            }
        }
    }

    private fun initRv() {
        val layoutManager = LinearLayoutManager(this)
        mChildRv.layoutManager = layoutManager
        mChildRv.adapter = adapter
        adapter.setEmptyView(EmptyUtils.subView(mChildRv.context, R.mipmap.empty_schedule_revision, R.string.empty_no_matches))
        // The listener body is empty; every data set is followed by loadMoreEnd, so the footer
        // stays in its finished state.
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // 数据一次加载完成，无需加载更多
        }, mChildRv)
    }

    private fun initToolBar() {
        leftBackBtn.setOnClickListener { finish() }
        toolbar_middle_title.typeface = Typeface.DEFAULT_BOLD
        toolbar_middle_title.setTextColor(ContextCompat.getColor(this, R.color.color_1e1e1e))

        when (pageType) {
            MATCH_SCHEDULE -> {
                //赛程
                toolbar_middle_title.text = getString(R.string.match_child_schedule)
            }
            MATCH_RESULT -> {
                //赛果
                toolbar_middle_title.text = getString(R.string.match_result)
            }

            MATCH_FOLLOW_RETURN_CHECK ->{
                toolbar_middle_title.text = getString(R.string.match_follow_return_check)
            }
        }

        toolbar_right_img_next.visibility = View.VISIBLE

        toolbar_right_img_next.setImageResource(R.mipmap.icon_match_filter)
        toolbar_right_img_next.scaleType = ImageView.ScaleType.FIT_CENTER
        toolbar_right_img_next.setPadding(DensityUtil.dpToPx(10.7f), DensityUtil.dpToPx(10.7f), DensityUtil.dpToPx(10.7f), DensityUtil.dpToPx(10.7f))
        // A new dialog is built on each tap from the current league counts and siftedIds;
        // confirming replaces siftedIds and re-filters the loaded dataList locally, with no new
        // request.
        toolbar_right_img_next.setOnClickListener {
            matchScheduleDialog = MatchScheduleSortDialog(this@MatchMainChildActivity,
                getLeagueData(), siftedIds,
                object : MatchScheduleSortDialog.LeagueFilterListener {
                    override fun onConfirm(ids: ArrayList<String>) {
                        siftedIds = ids
                        reloadData(dataList)
                    }
                })
            matchScheduleDialog!!.show()
        }
    }

    /**
     * Counts matches per league_id, skipping blank ids. Example: matches in leagues A, B, A give A
     * with matchNum 2 and B with 1, in that order. When dataList is empty, the map is returned
     * with its previous contents untouched.
     */
    private fun getLeagueData(): LinkedHashMap<String, LeagueFilterBean> {
        if (dataList.isNotEmpty()) {
            mLeagueList.clear()
            for (matchValue in dataList) { //match Data Loop
                if (TextUtils.isEmpty(matchValue.league_id)) continue
                if (mLeagueList.isNotEmpty() && mLeagueList.containsKey(matchValue.league_id)) {
                    val filterBean = mLeagueList[matchValue.league_id]!!
                    filterBean.matchNum = filterBean.matchNum + 1
                } else { //新的赛事
                    val bean = LeagueFilterBean()
                    bean.apply {
                        leagueId = matchValue.league_id
                        leagueLogo = matchValue.league_logo
                        leagueName = matchValue.league_name
                        matchNum = 1
                    }
                    mLeagueList[matchValue.league_id] = bean
                }
            }
        }
        return mLeagueList
    }

    /**
     * dataList gets a copy of the results, and a null list leaves it empty. siftedIds is not
     * cleared here, so a pull-to-refresh keeps the active league filter.
     */
    override fun onGetScheduleSuccess(list: MutableList<MatchScheduleBean>?) {
        //Schedule Data
        dataList.clear()
        if (list != null) {
            dataList.addAll(list)
        }

        statusManager.showSuccessLayout()
        reloadData(list)
        adapter.loadMoreEnd()
        // Ends the refresh state on every success, whether the load came from pull-to-refresh or
        // loadData.
        mRefreshLayout?.finishRefresh()
    }

    /**
     * Shows the error layout, whose retry calls loadData; finishRefresh(false) ends the pull as
     * failed.
     */
    override fun onGetScheduleFail(errMsg: String) {
        statusManager.showErrorLayout()
        mRefreshLayout?.finishRefresh(false)
        ToastUtils.showToast(this, errMsg)
    }

    /**
     * Keeps only matches whose league_id is in siftedIds. Example: a filter of [A] over leagues A,
     * B, A shows the two A matches; if nothing matches, the adapter gets an empty list and shows
     * its empty view.
     */
    private fun reloadData(list: MutableList<MatchScheduleBean>?) {
        if (siftedIds.isEmpty()) {
            adapter.setNewData(list)
        } else {
            val showData = arrayListOf<MatchScheduleBean>()
            list?.forEach {
                if (siftedIds.contains(it.league_id)) {
                    showData.add(it)
                }
            }
            adapter.setNewData(showData)
        }
        adapter.loadMoreEnd()
    }

    /**
     * Reloads the current day without the loading overlay so the follow state refreshes, then
     * broadcasts the change tagged with ipName.
     */
    override fun onFollowScheduleSuccess() {
        //reload
        loadDataWithType()

        //发送关注变化事件
        ApiManager.getEventBus().post(MatchFollowsChangeEvent(ipName))
    }

    override fun onFollowScheduleFail(errMsg: String) {
        ToastUtils.showToast(this, errMsg)
    }

    //获取日程表数据
    private fun initTabNames() {
        // currentDateBean becomes the last entry whose isToday is true, because the loop never
        // breaks. Schedule mode highlights tab 0. The other modes set lastIndex to size minus one
        // on the unreversed list, so with 7 dates tab 6 is highlighted, which holds the helper's
        // first entry after reversal. Only schedule and result modes send a pageview event.
        when (pageType) {
            MATCH_SCHEDULE -> {
                val dateList = MatchDateHelper.getScheduleDateList()
                for (info in dateList) {
                    if (info.isToday) {
                        currentDateBean = info
                    }
                }
                lastIndex = 0
                this.dateList.addAll(dateList)

                val eventMap = HashMap<String, String>()
                // Unlike the item-click mapping, "dota" has no case here and is reported as DOTA2.
                eventMap["Navigation_Title"] = when (ipName) {
                    "lol" -> "LOL"
                    "csgo" -> "CSGO"
                    else -> "DOTA2"
                }
                eventMap["Secondary_Navigation_Title"] = "赛程"
                AnalyticsTracker.trackWithProperties("App_schedule_list_pageview", eventMap)
            }
            MATCH_RESULT -> {
                val dateList = MatchDateHelper.getResultDateList()
                for (info in dateList) {
                    if (info.isToday) {
                        currentDateBean = info
                    }
                }
                lastIndex = dateList.size - 1
                this.dateList.addAll(dateList.reversed())

                val eventMap = HashMap<String, String>()
                eventMap["Navigation_Title"] = when (ipName) {
                    "lol" -> "LOL"
                    "csgo" -> "CSGO"
                    else -> "DOTA2"
                }
                eventMap["Secondary_Navigation_Title"] = "赛果"
                AnalyticsTracker.trackWithProperties("App_schedule_list_pageview", eventMap)
            }

            MATCH_FOLLOW_RETURN_CHECK ->{
                // Same date source and tab order as result mode, but no analytics event is sent.
                val dateList = MatchDateHelper.getResultDateList()
                for (info in dateList) {
                    if (info.isToday) {
                        currentDateBean = info
                    }
                }
                lastIndex = dateList.size - 1
                this.dateList.addAll(dateList.reversed())
            }
        }
    }

    //MagicIndicator 自定义数据绑定
    private fun initMagicIndicator() {
        // Builds the date tab strip without a ViewPager; adjust mode is off, so each tab keeps the
        // fixed 52.75dp width set below.
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode = false
        val adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return dateList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                commonPagerTitleView.setContentView(R.layout.item_match_calander, FrameLayout.LayoutParams(DensityUtil.dpToPx(52.75f), ViewGroup.LayoutParams.MATCH_PARENT))
                val tvWeek = commonPagerTitleView.findViewById<TextView>(EsportsR.id.tvWeek)
                val tvDate = commonPagerTitleView.findViewById<TextView>(EsportsR.id.tvDate)
                val model = this@MatchMainChildActivity.dateList[index]
                tvWeek.text = model.weekStr
                tvDate.text = model.dateStr
                // Today's tab shows only the week label, while other days also show their date.
                if (model.isToday) {
                    tvDate.visibility = View.GONE
                } else {
                    tvDate.visibility = View.VISIBLE
                }

                commonPagerTitleView.setOnPagerTitleChangeListener(PagerTitleChangeListener(tvWeek, tvDate, context))

                // With no pager attached, a tap drives the indicator by hand: select the index,
                // report a scroll to it with zero offset, then report scroll state 0.
                commonPagerTitleView.setOnClickListener {
                    findViewById<MagicIndicator>(R.id.mMagicIndicator).onPageSelected(index)
                    findViewById<MagicIndicator>(R.id.mMagicIndicator).onPageScrolled(index, 0f, 0)
                    findViewById<MagicIndicator>(R.id.mMagicIndicator).onPageScrollStateChanged(0)

                    // Guards against an index past the end of dateList.
                    if (this@MatchMainChildActivity.dateList.size - 1 >= index) {

                        if (lastIndex != -1 && lastIndex == index) { //防止重复加载
                            return@setOnClickListener
                        }

                        currentDateBean = this@MatchMainChildActivity.dateList[index]
                        // The filter is cleared so the newly chosen day loads unfiltered, and the
                        // loading overlay covers the list until the response arrives.
                        siftedIds.clear() //重置【赛事选择】
                        statusManager.showLoadingLayout()
                        loadDataWithType()
                        lastIndex = index
                    }
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setLineHeight(DensityUtil.dpToFloatPx(3.48f))
                indicator.setUnderLineHeight(0f)
                indicator.setLineWidth(DensityUtil.dpToFloatPx(13.3f))

                indicator.mode = 2
                indicator.roundRadius = DensityUtil.dpToFloatPx(7f)
                return indicator
            }
        }
        commonNavigator.adapter = adapter
        mMagicIndicator.setNavigator(commonNavigator)

        // Highlights the initial tab at lastIndex; this only moves the indicator, because the
        // first data load is started by initPresenter.
        findViewById<MagicIndicator>(R.id.mMagicIndicator).onPageSelected(lastIndex)
        findViewById<MagicIndicator>(R.id.mMagicIndicator).onPageScrolled(lastIndex, 0f, 0)
        findViewById<MagicIndicator>(R.id.mMagicIndicator).onPageScrollStateChanged(0)
    }

    /**
     * Colours a tab's two labels: selected or entering tabs use the title colour, and leaving or
     * deselected tabs use the week colour. The change happens at once and ignores the enter and
     * leave percentages.
     */
    private class PagerTitleChangeListener(val tvWeek: TextView, val tvDate: TextView, val context: Context) : CommonPagerTitleView.OnPagerTitleChangeListener {
        override fun onSelected(index: Int, totalCount: Int) {
            tvWeek.setTextColor(ContextCompat.getColor(context, R.color.match_calander_title))
            tvDate.setTextColor(ContextCompat.getColor(context, R.color.match_calander_title))
        }

        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
            tvWeek.setTextColor(ContextCompat.getColor(context, R.color.match_calander_week))
            tvDate.setTextColor(ContextCompat.getColor(context, R.color.match_calander_week))
        }

        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
            tvWeek.setTextColor(ContextCompat.getColor(context, R.color.match_calander_title))
            tvDate.setTextColor(ContextCompat.getColor(context, R.color.match_calander_title))
        }

        override fun onDeselected(index: Int, totalCount: Int) {
            tvWeek.setTextColor(ContextCompat.getColor(context, R.color.match_calander_week))
            tvDate.setTextColor(ContextCompat.getColor(context, R.color.match_calander_week))
        }
    }
}
