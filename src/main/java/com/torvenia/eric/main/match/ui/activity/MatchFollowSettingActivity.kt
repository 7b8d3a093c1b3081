/*
 * Shows the user's followed teams in a list and lets them unfollow a team or switch its push
 * notifications on or off. Loading goes through the presenter, whose IView callbacks switch the
 * status layout between loading, success and error and hand the data to the adapter. Tapping a
 * row's more button stores the row position and that team's push flag, then opens a chain of
 * action sheets. The first sheet picks an action, and a second sheet confirms it and calls the
 * presenter. The success callbacks later use the stored position to patch or remove that row, so
 * they rely on the list not having shifted in between.
 */
package com.torvenia.eric.main.match.ui.activity

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.match.adapter.MatchFollowSettingListAdapter
import com.torvenia.eric.main.match.bean.UserTeamFollowBean
import com.torvenia.eric.main.match.event.UserFollowTeamRefreshEvent
import com.torvenia.eric.main.match.presenter.MatchFollowSettingPresenter
import com.torvenia.eric.main.widget.dialog.ActionSheetDialog
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager
import com.torvenia.eric.utils.EmptyUtils
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_match_follow_setting.*
import org.greenrobot.eventbus.Subscribe

class MatchFollowSettingActivity: BaseActivity(), MatchFollowSettingPresenter.IView {

    /**
     * Built lazily on first access, which is the loadFollowList call or the dialog actions, with
     * this activity as its view.
     */
    private val presenter: MatchFollowSettingPresenter by lazy {
        MatchFollowSettingPresenter(this)
    }

    private var statusLayoutManager: StatusLayoutManager? = null

    private var followListAdapter: MatchFollowSettingListAdapter? = null

    /**
     * Adapter position of the row last clicked; every success callback below reads it to find the
     * row to change or remove.
     */
    private var doPosition = 0

    /**
     * Copy of the tapped team's push flag. True means push is on, so the sheets offer closing; the
     * open and close success callbacks flip it.
     */
    private var isCloseSend = false

    /**
     * Never reassigned in this class, so the more-teams screen is always started with "dota" as
     * its game type extra.
     */
    private var gameType = "dota"

    /**
     * Replaced by the presenter's list on each successful load; push toggles write into it by
     * position.
     */
    private var followList = mutableListOf<UserTeamFollowBean>()

    /**
     * Label texts rebuilt from isCloseSend each time their sheet is shown.
     */
    private var sendStr = ""
    private var sendTipsStr = ""

    override fun getContentViewId(): Int {
        return R.layout.activity_match_follow_setting
    }

    override fun initViews() {

        val backBtn = this.findViewById<ImageButton>(R.id.toolbar_left_imagebtn_back)
        backBtn.setOnClickListener() { this.onBackPressed() }

        val middleTitle = findViewById<TextView>(R.id.toolbar_middle_title)
        middleTitle.text = this.resources.getString(R.string.match_follow_setting_title_str)

        val rightImg = findViewById<ImageView>(R.id.toolbar_right_img_next)
        rightImg.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.toolbar_right_img_next).setImageResource(R.mipmap.match_push_set)

        findViewById<ImageView>(R.id.toolbar_right_img_next).setOnClickListener {
            val sendSettingIntent =
                    Intent(this@MatchFollowSettingActivity, MatchSendSettingActivity::class.java)
            this@MatchFollowSettingActivity.startActivity(sendSettingIntent)

            // 统计
            val nameStr = HashMap<String, String>()
            nameStr.put("Page_Location_Name", "关注设置页")
            AnalyticsTracker.trackWithValueAndProperties("App_SCTS_TSSZY_YMLL","", nameStr)
        }


        // Retrying from either the empty or the error state re-runs the same load; the
        // custom-child click does nothing.
        statusLayoutManager = StatusLayoutManager.Builder(rv)
                .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                    override fun onEmptyChildClick(emptyView: View?) {
                        presenter.loadFollowList()
                    }

                    override fun onErrorChildClick(errorView: View?) {
                        presenter.loadFollowList()
                    }

