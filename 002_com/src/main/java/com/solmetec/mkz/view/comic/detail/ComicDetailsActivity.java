/*
 * Shows the details screen for one comic: a collapsing header with cover, title, author, tags and
 * update info sits above a tabbed pager, and the second page gets a comment input bar. findViews
 * parses the comic id from the intent and builds the header pager and its adapter. init then
 * attaches the header and asks the presenter for info and author, which come back through
 * onInfoResult and onAuthorResult. Header scroll values drive the slide and fade effects in
 * applyHeaderScroll. A downloaded cover is blurred on a worker thread and handed to imageHandler
 * for the title bar, while collection, comment and download actions go through the presenter or
 * router.
 */
package com.solmetec.mkz.view.comic.detail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.culiu.mhvp.core.MagicHeaderViewPager;
import com.culiu.mhvp.core.tabs.com.astuetz.PagerSlidingTabStrip;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.router.Router;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.lib.utils.ImageDownloader;
import com.solmetec.lib.utils.ImageUtils;
import com.solmetec.library.utils.BlurUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.lib.utils.StringUtils;
import com.solmetec.lib.utils.ThemeColors;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.callback.DetailCallback;
import com.solmetec.mkz.db.CityDbHelper;
import com.solmetec.mkz.db.model.Tag;
import com.solmetec.mkz.emotion.fragment.EmotionBarFragment;
import com.solmetec.mkz.event.EventManager;
import com.solmetec.mkz.presenter.ComicDetailPresenter;
import com.solmetec.mkz.protobuf.ComicCollection;
import com.solmetec.mkz.protobuf.ComicComment;
import com.solmetec.mkz.protobuf.ComicDetail;
import com.solmetec.mkz.tinker.manager.UserManager;
import com.solmetec.mkz.view.comic.detail.pager.ComicDetailFragment;
import com.solmetec.mkz.view.comic.detail.pager.ComicDetailPagerAdapter;
import com.umeng.app.pro.Refreshable;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, tab strip callback, detail callback and presenter view, so
 * presenter results and button taps all land in the methods below.
 */
public class ComicDetailsActivity extends BaseActivity implements View.OnClickListener, PagerSlidingTabStrip.a_2, DetailCallback, ComicDetailView {
    /**
     * Route template with an :id placeholder; DETAIL_ROUTE_PREFIX is the same path without it, for
     * building concrete routes such as /Comics/Details/42.
     */
    public static String DETAIL_ROUTE_PATTERN = "/Comics/Details/:id";
    public static String DETAIL_ROUTE_PREFIX = "/Comics/Details/";
    //页面主布局
    private LinearLayout baseLayout;
    //  ViewPager 包装Layout
    private FrameLayout containerLayout;
    //除去FrameLayout的Layout
    private RelativeLayout rootLayout;

    private ImageView backButton;
    private TextView titleText;
    private TextView comicTitleText;
    private TextView authorNameText;
    private TextView tag1Text;
    private TextView tag2Text;
    private TextView tag3Text;
    private TextView updateNoteText;
    private TextView descText;
    private TextView commentText;
    private TextView numsText;

    private SimpleDraweeView coverImage;
    private SimpleDraweeView avatarImage;
    private SimpleDraweeView titleBgImage;
    private ImageView downloadButton;
    private ImageView collectionButton;
    private LinearLayout avatarLayout;
    private MagicHeaderViewPager headerViewPager;
    private ComicDetailPagerAdapter pagerAdapter;
    private EmotionBarFragment emotionFragment;
    private ImageDownloader imageDownloader;
    /**
     * Set in initHeaderViews only when the first pager fragment implements DetailCallback;
     * otherwise it stays null.
     */
    private DetailCallback detailCallback;

    private boolean hasLoaded = false;
    private boolean isVisible = true;

    private int currentTabIndex = 0;

    private boolean isLoadingComments = false;
    /**
     * True when the header scroll value is within 10 of the header start; it is recomputed only
     * while the first inner scroller is current.
     */
    private boolean isHeaderNearTop = false;

    private int defaultHeaderHeight = 112;

