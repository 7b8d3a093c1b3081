/*
 * Binds a phone number to the account: the user enters a number with an international dialing
 * code, asks for an SMS code, then submits number and code through BindMobilePresenter. The
 * dialing code comes from the preference "current_area_tel_code" if set, otherwise from the
 * presenter's area lookup, with "+86" on failure, and ChooseStationActivity can replace it. The
 * presenter reports back through the IView callbacks. A successful send starts a 60-second
 * countdown that keeps the resend button disabled, and a successful bind returns CODE_BIND_SUCCESS
 * and closes the screen. Back presses close an open soft keyboard before leaving the screen.
 */
package com.torvenia.eric.main.auth.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.torvenia.eric.R
import com.torvenia.eric.common.ktextend.setOnClickSingleListener
import com.torvenia.eric.main.auth.bean.AreaInfoBean
import com.torvenia.eric.main.auth.presenter.BindMobilePresenter
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.utils.KeyboardUtils
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.keyboard.KeyBoardUtils
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_bind_mobile.*

/**
 *@description 绑定手机号
 */
class BindMobileActivity : BaseActivity(), BindMobilePresenter.IView, KeyBoardUtils.OnSoftKeyBoardVisibleListener {

    private val mPresenter by lazy { BindMobilePresenter(this) }
    // Non-null only while the resend countdown runs; the mobile-field watcher checks it so typing
    // cannot re-enable Get Code early, and onFinish clears it again.
    private var mTimer: CountDownTimer? = null
    private var mAreaInfoBean: AreaInfoBean? = null
    private var codeLength: Int = 0 //验证码长度
    // Set by onSoftKeyBoardState and read by onBackPressedSupport to decide whether back hides the
    // keyboard or leaves the screen.
    private var isKeyboardVisible: Boolean = false


    companion object {

        /**
         * Result code passed to setResult after a successful bind; callers that started this
         * screen with startActivityForResult compare resultCode against it.
         */
        const val CODE_BIND_SUCCESS = 10001

        /**
         * 带回调的跳转
         */
        @JvmStatic
        fun startActivityForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(
                Intent(
                    activity,
                    BindMobileActivity::class.java
                ), requestCode
            )
        }

