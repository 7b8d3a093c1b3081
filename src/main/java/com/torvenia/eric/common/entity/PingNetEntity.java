/*
 * Mutable record of one ping run. The constructor takes the inputs, while pingTime and result are
 * filled in afterwards and stay null and false until then.
 */
package com.torvenia.eric.common.entity;

/**
 * One ping test: the host, how many packets and how long to wait for each (seconds), the buffer
 * the ping output is collected in, and the outcome (result, and the time text shown to the user).
 */
public class PingNetEntity {
    private String ip;
    private int pingCount;
    /**
     * Any count or wait time is stored as given, including 0 or negative values. Nothing here
     * checks the range.
     */
    private int pingWaitTime;
    /**
     * The buffer is stored by reference, not copied, so output appended through getResultBuffer()
     * also shows up in the caller's own buffer.
     */
    private StringBuffer resultBuffer;
    private String pingTime;
    private boolean result;

    public PingNetEntity(String ip, int pingCount, int pingWaitTime, StringBuffer resultBuffer) {
        this.ip = ip;
        this.pingCount = pingCount;
        this.pingWaitTime = pingWaitTime;
        this.resultBuffer = resultBuffer;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPingCount() {
        return pingCount;
    }

    public void setPingCount(int pingCount) {
        this.pingCount = pingCount;
    }

    public int getPingWaitTime() {
        return pingWaitTime;
    }

    public void setPingWaitTime(int pingWaitTime) {
        this.pingWaitTime = pingWaitTime;
    }

    public StringBuffer getResultBuffer() {
        return resultBuffer;
    }

    public void setResultBuffer(StringBuffer resultBuffer) {
        this.resultBuffer = resultBuffer;
    }

    public String getPingTime() {
        return pingTime;
    }

    public void setPingTime(String pingTime) {
        this.pingTime = pingTime;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
