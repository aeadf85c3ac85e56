// Stand-in for the Reaper ad aggregation SDK's banner callback (ad service; not rebuilt).
package com.norrinix.loader.listener;

import java.util.List;

public interface BannerPositionAdListener extends FailureListener {

    void onBannerPositionAdLoaded(List<BannerPositionAdCallBack> ads);

    void onRenderSuccess(BannerPositionAdCallBack ad);

    void onRenderFail(BannerPositionAdCallBack ad, String msg, int code);

    void onAdShow(BannerPositionAdCallBack ad);

    void onAdClicked(BannerPositionAdCallBack ad);

    void onDislike(BannerPositionAdCallBack ad, String value);
}
