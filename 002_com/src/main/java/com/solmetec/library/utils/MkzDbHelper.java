/*
 * Opens the SQLite database "mkz-db" through a DaoMaster dev open helper and hands out new DAO
 * sessions from one shared DaoMaster. init can run at startup; getDaoSession opens the database
 * lazily from the application context if init was not called or failed. The nested helper's
 * onUpgrade migrates the schema in steps: each "oldVersion <= n" block applies one change, and the
 * blocks run in order, so a database several versions behind gets every later change in turn.
 * Databases at version 2 or older are wiped and rebuilt instead.
 */
package com.solmetec.library.utils;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.dao.ChapterCacheInfoDao;
import com.solmetec.library.dao.CnzzDataDao;
import com.solmetec.library.dao.ComicCacheBeanDao;
import com.solmetec.library.dao.ComicRecordBeanDao;
import com.solmetec.library.dao.CommentCacheBeanDao;
import com.solmetec.library.dao.DaoMaster;
import com.solmetec.library.dao.DaoSession;
import com.solmetec.library.dao.NovelCacheBeanDao;
import com.solmetec.library.dao.NovelChapterCacheInfoDao;
import com.solmetec.library.dao.NovelRecordBeanDao;
import com.solmetec.library.dao.ReadRecordForRedDotShowDao;
import com.solmetec.library.dao.TalkInfoCacheDao;

import java.io.File;

public final class MkzDbHelper {
    /**
     * Holds the DaoMaster; null until init succeeds or getDaoSession first runs.
     */
    private static DaoMaster daoSession;

    public static void init(Context context) {
        try {
            MkzOpenHelper helper = new MkzOpenHelper(context, "mkz-db");
            SQLiteDatabase db = helper.getWritableDatabase();
            daoSession = new DaoMaster(db);
        } catch (Exception e) {
            LogUtils.error("MkzDbHelper 数据库初始化失败");
        }
    }

    public static DaoSession getDaoSession() {
        if (daoSession == null) {
            MkzOpenHelper helper = new MkzOpenHelper(BaseApplication.getInstance(), "mkz-db");
            SQLiteDatabase db = helper.getWritableDatabase();
            daoSession = new DaoMaster(db);
        }
        // Each call creates a new session over the same database.
        return daoSession.newSession();
    }

    private static class MkzOpenHelper extends DaoMaster.DevOpenHelper {
        /**
         * Static, so the first-call setup in getReadableDatabase runs once per process rather than
         * once per helper instance.
         */
        private static boolean upgraded;

        MkzOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onCreate(Database db) {
            super.onCreate(db);
        }

