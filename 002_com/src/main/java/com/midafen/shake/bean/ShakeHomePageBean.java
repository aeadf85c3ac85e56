/*
 * Carries one page of a shake: the gallery, page, comic and chapter it belongs to, its image, an
 * int item type and a selection flag. It is Serializable so it can be written into a Bundle or an
 * Intent.
 */
package com.midafen.shake.bean;

import java.io.Serializable;

/**
 * One picture (page) of a shake: the comic page it was cut from and its image; select marks it
 * while pages are being managed.
 */
public class ShakeHomePageBean implements Serializable {
    private String gallery_id;
    private String page_id;
    private String comic_id;
    private String chapter_id;
    private String image;
    private int itemType;
    /**
     * Defaults to false, and nothing here clears it, so a page stays marked until setSelect(false)
     * is called.
     */
    private boolean select;

    public String getGallery_id() {
        return gallery_id;
    }

    public void setGallery_id(String gallery_id) {
        this.gallery_id = gallery_id;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getComic_id() {
        return comic_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setComic_id(String comic_id) {
        this.comic_id = comic_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