    /**
     * Parsed from the intent's id extra in findViews; it stays 0 when parsing fails, and that
     * closes the screen.
     */
    private int comicId = 0;
    /**
     * Null until showComicInfo runs; the download button does nothing while it is null.
     */
    private String comicTitle;

    /**
     * Mirrors the collection icon: each place that changes one also sets the other, and onClick
     * uses it to choose between add and remove.
     */
    private boolean isCollected = false;

    /**
     * Built on the thread that creates the activity, so messages sent from the blur thread in init
     * are handled there, where views can be changed. Message 1 blurs a bitmap with radius 30 for
     * the page background; message 2 takes an already blurred bitmap for the title bar.
     */
    private Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //主背景处理
                case 1:
                    if (msg.obj != null) {
                        if (msg.obj instanceof Bitmap) {
                            Bitmap bitmap = (Bitmap) msg.obj;
                            // Recycled bitmaps are skipped, since they can no longer be blurred or
                            // drawn.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                Bitmap blur = new BlurUtils().blur(bitmap, 30);
                                if (blur != null)
                                    baseLayout.setBackgroundDrawable(new BitmapDrawable(blur));
                            }
                        }

                    }
                    break;
                //标题栏背景处理
                case 2:
                    if (msg.obj != null) {
                        if (msg.obj instanceof Bitmap) {
                            Bitmap bitmap = (Bitmap) msg.obj;
                            if (bitmap != null && !bitmap.isRecycled()) {
                                // The bitmap becomes the placeholder stretched with FIT_XY, so it
                                // fills the title bar without any image URI being set on that
                                // view.
                                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                                        .setPlaceholderImage(new BitmapDrawable(bitmap))
                                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                                        .build();
                                titleBgImage.setHierarchy(hierarchy);
                            }
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Inflates the header, caches its views and hands it to headerViewPager. It reads
     * headerViewPager and pagerAdapter, so findViews must have run before it.
     */
    private void initHeaderViews() {
        View headerLayout = LayoutInflater.from(this).inflate(R.layout.header_comic_detail, null);
        coverImage = (SimpleDraweeView) headerLayout.findViewById(R.id.sdv_comic_details_image);
        avatarImage = (SimpleDraweeView) headerLayout.findViewById(R.id.sdv_comic_details_avator);
        comicTitleText = (TextView) headerLayout.findViewById(R.id.tv_comic_title_detail);
        authorNameText = (TextView) headerLayout.findViewById(R.id.tv_author_name);
        tag1Text = (TextView) headerLayout.findViewById(R.id.tv_tag1);
        tag2Text = (TextView) headerLayout.findViewById(R.id.tv_tag2);
        tag3Text = (TextView) headerLayout.findViewById(R.id.tv_tag3);
        updateNoteText = (TextView) headerLayout.findViewById(R.id.tv_update_note);
        descText = (TextView) headerLayout.findViewById(R.id.tv_desc);
        commentText = (TextView) headerLayout.findViewById(R.id.tv_comment);
        numsText = (TextView) headerLayout.findViewById(R.id.tv_nums);
        avatarLayout = (LinearLayout) headerLayout.findViewById(R.id.ll_avator);
        // These global layout listeners refresh coverHeight, avatarLeft and numsRight after every
        // layout pass; before the first pass the values are 0, and applyHeaderScroll reads them.
        coverImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                coverHeight = coverImage.getHeight();
            }
        });
        avatarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                avatarLeft = avatarLayout.getLeft();
            }
        });
        numsText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                numsRight = numsText.getRight();
            }
        });
        headerViewPager.a(headerLayout);
        // Each header scroll first updates the slide and fade effects, then updates
        // isHeaderNearTop only while the first inner scroller is current, so scrolling on other
        // tabs leaves the flag unchanged.
        headerViewPager.setOnHeaderScrollListener(new MagicHeaderViewPager.a_2() {
            @Override
            public void a(int i) {
                applyHeaderScroll(i);
                if (headerViewPager.getCurrentInnerScrollerIndex() == 0) {
                    if (i > headerViewPager.getmHeaderStart() - 10) {
                        isHeaderNearTop = true;
                    } else {
                        isHeaderNearTop = false;
                    }
                }
            }
        });
        if (pagerAdapter.getFragment(0) instanceof DetailCallback) {
            detailCallback = (DetailCallback) pagerAdapter.getFragment(0);
        }
    }

    /**
     * Layout measurements shared between the listeners in initHeaderViews and applyHeaderScroll.
     */
    int coverHeight = 0;
    int avatarLeft = 0;
    int numsRight = 0;

    /**
     * Turns scroll value i into a progress of i / coverHeight. Up to 1, the avatar slides right by
     * that share of its distance to the screen edge, the latest chapter text slides left by that
     * share of its right edge, and the title bar fades in. Above 1 everything is clamped to the
     * full value. Example: coverHeight 200, i 100, screen 1080 wide, avatarLeft 800, numsRight 300
     * gives progress 0.5, avatar +140, text -150, alpha 0.5.
     */
    private void applyHeaderScroll(int i) {
        float offset = (float) i / coverHeight;
        if (i == 0) {
            avatarLayout.setTranslationX(0);
            numsText.setTranslationX(0);
            titleBgImage.setAlpha(0);
            titleText.setAlpha(0);
        }
        // Moving the avatar by this amount puts its left edge on the screen's right edge, so at
        // full progress it is pushed just off screen.
        int rightShiftLength = DisplayUtils.getScreenWidth(this) - avatarLeft;
        if (offset > 1) {
            avatarLayout.setTranslationX((float) rightShiftLength);
            numsText.setTranslationX((float) -numsRight);
            titleBgImage.setAlpha(1);
            titleText.setAlpha(1);
        } else {
            float rightShiftLength3 = numsRight * offset;
            avatarLayout.setTranslationX(rightShiftLength * offset);
            numsText.setTranslationX(-rightShiftLength3);
            titleBgImage.setAlpha(offset);
            titleText.setAlpha(offset);
        }

    }

    protected ComicDetailPresenter newPresenter() {
        return new ComicDetailPresenter();
    }

    @Override
    public void onTabUnselected(int i) {

    }

    /**
     * Any response that is not an InfoResponse is ignored.
     */
    @Override
    public <T extends com.google.protobuf.Message> void onInfoResult(T response) {
        if (response instanceof ComicDetail.InfoResponse)
            showComicInfo((ComicDetail.InfoResponse) response);
    }

    /**
     * The avatar is requested as a 60dp by 60dp thumbnail.
     */
    public void showAuthor(ComicDetail.AuthorResponse response) {
        avatarImage.setImageURI(ImageUtils.getThumbnailUrl(response.getAvatar(), DisplayUtils.dpToPx(this, 60.0F), DisplayUtils.dpToPx(this, 60.0F)));
        authorNameText.setText(response.getTitle());
    }

    /**
     * Fills the header from the info response, sets the collection state and icon, starts the
     * blurred cover download that ends in imageHandler, and turns the comma separated theme ids
     * into tags.
     */
    public void showComicInfo(ComicDetail.InfoResponse info) {
        coverImage.setImageURI(ImageUtils.getThumbnailUrl(info.getCover(), DisplayUtils.getScreenWidth(this), DisplayUtils.dpToPx(this, 176.0F)));
        numsText.setText("已更新到第" + info.getLatestNum() + "话");
        comicTitleText.setText(info.getTitle());
        updateNoteText.setText("每周" + info.getFrequency());
        descText.setText(info.getContent());
        titleText.setText(info.getTitle());
        comicTitle = info.getTitle();
        if (info.getCollectionStatus() == 0) {
            isCollected = false;
            collectionButton.setImageResource(R.mipmap.icon_collect_white);
        } else {
            collectionButton.setImageResource(R.mipmap.icon_colletion);
            isCollected = true;
        }
        // Requests a blurred cover sized for the 44dp title bar; onSuccess in init blurs it again
        // before it reaches the title bar.
        imageDownloader.download(ImageUtils.getBlurredUrl(info.getCover(), DisplayUtils.getScreenWidth(this), DisplayUtils.dpToPx(this, 44.0F), 0, DisplayUtils.getActivityWidth(this)), false);
        // Example: "3,17" gives [3, 17], "5" gives [5], and an empty string splits into one empty
        // element, so no tags. For "3,x" parsing stops at x, but the ids already added (here 3)
        // are still shown.
        String[] tagIdStringList = info.getThemeId().split(",");
        List<Integer> tagIdList = new ArrayList<>();
        try {
            if (tagIdStringList.length > 1) {
                for (String s : tagIdStringList) {
                    tagIdList.add(Integer.parseInt(s));
                }
            } else if (tagIdStringList.length == 1 && !StringUtils.isEmpty(tagIdStringList[0])) {
                tagIdList.add(Integer.parseInt(tagIdStringList[0]));
            }
        } catch (Exception e) {

        }

        // With no ids, showTags is not called and the tag views keep their layout defaults.
        if (tagIdList.size() > 0) {
            showTags(tagIdList);
        }
    }

    /**
     * Looks the ids up in the local tag database and fills up to three tag views, giving each text
     * and its 0.5dp border the current tag color. The background is cast to GradientDrawable, so
     * every tag view's background has to be one.
     */
    public void showTags(List<Integer> tagIdList) {
        List<Tag> allTag = CityDbHelper.getInstance().queryTags(tagIdList);
        if (allTag.size() >= 1) {
            tag1Text.setText(allTag.get(0).getTitle());
            int tagColor = ThemeColors.getTagColor();
            GradientDrawable gradientDrawable = (GradientDrawable) tag1Text.getBackground();
            gradientDrawable.setStroke(DisplayUtils.dpToPx(this, 0.5f), getResources().getColor(tagColor));
            tag1Text.setBackgroundDrawable(gradientDrawable);
            tag1Text.setTextColor(getResources().getColor(tagColor));
        }
        if (allTag.size() >= 2) {
            tag2Text.setText(allTag.get(1).getTitle());
            int tagColor = ThemeColors.getTagColor();
            GradientDrawable gradientDrawable = (GradientDrawable) tag2Text.getBackground();
            gradientDrawable.setStroke(DisplayUtils.dpToPx(this, 0.5f), getResources().getColor(tagColor));
            tag2Text.setBackgroundDrawable(gradientDrawable);
            tag2Text.setTextColor(getResources().getColor(tagColor));
        }
        if (allTag.size() >= 3) {
            tag3Text.setText(allTag.get(2).getTitle());
            int tagColor = ThemeColors.getTagColor();
            GradientDrawable gradientDrawable = (GradientDrawable) tag3Text.getBackground();
            gradientDrawable.setStroke(DisplayUtils.dpToPx(this, 0.5f), getResources().getColor(tagColor));
            tag3Text.setBackgroundDrawable(gradientDrawable);
            tag3Text.setTextColor(getResources().getColor(tagColor));
        }
        LogUtils.d("allTag:" + allTag.toString());
        // Hides unused tag views for 0 to 2 tags. With exactly 3, visibility is left as it is.
        // With more than 3, all three views are made visible and the extra tags are not shown.
        switch (allTag.size()) {
            case 0:
                tag1Text.setVisibility(View.GONE);
                tag2Text.setVisibility(View.GONE);
                tag3Text.setVisibility(View.GONE);
                break;
            case 1:
                tag2Text.setVisibility(View.GONE);
                tag3Text.setVisibility(View.GONE);
                break;
            case 2:
                tag3Text.setVisibility(View.GONE);
                break;
            case 3:
                break;
            default:
                tag1Text.setVisibility(View.VISIBLE);
                tag2Text.setVisibility(View.VISIBLE);
                tag3Text.setVisibility(View.VISIBLE);
                break;
        }

    }


    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (pagerAdapter.getFragment(0) != null &&
                pagerAdapter.getFragment(0) instanceof ComicDetailFragment) {
            ((ComicDetailFragment) pagerAdapter.getFragment(currentTabIndex)).setLoading(isLoading);
        }
    }

    /**
     * Wires the three buttons to onClick and watches page changes to manage the comment bar.
     */
    @Override
    public void addListeners() {
        downloadButton.setOnClickListener(this);
        collectionButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        headerViewPager.a(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

                if (isHeaderNearTop && i == 0) {
                }
                // The first time page 1 is selected, the emotion bar is created. After that, page
                // 1 shows it and every other page hides it.
                if (i == 1) {
                    if (emotionFragment == null) {
                        showCommentInput();
                    }
                }
                if (emotionFragment != null) {
                    if (i == 1) {
                        emotionFragment.showEmotionBar();
                    } else {
                        emotionFragment.hideEmotionBar();
                    }
                }
            }
        });
    }

    /**
     * Creates the emotion bar fragment bound to rootLayout and adds it into fl_emotionview_main
     * with a back stack entry. Comments entered in it are sent through the presenter. Any
     * exception here is only printed.
     */
    public void showCommentInput() {
        try {

            Bundle bundle = new Bundle();
            bundle.putBoolean("bind_to_edittext", true);
            bundle.putBoolean("hide bar's editText and btn", false);
            emotionFragment = (EmotionBarFragment) EmotionBarFragment.newInstance(EmotionBarFragment.class, bundle);
            emotionFragment.bindInputView(rootLayout);
            emotionFragment.setEmotionSelectListener(new EmotionBarFragment.EmotionSelectListener() {
                @Override
                public void onSend(String comment, String photo) {
                    if (EventManager.getInstance().checkLogin(ComicDetailsActivity.this)) {
                        // Null comments and comments shorter than 4 characters get a toast instead
                        // of being sent; while logged out, nothing is sent at all.
                        if (comment != null && comment.length() >= 4) {
                            if (getPresenter() != null) {
                                ((ComicDetailPresenter) getPresenter()).addComment(UserManager.getInstance().getMemberBean().getUid(), comicId, comment, photo);
                            }
                        } else {
                            ToastUtils.show("评论内容必须多于4个字");
                        }

                    } else {
                        return;
                    }
                }
            });
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_emotionview_main, emotionFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabSelected(int i) {

    }

    @Override
    public <T extends com.google.protobuf.Message> void onAuthorResult(T response) {
        // Any response that is not an AuthorResponse is ignored.
        if (response instanceof ComicDetail.AuthorResponse)
            showAuthor((ComicDetail.AuthorResponse) response);
    }

    /**
     * After a comment is added, this empties the input and refreshes the second pager fragment
     * when it is Refreshable, so the new comment shows up.
     */
    @Override
    public <T extends com.google.protobuf.Message> void onCommentAdded(T response) {
        if (response instanceof ComicComment.AddResponse) {
            if (emotionFragment != null) {
                emotionFragment.clearComment();
            }
            if (pagerAdapter.getFragment(1) instanceof Refreshable) {
                ((Refreshable) pagerAdapter.getFragment(1)).onRefresh2();
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public <T extends com.google.protobuf.Message> void onCommentLoaded(T response) {

    }

    /**
     * Only an AddResponse marks the comic as collected and swaps the icon.
     */
    @Override
    public <T extends com.google.protobuf.Message> void onCollectionAdded(T response) {
        if (response instanceof ComicCollection.AddResponse) {
            isCollected = true;
            collectionButton.setImageResource(R.mipmap.icon_colletion);
        }
    }

    /**
     * Unlike onCollectionAdded, this clears the collected state without checking the response
     * type.
     */
    @Override
    public <T extends com.google.protobuf.Message> void onCollectionRemoved(T response) {
        collectionButton.setImageResource(R.mipmap.icon_collect_white);
        isCollected = false;
    }

    /**
     * Reads the comic id from the intent. A non-numeric id leaves comicId at 0, which shows a
     * toast and calls finish; the setup below still runs, because finish does not return early.
     * The method then builds headerViewPager in code, places it in fl_contain and gives it an
     * adapter for this comic.
     */
    @Override
    public void findViews(Bundle savedInstanceState) {
        //获取相关Id
        String userId = getIntent().getExtras().getString("id");
        LogUtils.d("userId:" + userId);
        try {
            comicId = Integer.parseInt(userId);
        } catch (Exception e) {
        }
        if (comicId <= 0) {
            ToastUtils.show("加载失败");
            finish();
        }

        baseLayout = (LinearLayout) findViewById(R.id.ll_base);
        downloadButton = (ImageView) findViewById(R.id.tv_download);
        titleBgImage = (SimpleDraweeView) findViewById(R.id.sdv_title_bg);
        collectionButton = (ImageView) findViewById(R.id.tv_collection);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);

        // The override builds the tab area: it inflates layout_tabs1 at 44dp high, colors the
        // strip red on white, and registers this activity for the strip's callbacks.
        headerViewPager = new MagicHeaderViewPager(this) {
            @Override
            protected void a(LinearLayout tabsLayout) {
                ViewGroup tabs = (ViewGroup) LayoutInflater.from(ComicDetailsActivity.this).inflate(R.layout.layout_tabs1, null);
                tabsLayout.addView(tabs, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, com.culiu.mhvp.core.c.a(ComicDetailsActivity.this, 44.0F)));
                PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) tabs.findViewById(R.id.tabs);
                tabStrip.setTextColor(ComicDetailsActivity.this.getResources().getColor(R.color.main_red));
                tabStrip.setBackgroundColor(Color.WHITE);
                tabStrip.setOrderCallback(ComicDetailsActivity.this);
                setTabsArea(tabs);
                setPagerSlidingTabStrip(tabStrip);
            }

        };
        headerViewPager.d(DisplayUtils.dpToPx(this, 44.0F));

        rootLayout = (RelativeLayout) findViewById(R.id.root);
        containerLayout = (FrameLayout) findViewById(R.id.fl_contain);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        containerLayout.addView(headerViewPager, params);
        pagerAdapter = new ComicDetailPagerAdapter(getSupportFragmentManager(), comicId);

        headerViewPager.setPagerAdapter(pagerAdapter);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_comic_details;
    }

    /**
     * Creates the cover downloader, attaches the header, and asks the presenter for the comic's
     * info and author; the results return through onInfoResult and onAuthorResult.
     */
    @Override
    public void init() {
        imageDownloader = new ImageDownloader(new ImageDownloader.DownloadListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(final Bitmap b) {
                // Makes a mutable RGB_565 copy before the hand-off to another thread, so the blur
                // works on its own bitmap and not on the downloader's.
                final Bitmap copied = b.copy(Bitmap.Config.RGB_565, true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Blurring runs off the main thread, and the result is posted as message 2
                        // so the title bar is changed on the handler's thread.
                        Bitmap titleBitmap = new BlurUtils().blur(copied, 70);

                        Message titleMsg = Message.obtain();
                        titleMsg.what = 2;
                        titleMsg.obj = titleBitmap;
                        imageHandler.sendMessage(titleMsg);
                    }
                }).start();

            }

            @Override
            public void onError(ImageDownloader.ImageError error) {

            }
        });
        initHeaderViews();
        ((ComicDetailPresenter) getPresenter()).loadInfo(comicId);
        ((ComicDetailPresenter) getPresenter()).loadAuthor(comicId);
    }

    /**
     * Closes the screen right away; the default back handling, including popping the comment bar's
     * back stack entry, is not run.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_download:
                // comicTitle is null until the info response arrives, so a tap before that does
                // nothing.
                if (comicTitle == null) {
                    break;
                }
                // Opens the download screen by route, with the id and title placed directly into
                // the path.
                Router.getInstance().open("ComicDownloadActivity/" + comicId + "/" + comicTitle);
                break;
            case R.id.tv_collection:
                // Taps while logged out do nothing here. When logged in, isCollected picks add or
                // remove, and the icon changes only once onCollectionAdded or onCollectionRemoved
                // gets the presenter's result.
                if (EventManager.getInstance().checkLogin(this)) {
                    if (!isCollected) {
                        ((ComicDetailPresenter) getPresenter()).addCollection(UserManager.getInstance().getMemberBean().getUid(), comicId);
                    } else {
                        ((ComicDetailPresenter) getPresenter()).removeCollection(UserManager.getInstance().getMemberBean().getUid(), comicId);
                    }
                } else {
                    return;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        ((ComicDetailPresenter) getPresenter()).recordView(comicId);
        super.onResume();
    }


}
