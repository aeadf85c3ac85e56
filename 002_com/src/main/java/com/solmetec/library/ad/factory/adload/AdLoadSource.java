/*
 * Common base for the per-platform ad loaders. It declares five abstract load operations, one per
 * ad format, which each platform implements. It also carries a source tag saying whether the
 * request comes from novel or comic reading. Event reporting is inherited from AdEventReporter, so
 * each loader is bound to one ad position.
 */
package com.solmetec.library.ad.factory.adload;

import android.view.View;
import android.widget.FrameLayout;

import com.umeng.app.pro.AdCallback;
import com.umeng.app.pro.AdEventListener;
import com.umeng.app.pro.AdListener;
import com.umeng.app.pro.AdLoadListener;
import com.solmetec.library.base.bean.ReadAdvert;

public abstract class AdLoadSource extends AdEventReporter {
    /**
     * Null until setSourceType is called, since nothing in this class sets a default.
     */
    private SourceType sourceType;

    AdLoadSource(String adPosition) {
        super(adPosition);
    }

    public void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public abstract void loadSplash(String adId, FrameLayout container, View skipView, AdListener adListener);

    public abstract void loadBanner(String adId, int channelType, int jumpType, AdCallback adCallback);

    public abstract void loadViewById(String adId, int adWidth, int adHeight, View container, AdEventListener adListener);

    public abstract void loadRewardVideo(ReadAdvert advert, String orientation, int channelType, AdLoadListener adListener);

    public abstract void loadAdvertView(ReadAdvert advert, int adWidth, int adHeight, View current, AdEventListener adListener);


    public static String CLOSE_ACTION = "close";


    /**
     * 广告请求来源
     */
    public enum SourceType {
        NOVEL, COMIC
    }

    /**
     * 广告类型
     */
    public enum AdSourceType {
        VIDEO, BANNER, FEED, VIDEO_FEED
    }
}
