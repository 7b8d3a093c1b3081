/*
 * Shows a screen for muting a user or lifting a mute, then reports the outcome to the screen that
 * opened it. Either launcher puts the user id, a type extra and, for posts, an item position into
 * the intent. initViews asks the presenter for the user's mute details, and the presenter's
 * callback fills two three-column grids, one for durations and one for reasons. The confirm button
 * sends the chosen values through the presenter. onBanOperateSuccess then picks a result code from
 * banType and userType and finishes the activity.
 */
package com.torvenia.eric.main.community.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.common.ktextend.setOnClickSingleListener
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.community.bean.UserBanDetaiBean
import com.torvenia.eric.main.community.presenter.BanReasonPresenter
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.RequestStatusManager
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_ban_reason.*

class BanReasonActivity : BaseActivity(), BanReasonPresenter.IView {
    // TYPE_BAN and TYPE_UNBAN are only stored in banType, and the user types only travel in the
    // "arg_param_extend" extra; the four public CODE_RESULT values go back to the caller as result
    // codes.
    companion object {
        private const val TYPE_BAN = 0
        private const val TYPE_UNBAN = 1

        //评论
        private const val TYPE_USER_COMMENT = 2

        //动态
        private const val TYPE_USER_POST = 3

        //禁言用户(评论)后
        const val CODE_RESULT_BAN_COMMENT_SUCCESS = 1000

        //禁言用户(动态)后
        const val CODE_RESULT_BAN_POST_SUCCESS = 1001

        //解禁用户(评论)后
        const val CODE_RESULT_UNBAN_COMMENT_SUCCESS = 1002

        //解禁用户(动态)后
        const val CODE_RESULT_UNBAN_POST_SUCCESS = 1003

        /**
         * Comment-flow launcher: it puts no position extra, so position falls back to 0 and is
         * never returned for this flow.
         */
        @JvmStatic
        fun startActivityForResult(activity: Activity, requestCode: Int, userId: String) {
            activity.startActivityForResult(
                    Intent(activity, BanReasonActivity::class.java).apply {
                        putExtra("arg_param_id", userId)
                        putExtra("arg_param_extend", TYPE_USER_COMMENT)
                    }, requestCode)
        }

        /**
         * Post-flow launcher: the position is handed back in the result intent after a successful
         * mute or unmute.
         */
        @JvmStatic
        fun startActivityForResult(activity: Activity, requestCode: Int, userId: String, position: Int) {
            activity.startActivityForResult(
                    Intent(activity, BanReasonActivity::class.java).apply {
                        putExtra("arg_param_id", userId)
                        putExtra("arg_param_item_position", position)
                        putExtra("arg_param_extend", TYPE_USER_POST)
                    }, requestCode)
        }
    }

    // Read lazily from the launch intent and handed to the presenter when mPresenter is first
    // created.
    private val userId by lazy {
        intent.getStringExtra("arg_param_id")
    }

    // Defaults to 0 when the extra is missing, which is always the case for the comment-flow
    // launcher.
    private val position by lazy {
        intent.getIntExtra("arg_param_item_position", 0)
    }

    //用户的类型(TYPE_USER_COMMENT,TYPE_USER_POST)
    private val userType by lazy {
        // When the extra is missing this falls back to TYPE_USER_COMMENT; onBanOperateSuccess
        // treats every other value as the post flow.
        intent.getIntExtra("arg_param_extend", TYPE_USER_COMMENT)
    }

    //禁言类型(禁言:0,解封:1)
    private var banType: Int = 0

    // Created on first access, which happens in initViews through setPresenter, so userId is read
    // from the intent at that point.
    private val mPresenter by lazy {
        BanReasonPresenter(this, userId)
    }

    // Builds a status overlay that fills the screen except for the top 42dp plus the status bar
    // height; tapping the empty or error layout requests the data again.
    private val mStatusManager by lazy {
        RequestStatusManager
                .Builder(this)
                .setLayoutParams(FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
                    topMargin = DensityUtil.dpToPx(42F) + AppUtils.getStatusBarHeight(this@BanReasonActivity)
                })
                .setLoadingLayout(R.layout.layout_info_slogan_loading)
                .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                    override fun onEmptyChildClick(layout: View?) {
                        loadData()
                    }

