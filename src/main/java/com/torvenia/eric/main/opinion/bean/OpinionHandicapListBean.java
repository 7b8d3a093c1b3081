/*
 * Holds the expert opinions listed on one match: a dimension header that names the rank mode, and
 * a list of offers. Each ExpertsBean is one offer with its own id, price and accuracy. It nests an
 * ExpertBean for the person behind the offer, and that person's id is separate from the offer id.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * The expert opinions on one match (bet detail).
 */
public class OpinionHandicapListBean extends VPModel {
    /**
     * data is null until set, and both dimension and experts are reached only through it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * dimension is null when omitted, so reading its mode or label_rank needs a check first.
         */
        private DimensionBean dimension;
        /**
         * experts is null when omitted rather than empty, so a caller that loops over it must
         * check it first.
         */
        private List<ExpertsBean> experts;

        public DimensionBean getDimension() {
            return dimension;
        }

        public void setDimension(DimensionBean dimension) {
            this.dimension = dimension;
        }

        public List<ExpertsBean> getExperts() {
            return experts;
        }

        public void setExperts(List<ExpertsBean> experts) {
            this.experts = experts;
        }

        public static class DimensionBean {
            /**
             * mode is an int that reads 0 when unset, and label_rank is a string kept alongside
             * it.
             */
            private int mode;
            private String label_rank;

            public int getMode() {
                return mode;
            }

            public void setMode(int mode) {
                this.mode = mode;
            }

            public String getLabel_rank() {
                return label_rank;
            }

            public void setLabel_rank(String label_rank) {
                this.label_rank = label_rank;
            }
        }

        public static class ExpertsBean {
            /**
             * This is the id of the offer, not of the expert, whose own id is ExpertBean.id.
             */
            private int id;
            /**
             * price and accuracy_rate are strings kept as sent, and the currency name is stored
             * apart in currency_type_name.
             */
            private String price;
            private String currency_type_name;
            private String accuracy_rate;
            /**
             * expert is null when omitted, so reading expert.getName() needs a check first.
             */
            private ExpertBean expert;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public String getAccuracy_rate() {
                return accuracy_rate;
            }

            public void setAccuracy_rate(String accuracy_rate) {
                this.accuracy_rate = accuracy_rate;
            }

            public ExpertBean getExpert() {
                return expert;
            }

            public void setExpert(ExpertBean expert) {
                this.expert = expert;
            }

            /**
             * The person behind an offer. tags may be null rather than empty.
             */
            public static class ExpertBean {
                private int id;
                private String name;
                private String vp_avatar;
                private List<String> tags;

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

                public List<String> getTags() {
                    return tags;
                }

                public void setTags(List<String> tags) {
                    this.tags = tags;
                }
            }
        }
    }
}
