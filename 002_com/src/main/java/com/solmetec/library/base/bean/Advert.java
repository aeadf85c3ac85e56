/*
 * Adapts an inherited advert to the banner interface by exposing its image as the banner image and
 * reporting no comic id.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

@Keep
public class Advert extends ReadAdvert implements AutoBannerBean {
    @Override
    public String getImageUrl() {
        return getImage();
    }

    public void setImageUrl(String imageUrl) {
        this.image = imageUrl;
    }

    @Override
    public String getComicId() {
        return null;
    }
}
