/*
 * Shows a developer demo screen whose buttons either display diagnostic values in a dialog or open
 * other screens. initViews finds each button and attaches its own nested listener class, passing
 * the button as the throttle target. Every listener runs the same guard: it reads the time stored
 * on its target view, skips the tap if the interval has not passed, otherwise stores the current
 * time and acts. Most listeners keep the activity to use as the context for dialogs, lookups and
 * navigation; the push listener only builds a test notification.
 */
package com.torvenia.eric.main.test

import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

import com.igexin.sdk.PushManager
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.info.ui.activity.IpLandingActivity
import com.torvenia.eric.main.test.ui.activity.StandardActivity
import com.torvenia.eric.push.bean.GeTuiBean
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.NotificationUtil
import com.torvenia.eric.utils.StatusBar.StatusBarUtil

class DevSecretActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_dev_secret
    }


    override fun setStatusBar() {
        StatusBarUtil.setColor(this, R.color.white)
    }

    override fun initViews() {
        // The back icon only closes this screen; no result is set.
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        val mTvTitle = findViewById<TextView>(R.id.tvTitle)
        mTvTitle.text = "演示Demo"

        //cid
        val btnShowGetuiCid  = findViewById<Button>(R.id.btnShowGetuiCid)
        // Each listener gets its own button as target, so the stored click time is kept per button
        // and a tap on one button does not block another.
        btnShowGetuiCid.setOnClickListener(
            CidClickListener(
                btnShowGetuiCid,
                1000,
                this
            )
        )

        //release
        val btnShowBuildConfig  = findViewById<Button>(R.id.btnShowBuildConfig)
        btnShowBuildConfig.setOnClickListener(
            BuildConfigClickListener(
                btnShowBuildConfig,
                1000,
                this
            )
        )

        //屏幕信息
        val btnShowScreenInfo  = findViewById<Button>(R.id.btnShowScreenInfo)
        btnShowScreenInfo.setOnClickListener(
            ScreenInfoClickListener(
                btnShowScreenInfo,
                1000,
                this
            )
        )

        //IP融合
        val btnIpMashUpEnter  = findViewById<Button>(R.id.btnIpMashUpEnter)
        btnIpMashUpEnter.setOnClickListener(
            IpMashUpClickListener(
                btnIpMashUpEnter,
                1000,
                this
            )
        )

        //通用单Activity界面
        val btnTemplateActivity  = findViewById<Button>(R.id.btnTemplateActivity)
        btnTemplateActivity.setOnClickListener(
            TemplateClickListener(
                btnTemplateActivity,
                1000,
                this
            )
        )

        //UUID
        val btnUUID  = findViewById<Button>(R.id.btnUuid)
        btnUUID.setOnClickListener(
            UuidClickListener(
                btnUUID,
                1000,
                this
            )
        )

        //创建一个测试通知
        val btnCreatePush  = findViewById<Button>(R.id.btnCreatePush)
        // This listener takes no activity, because building the test notification here needs no
        // context.
        btnCreatePush.setOnClickListener(
            PushClickListener(
                btnCreatePush,
                1000
            )
        )
    }

    /**
     * Fetches the push client id from PushManager for this activity and shows it in a dialog.
     */
    class CidClickListener(
        private val target: View,
        private val interval: Long,
        private val activity: DevSecretActivity
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = target.getLastClickTime()
            // The throttle skips a tap unless more than interval ms have passed since the stored
            // time; Checkable views skip the check entirely. With interval 1000 and a stored time
            // of 5000, a tap at 5800 gives 800 and is ignored, and a tap at 6200 gives 1200 and
            // runs. Exactly 1000 ms later is also ignored, because the test is a strict
            // greater-than.
            if (currentTime - lastClickTime > interval || target is Checkable) {
                // The new time is stored before the action runs, and an ignored tap leaves the
                // stored time unchanged.
                target.setLastClickTime(currentTime)
                val cid = PushManager.getInstance().getClientid(activity)
                DialogUtils.show(activity, "当前应用的cid = $cid")
            }
        }
    }

    class BuildConfigClickListener(
        private val target: View,
        private val interval: Long,
        private val activity: DevSecretActivity
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = target.getLastClickTime()
            if (currentTime - lastClickTime > interval || target is Checkable) {
                target.setLastClickTime(currentTime)
                // The dialog text is a fixed literal, so this button shows the same string on
                // every tap.
                val buildVersion = "release"
                DialogUtils.show(activity, buildVersion)
            }
        }
    }

    class ScreenInfoClickListener(
        private val target: View,
        private val interval: Long,
        private val activity: DevSecretActivity
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = target.getLastClickTime()
            if (currentTime - lastClickTime > interval || target is Checkable) {
                target.setLastClickTime(currentTime)
                // The code reads index 0 as width and index 1 as height, and does the same for
                // xdpi and ydpi. Both arrays must therefore hold at least two elements.
                val screenSize = DensityUtil.getScreenSize(activity)
                val screenDpi = DensityUtil.getScreenDpiInfo(activity)
                // The message is a single line with the pixel size first, then the DPI values.
                val buildVersion = "屏幕像素尺寸 width：${screenSize[0]}px，height：${screenSize[1]}px，屏幕DPI信息 xdpi：${screenDpi[0]}，ydpi：${screenDpi[1]}"
                DialogUtils.show(activity, buildVersion)
            }
        }
    }

    class IpMashUpClickListener(
        private val target: View,
        private val interval: Long,
        private val activity: DevSecretActivity
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = target.getLastClickTime()
            if (currentTime - lastClickTime > interval || target is Checkable) {
                target.setLastClickTime(currentTime)
                // Opens IpLandingActivity from this activity, passing 1 as its second argument.
                IpLandingActivity.start(activity, 1)
            }
        }
    }

    class UuidClickListener(
        private val target: View,
        private val interval: Long,
        private val activity: DevSecretActivity
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = target.getLastClickTime()
            if (currentTime - lastClickTime > interval || target is Checkable) {
                target.setLastClickTime(currentTime)
                // Shows whatever AppUtils.getUniqueID returns for this context, unchanged, in a
                // dialog.
                val uuidString = AppUtils.getUniqueID(activity)
                DialogUtils.show(activity, uuidString)
            }
        }
    }

    class TemplateClickListener(
        private val target: View,
        private val interval: Long,
        private val activity: DevSecretActivity
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = target.getLastClickTime()
            if (currentTime - lastClickTime > interval || target is Checkable) {
                target.setLastClickTime(currentTime)
                // Opens StandardActivity using this activity as the launching context.
                StandardActivity.start(activity)
            }
        }
    }

    /**
     * This listener has no activity field, unlike the others, because NotificationUtil.initNotify
     * is called with only the bean.
     */
    class PushClickListener(
        private val target: View,
        private val interval: Long
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = target.getLastClickTime()
            if (currentTime - lastClickTime > interval || target is Checkable) {
                target.setLastClickTime(currentTime)

                // All fields are fixed literals, so every tap that passes the throttle builds an
                // identical article-type bean with article_id 14001 and hands it to
                // NotificationUtil.initNotify.
                val geTuiBean = GeTuiBean()
                geTuiBean.type = "article"
                geTuiBean.title = "测试通知栏消息"
                geTuiBean.text = "消息内容"
                geTuiBean.article_id = "14001"
                NotificationUtil.initNotify(geTuiBean)
            }
        }
    }
}