                    override fun onErrorChildClick(layout: View?) {
                        loadData()
                    }

                    override fun onCustomerChildClick(layout: View?) {

                    }

                })
                .build()
    }

    // These indices are adapter positions, and -1 means nothing is selected; each convert compares
    // them to the bound row to set the selected state.
    private var selectTimeIndex = -1
    private var selectReasonIndex = -1
    override fun getContentViewId(): Int = R.layout.activity_ban_reason

    // Shows the loading layout before the request; the reply arrives in onGetUserBanDetailSuccess
    // or onGetUserBanDetailFail.
    override fun initViews() {
        setPresenter(mPresenter)
        ivBack.setOnClickListener { finish() }
        mStatusManager.showLoadingLayout()
        loadData()
    }

    override fun loadData() {
        mPresenter.getUserBanDetail()
    }

    override fun setStatusBar() {
        StatusBarUtil.setColor(this, R.color.white)
    }

    // Builds one of two UIs from the response: a user_speak_type of 0 or null gives the editable
    // mute form, and any other value gives a read-only unmute form with the current values
    // preselected.
    override fun onGetUserBanDetailSuccess(bean: UserBanDetaiBean) {
        mStatusManager.showSuccessLayout()
        tvBanTarget.text = "${getString(R.string.baned_target_text)}${bean.user_info?.nickname}"
        // toMutableList makes a copy, so removing the first entry leaves the bean untouched; for
        // example, speak items [A, B, C] show only B and C in the duration grid.
        val list = bean.user_speak_list?.toMutableList()?.apply {
            removeAt(0)
        }
        //禁言
        if ((bean.user_info?.user_speak_type ?: 0) == 0) {
            banType = TYPE_BAN
            tvTitle.setText(R.string.text_banned_user)
            rvTime.layoutManager = GridLayoutManager(this, 3)
            // Rows are highlighted only during binding, so every selection change is followed by
            // notifyDataSetChanged to redraw all rows.
            val timeAdapter = object : BaseQuickAdapter<UserBanDetaiBean.SpeakBean, BaseViewHolder>(R.layout.item_hide_reason) {
                override fun convert(helper: BaseViewHolder, item: UserBanDetaiBean.SpeakBean) {
                    val tvReason = helper.getView<TextView>(R.id.tvReason)
                    tvReason.text = item.name
                    tvReason.isSelected = selectTimeIndex == helper.adapterPosition
                }

            }
            rvTime.adapter = timeAdapter
            timeAdapter.setNewData(list)
            //底部原因
            rvReason.layoutManager = GridLayoutManager(this, 3)
            val reasonAdapter = object : BaseQuickAdapter<UserBanDetaiBean.BanReasonBean, BaseViewHolder>(R.layout.item_hide_reason) {
                override fun convert(helper: BaseViewHolder, item: UserBanDetaiBean.BanReasonBean) {
                    val tvReason = helper.getView<TextView>(R.id.tvReason)
                    tvReason.text = item.name
                    tvReason.isSelected = selectReasonIndex == helper.adapterPosition
                }

            }
            rvReason.adapter = reasonAdapter
            reasonAdapter.setNewData(bean.reason_list)
            // Enablement is worked out before selectTimeIndex is assigned, so this check leaves
            // out the duration test because a duration is being picked by this click.
            timeAdapter.setOnItemClickListener { adapter, _, position ->
                //选中底部自定义原因
                if (selectReasonIndex >= 0 && reasonAdapter.data[selectReasonIndex].id == 11) {
                    tvConfirm.isEnabled = !TextUtils.isEmpty(etCustomReason.text.toString()) && !TextUtils.isEmpty(etRemark.text.toString())
                } else {
                    tvConfirm.isEnabled = !TextUtils.isEmpty(etRemark.text.toString())
                }
                selectTimeIndex = position
                timeAdapter.notifyDataSetChanged()
            }
            // The reason with id 11 reveals the custom reason field and its counter, and it also
            // needs custom text before confirm is enabled; other reasons hide both and only need a
            // duration and a remark.
            reasonAdapter.setOnItemClickListener { adapter, view, position ->
                if (reasonAdapter.data[position].id == 11) {
                    etCustomReason.visibility = View.VISIBLE
                    tvReasonLimit.visibility = View.VISIBLE
                    tvConfirm.isEnabled = selectTimeIndex >= 0 && !TextUtils.isEmpty(etCustomReason.text.toString()) && !TextUtils.isEmpty(etRemark.text.toString())
                } else {
                    etCustomReason.visibility = View.GONE
                    tvReasonLimit.visibility = View.GONE
                    tvConfirm.isEnabled = selectTimeIndex >= 0 && !TextUtils.isEmpty(etRemark.text.toString())
                }
                selectReasonIndex = position
                reasonAdapter.notifyDataSetChanged()
            }
            // Recomputes confirm enablement on every edit and refreshes the custom reason counter.
            etCustomReason.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    tvConfirm.isEnabled = selectTimeIndex >= 0 && !TextUtils.isEmpty(etCustomReason.text.toString()) && !TextUtils.isEmpty(etRemark.text.toString())
                    // For example, 12 characters show "12/60", while exactly 60 show "60/60" with
                    // the first "60" tinted.
                    etCustomReason.text.toString().length.let { length ->
                        if (length == 60) {
                            val spannableString = SpannableString("60/60")
                            // The span covers characters 0 to 2, which tints only the current
                            // count in "60/60".
                            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@BanReasonActivity, R.color.color_ff513a)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            tvReasonLimit.text = spannableString
                        } else {
                            tvReasonLimit.text = "$length/60"
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
            // Applies the same enablement rule as the reason click, checking whether the id 11
            // reason is the current selection.
            etRemark.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (selectReasonIndex >= 0 && reasonAdapter.data[selectReasonIndex].id == 11) {
                        tvConfirm.isEnabled = selectTimeIndex >= 0 && !TextUtils.isEmpty(etCustomReason.text.toString()) && !TextUtils.isEmpty(etRemark.text.toString())
                    } else {
                        tvConfirm.isEnabled = selectTimeIndex >= 0 && !TextUtils.isEmpty(etRemark.text.toString())
                    }
                    etRemark.text.toString().length.let { length ->
                        if (length == 60) {
                            val spannableString = SpannableString("60/60")
                            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@BanReasonActivity, R.color.color_ff513a)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            tvRemarkLimit.text = spannableString
                        } else {
                            tvRemarkLimit.text = "$length/60"
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

            })
            // Line breaks in both text fields become spaces before sending; reasonId stays null
            // when no reason was tapped, because confirm can be enabled without one.
            tvConfirm.setOnClickSingleListener {
                showLoading()
                var reasonId: Int? = null
                if (selectReasonIndex >= 0) {
                    reasonId = reasonAdapter.data[selectReasonIndex].id
                }
                mPresenter.banUser(timeAdapter.data[selectTimeIndex].id, etRemark.text.toString().replace("\n", " "), reasonId, etCustomReason.text.toString().replace("\n", " "))
            }
        } else {
            // Unmute mode: nothing is editable, and the grids only show the user's current
            // duration and reason as selected.
            tvTitle.setText(R.string.text_unban)
            banType = TYPE_UNBAN
            tvConfirm.setText(R.string.text_unban)

            // The first speak item whose id equals user_speak_type becomes selected; if none
            // matches, selectTimeIndex keeps its previous value.
            list?.let { speakList ->
                for (index in speakList.indices) {
                    if (bean.user_info?.user_speak_type == speakList[index].id) {
                        selectTimeIndex = index
                        break
                    }
                }
            }
            rvTime.layoutManager = GridLayoutManager(this, 3)
            val timeAdapter = object : BaseQuickAdapter<UserBanDetaiBean.SpeakBean, BaseViewHolder>(R.layout.item_unban_user) {
                override fun convert(helper: BaseViewHolder, item: UserBanDetaiBean.SpeakBean) {
                    val tvReason = helper.getView<TextView>(R.id.tvReason)
                    tvReason.text = item.name
                    tvReason.isSelected = selectTimeIndex == helper.adapterPosition
                }
            }
            rvTime.adapter = timeAdapter
            timeAdapter.setNewData(list)

            //底部原因
            bean.reason_list?.let { reasonList ->
                for (index in reasonList.indices) {
                    // The reason selection works the same way, matching user_reason against the
                    // reason ids.
                    if (bean.user_info?.user_reason == reasonList[index].id) {
                        selectReasonIndex = index
                        break
                    }
                }
            }
            rvReason.layoutManager = GridLayoutManager(this, 3)
            val reasonAdapter = object : BaseQuickAdapter<UserBanDetaiBean.BanReasonBean, BaseViewHolder>(R.layout.item_unban_user) {
                override fun convert(helper: BaseViewHolder, item: UserBanDetaiBean.BanReasonBean) {
                    val tvReason = helper.getView<TextView>(R.id.tvReason)
                    tvReason.text = item.name
                    tvReason.isSelected = selectReasonIndex == helper.adapterPosition
                }

            }
            rvReason.adapter = reasonAdapter
            reasonAdapter.setNewData(bean.reason_list)
            // For reason id 11 the stored custom text is shown greyed out and disabled; its
            // counter stays hidden in this mode.
            if (bean.user_info?.user_reason == 11) {
                etCustomReason.visibility = View.VISIBLE
                etCustomReason.setText(bean.user_info?.user_reason_remark)
                etCustomReason.setTextColor(ContextCompat.getColor(this, R.color.color_cdcdcd))
                etCustomReason.isEnabled = false
            }
            etRemark.setText(bean.user_info?.user_speak_remark)
            etRemark.setTextColor(ContextCompat.getColor(this, R.color.color_cdcdcd))
            etRemark.isEnabled = false
            tvRemarkLimit.visibility = View.GONE
            // Confirm is enabled at once because the unmute form needs no input.
            tvConfirm.isEnabled = true
            // Sends 0 in the slot where the mute form sends a duration id, and passes the stored
            // remark text without replacing line breaks.
            tvConfirm.setOnClickSingleListener {
                showLoading()
                mPresenter.banUser(0, etRemark.text.toString(), bean.user_info?.user_speak_type, bean.user_info?.user_reason_remark
                        ?: "")
            }
        }
    }

    // Only the error overlay is shown; tapping it calls loadData again through the status
    // listener.
    override fun onGetUserBanDetailFail(errMsg: String) {
        mStatusManager.showErrorLayout()
    }

    // The result code comes from banType and userType; for example, muting from the post flow
    // returns CODE_RESULT_BAN_POST_SUCCESS along with the item position.
    override fun onBanOperateSuccess() {
        hideLoading()
        val result = Intent()
        if (banType == TYPE_BAN) {
            //禁言用户(评论)后
            if (userType == TYPE_USER_COMMENT) {
                setResult(CODE_RESULT_BAN_COMMENT_SUCCESS, result)
            }
            //禁言用户(动态)后
            else {
                result.putExtra("arg_param_item_position", position)
                setResult(CODE_RESULT_BAN_POST_SUCCESS, result)
            }
        } else {
            //解禁用户(评论)后
            if (userType == TYPE_USER_COMMENT) {
                setResult(CODE_RESULT_UNBAN_COMMENT_SUCCESS, result)
            }
            //解禁用户(动态)后
            else {
                result.putExtra("arg_param_item_position", position)
                setResult(CODE_RESULT_UNBAN_POST_SUCCESS, result)
            }
        }
        // Finishing here delivers the result set above to the caller's onActivityResult.
        finish()
    }

    // The form stays open with its selections kept, so the user can press confirm again after the
    // toast.
    override fun onBanOperateFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }
}
