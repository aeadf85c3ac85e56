package com.solmetec.mkz.bean;

import com.solmetec.library.greendao_bean.dependbean.ChapterPage;

import java.io.Serializable;
import java.util.List;

public class ComicContent implements Serializable {
    private boolean success;
    private String key;
    private String value;
    private List<ChapterPage> pages;
    private String code;
    private String video_id;
    private String buy_status;
    private String message;
    private String chapterId;
    private ComicContent.ReadCardBean read_card;

    public boolean isSuccess() {
        return success;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public List<ChapterPage> getPages() {
        return pages;
    }

    public String getCode() {
        return code;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getBuy_status() {
        return buy_status;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public ComicContent.ReadCardBean getRead_card() {
        return read_card;
    }

    public static class ReadCardBean implements Serializable {
        private int num;

        public int getNum() {
            return num;
        }
    }
}
