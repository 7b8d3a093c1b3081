/*
 * Shows a match's live predictions as one pager tab per inning and runs the flow from tapping an
 * option to opening the bet dialog. Data arrives either through loadSuccess from
 * BetFixedPresenter2 or through a BetLiveEntityEvent of type "detail". Both paths rebuild the tabs
 * in initTab, after reading the current tab's offset, position and name so that the same inning
 * stays selected across refreshes. A PredictLivingDoingEvent starts a chain of calls: getUserInfo,
 * then getInPlayGuess, whose callbacks fill a BetDialogBean and finally show
 * PredictingDialogFragment. serviceData holds the last loaded DataBean so that a tapped option can
 * find its prediction and match data.
 */
package com.torvenia.eric.main.predict.ui.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.torvenia.eric.R
import com.torvenia.eric.main.active.ui.activity.ActivePageH5Activity
import com.torvenia.eric.main.base.adapter.MyPagerAdapter
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.predict.event.BetLiveEntityEvent
import com.torvenia.eric.main.predict.event.BetLiveOrdersEvent
import com.torvenia.eric.main.predict.event.PredictLivingDoingEvent
import com.torvenia.eric.main.predict.bean.BetDialogBean
import com.torvenia.eric.main.predict.bean.BetFixedListEntity
import com.torvenia.eric.main.predict.bean.PredictGuessLimitEntity
import com.torvenia.eric.main.predict.presenter.BetFixedPresenter2
import com.torvenia.eric.main.predict.utils.PayBalanceCheckUtil
import com.torvenia.eric.main.predict.utils.PredictDataHelper
import com.torvenia.eric.main.widget.magicindicator.ViewPagerHelper
import com.torvenia.eric.main.widget.magicindicator.buildins.UIUtil
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.Logger
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.fragment_predict_living_predict.*
import org.greenrobot.eventbus.Subscribe
import java.util.TreeMap

class PredictLivingPredictFragment : BaseFragment(), BetFixedPresenter2.IView {

