/*
 * Response model extending VPModel with a single tmp_code string, reachable both as a public field
 * and through its getter and setter.
 */
package com.torvenia.eric.main.mine.bean;

import com.torvenia.eric.common.entity.VPModel;

public class UserAccountDestoryEntity extends VPModel {

    public String tmp_code;

    public String getTmp_code() {
        return tmp_code;
    }

    public void setTmp_code(String tmp_code) {
        this.tmp_code = tmp_code;
    }
}