        @Override
        public SQLiteDatabase getReadableDatabase() {
            if (!upgraded) {
                //首次获取时创建目录并设置数据库临时文件目录
                new File("/data/data/com.solmetec.mkz/databases/main").mkdir();
                SQLiteDatabase db = super.getReadableDatabase();
                db.execSQL("PRAGMA temp_store_directory = '/data/data/com.cmp.pkg/databases/main'");
                upgraded = true;
                return super.getReadableDatabase();
            } else {
                return super.getReadableDatabase();
            }

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            super.onUpgrade(db, oldVersion, newVersion);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {

            // All tables are dropped and recreated from the current schema, and the return skips
            // every later step because the new tables already have the current columns.
            if (oldVersion <= 2) {
                DaoMaster.dropAllTables(db, true);
                onCreate(db);
                return;
            }

            // Adds ChangeTime to both cache tables; existing rows get 0.
            if (oldVersion <= 3) {
                //更新ComicCacheBean 和ChapterCacheInfo
                db.execSQL(String.format("ALTER TABLE %s ADD %s INTEGER DEFAULT 0", "COMIC_CACHE_BEAN", ComicCacheBeanDao.Properties.ChangeTime.columnName));
                db.execSQL(String.format("ALTER TABLE %s ADD %s INTEGER DEFAULT 0", "CHAPTER_CACHE_INFO", ChapterCacheInfoDao.Properties.ChangeTime.columnName));
            }
            int columnExist = 0;
            if (oldVersion <= 5) {

                // The SELECT throws SQLException when the ImageQuality column is missing, which
                // sets columnExist to 0. DiskConsume is added in the same branch, so its presence
                // is inferred from that one probe.
                try {
                    //判断字段是否存在,存在时不再添加，不存在时添加
                    db.execSQL(String.format("SELECT * FROM %s WHERE %s=123", "CHAPTER_CACHE_INFO", ChapterCacheInfoDao.Properties.ImageQuality.columnName));
                    columnExist = 1;
                } catch (SQLException e) {
                    e.printStackTrace();
                    columnExist = 0;
                }

                if (columnExist == 0) {
                    db.execSQL(String.format("ALTER TABLE %s ADD %s TEXT", "CHAPTER_CACHE_INFO", ChapterCacheInfoDao.Properties.ImageQuality.columnName));
                    db.execSQL(String.format("ALTER TABLE %s ADD %s INTEGER DEFAULT 0", "CHAPTER_CACHE_INFO", ChapterCacheInfoDao.Properties.DiskConsume.columnName));
                }
            }

            if (oldVersion <= 6) {
                // The true flag creates the table only if it does not exist, so the step does no
                // harm when the table is already there.
                CommentCacheBeanDao.createTable(db, true);
            }

            if (oldVersion <= 7) {
                //数据库中字段存在时添加失败，但是仍然不影响升级
                try {
                    // Existing rows get Status 1.
                    db.execSQL(String.format("ALTER TABLE %s ADD %s INTEGER DEFAULT 1", "COMIC_CACHE_BEAN", ComicCacheBeanDao.Properties.Status.columnName));
                } catch (SQLException e) {
                    LogUtils.debug("Status字段已更新入库");
                    e.printStackTrace();
                }

            }

            if (oldVersion <= 8) {
                //增加cnzzData表
                CnzzDataDao.createTable(db, true);
            }

            if (oldVersion <= 9) {
                //增加talk消息缓存列表
                TalkInfoCacheDao.createTable(db, true);
            }

            if (oldVersion <= 10) {
                //增加ReadRecordForRedDotShow表
                ReadRecordForRedDotShowDao.createTable(db,true);
            }

            if (oldVersion <= 11){
                // Same try-and-continue pattern: if adding the column throws SQLException, the
                // error is logged and the remaining steps still run.
                try {
                    db.execSQL(String.format("ALTER TABLE %s ADD %s INTEGER DEFAULT 1",
                            "CHAPTER_CACHE_INFO",
                            ChapterCacheInfoDao.Properties.IsRead.columnName));
                } catch (SQLException e) {

                    LogUtils.debug("IsRead字段已更新入库");
                    e.printStackTrace();
                }
            }

            if (oldVersion <= 12){
                try {
                    db.execSQL(String.format("ALTER TABLE %s ADD %s INTEGER DEFAULT 1",
                            "TALK_INFO_CACHE",
                            TalkInfoCacheDao.Properties.Color_type.columnName));
                } catch (SQLException e) {

                    LogUtils.debug("Color_type字段已更新入库");
                    e.printStackTrace();
                }
            }

            if (oldVersion <= 13) {
                //增加小说记录表
                NovelRecordBeanDao.createTable(db,true);
            }

            if (oldVersion <= 14){
                //增加记录小说缓存章节信息
                NovelChapterCacheInfoDao.createTable(db,true);
            }

            // The chapter table is dropped, if it exists, and then recreated so it has its current
            // columns; any rows it held are lost.
            if (oldVersion <= 15){
                //drop小说缓存章节信息表
                NovelChapterCacheInfoDao.dropTable(db,true);
                //增加小说缓存表
                NovelCacheBeanDao.createTable(db,true);
                //增加记录小说缓存章节信息
                NovelChapterCacheInfoDao.createTable(db,true);
            }

            if (oldVersion <= 16){
                //小说缓存章节表新增一个字段
                try {
                    db.execSQL(String.format("ALTER TABLE %s ADD %s INTEGER DEFAULT 1",
                            "NOVEL_CHAPTER_CACHE_INFO",
                            TalkInfoCacheDao.Properties.Is_vip.columnName));
                } catch (SQLException e) {

                    LogUtils.debug("Color_type字段已更新入库");
                    e.printStackTrace();
                }
            }

            if (oldVersion <= 18) {
                //漫画记录库
                ComicRecordBeanDao.createTable(db,true);
            }

            // Added as TEXT with no default, so existing rows read null for this column.
            if (oldVersion <= 19) {
                //漫画记录表新增coverLateral字段
                try {
                    db.execSQL(String.format("ALTER TABLE %s ADD %s TEXT",
                            "COMIC_RECORD_BEAN",
                            ComicRecordBeanDao.Properties.CoverLateral.columnName));
                } catch (SQLException e) {
                    LogUtils.debug("coverLateral字段已更新入库");
                    e.printStackTrace();
                }
            }
            if (oldVersion <= 20) {
                //漫画记录表新增is_video字段
                try {
                    db.execSQL(String.format("ALTER TABLE %s ADD %s TEXT",
                            "COMIC_RECORD_BEAN",
                            ComicRecordBeanDao.Properties.Is_video.columnName));
                } catch (SQLException e) {
                    LogUtils.debug("is_video字段已更新入库");
                    e.printStackTrace();
                }
            }

        }
    }
}
