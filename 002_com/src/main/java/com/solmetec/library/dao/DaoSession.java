package com.solmetec.library.dao;

import com.umeng.app.pro.oy;
import com.umeng.app.pro.ty;
import com.solmetec.library.greendao_bean.ChapterCacheInfo;
import com.solmetec.library.greendao_bean.ChapterCachePage;
import com.solmetec.library.greendao_bean.CnzzData;
import com.solmetec.library.greendao_bean.ComicCacheBean;
import com.solmetec.library.greendao_bean.ComicRecordBean;
import com.solmetec.library.greendao_bean.CommentCacheBean;
import com.solmetec.library.greendao_bean.NovelCacheBean;
import com.solmetec.library.greendao_bean.NovelChapterCacheInfo;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.greendao_bean.ReadRecordForRedDotShow;
import com.solmetec.library.greendao_bean.TalkInfoCache;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Holds one DAO per entity for a single session. Each DAO is built on its own cloned config rather
 * than on the entry held in daoConfigMap.
 */
public class DaoSession extends AbstractDaoSession {

    private final ChapterCacheInfoDao chapterCacheInfoDao;
    private final ChapterCachePageDao chapterCachePageDao;
    private final CnzzDataDao cnzzDataDao;
    private final ComicCacheBeanDao comicCacheBeanDao;
    private final ComicRecordBeanDao comicRecordBeanDao;
    private final CommentCacheBeanDao commentCacheBeanDao;
    private final NovelCacheBeanDao novelCacheBeanDao;
    private final NovelChapterCacheInfoDao novelChapterCacheInfoDao;
    private final NovelRecordBeanDao novelRecordBeanDao;
    private final ReadRecordForRedDotShowDao readRecordForRedDotShowDao;
    private final TalkInfoCacheDao talkInfoCacheDao;

    private final ty chapterCacheInfoDaoConfig;
    private final ty chapterCachePageDaoConfig;
    private final ty cnzzDataDaoConfig;
    private final ty comicCacheBeanDaoConfig;
    private final ty comicRecordBeanDaoConfig;
    private final ty commentCacheBeanDaoConfig;
    private final ty novelCacheBeanDaoConfig;
    private final ty novelChapterCacheInfoDaoConfig;
    private final ty novelRecordBeanDaoConfig;
    private final ty readRecordForRedDotShowDaoConfig;
    private final ty talkInfoCacheDaoConfig;

