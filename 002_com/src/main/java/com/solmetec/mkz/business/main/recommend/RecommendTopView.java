/*
 * Inflates its layout into itself, sizes the cover once at construction and fills text and image
 * in bind. A click first passes the bound comic to the owning RecommendTabFragment for tracking,
 * then gives the comic id kept in the view's tag to an optional RecordCallback. setWhiteTitleStyle
 * recolors the two title texts.
 */
package com.solmetec.mkz.business.main.recommend;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.umcrash.R;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.StringUtils2;

/**
 * Single large comic card whose cover is sized to 16:9 from the device's screen width.
 */
public class RecommendTopView extends FrameLayout implements View.OnClickListener {
    private ImageView coverView;
    private TextView readCountView;
    private TextView rankTopView;
    private TextView nameView;
    private TextView featureView;
    private ComicBean comicBean;
    private String tabId;
    private Fragment fragment;
    private RecordCallback recordCallback;
    private int coverWidth;
    private int coverHeight;

    public RecommendTopView(@NonNull Context context) {
        super(context);
        initView(context);

    }

    public RecommendTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Never returns null: before bind each call returns a new empty ComicBean, and after bind it
     * returns the bound one.
     */
    public ComicBean getComicBean() {
        if (comicBean == null) {
            return  new ComicBean();
        } else {
            return comicBean;
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_item_recommend_top,this,true);
        ImageView limitFreeView = findViewById(R.id.iv_limit_free);

        coverView = findViewById(R.id.image);
        ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();
        // Width is the screen width minus 30dp. At 3x density, 1080 - 90 = 990px.
        coverWidth = context.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(context, 30);
        // Integer math keeps 16:9: with the width 990 from the example above, 990 * 9 / 16 = 556
        // (556.875 truncated).
        coverHeight =  coverWidth * 9/16;
        coverParams.width = coverWidth;
        coverParams.height = coverHeight;
        coverView.setLayoutParams(coverParams);
        readCountView = findViewById(com.aliyun.svideo.common.R.id.read_count);
        rankTopView = findViewById(R.id.rank_top_tv);
        nameView = findViewById(com.aliyun.svideo.common.R.id.name);
        featureView = findViewById(com.aliyun.svideo.common.R.id.feature);
        setOnClickListener(this);
    }
    /**
     * Stores the fragment, tab id and comic that onClick relies on, so it must run before the card
     * is clicked.
     */
    public void bind(ComicBean comicBean, Fragment fragment, String tabId,boolean recommendFlag) {
        readCountView.setText(FormatUtils.formatCountLocalized(comicBean.getReadCount()) + getContext().getString(com.aliyun.svideo.common.R.string.mkz_rank_popular_tab));
        nameView.setText(comicBean.getComicName());
        featureView.setText(comicBean.getFeature());
        this.tabId = tabId;
        this.fragment = fragment;
        this.comicBean = comicBean;
        String url = null;
        // With recommendFlag set, the lateral cover is preferred and the plain cover is used when
        // it is empty; both cases use the "!banner-600-x" style.
        if (recommendFlag) {
            String coverLateral = comicBean.getCoverLateral();
            if (StringUtils2.isEmpty(coverLateral)){
                coverLateral = comicBean.getCover();
            }
            url = ImageQualityUtil.getImageUrl(coverLateral, "!banner-600-x");
        } else {
            url = ImageQualityUtil.getImageUrl(comicBean.getCover(), "!banner-600-x");
        }
        ImageQualityUtil.loadImageWithFallback(getContext(), url, com.aliyun.svideo.common.R.drawable.mkz_bg_loading_img_16_9, coverView);

        // The comic id kept here is what onClick passes to the RecordCallback.
        this.setTag(comicBean.getComicId());

        rankTopView.setVisibility(TextUtils.isEmpty(comicBean.getRankTop())?GONE:VISIBLE);
        rankTopView.setText(comicBean.getRankTop());

    }

    @Override
    public void onClick(View v) {
        // The listener is registered on this view itself, so v is the card and its tag is the id
        // set in bind, or null before bind.
        String recordInfo = (String)v.getTag();
        // Tracking happens only when the owner is a RecommendTabFragment; any other fragment skips
        // it.
        if (fragment instanceof RecommendTabFragment){
            ((RecommendTabFragment)fragment).trackComicClick(comicBean, tabId, v,false);
        }

        // The callback is optional and is called after tracking.
        if (recordCallback != null){
            recordCallback.onRecord(recordInfo);
        }

    }

    interface RecordCallback{
        void onRecord(String info);
    }

    public void setRecordCallBack(RecordCallback callback){
        this.recordCallback = callback;
    }

    /**
     * Only the name and feature texts turn white; the read count and rank keep the colors from the
     * layout.
     */
    public void setWhiteTitleStyle(){
        if (nameView != null && featureView != null){
            nameView.setTextColor(getResources().getColor(com.aliyun.svideo.common.R.color.mkz_white));
            featureView.setTextColor(getResources().getColor(com.aliyun.svideo.common.R.color.mkz_white));
        }
    }
}
