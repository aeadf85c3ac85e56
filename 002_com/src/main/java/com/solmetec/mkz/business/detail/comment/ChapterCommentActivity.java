/*
 * Shows the comments of one chapter in two tabs, 最热 and 最新, each a CommentFragment for the chapter
 * objectId. A header shows the chapter title and the comment count. onCreate finds the views, then
 * initData reads the ids from a launch Uri or intent extras, fills the header and builds the
 * pager. A tip bubble above the add button scales in and out in a timed loop driven by
 * playTipsAnimation and scheduleTips. The loop stops once the "is_show_animation_tips" preference
 * is set. Results of the add-comment and login screens are forwarded to the tab on screen.
 */
package com.solmetec.mkz.business.detail.comment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.app.pro.CachedFragmentPagerAdapter;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.views.pageindicator.MkzPageIndicatorLayout1;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 描述:查看章节评论界面
 */
public class ChapterCommentActivity extends BaseRxActivity implements View.OnClickListener {
    /**
     * Read by initData from the Uri query or, without a Uri, from the intent extras.
     */
    public String comicId;
    public String objectId;

    TextView commentListButton;
    MkzPageIndicatorLayout1 pageIndicator;
    ViewPager viewPager;
    /**
     * Set only when the activity is started with a Uri; with plain extras, both this and
     * commentCount stay null.
     */
    public String chapterTitle;
    public String commentCount;
    TextView countText;
    TextView titleText;
    ImageView writeCommentButton;
    ImageView backButton;
    ImageView tipsImage;

    private CommentPagerAdapter pagerAdapter;
    /**
     * Holds the two tab pages in tab order; the pager adapter and onActivityResult both index into
     * it.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private void initData() {
        //获取comicId评论的对象
        if (getIntent() != null) {
            // A data Uri takes priority, and only it carries chapter_title and comment_count.
            if (getIntent().getData() != null) {
                comicId = getIntent().getData().getQueryParameter("comicId");
                objectId = getIntent().getData().getQueryParameter("objectId");
                chapterTitle = getIntent().getData().getQueryParameter("chapter_title");
                commentCount = getIntent().getData().getQueryParameter("comment_count");
            } else {
                comicId =getIntent().getStringExtra("comicId");
                objectId = getIntent().getStringExtra("objectId");
            }
        }
        commentListButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        writeCommentButton.setOnClickListener(this);
        titleText.setText(chapterTitle);
        // For example, a comment_count of "42" gives "章节评论：42"; a null count leaves just the
        // label.
        countText.setText("章节评论：" + (commentCount != null ? commentCount : ""));
        // Pads the root layout by the status bar height so the header sits below the status bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) this);
        ((LinearLayout) findViewById(com.norrinix.loader.R.id.parent)).setPadding(0, statusBarHeight, 0, 0);
        pageIndicator.addTab("最热", 0);
        pageIndicator.addTab("最新", 0);
        // The first tab, 最热, gets "2" and the second, 最新, gets "1"; both use type "102" with the
        // chapter objectId.
        fragments.add(CommentFragment.newInstance(objectId, "102", "2"));
        fragments.add(CommentFragment.newInstance(objectId, "102", "1"));
        pagerAdapter = new CommentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);
        // Posted so the bubble has been laid out and getWidth and getHeight give real sizes for
        // the pivot.
        tipsImage.post(new Runnable() {
            @Override
            public void run() {
                playTipsAnimation(true);
            }
        });
    }

    /**
     * 提示气泡的缩放动画
     *
     * @param show true为弹出,false为收起
     */
    private void playTipsAnimation(final boolean show) {
        // Once the preference is set, by tapping add or by onDestroy, the bubble is hidden and the
        // animation loop ends here.
        boolean isShowTipsAnim = SpDataUtils.get("is_show_animation_tips", false);
        if(isShowTipsAnim){
            tipsImage.setVisibility(View.GONE);
            return;
        }
        ObjectAnimator animator1;
        ObjectAnimator animator2;

        if (show) {
            animator1 = ObjectAnimator.ofFloat(tipsImage, "scaleX", 0, 1);
            animator2 = ObjectAnimator.ofFloat(tipsImage, "scaleY", 0, 1);
        } else {
            animator1 = ObjectAnimator.ofFloat(tipsImage, "scaleX", 1, 0);
            animator2 = ObjectAnimator.ofFloat(tipsImage, "scaleY", 1, 0);
        }
        // Pivot at bottom center, so the bubble grows from and shrinks toward its bottom edge.
        tipsImage.setPivotX(tipsImage.getWidth() / 2);
        tipsImage.setPivotY(tipsImage.getHeight());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.play(animator1).with(animator2);
        animatorSet.start();
        // The listener is attached just after start, and the end callback still fires when the 500
        // ms run finishes.
        animatorSet.addListener(new Animator.AnimatorListener() {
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
                // Keeps the cycle going: a shown bubble hides after 2000 ms and a hidden one
                // reappears after 6000 ms, until the preference check stops it.
                if (show) {
                    scheduleTips(2000,!show);
                }else{
                    scheduleTips(6000,!show);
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

    private void initView() {
        // These lookups must run before initData, which sets listeners and text on the views found
        // here.
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.chapter_comment_title_7f0a01be);
        countText = (TextView) findViewById(R.id.chapter_comment_count_7f0a01c0);
        commentListButton = (TextView) findViewById(R.id.tv_comment_list);
        viewPager = (ViewPager) findViewById(R.id.vp_comment);
        pageIndicator = (MkzPageIndicatorLayout1) findViewById(R.id.tab_comment_layout);
        TextView textView = (TextView) findViewById(2131362370);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.tab_comment_layout_parent);
        writeCommentButton = (ImageView) findViewById(R.id.iv_add);
        tipsImage = (ImageView) findViewById(R.id.chapter_comment_tips_7f0a0251);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of the add-comment (1303) and login (1304) requests go to the page on screen;
        // for example, current item 1 forwards them to the 最新 list.
        fragments.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_comment_list) {
            // Opens the full comment list for the whole comic with type "101".
            RouterUtils.startActivity(String.format("xmtj://comment/list?type=%s&objectId=%s", "101", comicId));

        } else if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_add) {
            // Set before the login check, so the tips stop whether or not the user is logged in.
            SpDataUtils.putAsync("is_show_animation_tips", true);
            if (UserManager.getInstance().isLogin()) {
                // Logged-in users go straight to writing a comment on this chapter (type "102");
                // others go to login first.
                startActivityForResult(AddCommentActivity.createIntent(this, objectId, "102"), 1303);
            } else {
                startActivityForResult(new Intent(this, LoginActivity.class), 1304);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is set up before super.onCreate; initView must come before initData
        // because initData uses its views.
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_chapter_comment2);
        initView();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the tips as shown, so later launches hide the bubble at once.
        SpDataUtils.putAsync("is_show_animation_tips", true);
    }

    private void scheduleTips(long delayMillis, final boolean show) {
        // Emits once after delayMillis and plays the next animation step on the main thread.
        Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        playTipsAnimation(show);
                    }
                });
    }

    /**
     * Serves the fragments built in initData instead of creating new ones per position.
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
            // Positions other than 0 and 1 return null; getCount keeps the pager at two pages.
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
}
