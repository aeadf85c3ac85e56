/*
 * Defines the greenDAO schema, version 20, for eleven entity tables, and is the entry point to
 * them. Static helpers create or drop every table through each DAO's own DDL. An instance wraps an
 * open database, registers one config per DAO class, and hands out sessions that clone that shared
 * config map. The nested helper builds all tables when SQLite first creates the database file.
 */
package com.solmetec.library.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 20): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Given both to the master and to the open helper, which compares it with the version stored
     * in the file to decide between creating and upgrading.
     */
    public static final int SCHEMA_VERSION = 20;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ChapterCacheInfoDao.createTable(db, ifNotExists);
        ChapterCachePageDao.createTable(db, ifNotExists);
        CnzzDataDao.createTable(db, ifNotExists);
        ComicCacheBeanDao.createTable(db, ifNotExists);
        ComicRecordBeanDao.createTable(db, ifNotExists);
        CommentCacheBeanDao.createTable(db, ifNotExists);
        NovelCacheBeanDao.createTable(db, ifNotExists);
        NovelChapterCacheInfoDao.createTable(db, ifNotExists);
        NovelRecordBeanDao.createTable(db, ifNotExists);
        ReadRecordForRedDotShowDao.createTable(db, ifNotExists);
        TalkInfoCacheDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ChapterCacheInfoDao.dropTable(db, ifExists);
        ChapterCachePageDao.dropTable(db, ifExists);
        CnzzDataDao.dropTable(db, ifExists);
        ComicCacheBeanDao.dropTable(db, ifExists);
        ComicRecordBeanDao.dropTable(db, ifExists);
        CommentCacheBeanDao.dropTable(db, ifExists);
        NovelCacheBeanDao.dropTable(db, ifExists);
        NovelChapterCacheInfoDao.dropTable(db, ifExists);
        NovelRecordBeanDao.dropTable(db, ifExists);
        ReadRecordForRedDotShowDao.dropTable(db, ifExists);
        TalkInfoCacheDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's StandardDatabase and defers to the
        // constructor below.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a config and stores it in daoConfigMap, which every later
        // session clones; DaoSession looks up all eleven entries there.
        registerDaoClass(ChapterCacheInfoDao.class);
        registerDaoClass(ChapterCachePageDao.class);
        registerDaoClass(CnzzDataDao.class);
        registerDaoClass(ComicCacheBeanDao.class);
        registerDaoClass(ComicRecordBeanDao.class);
        registerDaoClass(CommentCacheBeanDao.class);
        registerDaoClass(NovelCacheBeanDao.class);
        registerDaoClass(NovelChapterCacheInfoDao.class);
        registerDaoClass(NovelRecordBeanDao.class);
        registerDaoClass(ReadRecordForRedDotShowDao.class);
        registerDaoClass(TalkInfoCacheDao.class);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public DaoSession newSession() {
        // The Session scope caches loaded entities by key, so within one session loading the same
        // id returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Creates all tables when the database is created.
     */
    public static abstract class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only for a freshly created file that holds no
            // tables yet.
            createAllTables(db, false);
        }
    }

}
