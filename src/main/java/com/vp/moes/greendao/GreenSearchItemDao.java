/*
 * Maps GreenSearchItem objects to the GREEN_SEARCH_ITEM table for greenDAO's AbstractDao: an
 * AUTOINCREMENT _id followed by NAME and APPID text columns. Entities go out through the two
 * bindValues overloads, come back through readKey and the readEntity overloads, and get their
 * generated key from updateKeyAfterInsert after an insert. Property ordinals and cursor offsets
 * number columns 0 to 2, while bind indexes number them 1 to 3, so any new column has to be added
 * at the same position in all of these places.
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
 * DAO for table "GREEN_SEARCH_ITEM".
*/
public class GreenSearchItemDao extends AbstractDao<GreenSearchItem, Long> {

    public static final String TABLENAME = "GREEN_SEARCH_ITEM";

    /**
     * Properties of entity GreenSearchItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Appid = new Property(2, String.class, "appid", false, "APPID");
    }


    public GreenSearchItemDao(DaoConfig config) {
        super(config);
    }
    
    public GreenSearchItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns the statement into CREATE TABLE IF NOT EXISTS, so it can run
        // against a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_SEARCH_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"APPID\" TEXT);"); // 2: appid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists false drops unconditionally, so a missing table makes the call fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_SEARCH_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenSearchItem entity) {
        // Reset before binding: a statement reused for several entities would otherwise carry over
        // the name or appid of an earlier one whenever this entity's field is null.
        stmt.clearBindings();
 
        // A null id is left unbound so SQLite fills _id with the next AUTOINCREMENT value.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String appid = entity.getAppid();
        if (appid != null) {
            stmt.bindString(3, appid);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenSearchItem entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; any added or
        // reordered column must be changed in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String appid = entity.getAppid();
        if (appid != null) {
            stmt.bindString(3, appid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset 0 means _id is the row's first column, and a larger
        // offset skips columns that come before this entity's.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GreenSearchItem readEntity(Cursor cursor, int offset) {
        // Example: at offset 0 a row (5, NULL, 'x') builds an entity with id 5, name null and
        // appid x; the isNull checks keep NULL text as null.
        GreenSearchItem entity = new GreenSearchItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // appid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GreenSearchItem entity, int offset) {
        // Overwrites all three fields of the given instance, including setting them to null when
        // the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GreenSearchItem entity, long rowId) {
        // rowId is the id SQLite generated; it is both stored on the entity and returned as the
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GreenSearchItem entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GreenSearchItem entity) {
        // entity must not be null here, unlike getKey; the check is on the id alone.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
