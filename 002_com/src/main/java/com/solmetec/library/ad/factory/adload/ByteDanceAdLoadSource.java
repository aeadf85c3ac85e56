/*
 * Builds the native ad view for ByteDance feed ads on top of ByteDanceAdLoader. It inflates the
 * chosen layout and fills in title and description for the default layout. It also keeps the
 * poster and close views and returns them from getPosterView and getCloseView.
 */
package com.solmetec.library.ad.factory.adload;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.solmetec.library.R;
import com.solmetec.library.base.BaseApplication;

/**
 * Name:加载字节跳动广告 .
 * <p>
 */
public class ByteDanceAdLoadSource extends ByteDanceAdLoader {

    /**
     * These views come from the most recent createNativeView call. They are null before the first
     * call and are overwritten by each later one.
     */
    private ImageView imageView;
    private ImageView dislikeView;
    private int layoutRes = R.layout.native_ad;

    private TextView titleView;
    private TextView descView;

    public ByteDanceAdLoadSource(String adPosition) {
        super(adPosition);
    }

    @Override
    public View createNativeView(TTNativeAd tempTTNativeAd) {
        View layout = LayoutInflater.from(BaseApplication.getInstance()).inflate(layoutRes, null, false);

        dislikeView = (ImageView) layout.findViewById(R.id.img_native_dislike);
        imageView = (ImageView) layout.findViewById(R.id.iv_native_image);

        // Only the default layout gets title and description text. update_ad hides the dislike
        // button, and any other layout is returned as inflated.
        if (layoutRes == R.layout.native_ad) {
            titleView = (TextView) layout.findViewById(R.id.tv_native_ad_title);
            descView = (TextView) layout.findViewById(R.id.tv_native_ad_desc);
            titleView.setText(tempTTNativeAd.getTitle());
            descView.setText(tempTTNativeAd.getDescription());
        } else {
            if (layoutRes == R.layout.update_ad) {
                dislikeView.setVisibility(View.GONE);
            }
        }

        return layout;
    }

    @Override
    public ImageView getPosterView() {
        return imageView;
    }

    @Override
    public ImageView getCloseView() {
        return dislikeView;
    }

    //设置布局
    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }
}
