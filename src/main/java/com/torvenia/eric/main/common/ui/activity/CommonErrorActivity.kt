/*
 * Shows an error screen whose message comes from an intent extra, with a back button that closes
 * it. The companion's startActivity stores tips under "arg_param_title", and initViews reads that
 * same key, so both must stay in step.
 */
package com.torvenia.eric.main.common.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageButton
import android.widget.TextView
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity

class CommonErrorActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_common_error

    override fun initViews() {

        findViewById<ImageButton>(R.id.toolbar_left_imagebtn_back).setOnClickListener { finish() }


        val exTx: TextView = findViewById(R.id.lv_empty_tx)

        // If the activity is started without this extra, getStringExtra returns null and the
        // message is left empty.
        exTx.text = intent.getStringExtra("arg_param_title")
    }

    companion object {

        fun startActivity(mContext: Context, tips: String) {

            val intent = Intent(mContext, CommonErrorActivity::class.java)

            intent.putExtra("arg_param_title", tips)

            mContext.startActivity(intent)
        }
    }
}
