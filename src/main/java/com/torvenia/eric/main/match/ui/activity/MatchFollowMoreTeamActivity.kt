/*
 * Screen where the user picks which teams to follow for one game type, then saves the picks.
 * initViews reads the game type, wires the toolbar back and save buttons, builds a status layout
 * whose empty and error taps retry the load, creates the adapter and starts loadTeamList. The
 * presenter answers with onFollowListLoadSuccess, which sorts the list through contact_view and
 * gives the adapter the already-followed teams and their count as the starting selection. On back,
 * the adapter's current mFollowData size is compared with that starting count to decide between
 * leaving and asking to save. doFollow joins the selected tags into one comma-separated string for
 * the presenter, and a successful save posts a refresh event and closes the screen.
 */
package com.torvenia.eric.main.match.ui.activity

import android.view.KeyEvent
import android.view.View
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.match.adapter.MatchTeamListAdapter
import com.torvenia.eric.main.match.bean.UserTeamFollowBean
import com.torvenia.eric.main.match.event.UserFollowTeamRefreshEvent
import com.torvenia.eric.main.match.presenter.MatchFollowMoreTeamPresenter
import com.torvenia.eric.main.widget.dialog.CommonDialog
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager
import com.torvenia.eric.main.widget.teamlistview.RecyclerViewUtil
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_follow_more_team.*

class MatchFollowMoreTeamActivity : BaseActivity(), MatchFollowMoreTeamPresenter.IView {

    private val mPresenter by lazy {
        MatchFollowMoreTeamPresenter(this)
    }

    // This value only holds until initViews overwrites it with the intent extra.
    private var gameType = "dota"
    override fun getContentViewId(): Int {
        return R.layout.activity_follow_more_team
    }

    override fun initViews() {
        gameType = intent.getStringExtra("arg_param_game_type")

        toolbar_left_imagebtn_back.setOnClickListener {
            // Leave directly when the selection is unchanged, otherwise ask whether to save first
            val dataList = mAdater?.mFollowData
            val cs = dataList!!.size
            if (mAdater != null) {
                // Only counts are compared. If 3 teams were followed at load and 3 are selected
                // now, the screen closes at once even if the teams differ.
                if (cs == mAdater!!.mInitFollowCount) {
                    onBackPressed()
                } else {
                    showBackDialog()
                }
            }
        }
        toolbar_middle_title.text = resources.getString(R.string.match_follow_more_team_title_str)
        toolbar_right_text_next.text = resources.getString(R.string.address_add_save)
        toolbar_right_text_next.setOnClickListener {
            doFollow()
        }
        // Empty and error taps both rerun the same load with the current gameType. The custom
        // child tap does nothing.
        mStatusManager = StatusLayoutManager.Builder(contact_view).setOnStatusChildClickListener(object : OnStatusChildClickListener {
            override fun onEmptyChildClick(view: View?) {
                mPresenter.loadTeamList(gameType)
            }

            override fun onErrorChildClick(view: View?) {
                mPresenter.loadTeamList(gameType)
            }

            override fun onCustomerChildClick(view: View?) {

            }

        }).build()
        // The adapter must exist before it is attached to the recycler and before the load
        // returns, because onFollowListLoadSuccess writes into it.
        mAdater = MatchTeamListAdapter()
        RecyclerViewUtil.initNoDecoration(this, contact_view?.recycler, mAdater)
        // The loading view stays up until the presenter calls a success or fail callback.
        mStatusManager!!.showLoadingLayout()

        mPresenter.loadTeamList(gameType)
    }

    private fun showBackDialog() {
        CommonDialog(this, getString(R.string.match_tip_title_str), getString(R.string.match_exit_tips_str), "",
                getString(R.string.match_sit_str), getString(R.string.match_save_exit_str), object : CommonDialog.OnButtonClickListener {
            override fun onLeftClick() {
                onBackPressed()
            }

            override fun onRightClick() {
                doFollow()
            }

            override fun onClose() {
            }
        }).show()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val dataList = mAdater?.mFollowData
            val cs = dataList!!.size
            if (mAdater != null) {
                if (cs == mAdater!!.mInitFollowCount) {
                    // The hardware back key calls finish, while the toolbar button calls
                    // onBackPressed.
                    finish()
                } else {
                    showBackDialog()
                }
            }
        }
        return false
    }

    lateinit var mStatusManager: StatusLayoutManager
    private var teamIds = mutableListOf<String>()
    private var mDataList: MutableList<UserTeamFollowBean>? = null
    private var mAdater: MatchTeamListAdapter? = null
    private var followedList: MutableList<UserTeamFollowBean> = mutableListOf()
    override fun onFollowListLoadSuccess(list: List<UserTeamFollowBean>) {
        if (list.size > 0) {
            mStatusManager.showSuccessLayout()
            // The sorted list from contact_view, not the raw list, is what the view and adapter
            // get.
            mDataList = contact_view?.sortData(list)
            contact_view?.initData(mDataList)
            // Clearing first keeps a retried load from adding the same followed teams twice.
            followedList.clear()
            for (i in list.indices) {
                if (list[i].isIs_follow()) {
                    followedList.add(list[i])
                }
            }
            if (mAdater != null) {
                // The third argument becomes the adapter's mInitFollowCount, the baseline the back
                // handlers compare against.
                mAdater!!.setData(mDataList, followedList, followedList.size)
            }

        } else {
            mStatusManager.showCustomLayout(R.layout.include_no_data)
        }
    }

    override fun onFollowListLoadFail() {
        mStatusManager.showErrorLayout()
    }

    override fun onFollowSuccess() {
        ToastUtils.showToast(this, resources.getString(R.string.follow_success_text))
        // Subscribers to UserFollowTeamRefreshEvent on the app event bus can reload their follow
        // data before this screen finishes.
        ApiManager.getEventBus().post(UserFollowTeamRefreshEvent())
        finish()
    }

    override fun onFollowFail(msg: String) {
        ToastUtils.showToast(this, msg)
    }

    fun doFollow() {
        // teamIds is a field reused across calls, so it is emptied before each rebuild from the
        // adapter's current selection.
        teamIds.clear()
        for (i in 0 until mAdater!!.mFollowData!!.size) {
            val simpleteam = mAdater!!.mFollowData!![i]
            val teamId = simpleteam.getTag()
            teamIds.add(teamId)
        }
        if (teamIds.size > 0) {
            val sb = StringBuilder()
            for (i in teamIds.indices) {
                // A comma goes before every tag except the first, so tags a, b and c become
                // "a,b,c".
                if (sb.isNotEmpty()) sb.append(",")
                sb.append(teamIds[i])
            }
            val ids = sb.toString()
            mPresenter.doFollow(19, ids, "1")
        } else {
            // With nothing selected, no request is sent and only a hint toast appears.
            ToastUtils.showToast(this, resources.getString(R.string.match_no_follow_click_tips_str))
        }

        // Tracking runs whether or not a request was sent, so Followd_Team_Num can be 0. Both
        // events get the same property map.
        val properties = HashMap<String, String>()
        properties["Game_type"] = "DOTA2"
        properties["Followd_Team_Num"] = teamIds.size.toString()
        properties["Page_Location_Name"] = "关注战队管理页"
        AnalyticsTracker.trackWithValueAndProperties("App_SCTS_GZAN_YSDJ", "", properties)
        AnalyticsTracker.trackWithValueAndProperties("App_SCTS_QGAN_YSDJ", "", properties)
    }
}
