/*
 * Shows a list of banner beans either as one static slot or as an auto-scrolling pager with a dot
 * indicator, and reports taps through OnBannerClickListener. setData picks the mode by list size:
 * exactly one item fills oneImageParent with either a third-party ad container or a loaded image,
 * while any other size hides that slot and gives the pager a fresh BannerAdapter. Ad items of type
 * "2" go through loadAdvert, which picks a platform loader by advertiser code and passes the
 * target RelativeLayout inside an AdContainerCallback. dispatchTouchEvent pauses auto scroll for
 * the length of each touch and decides whether the parent may take over the gesture.
 */
package com.solmetec.mkz.common.views.autopager;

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
import com.solmetec.library.views.autopage.LoopCircleIndicator;

import java.util.List;

/**
 * banner图片的的自动轮播图
 */
public class AutoBanner extends RelativeLayout {

    /**
     * Read when a banner is tapped, not when pages are built, so a listener set after setData
     * still receives clicks; null means taps are ignored.
     */
    private OnBannerClickListener clickListener;

    private AutoScrollViewPager viewPager;
    private LoopCircleIndicator indicator;
    private ImageView oneImage;
    private FrameLayout oneImageParent;

    /**
     * Touch-down point, kept so each ACTION_MOVE can compare its total horizontal and vertical
     * travel since the gesture began.
     */
    private int downX;
    private int downY;

    public AutoBanner(Context context) {
        this(context, null);
    }

