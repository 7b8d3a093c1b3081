/*
 * Supplies a SpanFactory.MethodContext whose method is preset to SpanStyles.DEFAULT. invoke
 * delegates to createMethodContext, so each call returns a new instance.
 */
package com.torvenia.eric.main.predict.ui.activity

import com.torvenia.eric.main.predict.utils.SpanFactory
import com.torvenia.eric.main.predict.utils.SpanFactory.MethodContext

object SpanContextFactory : () -> MethodContext {
    override fun invoke(): MethodContext {
        return createMethodContext()
    }

    fun createMethodContext(): MethodContext {
        val mSpanContext = MethodContext()
        mSpanContext.method = SpanFactory.SpanStyles.DEFAULT
        return mSpanContext
    }
}
