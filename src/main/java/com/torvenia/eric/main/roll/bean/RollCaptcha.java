/*
 * Adds one captcha string to the fields VPModel carries; it is stored and returned unchanged, with
 * no parsing.
 */
package com.torvenia.eric.main.roll.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * Roll join captcha; captcha is an SVG document.
 */
public class RollCaptcha extends VPModel {
    private String captcha;

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
