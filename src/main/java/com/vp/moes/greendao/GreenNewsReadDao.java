/*
 * Maps GreenNewsRead objects to the GREEN_NEWS_READ table, which holds a read flag and a text
 * POSTID key. The key is supplied by the caller and stored in the second column. So readKey reads
 * offset+1, hasKey checks postid, and updateKeyAfterInsert returns postid without using the SQLite
 * row id. Binding and reading follow the column order of the Properties ordinals.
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
 * DAO for table "GREEN_NEWS_READ".
*/
public class GreenNewsReadDao extends AbstractDao<GreenNewsRead, String> {

    public static final String TABLENAME = "GREEN_NEWS_READ";

    /**
     * Properties of entity GreenNewsRead.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property IsRead = new Property(0, boolean.class, "isRead", false, "IS_READ");
        /**
         * Postid is the key despite its ordinal of 1, which is why key reads use column offset+1.
         */
        public final static Property Postid = new Property(1, String.class, "postid", true, "POSTID");
    }


    public GreenNewsReadDao(DaoConfig config) {
        super(config);
    }
    
    public GreenNewsReadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL text primary key means each stored row needs a postid, and a second save
        // with the same postid addresses the same row.
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_NEWS_READ\" (" +
                "\"IS_READ\" INTEGER NOT NULL ," + // 0: isRead
                "\"POSTID\" TEXT PRIMARY KEY NOT NULL );"); // 1: postid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_NEWS_READ\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenNewsRead entity) {
        stmt.clearBindings();
        // The flag is written as 1 for true and 0 for false.
        stmt.bindLong(1, entity.getIsRead() ? 1L: 0L);
 
        // A null postid leaves parameter 2 as NULL, which the NOT NULL primary key rejects on
        // insert.
        String postid = entity.getPostid();
        if (postid != null) {
            stmt.bindString(2, postid);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenNewsRead entity) {
        // Must bind the same indices as the DatabaseStatement overload above.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIsRead() ? 1L: 0L);
 
        String postid = entity.getPostid();
        if (postid != null) {
            stmt.bindString(2, postid);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public GreenNewsRead readEntity(Cursor cursor, int offset) {
        // Reading treats any nonzero integer as true, so the 1 and 0 written by bindValues
        // round-trip to the original flag.
        GreenNewsRead entity = new GreenNewsRead(
            cursor.getShort(offset + 0) != 0, // isRead
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // postid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GreenNewsRead entity, int offset) {
        entity.setIsRead(cursor.getShort(offset + 0) != 0);
        entity.setPostid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(GreenNewsRead entity, long rowId) {
        // The row id is not used; the entity's postid is already its key.
        return entity.getPostid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(GreenNewsRead entity) {
        if(entity != null) {
            return entity.getPostid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GreenNewsRead entity) {
        // The entity has a key only when postid is set.
        return entity.getPostid() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
