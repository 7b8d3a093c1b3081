/*
 * Lists the users followed by, or the fans of, the user id in the intent, paging through
 * UserFollowPresenter. refreshList runs on start and on pull-to-refresh, and loadMoreList runs
 * when the adapter reaches its end; results come back through the IView callbacks. Tapping a row
 * opens that user's home page. Tapping the follow child view opens a confirmation dialog whose
 * confirm button is handled by UnfollowClickListener, which reaches the adapter and presenter
 * through the companion accessors.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.mine.adapter.UserFollowAdapter
import com.torvenia.eric.main.mine.bean.FansBean
import com.torvenia.eric.main.mine.presenter.UserFollowPresenter
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.sp.SPUtils

/**
 * The users a user follows (type "follow") or the user's fans (type "fans"). On one's own follow
 * list each row has an unfollow button.
 */
class UserFollowActivity : BaseActivity(), UserFollowPresenter.IView {

    /**
     * A missing id becomes an empty string and a missing type falls back to TYPE_FOLLOW. Any other
     * type string is kept as given, and only TYPE_FANS changes the title.
     */
    private val userId by lazy { intent.getStringExtra(EXTRA_USER_ID) ?: "" }
    private val type by lazy { intent.getStringExtra(EXTRA_TYPE) ?: TYPE_FOLLOW }
    /**
     * Compared once, on first access, with the signed-in uid from SPUtils; the result stays fixed
     * for this screen's lifetime.
     */
    private val isMySelf by lazy { SPUtils.getString("uid", "") == userId }

    /**
     * Lazy so the intent extras are read only after the activity exists. The presenter and the
     * adapter see the same userId and type.
     */
    private val mPresenter by lazy { UserFollowPresenter(this, userId, type) }
    private val mAdapter by lazy { UserFollowAdapter(isMySelf, type) }

    override fun getContentViewId(): Int = R.layout.activity_user_follow

    override fun setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white)
    }

    override fun initViews() {
        setPresenter(mPresenter)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTitle).setText(
                if (type == TYPE_FANS) R.string.mine_title_fans else R.string.mine_title_follow)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.include_no_data, recyclerView)
        // Registered against the same RecyclerView. The adapter calls loadMoreList when the end of
        // the list comes into view while loading more is enabled.
        mAdapter.setOnLoadMoreListener({ mPresenter.loadMoreList() }, recyclerView)
        // A row whose user is null passes a null uid on to UserHomeActivity.
        mAdapter.setOnItemClickListener { _, _, position ->
            UserHomeActivity.startActivity(this, mAdapter.data[position].user?.uid)
        }
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == com.torvenia.esports.R.id.tvFollow) {
                // Only the follow child view opens the dialog; clicks on other child views do
                // nothing.
                showUnfollowDialog(position)
            }
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener { mPresenter.refreshList() }
        // The first page is requested directly, without the pull-to-refresh gesture.
        mPresenter.refreshList()
    }

    private fun showUnfollowDialog(position: Int) {
        val customView = LayoutInflater.from(this).inflate(R.layout.dialog_normal_confirm, null)
        customView.findViewById<TextView>(com.torvenia.esports.R.id.tvContent).setText(R.string.cancel_follow_tips)
        // The dialog width is 80% of the screen width, cut to an int; on a screen 1080 px wide
        // that is 864 px.
        val dialog = VPUnityDialog.Builder(this)
                .customView(customView)
                .hasLayout(true)
                .width((DensityUtil.getScreenWidth() * 0.8).toInt())
                .build()
        customView.findViewById<TextView>(com.torvenia.esports.R.id.tvCancel).setOnClickListener { dialog.dismiss() }
        val tvSure = customView.findViewById<TextView>(com.torvenia.esports.R.id.tvSure)
        // UnfollowClickListener receives a 1000 ms interval, this activity, the dialog and the row
        // position captured when the dialog opened.
        tvSure.setOnClickListener(UnfollowClickListener(tvSure, 1000L, this, dialog, position))
        dialog.show()
    }

    override fun onRefreshListSuccess(list: MutableList<FansBean>?, canLoadMore: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(true)
        // Replaces the whole list, so a refresh also discards pages added by earlier load-more
        // calls.
        mAdapter.setNewData(list)
        if (canLoadMore) {
            mAdapter.setEnableLoadMore(true)
        } else {
            // loadMoreEnd marks the list as complete, so no further loadMoreList calls happen
            // until a refresh enables loading again.
            mAdapter.loadMoreEnd()
        }
    }

    override fun onRefreshListFail() {
        // Stops the pull animation as failed; the rows already shown stay in place.
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
    }

    override fun onLoadMoreSuccess(list: MutableList<FansBean>?, canLoadMore: Boolean) {
        // A null page adds nothing but still updates the load-more state below.
        if (list != null) {
            mAdapter.addData(list)
        }
        if (canLoadMore) {
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun onLoadMoreFail() {
        // Leaves the load-more footer in its failed state so the user can retry.
        mAdapter.loadMoreFail()
    }

    companion object {
        private const val EXTRA_USER_ID = "arg_param_id"
        private const val EXTRA_TYPE = "arg_param_type"
        const val TYPE_FOLLOW = "follow"
        const val TYPE_FANS = "fans"

        /**
         * type: "follow" for the users userId follows, "fans" for its fans.
         */
        @JvmStatic
        fun startActivity(context: Context, userId: String?, type: String) {
            // A null userId is stored as a null extra, which the userId property then turns into
            // an empty string.
            val intent = Intent(context, UserFollowActivity::class.java)
            intent.putExtra(EXTRA_USER_ID, userId)
            intent.putExtra(EXTRA_TYPE, type)
            context.startActivity(intent)
        }

        // Access for the click listeners of this screen.
        @JvmStatic
        fun getAdapter(activity: UserFollowActivity): UserFollowAdapter = activity.mAdapter

        /**
         * Returns the same lazy presenter the screen uses, so calls from a listener act on the
         * list this activity shows.
         */
        @JvmStatic
        fun getPresenter(activity: UserFollowActivity): UserFollowPresenter = activity.mPresenter
    }
}
