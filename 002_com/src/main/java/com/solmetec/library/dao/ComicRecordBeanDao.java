/*
 * Maps ComicRecordBean objects to rows of the COMIC_RECORD_BEAN SQLite table through the hooks
 * greenDAO's AbstractDao calls when inserting, loading and refreshing entities. The Properties
 * ordinals set one column order that createTable, both bindValues overloads and both readEntity
 * methods must all follow: ordinal n is cursor column offset+n and statement parameter n+1. Writes
 * go through bindValues, after which updateKeyAfterInsert copies the row id SQLite assigned back
 * into the entity; reads go through readKey and readEntity. Rows are keyed by an autoincrement
 * _id, COMIC_ID is unique, and UID and COMIC_ID each get an index.
 */
package com.solmetec.library.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.solmetec.library.greendao_bean.ComicRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * Data access object for ComicRecordBean rows keyed by a nullable Long id; the Long type argument
 * is what getKey, readKey and updateKeyAfterInsert return.
 */
public class ComicRecordBeanDao extends AbstractDao<ComicRecordBean, Long> {

    /**
     * Table name reported for this DAO; createTable, dropTable and both index statements spell the
     * same name out literally, so a rename must change all of them together.
     */
    public static final String TABLENAME = "COMIC_RECORD_BEAN";

