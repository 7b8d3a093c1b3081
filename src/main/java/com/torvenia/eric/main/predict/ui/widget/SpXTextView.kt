/*
 * Keeps the view registered as a RefreshListener with every animated span drawable in the text it
 * currently shows. setText moves the registrations from the old text to the new, attaching and
 * detaching add and remove them, and on each frame the drawable calls onRefresh, which queues a
 * redraw. Spans are looked up again on every call, so no list of them is kept.
 */
package com.torvenia.eric.main.predict.ui.widget

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.torvenia.eric.main.predict.ui.widget.gif.listener.RefreshListener
import com.torvenia.eric.main.predict.ui.widget.gif.span.RefreshSpan

/**
 * Text view for chat lines with animated (gif) badges: it listens to the RefreshSpans of its text
 * and redraws on each frame while it is attached to a window.
 */
class SpXTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle)
    : AppCompatTextView(context, attrs, defStyleAttr), RefreshListener {

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Read the old text before super replaces it, because afterwards only the new text can be
        // reached and the old drawables would go on calling this view.
        removeRefreshListeners(getText())
        super.setText(text, type)
        // Uses getText() rather than the argument, because super may store a converted copy (for
        // example a Spannable) and its spans are the ones drawn.
        addRefreshListeners(getText())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addRefreshListeners(text)
    }

    override fun onDetachedFromWindow() {
        removeRefreshListeners(text)
        super.onDetachedFromWindow()
    }

    override fun onRefresh(): Boolean {
        // returning false drops this view from the drawable once it left the window
        if (!isAttachedToWindow) return false
        // postInvalidate queues the redraw on the UI thread's message queue, whichever thread
        // delivers the frame.
        postInvalidate()
        return true
    }

    private fun refreshSpans(text: CharSequence?): Array<RefreshSpan> {
        // Plain strings carry no spans, so they register nothing.
        if (text !is Spanned) return emptyArray()
        return text.getSpans(0, text.length, RefreshSpan::class.java)
    }

    private fun addRefreshListeners(text: CharSequence?) {
        for (span in refreshSpans(text)) {
            span.invalidateDrawable?.addRefreshListener(this)
        }
    }

    private fun removeRefreshListeners(text: CharSequence?) {
        for (span in refreshSpans(text)) {
            span.invalidateDrawable?.removeRefreshListener(this)
        }
    }
}
