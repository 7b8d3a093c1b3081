/*
 * Describes one row of the trade offer list. The reply fills the four offer fields, and
 * adapter_type is set on the device so that one list can mix section headers with offer rows.
 */
package com.torvenia.eric.main.inventory.bean;

/**
 * A Steam trade offer of the user: its id, status ("success", "failed", or still running), trade
 * type ("withdarw" for a withdrawal) and Steam offer state.
 */
public class OfferListEntity {
    /**
     * offer_id is a long, so ids beyond the int range are kept whole.
     */
    private long offer_id;
    /**
     * status is the service's outcome and trade_offer_status is Steam's state of the same offer;
     * the two are kept apart and neither is derived from the other.
     */
    private String status;
    private String trade_type;
    private String trade_offer_status;
    // local: 1 header of the running offers, 2 header of the ended offers, 3 an offer row
    private int adapter_type;

    public long getOffer_id() {
        return offer_id;
    }

    public void setOffer_id(long offer_id) {
        this.offer_id = offer_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public String getTrade_offer_status() {
        return trade_offer_status;
    }

    public void setTrade_offer_status(String trade_offer_status) {
        this.trade_offer_status = trade_offer_status;
    }

    /**
     * Stays 0 until it is set, which matches none of the three kinds, so every row must be given a
     * kind before it is shown.
     */
    public int getAdapter_type() {
        return adapter_type;
    }

    public void setAdapter_type(int adapter_type) {
        this.adapter_type = adapter_type;
    }
}
