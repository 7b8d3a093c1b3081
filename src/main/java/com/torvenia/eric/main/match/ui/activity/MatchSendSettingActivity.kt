/*
 * Screen for match push settings: a master push switch, a grid of eleven event types, an evening
 * no-push switch and a locally stored notification sound. initViews builds the fixed type list,
 * restores the sound choice and asks the presenter for the server state, whose IView callbacks
 * then set the switches and the grid. sendTypeList is the shared state: clicks and callbacks flip
 * its isIs_checked flags, then a new adapter is built from it. tuiSongOpen and tuiSongClose unlock
 * or lock the controls to match the system notification permission, which onRestart checks again.
 * Each successful send upload or removal posts MatchPushOpenEvent and sets result code 102 with 1
 * or 0.
 */
package com.torvenia.eric.main.match.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.match.adapter.MatchSendTypeAdapter
import com.torvenia.eric.main.match.bean.MatchSendTypeBean
import com.torvenia.eric.main.match.event.MatchPushOpenEvent
import com.torvenia.eric.main.match.presenter.MatchSendSettingPresenter
import com.torvenia.eric.main.widget.viewgroup.FlowLayout
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.permission.PermissionUtils
import com.torvenia.eric.utils.sp.SPUtils
import kotlinx.android.synthetic.main.activity_send_setting.*

/**
 * @ClassName MatchSendSettingActivity
 * @Description 赛事推送设置
 */
class MatchSendSettingActivity : BaseActivity(), MatchSendSettingPresenter.IView {

    // Created on first use, which is in initViews.
    private val mPresenter by lazy { MatchSendSettingPresenter(this) }
    // Set to true only when the master switch is turned on, so onUpSendSuccess checks the four
    // default types. A grid click resets it to false, so an upload from the grid keeps the user's
    // own picks.
    private var isOPenBtn = false
    // Order matters: the first four entries have the same ids as the default string sent by the
    // master switch listener.
    private var sendTypeList = ArrayList<MatchSendTypeBean>()

