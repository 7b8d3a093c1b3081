/*
 * One row of the country picker list, shown by StationTelCodeAdapter.
 */
package com.torvenia.eric.main.auth.bean;

/**
 * One entry of the country list: country name and dialling code (without "+").
 */
public class StationInfoBean {

    private String country;
    /**
     * StationTelCodeAdapter adds the plus sign when it displays this.
     */
    private String phone_code;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone_code() {
        return phone_code;
    }

    public void setPhone_code(String phone_code) {
        this.phone_code = phone_code;
    }
}
