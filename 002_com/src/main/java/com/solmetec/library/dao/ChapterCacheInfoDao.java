/*
 * Persists ChapterCacheInfo entities in a SQLite table through greenDAO's AbstractDao, keyed by
 * the autoincrement _id. createTable and dropTable manage the schema and its three lookup indexes.
 * The two bindValues overloads turn an entity into statement parameters for inserts and updates,
 * while readKey and the readEntity forms turn a cursor row back into a key or an entity. Each
 * Properties ordinal is both the column's position in the table and its cursor offset from the row
 * start, and statement bind indexes are the ordinal plus one. After an insert the generated row id
 * is written back into the entity, so it then counts as keyed.
 */
package com.solmetec.library.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solmetec.library.greendao_bean.ChapterCacheInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAPTER_CACHE_INFO": one column per ChapterCacheInfo field, in constructor order.
 */
public class ChapterCacheInfoDao extends AbstractDao<ChapterCacheInfo, Long> {

    /**
     * Must match the table name that createTable and dropTable spell out in their SQL, since they
     * do not use this constant.
     */
    public static final String TABLENAME = "CHAPTER_CACHE_INFO";

    /**
     * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
     * greenDAO query builders use them to name columns in conditions and ordering. Only Id is the
     * primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property ComicId = new Property(2, String.class, "comicId", false, "COMIC_ID");
        public final static Property ChapterId = new Property(3, String.class, "chapterId", false, "CHAPTER_ID");
        /**
         * Primitive int and long properties map to NOT NULL INTEGER columns; boxed and String ones
         * map to nullable columns.
         */
        public final static Property Number = new Property(4, int.class, "number", false, "NUMBER");
        public final static Property Sort = new Property(5, int.class, "sort", false, "SORT");
        public final static Property TitleAlias = new Property(6, String.class, "titleAlias", false, "TITLE_ALIAS");
        public final static Property Title = new Property(7, String.class, "title", false, "TITLE");
        public final static Property Cover = new Property(8, String.class, "cover", false, "COVER");
        public final static Property IsVip = new Property(9, String.class, "isVip", false, "IS_VIP");
        public final static Property Price = new Property(10, int.class, "price", false, "PRICE");
        public final static Property ReadCount = new Property(11, int.class, "readCount", false, "READ_COUNT");
        public final static Property StartTime = new Property(12, long.class, "startTime", false, "START_TIME");
        public final static Property BuyStatus = new Property(13, String.class, "buyStatus", false, "BUY_STATUS");
        public final static Property IsTheater = new Property(14, String.class, "isTheater", false, "IS_THEATER");
        public final static Property PageSize = new Property(15, int.class, "pageSize", false, "PAGE_SIZE");
        public final static Property CachedPage = new Property(16, int.class, "cachedPage", false, "CACHED_PAGE");
        public final static Property Status = new Property(17, int.class, "status", false, "STATUS");
        public final static Property IsRead = new Property(18, String.class, "isRead", false, "IS_READ");
        public final static Property ChangeTime = new Property(19, long.class, "changeTime", false, "CHANGE_TIME");
        public final static Property ImageQuality = new Property(20, String.class, "imageQuality", false, "IMAGE_QUALITY");
        public final static Property DiskConsume = new Property(21, long.class, "diskConsume", false, "DISK_CONSUME");
    }

    /**
     * Builds the DAO from a configuration alone, without a session.
     */
    public ChapterCacheInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when a DaoSession creates its DAOs, which ties this DAO to that session.
     */
    public ChapterCacheInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix serves the table and every index, so calling with ifNotExists true on an
        // existing schema changes nothing instead of failing on the first CREATE.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_CACHE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"UID\" TEXT," +
                "\"COMIC_ID\" TEXT," +
                "\"CHAPTER_ID\" TEXT," +
                "\"NUMBER\" INTEGER NOT NULL ," +
                "\"SORT\" INTEGER NOT NULL ," +
                "\"TITLE_ALIAS\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"COVER\" TEXT," +
                "\"IS_VIP\" TEXT," +
                "\"PRICE\" INTEGER NOT NULL ," +
                "\"READ_COUNT\" INTEGER NOT NULL ," +
                "\"START_TIME\" INTEGER NOT NULL ," +
                "\"BUY_STATUS\" TEXT," +
                "\"IS_THEATER\" TEXT," +
                "\"PAGE_SIZE\" INTEGER NOT NULL ," +
                "\"CACHED_PAGE\" INTEGER NOT NULL ," +
                "\"STATUS\" INTEGER NOT NULL ," +
                "\"IS_READ\" TEXT," +
                "\"CHANGE_TIME\" INTEGER NOT NULL ," +
                "\"IMAGE_QUALITY\" TEXT," +
                "\"DISK_CONSUME\" INTEGER NOT NULL );");
        // Indexes on UID, COMIC_ID and CHAPTER_ID let lookups by those columns avoid scanning the
        // whole table; they come after the table because they refer to it.
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAPTER_CACHE_INFO_UID ON \"CHAPTER_CACHE_INFO\" (\"UID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAPTER_CACHE_INFO_COMIC_ID ON \"CHAPTER_CACHE_INFO\" (\"COMIC_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAPTER_CACHE_INFO_CHAPTER_ID ON \"CHAPTER_CACHE_INFO\" (\"CHAPTER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this fails when the table is missing; SQLite removes the table's
        // indexes together with it.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_CACHE_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterCacheInfo entity) {
        // The statement may be reused for many entities, so clearing first makes every parameter
        // skipped below NULL rather than a value left from the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets SQLite assign the next _id on insert; for
        // example, id null and uid "u1" bind nothing at 1 and "u1" at 2.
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
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(4, chapterId);
        }
        // Primitive fields are bound unconditionally, so their NOT NULL columns always receive a
        // value, 0 when the field was never set.
        stmt.bindLong(5, entity.getNumber());
        stmt.bindLong(6, entity.getSort());
        String titleAlias = entity.getTitleAlias();
        if (titleAlias != null) {
            stmt.bindString(7, titleAlias);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(9, cover);
        }
        String isVip = entity.getIsVip();
        if (isVip != null) {
            stmt.bindString(10, isVip);
        }
        stmt.bindLong(11, entity.getPrice());
        stmt.bindLong(12, entity.getReadCount());
        stmt.bindLong(13, entity.getStartTime());
        String buyStatus = entity.getBuyStatus();
        if (buyStatus != null) {
            stmt.bindString(14, buyStatus);
        }
        String isTheater = entity.getIsTheater();
        if (isTheater != null) {
            stmt.bindString(15, isTheater);
        }
        stmt.bindLong(16, entity.getPageSize());
        stmt.bindLong(17, entity.getCachedPage());
        stmt.bindLong(18, entity.getStatus());
        String isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindString(19, isRead);
        }
        stmt.bindLong(20, entity.getChangeTime());
        String imageQuality = entity.getImageQuality();
        if (imageQuality != null) {
            stmt.bindString(21, imageQuality);
        }
        // Index 22 is DiskConsume's ordinal 21 plus one; adding a column means extending this
        // method, the other overload, both readEntity forms, Properties and createTable, all in
        // the same order.
        stmt.bindLong(22, entity.getDiskConsume());
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; the two
     * must stay identical or rows written through one path would be read back wrong.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterCacheInfo entity) {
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
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(4, chapterId);
        }
        stmt.bindLong(5, entity.getNumber());
        stmt.bindLong(6, entity.getSort());
        String titleAlias = entity.getTitleAlias();
        if (titleAlias != null) {
            stmt.bindString(7, titleAlias);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(9, cover);
        }
        String isVip = entity.getIsVip();
        if (isVip != null) {
            stmt.bindString(10, isVip);
        }
        stmt.bindLong(11, entity.getPrice());
        stmt.bindLong(12, entity.getReadCount());
        stmt.bindLong(13, entity.getStartTime());
        String buyStatus = entity.getBuyStatus();
        if (buyStatus != null) {
            stmt.bindString(14, buyStatus);
        }
        String isTheater = entity.getIsTheater();
        if (isTheater != null) {
            stmt.bindString(15, isTheater);
        }
        stmt.bindLong(16, entity.getPageSize());
        stmt.bindLong(17, entity.getCachedPage());
        stmt.bindLong(18, entity.getStatus());
        String isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindString(19, isRead);
        }
        stmt.bindLong(20, entity.getChangeTime());
        String imageQuality = entity.getImageQuality();
        if (imageQuality != null) {
            stmt.bindString(21, imageQuality);
        }
        stmt.bindLong(22, entity.getDiskConsume());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset + 0 because _id is column 0; offset lets the row start later in a
        // cursor that holds other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChapterCacheInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which is the Properties ordinal
        // order; nullable columns go through isNull so a NULL becomes a Java null, while NOT NULL
        // columns are read directly.
        return new ChapterCacheInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.getInt(offset + 4),
            cursor.getInt(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.getInt(offset + 10),
            cursor.getInt(offset + 11),
            cursor.getLong(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
            cursor.getInt(offset + 15),
            cursor.getInt(offset + 16),
            cursor.getInt(offset + 17),
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),
            cursor.getLong(offset + 19),
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20),
            cursor.getLong(offset + 21));
    }

    @Override
    public void readEntity(Cursor cursor, ChapterCacheInfo entity, int offset) {
        // Fills an existing instance instead of creating one, writing every field, so nothing from
        // the instance's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setComicId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapterId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNumber(cursor.getInt(offset + 4));
        entity.setSort(cursor.getInt(offset + 5));
        entity.setTitleAlias(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCover(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsVip(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPrice(cursor.getInt(offset + 10));
        entity.setReadCount(cursor.getInt(offset + 11));
        entity.setStartTime(cursor.getLong(offset + 12));
        entity.setBuyStatus(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsTheater(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPageSize(cursor.getInt(offset + 15));
        entity.setCachedPage(cursor.getInt(offset + 16));
        entity.setStatus(cursor.getInt(offset + 17));
        entity.setIsRead(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setChangeTime(cursor.getLong(offset + 19));
        entity.setImageQuality(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDiskConsume(cursor.getLong(offset + 21));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChapterCacheInfo entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the SQLite row id of the insert is the new _id;
        // storing it makes hasKey true afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChapterCacheInfo entity) {
        // Returns null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ChapterCacheInfo entity) {
        // greenDAO's save inserts when this is false and updates when it is true, so an entity
        // whose id was set by hand is updated, not inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

