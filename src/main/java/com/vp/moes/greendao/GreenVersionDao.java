/*
 * Maps GreenVersion objects to rows of the GREEN_VERSION SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. createTable and dropTable manage the schema. The Properties
 * ordinals fix the column order that the bind and read methods follow. On insert greenDAO binds
 * the entity, runs the statement and passes the new row id to updateKeyAfterInsert, which writes
 * it back into the entity. The boolean forced flag is stored as 0 or 1 in a non-null INTEGER
 * column.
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
 * DAO for table "GREEN_VERSION".
 */
public class GreenVersionDao extends AbstractDao<GreenVersion, Long> {

    public static final String TABLENAME = "GREEN_VERSION";

    /**
     * Properties of entity GreenVersion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal: it equals the cursor offset in
         * readEntity and is one less than the bind index, e.g. Version is ordinal 1, read at
         * offset + 1 and bound at index 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Version = new Property(1, String.class, "version", false, "VERSION");
        public final static Property Forced = new Property(2, boolean.class, "forced", false, "FORCED");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Instruction = new Property(4, String.class, "instruction", false, "INSTRUCTION");
    }


    public GreenVersionDao(DaoConfig config) {
        super(config);
    }

    public GreenVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it does
        // nothing on an existing table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases SQLite's rowid; a NULL
        // id on insert lets SQLite choose the next rowid, which may reuse a deleted highest value.
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_VERSION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VERSION\" TEXT," + // 1: version
                "\"FORCED\" INTEGER NOT NULL ," + // 2: forced
                "\"URL\" TEXT," + // 3: url
                "\"INSTRUCTION\" TEXT);"); // 4: instruction
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_VERSION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenVersion entity) {
        // Statements are reused, so earlier parameters are cleared first; a null field is then
        // written as NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(2, version);
        }
        // forced is a primitive boolean and its column is NOT NULL, so it is always bound: true as
        // 1, false as 0.
        stmt.bindLong(3, entity.getForced() ? 1L: 0L);
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        String instruction = entity.getInstruction();
        if (instruction != null) {
            stmt.bindString(5, instruction);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenVersion entity) {
        // Same binding for a raw Android SQLiteStatement; both overloads must change together if a
        // column is added or reordered.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(2, version);
        }
        stmt.bindLong(3, entity.getForced() ? 1L: 0L);
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        String instruction = entity.getInstruction();
        if (instruction != null) {
            stmt.bindString(5, instruction);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column; offset is non-zero when the cursor holds other
        // columns before these.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GreenVersion readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so SQL NULL becomes Java null; forced is read
        // as a short and any non-zero value counts as true.
        GreenVersion entity = new GreenVersion(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // version
            cursor.getShort(offset + 2) != 0, // forced
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // instruction
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GreenVersion entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setForced(cursor.getShort(offset + 2) != 0);
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInstruction(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GreenVersion entity, long rowId) {
        // After inserting an entity whose id was null, getId returns the id SQLite assigned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GreenVersion entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GreenVersion entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
