/*
 * Serializable holder for one push message: the common fields at top level and, under param_arr, a
 * ParamArr with a list of RollImages. ParamArr and RollImages are Serializable too, because
 * serializing the bean writes them along with it; ArrayList is Serializable as well. Field names
 * keep their snake_case so they match the JSON keys when a converter maps names directly. All
 * values are Strings, so numbers arrive as text, and a key absent from the message leaves its
 * field null.
 */
package com.torvenia.eric.push.bean;

import java.util.ArrayList;

/**
 * Payload of a push message (JSON), turned into a local notification by NotificationUtil.
 */
public class GeTuiBean implements java.io.Serializable {

    /**
     * Nothing here ties the type to the id fields below: any of them may be null whatever the type
     * is.
     */
    private String type;
    private String title;
    private String text;
    private String ticker;
    private String uid;
    private String url;
    private String sta;
    private String log_id;
    private String article_id;
    private String match_id;
    private String chatroom_roll_id;
    private String suggestion_id;
    private String system_award_id;
    private String position;
    /**
     * Null unless the message carries param_arr; only then are the nested fields there to read.
     */
    private ParamArr param_arr;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSta() {
        return sta;
    }

    public void setSta(String sta) {
        this.sta = sta;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getChatroom_roll_id() {
        return chatroom_roll_id;
    }

    public void setChatroom_roll_id(String chatroom_roll_id) {
        this.chatroom_roll_id = chatroom_roll_id;
    }

    public String getSuggestion_id() {
        return suggestion_id;
    }

    public void setSuggestion_id(String suggestion_id) {
        this.suggestion_id = suggestion_id;
    }

    public String getSystem_award_id() {
        return system_award_id;
    }

    public void setSystem_award_id(String system_award_id) {
        this.system_award_id = system_award_id;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public ParamArr getParam_arr() {
        // Returns the stored object itself, so changes made through it change this bean.
        return param_arr;
    }

    public void setParam_arr(ParamArr param_arr) {
        this.param_arr = param_arr;
    }

    /**
     * Roll result carried by a chatroom roll push: message text, topic, and the won items.
     */
    public static class ParamArr implements java.io.Serializable {

        /**
         * Like every field here, null when the key is missing from the message.
         */
        private String txt;
        private String topic_id;
        private String topic_title;
        private String topic_game_type;
        /**
         * May be null or empty, so callers must check both before showing items.
         */
        private ArrayList<RollImages> items;

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public String getTopic_id() {
            return topic_id;
        }

        public void setTopic_id(String topic_id) {
            this.topic_id = topic_id;
        }

        public String getTopic_title() {
            return topic_title;
        }

        public void setTopic_title(String topic_title) {
            this.topic_title = topic_title;
        }

        public String getTopic_game_type() {
            return topic_game_type;
        }

        public void setTopic_game_type(String topic_game_type) {
            this.topic_game_type = topic_game_type;
        }

        /**
         * Returns the stored ArrayList itself, and setItems keeps the caller's list without
         * copying.
         */
        public ArrayList<RollImages> getItems() {
            return items;
        }

        public void setItems(ArrayList<RollImages> items) {
            this.items = items;
        }
    }

    /**
     * One won item: image, price and rarity.
     */
    public static class RollImages implements java.io.Serializable {

        private String image;
        /**
         * A String like the rest, so any arithmetic on the price must parse it first.
         */
        private String price;
        private String rarity;
        private String rarity_internal_name;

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

        public String getRarity() {
            return rarity;
        }

        public void setRarity(String rarity) {
            this.rarity = rarity;
        }

        public String getRarity_internal_name() {
            return rarity_internal_name;
        }

        public void setRarity_internal_name(String rarity_internal_name) {
            this.rarity_internal_name = rarity_internal_name;
        }
    }
}