    /**
     * Column metadata used for building queries; each Property takes an ordinal, a Java type, the
     * entity field name, a primary-key flag and the SQL column name, and the ordinal must equal
     * the column's position in createTable.
     */
    public static class Properties {
        /**
         * Only Id has the primary-key flag set; it maps to the "_id" column rather than an
         * upper-case name, and its boxed Long type lets a new entity carry null until it is
         * inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Comic_id = new Property(2, String.class, "comic_id", false, "COMIC_ID");
        public final static Property Object_id = new Property(3, String.class, "object_id", false, "OBJECT_ID");
        public final static Property ComicName = new Property(4, String.class, "comicName", false, "COMIC_NAME");
        public final static Property Cover = new Property(5, String.class, "cover", false, "COVER");
        public final static Property CoverLateral = new Property(6, String.class, "coverLateral", false, "COVER_LATERAL");
        public final static Property Author_title = new Property(7, String.class, "author_title", false, "AUTHOR_TITLE");
        public final static Property Chapter_num = new Property(8, String.class, "chapter_num", false, "CHAPTER_NUM");
        public final static Property LatestChapterTitle = new Property(9, String.class, "latestChapterTitle", false, "LATEST_CHAPTER_TITLE");
        public final static Property Chapter_title = new Property(10, String.class, "chapter_title", false, "CHAPTER_TITLE");
        public final static Property Frequency = new Property(11, String.class, "frequency", false, "FREQUENCY");
        public final static Property Feature = new Property(12, String.class, "feature", false, "FEATURE");
        public final static Property Status = new Property(13, String.class, "status", false, "STATUS");
        public final static Property Type = new Property(14, String.class, "type", false, "TYPE");
        public final static Property Finish = new Property(15, String.class, "finish", false, "FINISH");
        public final static Property LastReadChapterNum = new Property(16, String.class, "lastReadChapterNum", false, "LAST_READ_CHAPTER_NUM");
        public final static Property LastReadChapterId = new Property(17, String.class, "lastReadChapterId", false, "LAST_READ_CHAPTER_ID");
        public final static Property LastPageId = new Property(18, String.class, "lastPageId", false, "LAST_PAGE_ID");
        public final static Property Read_time = new Property(19, long.class, "read_time", false, "READ_TIME");
        public final static Property Latest_start_time = new Property(20, long.class, "latest_start_time", false, "LATEST_START_TIME");
        public final static Property Comic_look_time = new Property(21, long.class, "comic_look_time", false, "COMIC_LOOK_TIME");
        public final static Property Is_gallery = new Property(22, String.class, "is_gallery", false, "IS_GALLERY");
        public final static Property Description = new Property(23, String.class, "description", false, "DESCRIPTION");
        public final static Property Copyright = new Property(24, int.class, "copyright", false, "COPYRIGHT");
        public final static Property Is_video = new Property(25, String.class, "is_video", false, "IS_VIDEO");
    }


    /**
     * Hands both arguments to AbstractDao; this class keeps no state of its own, so everything
     * else it contributes comes through the overridden hooks.
     */
    public ComicRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Shared prefix for the table and both indexes: with ifNotExists true, calling createTable
        // on a database that already has them does nothing, while with false a second call fails
        // on the existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order is the contract for the rest of the class; for example COMIC_ID is the
        // third column, matching Properties ordinal 2, cursor column offset+2 and bind parameter
        // 3.
        db.execSQL("CREATE TABLE " + constraint + "\"COMIC_RECORD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"COMIC_ID\" TEXT UNIQUE ," + // 2: comic_id
                "\"OBJECT_ID\" TEXT," + // 3: object_id
                "\"COMIC_NAME\" TEXT," + // 4: comicName
                "\"COVER\" TEXT," + // 5: cover
                "\"COVER_LATERAL\" TEXT," + // 6: coverLateral
                "\"AUTHOR_TITLE\" TEXT," + // 7: author_title
                "\"CHAPTER_NUM\" TEXT," + // 8: chapter_num
                "\"LATEST_CHAPTER_TITLE\" TEXT," + // 9: latestChapterTitle
                "\"CHAPTER_TITLE\" TEXT," + // 10: chapter_title
                "\"FREQUENCY\" TEXT," + // 11: frequency
                "\"FEATURE\" TEXT," + // 12: feature
                "\"STATUS\" TEXT," + // 13: status
                "\"TYPE\" TEXT," + // 14: type
                "\"FINISH\" TEXT," + // 15: finish
                "\"LAST_READ_CHAPTER_NUM\" TEXT," + // 16: lastReadChapterNum
                "\"LAST_READ_CHAPTER_ID\" TEXT," + // 17: lastReadChapterId
                "\"LAST_PAGE_ID\" TEXT," + // 18: lastPageId
                "\"READ_TIME\" INTEGER NOT NULL ," + // 19: read_time
                "\"LATEST_START_TIME\" INTEGER NOT NULL ," + // 20: latest_start_time
                "\"COMIC_LOOK_TIME\" INTEGER NOT NULL ," + // 21: comic_look_time
                "\"IS_GALLERY\" TEXT," + // 22: is_gallery
                "\"DESCRIPTION\" TEXT," + // 23: description
                "\"COPYRIGHT\" INTEGER NOT NULL ," + // 24: copyright
                "\"IS_VIDEO\" TEXT);"); // 25: is_video
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_COMIC_RECORD_BEAN_UID" +
                " ON \"COMIC_RECORD_BEAN\"" +
                " (\"UID\" ASC);");
        // Second explicit index, on COMIC_ID, built with the same IF NOT EXISTS prefix so repeated
        // creation behaves like the table statement.
        db.execSQL("CREATE INDEX " + constraint + "IDX_COMIC_RECORD_BEAN_COMIC_ID" +
                " ON \"COMIC_RECORD_BEAN\"" +
                " (\"COMIC_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error; SQLite
        // removes the table's indexes together with it, so no separate index drops are needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMIC_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared statement from the entity through greenDAO's Database abstraction;
     * parameter n+1 takes the value of Properties ordinal n, so the SQL behind the statement must
     * list columns in createTable order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ComicRecordBean entity) {
        // Statements are reused across entities and null fields are skipped below rather than
        // bound, so without this reset a null field would keep the previous entity's value instead
        // of becoming SQL NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so an insert stores NULL into the INTEGER PRIMARY
        // KEY and SQLite picks the next row id, which updateKeyAfterInsert then copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        // A non-null comic_id equal to one already stored makes an insert fail on the UNIQUE
        // constraint; a null leaves parameter 3 NULL, which the constraint allows in any number of
        // rows because SQLite treats NULLs as distinct.
        String comic_id = entity.getComic_id();
        if (comic_id != null) {
            stmt.bindString(3, comic_id);
        }

        String object_id = entity.getObject_id();
        if (object_id != null) {
            stmt.bindString(4, object_id);
        }

        String comicName = entity.getComicName();
        if (comicName != null) {
            stmt.bindString(5, comicName);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(6, cover);
        }

        String coverLateral = entity.getCoverLateral();
        if (coverLateral != null) {
            stmt.bindString(7, coverLateral);
        }

        String author_title = entity.getAuthor_title();
        if (author_title != null) {
            stmt.bindString(8, author_title);
        }

        String chapter_num = entity.getChapter_num();
        if (chapter_num != null) {
            stmt.bindString(9, chapter_num);
        }

        String latestChapterTitle = entity.getLatestChapterTitle();
        if (latestChapterTitle != null) {
            stmt.bindString(10, latestChapterTitle);
        }

        String chapter_title = entity.getChapter_title();
        if (chapter_title != null) {
            stmt.bindString(11, chapter_title);
        }

        String frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindString(12, frequency);
        }

