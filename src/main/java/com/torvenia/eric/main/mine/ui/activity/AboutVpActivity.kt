/*
 * Runs the about screen: it shows the installed version and whether a newer version is stored, and
 * it drives the account cancellation flow. Cancellation goes from choosing mobile or email
 * verification, to requesting a code with a 60-second resend countdown, to validating the code
 * through the presenter, then a final confirm dialog, and ends by clearing the session and
 * returning to the main screen. Presenter results come back through the IView overrides, and the
 * callback field routes them to the views of the code dialog that is currently open. Companion
 * accessors let listener objects built with this activity reach its private members.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.vp.moes.greendao.GreenVersionDao
import com.torvenia.eric.BuildConfig
import com.torvenia.eric.R
import com.torvenia.eric.app.App
import com.torvenia.eric.main.MainActivity
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.common.base.DownloadProgressEvent
import com.torvenia.eric.main.mine.presenter.AboutVpPresenter
import com.torvenia.eric.main.widget.button.DownloadProgressButton
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.rxmethod.UserService
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_about_vp.*
import org.greenrobot.eventbus.Subscribe

class AboutVpActivity : BaseActivity(), AboutVpPresenter.IView {

    // 新版app
    private var hasNewVersion: Boolean = false
    /**
     * Set through setUpdateDialog. onEventMainThread updates it only while it is showing.
     */
    private var mUpdateDialog: VPUnityDialog? = null
    /**
     * Replaced each time a code dialog is built, so presenter responses and timer ticks reach the
     * most recently built dialog's views.
     */
    private var callback: GetVerificationCodeCallback? = null
    /**
     * Assigned by subTimerStart and set back to null in the timer's onFinish.
     */
    private var mTimer: CountDownTimer? = null

    /**
     * Connects presenter and timer events to the views of a single verification-code dialog
     * without the presenter holding those views.
     */
    abstract class GetVerificationCodeCallback {
        abstract fun onGetCodeSuccess()
        abstract fun onCountDown(second: Long)
        abstract fun onCountFinish()
        abstract fun onGetCodeFail()
    }

    companion object {
        /**
         * These strings are the type argument passed to the presenter, chosen from the
         * isMobileElseEmail flag.
         */
        private const val TYPE_MOBILE = "mobile"
        private const val TYPE_EMAIL = "email"

        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, AboutVpActivity::class.java))
        }

        // Access for the click listeners of this screen.
        @JvmStatic
        fun getHasNewVersion(activity: AboutVpActivity): Boolean = activity.hasNewVersion

        @JvmStatic
        fun setUpdateDialog(activity: AboutVpActivity, dialog: VPUnityDialog?) {
            activity.mUpdateDialog = dialog
        }

        @JvmStatic
        fun getCancelAccountDialogOf(activity: AboutVpActivity): VPUnityDialog = activity.cancelAccountDialog

        @JvmStatic
        fun sureToCancelAccountOf(activity: AboutVpActivity) {
            activity.sureToCancelAccount()
        }

        /**
         * Shows no loading indicator. The outcome arrives through onRequestCodeSuccess or
         * onRequestCodeFail.
         */
        @JvmStatic
        fun requestVerificationCodeOf(activity: AboutVpActivity, isMobileElseEmail: Boolean) {
            activity.mPresenter.requestVerificationCode(if (isMobileElseEmail) TYPE_MOBILE else TYPE_EMAIL)
        }

        @JvmStatic
        fun validateCodeOf(activity: AboutVpActivity, isMobileElseEmail: Boolean, code: String) {
            // Paired with the hideLoading calls in onValidateSuccess and onValidateFail.
            activity.showLoading()
            activity.mPresenter.validateCode(if (isMobileElseEmail) TYPE_MOBILE else TYPE_EMAIL, code)
        }

        @JvmStatic
        fun cancelAccountOf(activity: AboutVpActivity, code: String) {
            // The code here is the one handed to showFinalConfirmDialog after validation. The
            // loading indicator is hidden in onCancelSuccess or onCancelFail.
            activity.showLoading()
            activity.mPresenter.cancelAccountConfirm(code)
        }
    }

    /**
     * Lazy, so the factory builds the dialog on first access and later accesses reuse it.
     */
    private val cancelAccountDialog by lazy {
        CancelAccountDialogFactory(this).createDialog()
    }

    private val bindTipsDialog by lazy {
        BindTipsDialogFactory(this).createDialog()
    }

    /**
     * Lazy so it can take this activity; initViews registers it with setPresenter before any
     * presenter call.
     */
    private val mPresenter: AboutVpPresenter by lazy { AboutVpPresenter(this) }

    override fun setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white)
    }

    override fun getContentViewId(): Int = R.layout.activity_about_vp

    override fun initViews() {
        setPresenter(mPresenter)
        initTitleBar()
        initVersion()
        rlVersion.setOnClickListener(CheckUpdateClickListener(rlVersion, 1000L, this))
        rlGuide.setOnClickListener(UserAgreementClickListener(rlGuide, 1000L, this))
        rlContact.setOnClickListener(ContactUsClickListener(rlContact, 1000L, this))

        // Only hides the entry when logged out. The listener below is still attached.
        if (!AppUtils.isLogin()) {
            rlCancelAccount.visibility = View.GONE
        }
        rlCancelAccount.setOnClickListener(CancelAccountEntryClickListener(rlCancelAccount, 1000L, this))
    }

    private fun initTitleBar() {
        ivBack.setOnClickListener {
            this@AboutVpActivity.onBackPressed()
        }
        tvTitle.setText(R.string.about_vp)
    }

    private fun initVersion() {
        tvCurVersion.setText("V" + BuildConfig.VERSION_NAME)
        hasNewVersion = SPUtils.getBoolean("haveNewVersion", false)
        if (hasNewVersion) {
            val dbHelper = App.getDBHelper()
            // Takes only the newest stored row, ordered descending by Version. A flag of false, an
            // empty table or a version that is not newer all end in the same no-update text.
            val versions = dbHelper.daoSession.greenVersionDao.queryBuilder().orderDesc(GreenVersionDao.Properties.Version).limit(1).list()
            if (null != versions && versions.isNotEmpty()) {
                val serverVersion = versions[0].version
                if (isHasNewVersion(serverVersion)) {
                    tvNewVersionTag.visibility = View.VISIBLE
                    tvVersionTips.setText(getString(R.string.vp_home_new_version) + "V" + versions[0].version)
                } else {
                    tvNewVersionTag.visibility = View.GONE
                    tvVersionTips.setText(R.string.vp_home_no_update)
                }
            } else {
                tvNewVersionTag.visibility = View.GONE
                tvVersionTips.setText(R.string.vp_home_no_update)
            }
        } else {
            tvNewVersionTag.visibility = View.GONE
            tvVersionTips.setText(R.string.vp_home_no_update)
        }
    }

    /**
     * Compares the dot-separated parts as integers from left to right, a missing part counting
     * as 0. Any parse failure, such as a non-numeric part, counts as no new version.
     */
    private fun isHasNewVersion(serverVersion: String): Boolean {
        try {
            val serverParts = serverVersion.split(".").map { it.toInt() }
            val localParts = BuildConfig.VERSION_NAME.split(".").map { it.toInt() }
            // Example: server "1.10" against local "1.9.3" gives [1,10] and [1,9,3]. At index 1,
            // 10 differs from 9, so the result is true. "2.0" against "2" compares 2=2 and 0
            // against a padded 0, so it is false.
            for (i in 0 until maxOf(serverParts.size, localParts.size)) {
                val serverPart = serverParts.getOrElse(i) { 0 }
                val localPart = localParts.getOrElse(i) { 0 }
                if (serverPart != localPart) {
                    return serverPart > localPart
                }
            }
            // All parts are equal, so the versions are the same and there is nothing newer.
            return false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun sureToCancelAccount() {
        // Mobile is chosen only when it is active and the stored code is "86". For example, active
        // mobile with code "1" plus an active email leads to the email dialog. With neither option
        // available, the bind tips dialog is shown.
        val hasActivateTel = "yes" == SPUtils.getString("mobile_active", "")
        val telCode = SPUtils.getString("tel_code", "")
        val hasActivateEmail = "yes" == SPUtils.getString("email_active", "")
        if (hasActivateTel && telCode == "86") {
            showGetVerificationCodeDialog(true)
            return
        }

        if (hasActivateEmail) {
            showGetVerificationCodeDialog(false)
            return
        }
        bindTipsDialog.show()
    }

    private fun showGetVerificationCodeDialog(isMobileElseEmail: Boolean) {
        // Each call inflates and builds a fresh dialog, 80% of the screen width, that does not
        // close on an outside touch.
        var view = LayoutInflater.from(this).inflate(R.layout.dialog_get_verification_code, null)
        var dialog = VPUnityDialog.Builder(this)
                .customView(view)
                .hasLayout(true)
                .width((DensityUtil.getScreenWidth() * 0.8).toInt())
                .build()
        dialog.setCanceledOnTouchOutside(false)

        var tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        var tvContent = view.findViewById<TextView>(R.id.tvContent)
        var tvGetCode = view.findViewById<TextView>(R.id.tvGetCode)
        var etCode = view.findViewById<EditText>(R.id.etCode)
        var tvSure = view.findViewById<TextView>(R.id.tvSure)
        var tvCancel = view.findViewById<TextView>(R.id.tvCancel)

        if (isMobileElseEmail) {
            tvTitle.setText(R.string.verify_mobile_no)
            // Only reached after sureToCancelAccount saw "86" stored, so the prompt reads "+86 "
            // followed by the stored mobile.
            val mobileCode = SPUtils.getString("tel_code", "86")
            val telNO = SPUtils.getString("mobile")

            tvContent.text = "+" + mobileCode + " " + telNO
        } else {
            tvTitle.setText(R.string.verify_email)

            val curEmail = SPUtils.getString("email_mask", "")
            tvContent.text = curEmail
        }

        tvGetCode.setOnClickListener(GetCodeClickListener(tvGetCode, 1000L, this, isMobileElseEmail, tvGetCode))

        etCode.addTextChangedListener(CodeTextWatcher(tvSure, etCode))

        tvSure.setOnClickListener(SureClickListener(tvSure, 1000L, this, isMobileElseEmail, etCode))

        tvCancel.setOnClickListener(CancelClickListener(dialog))

        // On success the countdown starts. On failure or when the countdown finishes, the get-code
        // view is re-enabled with the resend label.
        callback = object : GetVerificationCodeCallback() {
            override fun onGetCodeSuccess() {
                subTimerStart()
            }

            override fun onCountFinish() {
                tvGetCode.isEnabled = true
                tvGetCode.setText(R.string.sms_code_resend)
            }

            override fun onCountDown(second: Long) {
                tvGetCode.text = String.format(getString(R.string.sms_code_resend_count), second)
            }

            override fun onGetCodeFail() {
                tvGetCode.isEnabled = true
                tvGetCode.setText(R.string.sms_code_resend)
            }
        }
        dialog.show()
    }

    private fun subTimerStart() {
        // 60000 ms in total with a tick every 1000 ms. Each tick passes whole seconds by integer
        // division, so 59850 ms shows as 59.
        mTimer = object : CountDownTimer(60000L, 1000L) {
            override fun onFinish() {
                // The callback is read at each tick, so if a new code dialog replaces it, the
                // countdown text moves to the new dialog's view.
                callback?.onCountFinish()
                mTimer = null
            }

            override fun onTick(millisUntilFinished: Long) {
                callback?.onCountDown(millisUntilFinished / 1000L)
            }
        }
        mTimer?.start()
    }

    private fun showFinalConfirmDialog(code: String) {
        var view = LayoutInflater.from(this).inflate(R.layout.dialog_normal_confirm, null)
        var dialog = VPUnityDialog.Builder(this)
                .customView(view)
                .hasLayout(true)
                .width((DensityUtil.getScreenWidth() * 0.8).toInt())
                .build()
        dialog.setCanceledOnTouchOutside(false)

        var tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        tvTitle.setText(R.string.cancel_confirm)
        var tvContent = view.findViewById<TextView>(R.id.tvContent)
        // The content view is hidden, so only the title and the two buttons show.
        tvContent.visibility = View.GONE
        var tvCancel = view.findViewById<TextView>(R.id.tvCancel)
        tvCancel.setText(R.string.cancel_account)
        var tvSure = view.findViewById<TextView>(R.id.tvSure)
        tvSure.setText(R.string.cancel_text)

        // The view with id tvCancel carries the account-cancel label and the listener that holds
        // the validated code. tvSure gets the cancel_text label and a listener given only the
        // dialog.
        tvCancel.setOnClickListener(CancelAccountClickListener(tvCancel, 1000L, this, dialog, code))
        tvSure.setOnClickListener(SureCancelClickListener(tvSure, 1000L, dialog))

        dialog.show()
    }

    override fun onRequestCodeSuccess() {
        callback?.onGetCodeSuccess()
    }

    override fun onRequestCodeFail(errMsg: String) {
        // The error message is not displayed here; only the get-code view is reset through the
        // callback.
        callback?.onGetCodeFail()
    }

    override fun onValidateSuccess(code: String) {
        hideLoading()
        // The validated code is carried into the final dialog so cancelAccountOf can send it with
        // the confirmation.
        showFinalConfirmDialog(code)
    }

    override fun onValidateFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this@AboutVpActivity, errMsg)
    }

    override fun onCancelSuccess() {
        hideLoading()
        // The session is cleared before the main screen opens on "news", and finish removes this
        // screen from the back stack.
        UserService.clearSession()
        MainActivity.startToMainActivity(this, "news")
        finish()
    }

    override fun onCancelFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this@AboutVpActivity, errMsg)
    }

    @Subscribe
    fun onEventMainThread(event: DownloadProgressEvent) {
        // Does nothing unless an update dialog was set and is currently showing.
        if (null != mUpdateDialog && mUpdateDialog!!.isShowing) {
            // The cast expects the view with id down_bt to be a DownloadProgressButton.
            var btn = mUpdateDialog?.findViewById<View>(R.id.down_bt) as DownloadProgressButton
            btn.setText(event.text)
            btn.progress = event.progress
            // The listener is replaced on every event, so it always holds the latest event.
            btn.setOnClickListener(DownloadClickListener(btn, 1000L, this, event))
        }
    }
}
