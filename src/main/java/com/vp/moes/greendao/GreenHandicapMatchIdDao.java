/*
 * Maps GreenHandicapMatchId objects to GREEN_HANDICAP_MATCH_ID, a table with a Long _id key and
 * one nullable MATCH_ID text column. AbstractDao binds fields through bindValues in Properties
 * order, builds or refills entities through readEntity from a cursor position, and after an insert
 * hands the new row id to updateKeyAfterInsert. That row id then becomes the entity's id. The id
 * may be null before the first insert, which hasKey reports.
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
 * DAO for table "GREEN_HANDICAP_MATCH_ID".
*/
public class GreenHandicapMatchIdDao extends AbstractDao<GreenHandicapMatchId, Long> {

    public static final String TABLENAME = "GREEN_HANDICAP_MATCH_ID";

    /**
     * Properties of entity GreenHandicapMatchId.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The id is nullable so an entity can be created without a key and given one when it is
         * first inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * MATCH_ID has no NOT NULL or unique constraint, so rows with a null or repeated matchId
         * are both accepted.
         */
        public final static Property MatchId = new Property(1, String.class, "matchId", false, "MATCH_ID");
    }


    public GreenHandicapMatchIdDao(DaoConfig config) {
        super(config);
    }
    
    public GreenHandicapMatchIdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Since "_id INTEGER PRIMARY KEY" aliases the SQLite row id, leaving it NULL on insert
        // lets SQLite pick the key.
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_HANDICAP_MATCH_ID\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MATCH_ID\" TEXT);"); // 1: matchId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_HANDICAP_MATCH_ID\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenHandicapMatchId entity) {
        // Clearing resets all parameters to NULL, so a null id or matchId that is skipped below is
        // stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String matchId = entity.getMatchId();
        if (matchId != null) {
            stmt.bindString(2, matchId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenHandicapMatchId entity) {
        // The SQLiteStatement variant must bind exactly as the DatabaseStatement one does.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String matchId = entity.getMatchId();
        if (matchId != null) {
            stmt.bindString(2, matchId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column, so it is read at offset+0. A NULL there gives a null key,
        // not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GreenHandicapMatchId readEntity(Cursor cursor, int offset) {
        // Column positions are relative to offset: with offset 4, id comes from column 4 and
        // matchId from column 5.
        GreenHandicapMatchId entity = new GreenHandicapMatchId(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // matchId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GreenHandicapMatchId entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMatchId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GreenHandicapMatchId entity, long rowId) {
        // Example: an entity inserted with a null id and stored as row 9 gets id 9 here, and 9 is
        // returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GreenHandicapMatchId entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GreenHandicapMatchId entity) {
        // A null id marks an entity that has not been given a key yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
