/*
 * Holds only a nullable Long key, which the DAO fills when a row is read or right after an insert;
 * a null key means the row has not been stored yet.
 */
package com.vp.moes.greendao;

/**
 * greenDAO entity for table "GREEN_TRACKER_REPORT" (see GreenTrackerReportDao).
 * A stored tracker report row; only its key is read or written by the app.
 */
public class GreenTrackerReport {

    private Long id;

    public GreenTrackerReport() {
    }

    public GreenTrackerReport(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
