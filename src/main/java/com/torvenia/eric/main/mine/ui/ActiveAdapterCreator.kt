/*
 * Supplies a new ActiveAdapter on each call, usable wherever a () -> ActiveAdapter factory is
 * expected.
 */
package com.torvenia.eric.main.mine.ui

import com.torvenia.eric.main.mine.adapter.ActiveAdapter

internal object ActiveAdapterCreator : () -> ActiveAdapter {
    override fun invoke(): ActiveAdapter {
        return createAdapter()
    }

    fun createAdapter(): ActiveAdapter {
        return ActiveAdapter()
    }
}
