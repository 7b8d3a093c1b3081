/*
 * Holds the five fields of a log entry behind getters and setters. The item list reuses the item
 * type of the old inventory reply (Inventorys.BodyEntity.ListEntity.ItemEntity), so a log entry
 * carries the same price, image and rarity fields as an inventory entry.
 */
package com.torvenia.eric.main.inventory.bean;

import java.util.List;

/**
 * One entry of the inventory change log: when and by which event it happened, its type, how many
 * items and which.
 */
public class AccessoryDateSet {
    private String create_time;
    private String event_name;
    private String type;
    /**
     * num is a separate count; nothing here ties it to the size of item.
     */
    private int num;
    private List<Inventorys.BodyEntity.ListEntity.ItemEntity> item;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<Inventorys.BodyEntity.ListEntity.ItemEntity> getItem() {
        return item;
    }

    public void setItem(List<Inventorys.BodyEntity.ListEntity.ItemEntity> item) {
        this.item = item;
    }
}
