package com.torvenia.eric.utils;

import android.os.CountDownTimer;

/**
 * 倒计时工具: counts totalTime down in steps of intervalTime (ms) and reports each step and the end.
 */
public class DownTimer {

    private long totalTime = 60 * 1000;
    private long intervalTime = 1000;
    private TimeListener mListener;
    private CountDownTimer mTimer;
    private boolean isFinish = true;
    /** Time left at the last tick (ms); a paused timer resumes from here. */
    private long remainTime;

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
        startFrom(totalTime);
    }

    private void startFrom(long millis) {
        cancel();
        isFinish = false;
        remainTime = millis;
        mTimer = new CountDownTimer(millis, intervalTime) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainTime = millisUntilFinished;
                if (mListener != null) {
                    mListener.onInterval(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                isFinish = true;
                mTimer = null;
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        };
        mTimer.start();
    }

    /**
     * Stops the ticking but keeps the time left, so {@link #resume()} goes on from there.
     * The timer still counts as not finished.
     */
    public void pause() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /** Goes on counting from where {@link #pause()} stopped; does nothing if not paused. */
    public void resume() {
        if (mTimer == null && !isFinish && remainTime > 0) {
            startFrom(remainTime);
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
