/*
 * Event holding a single read-only integer count and no other state.
 */
package com.torvenia.eric.main.match.event

class MatchFollowRedEvent(val count: Int)