    companion object {
        /**
         * Stores both values in the arguments bundle under the keys that the scheduleId and
         * category lazies read back. Both default to an empty string when absent.
         */
        fun newInstance(scheduleId: String, category: String): PredictLivingPredictFragment {
            val fragment = PredictLivingPredictFragment()
            val args = Bundle()
            args.putString("arg_param_schedule_id", scheduleId)
            args.putString("arg_param_game_type", category)
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Created in initViews; event handlers and callbacks that touch it before then would throw on
     * the lateinit access.
     */
    lateinit var presenter: BetFixedPresenter2
    /**
     * Cleared and refilled on each initTab call; each entry is the page for one inning, in the
     * same order as tabNames.
     */
    private val fragments: ArrayList<PredictLivingPredictItemFragment> by lazy { ArrayList<PredictLivingPredictItemFragment>() }
    /**
     * Read once on first access; the value "0" makes initViews skip loading and show the empty
     * state.
     */
    private val scheduleId by lazy { arguments!!.getString("arg_param_schedule_id", "") }
    private val category: String by lazy { arguments!!.getString("arg_param_game_type", "") }
    /**
     * Last DataBean passed to initTab, used by the option-tap handler to look up the tapped
     * prediction; stays null until the first load with predictions.
     */
    private var serviceData: BetFixedListEntity.DataBean? = null
    /**
     * Set only at the end of initTab, so null here means no tabs have been built yet and
     * loadSuccess has no tab state to carry over.
     */
    private var mViewPager: ViewPager? = null
    /**
     * Kept so that onSupportInvisible can dismiss an open bet dialog.
     */
    private var predictingDialogFragment: PredictingDialogFragment? = null

    /**
     * Only the first DataBean is used, so the list must not be empty; the BetLiveEntityEvent path
     * sends empty lists to loadFail instead.
     */
    override fun loadSuccess(data: List<BetFixedListEntity.DataBean>, canLoadMore: Boolean) {
        val betListRespEntity: BetFixedListEntity.DataBean = data[0]
        // No predictions shows the empty text and leaves the existing tabs and serviceData
        // unchanged.
        if (data[0].predictions.isEmpty()) {
            pro_loading_rank.visibility = View.GONE
            tv_empty_rank.visibility = View.VISIBLE
            return
        }

        val tab = this.mViewPager
        var indexBanner: Int = -1
        var offset: Int = 0
        var position: Int = 0
        var tabName: String = ""

        // Captures the visible page's scroll state and tab name before initTab clears fragments.
        // For example, on tab 2, lastIndex 2 and that tab's name are passed on, so the same inning
        // can be found again even if its name has gained or lost the end label.
        if (fragments.size > 0 && tab != null) {
            indexBanner = tab.currentItem
            val fragment = fragments.get(tab.currentItem)
            offset = fragment.lastOffset
            position = fragment.lastPosition
            tabName = fragment.category
        }
        initTab(betListRespEntity, indexBanner, offset, position, tabName)
        // Assigned after initTab so that the option-tap handler sees the same data the tabs were
        // built from.
        serviceData = betListRespEntity
    }

    override fun loadFail() {
        pro_loading_rank.visibility = View.GONE
        tv_empty_rank.visibility = View.VISIBLE
    }

    override fun initViews() {
        // The "detail" type here matches the type that the BetLiveEntityEvent and
        // BetLiveOrdersEvent handlers check for.
        presenter = BetFixedPresenter2(this, "detail", category, scheduleId)
        this@PredictLivingPredictFragment.addPresenterEventBus(this@PredictLivingPredictFragment.presenter)
        // A schedule id of "0" never reaches the presenter; the empty state is shown directly.
        if (scheduleId != "0") presenter?.loadData() else loadFail()
        // The tips link is shown only for the football category.
        if (category == "football") {
            betTipsTv.visibility = View.VISIBLE
        } else {
            betTipsTv.visibility = View.GONE
        }
        betTipsTv.setOnClickListener(View.OnClickListener {
            ActivePageH5Activity.start(context, "https://m.predictsite.example/prediction/prediction-type-description/1")
        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Logger.d("onSupportVisible", "isVisibleToUser == " + isVisibleToUser)
    }

    /**
     * Visibility changes are forwarded to the presenter, paired with onInvisible in
     * onSupportInvisible.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        presenter?.onVisible()
        Logger.d("onSupportVisible", "isSupportVisible == " + isSupportVisible)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        presenter?.onInvisible()
        // Any open bet dialog is closed when the fragment is hidden; the field still keeps its
        // reference afterwards.
        predictingDialogFragment?.dismiss()
    }

    /**
     * Groups predictions by inning and builds one tab and one item fragment per inning. It then
     * picks the tab to show: by default the first inning that is still running, or else the tab
     * whose name matches lastTabName, with or without the end label.
     */
    private fun initTab(entity: BetFixedListEntity.DataBean, lastIndex: Int, lastOffset: Int, lastPosition: Int, lastTabName: String) {
        val tabNames: ArrayList<String> = ArrayList()
        fragments.clear()
        indicator.visibility = View.VISIBLE
        pro_loading_rank.visibility = View.GONE
        tv_empty_rank.visibility = View.GONE

        // Index of the tab to select; it counts the ended innings that come before the first
        // unfinished one.
        var finishIndex = 0
        // Keys are sorted in plain string order, so for example "10" sorts before "2", and the tab
        // order follows this key order.
        val groupData: TreeMap<String, ArrayList<BetFixedListEntity.DataBean.PredictionsBean>> = TreeMap<String, ArrayList<BetFixedListEntity.DataBean.PredictionsBean>>(Comparator<String> { o1, o2 -> o1.compareTo(o2) })

        // group the predictions by inning
        for (predictionsBean in entity.predictions) {
            // Insertion order inside each inning is kept, so value[0] is that inning's first
            // prediction in the server list.
            if (!groupData.keys.contains(predictionsBean.inning)) {
                var inningBeans = ArrayList<BetFixedListEntity.DataBean.PredictionsBean>()
                inningBeans.add(predictionsBean)
                groupData.put(predictionsBean.inning, inningBeans)
            }else{
                groupData.get(predictionsBean.inning)!!.add(predictionsBean)
            }
        }



        if (groupData.size > 0) {
            var isFinish = false
            for (mutableEntry in groupData) {
                // An inning counts as ended only if none of its predictions is playing, paused or
                // stopped; any other status, including an unknown one, counts as ended.
                var isEnd = true
                for (predictionsBean in mutableEntry.value) {
                    if (predictionsBean.statusX == "playing" || predictionsBean.statusX == "paused" ||
                            predictionsBean.statusX == "stopped") {
                        isEnd = false
                    }
                }
                lateinit var finalTabName: String
                if (isEnd) {
                    // The end label is appended to the tab name here, and getTitleView splits it
                    // off again for display.
                    tabNames.add(mutableEntry.value[0].inning_title + getString(R.string.bet_list_more_already_end))
                    finalTabName = mutableEntry.value[0].inning_title + getString(R.string.bet_list_more_already_end)
                    // Example: for innings ended, ended, playing, finishIndex goes 1, 2 and then
                    // stops at the playing tab. Once isFinish is set, later ended innings do not
                    // move it, and the size check caps it at the last index.
                    if (groupData.size - 1 > finishIndex && !isFinish) {
                        finishIndex++
                    }
                } else {
                    tabNames.add(mutableEntry.value[0].inning_title)
                    finalTabName = mutableEntry.value[0].inning_title
                    isFinish = true
                }

                // Every page gets the same lastOffset and lastPosition, not only the page that was
                // visible before; each inning's list is passed through
                // PredictDataHelper.getMergeDataWithOldData first.
                fragments.add(PredictLivingPredictItemFragment.newInstance(PredictDataHelper.getMergeDataWithOldData(mutableEntry.value), presenter, lastOffset, lastPosition, finalTabName, category))
            }


            // If every inning has ended, the selection falls back to the first tab instead of the
            // capped last index.
            if (!isFinish) {
                finishIndex = 0
            }
            // restore the previously selected tab, whether or not it has ended since
            if(lastIndex != -1){
                // Builds the other form of the last tab name: stripped of the end label if it had
                // one, or with the label added if it did not. For example, "A" becomes "A" plus
                // the label, so a tab that ended since the last refresh is still found.
                var textWithEnd = ""
                var textWithOutEnd = ""
                if(lastTabName.contains(getString(R.string.bet_list_more_already_end))){
                    textWithEnd = lastTabName.substring(0,lastTabName.length - getString(R.string.bet_list_more_already_end).length)
                }
                if(!lastTabName.contains(getString(R.string.bet_list_more_already_end))){
                    textWithOutEnd = lastTabName + getString(R.string.bet_list_more_already_end)
                }
                // The other form is checked first, then the unchanged name; if neither matches,
                // the finishIndex computed above stays.
                if(textWithEnd.length > 0 && tabNames.contains(textWithEnd)) {
                    finishIndex = tabNames.indexOf(textWithEnd)
                }else if(textWithOutEnd.length > 0 && tabNames.contains(textWithOutEnd)){
                    finishIndex = tabNames.indexOf(textWithOutEnd)
                }else if(tabNames.contains(lastTabName)){
                    finishIndex = tabNames.indexOf(lastTabName)
                }
            }


        } else {
            // With no groups, the previous index is reused, and the clamp below turns -1 into 0.
            finishIndex = lastIndex
        }
        // A new adapter replaces the old one on every refresh.
        viewPager.adapter = MyPagerAdapter(childFragmentManager, fragments as List<Fragment>, tabNames)
        // Keeps every inning page alive, so switching tabs does not recreate the pages.
        viewPager.offscreenPageLimit = fragments.size

        val commonNavigator = CommonNavigator(context)
        commonNavigator?.isAdjustMode = false
        commonNavigator?.adapter = object : CommonNavigatorAdapter() {

            override fun getIndicator(context: Context): IPagerIndicator {
                var indicator: LinePagerIndicator = LinePagerIndicator(context)
                // A zero line height hides the underline, so the selection is shown only by the
                // title colours.
                indicator.lineHeight = UIUtil.dip2px(context, 0.0).toFloat()
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                var view: CommonPagerTitleView = CommonPagerTitleView(context)
                view.setContentView(R.layout.predict_living_pager_title_view_layout);
                var titleTv: TextView = view.findViewById(R.id.titleTv)
                var statusTv: TextView = view.findViewById(R.id.statusTv)
                // Names carrying the end label are split for display: titleTv ends up with the
                // name minus the label, and statusTv shows the label itself.
                if (tabNames.get(index).contains(getString(R.string.bet_list_more_already_end))) {
                    titleTv?.setText(tabNames.get(index))
                    val substring = tabNames.get(index).substring(0, tabNames.get(index).length - getString(R.string.bet_list_more_already_end).length)
                    titleTv?.setText(substring)
                    statusTv?.setText(getString(R.string.bet_list_more_already_end))
                    statusTv?.visibility = View.VISIBLE
                } else {
                    titleTv?.setText(tabNames.get(index))
                    statusTv?.visibility = View.GONE
                }
                view.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(selectedIndex: Int, totalCount: Int) {
                        // The selected tab's texts turn white, and deselected tabs turn dark gray.
                        titleTv.setTextColor(ContextCompat.getColor(context, android.R.color.white))
                        statusTv.setTextColor(ContextCompat.getColor(context, android.R.color.white))
                    }

                    override fun onDeselected(deselectedIndex: Int, totalCount: Int) {
                        titleTv.setTextColor(ContextCompat.getColor(context, android.R.color.darker_gray))
                        statusTv.setTextColor(ContextCompat.getColor(context, android.R.color.darker_gray))
                    }

                    override fun onLeave(leaveIndex: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                    }

                    override fun onEnter(enterIndex: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                    }
                })
                // Tapping a title moves the pager to that tab.
                view.setOnClickListener(View.OnClickListener {
                    viewPager.currentItem = index
                })
                return view
            }

            override fun getCount(): Int {
                return tabNames.size
            }
        }

        indicator.navigator = commonNavigator
        ViewPagerHelper.bind(indicator, viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }
        })

        val currentItem: Int

        // Clamps the chosen index into the page range: an index that is too large goes to the last
        // page, and -1 goes to the first.
        if (finishIndex >= fragments.size) {
            currentItem = fragments.size - 1
        } else if (finishIndex == -1) {
            currentItem = 0
        } else {
            currentItem = finishIndex
        }

        viewPager.setCurrentItem(currentItem)
        // Saved only now, so the next loadSuccess reads its tab state from a fully built pager.
        this@PredictLivingPredictFragment.mViewPager = viewPager
    }

