/*
 * Maps a reply of virtual items for bulk sale. Here body is the list itself, not wrapped in an
 * items field as in BulkSale. Each entry has a text id, name, image address, long price, gold as
 * text and a held count.
 */
package com.torvenia.eric.main.market.bean;

import com.torvenia.eric.common.entity.VPModel;

import java.util.List;

/**
 * Virtual items that can be sold in bulk: price, value in gold and how many the user holds.
 */
public class BulkSaleVirtual extends VPModel {
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean {
        /**
         * The id is a String, unlike the int item_id of BulkSale's items.
         */
        private String id;
        private String name;
        private String image_url;
        private long price;
        /**
         * Gold is text here while BulkSaleVirtualResult reports gold as an int, so converting
         * between them means parsing text that may not be a number.
         */
        private String gold;
        private int num;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
