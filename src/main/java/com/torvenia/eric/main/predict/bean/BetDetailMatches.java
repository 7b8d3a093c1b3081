package com.torvenia.eric.main.predict.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Other predictions of the same match, listed in the match selection dialog of the detail screen.
 */
public class BetDetailMatches {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String mode_name;
        @SerializedName("status")
        private String statusX;
        private String status_name;
        private OptionBean option;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMode_name() {
            return mode_name;
        }

        public void setMode_name(String mode_name) {
            this.mode_name = mode_name;
        }

        public String getStatusX() {
            return statusX;
        }

        public void setStatusX(String statusX) {
            this.statusX = statusX;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public OptionBean getOption() {
            return option;
        }

        public void setOption(OptionBean option) {
            this.option = option;
        }

        public static class OptionBean {
            private SideBean left;
            private SideBean right;

            public SideBean getLeft() {
                return left;
            }

            public void setLeft(SideBean left) {
                this.left = left;
            }

            public SideBean getRight() {
                return right;
            }

            public void setRight(SideBean right) {
                this.right = right;
            }

            public static class SideBean {
                private String name;
                private String odds;
                private boolean is_win;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getOdds() {
                    return odds;
                }

                public void setOdds(String odds) {
                    this.odds = odds;
                }

                public boolean isIs_win() {
                    return is_win;
                }

                public void setIs_win(boolean is_win) {
                    this.is_win = is_win;
                }

            }

        }

    }

}