    private fun valueToFloat(value: Int): Float {
        return Math.abs(value) / 215f
    }

    /**
     * Runs when an option is tapped. It wraps the option, the last loaded DataBean and the
     * matching prediction into a BetDialogBean, then, for a logged-in user who is not tapping too
     * fast, shows loading and asks for user info.
     */
    @Subscribe
    fun onEventMainThread(event: PredictLivingDoingEvent) {
        val predictionOptionBean = event.optionBean
        val betDialogBean = BetDialogBean()
        betDialogBean.opinionBean = event.optionBean
        serviceData?.let {
            betDialogBean.dataBean = it
            // If several predictions share the id, the last match wins; if none matches,
            // predictionsBean stays unset.
            for (predictionsBean2 in it.predictions) {
                if (predictionsBean2.id == event.optionBean?.predictionId) {
                    betDialogBean.predictionsBean = predictionsBean2
                }
            }
        }
        // The login check comes first, and a too-fast repeat tap returns before showLoading, so no
        // loading state is started for it.
        if (!DialogUtils.isNeedGoLogin(context)) {
            if (AppUtils.isFastClick()) {
                return
            }
            showLoading()
            presenter.getUserInfo(context!!, betDialogBean)
        }
    }


    /**
     * Second step of the chain: the in-play limits are requested for the same bean, and loading
     * stays shown until that call answers.
     */
    override fun onGetUserInfoSuccess(betBean: BetDialogBean) {
        presenter.getInPlayGuess(betBean)
    }

