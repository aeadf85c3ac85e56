/*
 * Shows the app's own ads as clickable images. A cached bean for the advert link is replayed
 * directly. On a miss, an MkzAdImageView is created, cached in a new bean and handed to the
 * listener first. Glide then fills the image from the link, and a click routes to the same link.
 * The banner, reward, splash and load-by-id methods do nothing.
 */
package com.solmetec.library.ad.factory.adload;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.umeng.app.pro.AdEventCache;
import com.umeng.app.pro.AdCallback;
import com.umeng.app.pro.AdEventListener;
import com.umeng.app.pro.AdListener;
import com.umeng.app.pro.AdLoadListener;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.views.MkzAdImageView;

public class MkzAdLoader extends AdLoadSource {

    MkzAdLoader(String platform) {
        super(platform);
    }

    @Override
    public void loadAdvertView(ReadAdvert advert, int advertHeight, int advertWidth, View advertView, AdEventListener listener) {
        AdEventBean adEventBean = AdEventCache.getInstance().getAdEventById(advert.getLink());
        if (adEventBean != null && listener != null) {
            LogUtils.debug("jdoe 广告有缓存直接加载 + " + MkzAdLoader.class.getSimpleName());
            listener.onAdEvent(LoadAdFactory.PLATFORM.MKZ,adEventBean);
        } else {
            // The view exists before its image does, so the listener gets the bean at once and
            // Glide fills the picture in later.
            ImageView imageView = new MkzAdImageView(advertView.getContext());
            AdEventBean newEventBean = new AdEventBean();
            // The bean is cached only when a listener is present, matching how the cache is read
            // above.
            if (listener != null) {
                newEventBean.setmMkzAdView(imageView);
                newEventBean.setTitle("");
                newEventBean.setDescription("");
                AdEventCache.getInstance().putAdEventById(advert.getLink(), newEventBean);
                listener.onAdEvent(LoadAdFactory.PLATFORM.MKZ, newEventBean);
            }
            // The same link serves as the image source, with the "!banner-600-x" quality suffix,
            // and as the route opened on click.
            Glide.with(advertView.getContext()).load(ImageQualityUtil.getImageUrl(advert.getLink(), "!banner-600-x")).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterUtils.startActivity(advert.getLink());
                }
            });
        }
    }


    @Override
    public void loadBanner(String adId, int adFueId, int advertWidth, AdCallback bannerCallBack) {

    }

    @Override
    public void loadRewardVideo(ReadAdvert advert, String codeId, int adWidth, AdLoadListener rewardVideoCallBack) {

    }

    @Override
    public void loadSplash(String codeId, FrameLayout mKMAdView, View mSkipContainer, AdListener splashCallBack) {

    }

    @Override
    public void loadViewById(String viewId, int advertHeight, int advertWidth, View mAdvertView, AdEventListener listener) {

    }

}
