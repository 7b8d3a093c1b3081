/*
 * Callback contract with three lifecycle hooks: start, stop and reset.
 */
package com.torvenia.eric.common.listener;

public interface Listener {
    void onStart();
    void onStop();
    void onReset();
}
