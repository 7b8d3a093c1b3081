/*
 * Hands out process-wide single objects: one Gson, the database helper and a set of network client
 * interfaces. Each one is built lazily on first request and reused afterwards. Every getter checks
 * for null, takes a lock and checks again, so concurrent first calls create at most one object per
 * field. Clients come from VPFactory or VP2Factory. Those factories, like DBHelper, receive
 * AppApplication.getInstance(), which stays null until AppApplication.onCreate has run. The
 * instance methods forward to the database session and to UserService.
 */
package com.torvenia.eric.app;

import com.google.gson.Gson;
import com.vp.moes.greendao.DBHelper;
import com.vp.moes.greendao.DaoSession;
import com.torvenia.eric.common.constant.AppConstants;
import com.torvenia.eric.network.VPFactory;
import com.torvenia.eric.network.VPGlobalApi;
import com.torvenia.eric.network.VPStaticApi;
import com.torvenia.eric.network.VPYiiApi;
import com.torvenia.eric.network.api.VPCsgoApi;
import com.torvenia.eric.network.api.VPMineApi;
import com.torvenia.eric.network.newProtocol.ApiSHResouce;
import com.torvenia.eric.network.newProtocol.VP2Api;
import com.torvenia.eric.network.newProtocol.VP2Factory;
import com.torvenia.eric.network.newProtocol.VPGoApi;
import com.torvenia.eric.rxmethod.UserService;

import org.greenrobot.eventbus.EventBus;

public class ApiManager {

    /**
     * All other fields are static. The instance carries no state and only gives access to
     * getDaoSession, registerListener and setUserAgent.
     */
    private static ApiManager instance;
    private static Gson gson;
    /**
     * Each field below stays null until its getter first runs. Nothing shown resets it, so the
     * first client built is kept for the rest of the process.
     */
    private static VPGlobalApi globalApi;
    private static VPYiiApi yiiApi;
    private static VPStaticApi staticApi;
    private static ApiSHResouce shResouceApi;
    private static VPCsgoApi csgoApi;
    private static VPMineApi mineApi;
    private static VP2Api vp2Api;
    private static VP2Api vp2OssApi;
    private static VP2Api vp2HomeApi;
    private static VPGoApi goApi;

    private static DBHelper dbHelper;

    private ApiManager() {

    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * constructing an instance.
     */
    public static ApiManager getInstance() {
        if (ApiManager.instance == null) {
            synchronized (ApiManager.class) {
                if (ApiManager.instance == null) {
                    ApiManager.instance = new ApiManager();
                }
            }
        }
        return ApiManager.instance;
    }

    public static Gson getGson() {
        if (gson == null) {
            // This getter locks on Gson.class rather than ApiManager.class, so building the Gson
            // never waits on the other getters' locks.
            synchronized (Gson.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }

    public static DBHelper getDbHelper() {
        if (dbHelper == null) {
            synchronized (DBHelper.class) {
                if (dbHelper == null) {
                    // The database helper is built from the application object. It is the same
                    // helper that getDaoSession reads through.
                    dbHelper = DBHelper.getInstance(AppApplication.getInstance());
                }
            }
        }
        return dbHelper;
    }

    /**
     * The DAO session of the app database (same as getDbHelper().getDaoSession()).
     */
    public DaoSession getDaoSession() {
        return getDbHelper().getDaoSession();
    }

    public static VPGlobalApi getGlobalApi() {
        if (globalApi == null) {
            synchronized (VPGlobalApi.class) {
                if (globalApi == null) {
                    // VPFactory supplies the global, Yii, static and resource clients. VP2Factory
                    // supplies every client further down.
                    globalApi = VPFactory.getVPGlobalInstance(AppApplication.getInstance());
                }
            }
        }
        return globalApi;
    }

    public static VPYiiApi getYiiApi() {
        if (yiiApi == null) {
            synchronized (VPYiiApi.class) {
                if (yiiApi == null) {
                    yiiApi = VPFactory.getVPYiiInstance(AppApplication.getInstance());
                }
            }
        }
        return yiiApi;
    }

    public static VPStaticApi getStaticApi() {
        if (staticApi == null) {
            synchronized (VPStaticApi.class) {
                if (staticApi == null) {
                    staticApi = VPFactory.getVPStaticInstance(AppApplication.getInstance());
                }
            }
        }
        return staticApi;
    }

    public static ApiSHResouce getShResouceApi() {
        if (shResouceApi == null) {
            synchronized (ApiSHResouce.class) {
                if (shResouceApi == null) {
                    shResouceApi = VPFactory.getSHResouceApi(AppApplication.getInstance());
                }
            }
        }
        return shResouceApi;
    }

    public static VP2Api getVp2Api() {
        if (vp2Api == null) {
            synchronized (VP2Api.class) {
                if (vp2Api == null) {
                    vp2Api = VP2Factory.getVP2ApiInstance(AppApplication.getInstance());
                }
            }
        }
        return vp2Api;
    }

    public static VP2Api getVp2HomeApi() {
        if (vp2HomeApi == null) {
            // vp2Api, vp2HomeApi and vp2OssApi share the VP2Api type but are three separate
            // clients from three factory methods, each cached in its own field.
            synchronized (VP2Api.class) {
                if (vp2HomeApi == null) {
                    vp2HomeApi = VP2Factory.getVP2HomeApiInstance(AppApplication.getInstance());
                }
            }
        }
        return vp2HomeApi;
    }

    public static VPCsgoApi getCsgoApi() {
        if (csgoApi == null) {
            // csgoApi, goApi and mineApi also lock on VP2Api.class. The first creation of any of
            // these six clients waits while another one is being built.
            synchronized (VP2Api.class) {
                if (csgoApi == null) {
                    csgoApi = VP2Factory.getCsgoApi(AppApplication.getInstance());
                }
            }
        }
        return csgoApi;
    }

    public static VP2Api getVp2OssApi() {
        if (vp2OssApi == null) {
            synchronized (VP2Api.class) {
                if (vp2OssApi == null) {
                    vp2OssApi = VP2Factory.getVp2OssApiInstance(AppApplication.getInstance());
                }
            }
        }
        return vp2OssApi;
    }

    public static VPGoApi getGoApi() {
        if (goApi == null) {
            synchronized (VP2Api.class) {
                if (goApi == null) {
                    goApi = VP2Factory.getGoApi(AppApplication.getInstance());
                }
            }
        }
        return goApi;
    }

    public static VPMineApi getMineApi(){
        if (mineApi==null){
            synchronized (VP2Api.class) {
                if (mineApi == null) {
                    mineApi = VP2Factory.getMineApi(AppApplication.getInstance());
                }
            }
        }
        return mineApi;
    }



    public static EventBus getEventBus() {
        // Returns the library's default bus on every call instead of caching it.
        // AppApplication.loadPopoverImage posts its ad events through this bus.
        return EventBus.getDefault();
    }

    public void registerListener(AppConstants.InfoSource infoSource) {
        // Nothing is registered or stored here. The call only asks UserService to refresh the user
        // detail, using the application context and the caller's info source.
        UserService.refreshUserDetail(AppApplication.getInstance(), infoSource);
    }

    /**
     * Only passes the value on to UserService.checkVoteQuestion.
     */
    public void setUserAgent(String userAgent) {
        UserService.checkVoteQuestion(userAgent);
    }


}
