/*
 * Holds the list of dimensions that an expert's statistics can be split by, each an int code with
 * its label.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * The statistics dimensions (chart types) of an expert.
 */
public class OpinionDimensionsBean extends VPModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * An "all" entry can be built locally with setDimension(-1). A dimension that is never set
     * reads 0, not -1.
     */
    public static class DataBean {
        /**
         * -1 is used locally for "all".
         */
        private int dimension;
        private String label;

        public int getDimension() {
            return dimension;
        }

        public void setDimension(int dimension) {
            this.dimension = dimension;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
