/*
 * Event with no fields; only its class type carries meaning.
 */
package com.torvenia.eric.main.match.event

class MatchScheduleSortEvent //排序切换
