/*
 * A settings screen that wires its rows to click handlers that open other screens, dialogs or the
 * app store, and feeds the collapsing app bar's scroll offset into two opposite ratios for
 * AnimationUtils on two header views. Picking a language stores a new type in ConfigManager and
 * AppApplication, clears cookies, and after 500 ms finishes all activities, relaunches the app and
 * kills the process. Clearing the cache is gated on storage permission; a grant that arrives later
 * comes back through onRequestPermissionsResult to the same confirm dialog. Logout is
 * asynchronous: the dialog shows loading and calls UserService.signOut, and the SignOutEvent
 * subscriber hides loading and then either closes the screen or shows the failure reason.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Process
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.torvenia.eric.BuildConfig
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.constant.AppConstants
import com.torvenia.eric.common.ktextend.setOnClickSingleListener
import com.torvenia.eric.framwork.storage.prefs.ConfigManager
import com.torvenia.eric.main.auth.payload.LoginEvent
import com.torvenia.eric.main.auth.payload.SignOutEvent
import com.torvenia.eric.main.base.activity.ActivityStack
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.test.DevPathActivity
import com.torvenia.eric.main.web.CommonWebActivity
import com.torvenia.eric.main.widget.dialog.ActionSheetDialog
import com.torvenia.eric.rxmethod.UserService
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.CookieManagerUtils
import com.torvenia.eric.utils.DataClearManager
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.H5Utils
import com.torvenia.eric.utils.anima.AnimationUtils
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import org.greenrobot.eventbus.Subscribe
import kotlin.math.abs

class SettingActivity : BaseActivity() {

    /**
     * Scroll distance in pixels (80dp) that maps to ratio 1.0 in valueToFloat and 0.0 in
     * valueToFloatRe.
     */
    private val offsetMaxValue = DensityUtil.dpToPx(80f)

    override fun getContentViewId(): Int = R.layout.activity_setting


    override fun setStatusBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
    }

    override fun initViews() {
        val appBarLayout: AppBarLayout = findViewById(R.id.app_bar_layout_child)
        // verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses,
        // so the two ratios move in opposite directions. For example, with offsetMaxValue at 200
        // px and an offset of -50, constraintLayout_child gets 0.25 and setHeaderCl gets 0.75.
        appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                AnimationUtils.betListMoreAnimation(
                    findViewById<ConstraintLayout>(R.id.constraintLayout_child),
                    valueToFloat(verticalOffset)
                )
                AnimationUtils.betListMoreAnimation(
                    findViewById<TextView>(R.id.setHeaderCl),
                    valueToFloatRe(verticalOffset)
                )
            })

        findViewById<ImageView>(R.id.backBtn).setOnClickListener { finish() }
        val rlAccount: RelativeLayout = findViewById(R.id.rlAccount)
        // The account screen opens only when DialogUtils.isNeedGoLogin returns false; the block
        // list row below uses the same gate.
        rlAccount.setOnClickSingleListener({
            if(!DialogUtils.isNeedGoLogin(this)){
                AccountActivity.startActivity(this)
            }
        })

        val rlLanguageSetting: RelativeLayout = findViewById(R.id.rlLanguageSetting)
        rlLanguageSetting.setOnClickSingleListener({
            showLanguageSettingDialog()
        })

        val rlMarking: RelativeLayout = findViewById(R.id.rlMarking)
        rlMarking.setOnClickSingleListener({
            AppUtils.goToMarket(this)
        })

        val rlFaq: RelativeLayout = findViewById(R.id.rlFaq)
        rlFaq.setOnClickSingleListener({
            FAQActivity.start(this)
        })

        val rlDiagnose: RelativeLayout = findViewById(R.id.rlDiagnose)
        rlDiagnose.setOnClickSingleListener({
            WifiStatusActivity.start(this)
        })

        val clAboutVP: ConstraintLayout = findViewById(R.id.clAboutVP)
        clAboutVP.setOnClickSingleListener({
            AboutVpActivity.startActivity(this)
        })

        // Fills the cache size label once during setup; after a clear the label is set to a fixed
        // text rather than measured again.
        updateCache()

        val rlClearCache: RelativeLayout = findViewById(R.id.rlClearCache)
        rlClearCache.setOnClickSingleListener({
            // Without WRITE_EXTERNAL_STORAGE, a case where a rationale should be shown only gets a
            // toast and does not ask again. Otherwise both storage permissions are requested and
            // the answer arrives in onRequestPermissionsResult. If the permission is already held,
            // the confirm dialog opens directly.
            if (ActivityCompat.checkSelfPermission(
                    this@SettingActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this@SettingActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    ToastUtils.showToast(this, resources.getString(R.string.function_properly))
                } else {
                    ActivityCompat.requestPermissions(
                        this,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                    )
                }
            } else {
                showClearCacheDialog()
            }
        })

        val rlPolicy: RelativeLayout = findViewById(R.id.rlPolicy)
        rlPolicy.setOnClickSingleListener({
            CommonWebActivity.start(
                this,
                H5Utils.getPrivacyUrl(),
                getString(R.string.policy_text)
            )
        })

        val rlAgreement: RelativeLayout = findViewById(R.id.rlAgreement)
        rlAgreement.setOnClickSingleListener({
            CommonWebActivity.start(
                this, H5Utils.getAgreementUrl(),
                getString(R.string.agreement_text)
            )
        })

        val rlBlock: RelativeLayout = findViewById(R.id.rlBlock)
        rlBlock.setOnClickSingleListener({
            if (!DialogUtils.isNeedGoLogin(this)) {
                BlockListActivity.startActivity(this)
            }
        })
        // This is an exact string match on BUILD_TYPE: only "release" hides the environment row,
        // and every other build type opens DevPathActivity from it.
        if (BuildConfig.BUILD_TYPE == "release") {
            val rlEnvironment: RelativeLayout = findViewById(R.id.rlEnvironment)
            rlEnvironment.visibility = View.GONE
        } else {
            val rlEnvironment: RelativeLayout = findViewById(R.id.rlEnvironment)
            rlEnvironment.setOnClickSingleListener({
                DevPathActivity.startActivity(this)
            })
        }
        // When logged out the button is INVISIBLE and keeps its space in the layout, while a
        // successful sign-out later sets it to GONE.
        if (AppUtils.isLogin()) {
            val tvLogOut: TextView = findViewById(R.id.tvLogOut)
            tvLogOut.visibility = View.VISIBLE
        } else {
            val tvLogOut: TextView = findViewById(R.id.tvLogOut)
            tvLogOut.visibility = View.INVISIBLE
        }

        val tvLogOut: TextView = findViewById(R.id.tvLogOut)
        tvLogOut.setOnClickSingleListener({
            showLogoutDialog()
        })
        refreshUpdateInfo()
    }

    /**
     * Collapsed fraction, |offset| / offsetMaxValue, which is 0 at rest. It is not clamped, so
     * scrolling past 80dp gives values above 1.
     */
    private fun valueToFloat(offset: Int): Float {
        Log.d("offset:===", offset.toString())
        return abs(offset).toFloat() / offsetMaxValue.toFloat()
    }

    /**
     * Equals 1 minus valueToFloat and is also unclamped. For example, with offsetMaxValue at 200
     * and an offset of -250, it returns -0.25.
     */
    private fun valueToFloatRe(offset: Int): Float {
        Log.d("offset:===", offset.toString())
        return (offsetMaxValue.toFloat() - abs(offset)) / offsetMaxValue.toFloat()
    }

    private fun showLanguageSettingDialog() {
        val languages = resources.getStringArray(R.array.language_list)
        // Holds one pair of flags that is passed to the two sheet items.
        // AppApplication.isProduction() decides which entry gets true: the second in production,
        // the first otherwise.
        val items = arrayOf(BooleanArray(2))
        items[0] = if (AppApplication.isProduction()) booleanArrayOf(false, true) else booleanArrayOf(
            true,
            false
        )
        ActionSheetDialog(this@SettingActivity).builder()
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .addSheetItem(
                languages.get(0),
                items[0][0]
            ) { which ->
                if (AppApplication.envType != 1) {
                    // Picking the type that is already active (envType 1) does nothing. Otherwise
                    // type 1 is persisted, the in-memory values are set to en_US, and the app
                    // restarts.
                    ConfigManager.getInstance().setLanguageType(1)
                    AppApplication.envType = 1
                    AppApplication.language = "en_US"
                    reloadApp()
                }
            }
            .addSheetItem(languages.get(1), items[0][1]) { which ->
                if (AppApplication.envType != 2) {
                    // This is the same flow for type 2 with zh_CN.
                    ConfigManager.getInstance().setLanguageType(2)
                    AppApplication.envType = 2
                    AppApplication.language = "zh_CN"
                    reloadApp()
                }
            }
            .show()
    }

    @SuppressLint("SetTextI18n")
    private fun refreshUpdateInfo() {
        val tvCurVersion: TextView = findViewById(R.id.tvCurVersion)
        tvCurVersion.setText(
            getString(R.string.mine_main_set_version_number) + BuildConfig.VERSION_NAME
        )
        // The red dot follows the "haveNewVersion" preference, which counts as false when it was
        // never written.
        if (SPUtils.getBoolean("haveNewVersion", false)) {
            val vDotVersion: View = findViewById(R.id.vDotVersion)
            vDotVersion.setVisibility(View.VISIBLE)
        } else {
            val vDotVersion: View = findViewById(R.id.vDotVersion)
            vDotVersion.setVisibility(View.GONE)
        }
    }

    private fun reloadApp() {
        CookieManagerUtils.removeCookies()
        // Cookies are removed immediately, and the restart waits 500 ms on the current thread's
        // looper. It then finishes every activity tracked by ActivityStack, starts the launch
        // intent with CLEAR_TOP, and kills this process so the new launch runs in a fresh one.
        Handler().postDelayed({
            ActivityStack.getInstance().finishAll()
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            // The !! throws a NullPointerException if the package has no launch intent.
            intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            Process.killProcess(Process.myPid())
        }, 500)
    }

    @SuppressLint("SetTextI18n")
    private fun showClearCacheDialog() {
        DialogUtils.show(
            this@SettingActivity, "",
            getString(R.string.setting_clear_mack_sure),
            getString(R.string.btn_confirm),
            200
        ) {
            // On confirm, the data is cleaned and the label is set straight to "0.0KB" instead of
            // calling updateCache again.
            DataClearManager.cleanApplicationData(this)
            val tvCacheSize: TextView = findViewById(R.id.tvCacheSize)
            tvCacheSize.setText("0.0KB")
            ToastUtils.showToast(this, getString(R.string.data_cleared))
        }
    }

    private fun updateCache() {
        val tvCacheSize: TextView = findViewById(R.id.tvCacheSize)
        tvCacheSize.setText(
            DataClearManager.getApplicationDataSize(
                AppApplication.getAppContext()
            )
        )
    }

    private fun showLogoutDialog() {
        ActionSheetDialog(this@SettingActivity).builder()
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .addSheetItem(
                getString(R.string.confirm_the_exit)
            ) {
                // Loading stays visible until the SignOutEvent subscriber calls hideLoading.
                showLoading()
                UserService.signOut()
            }
            .show()
    }


    /**
     * 申请权限的回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only REQUEST_EXTERNAL_STORAGE is handled here, and every other code goes to super.
        // grantResults[0] is the answer for the first requested entry, READ_EXTERNAL_STORAGE. An
        // empty array, as with a cancelled request, is treated like a denial.
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showClearCacheDialog()
            } else {
                ToastUtils.showToast(this, getString(R.string.function_properly))
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * With no thread mode given, EventBus runs this on the thread that posted the event.
     */
    @Subscribe
    fun onEventMainThread(event: SignOutEvent) {
        hideLoading()
        // On success the logout button is removed from the layout and the screen closes. Any other
        // result keeps the screen open and shows event.reason, and loading is cleared in both
        // cases.
        if (event.value == AppConstants.ResultState.SUCCESS) {
            val tvLogOut: TextView = findViewById(R.id.tvLogOut)
            tvLogOut.visibility = View.GONE

            finish()
        } else {
            ToastUtils.showToast(this, event.reason)
        }
    }

    @Subscribe
    fun onEventMainThread(event: LoginEvent) {
        // This only reveals the logout button after a login and never hides it.
        if (AppUtils.isLogin()) {
            val tvLogOut: TextView = findViewById(R.id.tvLogOut)
            tvLogOut.visibility = View.VISIBLE
        }
    }
    companion object {
        /**
         * This request code is matched in onRequestPermissionsResult to route the storage
         * permission answer.
         */
        private const val REQUEST_EXTERNAL_STORAGE = 1
        private val PERMISSIONS_STORAGE = arrayOf(
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        )

        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
        /**
         * Any result comes back to the caller's onActivityResult under the requestCode it passed.
         */
        fun startActivityForResult(context: Activity, requestCode: Int) {
            context.startActivityForResult(Intent(context, SettingActivity::class.java), requestCode)
        }
    }
}
