/*
 * Supplies a new Handler, bound to the calling thread's Looper, on each invoke.
 */
package com.torvenia.eric.main.news.ui.activity

import android.os.Handler

private object HandlerProvider : Function0<Handler> {
    override fun invoke(): Handler {
        return createHandler()
    }

    fun createHandler() = Handler()
}
