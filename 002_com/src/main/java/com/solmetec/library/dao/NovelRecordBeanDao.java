/*
 * Stores NovelRecordBean objects in the NOVEL_RECORD_BEAN table through greenDAO, with at most one
 * row for each non-null object_id because that column is UNIQUE. The 18 Properties ordinals fix
 * the CREATE TABLE column order, the 1-based parameter positions (ordinal plus one) used by both
 * bindValues overloads, and the cursor columns (offset plus ordinal) used by both readEntity
 * overloads, so a column change must touch all of them. page_id, readTime, lastChapterStartTime
 * and look_time are primitive and NOT NULL; every other non-key field is nullable text. The id
 * stays null until insert, when updateKeyAfterInsert stores the SQLite-assigned key.
 */
package com.solmetec.library.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.solmetec.library.greendao_bean.NovelRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class NovelRecordBeanDao extends AbstractDao<NovelRecordBean, Long> {

    /**
     * The SQL strings below spell this name out literally rather than referencing the constant, so
     * they must be edited together.
     */
    public static final String TABLENAME = "NOVEL_RECORD_BEAN";

    /**
     * Properties of entity NovelRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Boxed Long and the only primary-key property, so a new record can carry a null id for
         * SQLite to fill in.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * object_id backs the UNIQUE column; createTable notes how duplicates and NULLs behave
         * there.
         */
        public final static Property Object_id = new Property(1, String.class, "object_id", false, "OBJECT_ID");
        public final static Property Chapter_id = new Property(2, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Number = new Property(3, String.class, "number", false, "NUMBER");
        /**
         * page_id is the only int property. Its column is NOT NULL, so it is bound without a null
         * check and read with getInt.
         */
        public final static Property Page_id = new Property(4, int.class, "page_id", false, "PAGE_ID");
        public final static Property ReadTime = new Property(5, long.class, "readTime", false, "READ_TIME");
        /**
         * status and type are nullable Strings stored as TEXT and read back with getString.
         */
        public final static Property Status = new Property(6, String.class, "status", false, "STATUS");
        public final static Property ChapterTitle = new Property(7, String.class, "chapterTitle", false, "CHAPTER_TITLE");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property Cover = new Property(9, String.class, "cover", false, "COVER");
        public final static Property Cover_lateral = new Property(10, String.class, "cover_lateral", false, "COVER_LATERAL");
        public final static Property Uid = new Property(11, String.class, "uid", false, "UID");
        public final static Property LastChapterTitle = new Property(12, String.class, "lastChapterTitle", false, "LAST_CHAPTER_TITLE");
        public final static Property LastChapterId = new Property(13, String.class, "lastChapterId", false, "LAST_CHAPTER_ID");
        /**
         * lastChapterStartTime is a primitive long between text properties, so its ordinal 14 maps
         * to parameter 15 and cursor column offset+14.
         */
        public final static Property LastChapterStartTime = new Property(14, long.class, "lastChapterStartTime", false, "LAST_CHAPTER_START_TIME");
        public final static Property Finish = new Property(15, String.class, "finish", false, "FINISH");
        public final static Property Type = new Property(16, String.class, "type", false, "TYPE");
        public final static Property Look_time = new Property(17, long.class, "look_time", false, "LOOK_TIME");
    }

    public NovelRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        // Passes config and session to AbstractDao, which builds and reuses the statements later
        // filled by bindValues.
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is reused for both index statements, so with true, repeated calls leave the
        // existing table and indexes in place, while with false a second call fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UNIQUE on OBJECT_ID makes a plain insert fail with a constraint error when another row
        // already has that object_id, while SQLite's INSERT OR REPLACE deletes the older row
        // first. Several rows with a NULL object_id are still allowed, because SQLite treats NULLs
        // as distinct in UNIQUE columns.
        db.execSQL("CREATE TABLE " + constraint + "\"NOVEL_RECORD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OBJECT_ID\" TEXT UNIQUE ," + // 1: object_id
                "\"CHAPTER_ID\" TEXT," + // 2: chapter_id
                "\"NUMBER\" TEXT," + // 3: number
                "\"PAGE_ID\" INTEGER NOT NULL ," + // 4: page_id
                "\"READ_TIME\" INTEGER NOT NULL ," + // 5: readTime
                "\"STATUS\" TEXT," + // 6: status
                "\"CHAPTER_TITLE\" TEXT," + // 7: chapterTitle
                "\"TITLE\" TEXT," + // 8: title
                "\"COVER\" TEXT," + // 9: cover
                "\"COVER_LATERAL\" TEXT," + // 10: cover_lateral
                "\"UID\" TEXT," + // 11: uid
                "\"LAST_CHAPTER_TITLE\" TEXT," + // 12: lastChapterTitle
                "\"LAST_CHAPTER_ID\" TEXT," + // 13: lastChapterId
                "\"LAST_CHAPTER_START_TIME\" INTEGER NOT NULL ," + // 14: lastChapterStartTime
                "\"FINISH\" TEXT," + // 15: finish
                "\"TYPE\" TEXT," + // 16: type
                "\"LOOK_TIME\" INTEGER NOT NULL );"); // 17: look_time
        // The non-unique UID index serves queries for all records of one uid.
        db.execSQL("CREATE INDEX " + constraint + "IDX_NOVEL_RECORD_BEAN_UID" +
                " ON \"NOVEL_RECORD_BEAN\"" +
                " (\"UID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_NOVEL_RECORD_BEAN_OBJECT_ID" +
                " ON \"NOVEL_RECORD_BEAN\"" +
                " (\"OBJECT_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes the table's indexes along with it; with ifExists false, a missing table
        // makes the call fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOVEL_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NovelRecordBean entity) {
        // The statement is reused for many entities, so resetting all parameters to NULL keeps a
        // skipped null field from inheriting the previous entity's value.
        stmt.clearBindings();

        // Leaving parameter 1 NULL for a null id lets the AUTOINCREMENT key be generated on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // A null object_id binds NULL, which the UNIQUE constraint does not reject.
        String object_id = entity.getObject_id();
        if (object_id != null) {
            stmt.bindString(2, object_id);
        }

        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(3, chapter_id);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(4, number);
        }
        // page_id and readTime are ordinals 4 and 5, so they bind to 5 and 6, unconditionally,
        // because both columns are NOT NULL.
        stmt.bindLong(5, entity.getPage_id());
        stmt.bindLong(6, entity.getReadTime());

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }

        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(8, chapterTitle);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(10, cover);
        }

        String cover_lateral = entity.getCover_lateral();
        if (cover_lateral != null) {
            stmt.bindString(11, cover_lateral);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(12, uid);
        }

        String lastChapterTitle = entity.getLastChapterTitle();
        if (lastChapterTitle != null) {
            stmt.bindString(13, lastChapterTitle);
        }

        String lastChapterId = entity.getLastChapterId();
        if (lastChapterId != null) {
            stmt.bindString(14, lastChapterId);
        }
        // Ordinal 14 binds at 15, always set because the column is NOT NULL.
        stmt.bindLong(15, entity.getLastChapterStartTime());

        String finish = entity.getFinish();
        if (finish != null) {
            stmt.bindString(16, finish);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(17, type);
        }
        // look_time, ordinal 17, fills parameter 18, the last of the 18 columns.
        stmt.bindLong(18, entity.getLook_time());
    }

    /**
     * Repeats the DatabaseStatement bindings on Android's SQLiteStatement; both overloads must
     * keep the same indexes and null checks.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NovelRecordBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String object_id = entity.getObject_id();
        if (object_id != null) {
            stmt.bindString(2, object_id);
        }

        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(3, chapter_id);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(4, number);
        }
        stmt.bindLong(5, entity.getPage_id());
        stmt.bindLong(6, entity.getReadTime());

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }

        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(8, chapterTitle);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(10, cover);
        }

        String cover_lateral = entity.getCover_lateral();
        if (cover_lateral != null) {
            stmt.bindString(11, cover_lateral);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(12, uid);
        }

        String lastChapterTitle = entity.getLastChapterTitle();
        if (lastChapterTitle != null) {
            stmt.bindString(13, lastChapterTitle);
        }

        String lastChapterId = entity.getLastChapterId();
        if (lastChapterId != null) {
            stmt.bindString(14, lastChapterId);
        }
        stmt.bindLong(15, entity.getLastChapterStartTime());

        String finish = entity.getFinish();
        if (finish != null) {
            stmt.bindString(16, finish);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(17, type);
        }
        stmt.bindLong(18, entity.getLook_time());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Guards NULL with isNull, since the Cursor contract leaves getLong's result on NULL
        // undefined.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NovelRecordBean readEntity(Cursor cursor, int offset) {
        // Each argument reads column offset plus its ordinal: look_time comes from column 17 when
        // the row holds only this table, and from column 35 when these columns follow another
        // 18-column table in a joined row (offset 18).
        NovelRecordBean entity = new NovelRecordBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // object_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapter_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // number
                cursor.getInt(offset + 4), // page_id
                cursor.getLong(offset + 5), // readTime
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // status
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chapterTitle
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cover
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // cover_lateral
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // uid
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // lastChapterTitle
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // lastChapterId
                cursor.getLong(offset + 14), // lastChapterStartTime
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // finish
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // type
                cursor.getLong(offset + 17) // look_time
        );
        return entity;
    }

    /**
     * @Description: 在插入时更新Key
     */
    /** Reads the row at offset into an existing entity, in Properties order. */
    @Override
    public void readEntity(Cursor cursor, NovelRecordBean entity, int offset) {
        // Overwrites every field, id included; NULL text columns reset their fields to null
        // instead of keeping stale values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setObject_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapter_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // The four NOT NULL columns (page_id, readTime, lastChapterStartTime, look_time) are read
        // directly, without isNull.
        entity.setPage_id(cursor.getInt(offset + 4));
        entity.setReadTime(cursor.getLong(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChapterTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCover(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCover_lateral(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLastChapterTitle(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLastChapterId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLastChapterStartTime(cursor.getLong(offset + 14));
        entity.setFinish(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLook_time(cursor.getLong(offset + 17));
    }

    @Override
    protected final Long updateKeyAfterInsert(NovelRecordBean entity, long rowId) {
        // rowId equals the _id SQLite stored for this INTEGER PRIMARY KEY, so writing it back lets
        // later updates and deletes of this object reach the inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NovelRecordBean entity) {
        // Null-tolerant, unlike hasKey below, which throws NullPointerException for a null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NovelRecordBean entity) {
        // Reports false for a record that has not been inserted or loaded, since its id is still
        // null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares the entity mutable to AbstractDao, matching the setter-based readEntity
        // overload and the key write-back after insert.
        return true;
    }

}
