/*
 * Builds one statistics tracking record as a mutable bean. A caller gets an empty instance from
 * build() and fills it through setters that each return the same object, so the calls chain.
 * Nearly every value is a string kept exactly as passed. The begin, end and read times are kept as
 * longs, and their getters hand them back as decimal strings. The six AB-test values are public
 * fields with void setters, so they are set outside the chain, and toString gives a one-line dump
 * of the values.
 */
package com.solmetec.mkz.bean.mmtj;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.sensors_data_utils.XnBaseTraceInfoBean;

/**
 * 统计埋点数据对象
 */
@Keep
public class MmtjData extends XnBaseTraceInfoBean {
    /**
     * Private so that instances come only from build(). Nothing is shared between instances.
     */
    private MmtjData() {
    }

    /**
     * Each call returns a new object with every string null and every time value 0. It is the
     * start of a chain such as build().setCid(a).setCCid(b).setPage(p), because each setter below
     * returns this same instance.
     */
    public static MmtjData build() {
        return new MmtjData();
    }

    /**
     * 显示类型
     */
    private String displayTypeID;
    /**
     * 标签类型
     */
    private String labelType;
    /**
     * Fields without a doc comment are stored as given. No setter checks or trims its argument,
     * and any of these strings may be null when read.
     */
    private String collectionType;
    private String cName;
    /**
     * 章节名
     */
    private String sectionName;
    private String cid;
    /**
     * 章节id
     */
    private String ccid;
    private String scrollLeft;
    private String scrollTop;
    private String block;
    private String content;
    private String ccover;
    private String uid;
    private String page;
    private String pageView;
    private String deviceId;
    private String jsonID;

    private String rewardType;

    private String searchType;

    private String searchRecord;

    /**
     * Stored as longs, so an unset time is 0, not null. The getters return decimal strings:
     * setReadTime(1500L) followed by getReadTime() gives "1500".
     */
    private long beginTime;
    private long endTime;
    private long readTime;
    private String callNum;
    private String callGoodsIds;

    private String gift;
    private String giftID;
    private String isCollection;

    /**
     * 阅读页当前章节数
     */
    private String chapterNum;

    /**
     * 同作者的指定作品的作品Id
     */
    private String relatedCommicID;

    /**
     * 同章节 其他作品id,多个作品请以指定间隔符分隔
     */
    private String cidsInSection;

    /**
     * Accessor pair for the ccid field. Note the capitals in getCCid and setCCid, which keep them
     * apart from getCid and setCid for the cid field.
     */
    public String getCCid() {
        return ccid;
    }

    public MmtjData setCCid(String ccid) {
        this.ccid = ccid;
        return this;
    }


    public String getDisplayTypeID() {
        return displayTypeID;
    }

    public MmtjData setDisplayTypeID(String typeID) {
        this.displayTypeID = typeID;
        return this;
    }


    public String getScrollLeft() {
        return scrollLeft;
    }

    public MmtjData setScrollLeft(String scrollLeft) {
        this.scrollLeft = scrollLeft;
        return this;
    }

    public String getScrollTop() {
        return scrollTop;
    }

    public MmtjData setScrollTop(String scrollTop) {
        this.scrollTop = scrollTop;
        return this;
    }

    public String getBlock() {
        return block;
    }

    public MmtjData setBlock(String block) {
        this.block = block;
        return this;
    }

    public String getCcover() {
        return ccover;
    }

    public MmtjData setCcover(String ccover) {
        this.ccover = ccover;
        return this;
    }

    public String getCName() {
        return cName;
    }

    public MmtjData setCName(String cName) {
        this.cName = cName;
        return this;
    }

    public String getCid() {
        return cid;
    }

