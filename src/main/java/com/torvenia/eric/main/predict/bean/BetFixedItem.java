/*
 * Wraps one BetFixedListEntity PredictionsBean with the schedule, gaming and category ids and a
 * prediction count, as a row for the expandable multi-type adapter of
 * BaseRecyclerViewAdapterHelper. Both library overrides return a fixed 1, so every instance
 * reports the same view type and the same depth.
 */
package com.torvenia.eric.main.predict.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BetFixedItem extends AbstractExpandableItem implements MultiItemEntity{

    private  BetFixedListEntity.DataBean.PredictionsBean predictionsBean;

    /**
     * Set only by the caller and never derived from predictionsBean, so the two match only if they
     * are set together.
     */
    private   int prediction_size;

    /**
     * False on a new instance until setLastChildData(true) is called.
     */
    private boolean isLastChildData;

    private String schedule_id;
    private String gaming_id;
    private String category;

    public BetFixedListEntity.DataBean.PredictionsBean getPredictionsBean() {
        return predictionsBean;
    }

    public void setPredictionsBean(BetFixedListEntity.DataBean.PredictionsBean predictionsBean) {
        this.predictionsBean = predictionsBean;
    }

    public int getPrediction_size() {
        return prediction_size;
    }

    public void setPrediction_size(int prediction_size) {
        this.prediction_size = prediction_size;
    }

    public boolean isLastChildData() {
        return isLastChildData;
    }

    public void setLastChildData(boolean lastChildData) {
        isLastChildData = lastChildData;
    }

    public String getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(String schedule_id) {
        this.schedule_id = schedule_id;
    }

    public String getGaming_id() {
        return gaming_id;
    }

    public void setGaming_id(String gaming_id) {
        this.gaming_id = gaming_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Always 1, so the multi-item adapter gives every BetFixedItem the same view type and layout.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Always 1, the depth that the library's expand and collapse logic reads for this item.
     */
    @Override
    public int getLevel() {
        return 1;
    }
}
