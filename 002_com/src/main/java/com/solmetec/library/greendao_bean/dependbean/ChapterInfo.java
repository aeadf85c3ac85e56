/*
 * Describes one chapter as received from JSON: title, ordering, purchase and membership flags,
 * offline image sizes, and some client-side UI state. Numeric values are kept as strings and
 * parsed on read, while the int setters turn values back into strings, so setNumber(12) stores
 * "12" and getNumber returns 12. Offline download sizes are stored per image width and picked by a
 * width key string, a scheme shared by setChapterSizeInfo and getDiskConsume. Equality and hashing
 * use only the chapter id.
 */
package com.solmetec.library.greendao_bean.dependbean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.solmetec.library.utils.ParseUtils;
import com.solmetec.library.utils.StringUtils2;

import java.io.Serializable;

/**
 * 章节信息类
 */
@Keep
public class ChapterInfo implements Serializable {
    private String title;
    private String title_alias;
    private String sort;
    private String start_time;
    private String read_count;
    private String buy_status;//1-购买 0-未购买 
    private String read_auth_viscount;//vip贵族是否专享 1是 0否
    private String read_auth_baron;//vip男爵是否专享 1是 0否
    private String read_auth_civilians;//会员是否专享 1是 0否
    private String is_read_card;//是否限时阅读
    private String is_coupon;//是否漫画券
    private String is_gold;//是否金币购买
    private String is_ad;//是否 激励广告
    private String chapterStatus;//章节状态（1:公开 2:未公开 3:定时公开）

    private String number;
    private String price;
    private String is_theater; //是否特辑 0无限制 1特辑
    private String is_video;// 是否有视频 0无 1有

    private String is_vip; //【会员|非会员】是否vip限免 1为vip章节

    private String cover;
    private String width_800;//离线多图大小
    private String width_1000;//离线多图大小
    private String width_1200;//离线多图大小
    private int pageSize;
    private int starStr;
    private String change_time;//离线变更章节
    private boolean isDownload;//离线漫画剩余空间有限，需要售卖的漫画点击下载时，提示不能下载
    private boolean isRead;//是否已阅读（提前购提示框中使用）
    boolean isAcvanceBuy;//是否提前购
    /**
     * Starts empty, so getChapterId returns null only if null is later stored here.
     */
    private String chapter_id = "";
    private boolean isForeStall = false;//档口用户进入漫画是否付过钱
    private boolean isChapterLimit = false;//是否单章节限免

    public String getBuyStatus() {
        return buy_status;
    }

    /**
     * Time strings parse to longs with 0 as the fallback value.
     */
    public long getChangeTime() {
        return ParseUtils.parseLong(change_time, 0);
    }

    public String getChapterId() {
        return chapter_id;
    }

