/*
 * Activity that shows one splash ad with a countdown skip label. It closes when the countdown
 * ends, when the ad is tapped, or when skip or back is pressed. Every exit goes through close,
 * which stops the timer and finishes once with a fade.
 */
package com.torvenia.eric.main.start.ui.activity

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.torvenia.eric.R
import com.torvenia.eric.framwork.storage.prefs.ConfigManager
import com.torvenia.eric.main.start.bean.AdvertisingBean
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.deepLink.InsideLinkUtils

/**
 * Full-screen splash ad shown over the main screen. It gets the cached ads in "arg_param_item" and
 * shows the first one for its duration (3 s when none is given) with a skip button; tapping the ad
 * opens its link.
 */
class SplashAdActivity : AppCompatActivity() {

    private var timer: CountDownTimer? = null

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ConfigManager.wrapContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ads = intent.getParcelableArrayListExtra<AdvertisingBean>("arg_param_item")
        // Only the first ad in the list is used; the rest are ignored.
        val ad = ads?.firstOrNull()
        if (ad == null) {
            // A missing or empty list closes the screen before any layout is set.
            close()
            return
        }
        setContentView(R.layout.activity_splash_ad)
        val ivAd = findViewById<ImageView>(R.id.ivSplashAd)
        val tvSkip = findViewById<TextView>(R.id.tvSplashSkip)
        Glide.with(this).load(ImageUtils.getCompressWebpUrl(ad.url)).into(ivAd)
        ivAd.setOnClickListener {
            InsideLinkUtils.parseAdIntent(this, ad)
            close()
        }
        tvSkip.setOnClickListener { close() }

        // A duration of 0 or less falls back to DEFAULT_SECONDS. For example, 5 gives a 5000 ms
        // countdown that ticks every 1000 ms.
        val seconds = if (ad.duration > 0) ad.duration else DEFAULT_SECONDS
        tvSkip.text = getString(R.string.splash_ad_skip, seconds)
        timer = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds the remaining time up, so 4001 ms shows 5 and 1 ms still shows 1.
                tvSkip.text = getString(R.string.splash_ad_skip, ((millisUntilFinished + 999) / 1000).toInt())
            }

            override fun onFinish() {
                close()
            }
        }.start()
    }

    private fun close() {
        timer?.cancel()
        // Guards against a second close, such as a skip tap right after the ad tap, so finish and
        // the fade run only once.
        if (!isFinishing) {
            finish()
            overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
        }
    }

    override fun onBackPressed() {
        close()
    }

    override fun onDestroy() {
        // Stops the countdown when the screen goes away by any other path, so no tick updates a
        // destroyed screen.
        timer?.cancel()
        super.onDestroy()
    }

    companion object {
        private const val DEFAULT_SECONDS = 3
    }
}
