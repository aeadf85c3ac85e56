/*
 * Holds one page of a comic chapter: its image, its position, whether it loaded, its price and
 * permission codes, and any talk entries attached to it. Besides real pages, page_id can hold one
 * of five sentinel ids for ad, placeholder, sold-out, comment or video slots. isFree returns true
 * only for a real page that loaded. Both a load failure and a placeholder id stamp failTime.
 * getSureReadVipType reads the two read-auth codes to pick a VIP label string.
 */
package com.solmetec.library.greendao_bean.dependbean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.solmetec.library.R;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class ChapterPage implements Serializable {
    /**
     * Sentinel values stored in page_id in place of a real page id. isFree returns false for each
     * of them, and setPageId also stamps failTime for ID_DUMMY.
     */
    public static final String ID_ISAD = "isad";
    public static final String ID_DUMMY = "dummy";
    public static final String ID_SLODOUT = "slodout";
    public static final String ID_IS_COMMENT = "iscomment";
    public static final String ID_VIDEO = "video";

    private String chapter_id;
    private String image;
    private int pageIndex;
    private String page_id;
    private String title;
    private int totalPageCount;
    private int chapterIndex;
    private boolean isLoadFailure;
    private boolean isVip;
    private boolean isShow;
    private boolean isPortrait; //是否是竖屏图
    private String is_coupon;
    private String is_ad;
    private String is_gold;
    private int price;  //章节价格
    private String comicId;
    private String chapterId;

    private String isComicSupportReadCard; //漫画是否支持双倍阅读卡 1=支持 其他不支持
    private String isComicSupportAd; //漫画是否支持广告 1=支持 其他不支持
    private String isComicSupportCoupon; //漫画是否支持优惠券 1=支持 其他不支持

    private String imageQuality;
    private ReadAdvert readAdvert;

    boolean isForeStall; //是否是插图
    private String is_read_card;  //是否可以双倍阅读卡 0=不可 1=可以
    String video_id; //视频id
    private boolean isVideo;
    private String read_auth_baron; //是否账号可以看，0=可以 1=金刚VIP 2=至尊VIP 3=会员专享
    private String read_auth_civilians; //是否游客可以看
    private String read_auth_viscount; //是否vip会员可以看，0=可以 1=金刚VIP 2=至尊VIP 3=会员专享

    //是否加载了弹幕
    public boolean isLoadTalkInfo = false;
    //弹幕信息
    public List<TalkInfo> talkInfoList = new ArrayList<>();
    /**
     * Epoch milliseconds of the last setLoadFailure(true) or setPageId(ID_DUMMY). It stays zero
     * until one of those happens and is never cleared when a later load succeeds.
     */
    private long failTime;

    /**
     * Reads chapter_id, the same field that setChapterId writes.
     */
    public String getChapterId() {
        return chapter_id;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public String getComicId() {
        return comicId;
    }

    public String getComicSupportReadCard() {
        return isComicSupportReadCard;
    }

    public long getFailTime() {
        return failTime;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns a quality suffix or an empty string, never null. A size marker already in the image
     * URL takes priority: with image "a.jpg!page-1000-x" and imageQuality "q80" the result is "".
     * With image "a.jpg" it is "q80", and a null or empty imageQuality gives "".
     */
    public String getImageQuality() {
        //图片地址已带尺寸格式时不再附加质量参数
        if (!TextUtils.isEmpty(image)
                && (image.contains("!page-800-x") || image.contains("!page-1000-x")
                || image.contains("!page-1200-x"))) {
            return "";
        }
        if (!TextUtils.isEmpty(imageQuality)) {
            return imageQuality;
        } else {
            return "";
        }
    }

    public String getIsComicSupportAd() {
        return isComicSupportAd;
    }

    public String getIsComicSupportCoupon() {
        return isComicSupportCoupon;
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

    public String getPageId() {
        return page_id;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPrice() {
        return price;
    }

    public ReadAdvert getReadAdvert() {
        return readAdvert;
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

    /**
     * Picks the VIP label from the two auth codes, checked in order. If both are "3", the result
     * is "". If both are in {"1","2"}, for example baron "2" and viscount "1", it is the mkz_vip
     * string. If only the baron code is "1" or "2", for example with viscount "0", it is
     * mkz_pt_gold. Anything else, including null codes, falls through to mkz_black_gold.
     */
    public String getSureReadVipType() {
        if (TextUtils.equals("3", read_auth_baron) && TextUtils.equals("3", read_auth_viscount)) {
            return "";
        } else if ((TextUtils.equals("1", read_auth_baron) || TextUtils.equals("2", read_auth_baron))
                && (TextUtils.equals("1", read_auth_viscount) || TextUtils.equals("2", read_auth_viscount))) {
            return StringUtils2.getString(R.string.mkz_vip);  //基本全场VIP均可阅读
        } else if (isisPtGoldVipSureRead()) {
            return StringUtils2.getString(R.string.mkz_pt_gold);//普通金刚VIP可阅读
        } else {
            return StringUtils2.getString(R.string.mkz_black_gold);//至尊VIP可阅读
        }
    }

    public String getTitle() {
        return title;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public String getVideo_id() {
        return video_id;
    }

    public boolean isForeStall() {
        return isForeStall;
    }

    /**
     * True only when page_id is non-null, is none of the five sentinel ids, and the load has not
     * failed. For example, page_id "video" gives false, while page_id "p12" gives true until
     * setLoadFailure(true) is called.
     */
    public boolean isFree() {
        if (getPageId() == null || isLoadFailure()) {
            return false;
        } else if (TextUtils.equals(getPageId(), ID_DUMMY)) {
            return false;
        } else if (TextUtils.equals(getPageId(), ID_ISAD)) {
            return false;
        } else if (TextUtils.equals(getPageId(), ID_SLODOUT)) {
            return false;
        } else if (TextUtils.equals(getPageId(), ID_IS_COMMENT)) {
            return false;
        } else if (TextUtils.equals(getPageId(), ID_VIDEO)) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isLoadFailure() {
        return isLoadFailure;
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public boolean isVip() {
        return isVip;
    }

    /**
     * True when the baron code is exactly "1" or "2". A null or any other value gives false.
     */
    public boolean isisPtGoldVipSureRead() {
        return TextUtils.equals("1", read_auth_baron) || TextUtils.equals("2", read_auth_baron);
    }

    public void setChapterId(String chapterId) {
        this.chapter_id = chapterId;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
    }

    public void setComicSupportReadCard(String comicSupportReadCard) {
        isComicSupportReadCard = comicSupportReadCard;
    }

    public void setForeStall(boolean foreStall) {
        isForeStall = foreStall;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageQuality(String imageQuality) {
        this.imageQuality = imageQuality;
    }

    public void setIsComicSupportAd(String isComicSupportAd) {
        this.isComicSupportAd = isComicSupportAd;
    }

    public void setIsComicSupportCoupon(String isComicSupportCoupon) {
        this.isComicSupportCoupon = isComicSupportCoupon;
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
     * Only a change to failure records a timestamp. Passing false keeps the earlier failTime.
     */
    public void setLoadFailure(boolean loadFailure) {
        isLoadFailure = loadFailure;
        if (isLoadFailure) {
            failTime = System.currentTimeMillis();
        }
    }

    /**
     * Assigning the ID_DUMMY placeholder also counts as a failure moment and shares failTime with
     * setLoadFailure.
     */
    public void setPageId(String pageId) {
        this.page_id = pageId;
        if (TextUtils.equals(pageId, ID_DUMMY)) {
            failTime = System.currentTimeMillis();
        }
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPortrait(boolean portrait) {
        isPortrait = portrait;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setReadAdvert(ReadAdvert readAdvert) {
        this.readAdvert = readAdvert;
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

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

}