        String feature = entity.getFeature();
        if (feature != null) {
            stmt.bindString(13, feature);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(14, status);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(15, type);
        }

        String finish = entity.getFinish();
        if (finish != null) {
            stmt.bindString(16, finish);
        }

        String lastReadChapterNum = entity.getLastReadChapterNum();
        if (lastReadChapterNum != null) {
            stmt.bindString(17, lastReadChapterNum);
        }

        String lastReadChapterId = entity.getLastReadChapterId();
        if (lastReadChapterId != null) {
            stmt.bindString(18, lastReadChapterId);
        }

        String lastPageId = entity.getLastPageId();
        if (lastPageId != null) {
            stmt.bindString(19, lastPageId);
        }
        // The primitive long fields cannot be null, so they are always bound; parameters 20 to 22
        // fill the NOT NULL columns READ_TIME, LATEST_START_TIME and COMIC_LOOK_TIME.
        stmt.bindLong(20, entity.getRead_time());
        stmt.bindLong(21, entity.getLatest_start_time());
        stmt.bindLong(22, entity.getComic_look_time());

        String is_gallery = entity.getIs_gallery();
        if (is_gallery != null) {
            stmt.bindString(23, is_gallery);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(24, description);
        }
        stmt.bindLong(25, entity.getCopyright());

        // Last column: parameter 26 is the highest index bound, one more than the highest
        // Properties ordinal, 25.
        String is_video = entity.getIs_video();
        if (is_video != null) {
            stmt.bindString(26, is_video);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for a raw Android SQLiteStatement; the
     * two bodies must stay identical, or rows written through one path would differ from rows
     * written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ComicRecordBean entity) {
        // Cleared for the same reason as in the other overload: skipped nulls must become NULL,
        // not leftovers from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String comic_id = entity.getComic_id();
        if (comic_id != null) {
            stmt.bindString(3, comic_id);
        }

        String object_id = entity.getObject_id();
        if (object_id != null) {
            stmt.bindString(4, object_id);
        }

        String comicName = entity.getComicName();
        if (comicName != null) {
            stmt.bindString(5, comicName);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(6, cover);
        }

        String coverLateral = entity.getCoverLateral();
        if (coverLateral != null) {
            stmt.bindString(7, coverLateral);
        }

        String author_title = entity.getAuthor_title();
        if (author_title != null) {
            stmt.bindString(8, author_title);
        }

        String chapter_num = entity.getChapter_num();
        if (chapter_num != null) {
            stmt.bindString(9, chapter_num);
        }

        String latestChapterTitle = entity.getLatestChapterTitle();
        if (latestChapterTitle != null) {
            stmt.bindString(10, latestChapterTitle);
        }

        String chapter_title = entity.getChapter_title();
        if (chapter_title != null) {
            stmt.bindString(11, chapter_title);
        }

        String frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindString(12, frequency);
        }

        String feature = entity.getFeature();
        if (feature != null) {
            stmt.bindString(13, feature);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(14, status);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(15, type);
        }

        String finish = entity.getFinish();
        if (finish != null) {
            stmt.bindString(16, finish);
        }

