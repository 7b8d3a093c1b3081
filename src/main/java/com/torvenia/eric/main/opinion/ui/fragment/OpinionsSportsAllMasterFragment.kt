/*
 * Shows a pull-to-refresh, paged list of sports master entries for one game type, with a header
 * view and empty or error status screens. initViews wires up the presenter, status manager,
 * pull-to-refresh handler and adapter, then starts the first load. The presenter reports back
 * through the IView callbacks. A full load replaces the adapter data and hides the loading
 * overlay, while load-more appends pages. The game type comes from the arguments set by
 * newInstance and is copied into currentType, which every request passes on.
 */
package com.torvenia.eric.main.opinion.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.torvenia.eric.R
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.opinion.adapter.OpinionSportsAllMasterAdapter
import com.torvenia.eric.main.opinion.bean.OpinionSportsAllMasterBean
import com.torvenia.eric.main.opinion.presenter.OpinionsSportsAllMasterPresenter
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPAutoPtrFrameLayout
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class OpinionsSportsAllMasterFragment : BaseFragment(), OpinionsSportsAllMasterPresenter.IView, PtrHandler {

    private lateinit var statusManager: StatusLayoutManager

    private lateinit var presenter: OpinionsSportsAllMasterPresenter

    /**
     * Built on first access from type, so the arguments must already be attached when initRv first
     * touches the adapter.
     */
    private val adapter: OpinionSportsAllMasterAdapter by lazy {
        OpinionSportsAllMasterAdapter(
            type
        )
    }

    /**
     * Starts at 1 and is overwritten with type in initViews before any request is made.
     */
    private var currentType: Int = 1

    /**
     * The !! throws if the fragment was created without arguments; a missing key falls back to 1.
     */
    private val type: Int by lazy {
        arguments!!.getInt(ARG_PARAM_GAME_TYPE, 1)
    }

    override fun initViews() {
        presenter = OpinionsSportsAllMasterPresenter(this)
        addPresenter(presenter)
        // Wraps the RecyclerView so that a tap on the empty or error screen retries a full load;
        // custom child clicks are ignored.
        statusManager =
                StatusLayoutManager.Builder(this.requireView().findViewById<RecyclerView>(R.id.main_rv))
                    .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                        override fun onEmptyChildClick(view: View?) {
                            loadData()
                        }

                        override fun onErrorChildClick(view: View?) {
                            loadData()
                        }

                        override fun onCustomerChildClick(view: View?) {

                        }

                    }).build()
        initPtr()
        // Must run before loadData so that the first request uses the argument type rather than
        // the default.
        currentType = type
        initRv()
        loadData()
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_opinions_sports_all_master
    }

    override fun loadData() {
        presenter.loadSportsMasterData(currentType)
    }

    private fun initPtr() {
        this.requireView().findViewById<VPAutoPtrFrameLayout>(R.id.ptr).run {
            setPtrHandler(this@OpinionsSportsAllMasterFragment)
        }
    }

    @SuppressLint("InflateParams")
    private fun initRv() {
        this.requireView().findViewById<RecyclerView>(R.id.main_rv).apply {
            adapter = this@OpinionsSportsAllMasterFragment.adapter
        }
        // Requests the next page for currentType; the outcome arrives in the load-more success or
        // fail callback.
        adapter.setOnLoadMoreListener({
            presenter.loadSportsMoreMasterData(currentType)
        }, this@OpinionsSportsAllMasterFragment.requireView().findViewById<RecyclerView>(R.id.main_rv))
        adapter.setEmptyView(R.layout.include_no_data,this.requireView().findViewById<RecyclerView>(R.id.main_rv))
        // Inflated with a null parent, which is why the InflateParams lint warning is suppressed.
        var header : View = layoutInflater.inflate(R.layout.include_opinions_all_sign_master_header, null)
        adapter.setHeaderView(header)
    }

    /**
     * Allows a pull only when the content cannot scroll further up, so pulling does not fight
     * normal list scrolling.
     */
    override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
    }

    /**
     * Runs the same full load as loadData, so both result callbacks end the pull with
     * refreshComplete.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        presenter.loadSportsMasterData(currentType)
    }

    /**
     * Replaces the whole list, then calls loadMoreEnd when no further page exists so the footer
     * stops asking for more.
     */
    override fun onGetAllSportsMasterLoadSuccess(entity: OpinionSportsAllMasterBean, canLoadMore: Boolean) {
        statusManager.showSuccessLayout()
        adapter.setNewData(entity.data)
        this.requireView().findViewById<VPAutoPtrFrameLayout>(R.id.ptr).refreshComplete()
        if (!canLoadMore) {
            adapter.loadMoreEnd()
        }
        this.requireView().findViewById<FrameLayout>(R.id.rl_loading).visibility = View.GONE
    }

    /**
     * Switches to the error screen; the data already in the adapter is left untouched.
     */
    override fun onGetAllSportsMasterLoadFail(error: String) {
        statusManager.showErrorLayout()
        this.requireView().findViewById<VPAutoPtrFrameLayout>(R.id.ptr).refreshComplete()
        this.requireView().findViewById<FrameLayout>(R.id.rl_loading).visibility = View.GONE
    }

    override fun onGetAllSportsMasterLoadMoreSuccess(entity: OpinionSportsAllMasterBean, canLoadMore: Boolean) {
        // Appends the new page and resets the footer, then ends paging when canLoadMore is false.
        adapter.addData(entity.data)
        adapter.loadMoreComplete()
        if (!canLoadMore) {
            adapter.loadMoreEnd()
        }
    }

    override fun onGetAllSportsMasterLoadMoreFail(error: String) {
        // Marks the footer as failed rather than switching the whole screen to the error layout.
        adapter.loadMoreFail()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {

        private const val ARG_PARAM_GAME_TYPE = "arg_param_game_type"

        /**
         * Creates a new instance of this fragment for the given game type.
         */
        @JvmStatic
        fun newInstance(itemType: Int) =
            OpinionsSportsAllMasterFragment().apply {
                // The type property later reads this bundle.
                arguments = Bundle().apply {
                    putInt(ARG_PARAM_GAME_TYPE, itemType)
                }
            }
    }
}
