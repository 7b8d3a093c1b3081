/*
 * Lets an admin hide a comment or a whole post with a chosen reason and an optional remark. Both
 * companion starters fill the same extras, and a null comment id alone marks the post case. That
 * single check later decides both whether reasons are fetched and which presenter hide call is
 * made. The chosen reason lives only as its adapter index in selectedIndex, which the adapter
 * reads to draw the selection and submit sends as the label. A loading indicator spans the hide
 * request and ends in either hidden() or onHideFail.
 */
package com.torvenia.eric.main.community.ui.activity

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.community.bean.CommentHideBean
import com.torvenia.eric.main.community.presenter.HideReasonPresenter
import com.torvenia.eric.utils.toast.ToastUtils

/**
 * Admin screen hiding a comment or a post: shows what is hidden, the reasons to pick from (a post
 * brings its own; a comment's are loaded) and a remark. Success returns RESULT_HIDDEN with the
 * caller's list position.
 */
class HideReasonActivity : BaseActivity(), HideReasonPresenter.IView {

    companion object {
        /**
         * Callers must compare against this value, because a successful hide never returns
         * Activity.RESULT_OK.
         */
        const val RESULT_HIDDEN = 1001
        private const val ARG_MODEL = "arg_param_model"
        private const val ARG_ROW_ID = "arg_param_id"
        private const val ARG_COMMENT_ID = "arg_param_item_id"
        private const val ARG_REMARK = "arg_param_str"
        /**
         * Used both in the launch intent and, under the same key, in the result intent.
         */
        private const val ARG_POSITION = "arg_param_item_position"
        private const val ARG_REASONS = "arg_param_item"

        /**
         * Hides the comment commentId of the item rowId (content type model); remark is the
         * comment text shown on top.
         */
        @JvmStatic
        fun startActivityForResult(activity: Activity, requestCode: Int, model: Int, rowId: String?, commentId: String?,
                                   remark: String?, position: Int, reasons: ArrayList<String>?) {
            // Every extra is put even when null; a null commentId is what later switches the
            // screen to the post case.
            activity.startActivityForResult(Intent(activity, HideReasonActivity::class.java).apply {
                putExtra(ARG_MODEL, model)
                putExtra(ARG_ROW_ID, rowId)
                putExtra(ARG_COMMENT_ID, commentId)
                putExtra(ARG_REMARK, remark)
                putExtra(ARG_POSITION, position)
                putStringArrayListExtra(ARG_REASONS, reasons)
            }, requestCode)
        }

        /** Hides the post postId (content type model) with one of its reasons. */
        @JvmStatic
        fun start(activity: Activity, requestCode: Int, model: Int, postId: String?, title: String?, reasons: ArrayList<String>) {
            // In the post case the post id fills the row slot, commentId is null, the title
            // becomes the shown target text, and position -1 is what comes back in the result.
            startActivityForResult(activity, requestCode, model, postId, null, title, -1, reasons)
        }
    }

    private val mPresenter by lazy { HideReasonPresenter(this) }
    private val model by lazy { intent.getIntExtra(ARG_MODEL, 0) }
    /**
     * Falls back to an empty string, so the presenter calls always receive a non-null id.
     */
    private val rowId by lazy { intent.getStringExtra(ARG_ROW_ID) ?: "" }
    private val commentId by lazy { intent.getStringExtra(ARG_COMMENT_ID) }
    /**
     * Adapter position of the chosen reason; -1 means none is chosen, which submit turns into a
     * null label.
     */
    private var selectedIndex = -1

    private val mAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_hide_reason) {
        override fun convert(helper: BaseViewHolder, item: String) {
            val tvReason = helper.getView<TextView>(R.id.tvReason)
            tvReason.text = item
            // Each row highlights itself by comparing its position with selectedIndex, which is
            // why a click refreshes the whole list rather than one row.
            tvReason.isSelected = selectedIndex == helper.adapterPosition
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_hide_reason

    override fun initViews() {
        setPresenter(mPresenter)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvHideTarget).text = intent.getStringExtra(ARG_REMARK) ?: ""
        val rvReason = findViewById<RecyclerView>(R.id.rvReason)
        rvReason.layoutManager = GridLayoutManager(this, 3)
        rvReason.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            selectedIndex = position
            mAdapter.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener { submit() }

        // Reasons from the intent take priority, so a comment started with a non-null list skips
        // the server lookup; with neither reasons nor a comment id, the grid stays empty.
        val reasons = intent.getStringArrayListExtra(ARG_REASONS)
        if (reasons != null) {
            mAdapter.setNewData(reasons)
        } else if (commentId != null) {
            mPresenter.getCommentHideInfo(model, rowId, commentId!!)
        }
    }

    private fun submit() {
        // The label is the reason's 0-based index, so picking the third reason sends 2; with no
        // pick, null is sent. The remark may be empty.
        val label = if (selectedIndex >= 0) selectedIndex else null
        val note = findViewById<EditText>(R.id.etRemark).text.toString()
        showLoading()
        if (commentId == null) {
            mPresenter.hidePost(rowId, label, note)
        } else {
            mPresenter.hideComment(model, rowId, commentId!!, label, note)
        }
    }

    override fun onGetCommentHideInfoSuccess(bean: CommentHideBean) {
        // A missing reason_arr shows an empty grid.
        mAdapter.setNewData(bean.reason_arr ?: ArrayList())
    }

    override fun onGetCommentHideInfoFail(errMsg: String) {
        // No loading indicator was shown for the reason lookup, so a toast is all that is needed.
        ToastUtils.showToast(this, errMsg)
    }

    override fun onHidePostSuccess() {
        hidden()
    }

    override fun onHideCommentSuccess() {
        hidden()
    }

    private fun hidden() {
        hideLoading()
        // Echoes the position from the launch intent, or -1 for posts, so the caller knows which
        // row was hidden.
        setResult(RESULT_HIDDEN, Intent().putExtra(ARG_POSITION, intent.getIntExtra(ARG_POSITION, -1)))
        finish()
    }

    override fun onHideFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }
}
