/*
 * Shows a paged list of bet items in a refreshable recycler, with a horizontal strip of shortcut
 * items and a sort/filter button above it. The recycler's refresh, load-more and reload callbacks
 * go to BetMainPresenter, which reports back through the BaseBetListCallback methods that update
 * the adapter and the recycler's loading state. The presenter holds the sort and filter selection.
 * The sort popup reads that selection, and BetFilterEvent changes it and reloads the first page.
 * The sort button's highlight and the empty-state text follow whether any sort, AI or Opinion
 * option is selected.
 */
package com.torvenia.eric.main.predict.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.main.auth.ui.activity.DeepLinkActivity
import com.torvenia.eric.main.base.listener.NoDoubleClickListener
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.predict.adapter.BetMainAdapter
import com.torvenia.eric.main.predict.callback.BaseBetListCallback
import com.torvenia.eric.main.predict.bean.BaseBet
import com.torvenia.eric.main.predict.bean.PredictGames
import com.torvenia.eric.main.predict.bean.PredictModule
import com.torvenia.eric.main.predict.event.BetFilterEvent
import com.torvenia.eric.main.predict.event.PredictSortShowingEvent
import com.torvenia.eric.main.predict.event.TabClickRefreshEvent
import com.torvenia.eric.main.predict.presenter.BetMainPresenter
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPDRefreshRecyclerView
import com.torvenia.eric.main.widget.popupwindow.PredictSortPopupWindow
import com.torvenia.eric.utils.EmptyUtils
import kotlinx.android.synthetic.main.fragment_bet_item.*
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList
import java.util.HashMap

class BetMainItemFragment :BaseFragment(), BaseBetListCallback, VPDRefreshRecyclerView.OperationHandler {
    /**
     * Created in initViews. Every later callback dereferences it with !!, so it is usable only
     * after initViews has run.
     */
    private var presenter: BetMainPresenter? = null
    private var adapter: BetMainAdapter? = null
    /**
     * Set through setCanRefresh and read only to pick the delay before the sort popup opens.
     */
    private var isCollapsed = false
    /**
     * Text view inside the empty view built in initRv. The filter event switches its text between
     * the plain no-data message and the filter-specific one.
     */
    private var tvEmpty: TextView? = null

    companion object{
        fun newInstance(): BetMainItemFragment {
            val args = Bundle()
            val fragment = BetMainItemFragment()
            fragment.arguments = args
            return fragment
        }
    }
    override fun getContentViewId(): Int {
        return R.layout.fragment_bet_item
    }

