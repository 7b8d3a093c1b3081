package com.torvenia.eric.main.mine.bean;

/**
 * Request body of a feedback submission.
 */
public class PFeed {
}
