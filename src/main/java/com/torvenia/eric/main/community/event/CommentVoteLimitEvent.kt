/*
 * Carries the check result; canComment simply returns isCanInput.
 */
package com.torvenia.eric.main.community.event

/**
 * Result of the vote-question check: whether the user passed it and may write comments, and the
 * id the check was made for.
 */
class CommentVoteLimitEvent(val isCanInput: Boolean, val id: String?) {

    fun canComment(): Boolean = isCanInput
}
