/*
 * Maps ChapterCachePage objects to rows of a SQLite table through greenDAO, with a Long primary
 * key the database assigns on insert. The Properties ordinals match the column order in
 * createTable, the bind indexes (ordinal plus one) and the cursor offsets, so adding or reordering
 * a column means changing all of them together. bindValues fills insert and update statements, the
 * readEntity methods build or refill objects from a cursor row, and updateKeyAfterInsert copies
 * the new row id back into the object.
 */
package com.solmetec.library.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.solmetec.library.greendao_bean.ChapterCachePage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "CHAPTER_CACHE_PAGE".
 */
public class ChapterCachePageDao extends AbstractDao<ChapterCachePage, Long> {

    public static final String TABLENAME = "CHAPTER_CACHE_PAGE";

    /**
     * Properties of entity ChapterCachePage.
     */
    public static class Properties {
        /**
         * Ordinal 0 carries the primary-key flag; the other seven properties are plain columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property ComicId = new Property(2, String.class, "comicId", false, "COMIC_ID");
        public final static Property ChapterId = new Property(3, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property PageId = new Property(4, String.class, "pageId", false, "PAGE_ID");
        public final static Property Image = new Property(5, String.class, "image", false, "IMAGE");
        public final static Property ImageQuality = new Property(6, String.class, "imageQuality", false, "IMAGE_QUALITY");
        /**
         * The only primitive property, so its column is NOT NULL and it is bound and read without
         * null checks.
         */
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
    }


    public ChapterCachePageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix applies to the table and all four indexes, so calling with true on an
        // existing database changes nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The id column is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting with a null id lets
        // SQLite pick a new row id that is never reused.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_CACHE_PAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"COMIC_ID\" TEXT," + // 2: comicId
                "\"CHAPTER_ID\" TEXT," + // 3: chapterId
                "\"PAGE_ID\" TEXT," + // 4: pageId
                "\"IMAGE\" TEXT," + // 5: image
                "\"IMAGE_QUALITY\" TEXT," + // 6: imageQuality
                "\"STATUS\" INTEGER NOT NULL );"); // 7: status
        // Single-column ascending indexes on uid, comic, chapter and page ids speed queries that
        // filter on any one of them.
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAPTER_CACHE_PAGE_UID" +
                " ON \"CHAPTER_CACHE_PAGE\"" +
                " (\"UID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAPTER_CACHE_PAGE_COMIC_ID" +
                " ON \"CHAPTER_CACHE_PAGE\"" +
                " (\"COMIC_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAPTER_CACHE_PAGE_CHAPTER_ID" +
                " ON \"CHAPTER_CACHE_PAGE\"" +
                " (\"CHAPTER_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAPTER_CACHE_PAGE_PAGE_ID" +
                " ON \"CHAPTER_CACHE_PAGE\"" +
                " (\"PAGE_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite dropping the table also removes its indexes.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_CACHE_PAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterCachePage entity) {
        // Bindings are cleared first because the statement may be reused; a null field is then
        // left unbound and stored as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Index 1 is the id column; a null id stays unbound so the database generates the key.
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
        // Status is always bound, at index 8, the last column.
        stmt.bindLong(8, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterCachePage entity) {
        // Same bindings as the DatabaseStatement overload, for the plain Android SQLiteStatement.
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
        // The key sits at offset + 0, where offset is where this entity's columns start in the
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChapterCachePage readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull before reading, so a NULL column becomes a
        // Java null rather than whatever the cursor returns for NULL.
        ChapterCachePage entity = new ChapterCachePage(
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
    
    /** Reads the row at offset into an existing entity, in Properties order. */
    @Override
    public void readEntity(Cursor cursor, ChapterCachePage entity, int offset) {
        // Overwrites every field of an existing object, so nothing from its earlier state
        // survives.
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
        // The insert's row id becomes the entity id, so a later update or delete of the same
        // object targets this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChapterCachePage entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing rows to be updated through this DAO.
        return true;
    }

    @Override
    public boolean hasKey(ChapterCachePage entity) {
        // Unlike getKey this dereferences the entity, so it needs a non-null argument; false marks
        // an object not yet inserted.
        return entity.getId() != null;
    }

}
