package com.torvenia.eric.main.opinion.base

/** Event posted when paying for an opinion item succeeds. */
class OpinionPaySuccessEventHolder
