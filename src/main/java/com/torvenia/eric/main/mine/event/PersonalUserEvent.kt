package com.torvenia.eric.main.mine.event

import com.torvenia.eric.common.result.RequestResult
import com.torvenia.eric.main.mine.bean.UserDetailBean

/**
 * Posted after the user's own profile was edited: the result of the request and the profile as it
 * is now.
 */
class PersonalUserEvent(val resultState: RequestResult.ResultState, val userDetail: UserDetailBean)
