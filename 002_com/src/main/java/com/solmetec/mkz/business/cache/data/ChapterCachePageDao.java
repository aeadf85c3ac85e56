/*
 * Maps ChapterCachePage objects to the CHAPTER_CACHE_PAGE SQLite table through greenDAO's
 * AbstractDao, keyed by the auto-increment _id. Four places must use the same column order (id,
 * uid, comicId, chapterId, pageId, image, imageQuality, status): the Property ordinals,
 * createTable, the 1-based bind indexes and the offset-based cursor reads. After an insert, the
 * new row id is written back into the entity.
 */
package com.solmetec.mkz.business.cache.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 缓存章节相关操作类
 */
public class ChapterCachePageDao extends AbstractDao<ChapterCachePage, Long> {

    public static final String TABLENAME = "CHAPTER_CACHE_PAGE";

    /**
     * Properties of entity ChapterCachePage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, and it must match the order in createTable
         * and in readEntity.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property uidProperty = new Property(1, String.class, "uid", false, "UID");
        public final static Property comicIdProperty = new Property(2, String.class, "comicId", false, "COMIC_ID");
        public final static Property chapterIdProperty = new Property(3, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property pageIdProperty = new Property(4, String.class, "pageId", false, "PAGE_ID");
        public final static Property imageProperty = new Property(5, String.class, "image", false, "IMAGE");
        public final static Property imageQualityProperty = new Property(6, String.class, "imageQuality", false, "IMAGE_QUALITY");
        public final static Property statusProperty = new Property(7, int.class, "status", false, "STATUS");
    }


    /**
     * The session type is CacheDaoSession, so this DAO belongs to the cache database session.
     */
    public ChapterCachePageDao(DaoConfig config, CacheDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 构建对应的表
     *
     * @param db
     * @param ifNotExists
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and to every index, so with ifNotExists true the
        // method can run again on an existing database without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_CACHE_PAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"COMIC_ID\" TEXT," + // 2: comicId
                "\"CHAPTER_ID\" TEXT," + // 3: chapterId
                "\"PAGE_ID\" TEXT," + // 4: pageId
                "\"IMAGE\" TEXT," + // 5: image
                "\"IMAGE_QUALITY\" TEXT," + // 6: imageQuality
                "\"STATUS\" INTEGER NOT NULL );"); // 7: status

        // Four separate single-column indexes, with no unique constraint, so the table itself does
        // not stop the same uid, comic, chapter and page from being stored twice.
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAPTER_CACHE_PAGE_UID ON \"CHAPTER_CACHE_PAGE\" (\"UID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAPTER_CACHE_PAGE_COMIC_ID ON \"CHAPTER_CACHE_PAGE\" (\"COMIC_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAPTER_CACHE_PAGE_CHAPTER_ID ON \"CHAPTER_CACHE_PAGE\" (\"CHAPTER_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAPTER_CACHE_PAGE_PAGE_ID ON \"CHAPTER_CACHE_PAGE\" (\"PAGE_ID\" ASC);");
    }

    /**
     * 删除表格
     *
     * @param db
     * @param ifExists
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_CACHE_PAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterCachePage entity) {
        // Statements are reused across entities, so clearing first makes every null field skipped
        // below bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one more than the column position. A null id stays NULL,
            // and SQLite then assigns the next rowid to the INTEGER PRIMARY KEY.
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

        String pageId = entity.getPageId();
        if (pageId != null) {
            stmt.bindString(5, pageId);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }

        String imageQuality = entity.getImageQuality();
        if (imageQuality != null) {
            stmt.bindString(7, imageQuality);
        }
        // Always bound, because the column is NOT NULL and status is a primitive int.
        stmt.bindLong(8, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterCachePage entity) {
        // This copy for the Android SQLiteStatement type must bind the same indexes in the same
        // order as the DatabaseStatement version above.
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

        String pageId = entity.getPageId();
        if (pageId != null) {
            stmt.bindString(5, pageId);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }

        String imageQuality = entity.getImageQuality();
        if (imageQuality != null) {
            stmt.bindString(7, imageQuality);
        }
        stmt.bindLong(8, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; column 0 from there is
        // _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ChapterCachePage readEntity(Cursor cursor, int offset) {
        // Every text column is checked for NULL so that missing values come back as null rather
        // than being read as text.
        ChapterCachePage entity = new ChapterCachePage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // comicId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapterId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pageId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // image
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imageQuality
                cursor.getInt(offset + 7) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChapterCachePage entity, int offset) {
        // Overwrites every field of an existing object, including setting fields to null where the
        // row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setComicId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapterId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPageId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImageQuality(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChapterCachePage entity, long rowId) {
        // Stores the new row id in the entity so that later update or delete calls can find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChapterCachePage entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChapterCachePage entity) {
        // Unlike getKey, this needs a non-null entity; a null id means the page has not been
        // inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this entity, not only insert and
        // delete them.
        return true;
    }

}
