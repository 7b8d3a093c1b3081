/*
 * Loads report options through the presenter, lists them with single selection, and returns the
 * chosen option's type plus the caller's list position as the activity result. Callers launch it
 * from a fragment or activity with the message id, type, position and an optional comment id as
 * extras; this class itself reads back only the position. A status layout wraps the list and shows
 * loading, success or error, and its empty and error views retry the load.
 */
package com.torvenia.eric.main.news.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.news.adapter.ReportAdapter
import com.torvenia.eric.main.news.bean.OptionBean
import com.torvenia.eric.main.news.presenter.ReportPresenter
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_report.*

/**
 * Describe:消息举报
 */
class ReportActivity : BaseActivity(), ReportPresenter.IView {
    override fun getContentViewId(): Int {
        return R.layout.activity_report
    }

    override fun setStatusBar() {
        StatusBarUtil.setColor(this, R.color.white)
    }

    override fun initViews() {
        setPresenter(mPresenter)
        ivBack.setOnClickListener {
            finish()
        }
        tvCommit.setOnClickListener {
            // selectedIndex is -1 when nothing is chosen, so tapping commit without a selection
            // does nothing.
            if (mAdapter.selectedIndex >= 0) {
                val data = Intent()
                // The launching position is echoed back so the caller can update the right row,
                // while arg_param_int now carries the selected option's type, not the message
                // type.
                data.putExtra("arg_param_item_position", position)
                data.putExtra(
                    "arg_param_int",
                    (mAdapter.data[mAdapter.selectedIndex] as OptionBean).type
                )
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
        recyclerView.adapter = mAdapter

        // Tapping the selected row again clears the choice: tapping row 2 sets selectedIndex to 2
        // and enables commit, and tapping it again sets -1 and disables commit; the full refresh
        // redraws both old and new highlights.
        mAdapter.setOnItemClickListener { _, _, position ->
            if (mAdapter.selectedIndex != position) {
                mAdapter.selectedIndex = position
                tvCommit.isEnabled = true
            } else {
                mAdapter.selectedIndex = -1
                tvCommit.isEnabled = false
            }
            mAdapter.notifyDataSetChanged()
        }
        // The loading layout shows until the presenter calls back with success or failure.
        mStatusManager.showLoadingLayout()
        loadData()
    }

    override fun loadData() {
        mPresenter.getReportOption()
    }

    override fun onGetReportOptionSuccess(list: List<OptionBean>?) {
        mStatusManager.showSuccessLayout()
        mAdapter.setNewData(list)
    }

    override fun onGetReportOptionFail(errMsg: String) {
        mStatusManager.showErrorLayout()
        ToastUtils.showToast(this, errMsg)
    }


    companion object {
        /**
         * 跳转到举报页面
         * @param fragment 发起的Fragment
         * @param rowId 要举报消息的id
         * @param model 消息的类型
         * @param requestCode 跳转请求码
         * @param position 发起方列表的索引,为了方便时候更改列表数据
         * @param commentId 评论的id,可为空
         */
        fun startActivityForResult(
            fragment: Fragment,
            rowId: String,
            model: Int,
            requestCode: Int,
            position: Int,
            commentId: String? = null
        ) {
            // Both overloads put the same extras, and arg_param_str is added only when a comment
            // id is given.
            val intent = Intent(fragment.context, ReportActivity::class.java)
            intent.apply {
                putExtra("arg_param_id", rowId)
                putExtra("arg_param_int", model)
                putExtra("arg_param_item_position", position)
                commentId?.let {
                    putExtra("arg_param_str", commentId)
                }
            }
            fragment.startActivityForResult(intent, requestCode)
        }


        /**
         * 跳转到举报页面
         * @param activity 发起的Activity
         * @param rowId 要举报消息的id
         * @param model 消息的类型
         * @param requestCode 跳转请求码
         * @param position 发起方列表的索引,为了方便时候更改列表数据
         * @param commentId 评论的id,可为空
         */
        fun startActivityForResult(
            activity: Activity,
            rowId: String,
            model: Int,
            requestCode: Int,
            position: Int,
            commentId: String? = null
        ) {
            val intent = Intent(activity, ReportActivity::class.java)
            intent.apply {
                putExtra("arg_param_id", rowId)
                putExtra("arg_param_int", model)
                putExtra("arg_param_item_position", position)
                commentId?.let {
                    putExtra("arg_param_str", commentId)
                }
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    // Defaults to 0 when the caller passed no position.
    private val position: Int by lazy {
        intent.getIntExtra("arg_param_item_position", 0)
    }
    private val mAdapter: ReportAdapter by lazy {
        ReportAdapter()
    }
    private val mPresenter: ReportPresenter by lazy {
        ReportPresenter(this)
    }

    // Built on first use in initViews, after the content view exists, because recyclerView comes
    // from the inflated layout.
    private val mStatusManager: StatusLayoutManager by lazy {
        StatusLayoutManager.Builder(recyclerView)
            .setLoadingLayout(R.layout.layout_info_slogan_loading)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                // Empty and error child clicks both request the options again; custom child clicks
                // are ignored.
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
    }
}
