/*
 * Shows a list of prediction items in a RecyclerView and keeps its scroll place across rebuilds.
 * newInstance supplies the list, presenter, category and a saved position and offset; initViews
 * then binds the adapter, loads the list, restores the saved place and starts recording it. A
 * tapped option is posted on the app event bus for other screens to handle.
 */
package com.torvenia.eric.main.predict.ui.fragment

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.predict.adapter.PredictLivingPredictItemAdapter
import com.torvenia.eric.main.predict.bean.BetFixedListEntity
import com.torvenia.eric.main.predict.event.PredictLivingDoingEvent
import com.torvenia.eric.main.predict.presenter.BetFixedPresenter2
import kotlinx.android.synthetic.main.fragment_list.*

/**
 * 投注的子页面
 */
class PredictLivingPredictItemFragment() : BaseFragment(), PredictLivingPredictItemAdapter.OnOptionClickListener {
    private var currentFragmentIndex=0
    // Pixel offset of the top of the first visible row, paired with lastPosition; it is public so
    // a caller can save it and pass it back into newInstance.
    var lastOffset = 0
    var lastPosition = 0
    var category = ""
    var tabName = ""

    // Lazy, so the presenter and category set by newInstance already exist when initRV first reads
    // it.
    private val mAdapter: PredictLivingPredictItemAdapter by lazy {
        PredictLivingPredictItemAdapter(this, mBetFixedPresenter, category)
    }


    private var dataList: List<BetFixedListEntity.DataBean.PredictionsBean>? = null
    private var mBetFixedPresenter: BetFixedPresenter2? = null

    companion object {
        @JvmStatic
        fun newInstance(
            dataList: List<BetFixedListEntity.DataBean.PredictionsBean>,
            betPresenter: BetFixedPresenter2,
            lastOffset: Int,
            lastPosition: Int,
            lastTabName: String,
            category: String
        ) =
            PredictLivingPredictItemFragment().apply {
                this.dataList = dataList
                this.mBetFixedPresenter = betPresenter
                this.lastOffset = lastOffset
                this.lastPosition = lastPosition
                this.tabName = lastTabName
                this.category = category
            }
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_list
    }

    override fun initViews() {
        initRV()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }

    private fun initRV() {
        recyclerView.adapter = mAdapter
        // The load-more listener is empty, and loadMoreEnd below ends paging, because the whole
        // list arrives at once.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { }, recyclerView)
        mAdapter.setEmptyView(R.layout.include_no_data, recyclerView)
        dataList?.let {
            mAdapter.setNewData(it)
            mAdapter.loadMoreEnd(false)
        }
        // Runs after setNewData so the saved position already exists in the adapter.
        scrollToPosition()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Records on every scroll state change, including settling and idle, so the last saved
            // value matches where scrolling stopped.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val mLayoutManager = recyclerView.layoutManager
                if (mLayoutManager != null) {
                    //滚动之后记录当前的offset 和 position
                    getPositionAndOffset()
                }
            }

        })
    }


    private fun getPositionAndOffset() {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        //获取可视的第一个view
        val topView = layoutManager.getChildAt(0)
        // Example: if item 5 is scrolled 30 px past the top, this saves position 5 and offset -30,
        // and scrollToPositionWithOffset(5, -30) brings back the same view.
        if (topView != null) {
            //获取与该view的顶部的偏移量
            lastOffset = topView.top
            //得到该View的数组位置
            lastPosition = layoutManager.getPosition(topView)
        }
    }

    /**
     * 滚动到记录的 position 和 offset
     */
    fun scrollToPosition() {
        // The default position 0 with offset 0 starts the list at the top.
        if (recyclerView.layoutManager != null && lastPosition >= 0) {
            //将RecyclerView定位到指定位置
            (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                lastPosition,
                lastOffset
            )
        }
    }

    /**
     * 选择
     */
    override fun onOptionClick(optionBean: BetFixedListEntity.DataBean.PredictionsBean.OptionBean?) {
        //通过事件总线发送所选的选项
        ApiManager.getEventBus()
            .post(PredictLivingDoingEvent(optionBean))
    }
}
