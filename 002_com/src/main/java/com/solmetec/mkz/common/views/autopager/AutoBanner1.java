/*
 * Splits a list of banner beans between a single static slot and an auto-scrolling pager, tuned
 * for 3:2 images: images request the "!banner-800-x" variant, pager images are sized to the screen
 * width, and a corner image can be hidden. setData handles any single bean, not only a
 * CooperationAdvert: ads of type "2" load into a fresh container, other CooperationAdverts use the
 * 3:2 drawable and other beans the 16:9 one. The RecommendLoopIndicator's change callback is
 * forwarded to an optional OnPageChangeListener. Touch handling pauses auto scroll during a
 * gesture and yields to the parent on mostly vertical moves.
 */
package com.solmetec.mkz.common.views.autopager;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.AdContainerCallback;
import com.solmetec.library.ad.factory.adload.AdEventReporter;
import com.solmetec.library.ad.factory.adload.LoadAdFactory;
import com.solmetec.library.base.bean.AutoBannerBean;
import com.solmetec.library.base.bean.CooperationAdvert;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.views.autopage.AutoScrollViewPager;
import com.solmetec.library.views.autopage.ListPagerAdapter;
import com.solmetec.library.views.autopage.RecommendLoopIndicator;

import java.util.List;

/**
 * banner图片的的自动轮播图
 */
public class AutoBanner1 extends RelativeLayout {

    /**
     * Looked up at tap time, so it can be set before or after setData; null ignores taps.
     */
    private OnBannerClickListener clickListener;

    private AutoScrollViewPager viewPager;
    private RecommendLoopIndicator indicator;
    /**
     * Corner image from the layout; within this class only hideCornerImage changes it.
     */
    private ImageView cornerImage;
    private ImageView oneImage;
    private FrameLayout oneImageParent;

    /**
     * Start of the current touch, compared against every ACTION_MOVE to pick the dominant
     * direction.
     */
    private int downX;
    private int downY;
    /**
     * Read each time the indicator reports a change, so setting it late still works; null drops
     * the event.
     */
    private OnPageChangeListener pageChangeListener;

    public AutoBanner1(Context context) {
        this(context, null);
    }

