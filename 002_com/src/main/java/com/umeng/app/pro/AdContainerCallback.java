package com.umeng.app.pro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmetec.library.ad.factory.adload.AdEventBean;
import com.solmetec.library.ad.factory.adload.LoadAdFactory;

/**
 * Puts a loaded banner ad into its container, with its "ad" label when there is one, or its title
 * and description in the given views; a failed ad hides the container and label. Written from its callers (the banners and advert lists).
 */
public class AdContainerCallback implements AdCallback {
    private final ViewGroup container;
    private TextView adLabel;
    private TextView titleView;
    private TextView descView;

    public AdContainerCallback(ViewGroup container) {
        this.container = container;
    }

    public AdContainerCallback(ViewGroup container, TextView adLabel, String adId) {
        this(container);
        this.adLabel = adLabel;
    }

    /** The ad's title and description also go into the given views. */
    public AdContainerCallback(ViewGroup container, TextView titleView, TextView descView) {
        this(container);
        this.titleView = titleView;
        this.descView = descView;
    }

    @Override
    public void onAdShown(LoadAdFactory.PLATFORM platform, View adView, AdEventBean adEventBean) {
        if (adView == null) {
            return;
        }
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
        if (adLabel != null) {
            adLabel.setVisibility(View.VISIBLE);
        }
        if (adEventBean != null && titleView != null) {
            titleView.setText(adEventBean.getTitle());
        }
        if (adEventBean != null && descView != null) {
            descView.setText(adEventBean.getDescription());
        }
    }

    @Override
    public void onAdClicked(String name) {
    }

    @Override
    public void onAdError(int code, String message) {
        container.setVisibility(View.GONE);
        if (adLabel != null) {
            adLabel.setVisibility(View.GONE);
        }
    }
}
