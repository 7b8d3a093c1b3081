package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Switches the player between portrait, landscape and reverse landscape from the orientation
 * sensor. A manual toggle through a() overrides the sensor until the device is physically turned
 * to the pose the toggle chose.
 */
public class OrientationUtils {

    private Activity a;

    private GSYBaseVideoPlayer b;

    private OrientationEventListener c;

    /**
     * Only ever set to portrait or plain landscape, so it cannot tell reverse landscape from
     * landscape; e carries that difference.
     */
    private int d = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; //当前方向

    private boolean f = false; //手动点击切换

    private boolean g = false; // 等待横屏

    private boolean h; // 等待竖屏

    private boolean i = true; // 是否允许感应屏幕

    private boolean j = true; // 系统关闭自动旋转时不响应感应
    private boolean k = false; // 锁定方向

    private int e; // 0为竖屏，1横屏，2反向横屏

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer gsyBaseVideoPlayer) {
        this.a = activity;
        this.b = gsyBaseVideoPlayer;
        l();
    }

    private void l() {
        c = new OrientationEventListener(a.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {

                // The system setting is read on every sensor event, so turning auto-rotate on or
                // off takes effect without re-registering the listener.
                boolean autoRotateOn = (Settings.System.getInt(a.getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 0) == 1);

                //是否旋转
                if (!autoRotateOn && j) {
                    return;
                }

                //竖屏情况下不处理旋转问题
                if (b != null) {
                    // Videos that are full screen vertically by their size always stay in
                    // portrait.
                    if (b.isVerticalFullByVideoSize()) {
                        return;
                    }
                }

                // 锁定方向
                if (k) {
                    return;
                }
                //设置竖屏
                if (((rotation >= 0) && (rotation <= 30)) || (rotation >= 330)) {
                    // After a manual switch to landscape, portrait readings are ignored until g
                    // shows the device was really turned to landscape. Then the sensor takes
                    // control again.
                    if (f) {
                        if (e > 0 && !g) {
                            return;
                        }

                        h = true;
                        f = false;
                        e = 0;
                    } else if (e > 0) {
                        d = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                        if (b.getFullscreenButton() != null) {
                            if (b.isIfCurrentIsFullscreen()) {
                                b.getFullscreenButton().setImageResource(b.getShrinkImageRes());
                            } else {
                                b.getFullscreenButton().setImageResource(b.getEnlargeImageRes());
                            }
                        }

                        e = 0;
                        f = false;
                    }
                    //设置横屏
                } else if (((rotation >= 230) && (rotation <= 310))) {
                    if (f) {
                        // After a manual switch to portrait, landscape readings are ignored until
                        // h shows the device was really held upright.
                        if (e != 1 && !h) {
                            return;
                        }

                        g = true;
                        f = false;
                        e = 1;
                    } else {
                        if (e != 1) {
                            d = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                            a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            if (b.getFullscreenButton() != null) {
                                b.getFullscreenButton().setImageResource(b.getShrinkImageRes());
                            }
                            e = 1;
                            f = false;
                        }
                    }
                    //设置反向横屏
                } else if (((rotation > 30) && (rotation < 95))) {
                    if (f) {
                        if (e != 2 && !h) {
                            return;
                        }
                        g = true;
                        f = false;
                        e = 2;
                    } else {
                        if (e != 2) {
                            d = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                            a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            if (b.getFullscreenButton() != null) {
                                b.getFullscreenButton().setImageResource(b.getShrinkImageRes());
                            }
                            e = 2;
                            f = false;
                        }

                    }
                }
            }
        };
        // Listening starts at construction and continues until d() or a(false) disables it.
        c.enable();
    }

    /**
     * 按照屏幕方向 横竖屏切换
     */
    public void a() {
        // 竖屏视频不处理
        if (e == 0) {
            if (b != null && b.isVerticalFullByVideoSize()) {
                return;
            }
        }
        // Marks the change as manual, so the listener records readings instead of immediately
        // rotating back.
        f = true;
        if (e == 0) {
            d = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            if (b.getFullscreenButton() != null) {
                b.getFullscreenButton().setImageResource(b.getShrinkImageRes());
            }
            e = 1;
            // With g cleared, the listener releases manual mode only after it sees a real
            // landscape reading.
            g = false;
        } else {
            d = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (b.getFullscreenButton() != null) {
                if (b.isIfCurrentIsFullscreen()) {
                    b.getFullscreenButton().setImageResource(b.getShrinkImageRes());
                } else {
                    b.getFullscreenButton().setImageResource(b.getEnlargeImageRes());
                }
            }
            e = 0;
            // With h cleared, the listener releases manual mode only after it sees a real portrait
            // reading.
            h = false;
        }
    }

    /**
     * 横屏时恢复竖屏
     *
     * @return 已恢复竖屏时返回500，否则返回0
     */
    public int b() {
        // Unlike a(), this leaves d unchanged, so i() still reports the last landscape request.
        if (e > 0) {
            f = true;
            a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (b != null && b.getFullscreenButton() != null) {
                b.getFullscreenButton().setImageResource(b.getEnlargeImageRes());
            }
            e = 0;
            h = false;
            return 500;
        }

        return 0;
    }


    public boolean c() {
        return i;
    }

    /**
     * 是否允许感应屏幕
     */
    public void a(boolean orientationEnabled) {
        // c is created in the constructor, so it is never null here.
        this.i = orientationEnabled;
        if (orientationEnabled) {
            c.enable();
        } else {
            c.disable();
        }
    }

    public void d() {
        if (c != null) {
            c.disable();
        }
    }


    public boolean e() {
        return f;
    }

    public void b(boolean manualSwitch) {
        this.f = manualSwitch;
    }

    public boolean f() {
        return g;
    }

    public void c(boolean landscapePending) {
        this.g = landscapePending;
    }

    public int g() {
        return e;
    }

    /**
     * Any int is stored. The listener treats every value above 0 as landscape in its portrait
     * branch, but matches only 1 and 2 in the landscape branches.
     */
    public void a(int orientationState) {
        this.e = orientationState;
    }

    public boolean h() {
        return h;
    }

    public void d(boolean portraitPending) {
        this.h = portraitPending;
    }

    public int i() {
        return d;
    }

    public void b(int requestedOrientation) {
        this.d = requestedOrientation;
    }

    public boolean j() {
        return j;
    }

    public void e(boolean respectSystemRotation) {
        this.j = respectSystemRotation;
    }

    public boolean k() {
        return k;
    }

    public void f(boolean orientationLocked) {
        this.k = orientationLocked;
    }
}
