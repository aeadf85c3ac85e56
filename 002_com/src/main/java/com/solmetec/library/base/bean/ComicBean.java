/*
 * Holds one comic as Gson fills it from JSON, where several fields accept either of two keys. The
 * same object can also be a feed item that is an ad with a ReadAdvert attached. Accessors turn the
 * server's string flags into booleans by comparing them with "1", and parse counts and times with
 * a fixed default, so a missing field gives a fallback value. Identity depends on the ad flag:
 * ordinary comics compare by comic_id, ads by the ReadAdvert record id. Ads sort by the Y value in
 * the advert's comma-separated coords, and a comic can be converted into a HistoryMergeBean for
 * reading history.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solmetec.library.base.bean.sensors_data_utils.XnBaseTraceInfoBean;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.ParseUtils;
import com.solmetec.library.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 漫画信息
 */
@Keep
public class ComicBean extends XnBaseTraceInfoBean implements Serializable, SearchBean, Comparable<ComicBean> {

    /**
     * Values of finish; isFinish only checks for the string "2", the same value as
     * TYPE_FINISH_END, so "0", "1" or a missing value all count as not finished.
     */
    public static final int TYPE_FINISH_DEFAULT = 0;
    public static final int TYPE_FINISH_SERIALIZE = 1;//连载中

    public static final int TYPE_FINISH_END = 2;//完结

    /**
     * getLastPageId compares the stored page id against this value.
     */
    public static final String DEFAULT_PAGE_ID = "0";

    public static final String TYPE_AUDIENCE_BOY = "1";
    public static final String TYPE_AUDIENCE_GIRL = "2";

    private boolean is_first_look=false;//是否是新数据
    private String type;
    /**
     * Set only from JSON or together with comic_id in setComicId; convertToHistoryMergeBean copies
     * this field rather than comic_id.
     */
    private String object_id;
    /**
     *  一共有几章
     */
    @SerializedName(value = "chapter_num",alternate = {"chapter_number"})
    private String chapter_num;
    /**
     * Gson fills this from either read_chapter_num or read_chapter_number; getLastReadChapter and
     * getLastReadChapterNum both return it.
     */
    @SerializedName(value = "read_chapter_num",alternate = {"read_chapter_number"})
    private String lastReadChapterNum;//用户阅读到多少章
    private String comic_id;
    private String finish;
    @SerializedName(value = "status",alternate = {"comic_status"})
    private String status;
    //阅读到了哪个chapter_id
    @SerializedName(value = "chapter_id",alternate = {"read_chapter_id"})
    private String lastReadChapterId;
    private String feature;
    private String theme_id;

    @SerializedName(value = "title",alternate = {"comic_title"})
    private String comicName;

    @SerializedName(value = "cover",alternate = {"comic_cover"})
    private String cover;                    //封面图
    @SerializedName("cover_lateral")
    private String coverLateral;              //横版封面
    /**
     * 横版封面
     * @return
     */
    public String getCoverLateral() {
        return coverLateral;
    }

    /**
     * 横版封面
     */
    public void setCoverLateral(String coverLateral) {
        this.coverLateral = coverLateral;
    }

    private String description;
    public String play_rank;// 排行位置
    private String recom_cover;          //推荐图
    private String author_title;              //作者
    private int copyright;//判断是什么类型的漫画 漫画等历史用

    /**
     * Chooses the identity rule in equals and hashCode: ad items are keyed by readAdvert's record
     * id, other items by comic_id.
     */
    private boolean isAdvert;//统一对应广告类型
    /**
     * Kept as the raw server string; nothing in this class derives isAdvert from it.
     */
    private String is_ad = "";//是否是广告 1是广告，0不是广告
    private boolean isPriority;//统一对应广告类型-是否是优先

    /**
     * Compares the raw type string without parsing it, so only exactly "2" or "3" pass, and null
     * or " 2" give false, unlike getType.
     */
    public boolean canShowPage(){
        return TextUtils.equals(type,"2")||TextUtils.equals(type,"3");
    }
    public boolean isAdvert() {
        return isAdvert;
    }

    public void setAdvert(boolean advert) {
        isAdvert = advert;
    }

    public boolean isPriority() {
        return isPriority;
    }

    public void setPriority(boolean priority) {
        isPriority = priority;
    }

    public String getIs_ad() {
        return is_ad;
    }

    public void setIs_ad(String is_ad) {
        this.is_ad = is_ad;
    }

    //AD页面特有的
    private ReadAdvert readAdvert = new ReadAdvert();

