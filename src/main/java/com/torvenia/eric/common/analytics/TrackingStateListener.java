/*
 * Single-method callback taking an int change, plus four int constants.
 */
package com.torvenia.eric.common.analytics;

public interface TrackingStateListener {

    int VALUE_ONE = 1;

    int VALUE_SIX = 6;

    int VALUE_SEVEN = 7;

    int VALUE_EIGHT = 8;

    void onStateChanged(int change);
}
