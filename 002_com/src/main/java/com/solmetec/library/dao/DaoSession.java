/*
 * Holds one unit of work over the database. For each of the eleven entity types it keeps a private
 * copy of the master's config, with an identity scope of the chosen type, and a DAO built on that
 * copy. The constructor first clones and scopes every config, then creates the DAOs on them, then
 * maps each entity class to its DAO so the base session's generic insert, load and query calls can
 * route by class. clearDataCaches empties every scope, and the getters expose the DAOs.
 */
package com.solmetec.library.dao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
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

public class DaoSession extends AbstractDaoSession {

    /**
     * One DAO per entity type, each bound to this session and to the matching config below; all
     * are fixed at construction and live as long as the session.
     */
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

    /**
     * Per-session clones of the master's configs; each owns the identity scope its DAO reads and
     * writes, which is why clearDataCaches works on these rather than on the DAOs.
     */
    private final DaoConfig chapterCacheInfoDaoConfig;
    private final DaoConfig chapterCachePageDaoConfig;
    private final DaoConfig cnzzDataDaoConfig;
    private final DaoConfig comicCacheBeanDaoConfig;
    private final DaoConfig comicRecordBeanDaoConfig;
    private final DaoConfig commentCacheBeanDaoConfig;
    private final DaoConfig novelCacheBeanDaoConfig;
    private final DaoConfig novelChapterCacheInfoDaoConfig;
    private final DaoConfig novelRecordBeanDaoConfig;
    private final DaoConfig readRecordForRedDotShowDaoConfig;
    private final DaoConfig talkInfoCacheDaoConfig;

    /**
     * daoConfigMap must hold an entry for each of the eleven DAO classes, as DaoMaster's
     * constructor registers; a missing one makes get return null and the clone call below fail.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own config, so the identity scope set up next belongs to
        // this session alone and the master's template stays untouched for later sessions.
        chapterCacheInfoDaoConfig = daoConfigMap.get(ChapterCacheInfoDao.class).clone();
        // With IdentityScopeType.Session this attaches a cache of loaded entities keyed by primary
        // key; with None no such cache is kept.
        chapterCacheInfoDaoConfig.initIdentityScope(type);

        chapterCachePageDaoConfig = daoConfigMap.get(ChapterCachePageDao.class).clone();
        chapterCachePageDaoConfig.initIdentityScope(type);

        cnzzDataDaoConfig = daoConfigMap.get(CnzzDataDao.class).clone();
        cnzzDataDaoConfig.initIdentityScope(type);

        comicCacheBeanDaoConfig = daoConfigMap.get(ComicCacheBeanDao.class).clone();
        comicCacheBeanDaoConfig.initIdentityScope(type);

        comicRecordBeanDaoConfig = daoConfigMap.get(ComicRecordBeanDao.class).clone();
        comicRecordBeanDaoConfig.initIdentityScope(type);

        commentCacheBeanDaoConfig = daoConfigMap.get(CommentCacheBeanDao.class).clone();
        commentCacheBeanDaoConfig.initIdentityScope(type);

        novelCacheBeanDaoConfig = daoConfigMap.get(NovelCacheBeanDao.class).clone();
        novelCacheBeanDaoConfig.initIdentityScope(type);

        novelChapterCacheInfoDaoConfig = daoConfigMap.get(NovelChapterCacheInfoDao.class).clone();
        novelChapterCacheInfoDaoConfig.initIdentityScope(type);

        novelRecordBeanDaoConfig = daoConfigMap.get(NovelRecordBeanDao.class).clone();
        novelRecordBeanDaoConfig.initIdentityScope(type);

        readRecordForRedDotShowDaoConfig = daoConfigMap.get(ReadRecordForRedDotShowDao.class).clone();
        readRecordForRedDotShowDaoConfig.initIdentityScope(type);

        talkInfoCacheDaoConfig = daoConfigMap.get(TalkInfoCacheDao.class).clone();
        talkInfoCacheDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is scoped, since each DAO takes its identity
        // scope from the config it is given.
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

        // Keys are entity classes, not DAO classes: this is the lookup the base session uses for
        // calls like insert(entity), which pick the DAO from the object's class.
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
    
    /**
     * Empties every identity scope, so later loads read rows from the database instead of
     * returning objects cached earlier in this session; entities already handed out keep their
     * current field values. This matters after rows were changed without going through these DAOs,
     * for example by raw SQL.
     */
    public void clearDataCaches(){
        chapterCacheInfoDaoConfig.clearIdentityScope();
        chapterCachePageDaoConfig.clearIdentityScope();
        cnzzDataDaoConfig.clearIdentityScope();
        comicCacheBeanDaoConfig.clearIdentityScope();
        comicRecordBeanDaoConfig.clearIdentityScope();
        commentCacheBeanDaoConfig.clearIdentityScope();
        novelCacheBeanDaoConfig.clearIdentityScope();
        novelChapterCacheInfoDaoConfig.clearIdentityScope();
        novelRecordBeanDaoConfig.clearIdentityScope();
        readRecordForRedDotShowDaoConfig.clearIdentityScope();
        talkInfoCacheDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance on every call for the life of the session.
     */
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
