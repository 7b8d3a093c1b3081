/*
 * Lets a developer pick a dev, test or release path type and edit seven host strings, then stores
 * them and restarts the app process. Picking a radio button sets AppConstants.retryCount at once,
 * blanks the seven stored host keys and refills the edit fields from ApiHost. Text watchers copy
 * each field into its own property. Confirming logs out, clears SPUtils and cookies, then writes
 * the path type and hosts back before the process is killed. Leaving without confirming lets
 * onDestroy reset retryCount from the stored "path_type".
 */
package com.torvenia.eric.main.test

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.constant.ApiHost
import com.torvenia.eric.common.constant.AppConstants
import com.torvenia.eric.framwork.storage.prefs.ConfigManager
import com.torvenia.eric.main.base.activity.ActivityStack
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.service.util.AccountService
import com.torvenia.eric.utils.CookieManagerUtils
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_dev_path.*

class DevPathActivity : BaseActivity(), View.OnClickListener {
    private val initialPathType = AppConstants.retryCount
    // Starts from the global retryCount and changes only through the radio group. Confirm stores
    // it as "path_type".
    private var pathType = AppConstants.retryCount

    // These seven fields hold what each edit field shows. The watchers keep them current, and
    // saveCurrentHosts writes them as they stand at confirm time, empty text included.
    private var goApiHost = ""
    private var globalHost = ""
    private var webServiceHost = ""
    private var gatewayHost = ""
    private var commonHost = ""
    private var h5Host = ""
    private var trackerHost = ""


    // These are the SPUtils keys that saveCurrentHosts fills and clearSavedHosts blanks, one per
    // host field.
    companion object Launcher {
        const val GO_API_KEY = "Host_Curr_GoApi"
        const val GLOBAL_KEY = "Host_Curr_Global"
        const val WEB_SERVICE_KEY = "Host_Curr_WebService"
        const val GATEWAY_KEY = "Host_Curr_Gateway"
        const val COMMON_KEY = "Host_Curr_Common"
        const val H5_KEY = "Host_Curr_H5"
        const val TRACKER_KEY = "Host_Curr_TRACKER"

        fun startActivity(context: Context) {
            val intent = Intent(context, DevPathActivity::class.java)
            context.startActivity(intent)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_dev_path
    }

    // initToolbar checks a radio button before initPathGroup attaches its listener, so that first
    // check never clears the stored hosts. loadCurrentHosts runs after the watchers exist, so each
    // setText also passes through a watcher.
    override fun initView() {
        initToolbar()
        initPathGroup()
        initEditListener()
        loadCurrentHosts()
    }

    /**
     * 回显之前配置过的地址
     */
    private fun loadCurrentHosts() {
        // The properties are set first. The setText calls below then fire the watchers, which
        // write the same text back into them.
        goApiHost = ApiHost.getGoApiHost()
        globalHost = ApiHost.getGlobalHost()
        webServiceHost = ApiHost.getServiceHost()
        gatewayHost = ApiHost.getGatewayHost()
        commonHost = ApiHost.getVP2Host()
        h5Host = ApiHost.getMobileWebHost()
        trackerHost = ApiHost.getTrackerReportHost()

        etApi01.setText(goApiHost)
        etApi02.setText(globalHost)
        etApi03.setText(webServiceHost)
        etApi04.setText(gatewayHost)
        etApi05.setText(commonHost)
        etApi06.setText(h5Host)
        etApi07.setText(trackerHost)
    }


    /**
     * 保存所有配置的地址
     */
    private fun saveCurrentHosts() {
        SPUtils.put(GO_API_KEY, goApiHost)
        SPUtils.put(GLOBAL_KEY, globalHost)
        SPUtils.put(WEB_SERVICE_KEY, webServiceHost)
        SPUtils.put(GATEWAY_KEY, gatewayHost)
        SPUtils.put(COMMON_KEY, commonHost)
        SPUtils.put(H5_KEY, h5Host)
        SPUtils.put(TRACKER_KEY, trackerHost)
    }

    /**
     * 清除所有配置的地址
     */
    private fun clearSavedHosts() {
        // An empty string is written under each key; the keys are not removed.
        SPUtils.put(GO_API_KEY, "")
        SPUtils.put(GLOBAL_KEY, "")
        SPUtils.put(WEB_SERVICE_KEY, "")
        SPUtils.put(GATEWAY_KEY, "")
        SPUtils.put(COMMON_KEY, "")
        SPUtils.put(H5_KEY, "")
        SPUtils.put(TRACKER_KEY, "")
    }

    /**
     * EditText文字监听
     */
    private fun initEditListener() {
        // Each watcher reads the text back from its own EditText rather than from s. Both hold the
        // same content once the edit is done.
        etApi01.addTextChangedListener(object : TextChangeListener() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                goApiHost = etApi01.text.toString()
            }
        })

