/*
 * Wraps CountDownTimer so a countdown can be restarted, paused and queried. start builds a new
 * timer from totalTime and intervalTime, and each tick and the end are passed to the listener.
 * isFinish records whether a countdown is running. The setters only take effect at the next start.
 */
package com.torvenia.eric.utils;

import android.os.CountDownTimer;

/**
 * 倒计时工具: counts totalTime down in steps of intervalTime (ms) and reports each step and the end.
 */
public class DownTimer {

    /**
     * The defaults are one minute in one-second steps.
     */
    private long totalTime = 60 * 1000;
    private long intervalTime = 1000;
    private TimeListener mListener;
    private CountDownTimer mTimer;
    /**
     * This starts as true, so isFinish reports a timer that was never started as finished.
     */
    private boolean isFinish = true;

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setTimerLiener(TimeListener listener) {
        this.mListener = listener;
    }

    /**
     * Starts (or restarts) the countdown from totalTime.
     */
    public void start() {
        // Any running countdown is dropped first, so only one CountDownTimer ever calls the
        // listener. start always counts from the full totalTime, including after pause.
        cancel();
        isFinish = false;
        mTimer = new CountDownTimer(totalTime, intervalTime) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The listener field is read at every tick, so a listener set after start still
                // receives the ticks.
                if (mListener != null) {
                    mListener.onInterval(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                isFinish = true;
                // The field is cleared so a later pause or cancel has no finished timer to cancel.
                mTimer = null;
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        };
        mTimer.start();
    }

    /**
     * Stops the ticking; unlike cancel, the timer still counts as not finished.
     */
    public void pause() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        isFinish = true;
    }

    public interface TimeListener {
        void onInterval(long remainTime);

        void onFinish();
    }
}
