package com.torvenia.eric.main.match.event

//赛事 开启提醒
class MatchPushOpenEvent(val isOpen: Int)
