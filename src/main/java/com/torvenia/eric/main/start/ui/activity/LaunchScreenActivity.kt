/*
 * Entry activity that waits for ConfigPresenter to report that the config fetch is done, then
 * picks the next screen once and closes itself. The finished flag keeps that choice to a single
 * run. The isFirstIn preference decides between opening MainActivity alone and opening
 * MainActivity with RegisterActivity stacked on top.
 */
package com.torvenia.eric.main.start.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torvenia.eric.BuildConfig
import com.torvenia.eric.R
import com.torvenia.eric.common.constant.PreferenceKeys
import com.torvenia.eric.framwork.storage.prefs.ConfigManager
import com.torvenia.eric.main.MainActivity
import com.torvenia.eric.main.auth.ui.activity.RegisterActivity
import com.torvenia.eric.main.start.config.ConfigPresenter
import com.torvenia.eric.utils.sp.SPUtils

/**
 * The launcher screen. It fetches the remote app config for this version code, then opens the main
 * screen; on the first launch the onboarding sign-up screen (skippable, which then offers the game
 * choice) is opened on top of it.
 */
class LaunchScreenActivity : AppCompatActivity(), ConfigPresenter.ConfigCallback {

    /**
     * Lazy, so the presenter is built on first use with this activity as its callback.
     */
    private val presenter by lazy { ConfigPresenter(this) }
    private var finished = false

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ConfigManager.wrapContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opened again from the launcher while the app is already running: just show the task.
        if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == intent.action) {
            finish()
            return
        }
        setContentView(R.layout.activity_launch_screen)
        // The version code tells the presenter which build's config to fetch; the result comes
        // back through onConfigFinished.
        presenter.fetchAppConfig(BuildConfig.VERSION_CODE)
    }

    override fun onConfigFinished() {
        // The presenter may call back more than once (before and after storing version data).
        if (finished || isFinishing) {
            return
        }
        finished = true
        val main = Intent(this, MainActivity::class.java)
        if (SPUtils.getBoolean(PreferenceKeys.isFirstIn, true)) {
            // The flag is cleared before anything starts, so every later launch takes the else
            // branch straight to the main screen.
            SPUtils.put(PreferenceKeys.isFirstIn, false)
            val register = Intent(this, RegisterActivity::class.java)
            register.putExtra("arg_param_boolean", true)
            // Both screens start as one stack: the sign-up screen shows first, and backing out of
            // it lands on the main screen.
            startActivities(arrayOf(main, register))
        } else {
            startActivity(main)
        }
        // Takes the launcher out of the back stack, so pressing back from the main screen does not
        // return here.
        finish()
    }

    override fun onDestroy() {
        presenter.clearListener()
        super.onDestroy()
    }
}
