/*
 * Maps GreenSecurityToken objects to the GREEN_SECURITY_TOKEN table for greenDAO's AbstractDao: an
 * AUTOINCREMENT _id followed by five TEXT columns UID, SERIALNUMBER, EMAIL, SECRET and PHONE. The
 * bindValues overloads write an entity into an insert or update statement, readKey and the
 * readEntity overloads rebuild one from a cursor row, and updateKeyAfterInsert completes an insert
 * by storing the new row id. Every column's position must match across Properties, the CREATE
 * TABLE text, the bind indexes (one higher) and the cursor offsets.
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
 * DAO for table "GREEN_SECURITY_TOKEN".
*/
public class GreenSecurityTokenDao extends AbstractDao<GreenSecurityToken, Long> {

    public static final String TABLENAME = "GREEN_SECURITY_TOKEN";

    /**
     * Properties of entity GreenSecurityToken.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 5 are the cursor positions readEntity uses; the last constructor argument
         * names the database column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Serialnumber = new Property(2, String.class, "serialnumber", false, "SERIALNUMBER");
        public final static Property Email = new Property(3, String.class, "email", false, "EMAIL");
        public final static Property Secret = new Property(4, String.class, "secret", false, "SECRET");
        public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
    }


    public GreenSecurityTokenDao(DaoConfig config) {
        super(config);
    }
    
    public GreenSecurityTokenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true gives CREATE TABLE IF NOT EXISTS, so schema setup can run more than
        // once without error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_SECURITY_TOKEN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"SERIALNUMBER\" TEXT," + // 2: serialnumber
                "\"EMAIL\" TEXT," + // 3: email
                "\"SECRET\" TEXT," + // 4: secret
                "\"PHONE\" TEXT);"); // 5: phone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists false drops unconditionally, so a missing table makes the call fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_SECURITY_TOKEN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenSecurityToken entity) {
        // Reset before binding: a statement reused for several entities would otherwise carry over
        // a value for any field that is null on this one.
        stmt.clearBindings();
 
        // A null id is left unbound so SQLite fills _id with the next AUTOINCREMENT value.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String serialnumber = entity.getSerialnumber();
        if (serialnumber != null) {
            stmt.bindString(3, serialnumber);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }
 
        // Bind indexes are column position plus one: secret is Property ordinal 4 and statement
        // parameter 5.
        String secret = entity.getSecret();
        if (secret != null) {
            stmt.bindString(5, secret);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenSecurityToken entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; any added or
        // reordered column must be changed in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String serialnumber = entity.getSerialnumber();
        if (serialnumber != null) {
            stmt.bindString(3, serialnumber);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }
 
        String secret = entity.getSecret();
        if (secret != null) {
            stmt.bindString(5, secret);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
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
    public GreenSecurityToken readEntity(Cursor cursor, int offset) {
        // Example: at offset 0 a row starting (7, NULL, ...) builds an entity with id 7 and uid
        // null; the isNull checks keep NULL text as null and stop a NULL key from turning into 0.
        GreenSecurityToken entity = new GreenSecurityToken(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // serialnumber
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // email
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // secret
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // phone
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GreenSecurityToken entity, int offset) {
        // Overwrites every field of the given instance, setting a field to null when its column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSerialnumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSecret(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GreenSecurityToken entity, long rowId) {
        // rowId is the id SQLite generated; it is both stored on the entity and returned as the
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GreenSecurityToken entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GreenSecurityToken entity) {
        // entity must not be null here, unlike getKey; the check is on the id alone.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
