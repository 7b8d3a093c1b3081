/*
 * Shows a notice whose right button stays disabled until a countdown ends and then dismisses the
 * dialog. All setup happens in init, called from onCreate: it inflates the layout, renders the
 * HTML message and configures a DownTimer for 5000 ms in 1000 ms steps. On each interval the timer
 * relabels the button, and on finish it enables it. onStop cancels the timer so its callbacks stop
 * once the dialog stops, and outside touches do not cancel the dialog.
 */
package com.torvenia.eric.main.predict.ui.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torvenia.eric.R
import com.torvenia.eric.utils.DownTimer

class PayAlgorithmChangedDialog(context: Context):Dialog(context,R.style.MyDialogStyle) {

    /**
     * Kept as a field so onStop can cancel the timer that init created.
     */
    var downTimer: DownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        init()
    }


    private fun init() {
        val inflate = LayoutInflater.from(context).inflate(R.layout.pay_algorithm_change_dialog, null)
        setContentView(inflate)

        // The two-argument fromHtml overload with FROM_HTML_MODE_LEGACY exists only from API 24
        // (N), so older devices use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            inflate.findViewById<TextView>(R.id.tvContent).text = Html.fromHtml(context.resources.getString(R.string.predict_my_predict_compensation_algorithm_content),Html.FROM_HTML_MODE_LEGACY)
        } else {
            inflate.findViewById<TextView>(R.id.tvContent).text = Html.fromHtml(context.resources.getString(R.string.predict_my_predict_compensation_algorithm_content))
        }

        // Disabled up front so the button cannot dismiss the dialog until the timer's onFinish
        // enables it again.
        inflate.findViewById<TextView>(R.id.tvRightBtn).isEnabled = false

        setCanceledOnTouchOutside(false)

        // A timer is created and started only when none exists yet.
        if (downTimer == null) {
            downTimer = DownTimer()

            downTimer!!.setTotalTime(5000)
            downTimer!!.setIntervalTime(1000)
            downTimer!!.setTimerLiener(object : DownTimer.TimeListener{
                @SuppressLint("SetTextI18n")
                override fun onInterval(l: Long) {
                    // Integer division gives whole seconds, so l = 4000 and l = 4999 both append
                    // "(4s)" to the label.
                    inflate.findViewById<TextView>(R.id.tvRightBtn).text = context.getString(R.string.next_ok) + "(" + (l/1000) +"s)"
                    inflate.findViewById<TextView>(R.id.tvRightBtn).setTextColor(ContextCompat.getColor(context,R.color.color_a0a0a0))

                }

                override fun onFinish() {
                    // Enables the button, drops the seconds suffix and replaces the countdown text
                    // colour.
                    inflate.findViewById<TextView>(R.id.tvRightBtn).isEnabled = true
                    inflate.findViewById<TextView>(R.id.tvRightBtn).text = context.getString(R.string.next_ok)
                    inflate.findViewById<TextView>(R.id.tvRightBtn).setTextColor(ContextCompat.getColor(context,R.color.color_3c3c3c))
                }
            })

            downTimer!!.start()
        }

        inflate.findViewById<TextView>(R.id.tvRightBtn).setOnClickListener { dismiss() }

        val mWindow = window

        val layoutParams = mWindow?.attributes
        // Width is 80% of the screen width, truncated: a 1080 px screen gives 864 px.
        layoutParams?.width = (context.resources.displayMetrics.widthPixels * 0.8).toInt()
        mWindow?.attributes = layoutParams
    }

    override fun onStop() {
        // Cancels the timer so later interval or finish callbacks do not update the views after
        // the dialog stops.
        downTimer?.let { it.cancel() }
        super.onStop()
    }
}
