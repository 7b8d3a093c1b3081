/*
 * Minimal BaseActivity with only a back button and a title, opened through the static start.
 */
package com.torvenia.eric.main.test.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity

/**
 * Description: 标准的 activity 模板（开发者菜单里打开），只有返回按钮和标题
 */
class StandardActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_standard
    }

    override fun initViews() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        // The class is final, so the title always reads StandardActivity.
        findViewById<TextView>(R.id.tvTitle).text = javaClass.simpleName
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, StandardActivity::class.java))
        }
    }
}
