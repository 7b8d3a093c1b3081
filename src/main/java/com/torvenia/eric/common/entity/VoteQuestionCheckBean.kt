/*
 * Holds a single pass flag, false unless set, as a VPModel.
 */
package com.torvenia.eric.common.entity

class VoteQuestionCheckBean(var pass: Boolean = false) : VPModel()
