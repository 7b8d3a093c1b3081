/*
 * Wraps the VPModel envelope around a single string payload. Nothing here turns that string into a
 * boolean, so compare it as text.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * Whether the followed list has news: data is "yes" or "no".
 */
public class VPPOMySpecialRedSignalEntity extends VPModel {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
