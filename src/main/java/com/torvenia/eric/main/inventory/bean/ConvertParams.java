/*
 * Built through its constructor with appid and the asset ids at once; the setters can replace
 * either afterwards. The list is stored as the reference passed in, not as a copy.
 */
package com.torvenia.eric.main.inventory.bean;

import java.util.List;

/**
 * Body of the request that converts Steam items of one game (appid) to diamonds: the Steam asset
 * ids of the items.
 */
public class ConvertParams {
    private String appid;
    private List<String> asset_ids;

    public ConvertParams(String appid, List<String> asset_ids) {
        this.appid = appid;
        this.asset_ids = asset_ids;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public List<String> getAsset_ids() {
        return asset_ids;
    }

    public void setAsset_ids(List<String> asset_ids) {
        this.asset_ids = asset_ids;
    }
}
