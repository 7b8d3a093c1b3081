/*
 * Views add themselves as RefreshListeners while they show such a drawable and remove themselves
 * afterwards; ProxyDrawable is the implementation here.
 */
package com.torvenia.eric.main.predict.ui.widget.gif.drawable

import com.torvenia.eric.main.predict.ui.widget.gif.listener.RefreshListener

/**
 * A drawable that tells its listeners each time it needs to be redrawn (a new gif frame), so the
 * views showing it in a span can redraw themselves.
 */
interface InvalidateDrawable {
    fun addRefreshListener(listener: RefreshListener)

    fun removeRefreshListener(listener: RefreshListener)
}
