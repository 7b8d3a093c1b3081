package com.torvenia.eric.main.match.event

//用户关注的战队
class UserFollowTeamRefreshEvent
