/*
 * Shows the gif clips of one match, loaded through MatchGifPresenter, with pull-to-refresh and a
 * status layout for the loading, error and empty states. initViews builds the presenter, list and
 * status manager, then calls loadData, and the presenter answers through onGetMatchGifListSuccess
 * or onGetMatchGifListFail. A successful response is cached in gifData, filtered to clips with tag
 * == 1 when team-only mode is on, and the clip whose uid matches the intent's uid is marked to
 * play and scrolled to. The llPointEvent toggle re-filters the cached response without a new
 * request. Approve and view events from the adapter go to the presenter, and their success writes
 * counters to SPUtils and redraws the list.
 */
package com.torvenia.eric.main.match.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.ktextend.setOnClickSingleListener
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.match.adapter.MatchGifPlayAdapter
import com.torvenia.eric.main.match.bean.MatchDota2GifBean
import com.torvenia.eric.main.match.bean.MatchGifUserBehaviourBean
import com.torvenia.eric.main.match.presenter.MatchGifPresenter
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.sp.SPUtils

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kotlinx.android.synthetic.main.activity_match_gif_play.*

class MatchGifPlayActivity : BaseActivity(), MatchGifPresenter.IView, PtrHandler, MatchGifPlayAdapter.MatchGifAdapterListener {

    // Match id sent to getMatchGifList, read from the extras that startActivity writes; it is null
    // if the extra is missing.
    private val matchId by lazy {
        intent.getStringExtra("match_gif_play_str")
    }

    // Team-only mode to start in, false when the extra is absent.
    private val isRegiment by lazy {
        intent.getBooleanExtra("match_gif_play_is_regiment", false)
    }

    // Uid of the clip to mark as playing and scroll to once the list arrives.
    private val mUid by lazy {
        intent.getStringExtra("match_gif_play_uid")
    }

    // Current filter mode: true shows only clips with tag == 1. It starts from isRegiment and is
    // flipped by the llPointEvent click.
    private var isOnlyTeamBettle = false

    override fun setStatusBar() {
        StatusBarUtil.setColor(this, R.color.color_161819)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_match_gif_play
    }

    private var mPresenter: MatchGifPresenter? = null

