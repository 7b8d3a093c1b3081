/*
 * Event with no fields; only its type carries any meaning.
 */
package com.torvenia.eric.main.match.event

class MatchFollowTagSetEvent