    /**
     * Defaults to "1", so the voucher switch stays on unless the JSON sends another value.
     */
    private String is_coupon = "1";//是否显示代金券开关，'1'显示
    private String is_vip;//是否 VIP 漫画 1:是；0:否
    private String is_gallery;//是否 图库，为空或者值为1的时候显示
    private String is_video;//0:非视频类型;1:视频类型
    private String is_limit_free;//0没有限免，1，有限免

    //是否显示月卡，1 显示
    private String is_read_card = "1";
    private String is_update;//是否已更新，0：未更新，1:更新
    private String price;
    private long read_time;                 //阅读时间
    private long comic_look_time;                  //浏览漫画时间，和时间不是读漫时间，而是浏览时间
    private String frequency;
    public long view_count;

    public String getLastReadChapter() {
        return lastReadChapterNum;
    }

    public void setLastReadChapter(String last_read_chapter) {
        this.lastReadChapterNum = last_read_chapter;
    }

    public String getLastReadChapterNum() {
        return lastReadChapterNum;
    }

    public String getComicId() {
        // A null id is returned as "" so callers can compare it without a null check, but the
        // field itself stays null.
        return comic_id == null ? "" : comic_id;
    }

    public void setComicId(String object_id) {
        // Both ids are written because the history conversion reads object_id while equals and
        // hashCode read comic_id.
        this.comic_id = object_id;
        this.object_id = object_id;
    }

