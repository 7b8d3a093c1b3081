/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), whose 2.x artifacts no
 * registry serves. Own code written from the app's callers.
 */
package com.chad.library.adapter.base.loadmore;

import com.torvenia.eric.R;

/** Load-more footer of reply lists (light theme). */
public final class ReplyLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_reply;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