    public MmtjData setCid(String cid) {
        this.cid = cid;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public MmtjData setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getSectionName() {
        return sectionName;
    }

    public MmtjData setSectionName(String sectionName) {
        this.sectionName = sectionName;
        return this;
    }

    public String getContent() {
        return content;
    }

    public MmtjData setContent(String content) {
        this.content = content;
        return this;
    }


    public String getCallNum() {
        return callNum;
    }

    public MmtjData setCallNum(String callNum) {
        this.callNum = callNum;
        return this;
    }


    public String getCallGoodsIds() {
        return callGoodsIds;
    }

    public MmtjData setCallGoodsIds(String callGoodsIds) {
        this.callGoodsIds = callGoodsIds;
        return this;
    }

    /**
     * Never null: with no earlier setBeginTime the result is "0".
     */
    public String getBeginTime() {
        return String.valueOf(beginTime);
    }

    public MmtjData setBeginTime(long beginTime) {
        this.beginTime = beginTime;
        return this;
    }

    public String getEndTime() {
        return String.valueOf(endTime);
    }

    public MmtjData setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public String getReadTime() {
        return String.valueOf(readTime);
    }

    public MmtjData setReadTime(long readTime) {
        this.readTime = readTime;
        return this;
    }

    public String getCollectionType() {
        return collectionType;
    }

    public MmtjData setCollectionType(String collectionType) {
        this.collectionType = collectionType;
        return this;
    }

    public String getLabelType() {
        return labelType;
    }

    public MmtjData setLabelType(String labelType) {
        this.labelType = labelType;
        return this;
    }

    public String getSearchRecord() {
        return searchRecord;
    }

    public MmtjData setSearchRecord(String searchRecord) {
        this.searchRecord = searchRecord;
        return this;
    }

    public String getSearchType() {
        return searchType;
    }

    public MmtjData setSearchType(String searchType) {
        this.searchType = searchType;
        return this;
    }

    public String getPage() {
        return page;
    }

    public MmtjData setPage(String page) {
        this.page = page;
        return this;
    }

    public String getRewardType() {
        return rewardType;
    }

    public MmtjData setRewardType(String rewardType) {
        this.rewardType = rewardType;
        return this;
    }

    public String getGift() {
        return gift;
    }

    public MmtjData setGift(String gift) {
        this.gift = gift;
        return this;
    }

    public String getGiftID() {
        return giftID;
    }

    public MmtjData setGiftID(String giftID) {
        this.giftID = giftID;
        return this;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public MmtjData setIsCollection(String isCollection) {
        this.isCollection = isCollection;
        return this;
    }

    public String getRelatedCommicID() {
        return relatedCommicID;
    }

    public MmtjData setRelatedCommicID(String relatedCommicID) {
        this.relatedCommicID = relatedCommicID;
        return this;
    }

    public String getChapterNum() {
        return chapterNum;
    }

    public MmtjData setChapterNum(String chapterNum) {
        this.chapterNum = chapterNum;
        return this;
    }

    /**
     * The getter and setter for cidsInSection are spelled differently, getCidSinsection and
     * setCidsInsection, and callers must use these exact names.
     */
    public String getCidSinsection() {
        return cidsInSection;
    }

    public MmtjData setCidsInsection(String cidsInSection) {
        this.cidsInSection = cidsInSection;
        return this;
    }

    public String getPageView() {
        return pageView;
    }

    public MmtjData setPageView(String pageView) {
        this.pageView = pageView;
        return this;
    }

    /**
     * Reads and writes the deviceId field under the names getDeviceID and setDeviceID.
     */
    public String getDeviceID() {
        return deviceId;
    }

    public MmtjData setDeviceID(String deviceID) {
        this.deviceId = deviceID;
        return this;
    }

    public String getJsonID() {
        return jsonID;
    }

    public MmtjData setJsonID(String jsonID) {
        this.jsonID = jsonID;
        return this;
    }

    public String getExpValue() {
        return expValue;
    }

    /**
     * Unlike the setters above, the AB-test setters return void. They must be called as separate
     * statements after a build() chain, or the public fields can be assigned directly.
     */
    public void setExpValue(String expValue) {
        this.expValue = expValue;
    }

    public String getExpVersion() {
        return expVersion;
    }

    public void setExpVersion(String expVersion) {
        this.expVersion = expVersion;
    }

    public String getExpItem() {
        return expItem;
    }

    public void setExpItem(String expItem) {
        this.expItem = expItem;
    }

    public String getExpMode() {
        return expMode;
    }

    public void setExpMode(String expMode) {
        this.expMode = expMode;
    }

    public String getExpId() {
        return expId;
    }

    public void setExpId(String expId) {
        this.expId = expId;
    }

    public String getHostkey() {
        return hostkey;
    }

    public void setHostkey(String hostkey) {
        this.hostkey = hostkey;
    }

    /**
     * 自定义参数，AB测试通用
     */
    /*AB参数*/
    public String expValue;
    /**
     * Public, so other code can read or assign these without the accessors. All six start as null.
     */
    public String expVersion;
    public String expItem;
    public String expMode;
    public String expId;
    public String hostkey;


    /**
     * Prints the fields in its own fixed order, not in declaration order, and chapterNum is the
     * one field not printed. Strings appear in quotes, so an unset one shows as 'null', while the
     * three times print as plain numbers.
     */
    @Override
    public String toString() {
        return "MmtjData{" +
                "pageView='" + pageView + '\'' +
                ", block='" + block + '\'' +
                ", ccover='" + ccover + '\'' +
                ", uid='" + uid + '\'' +
                ", sectionName='" + sectionName + '\'' +
                ", displayTypeID='" + displayTypeID + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", jsonID='" + jsonID + '\'' +
                ", page='" + page + '\'' +
                ", cid='" + cid + '\'' +
                ", ccid='" + ccid + '\'' +
                ", cidsInSection='" + cidsInSection + '\'' +
                ", scrollLeft='" + scrollLeft + '\'' +
                ", scrollTop='" + scrollTop + '\'' +
                ", cName='" + cName + '\'' +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", gift='" + gift + '\'' +
                ", giftID='" + giftID + '\'' +
                ", labelType='" + labelType + '\'' +
                ", collectionType='" + collectionType + '\'' +
                ", isCollection='" + isCollection + '\'' +
                ", rewardType='" + rewardType + '\'' +
                ", callNum='" + callNum + '\'' +
                ", callGoodsIds='" + callGoodsIds + '\'' +
                ", readTime=" + readTime +
                ", content='" + content + '\'' +
                ", searchType='" + searchType + '\'' +
                ", searchRecord='" + searchRecord + '\'' +
                ", relatedCommicID='" + relatedCommicID + '\'' +
                ", expValue='" + expValue + '\'' +
                ", expVersion='" + expVersion + '\'' +
                ", expItem='" + expItem + '\'' +
                ", expMode='" + expMode + '\'' +
                ", expId='" + expId + '\'' +
                ", hostkey='" + hostkey + '\'' +
                '}';
    }
}
