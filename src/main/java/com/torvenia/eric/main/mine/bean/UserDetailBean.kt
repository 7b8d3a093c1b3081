/*
 * Holds a user's profile, contact, verification and balance data as mutable fields. Every field
 * starts as an empty string, zero, false or null, so a new instance can be read before anything
 * fills it. The nested PropertyBean carries balances as text with unit labels.
 */
package com.torvenia.eric.main.mine.bean

class UserDetailBean {
    var about : String = ""
    /**
     * Stays null until assigned, so callers must null-check it before reading the text balances.
     */
    var account_string : com.torvenia.eric.main.mine.bean.UserDetailBean.PropertyBean? = null
    var active : String = ""
    var diamond : Double = 0.0
    var dib_status : Boolean = false
    var email : String = ""
    var email_active : String = ""
    var email_bind_tips : Boolean = false
    var email_mask : String = ""
    var exp : Long = 0                //当前经验
    var fullname : String = ""
    var game_chose : Boolean = false  //是否选过游戏
    var gender : String = ""
    var gold : Long = 0
    var id : Int = 0                  //用户id
    var id_card : String = ""
    var id_card_mask : String = ""
    var integral : Int = 0
    var is_can_checkin : Boolean = false
    var is_star : Boolean = false
    var items : Int = 0
    var language : String = ""
    var level : Int = 0               //用户等级
    var look_steam_trade_token : String = ""
    var money : Long = 0
    var mobile : String = ""
    var mobile_active : String = ""
    var mobile_mask : String = ""
    var next_level_exp : Long = 0     //下一等级所需经验
    var nickname : String = ""
    var pay_pass : String = ""
    var steam_id : String = ""
    var steam_trade_token : String = ""
    var tel_code : String = ""
    var ugc_reward : Boolean = false
    var country_code : String = ""
    var uid : Int = 0
    var vp_avatar : String = ""
    /**
     * Diamond amounts are Double here, while gold and money are Long.
     */
    var withdraw_diamond : Double = 0.0

    /**
     * Each amount is text defaulting to "0", and each is paired with a unit string that defaults
     * to empty.
     */
    class PropertyBean{
        var money : String = "0"
        var money_unit : String = ""
        var gold : String = "0"
        var gold_unit : String = ""
        var diamond : String = "0"
        var diamond_unit : String = ""
        var inventory_price : String = "0"
        var inventory_price_unit : String = ""
    }
}
