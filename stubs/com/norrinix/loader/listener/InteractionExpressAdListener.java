// Stand-in for the Reaper ad aggregation SDK's interstitial callback (ad service; not rebuilt).
package com.norrinix.loader.listener;

import java.util.List;

public interface InteractionExpressAdListener extends FailureListener {

    void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> ads);

    void onAdShow(InteractionExpressAdCallBack ad);

    void onAdClosed(InteractionExpressAdCallBack ad);

    void onAdClicked(InteractionExpressAdCallBack ad);

    void onRenderSuccess(InteractionExpressAdCallBack ad);

    void onRenderFail(InteractionExpressAdCallBack ad, String msg, int code);
}
