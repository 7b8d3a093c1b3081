/*
 * Holds a response's data object in DataBean: two int times, a status, a game type and a live
 * link, all plain fields with no logic between them. Gson supplies the JSON key names, and only
 * status is renamed.
 */
package com.torvenia.eric.main.predict.bean;

import com.google.gson.annotations.SerializedName;
import com.torvenia.eric.common.entity.VPModel;

public class BetLivingEntity   extends VPModel{
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    private   DataBean  data;

    public static class DataBean{


        /**
         * match_time and now are separate ints; nothing here subtracts or compares them, so any
         * elapsed or remaining time is computed by the caller.
         */
        private int match_time;

        private int now;

        @SerializedName(value="status") private String statusX;

        private String game_type;

        public int getMatch_time() {
            return match_time;
        }

        public void setMatch_time(int match_time) {
            this.match_time = match_time;
        }

        public int getNow() {
            return now;
        }

        public void setNow(int now) {
            this.now = now;
        }

        public String getStatusX() {
            return statusX;
        }

        public void setStatusX(String statusX) {
            this.statusX = statusX;
        }

        public String getGame_type() {
            return game_type;
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        public String getLive_link() {
            return live_link;
        }

        public void setLive_link(String live_link) {
            this.live_link = live_link;
        }

        private  String live_link;

    }
}
