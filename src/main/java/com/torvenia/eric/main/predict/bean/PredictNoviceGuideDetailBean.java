/*
 * Holds a guide-state data object: show and showTitle flags, an int bonus amount, an int mission
 * status and the canClose flag. The class only stores values and does not combine them.
 */
package com.torvenia.eric.main.predict.bean;

import com.torvenia.eric.common.entity.VPModel;

public class PredictNoviceGuideDetailBean extends VPModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * show and showTitle are independent flags, both false on a new instance.
         */
        private boolean show;
        private boolean showTitle;

        public boolean isShowTitle() {
            return showTitle;
        }

        public void setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        /**
         * bonusGolds and missionStatus are 0 on a new instance; nothing here checks their range or
         * relates one to the other.
         */
        private int bonusGolds;
        private int missionStatus;

        public int getBonusGolds() {
            return bonusGolds;
        }

        public void setBonusGolds(int bonusGolds) {
            this.bonusGolds = bonusGolds;
        }

        public int getMissionStatus() {
            return missionStatus;
        }

        public void setMissionStatus(int missionStatus) {
            this.missionStatus = missionStatus;
        }

        /**
         * 0 when the guide may only be hidden, not closed for good.
         */
        private int canClose;

        public int getCanClose() {
            return canClose;
        }

        public void setCanClose(int canClose) {
            this.canClose = canClose;
        }
    }
}
