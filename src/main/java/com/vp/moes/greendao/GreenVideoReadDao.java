/*
 * Maps GreenVideoRead objects to the GREEN_VIDEO_READ table via greenDAO, keyed by the videoid
 * string rather than a row id. Each row holds only a non-null read flag, stored as 0 or 1, and the
 * video id. Because the key is text, inserts never write a generated id back into the entity.
 */
package com.vp.moes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GREEN_VIDEO_READ".
 */
public class GreenVideoReadDao extends AbstractDao<GreenVideoRead, String> {

    public static final String TABLENAME = "GREEN_VIDEO_READ";

    /**
     * Properties of entity GreenVideoRead.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property IsRead = new Property(0, boolean.class, "isRead", false, "IS_READ");
        /**
         * The key property is ordinal 1, not 0, so readKey reads offset + 1 and the key is bound
         * at index 2.
         */
        public final static Property Videoid = new Property(1, String.class, "videoid", true, "VIDEOID");
    }


    public GreenVideoReadDao(DaoConfig config) {
        super(config);
    }

    public GreenVideoReadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VIDEOID is TEXT PRIMARY KEY NOT NULL, so inserting a second row with the same id fails
        // on the uniqueness constraint, and a null id fails the NOT NULL check.
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_VIDEO_READ\" (" +
                "\"IS_READ\" INTEGER NOT NULL ," + // 0: isRead
                "\"VIDEOID\" TEXT PRIMARY KEY NOT NULL );"); // 1: videoid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_VIDEO_READ\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenVideoRead entity) {
        stmt.clearBindings();
        // isRead is bound first because IS_READ is the first column; true becomes 1, false 0.
        stmt.bindLong(1, entity.getIsRead() ? 1L: 0L);
 
        String videoid = entity.getVideoid();
        if (videoid != null) {
            // When videoid is null, the cleared parameter stays NULL and the insert is refused by
            // the NOT NULL key.
            stmt.bindString(2, videoid);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenVideoRead entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; keep both in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIsRead() ? 1L: 0L);
 
        String videoid = entity.getVideoid();
        if (videoid != null) {
            stmt.bindString(2, videoid);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public GreenVideoRead readEntity(Cursor cursor, int offset) {
        GreenVideoRead entity = new GreenVideoRead(
            cursor.getShort(offset + 0) != 0, // isRead
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // videoid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GreenVideoRead entity, int offset) {
        entity.setIsRead(cursor.getShort(offset + 0) != 0);
        entity.setVideoid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(GreenVideoRead entity, long rowId) {
        // The row id SQLite returns is not this table's key, so it is ignored and the entity's own
        // videoid is returned unchanged.
        return entity.getVideoid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(GreenVideoRead entity) {
        if(entity != null) {
            return entity.getVideoid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GreenVideoRead entity) {
        // An entity with no videoid has no key and so cannot be matched to a stored row.
        return entity.getVideoid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