    // Replaced by a new adapter after every change rather than being refreshed in place.
    private var adapter: MatchSendTypeAdapter? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_send_setting
    }

    @SuppressLint("InflateParams")
    override fun initViews() {
        //返回
        toolbar_left_imagebtn_back.setOnClickListener { onBackPressed() }
        //title
        toolbar_middle_title.text = resources.getString(R.string.match_send_setting_title_str)
        //获取类型数据
        loadSendTypeData()

        initVoiceTypeUI()

        // Push types are fetched only for a logged-in user, but the evening setting is fetched in
        // any case. The master switch gets its listener only in onGetMatchSendTypeSuccess.
        if (AppUtils.isLogin()) {
            //是否开启赛事推送
            mPresenter.getMatchSendType()
        }
        //获取晚间不推送设置
        mPresenter.getEveningMatchSendType()

        // Opens the system push settings; onRestart checks the permission again when the user
        // comes back.
        match_follow_send_btn.setOnClickListener {
            PermissionUtils.toPushSetting(this)
        }

        // Toggles the clicked type and joins the checked ids in list order. For example, with
        // bp_start checked, clicking first_blood uploads "bp_start,first_blood". If nothing is
        // left checked, the switch turns off and downSend is called. tuiSongOpen or tuiSongClose
        // replaces this listener once either runs.
        match_send_type_layout.setItemClickListener(object : FlowLayout.TagItemClickListener {
            override fun itemClick(position: Int) {
                sendTypeList[position].isIs_checked = !sendTypeList[position].isIs_checked
                adapter = MatchSendTypeAdapter(this@MatchSendSettingActivity, sendTypeList)
                match_send_type_layout.adapter = adapter
                val sb = StringBuilder()
                for (i in sendTypeList.indices) {
                    if (sendTypeList[i].isIs_checked) {
                        if (sb.isNotEmpty()) sb.append(",")
                        sb.append(sendTypeList[i].join_id)
                    }
                }
                if (TextUtils.isEmpty(sb.toString())) {
                    match_send_switch.setOn(false)
                    mPresenter.downSend()
                } else {
                    mPresenter.upSend(sb.toString())
                    isOPenBtn = false
                }
            }
        })
    }

    // Runs on return from another screen, such as the push settings. If notifications are allowed,
    // the controls unlock and the state is fetched again. Otherwise the controls lock and every
    // type is unchecked on screen only; the server is not told.
    override fun onRestart() {
        super.onRestart()
        if (PermissionUtils.isNotificationEnabled(this)) {
            tuiSongOpen()
            if (AppUtils.isLogin()) {
                //是否开启赛事推送
                mPresenter.getMatchSendType()
            }
        } else {
            tuiSongClose()
            for (item in sendTypeList) {
                item.isIs_checked = false
            }
            adapter = MatchSendTypeAdapter(this@MatchSendSettingActivity, sendTypeList)
            match_send_type_layout.adapter = adapter
        }
    }

    // Hides the grid but leaves the checked flags as they are. Result 102 with extra 0 tells the
    // caller that push is off.
    override fun onDownSendSuccess() {
        match_send_switch.setOn(false)
        match_send_type_layout.visibility = View.GONE
        ApiManager.getEventBus().post(MatchPushOpenEvent(0))
        val intent = Intent()
        intent.putExtra("arg_param_match_push_is_open", 0)
        setResult(102, intent)
    }

    // The switch state is set before the listener is attached, so restoring the server value here
    // does not call up or down. That listener is attached only here.
    override fun onGetEveningMatchSendTypeSuccess(data: Boolean) {
        evening_no_send_switch.setOn(data)
        evening_no_send_switch.setOnSwitchStateChangeListener { isOn ->
            if (isOn) {
                mPresenter.upEveningNoSend()
            } else {
                mPresenter.downEveningNoSend()
            }
        }
    }

    // When the master switch caused the upload, indices 0 to 3 are checked and the rest are
    // unchecked. With eleven types, 0..3 become true and 4..10 become false, which matches the
    // four ids that were sent.
    override fun onUpSendSuccess() {
        match_send_switch.setOn(true)
        match_send_type_layout.visibility = View.VISIBLE

        if (isOPenBtn) {
            for (i in sendTypeList.indices) {
                if (i < 4) {
                    sendTypeList[i].isIs_checked = true
                } else {
                    sendTypeList[i].isIs_checked = false
                }
            }
            adapter = MatchSendTypeAdapter(this@MatchSendSettingActivity, sendTypeList)
            match_send_type_layout.adapter = adapter
        }

        ApiManager.getEventBus().post(MatchPushOpenEvent(1))
        val intent = Intent()
        intent.putExtra("arg_param_match_push_is_open", 1)
        setResult(102, intent)
    }

    // These failure callbacks change nothing on screen.
    override fun onUpSendSFail(msg: String) {
    }

    override fun onDownSendFail(msg: String) {
    }

    // A non-empty list means push is on; each returned join_id checks the matching local type, and
    // ids with no match are ignored. Existing checks are not cleared first. An empty list only
    // turns the switch off and leaves the grid as it is.
    override fun onGetMatchSendTypeSuccess(list: MutableList<MatchSendTypeBean>) {
        if (list.isNotEmpty()) {
            match_send_switch.setOn(true)
            if (PermissionUtils.isNotificationEnabled(this)) {
                tuiSongOpen()
                for (selectedItem in list) {
                    val selectedId = selectedItem.join_id
                    for (item in sendTypeList) {
                        if (selectedId == item.join_id) {
                            item.isIs_checked = true
                        }
                    }
                }
                adapter = MatchSendTypeAdapter(this@MatchSendSettingActivity, sendTypeList)
                match_send_type_layout.adapter = adapter
            } else {
                tuiSongClose()
                for (item in sendTypeList) {
                    item.isIs_checked = false
                }
                adapter = MatchSendTypeAdapter(this@MatchSendSettingActivity, sendTypeList)
                match_send_type_layout.adapter = adapter
            }
        } else {
            match_send_switch.setOn(false)
        }

        // Attached after the setOn calls above, so restoring the state does not trigger an upload.
        // The default string holds the ids of the first four sendTypeList entries. This listener
        // is attached again on every successful fetch, including fetches from onRestart.
        match_send_switch.setOnSwitchStateChangeListener { isOn ->
            if (isOn) {
                mPresenter.upSend("bp_start,match_end,first_blood,50_win_rate_change")
                isOPenBtn = true
            } else {
                mPresenter.downSend()
            }
        }
    }

    override fun onGetMatchSendTypeFail(msg: String) {
    }

    override fun onUpEveningNoSendSuccess() {
        evening_no_send_switch.setOn(true)
    }

    override fun onDownEveningNoSendSuccess() {
        evening_no_send_switch.setOn(false)
    }

    override fun onUpEveningNoSendFail(msg: String) {
    }

    override fun onDownEveningNoSendFail(msg: String) {
    }

    override fun onGetEveningMatchSendTypeFail(msg: String) {
    }

    // A touch listener that returns false lets the switch handle touches again, and hiding
    // btnMengceng uncovers the controls. The grid listener reinstalled here has the same logic as
    // the one in initViews.
    private fun tuiSongOpen() {
        match_follow_send_btn.text = resources.getString(R.string.match_up_str)
        btnMengceng.visibility = View.GONE
        match_send_switch.setOnTouchListener { _, _ -> false }
        match_send_type_layout.setItemClickListener(object : FlowLayout.TagItemClickListener {
            override fun itemClick(position: Int) {
                sendTypeList[position].isIs_checked = !sendTypeList[position].isIs_checked
                adapter = MatchSendTypeAdapter(this@MatchSendSettingActivity, sendTypeList)
                match_send_type_layout.adapter = adapter
                val sb = StringBuilder()
                for (i in sendTypeList.indices) {
                    if (sendTypeList[i].isIs_checked) {
                        if (sb.isNotEmpty()) sb.append(",")
                        sb.append(sendTypeList[i].join_id)
                    }
                }
                if (TextUtils.isEmpty(sb.toString())) {
                    match_send_switch.setOn(false)
                    mPresenter.downSend()
                } else {
                    mPresenter.upSend(sb.toString())
                    isOPenBtn = false
                }
            }
        })
    }

    // A touch listener that returns true consumes every touch, so the switch cannot be toggled.
    // The grid's click listener does nothing while notifications are off.
    private fun tuiSongClose() {
        match_follow_send_btn.text = resources.getString(R.string.match_down_str)
        btnMengceng.visibility = View.VISIBLE
        match_send_switch.setOnTouchListener { _, _ ->
            true
        }
        match_send_type_layout.setItemClickListener {
        }
    }

    // Appends eleven types in a fixed order, all unchecked. It is called once from initViews; a
    // second call would add duplicates.
    private fun loadSendTypeData() {
        val a = MatchSendTypeBean()
        a.join_id = "bp_start"
        a.name = resources.getString(R.string.bp_start)
        a.isIs_checked = false
        sendTypeList.add(a)

        val b = MatchSendTypeBean()
        b.join_id = "match_end"
        b.name = resources.getString(R.string.match_end)
        b.isIs_checked = false
        sendTypeList.add(b)

        val c = MatchSendTypeBean()
        c.join_id = "first_blood"
        c.name = resources.getString(R.string.first_blood)
        c.isIs_checked = false
        sendTypeList.add(c)

        val d = MatchSendTypeBean()
        d.join_id = "50_win_rate_change"
        d.name = resources.getString(R.string.five_win_rate_change)
        d.isIs_checked = false
        sendTypeList.add(d)

        val e = MatchSendTypeBean()
        e.join_id = "bp_end"
        e.name = resources.getString(R.string.bp_end)
        e.isIs_checked = false
        sendTypeList.add(e)

        val f = MatchSendTypeBean()
        f.join_id = "milestone"
        f.name = resources.getString(R.string.milestone)
        f.isIs_checked = false
        sendTypeList.add(f)

        val g = MatchSendTypeBean()
        g.join_id = "ten_kill"
        g.name = resources.getString(R.string.ten_kill)
        g.isIs_checked = false
        sendTypeList.add(g)

        val j = MatchSendTypeBean()
        j.join_id = "destory_barrack"
        j.name = resources.getString(R.string.destory_barrack)
        j.isIs_checked = false
        sendTypeList.add(j)

        val k = MatchSendTypeBean()
        k.join_id = "supercreeps"
        k.name = resources.getString(R.string.supercreeps)
        k.isIs_checked = false
        sendTypeList.add(k)

        val h = MatchSendTypeBean()
        h.join_id = "roshan"
        h.name = resources.getString(R.string.roshan)
        h.isIs_checked = false
        sendTypeList.add(h)

        val l = MatchSendTypeBean()
        l.join_id = "win_rate_90_10"
        l.name = resources.getString(R.string.win_rate_90_10)
        l.isIs_checked = false
        sendTypeList.add(l)
    }

    // The sound choice is kept only in local preferences and never reaches the presenter. Each
    // icon's click marks that icon, saves its constant and reports an analytics event. With
    // nothing stored, the game sound is shown as chosen. A stored value that matches no constant
    // leaves all three icons unchosen.
    private fun initVoiceTypeUI() {
        noVoiceIv.setImageResource(R.mipmap.match_notification_voice_no_choose)
        nomalVoiceIv.setImageResource(R.mipmap.match_notification_voice_no_choose)
        gameVoiceIv.setImageResource(R.mipmap.match_notification_voice_no_choose)

        noVoiceIv.setOnClickListener {
            noVoiceIv.setImageResource(R.mipmap.match_notification_voice_choosed)
            nomalVoiceIv.setImageResource(R.mipmap.match_notification_voice_no_choose)
            gameVoiceIv.setImageResource(R.mipmap.match_notification_voice_no_choose)

            SPUtils.put("preferences_match_push_voice_type", SEND_VOICE_NO)
            eventWithVoiceType("静音")
        }
        nomalVoiceIv.setOnClickListener {
            noVoiceIv.setImageResource(R.mipmap.match_notification_voice_no_choose)
            nomalVoiceIv.setImageResource(R.mipmap.match_notification_voice_choosed)
            gameVoiceIv.setImageResource(R.mipmap.match_notification_voice_no_choose)

            SPUtils.put("preferences_match_push_voice_type", SEND_VOICE_NOMAL)
            eventWithVoiceType("普通声效")
        }
        gameVoiceIv.setOnClickListener {
            noVoiceIv.setImageResource(R.mipmap.match_notification_voice_no_choose)
            nomalVoiceIv.setImageResource(R.mipmap.match_notification_voice_no_choose)
            gameVoiceIv.setImageResource(R.mipmap.match_notification_voice_choosed)

            SPUtils.put("preferences_match_push_voice_type", SEND_VOICE_GAME)
            eventWithVoiceType("游戏声效")
        }

        val sendVoiceTypeStatus = SPUtils.getString("preferences_match_push_voice_type", SEND_VOICE_GAME)
        when (sendVoiceTypeStatus) {
            SEND_VOICE_GAME -> {
                gameVoiceIv.setImageResource(R.mipmap.match_notification_voice_choosed)
            }
            SEND_VOICE_NO -> {
                noVoiceIv.setImageResource(R.mipmap.match_notification_voice_choosed)
            }
            SEND_VOICE_NOMAL -> {
                nomalVoiceIv.setImageResource(R.mipmap.match_notification_voice_choosed)
            }
        }
    }

    // Sends one analytics event whose properties hold a fixed game type and the label of the
    // chosen sound.
    private fun eventWithVoiceType(status: String) {
        val map: MutableMap<String, String> = HashMap()
        map.put("Game_type", "DOTA2")
        map.put("Status", status)
        AnalyticsTracker.trackWithValueAndProperties("app_sssc_tsszy_ysdj_sxsz", "", map)
    }

    // These constants are the values saved under preferences_match_push_voice_type. Renaming one
    // means saved choices no longer match the when in initVoiceTypeUI.
    companion object {

        const val SEND_VOICE_NO = "send_voice_no"
        const val SEND_VOICE_NOMAL = "send_voice_nomal"
        const val SEND_VOICE_GAME = "send_voice_game"
    }

}
