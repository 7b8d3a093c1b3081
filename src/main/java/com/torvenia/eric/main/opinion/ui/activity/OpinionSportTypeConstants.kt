package com.torvenia.eric.main.opinion.ui.activity

/**
 * @description 体育竞猜类型
 */

const val FOOTBALL_TYPE = 4 // 竞猜-体育-足球

const val BASKETBALL_TYPE = 5 // 竞猜-体育-篮球

const val CSGO_TYPE = 6 // 竞猜-电竞选手-CSGO

const val LOL_TYPE = 2 // 竞猜-电竞选手-LOL

const val DOTA2_TYPE = 1 // 竞猜-电竞选手-DOTA2

/**
 * Data types reuse 1 and 2, the DOTA2 and LOL values.
 */
const val BASKETBALL_DATA_TYPE = 2 //  竞猜-数据-篮球

const val FOOTBALL_DATA_TYPE = 1 //  竞猜-数据-足球
