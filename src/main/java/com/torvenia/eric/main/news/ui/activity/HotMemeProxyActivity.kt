/*
 * Shows the meme bottom-sheet dialog over a see-through activity and ends the activity when the
 * dialog is dismissed, so callers only start it through the companion helper. The dialog fragment
 * is created once the window is attached.
 */
package com.torvenia.eric.main.news.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.common.ui.fragment.MemeSheetDialogFragment

/**
 * 代理热梗的Acitivity
 * 使用一个透明的Activity包装热梗对话框，对话框关闭时结束Activity
 */
class HotMemeProxyActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_splash
    }

    override fun initViews() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The transparent theme is set before super.onCreate so it is already in place while the
        // superclass runs its creation steps.
        setThemeRes(R.style.TransparentTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val fragment = MemeSheetDialogFragment()
        fragment.setOnDismissListener(object : MemeSheetDialogFragment.OnDismissListener {
            override fun onDismiss() {
                // Finishing here keeps the empty transparent screen from staying behind the closed
                // dialog.
                finish()
            }

        })
        fragment.show(supportFragmentManager, TAG)
    }

    companion object {
        private const val TAG = "HotMemeProxyActivity"
        fun showHotMeme(context: Context) {
            context.startActivity(
                Intent(context, HotMemeProxyActivity::class.java)
            )
        }

    }
}
