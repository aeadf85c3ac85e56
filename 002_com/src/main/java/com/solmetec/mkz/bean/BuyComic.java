/*
 * Purchased comic entry holding raw string flags, which the methods turn into booleans and ints.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

import com.solmetec.library.utils.ParseUtils;
import com.solmetec.library.utils.StringUtils2;

@Keep
public class BuyComic {
    private String author_title;
    private String cover;
    private String title;
    private String status;
    private String is_video;

    public String getIs_video() {
        return is_video;
    }

    public void setIs_video(String is_video) {
        this.is_video = is_video;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getComicId() {
        return comic_id;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        // Falls back to 1 when status is missing or not a number.
        return ParseUtils.parseIntOrDefault(status,1);
    }

    private String comic_id;
    private String chapter_id;
    //更新的章节名称
    private String chapter_title;
    //自动购买 0关闭，1打开
    private String auto_status;
    //订阅章节数量
    private String chapter_count;

    public String getChapterId() {
        return chapter_id;
    }

    public String getUpdateChapterTitle() {
        return chapter_title;
    }

    public boolean isAutoBuy(){
        // Only the exact string "1" means on; null or any other value means off.
        return "1".equals(auto_status);
    }


    public void setAutoBuy(boolean flag){
        if(flag){
            auto_status = "1";
        }else{
            auto_status = "0";
        }
    }

    /**
     * 获取订阅的章节数量
     */
    public int getBuyChapterCount(){
        // Missing or non-numeric counts read as 0.
        return ParseUtils.parseIntOrDefault(chapter_count,0);
    }

    public boolean isVideo() {
        // Same test as isAutoBuy: only "1" counts as a video.
        return StringUtils2.isNotEmpty(is_video) && is_video.equals("1");
    }
}
