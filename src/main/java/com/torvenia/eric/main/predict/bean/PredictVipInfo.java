/*
 * The level sits three holders deep, in data, then vip_info, then level, and each hop is
 * null-checked before reading. level is a primitive int and defaults to 0 when absent, so a
 * missing level cannot be told apart from having none. name and url stay null when absent.
 */
package com.torvenia.eric.main.predict.bean;

/**
 * The user's prediction VIP info (vip_info.level, 0 for none).
 */
public class PredictVipInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private VipInfoBean vip_info;

        public VipInfoBean getVip_info() {
            return vip_info;
        }

        public void setVip_info(VipInfoBean vip_info) {
            this.vip_info = vip_info;
        }

        public static class VipInfoBean {
            private int level;
            /**
             * name and url are set independently of level, so a level above 0 does not ensure that
             * either one is present.
             */
            private String name;
            /** Page with the VIP details, opened from the mine page's VIP panel. */
            private String url;

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

        }

    }

}
