package com.vp.moes.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The greenDAO entry point. It registers every DAO and ties SCHEMA_VERSION to the open helpers.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO listed here must also appear in dropAllTables, in the constructor's
        // registerDaoClass calls and in DaoSession. Otherwise its table or session DAO is missing.
        GreenCommonGameDao.createTable(db, ifNotExists);
        GreenGalleryReadDao.createTable(db, ifNotExists);
        GreenHandicapMatchIdDao.createTable(db, ifNotExists);
        GreenNewsDao.createTable(db, ifNotExists);
        GreenNewsReadDao.createTable(db, ifNotExists);
        GreenOfferIdsDao.createTable(db, ifNotExists);
        GreenSearchHistoryDao.createTable(db, ifNotExists);
        GreenSearchItemDao.createTable(db, ifNotExists);
        GreenSearchTopicHistoryDao.createTable(db, ifNotExists);
        GreenSecurityTokenDao.createTable(db, ifNotExists);
        GreenTrackerReportDao.createTable(db, ifNotExists);
        GreenVersionDao.createTable(db, ifNotExists);
        GreenVideoReadDao.createTable(db, ifNotExists);
        GreenVideoUrlCacheBeanDao.createTable(db, ifNotExists);
    }
    
    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        GreenCommonGameDao.dropTable(db, ifExists);
        GreenGalleryReadDao.dropTable(db, ifExists);
        GreenHandicapMatchIdDao.dropTable(db, ifExists);
        GreenNewsDao.dropTable(db, ifExists);
        GreenNewsReadDao.dropTable(db, ifExists);
        GreenOfferIdsDao.dropTable(db, ifExists);
        GreenSearchHistoryDao.dropTable(db, ifExists);
        GreenSearchItemDao.dropTable(db, ifExists);
        GreenSearchTopicHistoryDao.dropTable(db, ifExists);
        GreenSecurityTokenDao.dropTable(db, ifExists);
        GreenTrackerReportDao.dropTable(db, ifExists);
        GreenVersionDao.dropTable(db, ifExists);
        GreenVideoReadDao.dropTable(db, ifExists);
        GreenVideoUrlCacheBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the database file, running onCreate or onUpgrade
        // synchronously if needed.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    /**
     * Raising this sends existing databases through onUpgrade. With DevOpenHelper, that deletes
     * the data in all fourteen tables.
     */
    public static final int SCHEMA_VERSION = 21;
    
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(GreenCommonGameDao.class);
        registerDaoClass(GreenGalleryReadDao.class);
        registerDaoClass(GreenHandicapMatchIdDao.class);
        registerDaoClass(GreenNewsDao.class);
        registerDaoClass(GreenNewsReadDao.class);
        registerDaoClass(GreenOfferIdsDao.class);
        registerDaoClass(GreenSearchHistoryDao.class);
        registerDaoClass(GreenSearchItemDao.class);
        registerDaoClass(GreenSearchTopicHistoryDao.class);
        registerDaoClass(GreenSecurityTokenDao.class);
        registerDaoClass(GreenTrackerReportDao.class);
        registerDaoClass(GreenVersionDao.class);
        registerDaoClass(GreenVideoReadDao.class);
        registerDaoClass(GreenVideoUrlCacheBeanDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope means loading the same key twice through one session returns the same
        // cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * onUpgrade is left to subclasses; DevOpenHelper implements it by dropping and recreating
     * every table.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // On a newly created database none of the tables exist yet, so plain CREATE TABLE is
            // used.
            createAllTables(db, false);
        }
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Uses IF EXISTS, so a table missing from the old schema does not abort the upgrade
            // before onCreate runs.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
}
