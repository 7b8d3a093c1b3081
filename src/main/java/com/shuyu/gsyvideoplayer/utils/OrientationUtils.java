/*
 * Turns orientation sensor angles into requested activity orientations for a video player and
 * keeps the player's fullscreen button image in step. The listener built in init() sorts each
 * angle into portrait, landscape or reverse landscape, and it requests an orientation only when
 * that bucket differs from mIsLand. resolveByClick() and backToProtVideo() request an orientation
 * at once and set mClick. Until the sensor agrees with that choice, the listener only updates
 * flags. mIsLand, mClick, mClickLand and mClickPort are shared by the listener and the switches,
 * and callers can overwrite each one through its setter.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Switches the player between portrait, landscape and reverse landscape from the orientation
 * sensor. A manual toggle through resolveByClick() overrides the sensor until the device is
 * physically turned to the pose the toggle chose.
 */
public class OrientationUtils {

    private Activity activity;

    private GSYBaseVideoPlayer gsyVideoPlayer;

    private OrientationEventListener orientationEventListener;

    /**
     * Only ever set to portrait or plain landscape, so it cannot tell reverse landscape from
     * landscape; mIsLand carries that difference.
     */
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; //当前方向

    /**
     * Set by resolveByClick() and backToProtVideo(). While it is true, the listener never calls
     * setRequestedOrientation and only updates the flags.
     */
    private boolean mClick = false; //手动点击切换

    /**
     * Set by the listener when a landscape or reverse-landscape reading arrives in manual mode,
     * and cleared by resolveByClick() when it switches to landscape. While mIsLand is above 0, the
     * portrait branch needs this flag before it leaves manual mode.
     */
    private boolean mClickLand = false; // 等待横屏

    /**
     * Starts false. The listener sets it on a portrait reading in manual mode, and both manual
     * switches to portrait clear it. The landscape branches need it before leaving manual mode,
     * unless mIsLand already equals their own value.
     */
    private boolean mClickPort; // 等待竖屏

    private boolean mEnable = true; // 是否允许感应屏幕

    /**
     * When false, the sensor rotates the player even while the system auto-rotate setting is off.
     */
    private boolean mRotateWithSystem = true; // 系统关闭自动旋转时不响应感应
    /**
     * While true, every reading is dropped after the auto-rotate and vertical-video checks, but
     * resolveByClick() and backToProtVideo() still switch.
     */
    private boolean mOrientationLocked = false; // 锁定方向

