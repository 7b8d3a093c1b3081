/*
 * Maps GreenOfferIds objects to GREEN_OFFER_IDS, a table with a Long _id key and two nullable text
 * columns, OFFER_ID and UID. AbstractDao drives it. bindValues writes fields at index ordinal+1,
 * readEntity reads them at offset+ordinal, and after an insert updateKeyAfterInsert copies the new
 * SQLite row id into the entity. Before that first insert the id may be null.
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
 * DAO for table "GREEN_OFFER_IDS".
*/
public class GreenOfferIdsDao extends AbstractDao<GreenOfferIds, Long> {

    public static final String TABLENAME = "GREEN_OFFER_IDS";

    /**
     * Properties of entity GreenOfferIds.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * A nullable Long lets a new entity wait for SQLite to assign its key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Neither offer_id nor uid is a key or constrained, so the table can hold several rows
         * with the same pair.
         */
        public final static Property Offer_id = new Property(1, String.class, "offer_id", false, "OFFER_ID");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
    }


    public GreenOfferIdsDao(DaoConfig config) {
        super(config);
    }
    
    public GreenOfferIdsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" aliases the SQLite row id, so an insert with a NULL id gets a
        // fresh key from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_OFFER_IDS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"OFFER_ID\" TEXT," + // 1: offer_id
                "\"UID\" TEXT);"); // 2: uid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_OFFER_IDS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenOfferIds entity) {
        // Clearing first resets every parameter to NULL, so any null field skipped below is stored
        // as NULL and not left over from an earlier binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String offer_id = entity.getOffer_id();
        if (offer_id != null) {
            stmt.bindString(2, offer_id);
        }
 
        // Uid has ordinal 2, so it is bound at index 3.
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenOfferIds entity) {
        // Keeps the same index order as the DatabaseStatement overload so both write paths produce
        // identical rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String offer_id = entity.getOffer_id();
        if (offer_id != null) {
            stmt.bindString(2, offer_id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is in the first column. A NULL there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GreenOfferIds readEntity(Cursor cursor, int offset) {
        // Positions are relative to offset: with offset 2, id is column 2, offer_id column 3 and
        // uid column 4.
        GreenOfferIds entity = new GreenOfferIds(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // offer_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // uid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GreenOfferIds entity, int offset) {
        // Overwrites every field of the given instance, including setting null for NULL columns,
        // so no earlier value survives the refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOffer_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GreenOfferIds entity, long rowId) {
        // Example: an entity inserted with a null id and stored as row 5 ends up with id 5, which
        // is also returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GreenOfferIds entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GreenOfferIds entity) {
        // A null id means the entity has never been given a key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
