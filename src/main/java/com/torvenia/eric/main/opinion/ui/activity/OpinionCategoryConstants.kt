/*
 * Local quiz category codes: gaming is 1, sports is 2.
 */
package com.torvenia.eric.main.opinion.ui.activity

/**
 * @Description
 * 竞猜本地分类类型
 */

const val GAMING_TYPE = 1

const val SPORTS_TYPE = 2
