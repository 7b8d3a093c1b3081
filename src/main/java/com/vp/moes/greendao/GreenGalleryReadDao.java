/*
 * Maps GreenGalleryRead objects to the two-column GREEN_GALLERY_READ table: a read flag stored as
 * an integer and a text key. Unlike the id-based DAOs, the key is the caller-supplied GALLERYID,
 * which sits in the second column. So readKey reads position offset+1, and updateKeyAfterInsert
 * never changes the entity. Both bindValues overloads and both readEntity methods follow the
 * column order given by the Properties ordinals.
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
 * DAO for table "GREEN_GALLERY_READ".
*/
public class GreenGalleryReadDao extends AbstractDao<GreenGalleryRead, String> {

    public static final String TABLENAME = "GREEN_GALLERY_READ";

    /**
     * Properties of entity GreenGalleryRead.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property IsRead = new Property(0, boolean.class, "isRead", false, "IS_READ");
        /**
         * Galleryid is the key even though it has ordinal 1, so every key lookup reads column
         * offset+1, not offset+0.
         */
        public final static Property Galleryid = new Property(1, String.class, "galleryid", true, "GALLERYID");
    }


    public GreenGalleryReadDao(DaoConfig config) {
        super(config);
    }
    
    public GreenGalleryReadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A NOT NULL text primary key means each row needs a galleryid, and saving the same
        // galleryid again targets the same row.
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_GALLERY_READ\" (" +
                "\"IS_READ\" INTEGER NOT NULL ," + // 0: isRead
                "\"GALLERYID\" TEXT PRIMARY KEY NOT NULL );"); // 1: galleryid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_GALLERY_READ\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenGalleryRead entity) {
        stmt.clearBindings();
        // The boolean is stored as 1 or 0 because SQLite has no boolean column type.
        stmt.bindLong(1, entity.getIsRead() ? 1L: 0L);
 
        // If galleryid is null, parameter 2 stays NULL from clearBindings and the NOT NULL primary
        // key makes the insert fail.
        String galleryid = entity.getGalleryid();
        if (galleryid != null) {
            stmt.bindString(2, galleryid);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenGalleryRead entity) {
        // Same binding as the DatabaseStatement overload; the two must stay in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIsRead() ? 1L: 0L);
 
        String galleryid = entity.getGalleryid();
        if (galleryid != null) {
            stmt.bindString(2, galleryid);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public GreenGalleryRead readEntity(Cursor cursor, int offset) {
        // Any nonzero stored value reads as true, so 1 and 2 both give isRead true.
        GreenGalleryRead entity = new GreenGalleryRead(
            cursor.getShort(offset + 0) != 0, // isRead
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // galleryid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GreenGalleryRead entity, int offset) {
        entity.setIsRead(cursor.getShort(offset + 0) != 0);
        entity.setGalleryid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(GreenGalleryRead entity, long rowId) {
        // The SQLite row id is ignored because the text key was already set by the caller before
        // insert.
        return entity.getGalleryid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(GreenGalleryRead entity) {
        if(entity != null) {
            return entity.getGalleryid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GreenGalleryRead entity) {
        // An entity without a galleryid counts as having no key.
        return entity.getGalleryid() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