        /**
         * 不带回调的跳转
         */
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, BindMobileActivity::class.java))
        }

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_bind_mobile
    }

    override fun setStatusBar() {
        StatusBarUtil.setColor(this@BindMobileActivity, R.color.white)
    }

    override fun initViews() {
        KeyBoardUtils.addOnSoftKeyBoardVisibleListener(
            this@BindMobileActivity,
            this@BindMobileActivity
        )
        setPresenter(mPresenter)
        initTitleBar()
        // The cached value already carries the leading "+", as stored by onGetAreaInfoSuccess, so
        // it is shown as is; only an empty cache triggers a network lookup.
        val currentTelCode= SPUtils.getString("current_area_tel_code")
        if(TextUtils.isEmpty(currentTelCode)){
            // 获取所在国，用于国际拨号
            mPresenter.getAreaInfo()
        }else{
            tvTelCode.text = currentTelCode
        }

        // Sends empty country and code when mAreaInfoBean is null, which is the case whenever the
        // code came from the cache instead of getAreaInfo.
        flTelCode.setOnClickSingleListener(1000L){
            ChooseStationActivity.start(
                this@BindMobileActivity,
                mAreaInfoBean?.country ?: "",
                mAreaInfoBean?.intl_tel_code ?: ""
            )
        }
        etMobile.requestFocus()
        KeyboardUtils.openKeybord(etMobile, this)
        etMobile.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // An empty number hides the clear icon and disables Get Code; a non-empty number
                // shows the icon but re-enables Get Code only when no countdown is running.
                if (TextUtils.isEmpty(etMobile.text.toString())) {
                    ivClear.visibility = View.GONE
                    tvGetCode.isEnabled = false
                } else {
                    ivClear.visibility = View.VISIBLE
                    if (mTimer==null){
                        tvGetCode.isEnabled = true
                    }

                }
            }

        })
        // The clear icon is visible only while the field has focus and contains text.
        etMobile.setOnFocusChangeListener { _, hasFocus ->
            if (TextUtils.isEmpty(etMobile.text) || !hasFocus) {
                ivClear.visibility = View.GONE
            } else {
                ivClear.visibility = View.VISIBLE
            }
        }
        ivClear.setOnClickListener {
            etMobile.setText("")
        }
        etCode.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Bind is enabled only when both the number and the code are non-empty.
                tvBind.isEnabled = !TextUtils.isEmpty(etMobile.text.toString()) && !TextUtils.isEmpty(etCode.text.toString())
            }
        })
        tvGetCode.setOnClickSingleListener(1000L){
            if (TextUtils.isEmpty(etMobile.text.toString())) {
                ToastUtils.showToast(
                    this,
                    getString(R.string.toast_phone_null_tips)
                )
                return@setOnClickSingleListener
            }
            // Disabled before the request so repeated taps cannot send twice; onSendCodeFail
            // re-enables it, while on success it stays off until the countdown ends.
            tvGetCode.isEnabled = false
            mPresenter.sendMobileCode(etMobile.text.toString(),getTelCode())
        }
        tvBind.setOnClickSingleListener(1000L){
            if (TextUtils.isEmpty(etMobile.text.toString())) {
                ToastUtils.showToast(
                    this,
                    getString(R.string.toast_phone_null_tips)
                )
                return@setOnClickSingleListener
            }else if (TextUtils.isEmpty(etCode.text.toString())) {
                ToastUtils.showToast(
                    this,
                    getString(R.string.toast_error_code_null_tips)
                )
                return@setOnClickSingleListener
            }else{
                // Paired with hideLoading in both onBindSuccess and onBindFail.
                showLoading()
                mPresenter.bindMobile(etMobile.text.toString(),etCode.text.toString(),getTelCode())
            }
        }
    }

    private fun initTitleBar() {
        ivBack.setOnClickListener {
            onBackPressed()
        }
        tvTitle.setText(R.string.phone_number)
    }

    /**
     * 获取当前选择的国际电话拨号区号
     */
    private fun getTelCode():String{
        // The server call takes the bare digits, so "+86" becomes "86".
        return tvTelCode.text.toString().replace("+", "")
    }

    override fun onGetAreaInfoSuccess(bean: AreaInfoBean) {
        mAreaInfoBean = bean
        // The "+" is added here so the label and the cached preference both hold the display form,
        // e.g. "+44".
        val currentTelCode = "+${bean.intl_tel_code}"
        tvTelCode.text = currentTelCode
        SPUtils.put("current_area_tel_code",currentTelCode)
    }

    override fun onGetAreaInfoFail() {
        // The fallback is not cached, so the next launch tries the lookup again.
        tvTelCode.text = "+86"
    }


    override fun onSendCodeSuccess(codeLength: Int) {
        this.codeLength = codeLength
        etCode.requestFocus()
        ToastUtils.showToast(
            this,
            getString(R.string.toast_code_sent_success)
        )
        subTimerStart()
    }

    override fun onSendCodeFail(msg: String) {
        tvGetCode.isEnabled = true
        ToastUtils.showToast(
            this,
            msg
        )
    }

    /**
     * 重发验证码倒计时
     */
    private fun subTimerStart() {
        // Runs for 60000 ms with a tick every 1000 ms; each tick shows whole seconds left by
        // integer division, e.g. 59400 / 1000 = 59.
        mTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onFinish() {
                tvGetCode.isEnabled = true
                // After the countdown the button is enabled even if the number field has since
                // been emptied.
                tvGetCode.setText(R.string.sms_code_resend)
                mTimer = null
            }
            override fun onTick(millisUntilFinished: Long) {
                tvGetCode.text = String.format(
                    getString(R.string.sms_code_resend_count),
                    millisUntilFinished / 1000
                )
            }
        }.start()
    }

    override fun onBindSuccess() {
        hideLoading()
        KeyboardUtils.closeKeybord(etCode, this)
        ToastUtils.showToast(
            this,
            getString(R.string.bind_success)
        )
        // No data intent is returned; the result code alone signals success.
        setResult(CODE_BIND_SUCCESS)
        finish()
    }

    override fun onBindFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(
            this,errMsg
        )
    }

    override fun onSoftKeyBoardState(visible: Boolean, keyboardHeight: Int) {
        isKeyboardVisible = visible
    }

    override fun onBackPressedSupport() {
        // With the keyboard open, back only hides it and the screen stays.
        if (!isKeyboardVisible) {
            super.onBackPressedSupport()
        } else {
            KeyBoardUtils.hideKeyboard(this)
        }
    }

    override fun onDestroy() {
        // Cancelling stops further onTick and onFinish calls from touching views of a destroyed
        // activity.
        mTimer?.cancel()
        mTimer = null
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to a finished selection from ChooseStationActivity. An empty extra falls
        // back to the detected area code when one exists; otherwise the label is left unchanged.
        // The chosen code is not written to the preference.
        if (requestCode == ChooseStationActivity.CODE_TO_CHOOSE && resultCode== ChooseStationActivity.CODE_CHOOSE_FINISH){
            if (data!=null){
                val telCode = data.getStringExtra("arg_param_str")
                if (TextUtils.isEmpty(telCode)){
                    mAreaInfoBean?.let { info->
                        tvTelCode.text = "+${info.intl_tel_code}"
                    }
                }else{
                    tvTelCode.text = "+$telCode"
                }
            }
        }
    }


}
