/*
 * Maps ReadRecordForRedDotShow entities to the READ_RECORD_FOR_RED_DOT_SHOW table, one row each,
 * keyed by an autoincrement Long id. The Properties ordinals, the column order in createTable, the
 * 1-based bind indices and the cursor offsets all follow the same four-column order, so a change
 * to one must be mirrored in the rest. greenDAO's base class calls these methods to fill insert
 * and update statements, turn query rows into entities and write the generated key back.
 */
package com.solmetec.library.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.solmetec.library.greendao_bean.ReadRecordForRedDotShow;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class ReadRecordForRedDotShowDao extends AbstractDao<ReadRecordForRedDotShow, Long> {

    public static final String TABLENAME = "READ_RECORD_FOR_RED_DOT_SHOW";

    public static class Properties {
        /**
         * The ordinal is the column's position; Id is the primary key and uses the _id column
         * name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ComicID = new Property(1, String.class, "comicID", false, "COMIC_ID");
        public final static Property ChapterID = new Property(2, String.class, "ChapterID", false, "CHAPTER_ID");
        public final static Property StartTime = new Property(3, long.class, "startTime", false, "START_TIME");
    }

    public ReadRecordForRedDotShowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // COMIC_ID and START_TIME are NOT NULL; besides the key, only CHAPTER_ID may hold NULL,
        // and the key is filled in by SQLite when inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"READ_RECORD_FOR_RED_DOT_SHOW\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COMIC_ID\" TEXT NOT NULL ," + // 1: comicID
                "\"CHAPTER_ID\" TEXT," + // 2: ChapterID
                "\"START_TIME\" INTEGER NOT NULL );"); // 3: startTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_RECORD_FOR_RED_DOT_SHOW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadRecordForRedDotShow entity) {
        // Statements are reused between entities, so clearing first makes any parameter skipped
        // below NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, letting AUTOINCREMENT pick the next key.
            stmt.bindLong(1, id);
        }
        // Bound without a null check, matching the NOT NULL column, so comicID must be set before
        // an insert or update.
        stmt.bindString(2, entity.getComicID());

        String ChapterID = entity.getChapterID();
        if (ChapterID != null) {
            stmt.bindString(3, ChapterID);
        }
        stmt.bindLong(4, entity.getStartTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadRecordForRedDotShow entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getComicID());

        String ChapterID = entity.getChapterID();
        if (ChapterID != null) {
            stmt.bindString(3, ChapterID);
        }
        stmt.bindLong(4, entity.getStartTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, 0 for a plain query; a
        // NULL key reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ReadRecordForRedDotShow readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset+3; with offset 4, for example, id comes from column
        // 4 and startTime from column 7.
        ReadRecordForRedDotShow entity = new ReadRecordForRedDotShow( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // comicID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ChapterID
                cursor.getLong(offset + 3) // startTime
        );
        return entity;
    }

    /** Reads the row at offset into an existing entity, in Properties order. */
    @Override
    public void readEntity(Cursor cursor, ReadRecordForRedDotShow entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setComicID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapterID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(ReadRecordForRedDotShow entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity, so a record inserted with a null id
        // afterwards holds its new key, such as 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReadRecordForRedDotShow entity) {
        // getKey tolerates a null entity; hasKey below does not and expects a non-null one.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadRecordForRedDotShow entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True tells the base class the entity can be changed in place, so the generated key can
        // be written back through updateKeyAfterInsert.
        return true;
    }

}
