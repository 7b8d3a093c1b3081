/*
 * Shows an elapsed match clock as separate digit boxes for minutes and seconds, with a colon image
 * between them. The starting seconds and the ended flag come from XML. While the clock is not
 * ended, a Handler re-posts a runnable every second that increments currentTime and rewrites the
 * digits through setCurrentTime. starTimer, onAttachedToWindow and onDetachedFromWindow all remove
 * pending callbacks before any new post, so only one tick stays queued. The ended flag also
 * chooses between red and gray styling, which setEnd reapplies.
 */
package com.torvenia.eric.main.widget.textview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.utils.DensityUtil;

public class MatchTimerTextView extends LinearLayout {

    /**
     * Boxes from the left hold the hundreds, tens and units of minutes, then the tens and units of
     * seconds. mTxPlace is a box at the end that is always invisible.
     */
    private TextView mTx01, mTx02, mTx03, mTx05, mTx06, mTxPlace;
    private ImageView mIv01;
    private int background;
    private int colonBg;
    private int timeTextColor;
    /**
     * Elapsed time in seconds.
     */
    private int currentTime = 0;
    private Context mContext;
    /**
     * When true, no tick is scheduled and the gray style is used.
     */
    private boolean isEnd = true;

    public MatchTimerTextView(Context context) {
        this(context, null);
    }

