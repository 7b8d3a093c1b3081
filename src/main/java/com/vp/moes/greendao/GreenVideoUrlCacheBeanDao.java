/*
 * Maps GreenVideoUrlCacheBean objects to the GREEN_VIDEO_URL_CACHE_BEAN table via greenDAO, keyed
 * by an auto-incremented Long id. The table holds eight columns: strings for the video and page
 * URLs, thumbnail, header JSON and type, plus nullable Long size and time length. Every field may
 * be null. Both bindValues overloads skip a null field so it is stored as NULL, and both
 * readEntity methods turn NULL back into null. After an insert, updateKeyAfterInsert copies the
 * generated id into the entity.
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
 * DAO for table "GREEN_VIDEO_URL_CACHE_BEAN".
 */
public class GreenVideoUrlCacheBeanDao extends AbstractDao<GreenVideoUrlCacheBean, Long> {

    public static final String TABLENAME = "GREEN_VIDEO_URL_CACHE_BEAN";

    /**
     * Properties of entity GreenVideoUrlCacheBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 define the column order shared by createTable, the bind indices (ordinal
         * + 1) and the cursor offsets.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoUrl = new Property(1, String.class, "videoUrl", false, "VIDEO_URL");
        /**
         * Size is a boxed Long, unlike the boolean flags in the other tables, so a missing size is
         * kept as NULL rather than 0.
         */
        public final static Property Size = new Property(2, Long.class, "size", false, "SIZE");
        public final static Property Thumb = new Property(3, String.class, "thumb", false, "THUMB");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property HeaderJson = new Property(5, String.class, "headerJson", false, "HEADER_JSON");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        public final static Property TimeLength = new Property(7, Long.class, "timeLength", false, "TIME_LENGTH");
    }


    public GreenVideoUrlCacheBeanDao(DaoConfig config) {
        super(config);
    }

    public GreenVideoUrlCacheBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row, so every new row gets
        // an id larger than any used before in this table.
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_VIDEO_URL_CACHE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_URL\" TEXT," + // 1: videoUrl
                "\"SIZE\" INTEGER," + // 2: size
                "\"THUMB\" TEXT," + // 3: thumb
                "\"URL\" TEXT," + // 4: url
                "\"HEADER_JSON\" TEXT," + // 5: headerJson
                "\"TYPE\" TEXT," + // 6: type
                "\"TIME_LENGTH\" INTEGER);"); // 7: timeLength
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_VIDEO_URL_CACHE_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenVideoUrlCacheBean entity) {
        // Clears parameters from the previous use of this reused statement so that fields left
        // unbound below are NULL rather than stale values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves index 1 unbound, so SQLite generates the next AUTOINCREMENT value.
            stmt.bindLong(1, id);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(2, videoUrl);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            // Size goes to index 3 because its ordinal is 2; a null size is stored as NULL.
            stmt.bindLong(3, size);
        }
 
        String thumb = entity.getThumb();
        if (thumb != null) {
            stmt.bindString(4, thumb);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String headerJson = entity.getHeaderJson();
        if (headerJson != null) {
            stmt.bindString(6, headerJson);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
 
        Long timeLength = entity.getTimeLength();
        if (timeLength != null) {
            // Last column: timeLength has ordinal 7 and is therefore bound at index 8 and read
            // back at offset + 7.
            stmt.bindLong(8, timeLength);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenVideoUrlCacheBean entity) {
        // Same bindings as the DatabaseStatement overload, for a raw SQLiteStatement; any column
        // change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(2, videoUrl);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(3, size);
        }
 
        String thumb = entity.getThumb();
        if (thumb != null) {
            stmt.bindString(4, thumb);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String headerJson = entity.getHeaderJson();
        if (headerJson != null) {
            stmt.bindString(6, headerJson);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
 
        Long timeLength = entity.getTimeLength();
        if (timeLength != null) {
            stmt.bindLong(8, timeLength);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id is the first of this entity's columns, so the key is read at offset + 0; a NULL
        // id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GreenVideoUrlCacheBean readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull first, so SQL NULL becomes Java null for the Long
        // and String fields instead of a default such as 0 or an empty value.
        GreenVideoUrlCacheBean entity = new GreenVideoUrlCacheBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoUrl
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // size
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thumb
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // headerJson
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // timeLength
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GreenVideoUrlCacheBean entity, int offset) {
        // Reuses an existing entity instead of allocating one, with the same offsets as the
        // constructor-based readEntity; the two mappings must stay identical.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSize(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setThumb(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeaderJson(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTimeLength(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GreenVideoUrlCacheBean entity, long rowId) {
        // Writes the generated AUTOINCREMENT id into the entity and returns it as the key, so a
        // bean inserted with id null afterwards has e.g. getId() == rowId.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GreenVideoUrlCacheBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GreenVideoUrlCacheBean entity) {
        // An entity with a null id is treated as not yet inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to issue UPDATE statements for entities of this type.
        return true;
    }
    
}
