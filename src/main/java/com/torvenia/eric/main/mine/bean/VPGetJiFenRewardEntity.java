/*
 * Gson model of a sign-in reward. Because Data declares no fields, Gson skips everything inside
 * data, and data is null when the key is absent.
 */
package com.torvenia.eric.main.mine.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * Points reward given for a sign-in.
 */
public class VPGetJiFenRewardEntity extends VPModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The reward itself; no field of it is read on the client.
     */
    public static class Data {
    }
}
