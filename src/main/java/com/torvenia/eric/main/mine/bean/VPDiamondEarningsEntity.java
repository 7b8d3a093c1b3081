/*
 * Gson model of diamond earnings, with the three totals at the top level of the response rather
 * than under body or data; a total the server leaves out reads as 0.0.
 */
package com.torvenia.eric.main.mine.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * Diamond earnings of the user over the day, week and month.
 */
public class VPDiamondEarningsEntity extends VPModel {
    private double day;
    private double week;
    private double month;

    public double getDay() {
        return day;
    }

    public void setDay(double day) {
        this.day = day;
    }

    public double getWeek() {
        return week;
    }

    public void setWeek(double week) {
        this.week = week;
    }

    public double getMonth() {
        return month;
    }

    public void setMonth(double month) {
        this.month = month;
    }
}
