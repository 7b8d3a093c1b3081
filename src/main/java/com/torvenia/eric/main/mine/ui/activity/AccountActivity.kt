/*
 * Shows the account settings read from SPUtils and sends each row to the screen that edits it.
 * Nickname and signature edits are started with CODE_EDIT; only their RESULT_OK refreshes the
 * shown values and passes RESULT_OK back to the caller. PersonalDataActivity starts this screen
 * with its own CODE_EDIT. The phone and email rows choose between changing and binding from a
 * stored active flag. The phone and real name screens are started with CODE_BIND, which
 * onActivityResult does not act on; showValues in onResume picks up what those screens stored.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torvenia.eric.R
import com.torvenia.eric.main.auth.ui.activity.BindEmailActivity
import com.torvenia.eric.main.auth.ui.activity.BindIdentityActivity
import com.torvenia.eric.main.auth.ui.activity.BindMobileActivity
import com.torvenia.eric.main.auth.ui.activity.MySecurityTokenActivity
import com.torvenia.eric.main.auth.ui.activity.ResetEmailActivity
import com.torvenia.eric.main.auth.ui.activity.ValidateMobileActivity
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.sp.SPUtils

/**
 * Account settings: nickname, signature, password, phone, email, real name, security token and
 * Steam settings. A bound phone or email is changed, a missing or unverified one bound.
 * Returns RESULT_OK once the nickname or the signature was changed.
 */
class AccountActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_account

    override fun setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white)
    }

    override fun initViews() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTitle).setText(R.string.mine_title_account)
        findViewById<View>(R.id.llNickname).setOnClickListener {
            startActivityForResult(Intent(this, ChangeNickNameActivity::class.java), CODE_EDIT)
        }
        findViewById<View>(R.id.llSignature).setOnClickListener {
            startActivityForResult(Intent(this, ChangeSignatureActivity::class.java), CODE_EDIT)
        }
        findViewById<View>(R.id.llPassword).setOnClickListener { ChangePasswordActivity.start(this) }
        findViewById<View>(R.id.llPhone).setOnClickListener {
            // Only the exact string "yes" counts as an active phone, so a missing key, read as "",
            // leads to the binding screen.
            if (SPUtils.getString("mobile_active", "") == "yes") {
                ValidateMobileActivity.startActivityForResult(this, CODE_BIND)
            } else {
                BindMobileActivity.startActivityForResult(this, CODE_BIND)
            }
        }
        findViewById<View>(R.id.llEmail).setOnClickListener {
            // The email row uses the same "yes" test. ResetEmailActivity is started without a
            // request code, so its outcome reaches this screen only through onResume.
            if (SPUtils.getString("email_active", "") == "yes") {
                startActivity(Intent(this, ResetEmailActivity::class.java))
            } else {
                BindEmailActivity.start(this)
            }
        }
        findViewById<View>(R.id.llRealName).setOnClickListener {
            startActivityForResult(Intent(this, BindIdentityActivity::class.java), CODE_BIND)
        }
        findViewById<View>(R.id.llSecurityToken).setOnClickListener {
            startActivity(Intent(this, MySecurityTokenActivity::class.java))
        }
        findViewById<View>(R.id.llSteam).setOnClickListener { SteamSettingsActivity.start(this) }
    }

    /**
     * Each value is read straight from SPUtils with "" as the default, so a key that was never
     * stored leaves its row blank. The email row shows the value stored under email_mask.
     */
    private fun showValues() {
        findViewById<TextView>(R.id.tvNicknameValue).text = SPUtils.getString("nickname", "")
        findViewById<TextView>(R.id.tvSignatureValue).text = SPUtils.getString("about", "")
        findViewById<TextView>(R.id.tvPhoneValue).text = SPUtils.getString("mobile", "")
        findViewById<TextView>(R.id.tvEmailValue).text = SPUtils.getString("email_mask", "")
        findViewById<TextView>(R.id.tvRealNameValue).text = SPUtils.getString("PREFERENCES_FULL_NAME", "")
    }

    /** Shown again on each return: the phone, email and real name screens store what they changed. */
    override fun onResume() {
        super.onResume()
        showValues()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled edit, leaves both the shown values and this
        // screen's result unchanged. setResult only reaches the caller once this activity
        // finishes.
        if (requestCode == CODE_EDIT && resultCode == Activity.RESULT_OK) {
            showValues()
            setResult(Activity.RESULT_OK)
        }
    }

    companion object {
        /**
         * Only results for CODE_EDIT are acted on. Results for CODE_BIND fall through the check in
         * onActivityResult.
         */
        private const val CODE_EDIT = 1001
        private const val CODE_BIND = 1002

        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, AccountActivity::class.java))
        }

        /**
         * The caller gets RESULT_OK under its requestCode only if a nickname or signature edit
         * succeeded here; otherwise the activity's default cancelled result is returned.
         */
        @JvmStatic
        fun startActivityForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, AccountActivity::class.java), requestCode)
        }
    }
}
