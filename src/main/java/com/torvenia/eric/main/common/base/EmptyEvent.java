package com.torvenia.eric.main.common.base;

/**
 * Event消息
 */
public class EmptyEvent {
}
