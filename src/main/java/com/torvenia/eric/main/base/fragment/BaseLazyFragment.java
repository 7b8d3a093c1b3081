/*
 * Splits the visibility hint into three hooks: onFirstVisible the first time the page becomes
 * visible, onVisible on later showings, and onInvisible when it is hidden. The firstLoad flag
 * chooses between the first two, and onDestroy sets it back.
 */
package com.torvenia.eric.main.base.fragment;

/**
 * 懒加载Fragment
 */

public abstract class BaseLazyFragment extends BaseFragment {

    private boolean firstLoad = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // For example, hints of true, false, true produce onFirstVisible, then onInvisible,
            // then onVisible.
            if (firstLoad) {
                firstLoad = false;
                onFirstVisible();
            } else {
                onVisible();
            }
        } else {
            onInvisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the flag means that if this instance is created again, its next showing counts
        // as a first one.
        firstLoad = true;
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
