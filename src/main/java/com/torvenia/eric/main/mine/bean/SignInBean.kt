/*
 * Both objects are nullable and may be absent; web_is_checked defaults to false.
 */
package com.torvenia.eric.main.mine.bean

/**
 * Result of a daily sign-in: the award of the day, or the sign-in master medal when one was
 * unlocked; web_is_checked tells whether the web sign-in was done too.
 */
class SignInBean {
    var award: AwardBean? = null
    var user_talent: MedalBean? = null
    var web_is_checked: Boolean = false
}
