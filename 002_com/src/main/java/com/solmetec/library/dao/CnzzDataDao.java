/*
 * Maps CnzzData objects, each a comic id and name with a database-assigned Long key, to a
 * three-column SQLite table through greenDAO. Column order in createTable, Properties ordinals,
 * bind indexes and cursor offsets all line up, and updateKeyAfterInsert writes the new row id back
 * into the object.
 */
package com.solmetec.library.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.solmetec.library.greendao_bean.CnzzData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "CNZZ_DATA".
*/
public class CnzzDataDao extends AbstractDao<CnzzData, Long> {

    public static final String TABLENAME = "CNZZ_DATA";

    /**
     * Properties of entity CnzzData.
    */
    public static class Properties {
        /**
         * Only the id is a key; the two text columns have no index and no NOT NULL rule, so null
         * names or ids are stored as NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ComicId = new Property(1, String.class, "comicId", false, "COMIC_ID");
        public final static Property ComicName = new Property(2, String.class, "comicName", false, "COMIC_NAME");
    }


    public CnzzDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike the chapter page table, no indexes are created, so lookups by comic id scan the
        // whole table.
        db.execSQL("CREATE TABLE " + constraint + "\"CNZZ_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COMIC_ID\" TEXT," + // 1: comicId
                "\"COMIC_NAME\" TEXT);"); // 2: comicName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CNZZ_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CnzzData entity) {
        // Cleared first so a null field of this entity is stored as NULL and not as a value left
        // from the previous bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, letting AUTOINCREMENT assign the key.
            stmt.bindLong(1, id);
        }
 
        String comicId = entity.getComicId();
        if (comicId != null) {
            stmt.bindString(2, comicId);
        }
 
        String comicName = entity.getComicName();
        if (comicName != null) {
            stmt.bindString(3, comicName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CnzzData entity) {
        // Mirrors the DatabaseStatement overload for the Android SQLiteStatement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String comicId = entity.getComicId();
        if (comicId != null) {
            stmt.bindString(2, comicId);
        }
 
        String comicName = entity.getComicName();
        if (comicName != null) {
            stmt.bindString(3, comicName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CnzzData readEntity(Cursor cursor, int offset) {
        // Every column here is nullable, so each is read behind an isNull check; offset is where
        // this entity's columns start in the row.
        CnzzData entity = new CnzzData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // comicId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // comicName
        );
        return entity;
    }
    
    /** Reads the row at offset into an existing entity, in Properties order. */
    @Override
    public void readEntity(Cursor cursor, CnzzData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setComicId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setComicName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(CnzzData entity, long rowId) {
        // Copies the insert's row id into the object so later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CnzzData entity) {
        // Null-safe, returning null for a null entity, whereas hasKey below needs a non-null one.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // True lets this DAO update existing rows.
        return true;
    }

    @Override
    public boolean hasKey(CnzzData entity) {
        return entity.getId() != null;
    }

}