    public AutoBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates the banner layout into this view (attachToRoot true) and caches the pager,
     * indicator and single-image views; every constructor reaches here, so these fields are set
     * before any public method runs.
     */
    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.mkz_layout_auto_banner, this, true);
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.loop_view_pager);
        viewPager.setFocusable(true);
        indicator = (LoopCircleIndicator) view.findViewById(R.id.circle_indicator);
        oneImage = (ImageView) view.findViewById(R.id.one_image);
        oneImageParent = (FrameLayout) view.findViewById(R.id.one_image_parent);
    }

    /**
     * Always forwards the event to super, so the pager still scrolls by finger; the switch only
     * pauses or resumes auto scroll and sets whether the parent may intercept.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Blocks the parent from intercepting from the first contact, so a horizontal
                // swipe is not taken away before any movement is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                viewPager.stopAutoScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                // Compares total travel since ACTION_DOWN: from (100, 100) to (110, 130) gives
                // |30| vertical against |10| horizontal, so the parent may intercept and scroll; a
                // tie or a wider horizontal move keeps the parent blocked for the pager.
                if (Math.abs(moveY - downY) > Math.abs(moveX - downX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is handled like a lift, so auto scroll resumes even when the parent takes
                // the gesture away mid-touch.
                viewPager.startAutoScroll();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setBannerClickListener(OnBannerClickListener listener) {
        this.clickListener = listener;
    }


    /**
     * Exactly one item uses the single slot; any other size, including an empty list, takes the
     * pager branch.
     */
    public <T extends AutoBannerBean> void setData(List<T> list) {
        if (list.size() == 1) {
            viewPager.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            oneImageParent.setVisibility(View.VISIBLE);
            // Walks backwards so removeViewAt does not shift children not yet checked; it drops
            // any child holding an ad root from an earlier call, so repeated calls do not stack
            // ads.
            for (int i = oneImageParent.getChildCount() - 1; i >= 0; i--) {
                if (oneImageParent.getChildAt(i).findViewById(R.id.advert_item_root_view) != null) {
                    oneImageParent.removeViewAt(i);
                }
            }
            final AutoBannerBean bean = list.get(0);
            // A CooperationAdvert is handled as a ReadAdvert, so its type and advertiser drive the
            // same ad path that pager pages use.
            if (bean instanceof CooperationAdvert) {
                final ReadAdvert rAdvert = (CooperationAdvert) bean;
                if ("2".equals(rAdvert.getType())) {
                    // Inflated against oneImageParent for layout params but not attached; it is
                    // added after loadAdvert has been handed its RelativeLayout.
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.mkz_layout_advert_item_banner3, oneImageParent, false);
                    RelativeLayout rl = view.findViewById(R.id.advert_item_root_view);
                    loadAdvert(rAdvert, rl);
                    oneImageParent.addView(view);
                } else {
                    oneImage.setVisibility(View.VISIBLE);
                    // Requests the "!banner-600-x" variant of the bean's URL with the 16:9 loading
                    // drawable; the tap below reports position 0 since there is only one item.
                    ImageQualityUtil.loadImageWithFallback(getContext(), ImageQualityUtil.getImageUrl(bean.getImageUrl(), "!banner-600-x"),
                            R.drawable.mkz_bg_loading_img_16_9, oneImage);
                    oneImage.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                clickListener.onBannerClick(0, bean);
                            }
                        }
                    });
                }
            }
        } else {
            // Showing the pager also hides the single slot, so content left by an earlier one-item
            // call is not visible.
            viewPager.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
            oneImageParent.setVisibility(View.GONE);
            // A new adapter is built on every call, so a second setData replaces all pages instead
            // of appending.
            setBannerItems(getContext(), list);
            viewPager.setInterval(3000);
            viewPager.startAutoScroll();
        }
    }


    /**
     * Chooses the loader from the advertiser code: "3" uses loadTencentAd, "2" loadByteDanceAd and
     * "4" loadBaiduAd; any other code loads nothing. A null advertiser throws
     * NullPointerException, as switching on a null String does.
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
     * The indicator is bound after setAdapter, so it attaches to the pager already holding the new
     * pages.
     */
    private <T extends AutoBannerBean> void setBannerItems(Context context, List<T> list) {
        viewPager.setAdapter(new BannerAdapter<>(context, list));
        indicator.setViewPager(viewPager);
    }


    /**
     * 加载头条广告
     */
    private void loadByteDanceAd(final ReadAdvert advert, ViewGroup group) {
        // Passes the advert's link as the first loadBanner argument and wraps the target group in
        // an AdContainerCallback, the group meant to hold the ad.
        LoadAdFactory.create(LoadAdFactory.PLATFORM.BYTEDANCE, AdEventReporter.EMPTY_VALUE)
                .loadBanner(advert.getLink(), 257, 600, new AdContainerCallback(group));
    }

    /**
     * 加载广点通广告
     */
    private void loadTencentAd(final ReadAdvert advert, ViewGroup group) {
        // Same flow as loadByteDanceAd, on the Tencent platform with its own size arguments.
        LoadAdFactory.create(LoadAdFactory.PLATFORM.TENCENT, AdEventReporter.EMPTY_VALUE)
                .loadBanner(advert.getLink(), 500, 500, new AdContainerCallback(group));
    }

    /**
     * 加载百度广告
     */
    public void loadBaiduAd(final ReadAdvert advert, ViewGroup group) {
        // Same flow on the Baidu platform; unlike the other two loaders this one is public.
        LoadAdFactory.create(LoadAdFactory.PLATFORM.BAIDU, AdEventReporter.EMPTY_VALUE)
                .loadBanner(advert.getLink(), 0, 0, new AdContainerCallback(group));
    }

    /**
     * banner图适配器
     */
    private class BannerAdapter<T extends AutoBannerBean> extends ListPagerAdapter<T> {

        public BannerAdapter(Context context, List<T> itemList) {
            super(context, itemList);
        }

        /**
         * Builds the page for a folded index, adds it to the container and returns the view as the
         * PagerAdapter key for that page.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int p) {
            // Folds any p, even negative, into 0..getCount()-1: with three items p = 7 gives 1 and
            // p = -1 gives ((-1 % 3) + 3) % 3 = 2. getCount() must be nonzero or the modulo throws
            // ArithmeticException.
            final int position = ((p % getCount()) + getCount()) % getCount();
            final AutoBannerBean item = items.get(position);
            // Only ReadAdvert items get a page; other beans reach return null.
            if (item instanceof ReadAdvert) {
                final ReadAdvert advert = (ReadAdvert) item;
                // Type "2" pages host a platform ad; every other ReadAdvert shows its
                // "!banner-600-x" image with the 16:9 loading drawable in both drawable slots.
                if ("2".equals(advert.getType())) {
                    View view = LayoutInflater.from(context).inflate(R.layout.mkz_layout_advert_item_banner3, container, false);
                    RelativeLayout rl = view.findViewById(R.id.advert_item_root_view);
                    loadAdvert(advert, rl);
                    container.addView(view);
                    return view;
                } else {
                    View view = LayoutInflater.from(context).inflate(R.layout.mkz_layout_advert_item_banner4, container, false);
                    ImageView iv = view.findViewById(com.umeng.umcrash.R.id.image);

                    ImageLoader.loadImageWithListener(iv, ImageQualityUtil.getImageUrl(item.getImageUrl(), "!banner-600-x"),
                            R.drawable.mkz_bg_loading_img_16_9, R.drawable.mkz_bg_loading_img_16_9, null,5);

                    // The tap reports the folded position, which is the item's index in the list
                    // given to setData.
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
     * position is 0 from the single-item slot and the folded list index from pager pages.
     */
    public interface OnBannerClickListener {
        /**
         * banner被点击的回调
         *
         * @param position 被点击的position
         */
        void onBannerClick(int position, AutoBannerBean data);
    }

}
