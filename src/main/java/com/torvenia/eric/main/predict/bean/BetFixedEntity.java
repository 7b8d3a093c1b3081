/*
 * Wraps a BetFixedListEntity.DataBean as a SectionEntity; both constructors pass the header flag,
 * data and type_id to the superclass unchanged, differing only in argument order.
 */
package com.torvenia.eric.main.predict.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class BetFixedEntity extends SectionEntity<BetFixedListEntity.DataBean> {


    public BetFixedEntity(boolean isHeader, BetFixedListEntity.DataBean data, int type_id) {
        super(isHeader, data, type_id);
    }

    public BetFixedEntity(BetFixedListEntity.DataBean data, int type_id, boolean isHeader) {
        super(data, type_id, isHeader);
    }


}
