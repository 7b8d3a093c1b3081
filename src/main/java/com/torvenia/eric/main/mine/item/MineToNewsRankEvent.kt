/*
 * Marker class with no fields or behavior; only its type matters.
 */
package com.torvenia.eric.main.mine.item

class MineToNewsRankEvent
