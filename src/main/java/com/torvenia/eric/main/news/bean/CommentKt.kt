/*
 * Top-level row-type constants, exposed to Java through the class CommentKt.
 */
@file:JvmName("CommentKt")

package com.torvenia.eric.main.news.bean

const val TYPE_REPLY = 19

/**
 * This is a different value from CommentBean.TYPE_COMMENT, which is 3.
 */
const val TYPE_COMMENT = 20
