/*
 * Maps ComicCacheBean objects to rows of the COMIC_CACHE_BEAN SQLite table for greenDAO, whose
 * AbstractDao base drives inserts, loads and updates through the overrides here. Properties fixes
 * the ordinal of each of the 18 columns. createTable lays the columns out in that same order, both
 * bindValues overloads bind ordinal N to statement parameter N+1, and both readEntity overloads
 * read ordinal N from cursor column offset+N, so any column change must touch all of these places
 * together. The id key stays null until the row is inserted, when SQLite assigns it and
 * updateKeyAfterInsert writes it back into the entity.
 */
package com.solmetec.library.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.solmetec.library.greendao_bean.ComicCacheBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * Keyed by the boxed Long id, so readKey and getKey can return null for a row or entity that has
 * no key yet.
 */
public class ComicCacheBeanDao extends AbstractDao<ComicCacheBean, Long> {

    /**
     * The SQL strings in createTable and dropTable spell the table name out literally instead of
     * using this constant, so a rename has to edit them as well.
     */
    public static final String TABLENAME = "COMIC_CACHE_BEAN";

    /**
     * 属性列
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property whose primary-key flag is true; it is a boxed Long so
         * that an unsaved entity can carry null and let SQLite choose the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property ComicId = new Property(2, String.class, "comicId", false, "COMIC_ID");
        public final static Property ComicName = new Property(3, String.class, "comicName", false, "COMIC_NAME");
        public final static Property Cover = new Property(4, String.class, "cover", false, "COVER");
        public final static Property ChapterNum = new Property(5, String.class, "chapterNum", false, "CHAPTER_NUM");
        public final static Property LastReadChapterTitle = new Property(6, String.class, "lastReadChapterTitle", false, "LAST_READ_CHAPTER_TITLE");
        public final static Property ChapterTitle = new Property(7, String.class, "chapterTitle", false, "CHAPTER_TITLE");
        public final static Property LastReadChapterId = new Property(8, String.class, "lastReadChapterId", false, "LAST_READ_CHAPTER_ID");
        /**
         * From readTime on, the primitive long and int properties map to NOT NULL INTEGER columns;
         * they are always bound and are read back without a null check.
         */
        public final static Property ReadTime = new Property(9, long.class, "readTime", false, "READ_TIME");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
        public final static Property Status = new Property(11, int.class, "status", false, "STATUS");
        /**
         * Finish sits among the primitive fields but is a String backed by a nullable TEXT column,
         * so it keeps the null checks when binding and reading.
         */
        public final static Property Finish = new Property(12, String.class, "finish", false, "FINISH");
        /*缓存时间*/
        public final static Property CacheTime = new Property(13, long.class, "cacheTime", false, "CACHE_TIME");
        /*缓存状态*/
        public final static Property CacheStatus = new Property(14, int.class, "cacheStatus", false, "CACHE_STATUS");
        /*总章节*/
        public final static Property TotalChapter = new Property(15, int.class, "totalChapter", false, "TOTAL_CHAPTER");
        /*缓存章节*/
        public final static Property CachedChapter = new Property(16, int.class, "cachedChapter", false, "CACHED_CHAPTER");
        /*变更时间*/
        public final static Property ChangeTime = new Property(17, long.class, "changeTime", false, "CHANGE_TIME");
    }

    /**
     * Config and session go straight to AbstractDao, which builds and reuses the SQL statements
     * that bindValues later fills.
     */
    public ComicCacheBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 创建数据库表的语句
     *
     * @param ifNotExists 如果不存在,则创建.表名之前是否加上 IF NOT EXISTS
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for both CREATE INDEX statements, so with ifNotExists true a
        // repeated call leaves the table and its indexes alone. With false, a second call fails in
        // SQLite because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals and the bind and cursor positions.
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it NULL makes SQLite
        // assign a new id that is never reused, even after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"COMIC_CACHE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," // 0: id
                + "\"UID\" TEXT," // 1: uid
                + "\"COMIC_ID\" TEXT," // 2:comicId
                + "\"COMIC_NAME\" TEXT," // 3:comicName
                + "\"COVER\" TEXT," // 4:cover
                + "\"CHAPTER_NUM\" TEXT," // 5:chapterNum
                + "\"LAST_READ_CHAPTER_TITLE\" TEXT," // 6:lastReadChapterTitle
                + "\"CHAPTER_TITLE\" TEXT," // 7:chapterTitle
                + "\"LAST_READ_CHAPTER_ID\" TEXT," // 8:lastReadChapterId
                + "\"READ_TIME\" INTEGER NOT NULL ," // 9:readTime
                + "\"TYPE\" INTEGER NOT NULL ," // 10:type
                + "\"STATUS\" INTEGER NOT NULL ," // 11:status
                + "\"FINISH\" TEXT," // 12:finish
                + "\"CACHE_TIME\" INTEGER NOT NULL ," // 13:cacheTime
                + "\"CACHE_STATUS\" INTEGER NOT NULL ," // 14:cacheStatus
                + "\"TOTAL_CHAPTER\" INTEGER NOT NULL ," // 15:totalChapter
                + "\"CACHED_CHAPTER\" INTEGER NOT NULL ," // 16:cachedChapter
                + "\"CHANGE_TIME\" INTEGER NOT NULL );"); // 17:changeTime
        // The UID and COMIC_ID indexes speed up queries that filter on those columns; neither is
        // unique, so several rows may share a uid or a comicId.
        db.execSQL("CREATE INDEX " + constraint + "IDX_COMIC_CACHE_BEAN_UID" +
                " ON \"COMIC_CACHE_BEAN\"" +
                " (\"UID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_COMIC_CACHE_BEAN_COMIC_ID" +
                " ON \"COMIC_CACHE_BEAN\"" +
                " (\"COMIC_ID\" ASC);");
    }

    /**
     * 删除数据库表的语句
     */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops both of its indexes. With ifExists false, the
        // call fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMIC_CACHE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ComicCacheBean entity) {
        // Statements are reused across entities. Clearing first resets every parameter to NULL, so
        // a field skipped below because it is null stores NULL instead of the previous entity's
        // value.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, which for the AUTOINCREMENT key makes SQLite generate
        // the id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // SQLite parameters are 1-based, so each index is the property ordinal plus one: uid is
        // ordinal 1 and binds to 2, and comicId is ordinal 2 and binds to 3.
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String comicId = entity.getComicId();
        if (comicId != null) {
            stmt.bindString(3, comicId);
        }

        String comicName = entity.getComicName();
        if (comicName != null) {
            stmt.bindString(4, comicName);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }

        String chapterNum = entity.getChapterNum();
        if (chapterNum != null) {
            stmt.bindString(6, chapterNum);
        }

        String lastReadChapterTitle = entity.getLastReadChapterTitle();
        if (lastReadChapterTitle != null) {
            stmt.bindString(7, lastReadChapterTitle);
        }

        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(8, chapterTitle);
        }

        String lastReadChapterId = entity.getLastReadChapterId();
        if (lastReadChapterId != null) {
            stmt.bindString(9, lastReadChapterId);
        }
        // Primitive fields are bound unconditionally because their columns are NOT NULL and have
        // no null case to skip; int getters such as getType widen to long for bindLong.
        stmt.bindLong(10, entity.getReadTime());

        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getStatus());

        String finish = entity.getFinish();
        if (finish != null) {
            stmt.bindString(13, finish);
        }

        stmt.bindLong(14, entity.getCacheTime());

        stmt.bindLong(15, entity.getCacheStatus());

        stmt.bindLong(16, entity.getTotalChapter());

        stmt.bindLong(17, entity.getCachedChapter());

        // Index 18 is the last parameter and equals the column count. Adding a column means adding
        // a bind here and in the SQLiteStatement overload, at the new ordinal plus one.
        stmt.bindLong(18, entity.getChangeTime());
    }

    /**
     * Performs the same bindings as the DatabaseStatement overload, but against Android's
     * SQLiteStatement directly. The two must stay identical, or rows written through one path
     * would differ from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ComicCacheBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String comicId = entity.getComicId();
        if (comicId != null) {
            stmt.bindString(3, comicId);
        }

        String comicName = entity.getComicName();
        if (comicName != null) {
            stmt.bindString(4, comicName);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }

        String chapterNum = entity.getChapterNum();
        if (chapterNum != null) {
            stmt.bindString(6, chapterNum);
        }

        String lastReadChapterTitle = entity.getLastReadChapterTitle();
        if (lastReadChapterTitle != null) {
            stmt.bindString(7, lastReadChapterTitle);
        }

        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(8, chapterTitle);
        }

        String lastReadChapterId = entity.getLastReadChapterId();
        if (lastReadChapterId != null) {
            stmt.bindString(9, lastReadChapterId);
        }
        stmt.bindLong(10, entity.getReadTime());

        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getStatus());

        String finish = entity.getFinish();
        if (finish != null) {
            stmt.bindString(13, finish);
        }

        stmt.bindLong(14, entity.getCacheTime());

        stmt.bindLong(15, entity.getCacheStatus());

        stmt.bindLong(16, entity.getTotalChapter());

        stmt.bindLong(17, entity.getCachedChapter());

        stmt.bindLong(18, entity.getChangeTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first because the Cursor contract leaves getLong's result on a NULL
        // column undefined; only the key column at offset is read.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ComicCacheBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order, which matches Properties.
        // offset shifts every column: with offset 0, cacheTime comes from column 13, and when
        // these columns follow 5 others in a joined row (offset 5), it comes from column 18.
        ComicCacheBean entity = new ComicCacheBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // comicId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // comicName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chapterNum
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lastReadChapterTitle
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chapterTitle
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lastReadChapterId
                cursor.getLong(offset + 9), // readTime
                cursor.getInt(offset + 10), // type
                cursor.getInt(offset + 11), // status
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // finish
                cursor.getLong(offset + 13), // cacheTime
                cursor.getInt(offset + 14), // cacheStatus
                cursor.getInt(offset + 15), // totalChapter
                cursor.getInt(offset + 16), // cachedChapter
                cursor.getLong(offset + 17) // changeTime
        );
        return entity;
    }

    /** Reads the row at offset into an existing entity, in Properties order. */
    @Override
    public void readEntity(Cursor cursor, ComicCacheBean entity, int offset) {
        // Overwrites every field, id included, so the entity ends up matching the row. NULL text
        // columns set their fields back to null rather than keeping the old values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setComicId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setComicName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapterNum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastReadChapterTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChapterTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLastReadChapterId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // NOT NULL columns are read with getLong or getInt directly, with no isNull guard.
        entity.setReadTime(cursor.getLong(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
        entity.setStatus(cursor.getInt(offset + 11));
        entity.setFinish(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCacheTime(cursor.getLong(offset + 13));
        entity.setCacheStatus(cursor.getInt(offset + 14));
        entity.setTotalChapter(cursor.getInt(offset + 15));
        entity.setCachedChapter(cursor.getInt(offset + 16));
        entity.setChangeTime(cursor.getLong(offset + 17));
    }

    @Override
    protected final Long updateKeyAfterInsert(ComicCacheBean entity, long rowId) {
        // rowId is the id SQLite stored. For an INTEGER PRIMARY KEY column, the rowid and _id are
        // the same value, so a later update or delete of this object targets the inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ComicCacheBean entity) {
        // Tolerates a null entity and returns null, whereas hasKey below dereferences its argument
        // and throws NullPointerException on null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ComicCacheBean entity) {
        // True only once an id is set, for example after insert or load; a new entity with a null
        // id reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks this entity as mutable for AbstractDao, which fits the setter-based readEntity
        // overload and updateKeyAfterInsert.
        return true;
    }
}
