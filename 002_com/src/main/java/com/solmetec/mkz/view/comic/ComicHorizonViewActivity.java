/*
 * Shows a comic chapter as a horizontally swiped ViewPager of zoomable Fresco pages, with a row of
 * dot views marking the current page, bars toggled by tapping a page, and a side drawer opened
 * from a menu button. findViews does all setup: it reads the page URLs and start position from the
 * intent extras "imgurls" and "position", fills the pager and the dots, and stores this activity
 * in a static field. The page-change listener and addGuideViews share guideViews and keep only the
 * current page's dot selected. A switch button starts ComicViewActivity and finishes this one.
 */
package com.solmetec.mkz.view.comic;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.utils.AnimationUtil;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.lib.widget.MultiTouchViewPager;
import com.solmetec.lib.widget.phonedraweeview.OnPhotoTapListener;
import com.solmetec.lib.widget.phonedraweeview.PhotoDraweeView;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.presenter.ComicPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读界面中间view为Horizon
 */
public class ComicHorizonViewActivity extends BaseActivity implements OnClickListener {

    private RelativeLayout titleLayout;
    private RelativeLayout bottomLayout;
    private TextView changeHorizonView;
    private DrawerLayout drawerLayout;
    private ImageView menuButton;
    private ActionBarDrawerToggle drawerToggle;
    private LinearLayout guideGroup;
    /**
     * One dot per page URL, in page order; index i must match pager page i for onPageSelected to
     * select the right dot.
     */
    private List<View> guideViews = new ArrayList<View>();
    /**
     * Package-private and read by each page's tap listener inside ImagePagerAdapter; it must match
     * the bars' visibility for the toggle to alternate.
     */
    boolean controlsVisible = true ;

    /**
     * Set in findViews and cleared in onDestroy when this instance is destroyed.
     */
    private static ComicHorizonViewActivity instance;

    @Override
    public void addListeners() {
        menuButton.setOnClickListener(this);
        changeHorizonView.setOnClickListener(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    protected ComicPresenter buildPresenter() {
        return new ComicPresenter();
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        titleLayout = (RelativeLayout)findViewById(R.id.title_layout);
        bottomLayout = (RelativeLayout)findViewById(R.id.bottom_layout);
        menuButton = (ImageView)findViewById(R.id.ic_menu);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        changeHorizonView = (TextView) findViewById(R.id.tv_change_horizon);
        // Built here rather than in the empty init; the toggle only logs drawer open and close
        // events.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.mipmap.ic_launcher, R.string.open,R.string.close){
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                LogUtils.d("open");
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                LogUtils.d("close");
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        instance = this;
        guideGroup = (LinearLayout)findViewById(R.id.guideGroup);
        int position = getIntent().getIntExtra("position",0);
        // May be null if the extra is absent; setImageUrls then keeps its empty list and
        // addGuideViews adds no dots, leaving an empty pager.
        ArrayList<String> urls = getIntent().getStringArrayListExtra("imgurls");

        MultiTouchViewPager mViewPager = (MultiTouchViewPager) findViewById(R.id.pager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter();
        mAdapter.setImageUrls(urls);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selects only the dot at the new page index, so with 4 dots and position 2, dots
                // 0, 1 and 3 end up unselected.
                for (int i = 0; i < guideViews.size(); i++) {
                    guideViews.get(i).setSelected(i == position);
                }
            }
        });

        mViewPager.setCurrentItem(position);
        // Dots are added after setCurrentItem, so any onPageSelected it triggers finds guideViews
        // empty; addGuideViews therefore marks the starting dot itself.
        addGuideViews(guideGroup, position, urls);
    }

    private void addGuideViews(LinearLayout parent, int position,ArrayList<String> urls) {
        if (urls != null && urls.size() > 0) {
            guideViews.clear();
            for (int i = 0; i < urls.size(); i++) {
                // Each dot gets the selector background, is selected only when i equals the start
                // position, takes its size from the gudieview_width and gudieview_heigh
                // dimensions, and has a 10-pixel left margin.
                View view = new View(this);
                view.setBackgroundResource(R.drawable.selector_guide_bg);
                view.setSelected(i == position);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        this.getResources().getDimensionPixelSize(
                                R.dimen.gudieview_width), this
                        .getResources().getDimensionPixelSize(
                                R.dimen.gudieview_heigh));
                params.setMargins(10, 0, 0, 0);
                parent.addView(view, params);
                guideViews.add(view);
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_comic_horizon_view;
    }

    @Override
    public void init() {

    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so destroying an older
        // activity does not wipe out a newer one stored by its findViews.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void showControls() {
        controlsVisible = true;
        titleLayout.setVisibility(View.VISIBLE);
        titleLayout.setAnimation(AnimationUtil.topInAnimation());
        bottomLayout.setVisibility(View.VISIBLE);
        bottomLayout.setAnimation(AnimationUtil.bottomInAnimation());
    }

    private void hideControls() {
        controlsVisible = false;
        titleLayout.setVisibility(View.GONE);
        titleLayout.setAnimation(AnimationUtil.topOutAnimation());
        bottomLayout.setVisibility(View.GONE);
        bottomLayout.setAnimation(AnimationUtil.bottomOutAnimation());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_horizon:
                // Switches reading mode with no transition animation and finishes this activity,
                // so it is not left in the back stack.
                ComicViewActivity.start(this);
                this.overridePendingTransition(0, 0);
                this.finish();
                break;
            case R.id.ic_menu:
                // 3 == Gravity.LEFT
                drawerLayout.openDrawer(3);
                break;

            default:
                break;
        }
    }

    public class ImagePagerAdapter extends PagerAdapter {
        private List<String> imageUrls = new ArrayList<String>();

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final PhotoDraweeView photoView = new PhotoDraweeView(
                    container.getContext());
            PipelineDraweeControllerBuilder controller = Fresco
                    .newDraweeControllerBuilder();
            controller.setUri(Uri.parse(imageUrls.get(position)));
            controller.setOldController(photoView.getController());
            // When Fresco delivers the final image, its width and height go to the photo view so
            // it knows the image's dimensions; a null ImageInfo is skipped.
            controller.setControllerListener(new BaseControllerListener() {

                public void handleFinalImageSet(
                        String id, ImageInfo imageInfo,
                        Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    if (imageInfo != null) {
                        photoView.setImageSize(imageInfo.getWidth(),
                                imageInfo.getHeight());
                    }

                }

                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    handleFinalImageSet(id, (ImageInfo)imageInfo, animatable);
                }
            });
            photoView.setController(controller.build());
            // A failure to attach the page is only printed; the view is still returned and its tap
            // listener still installed.
            try {
                container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Tapping any page flips the shared controlsVisible flag through hideControls or
            // showControls.
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if (controlsVisible) {
                        hideControls();
                    } else {
                        showControls();
                    }
                }
            });

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public void setImageUrls(List<String> imageUrls) {
            // A null list is ignored and the previous list kept; otherwise the caller's list
            // object itself is stored.
            if (imageUrls != null) {
                this.imageUrls = imageUrls;
            }
        }
    }
}
