package com.torvenia.eric.common.event

/**
 * Asks the match page to switch to the tab of one game ("dota", "csgo", "lol").
 */
class MatchMainNavEvent(val game: String)
