/*
 * Keeps one process-wide DaoSession on a writable greenDAO database. The session is created lazily
 * on the first getInstance call and shared by all callers afterwards.
 */
package com.vp.moes.greendao;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's greenDAO database once per process and hands out its DaoSession.
 */
public class DBHelper {

    private static final String DB_NAME = "greendao.db";

    /**
     * volatile makes the double-checked locking in getInstance hand a fully built instance to
     * other threads.
     */
    private static volatile DBHelper instance;

    private final DaoSession daoSession;

    private DBHelper(Context context) {
        // DevOpenHelper drops and recreates every table when SCHEMA_VERSION goes up; the tables
        // only hold caches and local history.
        Database db = new DaoMaster.DevOpenHelper(context, DB_NAME).getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    public static DBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null) {
                    // The application context is stored so that the helper, which lives as long as
                    // the process, does not hold an activity.
                    instance = new DBHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
