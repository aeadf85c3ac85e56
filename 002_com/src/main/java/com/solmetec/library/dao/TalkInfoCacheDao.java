/*
 * Maps TalkInfoCache entities to the TALK_INFO_CACHE table, one row each, keyed by an
 * autoincrement Long id, with seven nullable text columns and one required CREATE_TIME integer.
 * greenDAO's base class drives these methods: bindValues fills insert and update statements,
 * readKey and the two readEntity forms turn cursor rows into keys and entities, and
 * updateKeyAfterInsert writes the new row's key back. Properties, createTable, the bind indices
 * and the cursor offsets share one column order, so adding or moving a column means editing all of
 * them together.
 */
package com.solmetec.library.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.solmetec.library.greendao_bean.TalkInfoCache;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class TalkInfoCacheDao extends AbstractDao<TalkInfoCache, Long> {

    public static final String TABLENAME = "TALK_INFO_CACHE";

    public static class Properties {
        /**
         * Ordinals 0 to 8 give each column's position, and Id is the key mapped to _id. Is_vip and
         * Color_type are stored as text, not as numbers or booleans.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property ComicId = new Property(2, String.class, "comicId", false, "COMIC_ID");
        public final static Property PageId = new Property(3, String.class, "pageId", false, "PAGE_ID");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Is_vip = new Property(5, String.class, "is_vip", false, "IS_VIP");
        public final static Property Avatar = new Property(6, String.class, "avatar", false, "AVATAR");
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Color_type = new Property(8, String.class, "color_type", false, "COLOR_TYPE");
    }


    public TalkInfoCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Besides _id, only CREATE_TIME is NOT NULL, matching the primitive long createTime; every
        // other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TALK_INFO_CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"COMIC_ID\" TEXT," + // 2: comicId
                "\"PAGE_ID\" TEXT," + // 3: pageId
                "\"CONTENT\" TEXT," + // 4: content
                "\"IS_VIP\" TEXT," + // 5: is_vip
                "\"AVATAR\" TEXT," + // 6: avatar
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 7: createTime
                "\"COLOR_TYPE\" TEXT);"); // 8: color_type
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TALK_INFO_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TalkInfoCache entity) {
        // Clearing first matters because statements are reused: a null field below is simply not
        // bound, and without this step it would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite assigns the next AUTOINCREMENT key.
            stmt.bindLong(1, id);
        }

        // The bind index is the Properties ordinal plus one: uid, ordinal 1, goes to parameter 2.
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String comicId = entity.getComicId();
        if (comicId != null) {
            stmt.bindString(3, comicId);
        }

        String pageId = entity.getPageId();
        if (pageId != null) {
            stmt.bindString(4, pageId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String is_vip = entity.getIs_vip();
        if (is_vip != null) {
            stmt.bindString(6, is_vip);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
        // createTime is a primitive, so it is bound with no null check.
        stmt.bindLong(8, entity.getCreateTime());

        // For example, an entity with only createTime set ends up with parameters 1 to 7 and 9 as
        // NULL and parameter 8 as its time.
        String color_type = entity.getColor_type();
        if (color_type != null) {
            stmt.bindString(9, color_type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TalkInfoCache entity) {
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

        String pageId = entity.getPageId();
        if (pageId != null) {
            stmt.bindString(4, pageId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String is_vip = entity.getIs_vip();
        if (is_vip != null) {
            stmt.bindString(6, is_vip);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
        stmt.bindLong(8, entity.getCreateTime());

        String color_type = entity.getColor_type();
        if (color_type != null) {
            stmt.bindString(9, color_type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query on this
        // table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TalkInfoCache readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+8; every column except createTime is checked for NULL
        // first, so a missing value comes back as null. With offset 0, a NULL in column 6 gives a
        // null avatar.
        TalkInfoCache entity = new TalkInfoCache( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // comicId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pageId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // is_vip
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // avatar
                cursor.getLong(offset + 7), // createTime
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // color_type
        );
        return entity;
    }

    /** Reads the row at offset into an existing entity, in Properties order. */
    @Override
    public void readEntity(Cursor cursor, TalkInfoCache entity, int offset) {
        // Overwrites every field of the given object from the row, including setting fields to
        // null where the row now holds NULL, using the same offsets as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setComicId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPageId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIs_vip(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
        entity.setColor_type(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(TalkInfoCache entity, long rowId) {
        // Stores the rowid SQLite assigned into the entity; the first insert into a table that has
        // never held rows, for example, yields 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TalkInfoCache entity) {
        // getKey returns null for a null entity, while hasKey below expects a non-null one.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TalkInfoCache entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True tells the base class the entity can be changed in place, so the new key can be set
        // through updateKeyAfterInsert after an insert.
        return true;
    }

}
