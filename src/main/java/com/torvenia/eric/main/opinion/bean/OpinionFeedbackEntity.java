/*
 * Holds a list of feedback messages, each an id with a title and content.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * Unread feedback messages for the expert.
 */
public class OpinionFeedbackEntity extends VPModel {
    /**
     * data is null until set rather than an empty list, so callers must check it before looping.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * id is a boxed Integer, so it can be null, and unboxing a null id into an int throws
         * NullPointerException.
         */
        private Integer id;
        private String title;
        private String content;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
