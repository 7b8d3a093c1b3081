package com.torvenia.eric.main.opinion.ui.activity

/** 竞猜分类 **/
const val OPINION_GAME_TYPE_CSGO = 6 // 电竞 CSGO
const val OPINION_GAME_TYPE_H5 = 7 // H5 游戏
/**
 * DOTA2 1, LOL 2 and CSGO 6 equal DOTA2_TYPE, LOL_TYPE and CSGO_TYPE.
 */
const val OPINION_GAME_TYPE_DOTA2 = 1 // 电竞 DOTA2
const val OPINION_GAME_TYPE_LOL = 2 // 电竞 LOL
const val OPINION_GAME_TYPE_SPORT = 10 // 体育

/** 竞猜 TABS 类型 **/
const val OPINION_TAB_TYPE_NATIVE = "1"
/**
 * Tab types are strings, unlike the integer game types.
 */
const val OPINION_TAB_TYPE_H5 = "2"

/** 竞猜 TABS 地址 **/
const val OPINION_TAB_TYPE_URL_SPORTS = "sports"
const val OPINION_TAB_TYPE_URL_LOL = "lol"
const val OPINION_TAB_TYPE_URL_DATA = "dota"
const val OPINION_TAB_TYPE_URL_CSGO = "csgo"
