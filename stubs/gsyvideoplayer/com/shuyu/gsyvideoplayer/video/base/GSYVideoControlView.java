/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry the build uses
 * serves. Plain stand-in with the members the app calls: the player views show their layout
 * and play nothing.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.torvenia.eric.R;

/** Player with the control widgets of its layout (start button, top/bottom bars, loading...). */
public abstract class GSYVideoControlView extends GSYVideoView {

    protected View mStartButton;
    protected View mLoadingProgressBar;
    protected View mBottomMask;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected RelativeLayout mThumbImageViewLayout;
    protected View mThumbImageView;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ProgressBar mBottomProgressBar;
    protected boolean mIsTouchWiget = true;
    /** The enter/leave fullscreen button; the layouts here have none, so null unless a subclass sets it. */
    protected ImageView mFullscreenButton;
    /** Image for the button while fullscreen (leave) and while not (enter); 0 = no image. */
    protected int mShrinkImageRes = 0;
    protected int mEnlargeImageRes = 0;

    public GSYVideoControlView(Context context) {
        super(context);
    }

    public GSYVideoControlView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mStartButton = findViewById(R.id.start);
        mLoadingProgressBar = findViewById(R.id.loading);
        mTopContainer = findViewById(R.id.layout_top);
        mBottomContainer = findViewById(R.id.layout_bottom);
        mThumbImageViewLayout = findViewById(R.id.thumb);
        mBackButton = findViewById(R.id.back);
        mTitleTextView = findViewById(R.id.title);
        mBottomProgressBar = findViewById(R.id.bottom_progressbar);
        if (mStartButton != null) {
            mStartButton.setOnClickListener(v -> startPlayLogic());
        }
    }

    @Override
    public void startPlayLogic() {
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onClickStartThumb(mOriginUrl, mTitle, this);
        }
        prepareVideo();
        startDismissControlViewTimer();
    }

    /** Asks before playing on a mobile network. */
    protected void showWifiDialog() {
        if (!NetworkUtils.isAvailable(mContext)) {
            startPlayLogic();
            return;
        }
        new AlertDialog.Builder(getActivityContext())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    startPlayLogic();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public void startDismissControlViewTimer() {
    }

    protected void showVolumeDialog(float deltaY, int volumePercent) {
    }

    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
    }

    protected void showBrightnessDialog(float percent) {
    }

    protected void dismissVolumeDialog() {
    }

    protected void dismissProgressDialog() {
    }

    protected void dismissBrightnessDialog() {
    }

    protected void touchDoubleUp() {
    }

    protected void onClickUiToggle() {
    }

    protected void hideAllWidget() {
    }

    protected void changeUiToNormal() {
    }

    protected void changeUiToPreparingShow() {
    }

    protected void changeUiToPlayingShow() {
    }

    protected void changeUiToPauseShow() {
    }

    protected void changeUiToPlayingBufferingShow() {
    }

    protected void changeUiToCompleteShow() {
    }

    protected void changeUiToError() {
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout != null) {
            mThumbImageView = view;
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        this.mIsTouchWiget = isTouchWiget;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ViewGroup getBottomContainer() {
        return mBottomContainer;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public int getShrinkImageRes() {
        return mShrinkImageRes;
    }

    public int getEnlargeImageRes() {
        return mEnlargeImageRes;
    }
}
