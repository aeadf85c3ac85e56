/*
 * Shows a list of image URLs as full-screen, swipeable, zoomable pages with a row of indicator
 * dots, and closes when an image is tapped. Callers open it through start, which packs the URLs
 * and starting index into the intent; findViews reads them back, fills an ImagePagerAdapter, jumps
 * to the start page and builds one dot per URL. The dot views are kept in guideViews, and the
 * page-change listener moves the selected state between them by index, so dot i always stands for
 * page i.
 */
package com.solmetec.mkz.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.widget.MultiTouchViewPager;
import com.solmetec.lib.widget.phonedraweeview.PhotoDraweeView;
import com.solmetec.lib.widget.phonedraweeview.OnPhotoTapListener;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览页，左右滑动切换图片，点击图片退出
 */
public class ImageViewActivity extends BaseActivity {

    /**
     * Indicator dots in page order; index j here matches pager position j, which onPageSelected
     * relies on.
     */
    private List<View> guideViews=new ArrayList<>();
    private LinearLayout guideLayout;

    /**
     * The URL list is copied into an ArrayList because the intent extra needs that type; the
     * "imgurls" and "position" keys must match the ones read in findViews.
     */
    public static void start(Context context, List<String> urls, int position){
        Intent intent=new Intent(context, ImageViewActivity.class);
        intent.putStringArrayListExtra("imgurls", new ArrayList<>(urls));
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Creates one PhotoDraweeView per page, loaded by Fresco from imageUrls, and removes it again
     * when the pager discards the page.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        private List<String> imageUrls = new ArrayList<>();

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A fresh view per call, so the returned object is the page view itself, which is what
            // isViewFromObject compares against.
            final PhotoDraweeView photoView = new PhotoDraweeView(container.getContext());
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            controller.setUri(Uri.parse(imageUrls.get(position)));
            controller.setOldController(photoView.getController());
            // Once the final image arrives, its pixel width and height are passed to the view,
            // presumably so zooming works on the real image size; a null ImageInfo leaves the size
            // unset.
            controller.setControllerListener(new BaseControllerListener() {
                public void setFinalImage(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    if ( imageInfo != null ) {
                        photoView.setImageSize(imageInfo.getWidth(),imageInfo.getHeight());
                    }
                }

                @Override
                public void onFinalImageSet(String id, Object o, Animatable animatable) {
                    // The untyped callback casts its payload to ImageInfo and hands off to the
                    // typed helper above.
                    setFinalImage(id, (ImageInfo) o, animatable);
                }
            });
            photoView.setController(controller.build());
            // If adding the view throws, the error is only logged and the view is still returned
            // to the pager.
            try {
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // A tap anywhere on the photo closes the whole viewer, not just the page.
                    ImageViewActivity.this.finish();
                }
            });
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * A null list is ignored and leaves the current URLs unchanged (empty at first, so
         * getCount is 0); otherwise the list is copied, not kept by reference.
         */
        public void setImageUrls(List<String> imageUrls) {
            if (imageUrls != null) {
                this.imageUrls.clear();
                this.imageUrls.addAll(imageUrls);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_imagepager;
    }

    @Override
    public void init() {

    }

    @Override
    public void addListeners() {

    }

    /**
     * All setup happens here; init and addListeners are left empty.
     */
    @Override
    public void findViews(Bundle savedInstanceState) {
        guideLayout = (LinearLayout) findViewById(R.id.guideGroup);
        // Defaults to page 0 when no position extra was sent.
        int position = getIntent().getIntExtra("position", 0);
        ArrayList<String> images = getIntent().getStringArrayListExtra("imgurls");
        MultiTouchViewPager mPagerControl = (MultiTouchViewPager) findViewById(R.id.pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        adapter.setImageUrls(images);
        mPagerControl.setAdapter(adapter);
        mPagerControl.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Selects the dot whose index equals the new page and clears all others.
                for (int j = 0; j < guideViews.size(); j++) {
                    guideViews.get(j).setSelected(j == i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Runs before addGuideDots, so guideViews is still empty at this point and the starting
        // dot is instead selected directly by addGuideDots.
        mPagerControl.setCurrentItem(position);
        addGuideDots(guideLayout, position, images);
    }

    /**
     * Adds nothing when the URL list is null or empty; each dot gets the shared selector
     * background, dimension-based size and a 10 px left margin, and only the dot at position
     * starts selected.
     */
    private void addGuideDots(LinearLayout guideGroup, int position, ArrayList<String> images) {
        if (images != null && images.size() > 0) {
            guideViews.clear();
            for (int i = 0; i < images.size(); i++) {
                View view = new View(ImageViewActivity.this);
                view.setBackgroundResource(R.drawable.selector_guide_bg);
                view.setSelected((i == position));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.gudieview_width), getResources().getDimensionPixelSize(R.dimen.gudieview_heigh));
                params.setMargins(10, 0, 0, 0);
                guideGroup.addView(view, params);
                guideViews.add(view);
            }
        }
    }
}
