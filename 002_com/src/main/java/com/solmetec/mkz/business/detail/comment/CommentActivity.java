/*
 * Shows the comment screen for one object, whose id and type come from a deep-link URI or from
 * intent extras, with a collapsing header above a two-page ViewPager of CommentFragment lists.
 * bindViews fills the view fields, then initData wires listeners and builds the pages, then calls
 * loadHeaderInfo, which for types "101" and "401" zips a count request with a detail request and
 * hands the merged bean to updateHeader. updateHeader fills the header, blurs the cover into the
 * app bar background, and starts a tip bubble loop in which playTipAnimation and
 * scheduleTipAnimation call each other until a stored flag is true. Clicks open a reader, finish,
 * or open the write-comment or login screen, and their results are forwarded to the fragment on
 * the visible page.
 */
package com.solmetec.mkz.business.detail.comment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.midafen.novel.ui.read.ReadRecordManager;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.umeng.app.pro.NovelApiClient;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.greendao_bean.ComicRecordBean;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.BlurUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageFileUtils;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.views.SelectableRoundedImageView;
import com.solmetec.library.views.pageindicator.MkzPageIndicatorLayout1;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.ComicDetailCount;
import com.solmetec.mkz.business.main.bookshelf.BookshelfManager;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class CommentActivity extends BaseRxActivity implements View.OnClickListener{

    public String type;
    public String objectId;
    RelativeLayout headerLayout;
    ImageView backButton;
    SelectableRoundedImageView coverImage;
    Button actionButton;
    TextView titleText;
    TextView commentCountText;
    ViewPager viewPager;
    MkzPageIndicatorLayout1 pageIndicator;
    AppBarLayout appBarLayout;

    TextView toolbarTitle;
    LinearLayout titleBar;
    Toolbar toolbar;
    private CommentPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    ImageView writeCommentButton;
    ImageView tipImage;

    /**
     * Builds the extras-based launch intent. initData reads "objectId" and "type" from these
     * extras only when the intent carries no data URI.
     */
    public static Intent createIntent(Context context, String objectId, int commentCount, String type) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("objectId", objectId);
        intent.putExtra("comment_count", commentCount);
        intent.putExtra("type",type);
        return intent;
    }

    @Override
    protected UmengLookBean createUmengLookBean() {
        return super.createUmengLookBean();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment list index equals the pager position because CommentPagerAdapter.getItem
        // returns fragments.get(position), so only the visible list receives the 1303 and 1304
        // results that onClick requested.
        fragments.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_comment);
        // Must run before initData, which dereferences every view field that bindViews assigns.
        bindViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the tip as shown, so on the next visit playTipAnimation hides tipImage at once
        // instead of animating it.
        SpDataUtils.putAsync(KEY_IS_SHOW_ANIMATION_TIPS, true);
    }

    private void initData() {
        int index = 0;
        if (getIntent() != null) {
            // Query parameters of a data URI take priority over extras. When getIntent() is null,
            // type and objectId stay null, no button label is set, and both fragments get null
            // ids.
            if (getIntent().getData() != null) {
                type = getIntent().getData().getQueryParameter("type");
                objectId = getIntent().getData().getQueryParameter("objectId");
            } else {
                type = getIntent().getStringExtra("type");
                objectId = getIntent().getStringExtra("objectId");
            }
            // Starting tab position, 0 when the "index" parameter is absent.
            index = RouterUtils.getParam(getIntent(), "index", 0);
        }

        // Other types, such as "701", keep the button text from the layout.
        if ("101".equals(type)){
            actionButton.setText("看漫画");
        }else if ("401".equals(type)){
            actionButton.setText("看小说");
        }else if ("301".equals(type)){
            actionButton.setText("刷书单");
        }
        actionButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        writeCommentButton.setOnClickListener(this);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) this);
        toolbar = (Toolbar) findViewById(com.aliyun.svideo.common.R.id.toolbar);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
        // Pushes the toolbar down by the status bar height so its content starts below the status
        // bar.
        params.topMargin = statusBarHeight;
        // Tab order must match fragment order: tab 0 "最热" shows the orderType "2" list and tab 1
        // "最新" shows the orderType "1" list.
        pageIndicator.addTab("最热", 0);
        pageIndicator.addTab("最新", 0);
        fragments.add(CommentFragment.newInstance(objectId,type,"2"));
        fragments.add(CommentFragment.newInstance(objectId,type,"1"));
        pagerAdapter = new CommentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when fully expanded and reaches minus the scroll range when
                // collapsed. With a range of 300 and an offset of -150, alpha is 0.5, so the
                // header and the toolbar title are both half visible; at -300 the header is
                // invisible and the title is opaque.
                int abs = Math.abs(i);
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                float alpha = ((float) abs) / ((float) totalScrollRange);
                headerLayout.setAlpha(1 - alpha);
                toolbarTitle.setAlpha(alpha);
                LogUtils.debug("alpha=" + alpha);
                // A fully collapsed bar gets a plain white background; any partial state uses the
                // shadowed one.
                if (abs >= totalScrollRange) {
                    titleBar.setBackgroundResource(com.aliyun.svideo.common.R.color.mkz_white);
                } else {
                    titleBar.setBackgroundResource(R.drawable.mkz_bg_white_shadow);
                }
            }
        });
        loadHeaderInfo();
        // Runs after setViewPager so that the indicator and the pager both move to the requested
        // tab.
        pageIndicator.setCurrentItem(index);
    }



    private void bindViews() {
        headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
        backButton = (ImageView) findViewById(R.id.back_button);
        coverImage = (SelectableRoundedImageView) findViewById(R.id.cover_image);
        actionButton = (Button) findViewById(R.id.action_button);
        titleText = (TextView) findViewById(R.id.title_text);
        commentCountText = (TextView) findViewById(R.id.comment_count_text);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pageIndicator = (MkzPageIndicatorLayout1) findViewById(R.id.page_indicator);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);

        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        titleBar = (LinearLayout) findViewById(R.id.title_bar);
        writeCommentButton = (ImageView) findViewById(R.id.write_comment_button);
        tipImage = (ImageView) findViewById(R.id.tip_image);
    }

    /**
     * Preference key holding true once the tip has been dismissed by onDestroy or by tapping the
     * write-comment button.
     */
    private static String KEY_IS_SHOW_ANIMATION_TIPS = "is_show_animation_tips";
    /**
     * Scales tipImage from 0 to 1 when isVisible is true, or from 1 to 0 otherwise, over 500 ms.
     * When the animation ends it schedules the opposite state, so the bubble stays 2 s, hides,
     * waits 6 s and reappears. The loop stops only when the stored flag is already true at the
     * start of a call, which also sets tipImage to GONE.
     */
    private void playTipAnimation(final boolean isVisible) {
        boolean isShowed = SpDataUtils.get(KEY_IS_SHOW_ANIMATION_TIPS, false);
        if (isShowed) {
            tipImage.setVisibility(View.GONE);
            return;
        }
        ObjectAnimator animationX = null;
        ObjectAnimator animationY = null;
        if (isVisible) {
            animationX = ObjectAnimator.ofFloat(tipImage, "scaleX", 0f, 1f);
            animationY = ObjectAnimator.ofFloat(tipImage, "scaleY", 0f, 1f);
        } else {
            animationX = ObjectAnimator.ofFloat(tipImage, "scaleX", 1f, 0f);
            animationY = ObjectAnimator.ofFloat(tipImage, "scaleY", 1f, 0f);
        }
        // The pivot sits at the bottom centre, so the bubble grows from and shrinks toward its
        // bottom edge. A 100x60 image pivots at (50, 60), and the integer division drops the half
        // pixel for odd widths.
        tipImage.setPivotX(tipImage.getWidth() / 2);
        tipImage.setPivotY(tipImage.getHeight());
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.play(animationX).with(animationY);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isVisible) {
                    // After showing, it hides 2000 ms later; after hiding, it shows again 6000 ms
                    // later.
                    scheduleTipAnimation(2000, !isVisible);
                } else {
                    scheduleTipAnimation(6000, !isVisible);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * The timer runs on the io scheduler, and the result is delivered on the main thread because
     * playTipAnimation touches views.
     */
    private void scheduleTipAnimation(long delay, final boolean visible) {
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        playTipAnimation(visible);
                    }
                });
    }

    /**
     * Serves the two prebuilt fragments held in the activity's list, with a fixed count of 2.
     * destroyItem is overridden with an empty body, so the superclass's destroy handling never
     * runs for these pages.
     */
    private class CommentPagerAdapter extends CachedFragmentPagerAdapter {

        CommentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return fragments.get(0);
            } else if (position == 1) {
                return fragments.get(1);
            }
            // Unreachable while getCount returns 2, since the pager only asks for positions 0 and
            // 1.
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public int getCount() {
            return 2;
        }
    }


    /**
     * Only "101" and "401" load header data; "701" and any other type leave the header with its
     * layout defaults. Errors are only logged, and bindToDestroy ties each request to the
     * activity's lifetime.
     */
    private void loadHeaderInfo() {
        if ("101".equals(type)){
            // Offline, the request is forced to use the cache; online, a cache control built by
            // CacheControls.cacheKey(0, 86400) is used.
            String cacheControl = CacheControls.forceCache;
            if (NetworkUtils.isNetworkAvailable(this)) {
                cacheControl = CacheControls.cacheKey(0, 86400);
            }
            // zip waits for both responses and copies the comment count from the count response
            // into the detail bean, so updateHeader gets the cover, name and count from one
            // object.
            Observable.zip(ComicApiClient.getInstance(this).getComicInfoCount(objectId,cacheControl),ComicApiClient.getInstance(this).getComicDetailWithHeader(objectId,cacheControl),new Func2<ComicDetailCount, ComicDetail, ComicDetail>() {
                @Override
                public ComicDetail call(ComicDetailCount comicDetailCount, ComicDetail mkzComicComicInfo) {
                    mkzComicComicInfo.setCommmentCount(comicDetailCount.getCommentNum());
                    return mkzComicComicInfo;
                }
            }).compose(bindToDestroy()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ComicDetail>() {
                        @Override
                        public void call(ComicDetail mkzComicComicInfo) {
                            updateHeader(mkzComicComicInfo.getCover(), mkzComicComicInfo.getComicName(), mkzComicComicInfo.getCommmentCount());
                        }
            }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LogUtils.debug("loadHeaderInfo error=" + throwable);
                        }
            });
        }else if ("401".equals(type)){
            // Same pattern for novels: the statistics comment count is copied into the intro bean.
            // No cache control is passed here.
            Observable.zip(NovelApiClient.getInstance().getNovelStatistics(objectId),NovelApiClient.getInstance().getNovelIntro(objectId),new Func2<NovelStatisticsBean, NovelIntroBean, NovelIntroBean>(){
                @Override
                public NovelIntroBean call(NovelStatisticsBean novelStatisticsBean, NovelIntroBean novelIntroBean) {
                    novelIntroBean.setCommentCount(novelStatisticsBean.getComment_count());
                    return novelIntroBean;
                }
            }).compose(bindToDestroy()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<NovelIntroBean>() {
                @Override
                public void call(NovelIntroBean novelIntroBean) {
                    updateHeader(novelIntroBean.getCover(), novelIntroBean.getTitle(), novelIntroBean.getCommentCount());
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    LogUtils.debug("loadHeaderInfo error=" + throwable);
                }
            });
        }else if ("701".equals(type)){

        }
    }
    /**
     * Sets the title on both the expanded header and the collapsed toolbar, formats the count with
     * FormatUtils followed by "条评论", and loads the same cover URL twice: once as a bitmap for the
     * blurred background and once into coverImage. It then starts the tip loop with the show
     * animation.
     */
    private void updateHeader(final String cover, String title, int commentCount) {
        Glide.with(this)
                .asBitmap()
                .load(ImageQualityUtil.getImageUrl(cover,"!banner-600-x"))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Each side is cut to 1/20 before the radius-5 blur, so a 600x800 cover
                        // becomes 30x40. BitmapDrawable stretches the small masked result over the
                        // whole app bar.
                        Bitmap obj = new BlurUtils().blur(Bitmap.createScaledBitmap(resource, resource.getWidth() / 20, resource.getHeight() / 20, false), 5);
                        appBarLayout.setBackground(new BitmapDrawable(getResources(),ImageFileUtils.applyColorMask(obj)));
                    }
                });
        commentCountText.setText(FormatUtils.formatCount(commentCount) + "条评论");
        titleText.setText(title);
        toolbarTitle.setText(title);
        ImageLoader.loadImageWithListener(coverImage, ImageQualityUtil.getImageUrl(cover, "!banner-600-x"), com.aliyun.svideo.common.R.drawable.mkz_bg_loading_img_3_4, com.aliyun.svideo.common.R.drawable.mkz_bg_loading_img_3_4, null, 8);
        playTipAnimation(true);
    }

    /**
     * The write-comment tap also stores the tip flag, which stops the bubble loop at its next
     * step. Logged-in users go to AddCommentActivity with 1303, and others go to login with 1304;
     * the current page's fragment handles both results.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.action_button) {
            if ("101".equals(type)){
                openComicReader();
            }else if ("401".equals(type)){
                openNovelReader();
            }else if ("701".equals(type)){
                RouterUtils.startActivity(String.format("xmtj://shake/detail?shakeId=%s",objectId));
            }

        } else if (view.getId() == R.id.back_button) {
            finish();
        } else if (view.getId() == R.id.write_comment_button) {
            SpDataUtils.putAsync(KEY_IS_SHOW_ANIMATION_TIPS, true);
            if (UserManager.getInstance().isLogin()) {
                startActivityForResult(AddCommentActivity.createIntent(this, objectId,type), 1303);
            } else {
                startActivityForResult(new Intent(this, LoginActivity.class), 1304);
            }
        }
    }

    /**
     * Looks up the bookshelf record on the io scheduler, then opens the reader route on the main
     * thread. With no record, the chapter and page ids are empty strings, so the route still
     * carries the comic id.
     */
    private void openComicReader() {
        Observable.fromCallable(new Callable<ComicRecordBean>() {
            @Override
            public ComicRecordBean call() throws Exception {
                return BookshelfManager.getInstance().findFirstByComicId(objectId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<ComicRecordBean>() {
            @Override
            protected void onSuccess(ComicRecordBean comicRecordBean) {
                String chapterId = "";
                String pageId = "";
                if (comicRecordBean != null) {
                    chapterId = comicRecordBean.getLastReadChapterId();
                    pageId = comicRecordBean.getLastPageId();
                }
                String uri = "mkzread://read?id=%s&extra_chapter_id=%s&extra_last_page_id=%s";
                RouterUtils.startActivity(String.format(uri, objectId, chapterId, pageId));
            }
        });

    }

    /**
     * Same flow for novels: with no stored read record, chapterId stays empty.
     */
    private void openNovelReader(){
        Observable.fromCallable(new Callable<NovelRecordBean>() {
            @Override
            public NovelRecordBean call() throws Exception {
                return ReadRecordManager.getInstance().queryByObjectId(objectId);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NovelRecordBean>() {
            @Override
            public void call(NovelRecordBean novelRecordBean) {
                String chapterId = "";
                if (novelRecordBean != null){
                    chapterId = novelRecordBean.getChapter_id();
                }
                String uri = "xmtj://novel/read?novelId=%s&chapterId=%s";
                RouterUtils.startActivity(String.format(uri, objectId, chapterId));
            }
        });
    }


}