    /**
     * daoConfigMap must contain an entry for each of the eleven DAO classes. A missing entry makes
     * get return null, and the clone call then throws NullPointerException.
     */
    public DaoSession(oy db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            ty> daoConfigMap) {
        super(db);

        // The identity scope type is applied to the clone, not to the entry held in daoConfigMap.
        chapterCacheInfoDaoConfig = daoConfigMap.get(ChapterCacheInfoDao.class).clone();
        chapterCacheInfoDaoConfig.a(type);

        chapterCachePageDaoConfig = daoConfigMap.get(ChapterCachePageDao.class).clone();
        chapterCachePageDaoConfig.a(type);

        cnzzDataDaoConfig = daoConfigMap.get(CnzzDataDao.class).clone();
        cnzzDataDaoConfig.a(type);

        comicCacheBeanDaoConfig = daoConfigMap.get(ComicCacheBeanDao.class).clone();
        comicCacheBeanDaoConfig.a(type);

        comicRecordBeanDaoConfig = daoConfigMap.get(ComicRecordBeanDao.class).clone();
        comicRecordBeanDaoConfig.a(type);

        commentCacheBeanDaoConfig = daoConfigMap.get(CommentCacheBeanDao.class).clone();
        commentCacheBeanDaoConfig.a(type);

        novelCacheBeanDaoConfig = daoConfigMap.get(NovelCacheBeanDao.class).clone();
        novelCacheBeanDaoConfig.a(type);

        novelChapterCacheInfoDaoConfig = daoConfigMap.get(NovelChapterCacheInfoDao.class).clone();
        novelChapterCacheInfoDaoConfig.a(type);

        novelRecordBeanDaoConfig = daoConfigMap.get(NovelRecordBeanDao.class).clone();
        novelRecordBeanDaoConfig.a(type);

        readRecordForRedDotShowDaoConfig = daoConfigMap.get(ReadRecordForRedDotShowDao.class).clone();
        readRecordForRedDotShowDaoConfig.a(type);

        talkInfoCacheDaoConfig = daoConfigMap.get(TalkInfoCacheDao.class).clone();
        talkInfoCacheDaoConfig.a(type);

        // All configs are prepared above before any DAO is constructed, because each DAO receives
        // its config in the constructor.
        chapterCacheInfoDao = new ChapterCacheInfoDao(chapterCacheInfoDaoConfig, this);
        chapterCachePageDao = new ChapterCachePageDao(chapterCachePageDaoConfig, this);
        cnzzDataDao = new CnzzDataDao(cnzzDataDaoConfig, this);
        comicCacheBeanDao = new ComicCacheBeanDao(comicCacheBeanDaoConfig, this);
        comicRecordBeanDao = new ComicRecordBeanDao(comicRecordBeanDaoConfig, this);
        commentCacheBeanDao = new CommentCacheBeanDao(commentCacheBeanDaoConfig, this);
        novelCacheBeanDao = new NovelCacheBeanDao(novelCacheBeanDaoConfig, this);
        novelChapterCacheInfoDao = new NovelChapterCacheInfoDao(novelChapterCacheInfoDaoConfig, this);
        novelRecordBeanDao = new NovelRecordBeanDao(novelRecordBeanDaoConfig, this);
        readRecordForRedDotShowDao = new ReadRecordForRedDotShowDao(readRecordForRedDotShowDaoConfig, this);
        talkInfoCacheDao = new TalkInfoCacheDao(talkInfoCacheDaoConfig, this);

        // Maps each entity class to its DAO, and the entity type must match the DAO's entity in
        // every pair.
        registerDao(ChapterCacheInfo.class, chapterCacheInfoDao);
        registerDao(ChapterCachePage.class, chapterCachePageDao);
        registerDao(CnzzData.class, cnzzDataDao);
        registerDao(ComicCacheBean.class, comicCacheBeanDao);
        registerDao(ComicRecordBean.class, comicRecordBeanDao);
        registerDao(CommentCacheBean.class, commentCacheBeanDao);
        registerDao(NovelCacheBean.class, novelCacheBeanDao);
        registerDao(NovelChapterCacheInfo.class, novelChapterCacheInfoDao);
        registerDao(NovelRecordBean.class, novelRecordBeanDao);
        registerDao(ReadRecordForRedDotShow.class, readRecordForRedDotShowDao);
        registerDao(TalkInfoCache.class, talkInfoCacheDao);
    }
    
    public void clearDataCaches(){
        // Must list the same eleven configs as the constructor. A config added there but not here
        // is skipped by this call.
        chapterCacheInfoDaoConfig.a();
        chapterCachePageDaoConfig.a();
        cnzzDataDaoConfig.a();
        comicCacheBeanDaoConfig.a();
        comicRecordBeanDaoConfig.a();
        commentCacheBeanDaoConfig.a();
        novelCacheBeanDaoConfig.a();
        novelChapterCacheInfoDaoConfig.a();
        novelRecordBeanDaoConfig.a();
        readRecordForRedDotShowDaoConfig.a();
        talkInfoCacheDaoConfig.a();
    }

    public ChapterCacheInfoDao getChapterCacheInfoDao() {
        return chapterCacheInfoDao;
    }

    public ChapterCachePageDao getChapterCachePageDao() {
        return chapterCachePageDao;
    }

    public CnzzDataDao getCnzzDataDao() {
        return cnzzDataDao;
    }

    public ComicCacheBeanDao getComicCacheBeanDao() {
        return comicCacheBeanDao;
    }

    public ComicRecordBeanDao getComicRecordBeanDao() {
        return comicRecordBeanDao;
    }

    public CommentCacheBeanDao getCommentCacheBeanDao() {
        return commentCacheBeanDao;
    }

    public NovelCacheBeanDao getNovelCacheBeanDao() {
        return novelCacheBeanDao;
    }

    public NovelChapterCacheInfoDao getNovelChapterCacheInfoDao() {
        return novelChapterCacheInfoDao;
    }

    public NovelRecordBeanDao getNovelRecordBeanDao() {
        return novelRecordBeanDao;
    }

    public ReadRecordForRedDotShowDao getReadRecordForRedDotShowDao() {
        return readRecordForRedDotShowDao;
    }

    public TalkInfoCacheDao getTalkInfoCacheDao() {
        return talkInfoCacheDao;
    }

}
