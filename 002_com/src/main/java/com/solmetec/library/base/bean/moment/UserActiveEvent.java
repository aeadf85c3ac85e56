/*
 * Models one entry of a user's activity feed: an event type, text, image, audio, creation time and
 * an ExtentInfo with comic and gift details. Times and counts arrive as strings and are converted
 * on read through ParseUtils, with 0 as the fallback.
 */
package com.solmetec.library.base.bean.moment;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.solmetec.library.base.bean.AudioBean;
import com.solmetec.library.utils.ParseUtils;

/**
 * 我的动态事件
 */
@Keep
public class UserActiveEvent {
    //漫画评论
    public static final String TYPE_COMIC_COMMENT = "1";
    //送礼物
    public static final String TYPE_DONATE_GIFT = "2";
    //送月票
    public static final String TYPE_DONATE_MONTH_TICKET = "3";
    /**
     * Has the same value "1" as TYPE_COMIC_COMMENT, so a type of "1" matches both constants.
     */
    public static final String TYPE_MODE = "1";

    /**
     * Gson fills this field from the JSON key dynamic_id, not from id.
     */
    @SerializedName("dynamic_id")
    private String id;

    //事件类型
    private String type;
    //文字内容
    private String content;
    //图片动态
    private String image;
    //音频动态
    private AudioBean audio;
    //事件创建时间
    private String create_time;
    //扩展信息
    private ExtentInfo extend;


    public AudioBean getAudio() {
        return audio;
    }

    public void setAudio(AudioBean audio) {
        this.audio = audio;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {

        return content;
    }

    public long getCreateTime(){
        // Treats create_time as a count of seconds and passes 0 as the fallback to
        // ParseUtils.parseLong.
        return ParseUtils.parseLong(create_time,0l);
    }

    /**
     * Converts seconds to milliseconds: create_time "120" gives 120 × 1000 = 120000. The
     * multiplication is done in long, so large values do not wrap at the int limit.
     */
    public long getCreateTimeInMill() {
        return getCreateTime()*1000l;
    }

    public ExtentInfo getExtentInfo() {
        return extend;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    /**
     * Inner, non-static class, so each instance belongs to an enclosing UserActiveEvent. Getter
     * names differ from field names: getComicName reads comic_title and getCover reads
     * comic_cover.
     */
    @Keep
    public class ExtentInfo{
        //漫画名
        private String comic_title;
        //漫画封面
        private String comic_cover;
        private String feature;
        //漫画id
        private String comic_id;
        //礼物种类
        private String gift_title;
        //礼物数量
        private String gift_num;
        //送出礼物的价格
        private String gift_price;
        /**
         * Kept as text. getReadCount parses it with 0 as the default and setReadCount writes
         * String.valueOf, so setReadCount(7) followed by getReadCount() gives 7.
         */
        private String read_count;
        //事件类型
        private String type;

        public String getComicId() {
            return comic_id;
        }

        public String getComicName() {
            return comic_title;
        }

        public String getCover() {
            return comic_cover;
        }

        public String getFeature() {
            return feature;
        }



        public String getGiftNum() {
            return gift_num;
        }

        public String getGiftPrice() {
            return gift_price;
        }

        public String getGiftTitle() {
            return gift_title;
        }

        public int getReadCount() {
            return ParseUtils.parseIntOrDefault(this.read_count, 0);
        }


        public String getType() {
            return type;
        }

        public void setComicId(String comicId) {
            this.comic_id = comicId;
        }

        public void setComicName(String comicName) {
            this.comic_title = comicName;
        }

        public void setCover(String cover) {
            this.comic_cover = cover;
        }

        public void setFeature(String feature) {
            this.feature = feature;
        }



        public void setGiftNum(String giftNum) {
            this.gift_num = giftNum;
        }

        public void setGiftPrice(String giftPrice) {
            this.gift_price = giftPrice;
        }

        public void setGiftTitle(String giftTitle) {
            this.gift_title = giftTitle;
        }

        public void setReadCount(int readCount) {
            this.read_count = String.valueOf(readCount);
        }

    }
}