    override fun onGetUserInfoFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(context!!, errMsg)
    }

    /**
     * Overwrites the bean's stake limits, scores, odds and timestamp with the server's current
     * values, replacing those from the list shown when the option was tapped.
     */
    override fun onGetInPlayGuessSuccess(entity: PredictGuessLimitEntity, betBean: BetDialogBean) {
        hideLoading()
        betBean.isLimitError = false
        betBean.opinionBean.min_p = entity.data.min_p
        betBean.opinionBean.max_p = entity.data.max_p
        betBean.opinionBean.min_diamond = entity.data.min_diamond
        betBean.opinionBean.max_diamond = entity.data.max_diamond
        betBean.dataBean.teams.left.score = entity.data.prediction.teams.left.score.toString()
        betBean.dataBean.teams.right.score = entity.data.prediction.teams.right.score.toString()
        betBean.opinionBean.odds = entity.data.prediction.option.odds

        // Betting is allowed only when the option is not disabled and the prediction status is
        // exactly "playing"; paused or stopped predictions cannot be bet on.
        betBean.isCanPredict = !entity.data.prediction.option.isDisabled && entity.data.prediction.status == "playing"
        betBean.timestamp = entity.data.prediction.timestamp
        showInputDialog(betBean)
    }

    override fun onGetInPlayGuessFail(errCode: String, errMsg: String, betBean: BetDialogBean) {
        hideLoading()
        // Only this error code still opens the dialog, with the message stored as a limit error;
        // every other code just shows a toast.
        if (errCode == "141502050") {
            betBean.isLimitError = true
            betBean.limitErrorStr = errMsg;
            showInputDialog(betBean)
        } else {
            ToastUtils.showToast(context!!, errMsg)
        }
    }


    private fun showInputDialog(bean: BetDialogBean) {
        // When isBalanceNotEnough returns true, no dialog is created, and predictingDialogFragment
        // keeps any earlier reference.
        if (PayBalanceCheckUtil.isBalanceNotEnough(context!!, bean, false, false)) return
        predictingDialogFragment = PredictingDialogFragment(bean, false, "详情页")
        predictingDialogFragment?.show(childFragmentManager)
    }


    /**
     * Pushed list updates of type "detail" reuse loadSuccess and loadFail. hasMore is true when
     * the list size equals the presenter's page size, though loadSuccess does not use it.
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe
    fun onEventMainThread(event: BetLiveEntityEvent) {
        if (event.type == "detail") {
            val dataList = event.entity.data
            val hasMore = event.entity.data.size == presenter.getPageSize()
            if (dataList.isEmpty()) loadFail() else loadSuccess(dataList, hasMore)
        }
    }

    /**
     * For type "detail", when the first order is no longer pending, its option, mode and status
     * names are shown in a toast after two seconds.
     */
    @Subscribe
    fun onEventMainThread(event: BetLiveOrdersEvent) {
        if (event.type == "detail") {
            val ordersEntity = event.entity
            if (ordersEntity.data != null && ordersEntity.data.isNotEmpty() && ordersEntity.data[0].status != "pending") {
                Handler(Looper.getMainLooper()).postDelayed({
                    // The fragment may be detached during the delay, and isAdded skips the toast
                    // in that case.
                    if (isAdded) {
                        ToastUtils.showToast(context, "${ordersEntity.data[0].option_name} ${ordersEntity.data[0].mode_name} ${ordersEntity.data[0].status_name}")
                    }
                }, 2000)
            }
        }
    }

    /**
     * Supplies the synthetic views used throughout, such as viewPager, indicator,
     * pro_loading_rank, tv_empty_rank and betTipsTv.
     */
    override fun getContentViewId(): Int {
        return R.layout.fragment_predict_living_predict
    }

}
