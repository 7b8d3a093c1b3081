/*
 * A plain request model with getters and setters over six fields, which a caller fills before
 * sending. It has no base type and no logic. Every field starts null, so anything left unset stays
 * null.
 */
package com.torvenia.eric.main.mine.bean;

import java.util.List;

/**
 * Request body for exchanging inventory items for diamonds: the game (appid), the inventory ids, and the red/sent flags ("yes"/"no").
 */
public class DiamondExchangeMainParamBean {
    private String appid;
    /**
     * Ids are boxed Longs, so the list may hold null entries; the setter keeps the caller's list,
     * not a copy.
     */
    private List<Long> inventory_ids;
    /**
     * Typed as Object, so items of any shape are accepted here without checks.
     */
    private List<Object> items;
    private String is_red;
    private String is_sent;
    /**
     * Free text; nothing here limits its values.
     */
    private String type;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public List<Long> getInventory_ids() {
        return inventory_ids;
    }

    public void setInventory_ids(List<Long> inventory_ids) {
        this.inventory_ids = inventory_ids;
    }

    public List<Object> getItems() {
        return items;
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }

    public String getIs_red() {
        return is_red;
    }

    public void setIs_red(String is_red) {
        this.is_red = is_red;
    }

    public String getIs_sent() {
        return is_sent;
    }

    public void setIs_sent(String is_sent) {
        this.is_sent = is_sent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
