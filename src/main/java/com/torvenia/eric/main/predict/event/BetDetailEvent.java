/*
 * Wraps a single BetDetailUserBet in a public field that the constructor sets.
 */
package com.torvenia.eric.main.predict.event;

import com.torvenia.eric.main.common.base.ValueHolder;
import com.torvenia.eric.main.predict.bean.BetDetailUserBet;

public class BetDetailEvent extends ValueHolder {
    public BetDetailUserBet bet;

    public BetDetailEvent(BetDetailUserBet bet) {
        this.bet = bet;
    }
}
