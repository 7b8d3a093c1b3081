/*
 * Gson model of one page of coin history, with the entries held as a list directly under body.
 * Each entry has both a money and a num text, and which one holds the amount depends on the coin
 * kind. A reader therefore picks the field that matches the history it shows.
 */
package com.torvenia.eric.main.mine.bean;

import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * One page of V-coin or P-coin history: each entry's time, description and amount (money for V-coins, num for P-coins).
 */
public class VCoinHistory extends VPModel {
    /**
     * Null when the page has no body key; an empty list is a page with no entries.
     */
    private List<BodyEntity> body;

    public List<BodyEntity> getBody() {
        return body;
    }

    public void setBody(List<BodyEntity> body) {
        this.body = body;
    }

    /**
     * Amounts are text as the server formats them; null when not sent.
     */
    public static class BodyEntity {
        private String time;
        private String content;
        private String money;
        private String num;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
