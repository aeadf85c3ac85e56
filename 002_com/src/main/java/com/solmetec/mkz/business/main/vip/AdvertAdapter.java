/*
 * Fills a list of adverts with two kinds of row, chosen per item by its type. Items of type "2"
 * get a container sized to the adapter's item dimensions. dispatchAdvert then hands that
 * container, a title view and the item's title to a banner loader picked by the item's advertiser
 * code. Every other item becomes a cover image with its title, loaded at the same item size. The
 * width and height given to the constructor are shared by both row kinds and by one of the banner
 * requests.
 */
package com.solmetec.mkz.business.main.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.AdContainerCallback;
import com.solmetec.library.ad.factory.adload.AdEventReporter;
import com.solmetec.library.ad.factory.adload.LoadAdFactory;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.utils.ImageQualityUtil;

import java.util.List;

public class AdvertAdapter extends BaseListAdapter<Advert> {
    /**
     * Item width in pixels, fixed at construction; it sizes the ad container, the cover image and
     * the advertiser "2" banner request.
     */
    private int itemWidth;
    private int itemHeight;

    public AdvertAdapter(Context context, List<Advert> datas, int itemWidth, int itemHeight) {
        super(context, datas);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    /**
     * Maps advertiser codes "2", "3" and "4" to their loaders. Any other code loads nothing and
     * leaves the container empty. A null code throws here, because a switch on a String calls its
     * hashCode.
     */
    private void dispatchAdvert(Context context, ReadAdvert ad, ViewGroup adContainer, TextView mraidAdView, final String adId) {
        switch (ad.getAdvertiser()) {
            case "2":
                loadBytedanceAd(ad, adContainer, mraidAdView, adId);
                break;
            case "3":
                loadTencentAd(ad, adContainer, mraidAdView, adId);
                break;
            case "4":
                loadBaiduAd(ad, adContainer,mraidAdView, adId);
                break;
            default:
                break;
        }
    }

    private void loadTencentAd(ReadAdvert ad, ViewGroup adContainer, TextView mraidAdView, final String adId) {
        // Requests a banner for the advert's link at a fixed 500 by 500. The callback ties the
        // result to the container, the title view and the advert id.
        LoadAdFactory.create(LoadAdFactory.PLATFORM.TENCENT, AdEventReporter.EMPTY_VALUE)
                .loadBanner(ad.getLink(), 500, 500, new AdContainerCallback(adContainer, mraidAdView, adId));
    }

    private void loadBytedanceAd(ReadAdvert ad, ViewGroup adContainer, TextView mraidAdView, final String adId) {
        // Here the banner size comes from the adapter's item height and width rather than from
        // fixed numbers.
        LoadAdFactory.create(LoadAdFactory.PLATFORM.BYTEDANCE, AdEventReporter.EMPTY_VALUE)
                .loadBanner(ad.getLink(), itemHeight, itemWidth, new AdContainerCallback(adContainer, mraidAdView, adId));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Advert item = getItem(position);
        // Type "2" rows inflate a new layout on every call without using convertView, so each ad
        // row starts with an empty container before the banner request.
        if (item.getType().equals("2")) {
            View convertView1 = LayoutInflater.from(context).inflate(com.solmetec.mkz.R.layout.mkz_adapter_advert_span2, parent, false);
            TextView tv_name = convertView1.findViewById(R.id.tv_name);
            RelativeLayout relativeLayout = convertView1.findViewById(R.id.advert_item_root_view);
            ViewGroup.LayoutParams adContainerParams = relativeLayout.getLayoutParams();
            adContainerParams.width = itemWidth;
            adContainerParams.height = itemHeight;
            relativeLayout.setLayoutParams(adContainerParams);

            // This cast requires every type "2" item to be a ReadAdvert; any other Advert subtype
            // throws ClassCastException.
            ReadAdvert ad = (ReadAdvert) item;
            // The item's title is passed as the ad id carried by the callback.
            dispatchAdvert(context, ad, relativeLayout, tv_name, item.getTitle());

            return convertView1;
        } else {
            // Every non-"2" type, including an unknown one, takes this cover-and-title row.
            convertView = LayoutInflater.from(context).inflate(com.solmetec.mkz.R.layout.mkz_adapter_advert_span4, parent, false);
            ImageView image = convertView.findViewById(com.umeng.umcrash.R.id.image);

            TextView name = convertView.findViewById(R.id.name);
            name.setText(item.getTitle());
            // 调整图片大小
            ViewGroup.LayoutParams imageParams = image.getLayoutParams();
            imageParams.width = itemWidth;
            imageParams.height = itemHeight;
            image.setLayoutParams(imageParams);

            // Loads the item's image URL at itemWidth by itemHeight with the "!cover-600-x"
            // suffix, showing the loading placeholder until it arrives.
            ImageQualityUtil.loadImageWithRatio(context, item.getImageUrl(), R.drawable.mkz_bg_loading_img_16_9,
                    image, itemWidth, itemHeight, false, "!cover-600-x");
        }

        return convertView;
    }

    public void loadBaiduAd(ReadAdvert ad, ViewGroup adContainer, TextView mraidAdView, final String adId) {
        // Passes 0 for both banner width and height, unlike the other two loaders.
        LoadAdFactory.create(LoadAdFactory.PLATFORM.BAIDU, AdEventReporter.EMPTY_VALUE)
                .loadBanner(ad.getLink(), 0, 0, new AdContainerCallback(adContainer, mraidAdView, adId));
    }
}
