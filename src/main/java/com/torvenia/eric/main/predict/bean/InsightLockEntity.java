/*
 * One nested InsightButton carries all the state; getInsightButton returns null when none was set,
 * so callers must check it before reading any fields.
 */
package com.torvenia.eric.main.predict.bean;

/**
 * Insight button state sent by the stats page of a match: whether it shows, its label, the link it
 * opens and whether it is locked (specialType "lock").
 */
public class InsightLockEntity {
    private InsightButton insightButton;

    public InsightButton getInsightButton() {
        return insightButton;
    }

    public void setInsightButton(InsightButton insightButton) {
        this.insightButton = insightButton;
    }

    public static class InsightButton {
        /**
         * visible is a boxed Boolean, so it has three states: true, false, and null when unset;
         * unboxing a null in an if test throws NullPointerException.
         */
        private Boolean visible;
        private String labelName;
        private String linkUrl;
        /**
         * specialType is a free string and the lock case is matched by text; a comparison such as
         * "lock".equals(specialType) also copes with null.
         */
        private String specialType;

        public Boolean getVisible() {
            return visible;
        }

        public void setVisible(Boolean visible) {
            this.visible = visible;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getSpecialType() {
            return specialType;
        }

        public void setSpecialType(String specialType) {
            this.specialType = specialType;
        }

    }

}
