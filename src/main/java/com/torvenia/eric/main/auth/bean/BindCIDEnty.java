/*
 * Holds a boolean success flag and a boolean body alongside the response fields inherited from
 * VPModel.
 */
package com.torvenia.eric.main.auth.bean;

import com.torvenia.eric.common.entity.VPModel;

public class BindCIDEnty extends VPModel {
    private boolean success;

    private boolean body;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isBody() {
        return body;
    }

    public void setBody(boolean body) {
        this.body = body;
    }
}
