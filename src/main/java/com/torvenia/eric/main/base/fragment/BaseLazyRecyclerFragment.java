/*
 * Lazy version of the list fragment. The first time the page is shown it calls onFirstVisible, on
 * later showings onVisible, and when it is hidden onInvisible followed by onLazyStop. Unlike the
 * non-list lazy base, firstLoad is never reset, so onFirstVisible fires once per instance.
 */
package com.torvenia.eric.main.base.fragment;

/**
 * 懒加载的列表Fragment
 */

public abstract class BaseLazyRecyclerFragment extends BaseRecyclerFragment {

    private boolean firstLoad = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (firstLoad) {
                firstLoad = false;
                onFirstVisible();
            } else {
                onVisible();
            }
        } else {
            onInvisible();
            // onLazyStop always runs after onInvisible, so a subclass can keep the two hooks
            // separate.
            onLazyStop();
        }
    }

    /**
     * Called with onInvisible, when the page is swiped away.
     */
    protected void onLazyStop() {
    }

    /**
     * 第一次可见时回调
     */
    protected void onFirstVisible() {

    }

    /**
     * 可见时回调
     */
    protected void onVisible() {

    }

    /**
     * 不可见时回调
     */
    protected void onInvisible() {

    }

}