    public int getType() {
        // Parses the stored string with 0 passed as the default; convertToHistoryMergeBean turns
        // the result back into a string.
        return ParseUtils.parseIntOrDefault(type, 0);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 封面图
     * @return
     */
    public String getCover() {
        return cover;
    }

    /**
     * 封面图
     * @param cover
     */
    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getComicName() {
        return comicName;
    }

    public void setComicName(String title) {
        this.comicName = title;
    }





    public String getIs_coupon() {
        return is_coupon;
    }

    public void setIs_coupon(String is_coupon) {
        this.is_coupon = is_coupon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRecommendCover() {
        return recom_cover;
    }

    public String getAuthorName() {
        return author_title;
    }

    public void setAuthorTitle(String author_title) {
        this.author_title = author_title;
    }

    @Override
    public boolean equals(Object o) {
        // Two ordinary comics with a non-empty comic_id are equal when the ids match, e.g. "12"
        // and "12". Two ads are compared by record id only when this item's comic_id is empty. Any
        // other pair falls through to the superclass.
        if (o instanceof ComicBean) {
            ComicBean comicBean = (ComicBean) o;
            if (!comicBean.isAdvert() && !isAdvert() && !TextUtils.isEmpty(comic_id)) {
                return comic_id.equals(comicBean.comic_id);
            } else if (comicBean.isAdvert() && isAdvert() && TextUtils.isEmpty(comic_id) && readAdvert != null && !TextUtils.isEmpty(readAdvert.getRecord_id()) && comicBean.readAdvert != null) {
                return readAdvert.getRecord_id().equals(comicBean.readAdvert.getRecord_id());
            }
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // The hash key follows the same ad/non-ad split as equals. Non-ads use comic_id, or the
        // superclass hash when it is empty, and ads need a readAdvert with a record id.
        if (!isAdvert()) {
            return TextUtils.isEmpty(comic_id) ? super.hashCode() : comic_id.hashCode();
        } else {
            return readAdvert.getRecord_id().hashCode();
        }
    }

    @Override
    public int getSearchType() {
        return 0;
    }

    @Override
    public int compareTo(@NonNull ComicBean o) {
        // Sorts by ascending Y coordinate, e.g. Y 20 against Y 50 gives -30. Items without coords
        // report -1 and so sort before positioned ones.
        return this.getCoordinateY() - o.getCoordinateY();
    }

    public ReadAdvert getReadAdvert() {
        return readAdvert;
    }

    public void setReadAdvert(ReadAdvert readAdvert) {
        this.readAdvert = readAdvert;
    }

    @SerializedName("change_time")
    protected String changeTime;//最新更新时间戳
    /**
     * 最新更新时间戳
     */
    public long getChangeTime() {
        // Parses the update timestamp string, with 0 as the default.
        return ParseUtils.parseLong(changeTime, 0L);
    }


    @SerializedName("collection_count")
    protected String collectionNum;
    /**
     * 收藏人数
     */
    public int getCollectionNum() {
        return ParseUtils.parseIntOrDefault(collectionNum, 0);
    }

    @SerializedName(value = "chapter_title",alternate = {"read_chapter_title"})
    private String chapter_title;
    /**
     * 阅读到的章节
     */
    public String getChapterTitle() {
        return chapter_title;
    }

    /**
     * 阅读到的章节
     */
    public void setChapterTitle(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    /**
     * 上次开始连载时间
     */
    public long getLatest_start_time() {
        return latest_start_time;
    }

    /**
     * 上次开始连载时间
     */
    public void setLatest_start_time(long latest_start_time) {
        this.latest_start_time = latest_start_time;
    }

    private long latest_start_time;


    public String getPrice() {
        if (TextUtils.isEmpty(price)) {
            // "-1" is the sentinel for a missing or empty price, so callers always receive a
            // non-null string.
            return "-1";
        }else {
            return price;
        }
    }

    public boolean hasUpdate() {
        // True only for the exact string "1"; resetHasUpdate writes "0" to clear it locally.
        if (TextUtils.equals(is_update, "1")) {
            return true;
        }else {
            return false;
        }
    }

    public String getPlay_rank() {
        return play_rank;
    }

    public void setPlay_rank(String play_rank) {
        this.play_rank = play_rank;
    }





    /**
     * 是否完结
     */
    public boolean isFinish() {
        return "2".equals(finish);
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public int getCopyright() {
        return copyright;
    }

    public void setCopyright(int copyright) {
        this.copyright = copyright;
    }

    public String getThemeId() {
        return theme_id;
    }

    /**
     * Returns theme_id, the same value as getThemeId.
     */
    public String getLabel() {
        return theme_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public long getReadTime() {
        return read_time;
    }

    public void setReadTime(long read_time) {
        this.read_time = read_time;
    }

    /**
     * 最新一话名称
     *
     */
    public String getLastChapterTitle() {
        return latestChapterTitle;
    }

    /**
     * 最新一话名称
     */
    public void setLastChapterTitle(String latest_chapter_title) {
        this.latestChapterTitle = latest_chapter_title;

    }

    public String getRankTop() {
        return rankTop;
    }

    public void setRankTop(String rankTop) {
        this.rankTop = rankTop;
    }

    private String rankTop;//排行位置


    public String getScoreString() {
        // An empty or null score is returned as "", while getScore parses the same field with 0 as
        // the default.
        return TextUtils.isEmpty(score) ? "" : score;
    }

    /**
     * 漫画读取数量
     */
    public long getReadCount() {
        return ParseUtils.parseLong(readCount, 0L);
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    /**
     * 漫画评分
     */
    public int getScore() {
        return ParseUtils.parseIntOrDefault(score, 0);
    }

    @SerializedName(value = "read_count",alternate = {"chapter_read_count"})
    protected String readCount;
    protected String score;                    //漫画评分

    public boolean isVip() {
        // True only when is_vip is "1"; null, empty or any other value gives false.
        if (TextUtils.isEmpty(is_vip)) {
            return false;
        } else {
            return "1".equals(is_vip);
        }
    }

    public int getStatus() {
        // Unlike most parsers here, the default is 1, so a missing status reaches history
        // conversion as "1".
        return ParseUtils.parseIntOrDefault(status, 1);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getLastReadChapterId() {
        return lastReadChapterId;
    }

    public void setLastReadChapterId(String last_read_chapter_id) {
        this.lastReadChapterId = last_read_chapter_id;
    }

    public static HistoryMergeBean convertToHistoryMergeBean(ComicBean comicBean) {
        // Returns null for a null comic; the list overload relies on this to skip such entries.
        if (comicBean != null) {
            HistoryMergeBean historyMergeBean = new HistoryMergeBean();
            historyMergeBean.setObject_id(comicBean.object_id);
            // Concatenation stores the parsed type, so a type that parses to nothing becomes "0"
            // rather than null.
            historyMergeBean.setType(comicBean.getType() + "");
            historyMergeBean.setChapter_id(comicBean.getLastReadChapterId());
            historyMergeBean.setPage_id(comicBean.getLastPageId());
            historyMergeBean.setRead_time(comicBean.getReadTime());
            historyMergeBean.setStatus(comicBean.getStatus() + "");
            return historyMergeBean;
        }
        return null;
    }

    public static List<HistoryMergeBean> convertToHistoryMergeBean(List<ComicBean> comicBeanList) {
        // When ListUtils reports the list empty, the result is null rather than an empty list, so
        // callers must handle both.
        if (ListUtils.isNotEmpty(comicBeanList)) {
            List<HistoryMergeBean> historyMergeBeanList = new ArrayList<>();
            for (int i = 0; i < comicBeanList.size(); i++) {
                HistoryMergeBean bean = convertToHistoryMergeBean(comicBeanList.get(i));
                // Null entries in the input produce null beans, which are left out, so the result
                // can be shorter than the input.
                if (bean != null) {
                    historyMergeBeanList.add(bean);
                }
            }
            return historyMergeBeanList;
        }
        return null;
    }

    /**
     * 最后一次看到的位置
     */
    @SerializedName(value = "page_id",alternate = {"read_page_id"})
    private String lastPageId;
    public String getLastPageId() {
        return DEFAULT_PAGE_ID.equals(lastPageId) ?DEFAULT_PAGE_ID:lastPageId;
    }

    public void setLastPageId(String lastPageId) {
        this.lastPageId = lastPageId;
    }

    /**
     * 是否显示月卡，值为 1 时显示
     * @return
     */
    public boolean isReadCard() {
        // Goes through getIs_read_card, so a null field compares as "" and gives false.
        return "1".equals(getIs_read_card());
    }

    public String getIs_read_card() {
        if(TextUtils.isEmpty(is_read_card)){
            return "";
        }else {
            return is_read_card;
        }
    }

    public int getTicketNum() {
        return ParseUtils.parseIntOrDefault(ticketNum, 0);
    }

    /**
     * Filled from the JSON key "amount"; getTicketNum parses it with 0 as the default.
     */
    @SerializedName("amount")
    private String ticketNum;

    public String getIs_gallery() {
        return is_gallery;
    }

    public void setIs_gallery(String is_gallery) {
        this.is_gallery = is_gallery;
    }

    /**
     * 是否为图库
     */
    public boolean isGallery() {
        // Reads as a gallery when the flag is missing or empty as well as when it is "1"; only
        // another explicit value turns it off.
        return StringUtils2.isEmpty(is_gallery) || "1".equals(is_gallery);
    }

    public boolean isVideo() {
        // True only for exactly "1"; null gives false.
        return TextUtils.equals(is_video, "1");
    }

    public String getIs_video() {
        return is_video;
    }

    public void setIs_video(String is_video) {
        this.is_video = is_video;
    }



    public String getChapterNum() {
        return chapter_num;
    }

    public void setChapterNum(String chapter_num) {
        this.chapter_num = chapter_num;
    }

    public String getIs_limit_free() {
        return is_limit_free;
    }

    public void setIs_limit_free(String is_limit_free) {
        this.is_limit_free = is_limit_free;
    }

    @SerializedName(value = "latest_chapter_title")
    private String latestChapterTitle;

    public boolean isLimitFree() {
        // True only for "1"; null or empty returns false before the comparison.
        if (TextUtils.isEmpty(is_limit_free)){
            return false;
        }else {
            return "1".equals(is_limit_free);
        }
    }

    public long getView_count() {
        return view_count;
    }

    public void setView_count(long view_count) {
        this.view_count = view_count;
    }

    public void resetHasUpdate() {
        // Clears the update marker locally, so hasUpdate returns false until new data replaces the
        // object.
        is_update="0";
    }


    public boolean is_first_look() {
        return is_first_look;
    }

    public void setIs_first_look(boolean is_first_look) {
        this.is_first_look = is_first_look;
    }


    /**
     * 本地封装此参数：用户自己阅读
     */
    public long getComic_look_time() {
        return comic_look_time;
    }

    /**
     * 本地封装此参数：用户自己阅读
     */
    public void setComic_look_time(long comic_look_time) {
        this.comic_look_time = comic_look_time;
    }

    public int getCoordinateX() {
       // Returns -1 when the advert has no coords; otherwise coords "10,20" gives 10.
       if (TextUtils.isEmpty(readAdvert.getCoords())) {
           return -1;
       }
        String coordsStr = readAdvert.getCoords();
        String[] coordStrs = coordsStr.split(",");
        int[] coordInt = new int[coordStrs.length];
        for (int i = 0, strsLength = coordStrs.length; i < strsLength; i++) {
            // Each piece must be a plain integer: a piece such as " 20", with a leading space,
            // makes Integer.parseInt throw NumberFormatException.
            coordInt[i] = Integer.parseInt(coordStrs[i]);
        }
        // Splitting "," yields no elements, so this guard returns -1 instead of reading index 0.
        if (coordInt.length < 1) {
            return -1;
        } else {
            return coordInt[0];
        }
    }


    public int getCoordinateY() {
        // Same parsing as getCoordinateX but reads the second value, e.g. "10,20" gives 20 while
        // "10" alone gives -1.
        if (TextUtils.isEmpty(readAdvert.getCoords())) {
            return -1;
        }
        String coordsStr = readAdvert.getCoords();
        String[] coordStrs = coordsStr.split(",");
        int[] coordInt = new int[coordStrs.length];
        for (int i = 0, strsLength = coordStrs.length; i < strsLength; i++) {
            coordInt[i] = Integer.parseInt(coordStrs[i]);
        }
        if (coordInt.length < 2) {
            return -1;
        } else {
            return coordInt[1];
        }
    }


}
