/*
 * Verifies the user's current mobile number with an SMS code before a new number can be set. The
 * screen shows the stored dialing code and mobile value and lets the user ask the presenter to
 * send a code. After a successful send, a 60-second countdown runs before another code can be
 * requested. Submitting the entered code shows a loading state and passes the code to the
 * presenter; on success the activity opens ResetMobileActivity with that code under request code
 * 1011. When that screen reports a reset success, this activity returns the same result to its
 * caller and closes.
 */
package com.torvenia.eric.main.auth.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.auth.presenter.ValidateMobilePresenter
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_validate_mobile.*

class ValidateMobileActivity : BaseActivity(), ValidateMobilePresenter.IView {

    companion object {
        @JvmStatic
        fun startActivityForResult(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, ValidateMobileActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun setStatusBar() {
        StatusBarUtil.setColor(this, R.color.white)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_validate_mobile
    }

    private val mPresenter by lazy {
        ValidateMobilePresenter(this)
    }

    private val telCode by lazy {
        // Falls back to "86" when no dialing code is stored, so the label reads "+86 " followed by
        // the stored mobile value.
        SPUtils.getString("tel_code", "86")
    }

    private val mobileMask by lazy {
        SPUtils.getString("mobile")
    }

    override fun initViews() {
        setPresenter(mPresenter)
        initTitleBar()

        (findViewById<TextView>(R.id.tvMobileMask)).text = "+$telCode $mobileMask"
        etCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Keeps the Next button disabled while the code field is empty and enables it as
                // soon as any character is typed.
                findViewById<TextView>(R.id.tvBind).isEnabled = !TextUtils.isEmpty(etCode.text.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        tvGetCode.setOnClickListener(GetCodeClickListener(tvGetCode, 1000, this))
        (findViewById<TextView>(R.id.tvBind)).setText(R.string.btn_next)
        tvBind.setOnClickListener(BindClickListener(tvBind, 1000, this))
    }

    private var mTimer: CountDownTimer? = null
    private var codeLength = 0

    private class GetCodeClickListener(private val target: View, private val delay: Long, private val activity: ValidateMobileActivity) : View.OnClickListener {
        override fun onClick(view: View?) {
            val currentClickTime = System.currentTimeMillis()
            // Drops a tap that comes within delay milliseconds (1000 here) of the last accepted
            // tap on this view, unless the view is Checkable. For example, taps at 0 ms and 800 ms
            // send only one request.
            if (currentClickTime - target.getLastClickTime() <= delay && target !is Checkable) {
                return
            }
            target.setLastClickTime(currentClickTime)
            target as TextView
            (activity.findViewById<TextView>(R.id.tvGetCode)).isEnabled = false
            activity.mPresenter.sendMobileCode()
        }
    }

    private fun initTitleBar() {
        (findViewById<ImageView>(R.id.ivBack)).setOnClickListener { finish() }
        (findViewById<TextView>(R.id.tvTitle)).setText(R.string.change_mobile_title)
    }

    override fun onSendCodeSuccess(codeLength: Int) {
        this.codeLength = codeLength
        etCode.requestFocus()
        ToastUtils.showToast(this, getString(R.string.toast_code_sent_success))
        // The countdown starts only after the presenter reports a successful send.
        subTimerStart()
    }

    override fun onSendCodeFail(msg: String) {
        tvGetCode.isEnabled = true
        ToastUtils.showToast(this, msg)
    }

    private fun subTimerStart() {
        // Runs for 60 s with a tick every second. onTick shows the whole seconds left, so 59999 ms
        // remaining displays 59.
        mTimer = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {
                tvGetCode.isEnabled = true
                tvGetCode.setText(R.string.sms_code_resend)
                // Clearing the reference means onDestroy has nothing to cancel once the countdown
                // has ended.
                mTimer = null
            }

            override fun onTick(millisUntilFinished: Long) {
                tvGetCode.text = String.format(getString(R.string.sms_code_resend_count), millisUntilFinished / 1000)
            }

        }
        mTimer!!.start()
    }

    override fun onValidateSuccess(code: String) {
        hideLoading()
        // Passes the verified code to the next screen; 1011 must match the request code checked in
        // onActivityResult.
        ResetMobileActivity.startForResult(this, code, 1011)
    }

    override fun onValidateFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }

    override fun onDestroy() {
        // Cancelling stops onTick and onFinish from updating views after the activity is
        // destroyed.
        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer = null
        }
        super.onDestroy()
    }

    private class BindClickListener(private val target: View, private val delay: Long, private val activity: ValidateMobileActivity) : View.OnClickListener {
        override fun onClick(view: View?) {
            val currentClickTime = System.currentTimeMillis()
            if (currentClickTime - target.getLastClickTime() <= delay && target !is Checkable) {
                return
            }
            target.setLastClickTime(currentClickTime)
            target as TextView


            // Shows a toast and sends nothing when the code field is empty.
            if (TextUtils.isEmpty(activity.etCode.text.toString())) {
                ToastUtils.showToast(activity, activity.getString(R.string.toast_error_code_null_tips))
                return
            }

            // The loading state is hidden again by onValidateSuccess or onValidateFail.
            activity.showLoading()
            activity.mPresenter.validateMobile(activity.etCode.text.toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or result leaves this screen open.
        if (requestCode == 1011 && resultCode == ResetMobileActivity.CODE_RESET_SUCCESS) {
            setResult(ResetMobileActivity.CODE_RESET_SUCCESS)
            finish()
        }
    }
}
