/*
 * Maps GreenCommonGame objects to rows of the GREEN_COMMON_GAME SQLite table for greenDAO's
 * AbstractDao, which calls these hooks when it inserts, updates and loads entities. The ordinals
 * in Properties fix one column order that createTable, both bindValues overloads and both
 * readEntity methods must share: ordinal n is bound at statement index n+1 and read at cursor
 * position offset+n. The key is a nullable Long in the _id column. An entity saved without one
 * gets the SQLite row id through updateKeyAfterInsert.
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
 * DAO for table "GREEN_COMMON_GAME".
*/
public class GreenCommonGameDao extends AbstractDao<GreenCommonGame, Long> {

    public static final String TABLENAME = "GREEN_COMMON_GAME";

    /**
     * Properties of entity GreenCommonGame.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only key property. It is a boxed Long so a new entity can exist with no key
         * before its first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Icon = new Property(1, String.class, "icon", false, "ICON");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Module = new Property(3, String.class, "module", false, "MODULE");
        /**
         * Game_type and Menu_id are primitive ints, so their columns are declared NOT NULL and are
         * read back without a null check.
         */
        public final static Property Game_type = new Property(4, int.class, "game_type", false, "GAME_TYPE");
        public final static Property Menu_id = new Property(5, int.class, "menu_id", false, "MENU_ID");
    }


    public GreenCommonGameDao(DaoConfig config) {
        super(config);
    }
    
    public GreenCommonGameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement does nothing when the table already exists instead
        // of failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, "_id INTEGER PRIMARY KEY" is an alias for the row id, so a NULL bound there
        // on insert makes SQLite assign the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_COMMON_GAME\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ICON\" TEXT," + // 1: icon
                "\"TITLE\" TEXT," + // 2: title
                "\"MODULE\" TEXT," + // 3: module
                "\"GAME_TYPE\" INTEGER NOT NULL ," + // 4: game_type
                "\"MENU_ID\" INTEGER NOT NULL );"); // 5: menu_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_COMMON_GAME\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenCommonGame entity) {
        // Clearing first resets every parameter to NULL, so a field skipped below because it is
        // null is written as NULL and not left over from an earlier binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(2, icon);
        }
 
        // Bind index is ordinal plus one: Title has ordinal 2 and goes to parameter 3.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String module = entity.getModule();
        if (module != null) {
            stmt.bindString(4, module);
        }
        // Primitive fields cannot be null, so they are bound unconditionally and always satisfy
        // the NOT NULL columns.
        stmt.bindLong(5, entity.getGame_type());
        stmt.bindLong(6, entity.getMenu_id());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenCommonGame entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement. Both must bind the
        // same indices, or rows written through one path would be read back with shifted fields.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(2, icon);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String module = entity.getModule();
        if (module != null) {
            stmt.bindString(4, module);
        }
        stmt.bindLong(5, entity.getGame_type());
        stmt.bindLong(6, entity.getMenu_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GreenCommonGame readEntity(Cursor cursor, int offset) {
        // Offset lets the entity's columns start anywhere in the row: with offset 3, _id is read
        // from column 3 and title from column 5.
        GreenCommonGame entity = new GreenCommonGame(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // icon
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // module
            cursor.getInt(offset + 4), // game_type
            cursor.getInt(offset + 5) // menu_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GreenCommonGame entity, int offset) {
        // Refills an existing instance in place, using the same column positions as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIcon(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setModule(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGame_type(cursor.getInt(offset + 4));
        entity.setMenu_id(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GreenCommonGame entity, long rowId) {
        // Because _id aliases the row id, rowId is the key itself. For example, an entity inserted
        // with a null id that SQLite stores as row 12 gets id 12 here.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GreenCommonGame entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GreenCommonGame entity) {
        // A null id means the entity has no key yet, which the base class uses to tell new
        // entities from stored ones.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write changes to existing rows through this DAO.
        return true;
    }
    
}
