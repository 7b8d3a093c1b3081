/*
 * Unlike BulkSale, this is a flat holder that does not extend VPModel and has no body wrapper. It
 * joins the fields of a BulkSale item (id, name, image, market price, held count) with the fields
 * of the sale itself: asking price, count, limit flag and max_num. Every field is independent, and
 * nothing here checks one against another.
 */
package com.torvenia.eric.main.market.bean;

/**
 * One row of a bulk sale as the user sets it up: price per item, count to sell (inventory), an
 * optional limit (max_num) and what is shown (name, image, market price, count held).
 */
public class BulkSaleResult {
    private int item_id;
    private String name;
    private String img_url;
    private String description;
    /**
     * The asking price per item, separate from market_price below; both are long and 0 until set.
     */
    private long price;
    private long market_price;
    /**
     * The count put up for sale, distinct from user_inventory, the count held; nothing here keeps
     * inventory at or below user_inventory.
     */
    private int inventory;
    private int max_num;
    /**
     * A plain flag beside max_num; the class does not tie them, so max_num keeps its value whether
     * limit is true or false.
     */
    private boolean limit;
    private int user_inventory;

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getMarket_price() {
        return market_price;
    }

    public void setMarket_price(long market_price) {
        this.market_price = market_price;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public int getMax_num() {
        return max_num;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    public boolean isLimit() {
        return limit;
    }

    public void setLimit(boolean limit) {
        this.limit = limit;
    }

    public int getUser_inventory() {
        return user_inventory;
    }

    public void setUser_inventory(int user_inventory) {
        this.user_inventory = user_inventory;
    }
}
