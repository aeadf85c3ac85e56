/*
 * Stores NovelChapterCacheInfo rows for greenDAO. createTable builds the table with one index on
 * STORY_ID, the bindValues overloads write an entity's fields as statement parameters, and the
 * readEntity forms rebuild an entity from a cursor row. Nullable String fields are bound only when
 * non-null and read through isNull, while the four int fields are always bound and read directly,
 * matching their NOT NULL columns. An insert writes the generated row id back into the entity's
 * id, which from then on makes hasKey true and routes later saves to updates.
 */
package com.solmetec.library.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solmetec.library.greendao_bean.NovelChapterCacheInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps NovelChapterCacheInfo rows to NOVEL_CHAPTER_CACHE_INFO, keyed by the Long _id column. A
 * Property ordinal is its column position and cursor offset; its bind index is ordinal + 1.
 */
public class NovelChapterCacheInfoDao extends AbstractDao<NovelChapterCacheInfo, Long> {

    /**
     * The table name also appears as literal SQL in createTable and dropTable, so a rename must
     * change all three.
     */
    public static final String TABLENAME = "NOVEL_CHAPTER_CACHE_INFO";

    /**
     * Each Property lists ordinal, Java type, field name, primary-key flag and column name; field
     * names keep the entity's underscores, such as story_id, while column names are upper case.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Story_id = new Property(1, String.class, "story_id", false, "STORY_ID");
        public final static Property Chapter_id = new Property(2, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Number = new Property(4, int.class, "number", false, "NUMBER");
        public final static Property PageId = new Property(5, int.class, "pageId", false, "PAGE_ID");
        /**
         * Price is a String here, so it is a nullable TEXT column rather than an INTEGER.
         */
        public final static Property Price = new Property(6, String.class, "price", false, "PRICE");
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
        public final static Property Is_vip = new Property(8, String.class, "is_vip", false, "IS_VIP");
        public final static Property Url = new Property(9, String.class, "url", false, "URL");
        public final static Property Content = new Property(10, String.class, "content", false, "CONTENT");
        public final static Property Abort = new Property(11, String.class, "abort", false, "ABORT");
        public final static Property CacheStatus = new Property(12, int.class, "cacheStatus", false, "CACHE_STATUS");
        public final static Property MemorySize = new Property(13, int.class, "memorySize", false, "MEMORY_SIZE");
    }

    /**
     * Only a session-bound constructor exists, so this DAO is always created with a DaoSession.
     */
    public NovelChapterCacheInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the CREATE TABLE and the CREATE INDEX, so the whole call is a
        // no-op for an existing schema when ifNotExists is true.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOVEL_CHAPTER_CACHE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STORY_ID\" TEXT ," + // 1: story_id
                "\"CHAPTER_ID\" TEXT ," + // 2: chapter_id
                "\"TITLE\" TEXT ," + // 3: title
                "\"NUMBER\" INTEGER NOT NULL ," + // 4: number
                "\"PAGE_ID\" INTEGER NOT NULL ," + // 5: pageId
                "\"PRICE\" TEXT ," + // 6: price
                "\"TYPE\" TEXT ," + // 7: type
                "\"IS_VIP\" TEXT ," + // 8: is_vip
                "\"URL\" TEXT ," + // 9: url
                "\"CONTENT\" TEXT ," + // 10: content
                "\"ABORT\" TEXT ," + // 11: abort
                "\"CACHE_STATUS\" INTEGER NOT NULL ," + // 12: cacheStatus
                "\"MEMORY_SIZE\" INTEGER NOT NULL);"); // 13: memorySize
        // Only STORY_ID is indexed, so lookups by story use the index while lookups by CHAPTER_ID
        // alone scan the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_NOVEL_CHAPTER_CACHE_INFO_STORY_ID ON "
                + "\"NOVEL_CHAPTER_CACHE_INFO\"" + " (\"STORY_ID\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the STORY_ID index together with the table.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOVEL_CHAPTER_CACHE_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NovelChapterCacheInfo entity) {
        // Clearing before binding makes any skipped null field NULL instead of a value left from
        // the entity bound before.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite picks the next _id on insert.
            stmt.bindLong(1, id);
        }
        String story_id = entity.getStory_id();
        if (story_id != null) {
            stmt.bindString(2, story_id);
        }
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(3, chapter_id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        // Bind index 5 is Number's ordinal 4 plus one; every bind index in this method is one
        // above the ordinal in Properties.
        stmt.bindLong(5, entity.getNumber());
        stmt.bindLong(6, entity.getPageId());
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(7, price);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }
        String is_vip = entity.getIs_vip();
        if (is_vip != null) {
            stmt.bindString(9, is_vip);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(10, url);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(11, content);
        }
        String abort = entity.getAbort();
        if (abort != null) {
            stmt.bindString(12, abort);
        }
        stmt.bindLong(13, entity.getCacheStatus());
        // MemorySize is the last column, at bind index 14; a new column must be appended here, in
        // the other overload, in both readEntity forms, in Properties and in createTable, each at
        // the same position.
        stmt.bindLong(14, entity.getMemorySize());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NovelChapterCacheInfo entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; the two must bind the
        // same indexes.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String story_id = entity.getStory_id();
        if (story_id != null) {
            stmt.bindString(2, story_id);
        }
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(3, chapter_id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        stmt.bindLong(5, entity.getNumber());
        stmt.bindLong(6, entity.getPageId());
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(7, price);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }
        String is_vip = entity.getIs_vip();
        if (is_vip != null) {
            stmt.bindString(9, is_vip);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(10, url);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(11, content);
        }
        String abort = entity.getAbort();
        if (abort != null) {
            stmt.bindString(12, abort);
        }
        stmt.bindLong(13, entity.getCacheStatus());
        stmt.bindLong(14, entity.getMemorySize());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id sits at offset + 0, where offset is the position of this entity's first column in
        // the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NovelChapterCacheInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order; a NULL in a nullable column becomes a Java
        // null.
        return new NovelChapterCacheInfo(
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
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.getInt(offset + 12),
                cursor.getInt(offset + 13));
    }

    @Override
    public void readEntity(Cursor cursor, NovelChapterCacheInfo entity, int offset) {
        // Overwrites every field of the given instance, id included, so it mirrors the row
        // exactly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStory_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapter_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNumber(cursor.getInt(offset + 4));
        entity.setPageId(cursor.getInt(offset + 5));
        entity.setPrice(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIs_vip(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setContent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAbort(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCacheStatus(cursor.getInt(offset + 12));
        entity.setMemorySize(cursor.getInt(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(NovelChapterCacheInfo entity, long rowId) {
        // The SQLite row id of the insert equals the new _id because _id is an INTEGER PRIMARY
        // KEY.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NovelChapterCacheInfo entity) {
        // Null for a null entity as well as for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(NovelChapterCacheInfo entity) {
        // greenDAO's save calls update when this is true and insert when it is false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
