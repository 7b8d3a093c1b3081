/*
 * Listener for the start, progress, completion and error of an operation.
 */
package com.torvenia.eric.service.util;

public interface NotificationCallback {

    void onStart();

    void onProgress(int progress);

    void onComplete();

    void onError();

}