    public MatchTimerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchTimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void init(AttributeSet attrs, int defStyleAttr) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MatchTimerTextView, defStyleAttr, 0);
        // mtt_b_current_time is the start in seconds and mtt_a_is_end is the ended flag. The
        // default true means the clock does not tick.
        currentTime = typedArray.getInt(R.styleable.MatchTimerTextView_mtt_b_current_time, 0);
        isEnd = typedArray.getBoolean(R.styleable.MatchTimerTextView_mtt_a_is_end, true);
        typedArray.recycle();

        // Running clocks are red with white digits; ended ones are gray.
        if (isEnd == false) {
            background = R.drawable.match_oval_timer_red;
            colonBg = R.mipmap.icon_match_timer_red;
            timeTextColor = ContextCompat.getColor(mContext, R.color.white);
        } else {
            background = R.drawable.match_oval_timer_gray;
            colonBg = R.mipmap.icon_match_timer_gray;
            timeTextColor = ContextCompat.getColor(mContext, R.color.color_a0a0a0);
        }

        // Despite the names, the 10dp value becomes each box's width and the 13dp value its
        // height.
        int main_LinLayout_width = DensityUtil.dip2px(mContext,13);
        int main_LinLayout_height = DensityUtil.dip2px(mContext,10);
        int colon_height = DensityUtil.dip2px(mContext,7);
        int colon_width = DensityUtil.dip2px(mContext,3);
        int margin = DensityUtil.dip2px(mContext,1.4f);

        mTx01 = new TextView(getContext());
        mTx01.setWidth(main_LinLayout_height);
        mTx01.setHeight(main_LinLayout_width);
        mTx01.setBackgroundResource(background);
        mTx01.setTextColor(timeTextColor);
        mTx01.setTextSize(8.7f);
        mTx01.setGravity(Gravity.CENTER);

        mTx02 = new TextView(getContext());
        mTx02.setWidth(main_LinLayout_height);
        mTx02.setHeight(main_LinLayout_width);
        mTx02.setBackgroundResource(background);
        mTx02.setTextColor(timeTextColor);
        mTx02.setTextSize(8.7f);
        mTx02.setGravity(Gravity.CENTER);

        mTx03 = new TextView(getContext());
        mTx03.setWidth(main_LinLayout_height);
        mTx03.setHeight(main_LinLayout_width);
        mTx03.setTextColor(timeTextColor);
        mTx03.setBackgroundResource(background);
        mTx03.setTextSize(8.7f);
        mTx03.setGravity(Gravity.CENTER);

        mIv01 = new ImageView(getContext());
        mIv01.setMinimumWidth(0);
        mIv01.setMinimumHeight(0);
        mIv01.setImageResource(colonBg);

        mTx05 = new TextView(getContext());
        mTx05.setWidth(main_LinLayout_height);
        mTx05.setHeight(main_LinLayout_width);
        mTx05.setBackgroundResource(background);
        mTx05.setTextColor(timeTextColor);
        mTx05.setTextSize(8.7f);
        mTx05.setGravity(Gravity.CENTER);

        mTx06 = new TextView(getContext());
        mTx06.setWidth(main_LinLayout_height);
        mTx06.setHeight(main_LinLayout_width);
        mTx06.setBackgroundResource(background);
        mTx06.setTextColor(timeTextColor);
        mTx06.setTextSize(8.7f);
        mTx06.setGravity(Gravity.CENTER);

        mTxPlace = new TextView(getContext());
        mTxPlace.setWidth(main_LinLayout_height);
        mTxPlace.setHeight(main_LinLayout_width);
        mTxPlace.setBackgroundResource(background);
        mTxPlace.setTextColor(timeTextColor);
        mTxPlace.setTextSize(8.7f);
        mTxPlace.setGravity(Gravity.CENTER);

        // Handler and runnable are field initializers, which run before the constructor body, so
        // they already exist here.
        starTimer(currentTime);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutMode(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(main_LinLayout_height,
                main_LinLayout_width);
        params.setMargins(0, 0, 0, 0);
        // Children go left to right: three minute boxes, the colon image, two second boxes and the
        // spacer.
        addView(mTx01, params);

        params.setMargins(margin, 0, 0, 0);
        addView(mTx02, params);

        addView(mTx03, params);
        LinearLayout.LayoutParams calonP = new LinearLayout.LayoutParams(
                colon_width, colon_height);
        calonP.setMargins(margin, 0, 0, 0);
        addView(mIv01, calonP);

        params.setMargins(margin, 0, 0, 0);
        addView(mTx05, params);

        params.setMargins(margin, 0, 0, 0);
        addView(mTx06, params);

        addView(mTxPlace, params);

    }

    /**
     * Cancels a pending tick and restyles but never posts a new tick, so counting resumes only
     * through starTimer or by reattaching.
     */
    public void setEnd(boolean end) {
        isEnd = end;
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        refreshEndStatus(end);
    }

    /**
     * mTxPlace keeps the style set in init.
     */
    private void refreshEndStatus(boolean end) {
        if (end == false) {
            background = R.drawable.match_oval_timer_red;
            colonBg = R.mipmap.icon_match_timer_red;
            timeTextColor = ContextCompat.getColor(mContext, R.color.white);
        } else {
            background = R.drawable.match_oval_timer_gray;
            colonBg = R.mipmap.icon_match_timer_gray;
            timeTextColor = ContextCompat.getColor(mContext, R.color.color_a0a0a0);
        }

        mTx01.setBackgroundResource(background);
        mTx02.setBackgroundResource(background);
        mTx03.setBackgroundResource(background);
        mTx05.setBackgroundResource(background);
        mTx06.setBackgroundResource(background);
        mTx01.setTextColor(timeTextColor);
        mTx02.setTextColor(timeTextColor);
        mTx03.setTextColor(timeTextColor);
        mTx05.setTextColor(timeTextColor);
        mTx06.setTextColor(timeTextColor);
        mIv01.setImageResource(colonBg);
    }


    /**
     * Shows the given time at once. The first increment follows one second later, and only while
     * the clock is not ended.
     */
    public void starTimer(int time) {
        currentTime = time;
        setCurrentTime(currentTime);
        handler.removeCallbacks(runnable);
        if (!isEnd) {
            handler.postDelayed(runnable, 1000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a single pending tick when attaching follows starTimer. Time spent
        // detached is not counted, since only the runnable advances currentTime.
        handler.removeCallbacks(runnable);
        if (!isEnd) {
            handler.postDelayed(runnable, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // No tick runs while the view is detached.
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    public void setCurrentTime(int currentTime) {
        // Example: 3725 s gives 62 minutes and 5 seconds, so the boxes read 0, 6, 2 and 0, 5, with
        // the leading 0 hidden.
        int cent = currentTime/60;
        int minutesHundreds = (cent/10)/10;
        int minutesTens = (cent/10)%10;
        int minutesUnits = cent%10;

        int second = currentTime%60;
        int secondTens = second/10;
        int secondUnits = second%10;
        mTx01.setText(String.valueOf(minutesHundreds));
        mTx02.setText(String.valueOf(minutesTens));
        mTx03.setText(String.valueOf(minutesUnits));

        mTx05.setText(String.valueOf(secondTens));
        mTx06.setText(String.valueOf(secondUnits));

        // INVISIBLE rather than GONE keeps the box's space, so the row width does not change at
        // 100 minutes.
        if (minutesHundreds != 0){
            mTx01.setVisibility(VISIBLE);
            // Each visibility change is also passed to VdsAgent with the same value.
            VdsAgent.onSetViewVisibility((View) mTx01, VISIBLE);
        } else {
            mTx01.setVisibility(INVISIBLE);
            VdsAgent.onSetViewVisibility((View) mTx01, INVISIBLE);
        }
        mTxPlace.setVisibility(INVISIBLE);
        VdsAgent.onSetViewVisibility((View) mTxPlace, INVISIBLE);
    }

    /**
     * Bound to the Looper of the thread that constructs the view, normally the main thread, so
     * ticks and text updates run there.
     */
    Handler handler = new Handler();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Adds one second per run and re-posts itself only while the clock is not ended.
            currentTime++;
            setCurrentTime(currentTime);
            if (!isEnd) {
                handler.postDelayed(this, 1000);
            }
        }
    };
}
