/*
 * Persists CommentCacheBean objects in the COMMENT_CACHE_BEAN table through greenDAO, using the
 * pattern the other DAOs share. Properties ordinals 0 to 4 match the CREATE TABLE column order,
 * bindValues binds ordinal N to parameter N+1, and readEntity reads ordinal N from cursor column
 * offset+N. createTime is the only NOT NULL column besides the key; uid, comicId and content may
 * be NULL and are skipped when binding. After an insert, updateKeyAfterInsert copies the
 * SQLite-assigned id into the entity.
 */
package com.solmetec.library.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.solmetec.library.greendao_bean.CommentCacheBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class CommentCacheBeanDao extends AbstractDao<CommentCacheBean, Long> {

    /**
     * The SQL in createTable and dropTable repeats this name literally, so renaming it requires
     * editing those strings too.
     */
    public static final String TABLENAME = "COMMENT_CACHE_BEAN";

    /**
     * Properties of entity CommentCacheBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property ComicId = new Property(2, String.class, "comicId", false, "COMIC_ID");
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
    }

    public CommentCacheBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The five columns follow Properties order, and CONTENT closes the list. AUTOINCREMENT on
        // _id means an insert with a NULL id gets a fresh key that is never reused.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMENT_CACHE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," // 0: id
                + "\"UID\" TEXT," // 1: uid
                + "\"COMIC_ID\" TEXT," // 2: comicId
                + "\"CREATE_TIME\" INTEGER NOT NULL ," // 3: createTime
                + "\"CONTENT\" TEXT);"); // 4: content
        // Both indexes are non-unique, so many rows may share one uid or comicId. They follow the
        // same IF NOT EXISTS choice as the table, so repeated calls with true do not fail.
        db.execSQL("CREATE INDEX " + constraint + "IDX_COMMENT_CACHE_BEAN_UID" +
                " ON \"COMMENT_CACHE_BEAN\"" +
                " (\"UID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_COMMENT_CACHE_BEAN_COMIC_ID" +
                " ON \"COMMENT_CACHE_BEAN\"" +
                " (\"COMIC_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table removes both of its indexes in SQLite; with ifExists false, a missing
        // table makes the call fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMENT_CACHE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommentCacheBean entity) {
        // The statement is reused, so all parameters are reset to NULL first; otherwise a null
        // uid, comicId or content would keep the previous entity's value.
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
        // createTime is always bound at 4 (ordinal 3 plus one) because its column is NOT NULL and
        // its getter is primitive.
        stmt.bindLong(4, entity.getCreateTime());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload on Android's SQLiteStatement; the bind indexes must
     * stay the same in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CommentCacheBean entity) {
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
        stmt.bindLong(4, entity.getCreateTime());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key yields null rather than relying on getLong, whose result on NULL the Cursor
        // contract does not define.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CommentCacheBean readEntity(Cursor cursor, int offset) {
        // With offset 0, content is column 4; in a row where these five columns start at column 3,
        // offset is 3 and content comes from column 7.
        CommentCacheBean entity = new CommentCacheBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // comicId
                cursor.getLong(offset + 3), // createTime
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // content
        );
        return entity;
    }

    /**
     * @Description: 在插入时更新Key
     */
    /** Reads the row at offset into an existing entity, in Properties order. */
    @Override
    public void readEntity(Cursor cursor, CommentCacheBean entity, int offset) {
        // Every field is overwritten, id included, and NULL text columns reset their fields to
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setComicId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(CommentCacheBean entity, long rowId) {
        // Stores the id SQLite assigned, which for this INTEGER PRIMARY KEY column is the _id, so
        // later updates find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommentCacheBean entity) {
        // Returns null for a null entity, unlike hasKey below, which throws NullPointerException
        // on null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommentCacheBean entity) {
        // False for an entity not yet inserted, since its id is still null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares the entity mutable to AbstractDao, consistent with the setter-based readEntity
        // overload and the key write-back after insert.
        return true;
    }

}
