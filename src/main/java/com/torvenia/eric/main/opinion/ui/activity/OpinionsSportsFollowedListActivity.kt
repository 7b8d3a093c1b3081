/*
 * Shows the followed experts in a RecyclerView with pull-to-refresh, driven by the PtrHandler
 * methods, and load-more, driven by the adapter. initView wires the views, creates
 * OpinionsSportsFollowedListPresenter with this activity as its view, registers it with
 * setPresenter and asks for the first page. The presenter answers through the IView callbacks. A
 * first page replaces the adapter data and a later page appends to it. The canLoadMore flag
 * decides when the adapter stops asking for more.
 */
package com.torvenia.eric.main.opinion.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.opinion.adapter.OpinionSportsMySpecialAdapter
import com.torvenia.eric.main.opinion.bean.OpinionsSportsFollowedListEntity
import com.torvenia.eric.main.opinion.presenter.OpinionsSportsFollowedListPresenter
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPAutoPtrFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

/**
 * The experts the user follows; a tap opens the expert's page.
 */
class OpinionsSportsFollowedListActivity : BaseActivity(), OpinionsSportsFollowedListPresenter.IView, PtrHandler {

    private lateinit var presenter: OpinionsSportsFollowedListPresenter

    private lateinit var ptr: VPAutoPtrFrameLayout

    private lateinit var recyclerView: RecyclerView

    private val adapter: OpinionSportsMySpecialAdapter by lazy { OpinionSportsMySpecialAdapter(this) }

    override fun getLayoutId(): Int {
        return R.layout.activity_opinions_sports_followed_list
    }

    override fun initView() {
        findViewById<TextView>(R.id.toolbar_middle_title).text = getString(R.string.opinions_followed_list_title)
        findViewById<ImageButton>(R.id.toolbar_left_imagebtn_back).setOnClickListener { finish() }
        ptr = findViewById(R.id.ptr)
        ptr.setPtrHandler(this)
        recyclerView = findViewById(R.id.main_rv)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // The lambda reads presenter only when it runs, so assigning it a few lines further down
        // works. A load-more firing before that assignment would throw, because a lateinit
        // property is read before it is set.
        adapter.setOnLoadMoreListener({ presenter.loadMoreDataList() }, recyclerView)
        adapter.setEmptyView(R.layout.include_no_data, recyclerView)
        // This has to be assigned before loadInitPage and before any pull can call onRefreshBegin,
        // because both read this lateinit property.
        presenter = OpinionsSportsFollowedListPresenter(this)
        setPresenter(presenter)
        presenter.loadInitPage()
    }

    override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
        // A refresh starts only when the content is already at its top. A pull inside a scrolled
        // list scrolls the list instead.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
    }

    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        presenter.refreshPage()
    }

    override fun onInitPageLoaded(entity: OpinionsSportsFollowedListEntity, canLoadMore: Boolean) {
        // The header is closed on both success and error, so the pull indicator never stays open
        // after a response.
        ptr.refreshComplete()
        // setNewData replaces any rows already shown rather than adding to them.
        adapter.setNewData(entity.data)
        if (!canLoadMore) {
            // On the last page this marks the list as ended, so the adapter stops calling the
            // load-more listener.
            adapter.loadMoreEnd()
        }
    }

    override fun onInitPageError(errMsg: String) {
        // Only the header is closed and the rows already shown stay. With no rows, the empty view
        // set in initView is what remains visible.
        ptr.refreshComplete()
    }

    override fun onLoadMoreSuccess(entity: OpinionsSportsFollowedListEntity, canLoadMore: Boolean) {
        adapter.addData(entity.data)
        // loadMoreComplete comes first so the adapter can ask again. On the last page, loadMoreEnd
        // then replaces that state.
        adapter.loadMoreComplete()
        if (!canLoadMore) {
            adapter.loadMoreEnd()
        }
    }

    override fun onLoadMoreFail(errMsg: String) {
        // The footer switches to its failed state, and the rows already loaded are left as they
        // are.
        adapter.loadMoreFail()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // The activity starts with no extras, so the screen needs nothing passed in to load
            // its list.
            context.startActivity(Intent(context, OpinionsSportsFollowedListActivity::class.java))
        }
    }
}
