package com.torvenia.eric.main.base.listener;

/**
 * Asks the host screen to open its filter drawer for the given page type.
 */
public interface BaseDrawerListener {
    void openDrawer(int pageType);
}
