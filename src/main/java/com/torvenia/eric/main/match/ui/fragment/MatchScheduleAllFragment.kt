/*
 * Shows the schedules of one game, either all of them or only the followed ones depending on
 * itemType, with pull-to-refresh, a league filter and a follow icon. initViews wires the list,
 * shows the loading layout, asks the presenter for the list and then connects the schedule socket,
 * which onDestroyView pairs with offSocket. Results arrive through onFetchScheduleSuccess and
 * onFetchScheduleFail. A successful follow reloads the list and posts MatchFollowsChangeEvent. The
 * toolbar learns how many leagues are shown from MatchToolBarVisibleEvent, and a
 * MatchScheduleSortEvent on the event bus opens the filter dialog.
 */
package com.torvenia.eric.main.match.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.match.adapter.MatchScheduleAdapter
import com.torvenia.eric.main.match.bean.MatchScheduleBean
import com.torvenia.eric.main.match.event.MatchFollowsChangeEvent
import com.torvenia.eric.main.match.event.MatchScheduleSortEvent
import com.torvenia.eric.main.match.event.MatchToolBarVisibleEvent
import com.torvenia.eric.main.match.presenter.MatchScheduleAllPresenter
import com.torvenia.eric.main.match.ui.wigdets.LeagueFilterDialog
import com.torvenia.eric.main.predict.ui.activity.PredictLivingDetailActivity
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.EmptyUtils
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import org.greenrobot.eventbus.Subscribe

/**
 * Schedules of one game around today ("all": yesterday to tomorrow; "follow": the followed ones),
 * grouped by day and kept live through the schedule socket while the page is shown.
 */
class MatchScheduleAllFragment : BaseFragment(), MatchScheduleAllPresenter.IView {

    companion object {
        @JvmStatic
        fun newInstance(ipName: String, itemType: String) = MatchScheduleAllFragment().apply {
            arguments = Bundle().apply {
                putString("arg_param_str", ipName)
                // itemType is passed to the presenter and the adapter, and it is compared with
                // "follow" when a detail page is opened.
                putString("arg_param_type", itemType)
            }
        }
    }

    private val ipName by lazy { arguments!!.getString("arg_param_str", "") }
    private val itemType by lazy { arguments!!.getString("arg_param_type", "") }

    private val presenter: MatchScheduleAllPresenter by lazy {
        MatchScheduleAllPresenter(this, ipName, itemType)
    }

    private val adapter: MatchScheduleAdapter by lazy { MatchScheduleAdapter(itemType) }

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

    override fun getContentViewId(): Int {
        return R.layout.fragment_match_schedule_all
    }

    override fun initViews() {
        attachPresenter(presenter)
        initList()
        statusManager.showLoadingLayout()
        loadData()
        // Connected after the first request. It is paired with offSocket in onDestroyView, so each
        // created view opens the socket once and closes it once.
        presenter.connectSocket()
    }

    override fun loadData() {
        presenter.refreshList()
    }

    private fun initList() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                loadData()
            }
        })
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // A tap that AppUtils.isFastClick reports is dropped before any lookup or request.
                if (AppUtils.isFastClick()) return
                val bean = adapter.getItem(position) ?: return
                // Only the follow icon of a match row, of type ITEM_NORMAL or ITEM_NORMAL_CHILD,
                // sends a follow. Taps on other item types do nothing.
                if (view.id == R.id.ivLeftFollow && (bean.itemType == MatchScheduleAdapter.ITEM_NORMAL
                                || bean.itemType == MatchScheduleAdapter.ITEM_NORMAL_CHILD)) {
                    // The follow request is sent only when isNeedGoLogin returns false.
                    if (!DialogUtils.isNeedGoLogin(context!!)) {
                        presenter.followCurrentSchedule(bean.id)
                    }
                }
            }
        })
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (AppUtils.isFastClick()) return
                val bean = adapter.getItem(position) ?: return
                // The detail page opens only for match rows, and only while the stored
                // switch_bet_closed_status flag is false. With no stored value it defaults to
                // true, so nothing opens.
                if ((bean.itemType == MatchScheduleAdapter.ITEM_NORMAL || bean.itemType == MatchScheduleAdapter.ITEM_NORMAL_CHILD)
                        && !SPUtils.getBoolean("switch_bet_closed_status", true)) {
                    // The first label depends on whether this page is the "follow" list; the other
                    // two arguments are fixed.
                    PredictLivingDetailActivity.start(context!!, bean.id, if (itemType == "follow") "关注" else "全部", "列表")
                }
            }
        })
        // The adapter shows this view whenever its data is empty, including after a null list.
        adapter.setEmptyView(EmptyUtils.subView(context, R.mipmap.empty_schedule_revision, R.string.empty_no_matches))
    }

    /** Number of leagues the list shows: the chosen ones, or all when none is chosen. */
    fun getSelectedLeagueNum(): Int {
        val all = presenter.getLeagueData()
        val selected = presenter.getSelectedIds()
        // For example, 12 leagues with 3 chosen gives 3, and with none chosen it gives 12.
        return if (selected.isEmpty()) all.size else selected.size
    }

    override fun onFetchScheduleSuccess(list: List<MatchScheduleBean>?) {
        // adapter.data is checked before setNewData, so the toolbar event is posted only on the
        // first non-empty result after an empty list, not on every refresh.
        if (adapter.data.isEmpty() && !list.isNullOrEmpty()) {
            ApiManager.getEventBus().post(MatchToolBarVisibleEvent(itemType, getSelectedLeagueNum()))
        }
        statusManager.showSuccessLayout()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(true)
        // A null or empty list clears the rows and lets the adapter's empty view show, while the
        // status layout stays on content.
        adapter.setNewData(list)
        if (adapter.data.isNotEmpty()) {
            // The list never pages: whenever it has rows, loadMoreEnd marks it complete.
            adapter.loadMoreEnd()
        }
    }

    override fun onFetchScheduleFail(errMsg: String) {
        // On failure, rows already shown stay visible; the error layout appears only when there
        // are none.
        if (adapter.data.isEmpty()) {
            statusManager.showErrorLayout()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
    }

    override fun onFollowScheduleSuccess() {
        // The list is reloaded to show the new follow state, and other screens are told that the
        // follows of this ipName changed.
        loadData()
        ApiManager.getEventBus().post(MatchFollowsChangeEvent(ipName))
    }

    override fun onFollowScheduleFail(errMsg: String) {
        ToastUtils.showToast(context, errMsg)
    }

    /**
     * League filter, opened from the toolbar of the visible page.
     */
    @Subscribe
    fun onEventMainThread(matchScheduleSortEvent: MatchScheduleSortEvent) {
        // Only the visible page opens the dialog, so pages that are not shown ignore the event.
        if (isFragmentVisible()) {
            val dialog = LeagueFilterDialog(context!!, presenter.getLeagueData(), presenter.getSelectedIds(), object : LeagueFilterDialog.LeagueFilterListener {
                override fun onConfirm(resultList: ArrayList<String>) {
                    // An empty resultList from the dialog means no filter. The count is posted
                    // right after the request and reflects whatever getSelectedIds returns at that
                    // moment.
                    presenter.getScheduleListByOrder(resultList)
                    ApiManager.getEventBus().post(MatchToolBarVisibleEvent(itemType, getSelectedLeagueNum()))
                }
            })
            dialog.show()
        }
    }

    override fun onDestroyView() {
        // Closes the socket before super tears the view down, pairing the connectSocket call in
        // initViews.
        presenter.offSocket()
        super.onDestroyView()
    }
}
