/*
 * Provides the adapter's load-more callback, which runs no code when invoked.
 */
package com.torvenia.eric.main.news.ui.fragment

import com.chad.library.adapter.base.BaseQuickAdapter

internal object LoadMoreRequestListener : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {

    }
}
