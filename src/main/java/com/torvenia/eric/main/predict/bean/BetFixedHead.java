package com.torvenia.eric.main.predict.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Expandable match header of the prediction list: the match (DataBean) with its BetFixedItem rows
 * as sub items. position is the match's index in the unfiltered server list.
 */
public class BetFixedHead extends AbstractExpandableItem<BetFixedItem> implements MultiItemEntity {

    private BetFixedListEntity.DataBean dataBean;

    private int position;

    public BetFixedListEntity.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(BetFixedListEntity.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
