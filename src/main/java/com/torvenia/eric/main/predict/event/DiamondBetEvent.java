/*
 * Wraps a single VPDiamondBetEntity in a public field that the constructor sets.
 */
package com.torvenia.eric.main.predict.event;

import com.torvenia.eric.main.common.base.ValueHolder;
import com.torvenia.eric.main.predict.bean.VPDiamondBetEntity;

public class DiamondBetEvent extends ValueHolder {
    public VPDiamondBetEntity bet;

    public DiamondBetEvent(VPDiamondBetEntity bet) {
        this.bet = bet;
    }
}
