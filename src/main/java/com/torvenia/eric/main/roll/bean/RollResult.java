/*
 * Data holder for a roll dialog response: a VPModel subclass with one DataEntity carrying a topic
 * id, game type, title, text and a list of GeTuiBean.RollImages items.
 * RollDetailPresenter.fetchRollDialogInfo passes a body of this type to the view's showDialogInfo.
 */
package com.torvenia.eric.main.roll.bean;

import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.push.bean.GeTuiBean;

import java.util.ArrayList;

public class RollResult extends VPModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Plain getter and setter holder with no checks; every field starts null, so readers must
     * handle a missing title, text or items list.
     */
    public static class DataEntity {
        private String topic_id;
        private String topic_game_type;
        private String topic_title;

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

        private String txt;
        /**
         * Reuses the RollImages type nested in GeTuiBean, so a change to that class changes what
         * this list holds.
         */
        private ArrayList<GeTuiBean.RollImages> items;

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

        public ArrayList<GeTuiBean.RollImages> getItems() {
            return items;
        }

        public void setItems(ArrayList<GeTuiBean.RollImages> items) {
            this.items = items;
        }

    }
}
