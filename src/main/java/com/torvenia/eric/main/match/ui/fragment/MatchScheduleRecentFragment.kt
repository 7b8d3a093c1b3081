/*
 * Shows a strip of dates and a list of matches for one game (ipName) and one tab (tabName),
 * keeping the highlighted date and the scrolled list in step both ways. initViews attaches the
 * presenter, fills dateList and builds the strip, wires the list, shows the loading state and then
 * fetches one time range built from the first and last entries of dateList. The presenter answers
 * through the IView callbacks, which swap the list data, settle the pull-to-refresh and status
 * layouts and post bus events. currentPosition is shared by the date-tap handler and the list
 * scroll listener, so each knows which date the other last selected.
 */
package com.torvenia.eric.main.match.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.growingio.android.sdk.autoburry.VdsAgent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.click.isFastClick
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.match.bean.MatchScheduleBean
import com.torvenia.eric.main.match.bean.MatchScheduleTimeBean
import com.torvenia.eric.main.match.adapter.MatchScheduleAdapter
import com.torvenia.eric.main.match.data.MatchDateHelper
import com.torvenia.eric.main.match.event.MatchFollowsChangeEvent
import com.torvenia.eric.main.match.event.MatchScheduleSortEvent
import com.torvenia.eric.main.match.event.MatchToolBarVisibleEvent
import com.torvenia.eric.main.match.presenter.MatchScheduleRecentPresenter
import com.torvenia.eric.main.match.ui.wigdets.LeagueFilterDialog
import com.torvenia.eric.main.match.ui.wigdets.TopSmoothScroller
import com.torvenia.eric.main.predict.event.TabClickRefreshEvent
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
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import java.util.ArrayList
import java.util.HashMap
import org.greenrobot.eventbus.Subscribe

class MatchScheduleRecentFragment : BaseFragment(), MatchScheduleRecentPresenter.IView {

    companion object {

        private const val LOG_TAG = "MatchIpGameFragment"

        @JvmStatic
        fun newInstance(ipName: String, tabName: String) = MatchScheduleRecentFragment().apply {
            arguments = Bundle().apply {
                putString("arg_param_str", ipName)
                putString("arg_param_type", tabName)
            }
        }
    }

    /**
     * A missing key gives an empty string, which matches none of the tab or game names compared
     * later.
     */
    private val ipName by lazy {
        arguments!!.getString("arg_param_str", "")
    }
    private val tabName by lazy {
        arguments!!.getString("arg_param_type", "")
    }

    /**
     * Built on first access, which initViews makes happen through attachPresenter, before any
     * fetch.
     */
    private val presenter: MatchScheduleRecentPresenter by lazy {
        MatchScheduleRecentPresenter(this, ipName, tabName)
    }

    private val adapter: MatchScheduleAdapter by lazy {
        MatchScheduleAdapter(tabName)
    }

    /**
     * Uses requireView, so it must first be touched after the view exists; this happens in
     * initViews. Tapping the empty or error view retries the same fetch as pull-to-refresh.
     */
    private val statusManager: StatusLayoutManager by lazy {
        StatusLayoutManager.Builder(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh))
                .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                    override fun onCustomerChildClick(view: View?) {

                    }

                    override fun onEmptyChildClick(view: View?) {
                        loadData()
                    }

