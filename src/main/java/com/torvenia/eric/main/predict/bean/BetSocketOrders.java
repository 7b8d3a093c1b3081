/*
 * Holds a type tag and a list of order records. Each record keeps its id, a status code with a
 * readable status name, the mode and chosen option names, and the two sides of the match as
 * TeamBean objects that carry only a name. All values are Strings, including the status code.
 */
package com.torvenia.eric.main.predict.bean;

import java.util.List;

/**
 * Latest settled or changed orders of the user, from the "orders" socket message and the list
 * header request; the first entry is shown.
 */
public class BetSocketOrders {
    private String type;
    /**
     * The list may be null or empty when no orders are set, so a caller taking the first entry has
     * to check both before indexing.
     */
    private List<DataBean> data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String status;
        /**
         * status holds the raw code and status_name its display text; the two are set
         * independently, so nothing keeps them consistent.
         */
        private String status_name;
        private String mode_name;
        private String option_name;
        /**
         * left and right share the TeamBean type, and each may be null if that side is absent.
         */
        private TeamBean left;
        private TeamBean right;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public String getMode_name() {
            return mode_name;
        }

        public void setMode_name(String mode_name) {
            this.mode_name = mode_name;
        }

        public String getOption_name() {
            return option_name;
        }

        public void setOption_name(String option_name) {
            this.option_name = option_name;
        }

        public TeamBean getLeft() {
            return left;
        }

        public void setLeft(TeamBean left) {
            this.left = left;
        }

        public TeamBean getRight() {
            return right;
        }

        public void setRight(TeamBean right) {
            this.right = right;
        }

        public static class TeamBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

        }

    }

}
