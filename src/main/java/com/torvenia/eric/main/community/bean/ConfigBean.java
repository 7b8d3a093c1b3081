/*
 * Configuration model in which a DataBean wraps four sections: feature switches, update details, a
 * tab menu list and two pull-frequency integers. Each section is a nested bean with plain getters
 * and setters and no logic. Any field never set keeps its Java default: null for objects and
 * lists, false for booleans and 0 for ints. A missing section therefore reads as null, and a
 * missing flag reads as false.
 */
package com.torvenia.eric.main.community.bean;

import com.torvenia.eric.common.entity.VPModel;

import java.util.List;

public class ConfigBean extends VPModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the four sections. Each one is null until it is set.
     */
    public static class DataBean {

        private EnabledModuleBean enabled_module;
        private UpdateInfoBean update_info;
        private MenusBean menus;
        private PullFrequencyBean pull_frequency;

        public EnabledModuleBean getEnabled_module() {
            return enabled_module;
        }

        public void setEnabled_module(EnabledModuleBean enabled_module) {
            this.enabled_module = enabled_module;
        }

        public UpdateInfoBean getUpdate_info() {
            return update_info;
        }

        public void setUpdate_info(UpdateInfoBean update_info) {
            this.update_info = update_info;
        }

        public MenusBean getMenus() {
            return menus;
        }

        public void setMenus(MenusBean menus) {
            this.menus = menus;
        }

        public PullFrequencyBean getPull_frequency() {
            return pull_frequency;
        }

        public void setPull_frequency(PullFrequencyBean pull_frequency) {
            this.pull_frequency = pull_frequency;
        }

        /**
         * Two int settings, fixed and realtime. Both are 0 unless set, and this class does not
         * check their range.
         */
        public static class PullFrequencyBean {

            private int fixed;
            private int realtime;

            public int getFixed() {
                return fixed;
            }

            public void setFixed(int fixed) {
                this.fixed = fixed;
            }

            public int getRealtime() {
                return realtime;
            }

            public void setRealtime(int realtime) {
                this.realtime = realtime;
            }
        }

        /**
         * getTabs returns the stored list itself, so changes made through it alter this bean.
         */
        public static class MenusBean {
            private List<TabsBean> tabs;

            public List<TabsBean> getTabs() {
                return tabs;
            }

            public void setTabs(List<TabsBean> tabs) {
                this.tabs = tabs;
            }

            /**
             * One menu tab with a title, a module string, three image strings, a default_selected
             * flag, and a mark described by an int type and a string content.
             */
            public static class TabsBean {

                private String image;
                private String title;
                private String image_click;
                private String image_special;
                private String module;
                /**
                 * False unless set. Nothing here ensures that only one tab in the list is selected
                 * by default.
                 */
                private boolean default_selected;
                private int mark_type;
                private String mark_content;

                public String getModule() {
                    return module;
                }

                public void setModule(String module) {
                    this.module = module;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public boolean isDefault_selected() {
                    return default_selected;
                }

                public void setDefault_selected(boolean default_selected) {
                    this.default_selected = default_selected;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getImage_click() {
                    return image_click;
                }

                public void setImage_click(String image_click) {
                    this.image_click = image_click;
                }

                public String getImage_special() {
                    return image_special;
                }

                public void setImage_special(String image_special) {
                    this.image_special = image_special;
                }

                public int getMark_type() {
                    return mark_type;
                }

                public void setMark_type(int mark_type) {
                    this.mark_type = mark_type;
                }

                public String getMark_content() {
                    return mark_content;
                }

                public void setMark_content(String mark_content) {
                    this.mark_content = mark_content;
                }
            }
        }

        /**
         * Feature switches that are each false unless set. live, lottery, prediction and video use
         * get-prefixed getters, while third_party_ad and tencent_captcha use is-prefixed ones.
         */
        public static class EnabledModuleBean {

            private boolean third_party_ad;
            private boolean live;
            private boolean lottery;
            private boolean prediction;

            private boolean video;
            private boolean tencent_captcha; //tencent_captcha是否使用 腾讯防水墙,默认不使用

            public boolean isThird_party_ad() {
                return third_party_ad;
            }

            public void setThird_party_ad(boolean third_party_ad) {
                this.third_party_ad = third_party_ad;
            }

            public boolean getLive() {
                return live;
            }

            public void setLive(boolean live) {
                this.live = live;
            }

            public boolean getLottery() {
                return lottery;
            }

            public void setLottery(boolean lottery) {
                this.lottery = lottery;
            }

            public boolean getPrediction() {
                return prediction;
            }

            public void setPrediction(boolean prediction) {
                this.prediction = prediction;
            }

            public boolean getVideo() {
                return video;
            }

            public void setVideo(boolean video) {
                this.video = video;
            }

            public boolean isTencent_captcha() {
                return tencent_captcha;
            }

            public void setTencent_captcha(boolean tencent_captcha) {
                this.tencent_captcha = tencent_captcha;
            }
        }

        /**
         * Update details kept as plain strings. current_version and update are not parsed or
         * compared here.
         */
        public static class UpdateInfoBean {

            private String current_version;
            private String update;
            private String download_link;
            /**
             * Defaults to false. Its getter is named isIs_gray.
             */
            private boolean is_gray;
            private String description;

            public String getCurrent_version() {
                return current_version;
            }

            public void setCurrent_version(String current_version) {
                this.current_version = current_version;
            }

            public String getUpdate() {
                return update;
            }

            public void setUpdate(String update) {
                this.update = update;
            }

            public String getDownload_link() {
                return download_link;
            }

            public void setDownload_link(String download_link) {
                this.download_link = download_link;
            }

            public boolean isIs_gray() {
                return is_gray;
            }

            public void setIs_gray(boolean is_gray) {
                this.is_gray = is_gray;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }
    }
}
