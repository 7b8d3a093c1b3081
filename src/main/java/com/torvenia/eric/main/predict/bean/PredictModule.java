/*
 * Wraps data holding three independent lists: banner, navigation and applet. Banner and Applet
 * share the same three fields, and Navigation adds module_tag. The types share no base class, so a
 * field added to one does not appear on the others. Each list stays null when its key is missing,
 * so each is null-checked on its own before its section is built.
 */
package com.torvenia.eric.main.predict.bean;

import java.util.List;

/**
 * Configurable modules of the prediction home: banners, navigation icons and applet shortcuts.
 * Each entry opens its target_url as a deep link.
 */
public class PredictModule {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Each list keeps the order of the response; nothing here sorts, filters or drops
         * duplicates.
         */
        private List<Banner> banner;
        private List<Navigation> navigation;
        private List<Applet> applet;

        public List<Banner> getBanner() {
            return banner;
        }

        public void setBanner(List<Banner> banner) {
            this.banner = banner;
        }

        public List<Navigation> getNavigation() {
            return navigation;
        }

        public void setNavigation(List<Navigation> navigation) {
            this.navigation = navigation;
        }

        public List<Applet> getApplet() {
            return applet;
        }

        public void setApplet(List<Applet> applet) {
            this.applet = applet;
        }

    }

    public static class Banner {
        private String module_name;
        private String image;
        /**
         * target_url is a raw String with no parsing or checking here. A null or empty value
         * reaches whatever opens it unchanged.
         */
        private String target_url;

        public String getModule_name() {
            return module_name;
        }

        public void setModule_name(String module_name) {
            this.module_name = module_name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTarget_url() {
            return target_url;
        }

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }

    }

    public static class Navigation {
        private String module_name;
        /**
         * module_tag exists only on Navigation, so code that handles the three lists alike cannot
         * read it from a Banner or an Applet.
         */
        private String module_tag;
        private String image;
        private String target_url;

        public String getModule_name() {
            return module_name;
        }

        public void setModule_name(String module_name) {
            this.module_name = module_name;
        }

        public String getModule_tag() {
            return module_tag;
        }

        public void setModule_tag(String module_tag) {
            this.module_tag = module_tag;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTarget_url() {
            return target_url;
        }

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }

    }

    /**
     * Field for field the same as Banner, but a separate type, so a Banner cannot be passed where
     * an Applet is expected without copying its fields.
     */
    public static class Applet {
        private String module_name;
        private String image;
        private String target_url;

        public String getModule_name() {
            return module_name;
        }

        public void setModule_name(String module_name) {
            this.module_name = module_name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTarget_url() {
            return target_url;
        }

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }

    }

}
