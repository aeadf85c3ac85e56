/*
 * Maps NovelRecordBean to the SQLite table NOVEL_RECORD_BEAN through greenDAO's AbstractDao.
 * Properties fixes each field's column position. createTable lays out the columns in that same
 * order, bindValues writes them to statements at position + 1, and readEntity reads them back at
 * cursor offset + position. After an insert, the new row id is written back into the entity. Later
 * updates and deletes then find the row by its id.
 */
package com.solmetec.mkz.novel.read;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solmetec.library.dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class NovelRecordBeanDao extends AbstractDao<NovelRecordBean, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "NOVEL_RECORD_BEAN";


    /**
     * The first argument of each Property is its column position. It must agree with the column
     * order in createTable, the bind index minus one in bindValues, and the cursor offset in
     * readEntity. Id is the only property marked as primary key, and it is stored in column _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ObjectId = new Property(1, String.class, "object_id", false, "OBJECT_ID");
        public final static Property ChapterId = new Property(2, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Number = new Property(3, String.class, "number", false, "NUMBER");
        public final static Property PageId = new Property(4, int.class, "page_id", false, "PAGE_ID");
        public final static Property ReadTime = new Property(5, long.class, "readTime", false, "READ_TIME");
        public final static Property Status = new Property(6, String.class, "status", false, "STATUS");
        public final static Property ChapterTitle = new Property(7, String.class, "chapterTitle", false, "CHAPTER_TITLE");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property Cover = new Property(9, String.class, "cover", false, "COVER");
        public final static Property CoverLateral = new Property(10, String.class, "cover_lateral", false, "COVER_LATERAL");
        public final static Property Uid = new Property(11, String.class, "uid", false, "UID");
        public final static Property LastChapterTitle = new Property(12, String.class, "lastChapterTitle", false, "LAST_CHAPTER_TITLE");
        public final static Property LastChapterId = new Property(13, String.class, "lastChapterId", false, "LAST_CHAPTER_ID");
        public final static Property LastChapterStartTime = new Property(14, long.class, "lastChapterStartTime", false, "LAST_CHAPTER_START_TIME");
        public final static Property Finish = new Property(15, String.class, "finish", false, "FINISH");
        public final static Property Type = new Property(16, String.class, "type", false, "TYPE");
        public final static Property LookTime = new Property(17, long.class, "look_time", false, "LOOK_TIME");
    }


    public NovelRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and to both indexes, so calling with true on an
        // existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // OBJECT_ID is UNIQUE, so the table holds at most one row per novel, and a plain insert of
        // a duplicate object_id violates the constraint. Only the four primitive fields are NOT
        // NULL; every text column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"NOVEL_RECORD_BEAN\" (" + //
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
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_NOVEL_RECORD_BEAN_UID ON "
                + "\"NOVEL_RECORD_BEAN\"" + " (\"UID\" ASC);");
        // The UID index serves lookups of one user's records. The OBJECT_ID index serves lookups
        // by novel.
        db.execSQL("CREATE INDEX " + constraint + "IDX_NOVEL_RECORD_BEAN_OBJECT_ID ON "
                + "\"NOVEL_RECORD_BEAN\"" + " (\"OBJECT_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's indexes along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOVEL_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NovelRecordBean entity) {
        // The statement may be reused from an earlier entity. Clearing first makes every parameter
        // left unbound below NULL rather than a stale value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next AUTOINCREMENT row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String objectId = entity.getObject_id();
        if (objectId != null) {
            stmt.bindString(2, objectId);
        }

        String chapterId = entity.getChapter_id();
        if (chapterId != null) {
            stmt.bindString(3, chapterId);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(4, number);
        }
        // Primitive fields are always bound, so a bean that was never filled still writes 0 into
        // these NOT NULL columns.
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
        // Parameter 18 is the last column, position 17. Any field added must extend createTable,
        // Properties, both bindValues overloads and both readEntity methods together.
        stmt.bindLong(18, entity.getLook_time());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NovelRecordBean entity) {
        // Same binding as the DatabaseStatement overload, but on the Android SQLiteStatement
        // directly. The two must stay identical, or rows would differ depending on which statement
        // type greenDAO uses.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String objectId = entity.getObject_id();
        if (objectId != null) {
            stmt.bindString(2, objectId);
        }

        String chapterId = entity.getChapter_id();
        if (chapterId != null) {
            stmt.bindString(3, chapterId);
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
        // Offset lets the entity's columns start partway through a wider row, such as in a joined
        // query. The key is always the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public NovelRecordBean readEntity(Cursor cursor, int offset) {
        // Text columns are checked for NULL first, because cursor.getString would not give a Java
        // null reliably across types. The four NOT NULL columns are read directly. Arguments
        // follow the constructor's order, with chapterTitle at offset 7 before title at offset 8.
        NovelRecordBean entity = new NovelRecordBean( //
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

    @Override
    public void readEntity(Cursor cursor, NovelRecordBean entity, int offset) {
        // Refreshes an existing instance in place instead of building a new one. Every field is
        // overwritten, including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setObject_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapter_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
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
        // Stores SQLite's row id in the entity, so the same object can then be updated or deleted
        // by key. A bean from NovelRecordBean.convert starts with a null id until this runs.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NovelRecordBean entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    public boolean hasKey(NovelRecordBean entity) {
        // Unlike getKey, this reads the entity without a null check, so callers must pass a
        // non-null one. False means the record has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write changed field values back with update, which fits
        // this bean's mutable setters.
        return true;
    }
}
