/*
 * Declares a callback with one method, onRefresh, that returns a Boolean.
 */
package com.torvenia.eric.main.predict.ui.widget.gif.listener

interface RefreshListener {
    fun onRefresh(): Boolean
}