                    override fun onErrorChildClick(view: View?) {
                        loadData()
                    }
                }).build()
    }

    /**
     * Filled once in initNavigator; an index here is the same as the title index in the date
     * strip.
     */
    private var dateList = ArrayList<MatchScheduleTimeBean>()
    /**
     * Index of the highlighted date, 0 until a tap or a scroll changes it.
     */
    private var currentPosition = 0

    override fun getContentViewId(): Int {
        return R.layout.fragment_match_schedule
    }

    /**
     * initNavigator has to run before loadData, because loadData reads the first and last entries
     * of dateList.
     */
    override fun initViews() {
        attachPresenter(presenter)
        initNavigator()
        initList()
        statusManager.showLoadingLayout()
        loadData()
    }

    /**
     * dateList must not be empty, since first() and last() throw on an empty list. The schedule
     * tab and the other tabs take the timestamps from opposite ends of dateList, so the order
     * MatchDateHelper gives each list decides which end bounds the range.
     */
    override fun loadData() {
        if (tabName == "schedule") {
            presenter.fetchSchedule(dateList.last().endTimestamp, dateList.first().startTimestamp)
        } else {
            presenter.fetchSchedule(dateList.first().endTimestamp, dateList.last().startTimestamp)
        }
    }


    //导航条
    private fun initNavigator() {
        if (tabName == "schedule") {
            dateList.addAll(MatchDateHelper.getScheduleDateList())
        } else {
            dateList.addAll(MatchDateHelper.getRecentDateList())
        }
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = false
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return dateList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                // Each title cell is 52.75dp wide, the same as the indicator lineWidth set below,
                // so the highlight covers exactly one date.
                commonPagerTitleView.setContentView(R.layout.item_match_calander, FrameLayout.LayoutParams(DensityUtil.dpToPx(52.75f), ViewGroup.LayoutParams.MATCH_PARENT))
                val tvWeek = commonPagerTitleView.findViewById<TextView>(R.id.tvWeek)
                val tvDate = commonPagerTitleView.findViewById<TextView>(R.id.tvDate)
                val r = dateList[index]
                tvWeek.text = r.weekStr
                tvDate.text = r.dateStr
                // For today only weekStr is shown. Other days show both lines.
                if (r.isToday) {
                    tvDate.visibility = View.GONE
                } else {
                    tvDate.visibility = View.VISIBLE
                }
                commonPagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        tvWeek.isSelected = true
                        tvDate.isSelected = true
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        tvWeek.isSelected = false
                        tvDate.isSelected = false
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                    }
                }
                // No ViewPager drives this indicator, so a tap feeds it a selected, settled page
                // by hand. The highlight moves even when the tapped date is already current, and
                // the early return then skips the scroll.
                commonPagerTitleView.setOnClickListener {
                    requireView().findViewById<MagicIndicator>(R.id.indicator).onPageSelected(index)
                    requireView().findViewById<MagicIndicator>(R.id.indicator).onPageScrolled(index, 0f, 0)
                    requireView().findViewById<MagicIndicator>(R.id.indicator).onPageScrollStateChanged(0)

                    if (currentPosition == index) {
                        return@setOnClickListener
                    }
                    currentPosition = index

                    // Finds the first list row whose dateStr equals the tapped date. For example,
                    // if rows 0 to 4 are Monday and row 5 is the first Tuesday row, tapping
                    // Tuesday gives matchPos 5, and a date with no rows leaves it at -1.
                    var matchPos = -1
                    for (i in 0 until adapter.data.size) {
                        if (r.dateStr == adapter.data[i].dateStr) {
                            matchPos = i
                            break
                        }
                    }
                    if (matchPos >= 0) {
                        // Smoothly scrolls the list to the first row of the tapped date.
                        val topSmoothScroller = TopSmoothScroller(context)
                        topSmoothScroller.targetPosition = matchPos
                        (requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager).startSmoothScroll(topSmoothScroller)
                    } else {
                        // A date with no matches shows the tips banner, which hides itself after
                        // 2000 ms.
                        requireView().findViewById<FrameLayout>(R.id.flTips).visibility = View.VISIBLE
                        requireView().findViewById<FrameLayout>(R.id.flTips).postDelayed({
                            // Uses view? because the fragment's view may be gone by the time the
                            // delayed hide runs.
                            view?.findViewById<FrameLayout>(R.id.flTips)?.visibility = View.GONE
                        }, 2000)
                    }
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                linePagerIndicator.lineWidth = DensityUtil.dpToFloatPx(52.75f)
                linePagerIndicator.lineHeight = DensityUtil.dpToFloatPx(26.09f)
                linePagerIndicator.roundRadius = DensityUtil.dpToFloatPx(2.61f)
                linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.color_f1f1f1))
                return linePagerIndicator
            }
        }

        // Highlights currentPosition (0 at this point) as soon as the strip is attached.
        requireView().findViewById<MagicIndicator>(R.id.indicator).navigator = commonNavigator
        requireView().findViewById<MagicIndicator>(R.id.indicator).onPageSelected(currentPosition)
        requireView().findViewById<MagicIndicator>(R.id.indicator).onPageScrolled(currentPosition, 0f, 0)
        requireView().findViewById<MagicIndicator>(R.id.indicator).onPageScrollStateChanged(0)
    }

    private fun initList() {
        // Pull-to-refresh fetches the whole date range again through loadData.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener(object : OnRefreshListener {

            override fun onRefresh(it: RefreshLayout) {
                loadData()
            }
        })

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Drops any click that isFastClick flags, so repeated taps don't send repeated
                // follow requests.
                if (view.isFastClick()) {
                    return
                }

                if (view.id == R.id.ivLeftFollow) {
                    val bean = adapter.getItem(position)
                    bean?.let {
                        // item types 2 and 3 are the followable match rows
                        if (it.itemType == 2 || it.itemType == 3) {
                            // The follow request goes out only when isNeedGoLogin returns false.
                            if (!DialogUtils.isNeedGoLogin(context!!)) {
                                presenter.follow(it.id)

                            }
                        }
                    }
                }
            }
        })

        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (view.isFastClick()) {
                    return
                }

                val bean = adapter.getItem(position)
                bean?.let {
                    if (it.itemType == 2 || it.itemType == 3) {
                        // The detail page opens only when the stored flag is false, and a missing
                        // key counts as true. The tab label falls back to a fixed string for
                        // unknown tab names. The analytics event below fires for every type 2 or 3
                        // row whether or not the page opened.
                        if (!SPUtils.getBoolean("switch_bet_closed_status", true)) {
                            PredictLivingDetailActivity.start(context!!, it.id, when (tabName) {
                                "all" -> {
                                    "全部"
                                }
                                "schedule" -> {
                                    "赛程"
                                }
                                "result" -> {
                                    "赛果"
                                }
                                "follow" -> {
                                    "关注"
                                }
                                else -> {
                                    "未知"
                                }
                            }, "列表")
                        }

                        val map = HashMap<String, String>()
                        // Maps the game name to the Game_type value, and any name not listed falls
                        // into the last branch.
                        map["Game_type"] = when (ipName) {
                            "lol" -> {
                                "LOL"
                            }

                            "csgo" -> {
                                "CSGO"
                            }

                            "dota" -> {
                                "DOTA"
                            }

                            "sports" -> {
                                "体育"
                            }

                            else -> {
                                "其他"
                            }
                        }
                        AnalyticsTracker.trackWithProperties("app_schedule_match_click", map)
                    }
                }

            }
        })
        adapter.setEmptyView(EmptyUtils.subView(context, R.mipmap.empty_schedule_revision, R.string.empty_no_matches))
        // The load-more callback has an empty body. onFetchScheduleSuccess calls loadMoreEnd once
        // data is present.
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { }, requireView().findViewById<RecyclerView>(R.id.recyclerView))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // While the list is settling, for example during the smooth scroll a date tap
                // starts or after a fling, the strip is not updated. This keeps the tapped date
                // highlighted during the scroll.
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_SETTLING) return

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // When no row is fully visible the position is not a valid index, and the ?.let
                // below skips a null item.
                val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                adapter.getItem(position)?.let {
                    // Highlights the first date in the strip whose dateStr matches the top row and
                    // records it as currentPosition.
                    for (i in 0 until dateList.size) {
                        if (it.dateStr == dateList[i].dateStr) {
                            currentPosition = i
                            requireView().findViewById<MagicIndicator>(R.id.indicator).onPageSelected(i)
                            requireView().findViewById<MagicIndicator>(R.id.indicator).onPageScrolled(i, 0f, 0)
                            requireView().findViewById<MagicIndicator>(R.id.indicator).onPageScrollStateChanged(0)
                            break
                        }
                    }
                }
            }
        })
    }


    override fun onFetchScheduleSuccess(list: List<MatchScheduleBean>?) {
        // The toolbar event is posted only when the list was empty before and the new list has
        // rows, so a refresh over data already shown does not post it again.
        if (adapter.data.isEmpty()) {
            if (!list.isNullOrEmpty()) {
                ApiManager.getEventBus().post(MatchToolBarVisibleEvent(tabName, getSelectedLeagueNum()))
            }
        }

        statusManager.showSuccessLayout()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(true)
        // Replaces all rows with the fetched list. A null or empty list leaves the adapter's empty
        // view showing.
        adapter.setNewData(list)
        // Marks loading as ended only when there are rows.
        if (adapter.data.isNotEmpty()) {
            adapter.loadMoreEnd()
        }
    }

    override fun onFetchScheduleFail(errMsg: String) {
        // The error layout appears only when nothing is on screen. Otherwise the old rows stay and
        // only the refresh is marked failed.
        if (adapter.data.isEmpty()) {
            statusManager.showErrorLayout()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
    }

    /**
     * After a follow succeeds, the whole range is fetched again and the change is broadcast for
     * this game.
     */
    override fun onFollowScheduleSuccess() {
        loadData()
        ApiManager.getEventBus().post(MatchFollowsChangeEvent(ipName))
    }

    override fun onFollowScheduleFail(errMsg: String) {
        ToastUtils.showToast(context, errMsg)
    }

    fun getSelectedLeagueNum(): Int {
        // An empty selection counts as every league. For example, 0 selected of 12 leagues gives
        // 12, while 3 selected gives 3.
        return if (presenter.getSelectedLeagues().size == 0) presenter.getAllLeagues().size else presenter.getSelectedLeagues().size
    }

    /**
     * 联赛筛选
     */
    @Subscribe
    fun onEventMainThread(matchScheduleSortEvent: MatchScheduleSortEvent) {
        // Only the visible instance opens the dialog, so other instances that receive the same
        // event do nothing.
        if (isFragmentVisible()) {

            val dialog = LeagueFilterDialog(context!!, presenter.getAllLeagues(), presenter.getSelectedLeagueIds(), object : LeagueFilterDialog.LeagueFilterListener {
                override fun onConfirm(resultList: ArrayList<String>) {
                    // Stores the chosen league ids on the presenter first, so getSelectedLeagueNum
                    // then reports the new count in the toolbar event.
                    presenter.setLeagueIds(resultList)
                    ApiManager.getEventBus().post(MatchToolBarVisibleEvent(tabName, getSelectedLeagueNum()))
                }
            })
            dialog.show()
            VdsAgent.showDialog(dialog)
        }

    }


    @Subscribe
    fun onEventMainThread(tabClickRefreshEvent: TabClickRefreshEvent) {
        // Reacts only to taps on the matches module while visible. It jumps the list to the top
        // and then starts an automatic refresh, which runs the onRefresh listener and so loadData.
        if (isFragmentVisible() && tabClickRefreshEvent.module == "matches") {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).autoRefresh()
        }
    }
}
