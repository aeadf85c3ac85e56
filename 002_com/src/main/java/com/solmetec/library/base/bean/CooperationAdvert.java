/*
 * Presents a ReadAdvert as a banner item: the title serves as the comic name, the advert image
 * serves as both image and image URL, and the comic id is always null.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

@Keep
public class CooperationAdvert extends ReadAdvert implements AutoBannerBean {
    /**
     * 标题
     */
    public String getComicName() {
        return super.getTitle();
    }

    /**
     * cover 封面图
     */
    @Override
    public String getImage() {
        return super.getImage();
    }

    @Override
    public String getImageUrl() {
        return super.getImage();
    }

    @Override
    public String getLink() {
        return super.getLink();
    }

    @Override
    public String getComicId() {
        return null;
    }
}
