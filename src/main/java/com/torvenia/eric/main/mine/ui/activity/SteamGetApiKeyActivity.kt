/*
 * Lets the user view, fetch and save a Steam API key. On start, the presenter loads the stored
 * key, which fills the field in grey with saving turned off. Typing, focusing the field, or a key
 * returned from the web screen turns saving on. The "go get" link opens a web screen under request
 * code 10112, showing a tips dialog first unless a preference flag is set, and onActivityResult
 * fills the field from that screen's "apiKey" extra. Saving shows a loader and sends the key
 * through the presenter; success stores it in preferences and finishes with RESULT_OK, while
 * failure hides the loader and shows the message.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.torvenia.eric.R
import com.torvenia.eric.main.auth.bean.SaveApiKeyBean
import com.torvenia.eric.main.auth.presenter.SetMarketTradeApiKeyPresenter
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.inventory.ui.activity.InventorySteamWebActivity
import com.torvenia.eric.main.mine.bean.ApiKeyBean
import com.torvenia.eric.main.mine.ui.wigdet.ApiKeyTipsDialog
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_steam_api_key.*

/**
 * 配置steam api key
 */
class SteamGetApiKeyActivity : BaseActivity(), SetMarketTradeApiKeyPresenter.ISetTradeUrlView {

    // Lazy, so the presenter is built once and first touched in initViews, where it is registered
    // before any request.
    private val mPresenter by lazy {
        SetMarketTradeApiKeyPresenter(this)
    }

    // Holds the key captured at save time or taken from the web result; onTokenSaveSuccess
    // persists this value, not the field text at that moment.
    private var apiKey: String = ""

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, SteamGetApiKeyActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_steam_api_key

    override fun initViews() {
        // Registered before initApiKey so the getUserApiKey request runs on a bound presenter.
        setPresenter(mPresenter)

        initToolbar()

        initApiKey()
    }

    override fun setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white)
    }

    /**
     * 初始化输入框
     */
    private fun initApiKey() {
        // The request fires before the listeners are attached; its result arrives later through
        // getApiKeySuccess or getApiKeyFail.
        mPresenter.getUserApiKey()

        apiKeyEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Save follows emptiness on every edit: an empty field disables it, and any character
            // enables it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(apiKeyEt.text)) {
                    saveBtn.isEnabled = true
                } else {
                    saveBtn.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // Gaining focus gives dark text, puts the cursor at the end and enables save even on empty
        // text; losing focus greys the text and disables save whatever the content.
        apiKeyEt.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                apiKeyEt.setTextColor(ContextCompat.getColor(
                    this@SteamGetApiKeyActivity, R.color.color_3c3c3c))
                apiKeyEt.setSelection(apiKeyEt.text.length)
                saveBtn.isEnabled = true
            } else {
                saveBtn.isEnabled = false
                apiKeyEt.setTextColor(ContextCompat.getColor(
                    this@SteamGetApiKeyActivity, R.color.color_a0a0a0))
            }
        }
    }
    
    /**
     * 初始化顶部tool bar
     */
    private fun initToolbar() {
        toolbar_middle_title.text = getString(R.string.market_trade_api_key_set)
        leftBackBtn.setOnClickListener {
            finish()
        }

        goGetTv.setOnClickListener {
            // The flag defaults to false, so the dialog shows unless it has been set; confirming
            // the dialog leads to the same launch as the else branch.
            if (!SPUtils.getBoolean("preferences_mall_get_api_key_tips", false)) {
                ApiKeyTipsDialog(this, object : ApiKeyTipsDialog.OnConfirmListener{
                    override fun onConfirm() {
                        InventorySteamWebActivity.starActivity(this@SteamGetApiKeyActivity, "LOOK_STEAM_API_KEY", 10112)
                    }
                }).show()
            } else {
                InventorySteamWebActivity.starActivity(this@SteamGetApiKeyActivity, "LOOK_STEAM_API_KEY", 10112)
            }

        }

        saveBtn.setOnClickListener {

            // Captured at click time, so edits made while the request is running do not change
            // what gets persisted.
            apiKey = apiKeyEt.text.toString()

            showLoading()
            mPresenter.saveApiKey(apiKey)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches the request code used by both launches above; cancelled results are ignored.
        if (requestCode == 10112 && resultCode == Activity.RESULT_OK) {
                val mApiKey = data!!.getStringExtra("apiKey")
                // Empty strings and the literal "0" are not put into the field.
                if (!TextUtils.isEmpty(mApiKey) && mApiKey != "0") {
                    apiKeyEt.setText(mApiKey)
                    saveBtn.isEnabled = true
                    apiKeyEt.setTextColor(ContextCompat.getColor(this@SteamGetApiKeyActivity, R.color.color_3c3c3c))
                    apiKeyEt.setSelection(apiKeyEt.text.length)
                    apiKey = mApiKey
                }
        }
    }

    override fun onTokenSaveSuccess(bean: SaveApiKeyBean) {
        hideLoading()
        // Writes apiKey under this preference key before returning RESULT_OK to the caller.
        SPUtils.put("preferences_steam_api_key", apiKey)
        ToastUtils.showToast(this@SteamGetApiKeyActivity, getString(R.string.market_trade_api_key_get_tips6))
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onTokenSaveFail(errMsg: String?) {
        hideLoading()
        ToastUtils.showToast(this@SteamGetApiKeyActivity, errMsg)
    }

    // A failed fetch leaves the field unchanged.
    override fun getApiKeyFail(errMsg: String) {

    }

    override fun getApiKeySuccess(apiKeyBean: ApiKeyBean) {
        // A stored key is shown in grey with save off; editing or focusing the field turns save
        // back on.
        if (!TextUtils.isEmpty(apiKeyBean.data)) {
            apiKeyEt.setText(apiKeyBean.data)
            apiKeyEt.setTextColor(ContextCompat.getColor(
                this, R.color.color_a0a0a0))
            saveBtn.isEnabled = false
        }
    }

}
