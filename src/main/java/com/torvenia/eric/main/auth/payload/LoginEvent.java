/*
 * Login event payload with an optional UserOldToken from its constructor and a rewardData field
 * that both constructors leave null.
 */
package com.torvenia.eric.main.auth.payload;

import com.torvenia.eric.main.common.base.ValueHolder;
import com.torvenia.eric.main.mine.bean.UserOldToken;
import com.torvenia.eric.main.mine.bean.VPGetJiFenRewardEntity;

public class LoginEvent extends ValueHolder {
    public UserOldToken oldToken;
    public  VPGetJiFenRewardEntity.Data rewardData;
    public LoginEvent(UserOldToken token) {
        this.oldToken = token;
    }
    public LoginEvent() {
    }
}