        etApi02.addTextChangedListener(object : TextChangeListener() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                globalHost = etApi02.text.toString()
            }
        })

        etApi03.addTextChangedListener(object : TextChangeListener() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                webServiceHost = etApi03.text.toString()
            }
        })

        etApi04.addTextChangedListener(object : TextChangeListener() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                gatewayHost = etApi04.text.toString()
            }
        })

        etApi05.addTextChangedListener(object : TextChangeListener() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                commonHost = etApi05.text.toString()
            }
        })

        etApi06.addTextChangedListener(object : TextChangeListener() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                h5Host = etApi06.text.toString()
            }
        })

        etApi07.addTextChangedListener(object : TextChangeListener() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                trackerHost = etApi07.text.toString()
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.torvenia.esports.R.id.toolbar_left_imagebtn_back -> {
                finish()
            }

            com.torvenia.esports.R.id.toolbar_right_text_next -> {
                // The env type is read before clearCache and set again right after it. This way it
                // survives the logout and the preference wipe.
                val oldScheme = AppApplication.envType
                clearCache()
                ConfigManager.getInstance().setEnvType(oldScheme)
                //保存自定义请求路径
                SPUtils.put("path_type", pathType)

                // The path type and hosts must be written after SPUtils.clear inside clearCache.
                // If they were written earlier, the wipe would erase them before the restart.
                saveCurrentHosts()
                reloadApp()
            }
        }
    }

    private fun initToolbar() {
        val toolbarLeftBackBtn = findViewById<ImageButton>(R.id.toolbar_left_imagebtn_back)
        val toolbarTitle = findViewById<TextView>(R.id.toolbar_middle_title)
        val toolbarRightText = findViewById<TextView>(R.id.toolbar_right_text_next)
        toolbarTitle.text = "环境配置"
        toolbarRightText.visibility = View.VISIBLE
        toolbarRightText.text = "确定"
        toolbarRightText.setOnClickListener(this)
        toolbarLeftBackBtn.setOnClickListener(this)
        // The mapping is 1 to dev, 2 to test and 3 to release. Any other value leaves every button
        // unchecked and text_path unchanged.
        when (AppConstants.retryCount) {
            1 -> {
                rb_dev.isChecked = true
                text_path.text = "dev"
            }

            2 -> {
                rb_test.isChecked = true
                text_path.text = "test"
            }

            3 -> {
                rb_release.isChecked = true
                text_path.text = "release"
            }
        }
    }

    private fun initPathGroup() {
        rg_path.setOnCheckedChangeListener { group, checkedId ->
            // only react to changes made by the user
            if (!findViewById<View>(checkedId).isPressed) {
                return@setOnCheckedChangeListener
            }
            // Every branch sets retryCount before clearing and reloading, so the global value
            // changes on the tap itself, not only on confirm. For example, tapping test sets
            // pathType and retryCount to 2, blanks all seven keys and refills the fields.
            when (checkedId) {
                com.torvenia.esports.R.id.rb_dev -> {
                    text_path.text = "dev"
                    pathType = 1
                    AppConstants.retryCount = pathType
                    clearSavedHosts()
                    loadCurrentHosts()
                }

                com.torvenia.esports.R.id.rb_test -> {
                    text_path.text = "test"
                    pathType = 2
                    AppConstants.retryCount = pathType
                    clearSavedHosts()
                    loadCurrentHosts()
                }

                com.torvenia.esports.R.id.rb_release -> {
                    text_path.text = "release"
                    pathType = 3
                    AppConstants.retryCount = pathType
                    clearSavedHosts()
                    loadCurrentHosts()
                }
            }
        }
    }

    // This logs the account out, wipes all SPUtils preferences and removes cookies, in that order.
    // The caller must write anything it wants to keep after this returns.
    private fun clearCache() {
        AccountService.logout(this)
        SPUtils.clear()
        CookieManagerUtils.removeCookies()
    }

    /**
     * 重启
     */
    private fun reloadApp() {
        ToastUtils.showToast(this, "更改完成，请重新打开APP，正在退出...")

        // A no-argument Handler posts to the calling thread's looper, here the main thread from
        // onClick. The 500 ms delay leaves time for the toast to show before the process ends.
        val handler = Handler()
        handler.postDelayed({
            // Every tracked activity is finished first. The launch intent is then started with
            // CLEAR_TOP, and killProcess ends the current process, so the relaunch comes up in a
            // new one.
            ActivityStack.getInstance().finishAll()
            // 重新启动主 Activity
            val intent = packageManager.getLaunchIntentForPackage(packageName)!!.apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            startActivity(intent)
            // 关闭当前进程
            android.os.Process.killProcess(android.os.Process.myPid())
        }, 500)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restores retryCount from the stored "path_type", or 1 if none is stored. For example, if
        // 2 was confirmed earlier and the user picks release (3) but backs out, retryCount returns
        // to 2.
        AppConstants.retryCount = SPUtils.getInt("path_type", 1)
    }

    /**
     * 自定义[TextWatcher]
     */
    open class TextChangeListener : TextWatcher {
        /**
         * These are no-op callbacks, so each anonymous subclass overrides only afterTextChanged.
         * Its super call does nothing.
         */
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

}
