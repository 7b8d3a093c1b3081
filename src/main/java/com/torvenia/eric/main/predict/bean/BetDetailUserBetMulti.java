package com.torvenia.eric.main.predict.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the "my bets" list on the detail screen. Every row carries the whole
 * BetDetailUserBet; type says which of its lists the row shows: 0 items, 1 diamonds, 2 gold.
 */
public class BetDetailUserBetMulti implements MultiItemEntity {

    private BetDetailUserBet bodyEntity;

    private int type;

    public BetDetailUserBet getBodyEntity() {
        return bodyEntity;
    }

    public void setBodyEntity(BetDetailUserBet bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
