package com.torvenia.eric.main.news.event

/**
 * Posted when the chosen game categories change; the feeds reload their sections from the cache.
 */
class GameCategoryChangeEvent
