/*
 * Holds the tag list for an opinion's reason blocks, where each tag has an id, a name and a local
 * open flag. Serializing the entity writes data together with every DataBean in it, open flags
 * included.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;

import java.io.Serializable;
import java.util.List;

/**
 * The reason blocks (tags) an expert fills in when publishing an opinion. Passed between screens
 * as a Serializable extra.
 */
public class CreateHandicapTagsEntity extends VPModel implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * DataBean is Serializable as well, because writing the outer list writes each element, and a
     * non-Serializable element would make that throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        /**
         * id is kept as a string, and isOpen starts false for every tag received.
         */
        private String id;
        private String name;
        /**
         * Local state: whether the tag's text box is expanded.
         */
        private boolean isOpen;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }
    }
}