    public AutoBanner1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(21)
    public AutoBanner1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public AutoBanner1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates the layout into this view, caches its parts and hooks the indicator; every
     * constructor reaches here, the one- and two-argument ones through the three-argument one.
     */
    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.mkz_layout_auto_banner1, this, true);
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.loop_view_pager);
        viewPager.setFocusable(true);
        indicator = (RecommendLoopIndicator) view.findViewById(R.id.circle_indicator);
        cornerImage = (ImageView) view.findViewById(R.id.corner_image);
        oneImage = (ImageView) view.findViewById(R.id.one_image);
        oneImageParent = (FrameLayout) view.findViewById(R.id.one_image_parent);
        // The indicator, not the pager, is the source of page-change events for callers; position
        // is whatever the indicator reports.
        indicator.setOnIndicatorChangeListener(new RecommendLoopIndicator.OnIndicatorChangeListener() {
            @Override
            public void onIndicatorChanged(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }
        });
    }

    /**
     * Always forwards to super, so children still get every event; the switch only pauses and
     * resumes auto scroll and sets whether the parent may intercept.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture at once, so the parent cannot take a horizontal swipe before
                // any movement is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                viewPager.stopAutoScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                // Uses total travel since down: a move from (50, 50) to (60, 90) has |40| vertical
                // against |10| horizontal, so the parent may intercept; equal or wider horizontal
                // travel keeps it blocked.
                if (Math.abs(moveY - downY) > Math.abs(moveX - downX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL, which arrives when the parent takes over, resumes auto scroll the
                // same as a lift.
                viewPager.startAutoScroll();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setBannerClickListener(OnBannerClickListener listener) {
        this.clickListener = listener;
    }

    public void setPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Exactly one item fills the single slot; every other size, zero included, rebuilds the pager.
     */
    public <T extends AutoBannerBean> void setData(List<T> list) {
        if (list.size() == 1) {
            viewPager.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            oneImageParent.setVisibility(View.VISIBLE);
            final AutoBannerBean bean = list.get(0);
            if (bean instanceof CooperationAdvert) {
                final ReadAdvert rAdvert = (CooperationAdvert) bean;
                if ("2".equals(rAdvert.getType())) {
                    // Only the ad branch clears oneImageParent, removing every child except
                    // oneImage and walking backwards so removals do not shift unchecked indices;
                    // this keeps ads from stacking over repeated calls.
                    for (int i = oneImageParent.getChildCount() - 1; i >= 0; i--) {
                        if (oneImageParent.getChildAt(i) != oneImage) {
                            oneImageParent.removeViewAt(i);
                        }
                    }
                    // Inflated against oneImageParent for layout params, filled through
                    // loadAdvert, then attached.
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.mkz_layout_advert_item_banner3, oneImageParent, false);
                    RelativeLayout rl = view.findViewById(R.id.advert_item_root_view);
                    loadAdvert(rAdvert, rl);
                    oneImageParent.addView(view);
                } else {
                    oneImage.setVisibility(View.VISIBLE);
                    // Other CooperationAdvert types show the "!banner-800-x" image with the 3:2
                    // drawable in both drawable slots; a tap reports position 0.
                    ImageLoader.loadImageWithListener(oneImage, ImageQualityUtil.getImageUrl(bean.getImageUrl(), "!banner-800-x"),
                            R.drawable.mkz_bg_loading_img_3_2, R.drawable.mkz_bg_loading_img_3_2, null,5);
                    oneImage.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                clickListener.onBannerClick(0, bean);
                            }
                        }
                    });
                }
            } else {
                // Beans that are not a CooperationAdvert still get an image, but with the 16:9
                // drawable instead of the 3:2 one.
                oneImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithListener(oneImage, ImageQualityUtil.getImageUrl(bean.getImageUrl(), "!banner-800-x"),
                        R.drawable.mkz_bg_loading_img_16_9, R.drawable.mkz_bg_loading_img_16_9, null,5);
                oneImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onBannerClick(0, bean);
                        }
                    }
                });
            }
        } else {
            // Showing the pager also hides the single slot, so content from an earlier one-item
            // call is not visible.
            viewPager.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
            oneImageParent.setVisibility(View.GONE);
            // A new adapter on each call replaces the pages rather than appending to them.
            setBannerItems(getContext(), list);
            viewPager.setInterval(3000);
            viewPager.startAutoScroll();
        }
    }


    /**
     * Maps advertiser "3" to loadTencentAd, "2" to loadByteDanceAd and "4" to loadBaiduAd; other
     * codes load nothing, and a null advertiser throws NullPointerException from the String
     * switch.
     */
    private void loadAdvert(final ReadAdvert advert, ViewGroup group) {
        final String advertiser = advert.getAdvertiser();
        switch (advertiser) {
            case "3":
                loadTencentAd(advert, group);
                break;
            case "2":
                loadByteDanceAd(advert, group);
                break;
            case "4":
                loadBaiduAd(advert, group);
                break;
        }
    }


    /**
     * Binds the indicator after the adapter is set, so it tracks the pager with its new pages.
     */
    private <T extends AutoBannerBean> void setBannerItems(Context context, List<T> list) {
        viewPager.setAdapter(new BannerAdapter<>(context, list));
        indicator.setViewPager(viewPager);
    }

    /**
     * 加载广点通广告
     */
    private void loadTencentAd(final ReadAdvert advert, ViewGroup group) {
        // Creates the Tencent platform loader and asks it for a banner keyed by the advert's link,
        // handing it an AdContainerCallback around the target group.
        LoadAdFactory.create(LoadAdFactory.PLATFORM.TENCENT, AdEventReporter.EMPTY_VALUE)
                .loadBanner(advert.getLink(), 500, 500, new AdContainerCallback(group));
    }

    /**
     * 加载头条广告
     */
    private void loadByteDanceAd(final ReadAdvert advert, ViewGroup group) {
        // Same as loadTencentAd but on the ByteDance platform with other size arguments.
        LoadAdFactory.create(LoadAdFactory.PLATFORM.BYTEDANCE, AdEventReporter.EMPTY_VALUE)
                .loadBanner(advert.getLink(), 257, 600, new AdContainerCallback(group));
    }

    /**
     * 加载百度广告
     */
    public void loadBaiduAd(final ReadAdvert advert, ViewGroup group) {
        // Same flow on the Baidu platform; this loader is public, unlike the other two.
        LoadAdFactory.create(LoadAdFactory.PLATFORM.BAIDU, AdEventReporter.EMPTY_VALUE)
                .loadBanner(advert.getLink(), 0, 0, new AdContainerCallback(group));
    }

    /**
     * 隐藏角标图片
     */
    public void hideCornerImage() {
        // GONE rather than INVISIBLE, so the corner image also gives up its layout space.
        cornerImage.setVisibility(View.GONE);
    }

    /**
     * banner图适配器
     */
    private class BannerAdapter<T extends AutoBannerBean> extends ListPagerAdapter<T> {

        public BannerAdapter(Context context, List<T> itemList) {
            super(context, itemList);
        }

        /**
         * Folds p into an item index, builds the page, adds it to the container and returns it as
         * the page key; only ReadAdvert items get a page, others return null.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int p) {
            // Works for negative p too: with four items p = -3 gives ((-3 % 4) + 4) % 4 = 1, and p
            // = 9 also gives 1. getCount() must not be zero or the modulo throws
            // ArithmeticException.
            final int position = ((p % getCount()) + getCount()) % getCount();
            final AutoBannerBean item = items.get(position);
            if (item instanceof ReadAdvert) {
                final ReadAdvert advert = (ReadAdvert) item;
                // Type "2" pages host a platform ad in the shared ad layout; other ReadAdverts
                // become screen-wide 3:2 image pages.
                if ("2".equals(advert.getType())) {
                    View view = LayoutInflater.from(context).inflate(R.layout.mkz_layout_advert_item_banner3, container, false);
                    RelativeLayout rl = view.findViewById(R.id.advert_item_root_view);
                    loadAdvert(advert, rl);
                    container.addView(view);
                    return view;
                } else {
                    View view = LayoutInflater.from(context).inflate(R.layout.mkz_layout_advert_item_banner4, container, false);
                    ImageView iv = view.findViewById(com.umeng.umcrash.R.id.image);

                    // A box as wide as the screen and two thirds as tall, a 3:2 ratio matching
                    // the 3_2 placeholders. Integer division truncates: 1080 gives 1080 x 720,
                    // and 1000 gives 1000 x 666.
                    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                    iv.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth * 2 / 3));

                    ImageLoader.loadImageWithListener(iv, ImageQualityUtil.getImageUrl(item.getImageUrl(), "!banner-800-x"),
                            R.drawable.mkz_bg_loading_img_3_2, R.drawable.mkz_bg_loading_img_3_2, null,5);

                    // The listener gets the folded position, the item's index in the list passed
                    // to setData.
                    iv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                clickListener.onBannerClick(position, item);
                            }
                        }
                    });
                    container.addView(view);
                    return view;
                }
            }
            return null;
        }
    }

    /**
     * position is 0 for the single slot and the folded list index for pager pages.
     */
    public interface OnBannerClickListener {
        /**
         * banner被点击的回调
         *
         * @param position 被点击的position
         */
        void onBannerClick(int position, AutoBannerBean data);
    }

    /**
     * Receives positions from RecommendLoopIndicator's change callback, not directly from the
     * pager.
     */
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }
}
