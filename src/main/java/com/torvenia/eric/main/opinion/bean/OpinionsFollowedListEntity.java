/*
 * Holds a list of opinions. Each DataBean is one opinion with its id, game type, title, status,
 * price, currency name, creation time, publishing expert and scheme entries. Each scheme entry
 * only wraps a match of OpinionListBean's nested MatchBean type, so that match data shares its
 * shape with the list. Status and price stay as text as received, and every getter hands back the
 * stored reference.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * The user's followed experts' opinions, or the expert's own opinions.
 */
public class OpinionsFollowedListEntity extends VPModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        /**
         * Held as an int, so an absent game_type reads as 0.
         */
        private int game_type;
        private String title;
        /**
         * Status is a String here, not an int, so comparisons must use equals on the text.
         */
        private String status;
        /**
         * Price and currency name are separate strings; nothing here joins them for display.
         */
        private String price;
        private String currency_type_name;
        private String create_time;
        /**
         * Null when the key is absent, so check it before reading the expert's name or avatar.
         */
        private ExpertBean expert;
        /**
         * One entry per scheme of the opinion; null or empty means there are no matches to show.
         */
        private List<SchemeBean> scheme;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGame_type() {
            return game_type;
        }

        public void setGame_type(int game_type) {
            this.game_type = game_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCurrency_type_name() {
            return currency_type_name;
        }

        public void setCurrency_type_name(String currency_type_name) {
            this.currency_type_name = currency_type_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public ExpertBean getExpert() {
            return expert;
        }

        public void setExpert(ExpertBean expert) {
            this.expert = expert;
        }

        public List<SchemeBean> getScheme() {
            return scheme;
        }

        public void setScheme(List<SchemeBean> scheme) {
            this.scheme = scheme;
        }

        /**
         * Compact expert record holding only id, name, avatar and the count on sale.
         */
        public static class ExpertBean {
            private int id;
            private String name;
            /**
             * The key is vp_avatar, not avatar as in the sports beans, so the two avatar fields do
             * not map from the same key.
             */
            private String vp_avatar;
            /**
             * The count on sale is carried as text; it is not parsed to a number here.
             */
            private String in_sale_num;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getVp_avatar() {
                return vp_avatar;
            }

            public void setVp_avatar(String vp_avatar) {
                this.vp_avatar = vp_avatar;
            }

            public String getIn_sale_num() {
                return in_sale_num;
            }

            public void setIn_sale_num(String in_sale_num) {
                this.in_sale_num = in_sale_num;
            }
        }

        /**
         * Adds one level of nesting: the match sits under a match key inside each scheme entry.
         */
        public static class SchemeBean {
            /**
             * Reuses OpinionListBean's MatchBean, so a change there changes how this key is read.
             */
            private OpinionListBean.DataBean.SchemeBean.MatchBean match;

            public OpinionListBean.DataBean.SchemeBean.MatchBean getMatch() {
                return match;
            }

            public void setMatch(OpinionListBean.DataBean.SchemeBean.MatchBean match) {
                this.match = match;
            }
        }
    }
}
