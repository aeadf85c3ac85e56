/*
 * Shows a clickable header card for the VIP area. The layout is inflated once and the cover is
 * sized to a 16:9 frame across the screen, less 30dp. bind fills the read count, name, feature and
 * cover from a ComicBean and stores the comic id as the view's tag. A click opens the detail
 * screen for that id; before bind, or with an empty id, a click does nothing.
 */
package com.solmetec.mkz.business.main.vip;

import com.solmetec.library.base.DeviceInfo;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.DisplayUtils;

/**
 * vip专区顶部
 */
public class RecommendVIPTopView extends FrameLayout implements View.OnClickListener {

    private ImageView  coverView;

    private TextView readCountView;
    private TextView nameView;
    private TextView featureView;

    private int itemWidth;
    private int itemHeight;
    private ComicBean comicBean;

    public RecommendVIPTopView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RecommendVIPTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mkz_vip_prefecture_top_comic_item, this, true);
        coverView = (ImageView) findViewById(R.id.image);
        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        // Example: a screen 1080px wide at density 3 loses 90px, giving a width of 990 and a
        // height of 990*9/16 = 556 after integer division.
        itemWidth = DeviceInfo.screenWidth - DisplayUtils.dpToPx(context,30.0F);
        itemHeight = itemWidth*9/16;
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        coverView.setLayoutParams(layoutParams);

        readCountView = (TextView) findViewById(R.id.read_count);
        nameView = (TextView) findViewById(R.id.name);

        featureView = (TextView) findViewById(R.id.feature);

        setOnClickListener(this);
    }

    public void bind(ComicBean data){
        getContext();
        comicBean = data;
        readCountView.setText(FormatUtils.formatCountLocalized(data.getReadCount()));
        nameView.setText(data.getComicName());
        featureView.setText(data.getFeature());
        // The cover URL is built from the lateral cover with the banner quality suffix, then
        // loaded with a 16:9 placeholder drawable.
        String imagePath = ImageQualityUtil.getImageUrl(data.getCoverLateral(), "!banner-600-x");
        ImageQualityUtil.loadImageWithFallback(getContext(),imagePath, R.drawable.mkz_bg_loading_img_16_9,coverView);
        // The comic id is stored as the tag, and onClick reads it back to choose the detail page.
        setTag(data.getComicId());
    }

    public ComicBean getComicBean() {
        return comicBean;
    }



    @Override
    public void onClick(View v) {
        // The only listener is the one set on this view itself, so v is this card and its tag is
        // the id from bind, which is null before bind runs.
        String tag = (String) v.getTag();
        if(!TextUtils.isEmpty(tag)) {
            getContext().startActivity(ComicDetailActivity.getComicIntent(tag));
        }
    }
}
