/*
 * Callbacks FeedPresenter invokes on the main thread after a feedback submission.
 */
package com.torvenia.eric.main.mine.view;

public interface FeedView {
    void onFeedbackSubmitted();

    void showError(String msg);
}
