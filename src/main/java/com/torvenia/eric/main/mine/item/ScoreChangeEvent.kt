/*
 * Empty marker type carrying no data or behavior of its own.
 */
package com.torvenia.eric.main.mine.item

class ScoreChangeEvent
