/*
 * Maps NovelCacheBean objects to rows of the NOVEL_CACHE_BEAN SQLite table through the same
 * greenDAO hooks: bindValues writes an entity into a prepared statement, readKey and readEntity
 * rebuild it from a cursor, and updateKeyAfterInsert stores the assigned row id. Properties
 * ordinals 0 to 13 set the shared column order, so column n is read at offset+n and bound as
 * parameter n+1. Unlike the comic table, STORY_ID carries only an index and no UNIQUE constraint,
 * so several rows may share a story_id.
 */
package com.solmetec.library.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.solmetec.library.greendao_bean.NovelCacheBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * Data access object for NovelCacheBean rows keyed by a nullable Long id, which stays null until
 * the first insert.
 */
public class NovelCacheBeanDao extends AbstractDao<NovelCacheBean, Long> {

    /**
     * Must match the quoted name in createTable, dropTable and both index statements, which repeat
     * it literally.
     */
    public static final String TABLENAME = "NOVEL_CACHE_BEAN";

    /**
     * The ordinals here, 0 to 13, are the positions every bind and read method below uses; adding
     * a property means adding its column at the same position in createTable and in all four
     * mapping methods.
     */
    public static class Properties {
        /**
         * The only primary-key property, mapped to the "_id" column declared INTEGER PRIMARY KEY
         * AUTOINCREMENT.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Story_id = new Property(2, String.class, "story_id", false, "STORY_ID");
        public final static Property Author_id = new Property(3, String.class, "author_id", false, "AUTHOR_ID");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Cover = new Property(5, String.class, "cover", false, "COVER");
        public final static Property Cover_lateral = new Property(6, String.class, "cover_lateral", false, "COVER_LATERAL");
        public final static Property Theme_id = new Property(7, String.class, "theme_id", false, "THEME_ID");
        public final static Property Notice = new Property(8, String.class, "notice", false, "NOTICE");
        public final static Property Frequency = new Property(9, String.class, "frequency", false, "FREQUENCY");
        public final static Property Finish = new Property(10, String.class, "finish", false, "FINISH");
        public final static Property Status = new Property(11, String.class, "status", false, "STATUS");
        /**
         * CacheTime and CacheStatus are primitives, so their columns are NOT NULL and they are
         * bound and read without null checks.
         */
        public final static Property CacheTime = new Property(12, long.class, "cacheTime", false, "CACHE_TIME");
        public final static Property CacheStatus = new Property(13, int.class, "cacheStatus", false, "CACHE_STATUS");
    }


