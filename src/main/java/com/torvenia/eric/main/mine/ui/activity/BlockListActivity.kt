/*
 * Shows a paged, pull-to-refresh list of blocked users and lets the user unblock one or open a
 * user's home page. BlockListPresenter does the loading and answers through the IView callbacks. A
 * refresh replaces the adapter data, and load-more appends to it. StatusLayoutManager switches
 * smartRefresh between the loading, error and content layouts. A row is removed by adapter
 * position after a successful unblock, or when UserHomeActivity reports back that the row should
 * go.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.torvenia.eric.R
import com.torvenia.eric.common.entity.UserBean
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.mine.adapter.BlockListAdapter
import com.torvenia.eric.main.mine.presenter.BlockListPresenter
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_list.*

/**
 *@description：黑名单
 */
class BlockListActivity : BaseActivity(), BlockListPresenter.IView {

    private val mPresenter by lazy { BlockListPresenter(this) }

    private val mAdapter by lazy { BlockListAdapter() }

    // Built lazily on first use in initViews, after the layout exists; taps on the empty or error
    // layout retry through loadData.
    private val mStatusManager by lazy {
        StatusLayoutManager.Builder(smartRefresh)
                .setLoadingLayout(R.layout.layout_info_slogan_loading)
                .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                    override fun onCustomerChildClick(v: View?) {}

                    override fun onEmptyChildClick(v: View?) {
                        loadData()
                    }

                    override fun onErrorChildClick(v: View?) {
                        loadData()
                    }

                })
                .build()
    }

    override fun getContentViewId() = R.layout.activity_list

    companion object {

        /**
         * Request code for UserHomeActivity, which onActivityResult checks before acting on the
         * result.
         */
        private const val CODE_TO_USER_HOME = 1000

        fun startActivity(context: Context) {
            val intent = Intent(context, BlockListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun setStatusBar() {
        StatusBarUtil.setColor(this, R.color.white)
    }

    override fun initViews() {
        setPresenter(mPresenter)

        ivBack.setOnClickListener {
            finish()
        }

        tvTitle.setText(R.string.block_text)

        initList()

        // The loading layout stays up until the first refresh callback swaps it for the content or
        // error layout.
        mStatusManager.showLoadingLayout()

        loadData()
    }

    private fun initList() {
        smartRefresh.setOnRefreshListener(OnRefreshListener {
            mPresenter.refreshList()
        })

        recyclerView.adapter = mAdapter

        mAdapter.setEmptyView(R.layout.include_no_data, recyclerView)
        mAdapter.setOnLoadMoreListener({ mPresenter.loadMoreList() }, recyclerView)

        // i is the adapter position; the cast assumes every item in the adapter is a UserBean.
        mAdapter.setOnItemChildClickListener { _, view, i ->

            val userBean = mAdapter.data[i] as UserBean

            when (view.id) {

                R.id.ivAvatar,
                R.id.tvNickName,
                R.id.tvIntro -> {
                    // The position is passed along so that the returned result can name the row to
                    // remove.
                    UserHomeActivity.startActivityForResult(this, userBean.id, i, CODE_TO_USER_HOME)
                }

                R.id.tvRelieve -> {

                    // The loading indicator stays until onCancelBlockSuccess or onCancelBlockFail
                    // hides it, and the presenter hands position i back on success.
                    showLoading()
                    mPresenter.cancelBlock(userBean.id, i)
                }
            }
        }
    }

    // ============================ 列表 操作begin ============================
    override fun loadData() {
        mPresenter.refreshList()
    }

    override fun onRefreshListSuccess(list: List<UserBean>?, canLoadMore: Boolean) {

        //数据加载完毕
        mStatusManager.showSuccessLayout()
        smartRefresh.finishRefresh(true)

        mAdapter.setNewData(list)

        // With more pages, load-more is enabled. On a last page that is empty, load-more is
        // switched off so only the empty view shows. On a last page that has items, the
        // end-of-list state is shown.
        if (canLoadMore) {
            //还有更多数据，开启上拉加载
            mAdapter.setEnableLoadMore(canLoadMore)
        } else {
            if (list.isNullOrEmpty()) {
                //关闭上拉加载
                mAdapter.setEnableLoadMore(false)
            } else {
                //没有更多了
                mAdapter.loadMoreEnd(true)
            }
        }
    }

    override fun onRefreshListFail() {
        // The error layout replaces the list only when there are no rows yet; otherwise the rows
        // already loaded stay visible.
        if (mAdapter.data.isEmpty()) {
            mStatusManager.showErrorLayout()
        } else {
            mStatusManager.showSuccessLayout()
        }
        smartRefresh.finishRefresh(false)
    }

    override fun onLoadMoreSuccess(list: List<UserBean>?, canLoadMore: Boolean) {
        list?.let {
            mAdapter.addData(it)
        }

        // loadMoreComplete readies the footer for the next page; otherwise the list is marked as
        // ended.
        if (canLoadMore) {
            //还有更多数据
            mAdapter.loadMoreComplete()
        } else {
            //没有更多了
            mAdapter.loadMoreEnd(true)
        }
    }

    override fun onLoadMoreFail() {
        mAdapter.loadMoreFail()
    }

    override fun onCancelBlockSuccess(position: Int) {
        hideLoading()

        ToastUtils.showToast(this, getString(R.string.relieve_block_success))
        // Removes the row by the position captured when the unblock button was tapped.
        mAdapter.remove(position)
    }

    override fun onCancelBlockFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }
    // ============================ 列表 操作end ============================

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK coming back from UserHomeActivity is handled.
        if (requestCode == CODE_TO_USER_HOME && resultCode == Activity.RESULT_OK) {
           if (data == null) return

            // The boolean extra marks the row for removal. The position is checked against the
            // list size, so the -1 default or a stale index is ignored; with 3 rows, position 3 is
            // skipped.
            if (data.getBooleanExtra("arg_param_boolean", false)) {
                val intExtra = data.getIntExtra("arg_param_item_position", -1)
                if (intExtra >= 0 && mAdapter.data.size > intExtra) {
                    mAdapter.remove(intExtra)
                }
            }

        }
    }

}
