/*
 * Builds the shared novel detail screen around its presenter. onCreate inflates the layout, clears
 * the translucent status bar, wires the views, and only then calls the subclass's loadData, so
 * views exist before any data arrives. Back arrows close the screen. The paired download and share
 * icons all go through onClick, which briefly disables the tapped icon before acting. A download
 * first checks the network, then opens a NovelDownloadPopup built from novelIntro. Sharing is an
 * empty hook for subclasses.
 */
package com.midafen.novel.ui.detail.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.umeng.app.pro.NovelDetailView2;
import com.umeng.app.pro.HomeView;
import com.umeng.app.pro.NovelDetailPresenter2;
import com.umeng.app.pro.NovelDownloadPopup;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.ui.BaseMvpActivity;
import com.solmetec.library.utils.ViewVisibilityUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.StatusBarUtils;

import java.util.ArrayList;

public abstract class BaseNovelDetailActivity extends BaseMvpActivity<HomeView> implements NovelDetailView2, View.OnClickListener {
    private View downloadGreyView;
    private View downloadView;
    private View shareView;
    private View shareGreenView;


    /**
     * Read only by startDownload when the popup is built. Nothing in this class assigns it, so it
     * must be set before a download icon is tapped.
     */
    public NovelIntroBean novelIntro;

    public BaseNovelDetailActivity() {
        new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_novel_detail);
        // The order matters: initViews looks views up with findViewById, so it must follow
        // setContentView, and loadData runs last so the views are ready.
        StatusBarUtils.clearStatusBarTranslucent(this, false);
        initViews();
        loadData();
    }

    private void initViews() {
        int mStatusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // Only above KitKat is the status bar height applied. The progress and error views get it
        // as top padding and both spacer views take it as their height, so a 72px status bar gives
        // each spacer a height of 72.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.progress).setPadding(0, mStatusBarHeight, 0, 0);
            findViewById(R.id.error).setPadding(0, mStatusBarHeight, 0, 0);

            View view_trans_space = findViewById(R.id.view_trans_space);
            View view_white_space = findViewById(R.id.view_white_space);
            view_trans_space.getLayoutParams().height = mStatusBarHeight;
            view_white_space.getLayoutParams().height = mStatusBarHeight;
        }

        ImageView errView = (ImageView) findViewById(R.id.error_iv_back);
        ImageView progView = (ImageView) findViewById(R.id.mkz_progress_default_back);

        // These two back icons are null-checked, while the other views looked up below are used
        // directly.
        if (errView != null) {
            errView.setImageResource(R.drawable.mkz_ic_nav_back_green);
        }
        if (progView != null) {
            progView.setImageResource(R.drawable.mkz_ic_nav_back_green);
        }
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ImageView ivBackGreen = (ImageView) findViewById(R.id.iv_back_green);
        // The plain and green back icons both just finish the activity.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseNovelDetailActivity.this.finish();
            }
        });

        findViewById(R.id.iv_back_green).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseNovelDetailActivity.this.finish();
            }
        });

        final FrameLayout collectParent = (FrameLayout) findViewById(R.id.novel_content_collect_parent);
        final FrameLayout collectRead = (FrameLayout) findViewById(R.id.novel_content_collect_read);
        final LinearLayout costPrice = (LinearLayout) findViewById(R.id.novel_content);
        findViewById(R.id.ll_reward);
        final ImageView iv_userImg = (ImageView) findViewById(R.id.iv_userImg);
        final TextView tv_giftName = (TextView) findViewById(R.id.tv_giftName);

        final ImageView iv_giftImg = (ImageView) findViewById(R.id.iv_giftImg);

        // Both download variants and both share variants use this activity as their listener, so
        // one onClick serves all four.
        downloadGreyView = findViewById(R.id.novel_iv_download_grey);
        downloadView = findViewById(R.id.novel_iv_download);
        downloadGreyView.setOnClickListener(this);
        downloadView.setOnClickListener(this);

        shareView = findViewById(R.id.novel_iv_share);
        shareGreenView = findViewById(R.id.novel_iv_share_green);
        shareView.setOnClickListener(this);
        shareGreenView.setOnClickListener(this);
    }

    /**
     * Hook for subclasses. It is called by onClick after the share icon is briefly disabled.
     */
    protected void share() {
    }

    @Override
    protected HomeView createPresenter() {
        return new NovelDetailPresenter2();
    }

    /**
     * A network type of 0 is treated as offline, which shows a toast instead of the popup.
     */
    private void startDownload() {
        if (NetworkUtils.getNetworkType(this) == 0) {
            DialogUtils.showToastMessage(BaseNovelDetailActivity.this, R.string.mkz_toast_no_network, false);
        } else {
            new NovelDownloadPopup(BaseNovelDetailActivity.this, novelIntro).show();
        }
    }


    @Override
    public void onClick(View v) {
        // The dispatch is by view id. Each variant of an icon triggers the same action, after
        // disableClickTemporarily on that exact view to damp repeated taps.
        if (v.getId() == R.id.novel_iv_download_grey) {
            ViewVisibilityUtils.disableClickTemporarily(downloadGreyView);
            startDownload();
        } else if (v.getId() == R.id.novel_iv_download) {
            ViewVisibilityUtils.disableClickTemporarily(downloadView);
            startDownload();
        } else if (v.getId() == R.id.novel_iv_share) {
            ViewVisibilityUtils.disableClickTemporarily(shareView);
            share();
        } else if (v.getId() == R.id.novel_iv_share_green) {
            ViewVisibilityUtils.disableClickTemporarily(shareGreenView);
            share();
        }
    }

    /**
     * Called once, at the end of onCreate, after all listeners are set.
     */
    public abstract void loadData();
}
