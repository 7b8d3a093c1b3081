package com.torvenia.eric.main.match.event

//赛程界面刷新通知
class ScheduleRefreshEvent
