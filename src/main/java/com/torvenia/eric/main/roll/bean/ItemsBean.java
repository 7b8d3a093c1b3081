/*
 * Plain holder for one item's name, image and price, all kept as the strings they were set with;
 * nothing here converts or checks them.
 */
package com.torvenia.eric.main.roll.bean;

/**
 * An item won by a roll winner.
 */
public class ItemsBean {
    private String name;
    private String image;
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
