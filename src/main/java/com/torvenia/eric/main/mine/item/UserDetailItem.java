/*
 * Value holder wrapping one UserDetailBean. The no-argument constructor leaves userDetail null
 * until a caller assigns the public field.
 */
package com.torvenia.eric.main.mine.item;

import com.torvenia.eric.main.common.base.ValueHolder;
import com.torvenia.eric.main.mine.bean.UserDetailBean;

public class UserDetailItem extends ValueHolder {
    public UserDetailBean userDetail ;
    public UserDetailItem() {
    }

    public UserDetailItem(UserDetailBean userDetail) {
        this.userDetail = userDetail;
    }
}
