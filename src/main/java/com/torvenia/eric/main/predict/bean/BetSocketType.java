/*
 * Holds just the type field, which BetSocketCount and BetSocketOrders also carry alongside their
 * data.
 */
package com.torvenia.eric.main.predict.bean;

/**
 * Type of a prediction socket message: "schedules", "orders" or "schedules_count".
 */
public class BetSocketType {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
