/*
 * Holds the sports experts the user follows, each with a text id, a type code, a name, an avatar
 * and a count of items on sale. All of these are strings kept as received, and the getters return
 * them unchanged.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * The sports experts the user follows.
 */
public class OpinionsSportsFollowedListEntity extends VPModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The id is text, unlike the int ids in OpinionsFollowedListEntity's expert, so compare it
         * with equals, not ==.
         */
        private String id;
        /**
         * "2" is a sports expert.
         */
        private String type;
        private String name;
        /**
         * The key is vp_avatar, the same as in OpinionsFollowedListEntity and
         * OpinionsHotMasterBean.
         */
        private String vp_avatar;
        /**
         * The count is text and stays null when the key is absent, so parsing it needs a null
         * check first.
         */
        private String in_sale_num;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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
}
