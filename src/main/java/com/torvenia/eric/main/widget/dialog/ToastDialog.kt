/*
 * Shows a toast-like dialog that closes itself. onCreate builds the view: the text view shows
 * tips, and tapping it or touching outside closes the dialog early. show() opens the dialog and
 * schedules dismiss() on a main-thread handler after duration milliseconds.
 */
package com.torvenia.eric.main.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.R
import com.torvenia.eric.utils.DensityUtil

class ToastDialog(context: Context, val tips: String, val duration: Long) : Dialog(context, R.style.MyDialogStyle) {
    /**
     * Bound to the main looper so the delayed dismiss runs on the UI thread, whatever thread calls
     * show().
     */
    val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        val layoutInflater = LayoutInflater.from(getContext())
        val view = layoutInflater.inflate(R.layout.toast_dialog, null)
        setContentView(view)
        (view as TextView).text = tips
        view.setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(clickedView: View) {
                VdsAgent.onClick(this, clickedView)
                dismiss()
            }
        })
        setCanceledOnTouchOutside(true)

        val dialogWindow = window
        // A dim amount of 0 leaves the screen behind the dialog undimmed, as a toast would.
        dialogWindow?.setDimAmount(0.0f)
        val lp = dialogWindow?.attributes
        // The width leaves 29dp of screen width free and the height is fixed at 58dp.
        lp?.width = DensityUtil.getScreenWidth() - DensityUtil.dpToPx(29.0f)
        lp?.height = DensityUtil.dpToPx(58.0f)
        dialogWindow?.attributes = lp
    }

    override fun show() {
        super.show()
        VdsAgent.showDialog(this)
        mHandler.postDelayed({ dismiss() }, duration)
    }
}
