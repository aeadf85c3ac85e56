/*
 * Represents one novel chapter both as a serializable data holder and as a single-type list item,
 * with state for buying, downloading, ads and online pagination. Price and start time are kept as
 * strings; each is available as raw text and also parsed with a default of 0. Equality and hashing
 * use only chapter_id, so two instances of the same chapter match in sets and lookups whatever
 * their content or flags. fill copies the persisted fields from a cache record and leaves
 * purchase, download and selection state unchanged.
 */
package com.solmetec.library.greendao_bean.dependbean;

import android.support.annotation.Keep;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.greendao_bean.NovelChapterCacheInfo;
import com.solmetec.library.utils.ParseUtils;

import java.io.Serializable;

/**
* 小说的章节
 */
@Keep
public class NovelChapter implements Serializable,MultiItemEntity {
    private String abort; //插图
    private String chapter_id;
    private String content;
    private String number;
    private String is_vip;//是否是vip，1=是 0=不是
    private String type;//章节类型
    private String price;//价格
    private String title;
    private String start_time;//章节可阅读时间戳

    private boolean isCheckReadCheck; //记录该章节有无选中

    // 在线阅读小说时 判断该章是否是需要查看广告或者购买的
    private boolean isViewAdOrBuy;

    public boolean isViewAdOrBuy() {
        return isViewAdOrBuy;
    }

    public void setViewAdOrBuy(boolean viewAdOrBuy) {
        isViewAdOrBuy = viewAdOrBuy;
    }

    boolean isShowBuy; //是否显示购买按钮
    boolean isChapterSlodOut;
    boolean isFeedAd = false; //是否插入信息流
    private ReadAdvert readAdvert;

    private boolean isCanRead;  //该章节是否能阅读
    private boolean isDownload; //该章是否下载


    //在线阅读分页用到
    private int pageId;     //分页(在线阅读用到，本地缓存不用)
    private int pageSize;     //当前页所有的内容的字符串大小

    private boolean chooseSwitch;  //下载选择开关

    /**
     * Read by hasBought, and set to "1" or "0" by setHasBought.
     */
    private String buy_status; // 1 已购买  0 未购买

    /**
     * 开关改变值
     */
    public void changeSwitch() {
        // Toggles the download selection in place, whereas setChooseSwitch sets it outright.
        chooseSwitch = !chooseSwitch;
    }

    /**
     * Two chapters are equal when their chapter ids are equal; every other field is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof NovelChapter)) {
            return false;
        }
        NovelChapter item = (NovelChapter) obj;
        return item.getChapter_id().equals(getChapter_id());
    }

    @Override
    public int hashCode() {
        // Hashes only chapter_id, to match equals. A null id hashes to 0.
        return chapter_id == null ? 0 : chapter_id.hashCode();
    }

    /**
     * Copies the cached id, content, title, type, VIP flag, price, page id and illustration into
     * this object. The cache's number is turned into text with String.valueOf. Purchase status,
     * start time and all UI flags keep their current values.
     */
    public void fill(NovelChapterCacheInfo novelChapter) {
        setAbort(novelChapter.getAbort());
        setChapter_id(novelChapter.getChapter_id());
        setContent(novelChapter.getContent());
        setNumber(String.valueOf(novelChapter.getNumber()));
        setPageId(novelChapter.getPageId());
        price = novelChapter.getPrice();
        setTitle(novelChapter.getTitle());
        setType(novelChapter.getType());
        setIs_vip(novelChapter.getIs_vip());
    }

    public String getAbort() {
        return abort;
    }

    public String getBuy_status() {
        return buy_status;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getContent() {
        return content;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getNumber() {
        return number;
    }

    public int getPageId() {
        return pageId;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Passes the stored text to ParseUtils.parseIntOrDefault with 0 as the default. Use
     * getPriceStr for the raw text.
     */
    public int getPrice() {
        return ParseUtils.parseIntOrDefault(price, 0);
    }

    public String getPriceStr() {
        return price;
    }

    public ReadAdvert getReadAdvert() {
        return readAdvert;
    }

    public long getStart_time() {
        return ParseUtils.parseLong(start_time, 0L);
    }

    public String getStart_timeStr() {
        return start_time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Needs both a positive parsed price and buy_status "1". Price "5" with status "1" gives true,
     * but price "0" with status "1" gives false, so setHasBought(true) alone does not make a free
     * chapter count as bought.
     */
    public boolean hasBought() {
        if (getPrice() > 0 && "1".equals(buy_status)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isCanRead() {
        return isCanRead;
    }

    public boolean isChapterSlodOut() {
        return isChapterSlodOut;
    }

    public boolean isCheckReadCheck() {
        return isCheckReadCheck;
    }

    public boolean isChooseSwitch() {
        return chooseSwitch;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public boolean isFeedAd() {
        return isFeedAd;
    }

    public boolean isShowBuy() {
        return isShowBuy;
    }

    /**
     * Only the exact string "1" counts as VIP; null or "0" gives false.
     */
    public boolean isVip() {
        return "1".equals(is_vip);
    }

    public void setAbort(final String abort) {
        this.abort = abort;
    }

    public void setCanRead(boolean canRead) {
        isCanRead = canRead;
    }

    public void setChapterSlodOut(boolean chapterSlodOut) {
        isChapterSlodOut = chapterSlodOut;
    }

    public void setChapter_id(final String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setCheckReadCheck(boolean checkReadCheck) {
        isCheckReadCheck = checkReadCheck;
    }

    public void setChooseSwitch(boolean chooseSwitch) {
        this.chooseSwitch = chooseSwitch;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public void setFeedAd(boolean feedAd) {
        isFeedAd = feedAd;
    }

    public void setHasBought(boolean hasBought) {
        if (hasBought) {
            buy_status = "1";
        } else {
            buy_status = "0";
        }
    }

    public void setIs_vip(final String is_vip) {
        this.is_vip = is_vip;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Stores the number as text, so 30 becomes "30" and both getPrice and getPriceStr see it.
     */
    public void setPrice(int price) {
        this.price = String.valueOf(price);
    }

    public void setReadAdvert(ReadAdvert readAdvert) {
        this.readAdvert = readAdvert;
    }

    public void setShowBuy(boolean showBuy) {
        isShowBuy = showBuy;
    }

    /**
     * Stored as decimal text, which getStart_time parses back to a long.
     */
    public void setStart_time(long start_time) {
        this.start_time = String.valueOf(start_time);
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setType(final String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "NovelChapter{" +
                "chapter_id='" + chapter_id + '\'' +
                ", number='" + number + '\'' +
                ", type='" + type + '\'' +
                ", price='" + price + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    /**
     * Every instance reports view type 1 to the multi-type adapter.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
