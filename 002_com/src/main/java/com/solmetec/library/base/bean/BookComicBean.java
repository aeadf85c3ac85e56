/*
 * Stores a comic entry for a book list and converts to and from ComicBean. Identity rests on
 * comic_id alone, so equals and hashCode agree whenever ids match. Both conversions drop
 * author_id, score, index, isCollect and chapter_id.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.solmetec.library.utils.LogUtils;

import java.io.Serializable;

@Keep
public class BookComicBean implements Serializable {
    public String comic_id;// 漫画ID
    public String title;// 漫画名称
    public String feature;//简短的漫画描述
    public String cover;// 漫画封面图
    public String cover_lateral;// 封面图
    public String finish;//（长篇）1 连载中 2 已完结
    public String theme_id;// 连载星期几更新
    public String chapter_num;//更新或决议至第几话
    public String author_title;//作者名称
    public String author_id;//作者ID
    private String is_limit_free;
    private String is_vip;
    public int index;
    public boolean isCollect;
    public String score;//评分
    private int status ;//是否已完结 1-连载中，2-已完结
    public long view_count;//阅读量

    public String chapter_id;

    /**
     * Returns null for null input. finish is rebuilt from isFinish(): finished gives "2",
     * otherwise "1". status is not copied and stays 0.
     */
    public static BookComicBean covertBookComicBean(ComicBean comicBean) {
        if (comicBean == null) {
            return null;
        }
        BookComicBean comic = new BookComicBean();
        comic.comic_id = comicBean.getComicId();
        comic.title = comicBean.getComicName();
        comic.feature = comicBean.getFeature();
        comic.cover = comicBean.getCover();
        comic.cover_lateral = comicBean.getCoverLateral();
        comic.finish = comicBean.isFinish() ? "2" : "1";
        comic.theme_id = comicBean.getThemeId();
        comic.chapter_num = comicBean.getChapterNum();
        comic.author_title = comicBean.getAuthorName();
        comic.view_count = comicBean.getReadCount();
        comic.is_limit_free = comicBean.getIs_limit_free();
        comic.is_vip = comicBean.getIs_vip();
        return comic;
    }

    /**
     * status goes in as text through String.valueOf, so the default 0 becomes "0". finish and
     * theme_id are not carried back.
     */
    public ComicBean covertComicBean() {
        ComicBean comic = new ComicBean();
        comic.setComicId(comic_id);
        comic.setComicName(title);
        comic.setFeature(feature);
        comic.setCover(cover);
        comic.setStatus(String.valueOf(status));
        comic.setCoverLateral(cover_lateral);
        comic.setChapterNum(chapter_num);
        comic.setAuthorTitle(author_title);
        comic.setView_count(view_count);
        comic.setIs_vip(is_vip);
        comic.setIs_limit_free(is_limit_free);
        return comic;
    }

    @Override
    public boolean equals(Object other) {
        // Any BookComicBean, subclasses included, is compared by comic_id after both ids are
        // logged. For other types super.equals is reference identity, which cannot hold here, so
        // the result is false.
        if (other instanceof BookComicBean) {
            LogUtils.debug("\u66f4\u65b0\u7684\u6f2b\u753b\uff1a" + comic_id + "==" + ((BookComicBean) other).comic_id);
            return comic_id.equals(((BookComicBean) other).comic_id);
        }
        return super.equals(other);
    }

    @Override
    public int hashCode() {
        return comic_id.hashCode();
    }

    @Override
    public String toString() {
        return "BookComicBean{" +
                "comic_id='" + comic_id + '\'' +
                ", author_id='" + author_id + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    public String getComic_id() {
        return comic_id;
    }

    public void setIs_limit_free(String is_limit_free) {
        this.is_limit_free = is_limit_free;
    }

    /**
     * Only the exact string "1" counts. Null, empty or any other value gives false, and isVip
     * below applies the same rule to is_vip.
     */
    public boolean isLimitFree() {
        if (TextUtils.isEmpty(is_limit_free)) {
            return false;
        }
        return "1".equals(is_limit_free);
    }

    public boolean isVip() {
        if (TextUtils.isEmpty(is_vip)) {
            return false;
        }
        return "1".equals(is_vip);
    }
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
