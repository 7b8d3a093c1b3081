/*
 * Shows one sports expert's detail page: a header with profile and statistics, a paged list of
 * that expert's opinions, and a filter for all, football or basketball. initView reads the expert
 * id and starting filter from the launching intent, builds the presenter, sets up the toolbar and
 * list, then asks for the header and the first page. The presenter answers through the show*
 * callbacks, which fill the header or the adapter. masterId, currentDimensions and page are shared
 * by every request, so changing the filter or pulling to refresh always reloads both the header
 * and page 0.
 */
package com.torvenia.eric.main.opinion.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.base.listener.NoDoubleClickListener
import com.torvenia.eric.main.opinion.adapter.OpinionMasterSportsDetailAdapter
import com.torvenia.eric.main.opinion.base.OpinionBase
import com.torvenia.eric.main.opinion.bean.OpinionDimensionsBean
import com.torvenia.eric.main.opinion.bean.OpinionListSportsBean
import com.torvenia.eric.main.opinion.bean.OpinionMasterSportsDetailBean
import com.torvenia.eric.main.opinion.presenter.SportsOpinionPresenter
import com.torvenia.eric.main.widget.dialog.ActionSheetDialog
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.EmptyUtils
import com.torvenia.eric.utils.toast.ToastUtils
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.activity_opinion_master_detail.*

/**
 * 球王 详情Activity
 */