    public String getChapterStatus() {
        return chapterStatus;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Picks the stored size for a width key; an empty or null key, the 800 key and any unknown key
     * all read width_800, so only the 1200 and 1000 keys select other fields. The isEmpty check
     * comes first because a switch on a null String throws NullPointerException.
     */
    public long getDiskConsume(String width) {
        if(TextUtils.isEmpty(width)){
            return  ParseUtils.parseLong(width_800,0);
        }
        switch (width){
            case "!page-1200-x":
                return ParseUtils.parseLong(width_1200,0);
            case "!page-1000-x":
                return ParseUtils.parseLong(width_1000,0);
            case "!page-800-x":
                return ParseUtils.parseLong(width_800,0);
            default:
                return ParseUtils.parseLong(width_800,0);
        }
    }

    public String getIs_ad() {
        return is_ad;
    }

    public String getIs_coupon() {
        return is_coupon;
    }

    public String getIs_gold() {
        return is_gold;
    }

    public String getIs_read_card() {
        return is_read_card;
    }

    public int getNumber() {
        return ParseUtils.parseIntOrDefault(number, 0);
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPrice() {
        return ParseUtils.parseIntOrDefault(price, 0);
    }

    public int getReadCount() {
        return ParseUtils.parseIntOrDefault(read_count, 0);
    }

    public String getRead_auth_baron() {
        return read_auth_baron;
    }

    public String getRead_auth_civilians() {
        return read_auth_civilians;
    }

    public String getRead_auth_viscount() {
        return read_auth_viscount;
    }

    public String getShowNumber() {
        return title_alias;
    }

    public int getSort() {
        return ParseUtils.parseIntOrDefault(sort, 0);
    }

    public int getStarStr() {
        return starStr;
    }

    public long getStartTime() {
        return ParseUtils.parseLong(start_time, 0);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Sizes come in the fixed order 800, 1000, 1200, each parsed with 0 as the fallback.
     */
    public long[] getWidthArray(){
        return new long[]{ParseUtils.parseLong(width_800,0), ParseUtils.parseLong(width_1000,0),
                ParseUtils.parseLong(width_1200,0)};
    }

    /**
     * Any non-empty value other than "0" counts as bought, "1" included; null or empty counts as
     * not bought.
     */
    public boolean hasBought() {
        return StringUtils2.isNotEmpty(buy_status) && !"0".equals(buy_status);
    }

    public boolean isAcvanceBuy() {
        return isAcvanceBuy;
    }

    public boolean isChapterLimit() {
        return isChapterLimit;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public boolean isForeStall() {
        return isForeStall;
    }

    public boolean isRead() {
        return isRead;
    }

    public boolean isSpecialChapter() {
        return "1".equals(is_theater);
    }

    public boolean isVideo() {
        // TextUtils.equals is null-safe, so an absent flag reads as false rather than throwing.
        return TextUtils.equals("1", is_video);
    }

    public boolean isVip() {
        return TextUtils.equals("1", is_vip);
    }

    //VIP专享 ，且是贵族或男爵专享。（贵族专享和男爵专享互斥）
    public boolean isVipExclusive() {
        // True only when read_auth_civilians is "3" and the baron or viscount flag is "1" or "2";
        // civilians "3", baron "2", viscount null gives true, while civilians "1" gives false
        // whatever the other two hold.
        return TextUtils.equals("3", read_auth_civilians)
                && (TextUtils.equals("1", read_auth_baron) || TextUtils.equals("1", read_auth_viscount) || TextUtils.equals("2",
                read_auth_baron) || TextUtils.equals("2", read_auth_viscount));
    }

    public void setStarStr(int starStr) {
        this.starStr = starStr;
    }

    public void setAcvanceBuy(boolean acvanceBuy) {
        isAcvanceBuy = acvanceBuy;
    }

    public void setBuyStatus(String buyStatus) {
        buy_status = buyStatus;
    }

    public void setChapterId(String chapterId) {
        chapter_id = chapterId;
    }

    public void setChapterLimit(boolean chapterLimit) {
        isChapterLimit = chapterLimit;
    }

    /**
     * Writes under the same key scheme getDiskConsume reads, so an unknown key overwrites
     * width_800; k must not be null, since a switch on a null String throws NullPointerException.
     */
    public void setChapterSizeInfo(String k,String v){
        switch (k){
            case "!page-1200-x":
                width_1200 = v;
                break;
            case "!page-1000-x":
                width_1000 = v;
                break;
            case "!page-800-x":
                width_800 = v;
                break;
            default:
                width_800 = v;
                break;
        }
    }

    public void setChapterStatus(String chapterStatus) {
        this.chapterStatus = chapterStatus;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public void setForeStall(boolean foreStall) {
        isForeStall = foreStall;
    }

    /**
     * Writes "1" or "0", which hasBought reads back as true or false.
     */
    public void setHasBought(boolean isBought) {
        if (isBought) {
            buy_status = "1";
        } else {
            buy_status = "0";
        }
    }

    public void setIsTheater(String isTheater) {
        is_theater = isTheater;
    }

    public void setIsVideo(String isVideo) {
        is_video = isVideo;
    }

    public void setIsVip(String isVip) {
        is_vip = isVip;
    }

    public void setIs_ad(String is_ad) {
        this.is_ad = is_ad;
    }

    public void setIs_coupon(String is_coupon) {
        this.is_coupon = is_coupon;
    }

    public void setIs_gold(String is_gold) {
        this.is_gold = is_gold;
    }

    public void setIs_read_card(String is_read_card) {
        this.is_read_card = is_read_card;
    }

    /**
     * Stored as a decimal string so getNumber can parse it back.
     */
    public void setNumber(int number) {
        this.number = String.valueOf(number);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPrice(int price) {
        this.price = String.valueOf(price);
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setReadCount(int readCount) {
        read_count = String.valueOf(readCount);
    }

    public void setRead_auth_baron(String read_auth_baron) {
        this.read_auth_baron = read_auth_baron;
    }

    public void setRead_auth_civilians(String read_auth_civilians) {
        this.read_auth_civilians = read_auth_civilians;
    }

    public void setRead_auth_viscount(String read_auth_viscount) {
        this.read_auth_viscount = read_auth_viscount;
    }

    public void setSort(int sort) {
        this.sort = String.valueOf(sort);
    }

    public void setStartTime(long startTime) {
        start_time = String.valueOf(startTime);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleAlias(String title_alias) {
        this.title_alias = title_alias;
    }

    /**
     * {@link Object#equals(Object)}
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != ChapterInfo.class) {
            return false;
        }

        ChapterInfo other = (ChapterInfo) obj;
        // Chapters are equal when their chapter ids match; purchase state, flags and sizes are
        // ignored.
        return this.getChapterId().equals(other.getChapterId());
    }

    @Override
    public int hashCode() {
        // Null-safe hash that agrees with equals, which compares only chapter_id.
        return chapter_id == null ? 0 : chapter_id.hashCode();
    }
}
