/*
 * Holds the one part of a trade order's details that this code reads: the Steam account on the
 * other side of the offer, as three strings shown to the user before accepting.
 */
package com.torvenia.eric.main.inventory.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * Details of a market trade order needed to accept its Steam offer: the trading (bot) Steam
 * account's name, avatar and join date.
 */
public class MarketTradeDetailOrderEntity extends VPModel {
    /**
     * Null when the reply lacks this object, which leaves the account card with nothing to show.
     */
    private TradeSteamInfo trade_steam_info;

    public TradeSteamInfo getTrade_steam_info() {
        return trade_steam_info;
    }

    public void setTrade_steam_info(TradeSteamInfo trade_steam_info) {
        this.trade_steam_info = trade_steam_info;
    }

    public static class TradeSteamInfo {
        private String nickname;
        private String avatar;
        /**
         * joined is kept as the raw text of the reply and is not parsed into a date.
         */
        private String joined;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getJoined() {
            return joined;
        }

        public void setJoined(String joined) {
            this.joined = joined;
        }
    }
}
