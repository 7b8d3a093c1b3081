package com.torvenia.eric.main.base.listener;

import android.view.View;

/**
 * Tap on a list row: the row's view and its adapter position.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
