/*
 * Shows the teams of one league in a three-column grid. initViews attaches the presenter, wires
 * the adapter, shows the loading layout and asks for the teams, and the presenter answers through
 * onGetLeagueTeamsSuccess or onGetLeagueTeamsFail. The StatusLayoutManager wraps the RecyclerView
 * and swaps it for a loading, empty, error or content layout, and tapping the empty or error
 * layout calls loadData again. The league id travels in the fragment arguments from newInstance to
 * the lazily built presenter.
 */
package com.torvenia.eric.main.match.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.match.bean.revision.LeagueTeamsEntity
import com.torvenia.eric.main.match.presenter.MatchEventsTeamsPresenter
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager
import com.torvenia.eric.utils.ImageUtils

/**
 * Teams of a league, as a grid of logos and names.
 */
class MatchEventsTeamsFragment : BaseFragment(), MatchEventsTeamsPresenter.IView {

    companion object {
        @JvmStatic
        fun newInstance(leagueId: String) = MatchEventsTeamsFragment().apply {
            // The key must match the one leagueId reads. A fragment built without newInstance has
            // null arguments, so the !! in leagueId throws on first use.
            arguments = Bundle().apply { putString("arg_param_id", leagueId) }
        }
    }

    /**
     * Lazy, so the arguments are read only when initViews first builds the presenter. A missing
     * key gives an empty id.
     */
    private val leagueId by lazy { arguments!!.getString("arg_param_id", "") }
    private val presenter: MatchEventsTeamsPresenter by lazy { MatchEventsTeamsPresenter(this, leagueId) }

    private val adapter = object : BaseQuickAdapter<LeagueTeamsEntity, BaseViewHolder>(R.layout.item_match_events_team) {
        // Binds one grid cell: the team name as text and the logo through Glide.
        override fun convert(helper: BaseViewHolder, item: LeagueTeamsEntity) {
            helper.setText(R.id.tvTeamName, item.name)
            // The logo URL goes through ImageUtils.getCompressWebpUrl before loading, and the
            // placeholder shows until the image is in.
            Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(item.logo))
                    .placeholder(R.mipmap.ic_def_holder)
                    .into(helper.getView<ImageView>(R.id.ivTeamLogo))
        }
    }

    /**
     * Lazy because requireView throws before the view exists. It is first touched in initViews,
     * after the layout is inflated.
     */
    private val statusManager: StatusLayoutManager by lazy {
        StatusLayoutManager.Builder(requireView().findViewById<RecyclerView>(R.id.recyclerView))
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
        return R.layout.fragment_match_events_teams
    }

    override fun initViews() {
        attachPresenter(presenter)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.adapter = adapter
        // The loading layout goes up before the request, so the grid stays hidden until a callback
        // picks empty, error or content.
        statusManager.showLoadingLayout()
        loadData()
    }

    override fun loadData() {
        presenter.getLeagueTeams()
    }

    override fun onGetLeagueTeamsSuccess(entities: List<LeagueTeamsEntity>) {
        // An empty result shows the empty layout and leaves the adapter's earlier rows in place; a
        // tap there reloads.
        if (entities.isEmpty()) {
            statusManager.showEmptyLayout()
        } else {
            statusManager.showSuccessLayout()
            adapter.setNewData(entities)
        }
    }

    /**
     * errMsg is not shown; only the error layout appears, and tapping it retries.
     */
    override fun onGetLeagueTeamsFail(errMsg: String) {
        statusManager.showErrorLayout()
    }
}
