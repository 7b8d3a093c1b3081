package com.torvenia.eric.main.match.event

//赛事框架显示切换
class MatchViewModeEvent
