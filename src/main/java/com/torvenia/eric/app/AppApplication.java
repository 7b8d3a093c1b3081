/*
 * Sets up app-wide state and third-party SDKs once per process, and holds static values that other
 * code reads directly. onCreate records the instance, context and channel, then runs
 * initComponents. That method first replaces envType and language with stored config, then starts
 * analytics, fragments, toasts, status layouts, push, tracking, the WebView directory suffix,
 * logging, the default refresh header and the IM SDK. Static helpers derive flags from the stored
 * values. loadPopoverImage fills popoverMap and posts an event once an ad image has loaded, and
 * takePopover hands out each ad content id only once while it stays in shownPopoverIds.
 */
package com.torvenia.eric.app;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fengchen.uistatus.UiStatusManager;
import com.fengchen.uistatus.UiStatusNetworkStatusProvider;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.igexin.sdk.PushManager;
import com.mob.MobSDK;
import com.orhanobut.logger.AndroidLogAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.torvenia.eric.R;
import com.torvenia.eric.common.constant.ServerUrls;
import com.torvenia.eric.framwork.application.FrameworkApplication;
import com.torvenia.eric.framwork.storage.prefs.ConfigManager;
import com.torvenia.eric.main.common.base.AdLocalEvent;
import com.torvenia.eric.main.start.bean.AdPopoverEntity;
import com.torvenia.eric.push.GeTuiDaemonActivity;
import com.torvenia.eric.push.GeTuiPushIntentService;
import com.torvenia.eric.push.GeTuiPushService;
import com.torvenia.eric.utils.ChannelUtils;
import com.torvenia.eric.utils.Foreground;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.Logger;
import com.torvenia.eric.utils.NetUtils;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastSub;
import com.torvenia.eric.utils.trackerReport.TrackerReport;
import com.torvenia.eric.utils.trackerReport.data.TrackerMode;
import com.torvenia.eric.utils.trackerReport.lifecycle.ITrackerContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AppApplication extends FrameworkApplication implements ITrackerContext {
    /**
     * 环境类型
     */
    public static int envType = 2;// 2正式
    /**
     * 应用名称
     */
    public static String appName;
    /**
     * 市场渠道
     */
    public static String channel;
    private static final String TAG = "AppApplication";
    private static AppApplication instance;
    public static Context appContext;
    /**
     * 语言类型 --- 默认简体中文
     */
    public static String language = "zh_CN";
    public static final String appKey = "YOUR_APP_KEY";
    public static final String appSecret = "YOUR_APP_SECRET";
    /**
     * IM 测试版appId
     */
    public static final int imSdkAppIdBeta = 0;
    /**
     * getImSdkAppId returns this value and never imSdkAppIdBeta, whatever envType holds.
     */
    public static final int imSdkAppId = 0;
    public static String token = "";

    /**
     * 启动时间
     */
    public static long startTime;

    /**
     * 广告数据
     */
    public static Map<String, AdPopoverEntity.Popover> popoverMap = new HashMap<>();

    /**
     * 已经出现过的广告id
     */
    public static List<String> shownPopoverIds = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext, before onCreate, so classes in secondary dex
        // files can load before any initializer touches them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("Tracing", "App -> onCreate start");
        // instance and appContext are set before initComponents because initConfig reads instance
        // and initWebViewProcessName reads getAppContext(). Moving these lines below it would
        // pass null or throw.
        AppApplication.instance = this;
        appContext = getApplicationContext();
        // The channel is read before initComponents because initGrowingIO passes it to the
        // analytics configuration. isGooglePlay tests the same value later.
        channel = ChannelUtils.getChannelFromWalle(this);
        initComponents();
        Log.d("Tracing", "App -> onCreate end");
    }

    /**
     * Registers one layout per numeric status id. Ids 2 to 5 and 7 to 9 each get a retry view id
     * with a null listener, and id 1 gets none. Ids 7, 8 and 9 also get setWidgetMargin calls.
     */
    private void initStatusLayouts() {
        UiStatusManager.getInstance()
                .setWidgetMargin(7, 144, 0)
                .setWidgetMargin(8, 144, 0)
                .setWidgetMargin(9, 0, 0)
                // 设置不同状态的布局
                .addUiStatusConfig(1, R.layout.ui_status_layout_loading)
                        // 网络异常
                .addUiStatusConfig(2, R.layout.ui_status_layout_network_error, R.id.tv_network_error_retry, null)
                        // 加载数据失败
                .addUiStatusConfig(3, R.layout.ui_status_layout_load_error, R.id.tv_load_error_retry, null)
                        // 数据空
                .addUiStatusConfig(4, R.layout.ui_status_layout_empty, R.id.tv_empty_retry, null)
                        // 没找到数据
                .addUiStatusConfig(5, R.layout.ui_status_layout_not_found, R.id.tv_not_found_retry, null)
                .addUiStatusConfig(8, R.layout.ui_status_layout_hint, R.id.tv_hint_retry, null)
                .addUiStatusConfig(7, R.layout.widget_ui_status_network_error, R.id.tv_check_network, null)
                .addUiStatusConfig(9, R.layout.widget_ui_status__widget_float, R.id.tv_float, null)
        ;

        // UI状态管理器需要通过设置OnRequestNetworkStatusEvent进行网络状态判断
        UiStatusNetworkStatusProvider.getInstance().registerOnRequestNetworkStatusEvent(AppApplication::isNetworkAvailable);
    }

    /**
     * Wraps NetUtils so the status provider can take it as a method reference.
     */
    private static boolean isNetworkAvailable(Context ctx) {
        return NetUtils.isNetworkAvailable(ctx);
    }

    public static AppApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        // Throws NullPointerException if called before onCreate has set appContext.
        return appContext.getApplicationContext();
    }

    private void initComponents() {
        // initConfig comes first so the stored environment and language are in place before any
        // other initializer in this list runs.
        initConfig();
        initGrowingIO();
        initFragmentation();
        initToast();
        Foreground.init(this);
        initStatusLayouts();
        initPush();
        MobSDK.init(this);

        initTracker();
        initWebViewProcessName();

        com.orhanobut.logger.Logger.addLogAdapter(new AndroidLogAdapter());
        // Makes createRefreshHeader the default header factory for refresh layouts, so its layout
        // settings reach each layout that uses that default.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(this::createRefreshHeader);
        initImSdk();
    }

    private RefreshHeader createRefreshHeader(Context context, RefreshLayout smartRefreshLayout) {
        // Besides building the header, this method also changes the passed layout's own behavior:
        // footer follows when there is no more data, no overscroll bounce, load-more allowed on
        // short content, and the header moves the content with a -10 inset.
        smartRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        smartRefreshLayout.setEnableOverScrollBounce(false);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        smartRefreshLayout.setEnableHeaderTranslationContent(true);
        smartRefreshLayout.setHeaderInsetStart(-10.0F);
        MaterialHeader header = new MaterialHeader(context);
        // All three scheme entries use the same color, so the spinner shows a single color
        // throughout.
        header.setColorSchemeColors(new int[]{getResources().getColor(R.color.snackbar_color), getResources().getColor(R.color.snackbar_color), getResources().getColor(R.color.snackbar_color)});
        return header;
    }

    private void initImSdk() {
        V2TIMSDKConfig v2TIMSDKConfig = new V2TIMSDKConfig();
        v2TIMSDKConfig.setLogLevel(0);
        // The listener only logs, and it writes the same message for connecting, success and
        // failure, so the failure code and error text are not recorded.
        V2TIMManager.getInstance().initSDK(this, getImSdkAppId(), v2TIMSDKConfig, new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
                Logger.dd(TAG, "正在连接腾讯云服务器");

            }

            @Override
            public void onConnectSuccess() {
                Logger.dd(TAG, "正在连接腾讯云服务器");

            }

            @Override
            public void onConnectFailed(int code, String error) {
                Logger.dd(TAG, "正在连接腾讯云服务器");

            }
        });
    }

    private void initConfig() {
        // The static envType and language defaults are overwritten with stored values, and the
        // language is then applied, so isProduction and isChinese reflect the stored config from
        // here on.
        ConfigManager.init();
        envType = ConfigManager.getInstance().getEnvType();
        language = ConfigManager.getInstance().getLanguage(instance);
        ConfigManager.getInstance().applyLanguage();
    }

    private void initPush() {
        try {
            // registerPushActivity is reached by reflection with setAccessible, so it can be
            // called even when it is not public. Any reflection failure is only printed, and the
            // push initialization below still runs.
            Method method = PushManager.class.getDeclaredMethod("registerPushActivity", new Class[]{Context.class, Class.class});
            method.setAccessible(true);
            method.invoke(PushManager.getInstance(), new Object[]{this, GeTuiDaemonActivity.class});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // 初始化个推
        PushManager.getInstance().initialize(instance, GeTuiPushService.class);
        // 注册个推消息接收器
        PushManager.getInstance().registerPushIntentService(instance, GeTuiPushIntentService.class);
    }

    private void initGrowingIO() {
        // Cellular impression collection is disabled, debug and test modes are off, and the
        // channel read in onCreate is attached.
        GrowingIO.startWithConfiguration(this, new Configuration()
                .disableCellularImp()
                .setDebugMode(false)
                .setTestMode(false)
                .setChannel(channel));
    }

    private void initFragmentation() {
        // The exception handler has an empty body, so exceptions the fragment library reports to
        // it are swallowed.
        me.yokeyword.fragmentation.Fragmentation.builder()
                .stackViewMode(0)
                .debug(false)
                .handleException(new me.yokeyword.fragmentation.helper.ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                    }
                })
                .install();

    }

    private void initToast() {
        ToastSub.init(this);
    }

    private void initTracker() {
        // The service URL and release mode are set before initialize, which receives this
        // application as its ITrackerContext.
        TrackerReport.INSTANCE.setService(ServerUrls.getBiUrl());
        TrackerReport.INSTANCE.setMode(TrackerMode.RELEASE);
        TrackerReport.INSTANCE.initialize(this);
    }

    private static void initWebViewProcessName() {
        // From Android P, processes of one app cannot share a WebView data directory. Any process
        // whose name differs from the package name therefore gets its own suffix, while the main
        // process keeps the default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(getAppContext());
            String packageName = getAppContext().getPackageName();

            Logger.d("TAG", "setWebViewProcessName : " + processName);
            Logger.d("TAG", "getPackageName : " + packageName);

            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Finds this process's name by matching its pid among the running app processes. Returns null
     * when the context is null or no entry matches.
     */
    private static String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }


    public static boolean isProduction() {
        // 2 is both the production value and the default before initConfig overwrites envType.
        return envType == 2;
    }

    /**
     * True while the app language is Chinese (language "zh_CN").
     */
    public static boolean isChinese() {
        // Any language starting with "zh" counts, so "zh_TW" returns true just like "zh_CN". A
        // null language gives false.
        return language != null && language.startsWith("zh");
    }

    /**
     * True while the server config has the prediction module on; football and basketball entries
     * are offered only then. ConfigPresenter stores the inverse as "switch_bet_closed_status", and
     * before any config arrives the module counts as closed, as everywhere else that key is read.
     */
    public static boolean isSportsEnabled() {
        return !SPUtils.getBoolean("switch_bet_closed_status", true);
    }

    public static boolean isGooglePlay(){
        // Returns false for a null or empty channel, and true only when the channel text contains
        // play.google.com.
        return !TextUtils.isEmpty(channel) && channel.contains("play.google.com");
    }

    public static void setToken(String newToken) {
        token = newToken;
    }

    public static int getImSdkAppId() {
        return imSdkAppId;
    }

    /**
     * 加载广告图片，完成后缓存广告并发送通知
     */
    public static void loadPopoverImage(final String popoverId, final AdPopoverEntity.Popover popover) {
        // The image URL is passed through getCompressWebpUrl. Only after the image loads is the
        // popover stored and an AdLocalEvent posted, so takePopover called on that event finds it.
        // A failed load stores and posts nothing.
        Glide.with(getAppContext())
                .load(ImageUtils.getCompressWebpUrl(popover.getContent().getImg()))
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        onDrawableReady((Drawable) resource, transition);
                    }

                    public void onDrawableReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        // An Animatable drawable, such as an animated GIF, marks the popover as a
                        // GIF.
                        popover.setGif(drawable instanceof Animatable);
                        popoverMap.put(popoverId, popover);
                        ApiManager.getEventBus().post(new AdLocalEvent(popoverId));
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }
                });
    }

    /**
     * 拿到广告，判断唯一性
     */
    public static AdPopoverEntity.Popover takePopover(String popoverId) {
        // Returns null while the id has no loaded popover, which is the case until
        // loadPopoverImage has finished for it.
        if (popoverMap.isEmpty()||popoverMap.get(popoverId) == null) {
            return null;
        }
        boolean isShown = false;
        // The popover's content id, not the map key, is compared against every id already handed
        // out. For example, if a popover whose content id is "42" was taken once, any later call
        // whose popover has content id "42" returns null.
        for (String shownId : shownPopoverIds) {
            if (Objects.requireNonNull(popoverMap.get(popoverId)).getContent().getId().equals(shownId)) {
                isShown = true;
            }
        }

        if (isShown) {
            return null;
        } else {
            // The content id is recorded before returning, so one popover is handed out once.
            // Later calls get null for as long as the id stays in shownPopoverIds.
            shownPopoverIds.add(Objects.requireNonNull(popoverMap.get(popoverId)).getContent().getId());
            return popoverMap.get(popoverId);
        }
    }
}