        String lastReadChapterNum = entity.getLastReadChapterNum();
        if (lastReadChapterNum != null) {
            stmt.bindString(17, lastReadChapterNum);
        }

        String lastReadChapterId = entity.getLastReadChapterId();
        if (lastReadChapterId != null) {
            stmt.bindString(18, lastReadChapterId);
        }

        String lastPageId = entity.getLastPageId();
        if (lastPageId != null) {
            stmt.bindString(19, lastPageId);
        }
        stmt.bindLong(20, entity.getRead_time());
        stmt.bindLong(21, entity.getLatest_start_time());
        stmt.bindLong(22, entity.getComic_look_time());

        String is_gallery = entity.getIs_gallery();
        if (is_gallery != null) {
            stmt.bindString(23, is_gallery);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(24, description);
        }
        stmt.bindLong(25, entity.getCopyright());

        String is_video = entity.getIs_video();
        if (is_video != null) {
            stmt.bindString(26, is_video);
        }
    }

    /**
     * Reads only the primary key, at column offset+0, returning null when that column is NULL
     * instead of the 0 a bare getLong call would give.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ComicRecordBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing all 26 columns to its constructor in Properties order,
        // starting at offset; with offset 0 read_time comes from column 19, and with offset 26
        // (this table's columns placed after 26 others) it comes from column 45. The primitive
        // columns skip the isNull check because the schema forbids NULL there.
        ComicRecordBean entity = new ComicRecordBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // comic_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // object_id
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // comicName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cover
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // coverLateral
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // author_title
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // chapter_num
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // latestChapterTitle
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // chapter_title
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // frequency
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // feature
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // status
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // type
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // finish
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // lastReadChapterNum
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // lastReadChapterId
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // lastPageId
                cursor.getLong(offset + 19), // read_time
                cursor.getLong(offset + 20), // latest_start_time
                cursor.getLong(offset + 21), // comic_look_time
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // is_gallery
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // description
                cursor.getInt(offset + 24), // copyright
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // is_video
        );
        return entity;
    }

    /**
     * A null entity yields a null key instead of an exception, and so does an entity that has not
     * been inserted yet, because its id is still null.
     */
    @Override
    public Long getKey(ComicRecordBean entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Unlike getKey, this dereferences entity directly, so callers must pass a non-null entity; it
     * becomes true once an id is set, either by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(ComicRecordBean entity) {
        return entity.getId() != null;
    }

    /** Reads the row at offset into an existing entity, in Properties order. */
    @Override
    public void readEntity(Cursor cursor, ComicRecordBean entity, int offset) {
        // Each setter reads the same column index the constructor-based readEntity uses, so
        // changing an index in one method requires the same change in the other.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setComic_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setObject_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setComicName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCover(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCoverLateral(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAuthor_title(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChapter_num(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLatestChapterTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setChapter_title(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFrequency(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFeature(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStatus(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFinish(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLastReadChapterNum(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLastReadChapterId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLastPageId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // Primitive fields are read without an isNull guard and rely on their NOT NULL columns
        // always holding a value.
        entity.setRead_time(cursor.getLong(offset + 19));
        entity.setLatest_start_time(cursor.getLong(offset + 20));
        entity.setComic_look_time(cursor.getLong(offset + 21));
        entity.setIs_gallery(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setDescription(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // getInt matches the entity's int field, which was written as a widened long, so the
        // stored value comes back unchanged.
        entity.setCopyright(cursor.getInt(offset + 24));
        entity.setIs_video(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
    }

    /**
     * Receives the row id SQLite returned for the insert; because _id is the INTEGER PRIMARY KEY,
     * that row id is the _id value, so storing it makes the entity's id match its row and makes
     * hasKey true afterwards.
     */
    @Override
    protected final Long updateKeyAfterInsert(ComicRecordBean entity, long rowId) {
        // Mutates the caller's own instance in place and overwrites any id it already carried.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns true; the setter-based readEntity and updateKeyAfterInsert both modify existing
     * instances, which fits an updatable entity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