                    override fun onCustomerChildClick(layout: View?) {
                    }
                }).build()

        val layoutManager = LinearLayoutManager(this@MatchFollowSettingActivity)
        this.rv.layoutManager = layoutManager

        this.followListAdapter = MatchFollowSettingListAdapter()

        this.followListAdapter!!.emptyView = EmptyUtils.subView(this@MatchFollowSettingActivity,R.mipmap.empty_normal,R.string.empty_normal)

        // doPosition is overwritten for a click on any child view, before the id check, so only
        // btn_do_more opens a dialog.
        this.followListAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            doPosition = position
            when (view.id) {
                R.id.btn_do_more -> {
                    val follow = adapter.data[position] as UserTeamFollowBean
                    // Example: a team with isIs_push true sets isCloseSend to true, so the sheet
                    // shows the close label and confirming calls closeTeamSend.
                    isCloseSend = follow.isIs_push
                    showBottomDialog(follow.name, follow.tag)
                }
                else->{}
            }
        }

        this.rv.adapter = this.followListAdapter
        // The loading layout stays until onFollowListLoadSuccess or onFollowListLoadFail replaces
        // it.
        statusLayoutManager?.showLoadingLayout()
        presenter.loadFollowList()

        this.findViewById<TextView>(R.id.followMoreBtn)
                .setOnClickListener {
                    val moreTeam =
                            Intent(this@MatchFollowSettingActivity
                                    , MatchFollowMoreTeamActivity::class.java)
                    moreTeam.putExtra("arg_param_game_type", gameType)
                    this@MatchFollowSettingActivity.startActivity(moreTeam)
                }

        // 统计
        AnalyticsTracker.onEvent("App_SCTS_GZSZY_YMLL")
    }

    /**
     * Reloads the whole list whenever this event is received, whichever screen posted it.
     */
    @Subscribe
    fun onEventMainThread(event: UserFollowTeamRefreshEvent) {
        presenter.loadFollowList()
    }

    override fun onFollowListLoadSuccess(followList: MutableList<UserTeamFollowBean>) {
        statusLayoutManager?.showSuccessLayout()
        this.followList.clear()
        this.followList = followList
        this.followListAdapter!!.setNewData(this.followList)
    }

    override fun onFollowListLoadFail() {
        statusLayoutManager?.showErrorLayout()
    }

    override fun onDoUnFollowSuccess() {
        // Removes the row at the stored position, then posts a refresh event so other subscribers
        // reload their follow data.
        this.followListAdapter!!.remove(doPosition)
        ApiManager.getEventBus().post(UserFollowTeamRefreshEvent())
    }

    override fun onDoUnFollowFail(msg: String) {
        ToastUtils.showToast(this@MatchFollowSettingActivity, msg)
    }

    override fun onCloseTeamSendSuccess() {
        isCloseSend = false
        // Writes the new flag into the model at the stored index and redraws only that row;
        // resetting isCloseSend makes the next sheet offer opening.
        this.followList[doPosition].isIs_push = false
        this.followListAdapter!!.notifyItemChanged(doPosition)
    }

    override fun onCloseTeamSendFail(msg: String) {
        ToastUtils.showToast(this@MatchFollowSettingActivity, msg)
    }

    override fun onOpenTeamSendSuccess() {
        // Mirror of onCloseTeamSendSuccess: the flag becomes true, so the next sheet for this row
        // offers closing.
        isCloseSend = true
        this.followList[doPosition].isIs_push = true
        this.followListAdapter!!.notifyItemChanged(doPosition)
    }

    override fun onOpenTeamSendFail(msg: String) {
        ToastUtils.showToast(this@MatchFollowSettingActivity, msg)
    }

    private fun showBottomDialog(teamName: String, tagId: String) {

        // Chosen from the flag captured at click time, so the label matches the tapped team's
        // current push state.
        sendStr = if (isCloseSend) {
            resources.getString(R.string.match_close_team_send_str)
        } else {
            resources.getString(R.string.match_open_team_send_str)
        }
        ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(teamName, ActionSheetDialog.SheetItemColor.Gray, null)
                .addSheetItem(sendStr, ActionSheetDialog.SheetItemColor.Black
                        , object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        // Toggling push goes through a confirmation sheet instead of calling the
                        // presenter directly.
                        showSendTipsDialog(tagId)
                    }
                })
                .addSheetItem(resources.getString(R.string.match_cancel_follow_team_str)
                        , ActionSheetDialog.SheetItemColor.Black
                        , object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        // The analytics map below records followList.size before the unfollow,
                        // because the row is removed only in onDoUnFollowSuccess.
                        showCancelFollowDialog(tagId)

                        // 统计
                        val followedNum = HashMap<String, String>()
                        followedNum.put("Game_type", "DOTA2")
                        followedNum.put("Followd_Team_Num", followList.size.toString())
                        followedNum.put("Page_Location_Name", "关注设置首页")
                        AnalyticsTracker.trackWithValueAndProperties("App_SCTS_QGAN_YSDJ","", followedNum)
                    }
                })
                .show()
    }

    private fun showCancelFollowDialog(tagId: String) {
        ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(resources.getString(R.string.match_cancel_follow_team_tips_str)
                        , ActionSheetDialog.SheetItemColor.Gray, null)
                .addSheetItem(resources.getString(R.string.confirm), ActionSheetDialog.SheetItemColor.Black
                        , object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        // The unfollow request is sent only after this second confirmation; its
                        // result arrives in onDoUnFollowSuccess or onDoUnFollowFail.
                        presenter.doUnFollow(tagId, 19)
                    }
                })
                .show()
    }

    private fun showSendTipsDialog(tagId: String) {
        // Same choice as in showBottomDialog, so the tip text and the later presenter call always
        // agree.
        sendTipsStr = if (isCloseSend) {
            resources.getString(R.string.match_close_team_send_tips_str)
        } else {
            resources.getString(R.string.match_open_team_send_tips_str)
        }
        ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(sendTipsStr, ActionSheetDialog.SheetItemColor.Gray, null)
                .addSheetItem(resources.getString(R.string.confirm), ActionSheetDialog.SheetItemColor.Black
                        , object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        // Reads isCloseSend when confirm is pressed. It still holds the value set
                        // at click time, unless another callback changed it while the sheets were
                        // open.
                        if (isCloseSend) {
                            presenter.closeTeamSend(tagId, 19)
                        } else {
                            presenter.openTeamSend(tagId, 19)
                        }
                    }
                })
                .show()
    }
}