    /**
     * The recycler is set up, and its loading view shown, before the presenter requests the first
     * page, so the first result has a view to land in.
     */
    override fun initViews() {
        presenter = BetMainPresenter(this)
        registerPresenter(presenter!!)
        initRv()
        presenter!!.loadInitialPage()
    }
    /**
     * The isAdded guard skips the call when the fragment is detached, because the synthetic view
     * lookup needs the fragment's view. isC is only stored, for the popup delay.
     */
    fun setCanRefresh(isCan:Boolean,isC:Boolean){
        if (isAdded){
            recyclerview.setSupportRefresh(isCan)
            isCollapsed=isC

        }

    }
    /**
     * Builds a new adapter on each call, replacing the whole strip. Each item opens its target_url
     * through DeepLinkActivity and logs the click together with the item's module_name.
     */
    fun setUtilsView(entity:List<PredictModule.Applet>){
        if (!isAdded)return
        rv_utils.layoutManager=LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        val adapter=object : BaseQuickAdapter<PredictModule.Applet,BaseViewHolder>(R.layout.item_predict_normal_header_item){
            override fun convert(helper: BaseViewHolder, item: PredictModule.Applet) {
                helper.setText(R.id.tv_utils,item.module_name)
                // the last entry shows no divider
                if (helper.adapterPosition==mData.size-1){
                    helper.getView<View>(com.torvenia.esports.R.id.line).visibility=View.GONE
                }

                helper.itemView.setOnClickListener(object : View.OnClickListener
                {
                    override fun onClick(v: View?) {
                        DeepLinkActivity.launchFromContext(helper.itemView.context,item.target_url)
                        val map=HashMap<String,String>()
                        map["Secondary_Navigation_Title"]=item.module_name
                        AnalyticsTracker.trackWithValueAndProperties("APP_YCSY_YCXGN_YSDJ","",map)

                    }

                })
            }
        }
        rv_utils.adapter=adapter
        adapter.setNewData(entity)
    }
    /**
     * Two fixed options, Opinion and AI, are passed to the popup alongside the entity list. A
     * click posts PredictSortShowingEvent, waits, then opens the popup seeded with the presenter's
     * current selection.
     */
    fun setUtilsSelect(entity:List<PredictGames.Data>){
        if (!isAdded)return
        val c=ArrayList<PredictGames.Data>()
        c.add(PredictGames.Data("","","Opinion",getString(R.string.predict_pop_sort_opinion)))
        c.add(PredictGames.Data("","","AI",getString(R.string.predict_pop_sort_ai)))
        tv_utils_select.setOnClickListener(object :NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View) {
                // shorter wait before showing the popup when the header is already collapsed
                val delay=if (isCollapsed) 10 else 300
                ApiManager.getEventBus().post(PredictSortShowingEvent())
                tv_utils_select.postDelayed(Runnable {
                    // onSortClick does nothing here. onHighlight restyles the button as soon as
                    // the popup reports a count: any count above zero gives the orange selected
                    // style, and zero gives the grey style.
                    val popupWindow=PredictSortPopupWindow(context,entity,c,presenter!!.getSelectedSorts(),presenter!!.isOpinionSelected(),presenter!!.isAiSelected(),object :PredictSortPopupWindow.OnSortListener{
                        override fun onSortClick(clickId: Int) {
                        }

                        override fun onHighlight(num: Int) {
                            tv_utils_select.setTextColor(ContextCompat.getColor(context!!,if (num>0)  R.color.color_ff9b11 else  R.color.color_1e1e1e))
                            tv_utils_select.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context!!,if (num>0)R.mipmap.predict_utils_selectd else R.mipmap.predict_utils_unselectd), null, null, null)
                            tv_utils_select.setBackgroundResource(if (num>0)R.drawable.bg_3_ffedcf else R.drawable.bg_3_e8e8e8)
                        }
                    })
                    // On dismiss the style is recomputed from the presenter rather than from the
                    // last count. For example, with no sorts and only AI selected, the button
                    // stays highlighted.
                    popupWindow.setOnDismissListener {
                        if (presenter!!.getSelectedSorts().isEmpty()&&!presenter!!.isAiSelected()&&!presenter!!.isOpinionSelected()){
                            tv_utils_select.setTextColor(ContextCompat.getColor(context!!,R.color.color_1e1e1e))
                            tv_utils_select.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context!!,R.mipmap.predict_utils_unselectd), null, null, null)
                            tv_utils_select.setBackgroundResource(R.drawable.bg_3_e8e8e8)
                        }else {
                            tv_utils_select.setTextColor(ContextCompat.getColor(context!!, R.color.color_ff9b11))
                            tv_utils_select.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context!!, R.mipmap.predict_utils_selectd), null, null, null)
                            tv_utils_select.setBackgroundResource(R.drawable.bg_3_ffedcf)
                        }
                    }
                    popupWindow.showPopupWindow(sortLl)
                },delay.toLong())
            }

        })
    }
    /**
     * Keeps a reference to the empty view's text so the filter event can change the message later.
     * showInitLoading leaves the list in its loading state until the first result arrives.
     */
    private fun initRv(){
        adapter = BetMainAdapter(activity)
        recyclerview.setRecyclerAdapter(adapter)
        recyclerview.setLayoutManager(LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false))
        recyclerview.setOperationHandler(this)
        recyclerview.setSupportRefresh(true)
        recyclerview.setSupportLoadMore(true)
        var subView= EmptyUtils.subBehaviorView(context,R.mipmap.empty_bet,getString(R.string.no_data_for_predict));
        tvEmpty = subView.findViewById(com.torvenia.esports.R.id.lv_empty_tx) as TextView
        recyclerview.setEmptyView(subView)
        recyclerview.showInitLoading()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        presenter!!.onInvisible()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        presenter!!.onVisible()
    }

    override fun onDoRefresh() {
        presenter!!.refreshPage()
    }

    override fun onDoLoadMore() {
        presenter!!.loadNextPage()
    }

    /**
     * Puts the loading view back before requesting the first page again, the same order as in
     * initViews.
     */
    override fun onDoReload() {
        recyclerview.showInitLoading()
        presenter!!.loadInitialPage()
    }

    /**
     * Replaces all items, then ends the loading state with canLoadMore. An empty list then
     * switches to the empty view, so an empty first page never shows a blank list.
     */
    override fun showBetList(betItemList: List<BaseBet>, canLoadMore: Boolean) {
        adapter!!.let {
            it.setItems(betItemList)
            recyclerview.showData(canLoadMore)
            if(betItemList.isEmpty()){
                recyclerview.showEmpty()
            }
        }
    }

    /**
     * Any error in the first load shows the empty view. errMsg is not displayed.
     */
    override fun showListError(errMsg: String) {
       recyclerview.showEmpty()
    }

    /**
     * Replaces the adapter's items with setItems and ends the pull-to-refresh state. An empty
     * result shows the empty view.
     */
    override fun appendBetList(betItemList: List<BaseBet>, canLoadMore: Boolean) {
        adapter!!.let {
            it.setItems(betItemList)
            recyclerview.notifyRefreshComplete(canLoadMore)
           if(betItemList.isEmpty()){
               recyclerview.showEmpty()
           }
        }

    }

    /**
     * Ends the refresh state without touching the items. errMsg is unused.
     */
    override fun showListEmpty(errMsg: String) {
        recyclerview.notifyRefreshComplete()
    }

    /**
     * Adds the items to the end with addItems and ends the load-more state, passing on whether
     * more pages exist.
     */
    override fun refreshBetList(betItemList: List<BaseBet>, canLoadMore: Boolean) {
        adapter!!.let {
            it.addItems(betItemList)
            recyclerview.notifyLoadMoreComplete(canLoadMore)
        }
    }

    /**
     * Only marks load-more as failed. Items already shown stay.
     */
    override fun showListLoadError(errMsg: String) {
        recyclerview.notifyLoadMoreFail()
    }

    /**
     * Updates the presenter's filter and reloads the first page, then restyles the button. When
     * any sort, AI or Opinion selection is active, the empty text switches to the filter message,
     * so an empty result reads as a filter miss rather than as no data.
     */
    @Subscribe
    fun onEventMainThread(event: BetFilterEvent) {
        presenter!!.let {
            it.updateFilter(event.values, event.selected, event.enabled)
            it.loadInitialPage()
        }
        if (presenter!!.getSelectedSorts().isEmpty()&&!presenter!!.isAiSelected()&&!presenter!!.isOpinionSelected()){
            tv_utils_select.setTextColor(ContextCompat.getColor(context!!,R.color.color_1e1e1e))
            tv_utils_select.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context!!,R.mipmap.predict_utils_unselectd), null, null, null)
            tvEmpty!!.text=getString(R.string.no_data_for_predict)
            tv_utils_select.setBackgroundResource(R.drawable.bg_3_e8e8e8)
        }else {
            tv_utils_select.setTextColor(ContextCompat.getColor(context!!, R.color.color_ff9b11))
            tv_utils_select.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context!!, R.mipmap.predict_utils_selectd), null, null, null)
            tvEmpty!!.text=getString(R.string.no_data_for_predict_filter)
            tv_utils_select.setBackgroundResource(R.drawable.bg_3_ffedcf)
        }
    }
    /**
     * Acts only when this fragment is visible and the event's module equals "prediction". It
     * scrolls to the top, then starts the recycler's refresh 300 ms later.
     */
    @Subscribe
    fun onEventMainThread(event: TabClickRefreshEvent) {
        if (isSupportVisible && event.module == "prediction") {
            recyclerview.scrollToPosition(0)
            recyclerview.postDelayed({
                recyclerview.autoRefresh()
            }, 300)
        }
    }
}