class OpinionsSportsMasterDetailActivity : BaseActivity(), SportsOpinionPresenter.SportsOpinionView, PtrHandler {
    // Pull-to-refresh can start only when PtrDefaultHandler reports that the list cannot scroll
    // further up.
    override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
    }

    // A refresh reloads the header as well as page 0 of the list, for the current filter.
    override fun onRefreshBegin(frame: PtrFrameLayout) {
        requestData()
    }


    // Falls back to 0 when the launching intent has no id extra.
    private var masterId = 0
    // Index of the next page to request on load-more; showOpinionList sets it to 1 and
    // showMoreOpinionList advances it.
    private var page = 0
    // Filter value, 0 all, 1 football, 2 basketball, as built in initHeader; it is also used as an
    // index into that tab list.
    private var currentDimensions = 0
    private lateinit var detailPresenter: SportsOpinionPresenter
    private lateinit var adapter: OpinionMasterSportsDetailAdapter
    private lateinit var headerView: View

    override fun getLayoutId(): Int {
        return R.layout.activity_opinion_master_detail
    }

    // initRv has to run before requestData, because the callbacks write to adapter and headerView,
    // which are lateinit.
    override fun initView() {
        masterId = intent.getIntExtra(argIdKey, 0)
        // Must be 0, 1 or 2, since initHeader looks up b[currentDimensions] for the tab label.
        currentDimensions = intent.getIntExtra(chartTypeKey, 0)
        detailPresenter = SportsOpinionPresenter(this, masterId)
        setPresenter(detailPresenter)
        ptr_frame.setPtrHandler(this)
        initToolbar()
        initRv()
        requestData()
    }

    // Always asks for page 0; the page counter is reset when the result arrives in
    // showOpinionList.
    private fun requestData() {
        detailPresenter.loadMasterDetail(masterId, currentDimensions)
        detailPresenter.loadOpinionList(0, currentDimensions)
    }


    private fun initToolbar() {
        toolbar_middle_title.text = getString(R.string.opinion_master_title_detail)
        toolbar_left_imagebtn_back
                .setOnClickListener {
                    finish()
                }
    }

    override fun showMasterDetail(bean: OpinionMasterSportsDetailBean?) {
        hideLoading()
        bean?.data?.let { setHeaderInfo(it) }
    }

    override fun showDetailError(errMsg: String) {
        hideLoading()
    }

    // After page 0 arrives, the next load-more asks for page 1. A result of 10 or more items
    // counts as full, so loading can go on. For example, 10 items call loadMoreComplete and 7
    // items call loadMoreEnd.
    override fun showOpinionList(entity: OpinionListSportsBean) {
        page = 1
        ptr_frame.refreshComplete()
        // data is asserted non-null here, so a response without data throws.
        if (entity.data!!.isNotEmpty()) {
            adapter.setNewData(entity.data)
            if (entity.data!!.size >= 10) {
                adapter.loadMoreComplete()
            } else {
                adapter.loadMoreEnd()
            }
        } else {
            // When the list is empty, one placeholder item with muli_type 2 is shown in place of
            // the adapter's empty view, and paging is switched off.
            val empty = ArrayList<OpinionListSportsBean.DataBean>()
            val item = OpinionListSportsBean.DataBean()
            item.muli_type = 2
            empty.add(item)
            adapter.setNewData(empty)
            adapter.setEnableLoadMore(false)
        }
        fl_loading.visibility = View.GONE
    }

    // Load-more stays off after a failed first page, so only a pull-to-refresh can load the list
    // again.
    override fun showError(errMsg: String) {
        adapter.setEnableLoadMore(false)
        ptr_frame.refreshComplete()
        fl_loading.visibility = View.GONE
    }


    // page advances only after a full page. After a short page the adapter stops asking, so the
    // same page is never requested twice.
    override fun showMoreOpinionList(entity: OpinionListSportsBean) {
        entity.data?.let { adapter.addData(it) }
        if (entity.data!!.size >= 10) {
            adapter.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreEnd()
        }
    }

    // page is left unchanged, so when the adapter retries it asks for the same page again.
    override fun showMoreError(errMsg: String) {
        adapter.loadMoreFail()
    }

    // Reloads the header so that the button label and the is_follow value captured by its listener
    // match the new state. showMasterDetail then hides the loading dialog opened when the button
    // was clicked.
    override fun showFollowState(isFollow: Boolean) {
        detailPresenter.loadMasterDetail(masterId, currentDimensions)
        if (isFollow) {
            DialogUtils.showNotificationTipsDialog(this, 3)
        }
    }

    // Closes the loading dialog shown in the follow button's confirm handler.
    override fun showFollowError(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }

    private fun initRv() {
        rv.layoutManager = LinearLayoutManager(this)
        adapter = OpinionMasterSportsDetailAdapter()
        rv.adapter = adapter
        // The listener reads page when it runs, so each scroll to the bottom asks for the latest
        // value.
        adapter.setOnLoadMoreListener({
            detailPresenter.loadOpinionPage(page, currentDimensions)
        }, rv)
        adapter.emptyView = EmptyUtils.subView(this, R.mipmap.empty_normal, R.string.empty_normal)
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_opinion_master_detail_header_sports, null)
        adapter.setHeaderView(headerView)
        initHeader()
    }

    private fun initHeader() {
        val b = ArrayList<OpinionDimensionsBean.DataBean>()
        var bean = OpinionDimensionsBean.DataBean()
        bean.dimension = 0
        bean.label = getString(R.string.opinion_master_tab_all)
        b.add(bean)
        bean = OpinionDimensionsBean.DataBean()
        bean.dimension = 1
        bean.label = getString(R.string.opinions_home_tab_sports_football)
        b.add(bean)
        bean = OpinionDimensionsBean.DataBean()
        bean.dimension = 2
        bean.label = getString(R.string.opinions_home_tab_sports_basketball)
        b.add(bean)
        headerView.findViewById<LinearLayout>(R.id.ll_selected_tab).setOnClickListener({
            // The arrow turns to 180 degrees when the sheet opens and goes back to 0 on a pick or
            // a cancel.
            headerView.findViewById<ImageView>(R.id.iv_selected_tab).animate().rotation(180f).setDuration(400).start()

            val dialog = ActionSheetDialog(this)
            dialog.builder()
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            // The loop variable hides the outer bean, so each sheet item keeps its own tab's label
            // and dimension.
            for (bean in b) {
                dialog.addSheetItem(bean.label) {
                    headerView.findViewById<ImageView>(R.id.iv_selected_tab).animate().rotation(0f).setDuration(400).start()
                    headerView.findViewById<TextView>(R.id.tv_selected_tab).text = bean.label
                    // Picking a tab reloads the header statistics and the first page of the
                    // opinion list for that dimension.
                    currentDimensions = bean.dimension
                    detailPresenter.loadMasterDetail(masterId, currentDimensions)
                    detailPresenter.loadOpinionList(0, currentDimensions)
                }
            }
            dialog.setOnCancelListener {
                headerView.findViewById<ImageView>(R.id.iv_selected_tab).animate().rotation(0f).setDuration(400).start()
            }
            dialog.show()
        })
        // Shows the label of the filter passed in the intent before any pick is made.
        headerView.findViewById<TextView>(R.id.tv_selected_tab).text = b[currentDimensions].label
    }

    // Every expert and statistic field is asserted non-null, so a null field throws instead of
    // leaving the view blank. This runs again after each header reload, including after follow
    // changes and tab picks.
    private fun setHeaderInfo(b: OpinionMasterSportsDetailBean.DataBean) {
        Glide.with(this)
                .load(b.expert?.avatar!!)
                .placeholder(R.mipmap.default_avatar)
                .dontAnimate()
                .into(iv_avatar)
        tv_name.text = b.expert?.name!!
        tv_followers.text = String.format(getString(R.string.opinion_master_detail_followers), b.expert?.fans_num!!.toString())
        if (!TextUtils.isEmpty(b.expert?.abstractX!!)) {
            tv_master_tag.visibility = View.VISIBLE
            tv_master_tag.text = b.expert?.abstractX!!
        } else {
            tv_master_tag.visibility = View.GONE
        }
        headerView.findViewById<TextView>(R.id.tv_detail).text = b.expert?.desc!!
        headerView.findViewById<TextView>(R.id.tv_selected_rate).text = b.statistic?.lately_hit_rate!!
        // Tag views are shown only when tags exist. The first tag always goes to
        // tv_selected_tag_01, and the second goes to tv_selected_tag_02 only when there are at
        // least two.
        if (b.statistic?.tags.isNullOrEmpty()) {
            headerView.findViewById<TextView>(R.id.tv_selected_tag_01).visibility = View.GONE
            headerView.findViewById<TextView>(R.id.tv_selected_tag_02).visibility = View.GONE
        } else {
            b.statistic?.tags.let {
                headerView.findViewById<TextView>(R.id.tv_selected_tag_01).visibility = View.VISIBLE
                headerView.findViewById<TextView>(R.id.tv_selected_tag_01).text = it!![0]
            }
            b.statistic?.tags.let {
                if (it!!.size >= 2) {
                    headerView.findViewById<TextView>(R.id.tv_selected_tag_02).visibility = View.VISIBLE
                    headerView.findViewById<TextView>(R.id.tv_selected_tag_02).text = it[1]
                }
            }
        }
        headerView.findViewById<TextView>(R.id.tv_selected_total_number).text = b.statistic?.total!!.toString()
        // The hit rate is shown with a percent sign added, so 65 is shown as "65%".
        headerView.findViewById<TextView>(R.id.tv_selected_total_rate).text = "${b.statistic?.hit_rate!!}%"
        headerView.findViewById<TextView>(R.id.tv_selected_highest_red).text = b.statistic?.max_win!!.toString()
        val isFollowed = b.expert?.is_follow!!
        if (isFollowed) {
            btn_star.text = getString(R.string.opinion_btn_unstar)
        } else {
            btn_star.text = getString(R.string.opinion_btn_star)
        }
        // The listener is set again on every header refresh, so it always works on the most
        // recently loaded bean.
        btn_star.setOnClickListener({
            // Follow and unfollow are offered only when DialogUtils.isNeedGoLogin returns false.
            if (!DialogUtils.isNeedGoLogin(this)) {
                // The follow state is read when the button is clicked, and it decides between
                // unfollowMaster and followMaster after the user confirms.
                val isFollow = b.expert?.is_follow!!
                DialogUtils.showFollowOpinionMaster(this, isFollow, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        DialogUtils.showLoading(this@OpinionsSportsMasterDetailActivity)
                        if (isFollow) {
                            detailPresenter.unfollowMaster(b.expert?.id!!)
                        } else {
                            detailPresenter.followMaster(b.expert?.id!!)
                        }
                    }
                })
            }
        })

    }

    // Result code 100 reloads the header and posts an OpinionBase event on the app event bus for
    // its subscribers.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 100) {
            detailPresenter.loadMasterDetail(masterId, currentDimensions)
            ApiManager.getEventBus().post(OpinionBase())
        }
    }


    // Both entry points put the id and the filter extras in the intent. The two-argument form
    // starts with filter 0, the all tab.
    companion object Launcher {
        val argIdKey = "ARG_ID"
        val chartTypeKey = "ARG_CHART_TYPE"
        fun newInstance(context: Context, masterId: Int) {
            val intent = Intent(context, OpinionsSportsMasterDetailActivity::class.java)
            intent.putExtra(OpinionsSportsMasterDetailActivity.Launcher.argIdKey, masterId)
            intent.putExtra(OpinionsSportsMasterDetailActivity.Launcher.chartTypeKey, 0)
            context.startActivity(intent)
        }

        fun newInstance(context: Context, masterId: Int, chartType: Int) {
            val intent = Intent(context, OpinionsSportsMasterDetailActivity::class.java)
            intent.putExtra(OpinionsSportsMasterDetailActivity.Launcher.argIdKey, masterId)
            intent.putExtra(OpinionsSportsMasterDetailActivity.Launcher.chartTypeKey, chartType)
            context.startActivity(intent)
        }
    }
}
