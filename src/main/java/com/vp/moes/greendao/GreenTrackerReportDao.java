/*
 * Maps GreenTrackerReport entities to a single-column SQLite table whose only column is an
 * auto-incremented integer key. greenDAO's AbstractDao calls the bind methods to fill insert and
 * update statements, the read methods to build or refresh entities from a cursor, and
 * updateKeyAfterInsert to copy the new row id back into the entity. The table is created and
 * dropped through the static helpers, and the column layout they define must match the ordinals
 * used in binding and reading. Column 0 is the key, so bind index 1 and cursor offset plus 0 both
 * refer to it.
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
 * DAO for table "GREEN_TRACKER_REPORT".
*/
public class GreenTrackerReportDao extends AbstractDao<GreenTrackerReport, Long> {

    public static final String TABLENAME = "GREEN_TRACKER_REPORT";

    /**
     * Properties of entity GreenTrackerReport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 ties this property to cursor offset 0 and bind index 1; true marks it as the
         * primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public GreenTrackerReportDao(DaoConfig config) {
        super(config);
    }
    
    public GreenTrackerReportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS form lets this run on every start without failing when the table is
        // already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_TRACKER_REPORT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_TRACKER_REPORT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenTrackerReport entity) {
        // Clearing first stops a key bound for the previous entity from carrying over when the
        // compiled statement is reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null key is left unbound, and SQLite reads an unbound parameter as NULL, so an insert
        // then gets a fresh autoincrement id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenTrackerReport entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this read the key when the table's columns sit after other columns in a
        // joined cursor; a NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GreenTrackerReport readEntity(Cursor cursor, int offset) {
        GreenTrackerReport entity = new GreenTrackerReport(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GreenTrackerReport entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GreenTrackerReport entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so a later update or delete can
        // find the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GreenTrackerReport entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GreenTrackerReport entity) {
        // A non-null id counts as already stored, so greenDAO treats the entity as one that can be
        // updated or deleted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
