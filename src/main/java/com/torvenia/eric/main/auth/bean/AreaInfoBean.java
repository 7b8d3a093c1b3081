/*
 * Carries the user's country and dialling code as two strings, with no logic.
 */
package com.torvenia.eric.main.auth.bean;

/**
 * The user's current area: country name and its international dialling code (without "+").
 */
public class AreaInfoBean {

    private String country;
    /**
     * The same kind of value that StationInfoBean holds as phone_code, under a different key name.
     */
    private String intl_tel_code;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getIntl_tel_code() {
        return intl_tel_code;
    }

    public void setIntl_tel_code(String intl_tel_code) {
        this.intl_tel_code = intl_tel_code;
    }
}
