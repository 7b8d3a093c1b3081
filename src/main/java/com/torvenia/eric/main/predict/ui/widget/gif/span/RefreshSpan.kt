/*
 * Declares a span contract that exposes a nullable InvalidateDrawable for callers to read.
 */
package com.torvenia.eric.main.predict.ui.widget.gif.span

import com.torvenia.eric.main.predict.ui.widget.gif.drawable.InvalidateDrawable

/**
 * 用于刷新的 Span
 *
 */
interface RefreshSpan {
    val invalidateDrawable: InvalidateDrawable?
}
