/*
 * Lets the user enter a new mobile number with a dialing code, request an SMS code, and submit
 * both to reset the mobile number. initViews wires every listener and reads the dialing code from
 * SPUtils, or asks the presenter for it when none is saved. The presenter reports back through the
 * IView callbacks, which update the UI. countDownTimer is shared between the text watcher, the
 * countdown and onDestroy. It is non-null only while the 60-second resend countdown runs, and
 * during that time typing cannot re-enable the get-code button. Callers open the screen through
 * startForResult and get CODE_RESET_SUCCESS back when the reset succeeds.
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
import com.torvenia.eric.R
import com.torvenia.eric.common.ktextend.lastClickTime
import com.torvenia.eric.main.auth.bean.AreaInfoBean
import com.torvenia.eric.main.auth.presenter.ResetMobilePresenter
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.utils.KeyboardUtils
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_bind_mobile.*

class ResetMobileActivity : BaseActivity(), ResetMobilePresenter.IView {
    // Built lazily, on first access in initViews, with this activity as the view that receives the
    // callbacks.
    private val presenter: ResetMobilePresenter by lazy {
        ResetMobilePresenter(
            this
        )
    }
    // Set only by onGetAreaInfoSuccess. It stays null when the dialing code came from SPUtils or
    // the lookup failed, so the chooser then gets empty strings.
    private var areaInfo: AreaInfoBean? = null
    private var countDownTimer: CountDownTimer? = null
    private var codeLength = 0

    // Read from the extra that startForResult writes under the same key. It is passed unchanged as
    // the second argument of resetMobile.
    private val oldCode: String? by lazy { intent.getStringExtra("arg_param_str") }

    override fun setStatusBar() {
        StatusBarUtil.setColor(this, R.color.white)
    }

    override fun initViews() {
        setPresenter(presenter)
        initTitleBar()
        // The saved value already includes the leading "+", as written by onGetAreaInfoSuccess, so
        // it can be shown as is.
        val currentTelCode = SPUtils.getString("current_area_tel_code")
        if (TextUtils.isEmpty(currentTelCode)) {
            presenter.getAreaInfo()
        } else {
            tvTelCode.text = currentTelCode
        }
        flTelCode.setOnClickListener {
            // ignore repeated clicks within one second
            val currentTimeMillis = System.currentTimeMillis()
            // A Checkable view skips the time check. Otherwise, with lastClickTime at 1000 ms, a
            // click at 1800 ms gives a difference of 800 and is dropped.
            if (currentTimeMillis - flTelCode.lastClickTime > 1000 || flTelCode is Checkable) {
                flTelCode.lastClickTime = currentTimeMillis
                ChooseStationActivity.start(
                    this,
                    areaInfo?.country ?: "",
                    areaInfo?.intl_tel_code ?: ""
                )
            }
        }
        etMobile.requestFocus()
        KeyboardUtils.openKeybord(etMobile, this)
        etMobile.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (TextUtils.isEmpty(etMobile.text.toString())) {
                    ivClear.visibility = View.GONE
                    tvGetCode.isEnabled = false
                } else {
                    ivClear.visibility = View.VISIBLE
                    // While a countdown runs the timer is non-null, so editing the number cannot
                    // re-enable the button early.
                    if (countDownTimer == null) {
                        tvGetCode.isEnabled = true
                    }
                }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {

            }
        })
        // The clear icon shows only when the field has focus and holds text.
        etMobile.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFcous ->
                if (TextUtils.isEmpty(etMobile.text) || !hasFcous) {
                    ivClear.visibility = View.GONE
                } else {
                    ivClear.visibility = View.VISIBLE
                }
            }
        ivClear.setOnClickListener {
            etMobile.setText("")
        }
        etCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Re-evaluated only when the code field changes, and enabled only when both fields
                // are non-empty.
                tvBind.isEnabled =
                    !TextUtils.isEmpty(etMobile.text.toString()) && !TextUtils.isEmpty(etCode.text.toString())
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {

            }
        })
        tvGetCode.setOnClickListener {
            // ignore repeated clicks within one second
            val currentTimeMillis = System.currentTimeMillis()
            // Inverted form of the same check: return early unless more than a second has passed
            // or the view is Checkable.
            if (currentTimeMillis - tvGetCode.lastClickTime <= 1000 && tvGetCode !is Checkable) {
                return@setOnClickListener
            }
            tvGetCode.lastClickTime = currentTimeMillis
            val mobile = etMobile.text.toString()
            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.showToast(this, getString(R.string.toast_username_null_tips))
            } else {
                // Disabled before the request so it cannot be sent twice. onSendCodeFail or the
                // end of the countdown enables it again.
                tvGetCode.isEnabled = false
                presenter.sendMobileCode(etMobile.text.toString(), telCode)
            }
        }
        tvBind.setOnClickListener {
            // ignore repeated clicks within one second
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvBind.lastClickTime > 1000 || tvBind is Checkable) {
                tvBind.lastClickTime = currentTimeMillis
                val number = etMobile.text.toString()
                if (TextUtils.isEmpty(number)) {
                    ToastUtils.showToast(this, getString(R.string.toast_phone_null_tips))
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtils.showToast(this, getString(R.string.toast_error_code_null_tips))
                    return@setOnClickListener
                }
                // The loading indicator is hidden in both onResetSuccess and onResetFail.
                showLoading()
                presenter.resetMobile(
                    number,
                    oldCode.orEmpty(),
                    etCode.getText().toString(),
                    telCode
                )
            }

        }
    }

    private fun initTitleBar() {
        ivBack.setOnClickListener { finish() }
        tvTitle.setText(R.string.validate_new_mobile_no)
    }

    // Strips the "+" shown in the label, so "+86" is sent as "86".
    private val telCode: String
        get() = tvTelCode.text.toString().replace("+", "")

    override fun onGetAreaInfoSuccess(bean: AreaInfoBean) {
        areaInfo = bean
        // Stored with the "+" so the next launch can display it directly, without another lookup.
        val telCode = "+" + bean.intl_tel_code
        tvTelCode.text = telCode
        SPUtils.put("current_area_tel_code", telCode)
    }

    override fun onGetAreaInfoFail() {
        // This fallback is not saved, so the next launch asks the presenter again.
        tvTelCode.text = "+86"
    }

    override fun onSendCodeSuccess(time: Int) {
        // The countdown below always runs for 60 seconds and does not use this value.
        codeLength = time
        etCode.requestFocus()
        ToastUtils.showToast(this, getString(R.string.toast_code_sent_success))
        startCountDown()
    }

    override fun onSendCodeFail(msg: String) {
        tvGetCode.isEnabled = true
        ToastUtils.showToast(this, msg)
    }

    private fun startCountDown() {
        // Ticks every second across 60000 ms. A tick at 59000 ms remaining shows 59 in the
        // resend-count text.
        countDownTimer = object : CountDownTimer((1000 * 60).toLong(), 1000) {
            override fun onTick(l: Long) {
                tvGetCode.text =
                    String.format(getString(R.string.sms_code_resend_count), l / 1000)
            }

            override fun onFinish() {
                tvGetCode.isEnabled = true
                tvGetCode.setText(R.string.sms_code_resend)
                // Clearing the field lets afterTextChanged enable the button again.
                countDownTimer = null
            }
        }.start()
    }

    override fun onResetSuccess() {
        hideLoading()
        ToastUtils.showToast(this, getString(R.string.bind_success))
        KeyboardUtils.closeKeybord(etCode, this)
        // Callers that started this screen with startForResult can check for this result code.
        setResult(CODE_RESET_SUCCESS)
        finish()
    }

    override fun onResetFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_bind_mobile
    }

    override fun onDestroy() {
        // Stops the timer so later ticks do not update views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the chooser's finish result with data is handled. An empty code falls back to the
        // code from areaInfo, and leaves the label unchanged when areaInfo is null.
        if (requestCode == ChooseStationActivity.CODE_TO_CHOOSE && resultCode == ChooseStationActivity.CODE_CHOOSE_FINISH && data != null) {
            val telCode = data.getStringExtra("arg_param_str")
            if (TextUtils.isEmpty(telCode)) {
                if (areaInfo != null) {
                    tvTelCode.text = "+" + areaInfo!!.intl_tel_code
                }
            } else {
                tvTelCode.text = "+$telCode"
            }
        }
    }

    companion object {
        const val CODE_RESET_SUCCESS = 10001

        @JvmStatic
        fun startForResult(activity: Activity, oldCode: String, requestCode: Int) {
            val intent = Intent(activity, ResetMobileActivity::class.java)
            intent.putExtra("arg_param_str", oldCode)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
