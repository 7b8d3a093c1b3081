/*
 * Turns each visibility hint into onVisible or onInvisible and records the result in visible. By
 * default onVisible calls loadData, so the data is loaded again every time the page becomes
 * visible.
 */
package com.torvenia.eric.main.base.fragment;

/**
 * 自定义一个抽象类来实现Fragment的懒加载
 */
public abstract class BaseLazyLoadFragment extends BaseFragment {
    protected boolean visible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // After super has stored the hint, the stored value matches isVisibleToUser.
        if (this.getUserVisibleHint()) {
            visible = true;
            onVisible();
        } else {
            visible = false;
            onInvisible();
        }

    }

    protected void onVisible() {
        loadData();
    }

    protected abstract void loadData();


    protected void onInvisible() {

    }

}
