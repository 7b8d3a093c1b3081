/*
 * Bundles a DataBean, a PredictionsBean and an OptionBean from BetFixedListEntity with a
 * limit-error flag and message, a can-predict flag and a timestamp, all plain fields with
 * accessors. A new instance starts with isLimitError() false, an empty limitErrorStr and
 * isCanPredict() true.
 */
package com.torvenia.eric.main.predict.bean;

import com.torvenia.eric.common.entity.VPModel;

public class BetDialogBean extends VPModel {
    private boolean isLimitError = false;
    private String limitErrorStr = "";

    public String getLimitErrorStr() {
        return limitErrorStr;
    }

    public void setLimitErrorStr(String limitErrorStr) {
        this.limitErrorStr = limitErrorStr;
    }

    public boolean isLimitError() {
        return isLimitError;
    }

    public void setLimitError(boolean limitError) {
        isLimitError = limitError;
    }

    public boolean isCanPredict() {
        return isCanPredict;
    }

    public void setCanPredict(boolean canPredict) {
        isCanPredict = canPredict;
    }

    public BetFixedListEntity.DataBean.PredictionsBean getPredictionsBean() {
        return predictionsBean;
    }

    public void setPredictionsBean(BetFixedListEntity.DataBean.PredictionsBean predictionsBean) {
        this.predictionsBean = predictionsBean;
    }

    private boolean isCanPredict = true;
    /**
     * This field is public alongside its getter and setter, so code may write it directly without
     * going through setPredictionsBean.
     */
    public BetFixedListEntity.DataBean.PredictionsBean predictionsBean;

    public BetFixedListEntity.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(BetFixedListEntity.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public BetFixedListEntity.DataBean.PredictionsBean.OptionBean getOpinionBean() {
        return opinionBean;
    }

    public void setOpinionBean(BetFixedListEntity.DataBean.PredictionsBean.OptionBean opinionBean) {
        this.opinionBean = opinionBean;
    }

    public BetFixedListEntity.DataBean dataBean;
    public BetFixedListEntity.DataBean.PredictionsBean.OptionBean opinionBean;

    private Long timestamp;

    /**
     * The ternary mixes int 0 with Long, so Java unboxes to long and reboxes the result. A null
     * timestamp yields 0, and the returned value is never null.
     */
    public Long getTimestamp() {
        return timestamp == null ? 0 : timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
