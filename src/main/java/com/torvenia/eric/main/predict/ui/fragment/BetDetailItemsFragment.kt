/*
 * Loads one bet detail through BetDetailPresenter and, on success, fills a pager with three pages
 * built from the result. Loading waits for lazy init, and setDetailId can switch to another detail
 * later. Errors are shown as text only while no pages exist. Of the BetDetailCallback methods,
 * only the detail result and detail error are acted on.
 */
package com.torvenia.eric.main.predict.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.torvenia.eric.R
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.predict.bean.BetDetailInfo
import com.torvenia.eric.main.predict.bean.BetDetailUserBet
import com.torvenia.eric.main.predict.bean.PredictNoviceGuidePGetStatusBean
import com.torvenia.eric.main.predict.callback.BetDetailCallback
import com.torvenia.eric.main.predict.presenter.BetDetailPresenter

/**
 * "Bet" tab of the prediction detail: loads the match and shows its three betting pages (items,
 * diamonds, gold) in a pager, as the betting screen does.
 */
class BetDetailItemsFragment : BaseFragment(), BetDetailCallback {

    private var detailId: String = ""
    private var presenter: BetDetailPresenter? = null
    private val fragments = ArrayList<Fragment>()

    override fun getContentViewId(): Int {
        return R.layout.fragment_bet_detail_items
    }

    override fun initViews() {
        // If the argument is missing, the current detailId (initially "") is kept.
        detailId = arguments?.getString("BetDetailInfoId") ?: detailId
        presenter = BetDetailPresenter(this)
        setPresenter(presenter)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The first request waits until the fragment is lazily initialised, not when its views are
        // set up.
        presenter?.loadBetDetail(detailId)
    }

    /** Shows the match detailId, reloading the pages when it changed. */
    fun setDetailId(detailId: String) {
        // Setting the same id again does nothing, so no duplicate request is made.
        if (this.detailId == detailId) return
        this.detailId = detailId
        arguments?.putString("BetDetailInfoId", detailId)
        // If the presenter is not created yet, only the id is stored, and onLazyInitView then
        // requests it.
        presenter?.loadBetDetail(detailId)
    }

    override fun showDetailInfo(betDetail: BetDetailInfo.DataBean) {
        // Results can arrive after the fragment is detached, when rootView must not be touched.
        if (!isAdded) return
        rootView.findViewById<TextView>(R.id.tv_items_empty).visibility = View.GONE
        // Each success rebuilds the three pages from the new detail and sets a new adapter, so old
        // pages are not reused.
        fragments.clear()
        fragments.add(BettingDOTA2Fragment.newInstance(betDetail))
        fragments.add(VPDiamondPredictionFragment.newInstance(betDetail, betDetail.category))
        fragments.add(BettingPFragment.newInstance(betDetail, betDetail.category))
        val pager = rootView.findViewById<ViewPager>(R.id.vp_items)
        // With a limit of 3, every page stays alive while the user swipes between them.
        pager.offscreenPageLimit = 3
        pager.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment = fragments[position]

            override fun getCount(): Int = fragments.size
        }
    }

    override fun showDetailError(errorMessage: String?) {
        // An error is shown only while no pages have been built; a failed reload leaves the
        // existing pages visible.
        if (!isAdded || fragments.isNotEmpty()) return
        val empty = rootView.findViewById<TextView>(R.id.tv_items_empty)
        empty.text = errorMessage
        empty.visibility = View.VISIBLE
    }

    override fun showUserBet(userBet: BetDetailUserBet?) {
    }

    override fun showUserBetError(errorMessage: String?) {
    }

    override fun showNoviceGuideStatus(guideStatus: PredictNoviceGuidePGetStatusBean?) {
    }

    override fun showNoviceGuideError(errorMessage: String?) {
    }

    companion object {
        @JvmStatic
        fun newInstance(detailId: String): BetDetailItemsFragment {
            return BetDetailItemsFragment().apply {
                arguments = Bundle().apply { putString("BetDetailInfoId", detailId) }
            }
        }
    }
}