    /**
     * Passes both arguments to AbstractDao; no fields are kept in this class.
     */
    public NovelCacheBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the table and both indexes are created only when missing; with
        // false, calling this on a database that already has the table throws.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOVEL_CACHE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"STORY_ID\" TEXT," + // 2: story_id
                "\"AUTHOR_ID\" TEXT," + // 3: author_id
                "\"TITLE\" TEXT," + // 4: title
                "\"COVER\" TEXT," + // 5: cover
                "\"COVER_LATERAL\" TEXT," + // 6: cover_lateral
                "\"THEME_ID\" TEXT," + // 7: theme_id
                "\"NOTICE\" TEXT," + // 8: notice
                "\"FREQUENCY\" TEXT," + // 9: frequency
                "\"FINISH\" TEXT," + // 10: finish
                "\"STATUS\" TEXT," + // 11: status
                "\"CACHE_TIME\" INTEGER NOT NULL ," + // 12: cacheTime
                "\"CACHE_STATUS\" INTEGER NOT NULL );"); // 13: cacheStatus
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_NOVEL_CACHE_BEAN_UID" +
                " ON \"NOVEL_CACHE_BEAN\"" +
                " (\"UID\" ASC);");
        // STORY_ID gets a plain index rather than a unique one, so lookups by story_id are indexed
        // while duplicate story_id values are still accepted.
        db.execSQL("CREATE INDEX " + constraint + "IDX_NOVEL_CACHE_BEAN_STORY_ID" +
                " ON \"NOVEL_CACHE_BEAN\"" +
                " (\"STORY_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops its two indexes; with ifExists false, a missing
        // table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOVEL_CACHE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Writes the entity into a reused prepared statement: the first 12 parameters are nullable and
     * bound only when set, and the last two are always bound.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NovelCacheBean entity) {
        // Resets every parameter to NULL so that a skipped null field cannot inherit the previous
        // entity's value.
        stmt.clearBindings();

        // Left unbound when null, so SQLite assigns the next autoincrement id on insert, and
        // updateKeyAfterInsert then writes it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String story_id = entity.getStory_id();
        if (story_id != null) {
            stmt.bindString(3, story_id);
        }

        String author_id = entity.getAuthor_id();
        if (author_id != null) {
            stmt.bindString(4, author_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(6, cover);
        }

        String cover_lateral = entity.getCover_lateral();
        if (cover_lateral != null) {
            stmt.bindString(7, cover_lateral);
        }

        String theme_id = entity.getTheme_id();
        if (theme_id != null) {
            stmt.bindString(8, theme_id);
        }

        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(9, notice);
        }

        String frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindString(10, frequency);
        }

        String finish = entity.getFinish();
        if (finish != null) {
            stmt.bindString(11, finish);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(12, status);
        }
        // Parameter 13 takes the long cacheTime from ordinal 12; parameter 14 takes cacheStatus,
        // an int widened to long.
        stmt.bindLong(13, entity.getCacheTime());
        stmt.bindLong(14, entity.getCacheStatus());
    }

    /**
     * Raw SQLiteStatement twin of the method above; both bodies must change together or the two
     * write paths will diverge.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NovelCacheBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String story_id = entity.getStory_id();
        if (story_id != null) {
            stmt.bindString(3, story_id);
        }

        String author_id = entity.getAuthor_id();
        if (author_id != null) {
            stmt.bindString(4, author_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(6, cover);
        }

        String cover_lateral = entity.getCover_lateral();
        if (cover_lateral != null) {
            stmt.bindString(7, cover_lateral);
        }

        String theme_id = entity.getTheme_id();
        if (theme_id != null) {
            stmt.bindString(8, theme_id);
        }

        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(9, notice);
        }

        String frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindString(10, frequency);
        }

        String finish = entity.getFinish();
        if (finish != null) {
            stmt.bindString(11, finish);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(12, status);
        }
        stmt.bindLong(13, entity.getCacheTime());
        stmt.bindLong(14, entity.getCacheStatus());
    }

    /**
     * Returns the id at column offset+0, or null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public NovelCacheBean readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 through offset+13 in ordinal order; with offset 0, cacheStatus is
        // column 13, and NULL string columns become null rather than empty strings.
        NovelCacheBean entity = new NovelCacheBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // story_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // author_id
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cover
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cover_lateral
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // theme_id
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // notice
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // frequency
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // finish
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // status
                cursor.getLong(offset + 12), // cacheTime
                cursor.getInt(offset + 13) // cacheStatus
        );
        return entity;
    }

    /**
     * Returns null for a null entity or for one that has not been inserted yet.
     */
    @Override
    public Long getKey(NovelCacheBean entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Requires a non-null entity; returns true once the id has been set.
     */
    @Override
    public boolean hasKey(NovelCacheBean entity) {
        return entity.getId() != null;
    }

    /** Reads the row at offset into an existing entity, in Properties order. */
    @Override
    public void readEntity(Cursor cursor, NovelCacheBean entity, int offset) {
        // Uses the same column indexes as the constructor-based readEntity, applied through
        // setters to an existing instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStory_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCover(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCover_lateral(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTheme_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNotice(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFrequency(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFinish(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStatus(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // No isNull check here, because the NOT NULL schema guarantees both columns hold values.
        entity.setCacheTime(cursor.getLong(offset + 12));
        entity.setCacheStatus(cursor.getInt(offset + 13));
    }

    /**
     * Stores the row id returned by the insert; because _id is the INTEGER PRIMARY KEY, that id is
     * the new row's key, so later getKey and hasKey calls see it.
     */
    @Override
    protected final Long updateKeyAfterInsert(NovelCacheBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns true; the setter-based readEntity and updateKeyAfterInsert both modify existing
     * instances.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
