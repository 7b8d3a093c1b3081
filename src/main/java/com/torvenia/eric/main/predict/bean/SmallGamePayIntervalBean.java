/*
 * The duration is text and is parsed before use; "300" parses to 300 seconds, which is five
 * minutes.
 */
package com.torvenia.eric.main.predict.bean;

/**
 * How long (data, in seconds as a string) a confirmed small-game payment skips the confirm dialog.
 */
public class SmallGamePayIntervalBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
