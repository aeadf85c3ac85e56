/*
 * Handles the load result of a self-rendered ad request made by loadUnifiedAd. On load it records
 * the returned count and stores the first non-null ad in the source's shared unifiedAdData. It
 * then attaches a UnifiedAdEventListener and fills an AdEventBean with the image, icon, title,
 * description and the ad object. The bean is cached by ad id and passed on only when a caller
 * listener exists. A failed load does nothing.
 */
package com.solmetec.library.ad.factory.adload;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.umeng.app.pro.AdEventCache;
import com.umeng.app.pro.AdEventListener;
import com.umeng.app.pro.AdLoadReporter;
import java.util.List;

/****
 * 广点通自渲染广告回调
 */
class UnifiedAdLoadListener implements NativeADUnifiedListener {

    final AdEventListener listener;
    final TencentAdLoadSource source;
    final String adId;

    UnifiedAdLoadListener(TencentAdLoadSource adLoadFactory,String adId,AdEventListener adListener){
        this.source = adLoadFactory;
        this.adId = adId;
        this.listener = adListener;
    }
    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        AdLoadReporter.reportRecord("1", adId, "1", "1", list.size() + "",source.getSourceType()== AdLoadSource.SourceType.COMIC?"1":"0");
        // Leaves the field on the first non-null entry; if every entry is null, it ends null and
        // no bean is built.
        for (int i = 0; i < list.size(); i++) {
            source.unifiedAdData = list.get(i);
            if (source.unifiedAdData != null) {
                break;
            }
        }
        if (source.unifiedAdData != null) {
            AdEventBean adEventBean = new AdEventBean();
            // The image depends on the pattern type: 3 takes the first entry of the image list, 1
            // and 4 take the single image URL, 2 sets none, and any other value sets an empty
            // string.
            if (source.unifiedAdData.getAdPatternType() == 3) {
                adEventBean.setImage(source.unifiedAdData.getImgList().get(0));
            } else if (source.unifiedAdData.getAdPatternType() == 1) {
                adEventBean.setImage(source.unifiedAdData.getImgUrl());
            } else if (source.unifiedAdData.getAdPatternType() == 4) {
                adEventBean.setImage(source.unifiedAdData.getImgUrl());
            } else if (source.unifiedAdData.getAdPatternType() == 2) {
                //类型 2 不设置图片
            } else {
                adEventBean.setImage("");
            }
            source.unifiedAdData.setNativeAdEventListener(new UnifiedAdEventListener(this));
            adEventBean.setNativeUnifiedADData(source.unifiedAdData);
            // The exposure-stage record is made here, at load time, before the ad is shown.
            AdLoadReporter.reportRecord("1", adId, "1", "2", "",source.getSourceType()==AdLoadSource.SourceType.COMIC?"1":"0");
            adEventBean.setAdIcon(source.unifiedAdData.getIconUrl());
            adEventBean.setTitle(source.unifiedAdData.getTitle());
            adEventBean.setDescription(source.unifiedAdData.getDesc());
            if (listener != null) {
                AdEventCache.getInstance().putAdEventById(adId, adEventBean);
                listener.onAdEvent(LoadAdFactory.PLATFORM.TENCENT, adEventBean);
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {

    }
}
