/*
 * Event holding one read-only string, ipName, and nothing else.
 */
package com.torvenia.eric.main.match.event

class MatchFollowsChangeEvent(val ipName: String)
