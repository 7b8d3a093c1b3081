/*
 * data is a String, not a boolean, so the check is an equals against "1". Null or any other value,
 * including "0", reads as not received.
 */
package com.torvenia.eric.main.predict.bean;

/**
 * Whether the user already received the new-user gold (P) gift of the prediction guide: data "1"
 * means received.
 */
public class PredictNoviceGuidePGetStatusBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