    override fun initViews() {

        // Copied before loadData so that the first response is already filtered with the mode from
        // the intent.
        isOnlyTeamBettle = isRegiment

        mPresenter = MatchGifPresenter(this)

        gifPtr.setPtrHandler(this)
        setPresenter(mPresenter)

        initRv()

        // Must be built before loadData below, because loadData dereferences mStatusManager with
        // !!. Both empty and error children retry the request.
        mStatusManager = StatusLayoutManager.Builder(gifPtr)
                .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                    override fun onEmptyChildClick(view: View?) {
                        loadData()
                    }

                    override fun onErrorChildClick(view: View?) {
                        loadData()
                    }

                    override fun onCustomerChildClick(view: View?) {

                    }
                })
                .build()

        loadData()

        ivBack.setOnClickListener {
            finish()
        }

        llPointEvent.setOnClickSingleListener(1000) {
            // Before any response has arrived, the click leaves the mode unchanged, so
            // updateWatchMOde redraws the same state.
            if (gifData != null) {
                isOnlyTeamBettle = !isOnlyTeamBettle
                // Rebuilt from the cached gifData. Unlike onGetMatchGifListSuccess, it does not
                // reset download flags, mark a clip to play or scroll.
                val ggg = ArrayList<MatchDota2GifBean.DataBean.ClipsBean.ListBean>()

                if (isOnlyTeamBettle) {
                    for (bean in gifData!!.data.clips.list) {
                        if (bean.tag == 1) {
                            ggg.add(bean)
                        }
                    }

                } else {

                    for (bean in gifData!!.data.clips.list) {
                        ggg.add(bean)
                    }
                }

                mAdapter.setNewData(ggg)
                mAdapter.loadMoreEnd(true)

            }

            updateWatchMOde()
        }

        updateWatchMOde()
    }

    // Team-only mode gets the orange background and white star, and the other mode the gray ones.
    private fun updateWatchMOde() {
        if (!isOnlyTeamBettle) {
            llPointEvent.setBackgroundResource(R.drawable.bg_radius_2_404546)
            ivPointEvent.setImageResource(R.mipmap.icon_star_gray)
            tvPointEvent.setTextColor(ContextCompat.getColor(this, R.color.color_9ea3a4))
        } else {
            llPointEvent.setBackgroundResource(R.drawable.bg_radius_2_ff9b0e)
            ivPointEvent.setImageResource(R.mipmap.icon_star_white)
            tvPointEvent.setTextColor(ContextCompat.getColor(this, R.color.white))
        }
    }

    // Shared by the first load, the empty and error retry clicks, and pull-to-refresh.
    override fun loadData() {
        mStatusManager!!.showLoadingLayout()
        mPresenter!!.getMatchGifList(matchId)
    }

    private var mStatusManager: StatusLayoutManager? = null

    private val mAdapter: MatchGifPlayAdapter by lazy {
        MatchGifPlayAdapter()
    }

    private fun initRv() {
        gifRv.adapter = mAdapter
        mAdapter.setOnLoadMoreListener({
        }, gifRv)

        mAdapter.setEmptyView(R.layout.include_no_data, gifRv)

        mAdapter.setGifListener(this)

        // Inflated without a parent and kept as a footer under the rows.
        val ff = LayoutInflater.from(this).inflate(R.layout.listview_nomore_footer_black, null)
        mAdapter.addFooterView(ff)
    }

    override fun onDoApproveOrIsViewFail() {

    }

    @SuppressLint("SetTextI18n")
    override fun onGetMatchGifListSuccess(entity: MatchDota2GifBean) {

        // Cached so the mode toggle can re-filter without another request.
        gifData = entity

        val ggg = ArrayList<MatchDota2GifBean.DataBean.ClipsBean.ListBean>()
        if (isOnlyTeamBettle) {
            for (bean in entity.data.clips.list) {
                if (bean.tag == 1) {
                    // The position is counted in the filtered list. For example, with tags [0, 1,
                    // 1] and the matching uid at original index 2, ggg.size is 1 at that moment,
                    // so the target becomes 1.
                    if (bean.uid == mUid) {
                        bean.needGifPlaying = true
                        // position inside the filtered list that is shown
                        mTargetPosition = ggg.size
                    }
                    bean.downlaoding = false
                    // Overwrites the stored view count for this uid with the server's value on
                    // every load, as an Int.
                    SPUtils.put("view_match_gif_number" + bean.uid, bean.view.toInt())
                    ggg.add(bean)
                }
            }
        } else {
            for (bean in entity.data.clips.list) {
                if (bean.uid == mUid) {
                    bean.needGifPlaying = true
                    // With no filter, the index in the full list equals the index in ggg.
                    mTargetPosition = entity.data.clips.list.indexOf(bean)
                }
                bean.downlaoding = false
                SPUtils.put("view_match_gif_number" + bean.uid, bean.view.toInt())
                ggg.add(bean)
            }
        }

        // When nothing passes the filter, setNewData is not called, so the adapter keeps whatever
        // it showed before.
        if (ggg.size > 0) {
            mAdapter.setNewData(ggg)
            mAdapter.loadMoreEnd(true)
        }

        // For example, teams A and B, bo_number 3 and order "2" give "A VS B BO3 ", followed by
        // match_index_str1 filled with "二" in production or "2" otherwise.
        tvTitle.text = "${entity.data.schedule.team1} VS ${entity.data.schedule.team2} BO${entity.data.schedule.bo_number} ${String.format(getString(R.string.match_index_str1, getMatchIndexStr(entity.data.schedule.order)))}"

        mStatusManager!!.showSuccessLayout()
        // Ends the pull-to-refresh header when the load came from a pull.
        gifPtr.refreshComplete()

        mAdapter.setMatchId(entity.data.clips.match_id)
        mAdapter.setSchedule(entity.data.schedule)

        mAdapter.setSelectedUid(mUid)
        // Runs after setNewData so that the target row exists.
        scrollItemToTargetPositon()
    }

    // Row to scroll to after a load. The value 0 means no scroll.
    private var mTargetPosition = 0

    private var gifData: MatchDota2GifBean? = null

    private fun scrollItemToTargetPositon() {
        // Position 0 is skipped because the list already starts at the top.
        if (gifRv.layoutManager != null && mTargetPosition != 0) {
            (gifRv.layoutManager as LinearLayoutManager).scrollToPosition(mTargetPosition)
        }
    }

    override fun onGetMatchGifListFail() {
        mStatusManager!!.showErrorLayout()
    }

    override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
        // Allows a pull only while the content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
    }

    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        loadData()
    }

    override fun onDoApproveOrIsViewSuccess(entity: MatchGifUserBehaviourBean, isView: Boolean, uid: String, viewNumber: Int) {
        // Only a retcode of 0 updates local state. An approve (isView false) stores a flag per
        // uid, and a view stores the count plus one.
        if (entity.retcode == 0) {
            if (!isView) {
                SPUtils.put("is_approve_to_match_gif" + uid, true)
            } else {
                SPUtils.put("view_match_gif_number" + uid, viewNumber + 1)
            }

            // Redraws every row after the counters change.
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun approveBtnOnClick(uid: String) {
        // Approve request, with isView false. The view number 0 is only a filler here.
        mPresenter!!.doMatchGifBehiviour(uid, false, 0)
    }

    override fun viewBehaviour(uid: String, viewNumber: Int) {
        mPresenter!!.doMatchGifBehiviour(uid, true, viewNumber)
    }

    /**
     * Java access to getMatchIndexStr, for the gif list's share text.
     */
    object OrderFormatter {
        @JvmStatic
        fun format(index: String): String = getMatchIndexStr(index)
    }

    companion object {

        /**
         * The extra keys here must match the ones the lazy fields read.
         */
        @JvmStatic
        fun startActivity(context: Context, matchId: String, isRegiment: Boolean, uid: String) {
            context.startActivity(Intent(context, MatchGifPlayActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putString("match_gif_play_str", matchId)
                    putBoolean("match_gif_play_is_regiment", isRegiment)
                    putString("match_gif_play_uid", uid)

                })
            })
        }

        /**
         * Maps "1" to "5" to Chinese numerals in production builds and keeps the digits otherwise.
         * Any other value, such as "6", gives an empty string.
         */
        fun getMatchIndexStr(index: String): String {
            return when (index) {
                "1" -> {
                    if (AppApplication.isProduction()) {
                        "一"
                    } else {
                        "1"
                    }
                }
                "2" -> {
                    if (AppApplication.isProduction()) {
                        "二"
                    } else {
                        "2"
                    }
                }
                "3" -> {
                    if (AppApplication.isProduction()) {
                        "三"
                    } else {
                        "3"
                    }
                }
                "4" -> {
                    if (AppApplication.isProduction()) {
                        "四"
                    } else {
                        "4"
                    }
                }
                "5" -> {
                    if (AppApplication.isProduction()) {
                        "五"
                    } else {
                        "5"
                    }
                }
                else -> ""

            }
        }
    }
}
