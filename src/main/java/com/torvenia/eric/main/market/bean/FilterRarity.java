/*
 * Maps a reply whose body is a list of options, each a label and a selected flag. The body list is
 * null until set.
 */
package com.torvenia.eric.main.market.bean;

import com.torvenia.eric.common.entity.VPModel;

import java.util.List;

/**
 * Filter options (rarities or game types): label and whether it is chosen.
 */
public class FilterRarity extends VPModel {
    private List<BodyEntity> body;

    public List<BodyEntity> getBody() {
        return body;
    }

    public void setBody(List<BodyEntity> body) {
        this.body = body;
    }

    public static class BodyEntity {
        private String text;
        /**
         * A mutable flag with a setter, so a screen can toggle an option in place; it is false
         * until set.
         */
        private boolean select;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
