/*
 * Minimal contract for a banner item: image URL, comic id and link.
 */
package com.solmetec.library.base.bean;

public interface AutoBannerBean {
    public String getImageUrl();
    public String getComicId();
    String getLink();
}
