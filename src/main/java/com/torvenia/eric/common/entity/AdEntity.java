/*
 * Reply model that adds a list of ads to VPModel's common fields. Each DataBean carries an id,
 * title, image, link and the channel the link opens in.
 */
package com.torvenia.eric.common.entity;

import java.util.List;

/**
 * Ad pop-up reply: the ads to show; the first one decides between the image and the text dialog.
 */
public class AdEntity extends VPModel {
    /**
     * Null until setData() or the parser fills it, so check it before reading the first ad.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String image;
        private String link;
        // where the link opens; "none" for no link
        private String channel_type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        /**
         * The getter and setter keep the underscored name, so the bean property is channel_type,
         * matching the field.
         */
        public String getChannel_type() {
            return channel_type;
        }

        public void setChannel_type(String channel_type) {
            this.channel_type = channel_type;
        }
    }
}
