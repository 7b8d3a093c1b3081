/*
 * Callback for clicks on child views of error, empty and custom status layouts.
 */
package com.torvenia.eric.main.widget.statuslayout;

import android.view.View;

/**
 * 状态布局中子控件的点击事件
 */
public interface OnStatusChildClickListener {

    void onErrorChildClick(View childView);

    void onEmptyChildClick(View childView);

    void onCustomerChildClick(View childView);

}
