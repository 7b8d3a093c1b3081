/*
 * Shows one league's schedule. The league id arrives in the arguments set by newInstance, and the
 * presenter, adapter and status manager are each created lazily on first use. initViews attaches
 * the presenter, wires the RecyclerView, shows the loading layout and requests data; the presenter
 * answers through IView with ready-made rows and a scroll position. Follow clicks reach the
 * presenter only when no login is needed. A successful follow reloads the list and posts
 * MatchFollowsChangeEvent on the event bus.
 */
package com.torvenia.eric.main.match.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.match.adapter.revision.MatchEventsScheduleAdapter
import com.torvenia.eric.main.match.bean.revision.LeagueSchedulesEntity
import com.torvenia.eric.main.match.event.MatchFollowsChangeEvent
import com.torvenia.eric.main.match.presenter.MatchEventsSchedulesPresenter
import com.torvenia.eric.main.predict.ui.activity.PredictLivingDetailActivity
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils

/**
 * Schedule of a league, grouped by day and scrolled to today's (or the next) match.
 */
class MatchEventsScheduleFragment : BaseFragment(), MatchEventsSchedulesPresenter.IView,
        MatchEventsScheduleAdapter.OnEventsClickListener {

    companion object {
        @JvmStatic
        fun newInstance(leagueId: String) = MatchEventsScheduleFragment().apply {
            arguments = Bundle().apply { putString("arg_param_id", leagueId) }
        }
    }

    /**
     * arguments!! throws when the fragment was created without arguments. A missing key reads as
     * an empty id.
     */
    private val leagueId by lazy { arguments!!.getString("arg_param_id", "") }
    private val presenter: MatchEventsSchedulesPresenter by lazy { MatchEventsSchedulesPresenter(this, leagueId) }
    private val adapter: MatchEventsScheduleAdapter by lazy { MatchEventsScheduleAdapter(this) }

    private val statusManager: StatusLayoutManager by lazy {
        // requireView means this manager can only be built once the view exists; initViews is its
        // first use.
        StatusLayoutManager.Builder(requireView().findViewById<RecyclerView>(R.id.recyclerView))
                .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                    override fun onCustomerChildClick(view: View?) {
                    }

                    override fun onEmptyChildClick(view: View?) {
                        // The empty and error layouts both retry with the same request; the
                        // loading layout is not shown again on retry.
                        loadData()
                    }

                    override fun onErrorChildClick(view: View?) {
                        loadData()
                    }
                }).build()
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_match_events_schedule
    }

    override fun initViews() {
        attachPresenter(presenter)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        statusManager.showLoadingLayout()
        loadData()
    }

    override fun loadData() {
        presenter.getLeagueSchedules()
    }

    override fun onGetLeagueSchedulesSuccess(entities: List<MultiItemEntity>, needLocalPosition: Int) {
        // An empty list shows the empty layout and leaves the adapter's previous rows in place.
        if (entities.isEmpty()) {
            statusManager.showEmptyLayout()
            return
        }
        statusManager.showSuccessLayout()
        adapter.setNewData(entities)
        // No scroll happens when the position is -1 or past the end. Offset 0 then puts the target
        // row at the top.
        if (needLocalPosition in entities.indices) {
            (requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(needLocalPosition, 0)
        }
    }

    override fun onGetLeagueSchedulesFail(errMsg: String) {
        statusManager.showErrorLayout()
    }

    override fun onFollowScheduleSuccess(category: String) {
        // Reloads the whole list from the server rather than editing the tapped row.
        presenter.getLeagueSchedules(true)
        ApiManager.getEventBus().post(MatchFollowsChangeEvent(category))
    }

    override fun onFollowScheduleFail(errMsg: String) {
        ToastUtils.showToast(context, errMsg)
    }

    override fun onFollowClick(itemEntity: LeagueSchedulesEntity, position: Int) {
        // Makes no request while isNeedGoLogin reports true.
        if (!DialogUtils.isNeedGoLogin(context!!)) {
            presenter.followCurrentSchedule(itemEntity.id, itemEntity.category)
        }
    }

    override fun onItemClick(itemEntity: LeagueSchedulesEntity) {
        // Opens the detail page only when the stored flag is false. With no stored value the
        // default is true, so taps do nothing.
        if (!SPUtils.getBoolean("switch_bet_closed_status", true)) {
            PredictLivingDetailActivity.start(context!!, itemEntity.id, "赛事", "赛程")
        }
    }
}