    /**
     * Of the switches, only the listener writes 2. resolveByClick() sets only 0 or 1, so a manual
     * switch always goes to plain landscape.
     */
    private int mIsLand; // 0为竖屏，1横屏，2反向横屏

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer gsyBaseVideoPlayer) {
        this.activity = activity;
        this.gsyVideoPlayer = gsyBaseVideoPlayer;
        init();
    }

    private void init() {
        orientationEventListener = new OrientationEventListener(activity.getApplicationContext()) {
            // Readings count as portrait at 0–30 or 330–359, landscape at 230–310 and reverse
            // landscape at 31–94. Other angles, such as 180 (upside down) or ORIENTATION_UNKNOWN
            // (-1, device lying flat), match no branch and leave every field unchanged.
            @Override
            public void onOrientationChanged(int rotation) {

                // The system setting is read on every sensor event, so turning auto-rotate on or
                // off takes effect without re-registering the listener.
                boolean autoRotateOn = (Settings.System.getInt(activity.getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 0) == 1);

                //是否旋转
                if (!autoRotateOn && mRotateWithSystem) {
                    // A dropped reading leaves mClick and the pending flags untouched, so a manual
                    // switch stays pending across it.
                    return;
                }

                //竖屏情况下不处理旋转问题
                if (gsyVideoPlayer != null) {
                    // Videos that are full screen vertically by their size always stay in
                    // portrait.
                    if (gsyVideoPlayer.isVerticalFullByVideoSize()) {
                        return;
                    }
                }

                // 锁定方向
                if (mOrientationLocked) {
                    return;
                }
                //设置竖屏
                if (((rotation >= 0) && (rotation <= 30)) || (rotation >= 330)) {
                    // After a manual switch to landscape, portrait readings are ignored until
                    // mClickLand shows the device was really turned to landscape. Then the sensor
                    // takes control again.
                    if (mClick) {
                        // Example: after resolveByClick() went to landscape (mIsLand 1, mClickLand
                        // false), a 10° reading returns here. Only after a 230–310° or 31–94°
                        // reading has set mClickLand can a portrait reading leave manual mode.
                        if (mIsLand > 0 && !mClickLand) {
                            return;
                        }

                        mClickPort = true;
                        mClick = false;
                        mIsLand = 0;
                    } else if (mIsLand > 0) {
                        // A sensor-driven return to portrait happens only when the last state was
                        // landscape, so repeated portrait readings do nothing.
                        screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                        // The button shows the shrink image when the player is still in fullscreen
                        // after turning to portrait, and the enlarge image otherwise.
                        if (gsyVideoPlayer.getFullscreenButton() != null) {
                            if (gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                                gsyVideoPlayer.getFullscreenButton().setImageResource(gsyVideoPlayer.getShrinkImageRes());
                            } else {
                                gsyVideoPlayer.getFullscreenButton().setImageResource(gsyVideoPlayer.getEnlargeImageRes());
                            }
                        }

                        mIsLand = 0;
                        mClick = false;
                    }
                    //设置横屏
                } else if (((rotation >= 230) && (rotation <= 310))) {
                    if (mClick) {
                        // After a manual switch to portrait, landscape readings are ignored until
                        // mClickPort shows the device was really held upright.
                        if (mIsLand != 1 && !mClickPort) {
                            return;
                        }

                        mClickLand = true;
                        mClick = false;
                        mIsLand = 1;
                    } else {
                        // Steady readings, for example a run of 270° values, request landscape
                        // only once, because mIsLand is already 1 after the first.
                        if (mIsLand != 1) {
                            screenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            if (gsyVideoPlayer.getFullscreenButton() != null) {
                                gsyVideoPlayer.getFullscreenButton().setImageResource(gsyVideoPlayer.getShrinkImageRes());
                            }
                            mIsLand = 1;
                            mClick = false;
                        }
                    }
                    //设置反向横屏
                } else if (((rotation > 30) && (rotation < 95))) {
                    if (mClick) {
                        // This is the same wait as in the landscape branch: after a manual switch
                        // to portrait, a reverse-landscape reading is ignored until a portrait
                        // reading has set mClickPort.
                        if (mIsLand != 2 && !mClickPort) {
                            return;
                        }
                        mClickLand = true;
                        mClick = false;
                        mIsLand = 2;
                    } else {
                        if (mIsLand != 2) {
                            screenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            if (gsyVideoPlayer.getFullscreenButton() != null) {
                                gsyVideoPlayer.getFullscreenButton().setImageResource(gsyVideoPlayer.getShrinkImageRes());
                            }
                            mIsLand = 2;
                            mClick = false;
                        }

                    }
                }
            }
        };
        // Listening starts at construction and continues until releaseListener() or
        // setEnable(false) disables it.
        orientationEventListener.enable();
    }

    /**
     * 按照屏幕方向 横竖屏切换
     */
    public void resolveByClick() {
        // 竖屏视频不处理
        if (mIsLand == 0) {
            // Vertical videos block only the switch from portrait. From landscape, the toggle
            // still returns to portrait.
            if (gsyVideoPlayer != null && gsyVideoPlayer.isVerticalFullByVideoSize()) {
                return;
            }
        }
        // Marks the change as manual, so the listener records readings instead of immediately
        // rotating back.
        mClick = true;
        // mIsLand 0 goes to plain landscape, while 1 or 2 go to portrait, so a reverse-landscape
        // screen also toggles back to portrait.
        if (mIsLand == 0) {
            screenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            if (gsyVideoPlayer.getFullscreenButton() != null) {
                gsyVideoPlayer.getFullscreenButton().setImageResource(gsyVideoPlayer.getShrinkImageRes());
            }
            mIsLand = 1;
            // With mClickLand cleared, the listener releases manual mode only after it sees a real
            // landscape reading.
            mClickLand = false;
        } else {
            screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (gsyVideoPlayer.getFullscreenButton() != null) {
                if (gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                    gsyVideoPlayer.getFullscreenButton().setImageResource(gsyVideoPlayer.getShrinkImageRes());
                } else {
                    gsyVideoPlayer.getFullscreenButton().setImageResource(gsyVideoPlayer.getEnlargeImageRes());
                }
            }
            mIsLand = 0;
            // With mClickPort cleared, the listener releases manual mode only after it sees a real
            // portrait reading.
            mClickPort = false;
        }
    }

    /**
     * 横屏时恢复竖屏
     *
     * @return 已恢复竖屏时返回500，否则返回0
     */
    public int backToProtVideo() {
        // Unlike resolveByClick(), this leaves screenType unchanged, so getScreenType() still
        // reports the last landscape request.
        if (mIsLand > 0) {
            // Enters manual mode the same way a switch to portrait does. With mClickPort cleared,
            // landscape readings are ignored until a portrait reading sets mClickPort and ends
            // manual mode.
            mClick = true;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // Unlike resolveByClick(), this always sets the enlarge image, whatever the player's
            // fullscreen flag.
            if (gsyVideoPlayer != null && gsyVideoPlayer.getFullscreenButton() != null) {
                gsyVideoPlayer.getFullscreenButton().setImageResource(gsyVideoPlayer.getEnlargeImageRes());
            }
            mIsLand = 0;
            mClickPort = false;
            return 500;
        }

        return 0;
    }


    public boolean isEnable() {
        return mEnable;
    }

    /**
     * 是否允许感应屏幕
     */
    public void setEnable(boolean orientationEnabled) {
        // orientationEventListener is created in the constructor, so it is never null here.
        this.mEnable = orientationEnabled;
        if (orientationEnabled) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    /**
     * Only disables the listener. mEnable and the manual-mode flags keep their values, so
     * setEnable(true) later resumes with the same state.
     */
    public void releaseListener() {
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
    }


    public boolean isClick() {
        return mClick;
    }

    public void setClick(boolean manualSwitch) {
        this.mClick = manualSwitch;
    }

    public boolean isClickLand() {
        return mClickLand;
    }

    public void setClickLand(boolean landscapePending) {
        this.mClickLand = landscapePending;
    }

    public int getIsLand() {
        return mIsLand;
    }

    /**
     * Any int is stored. The listener treats every value above 0 as landscape in its portrait
     * branch, but matches only 1 and 2 in the landscape branches.
     */
    public void setIsLand(int orientationState) {
        this.mIsLand = orientationState;
    }

    public boolean isClickPort() {
        return mClickPort;
    }

    public void setClickPort(boolean portraitPending) {
        this.mClickPort = portraitPending;
    }

    public int getScreenType() {
        return screenType;
    }

    /**
     * The value is only stored. The listener and the switches never read screenType; they only
     * overwrite it.
     */
    public void setScreenType(int requestedOrientation) {
        this.screenType = requestedOrientation;
    }

    public boolean isRotateWithSystem() {
        return mRotateWithSystem;
    }

    public void setRotateWithSystem(boolean respectSystemRotation) {
        this.mRotateWithSystem = respectSystemRotation;
    }

    public boolean isOrientationLocked() {
        return mOrientationLocked;
    }

    public void setOrientationLocked(boolean orientationLocked) {
        this.mOrientationLocked = orientationLocked;
    }
}
