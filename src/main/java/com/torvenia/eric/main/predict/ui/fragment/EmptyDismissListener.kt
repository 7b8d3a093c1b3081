/*
 * A PopupWindow dismiss listener that does nothing, shared as one object.
 */
package com.torvenia.eric.main.predict.ui.fragment

import android.widget.PopupWindow

internal object EmptyDismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {

    }
}
