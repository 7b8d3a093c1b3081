/*
 * Supplies a new DownTimer on each invoke, as a zero-argument function.
 */
package com.torvenia.eric.main.news.ui.activity

import com.torvenia.eric.utils.DownTimer

private object DownTimerProvider : Function0<DownTimer> {
    override fun invoke(): DownTimer {
        return createDownTimer()
    }

    fun createDownTimer() = DownTimer()
}
