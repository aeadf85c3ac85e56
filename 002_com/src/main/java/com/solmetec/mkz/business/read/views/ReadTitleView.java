/*
 * Provides the reader's overlay controls: a top toolbar with chapter title and page count, a
 * bottom toolbar, and buttons for record, favorite, download, share, settings, catalog, comment,
 * back and navigation. Each click is turned into an integer action code and passed to the
 * ActionCallback the host sets. Record and favorite clicks also report a code string to a separate
 * DataCallback. setMoreData supplies the comic and activity that the navigation click uses to
 * share and log an analytics event. Youth mode hides navigation and favorite once, at
 * construction.
 */
package com.solmetec.mkz.business.read.views;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.umcrash.R;
import com.solmetec.library.DataCallback;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ParseUtils;
import com.solmetec.library.utils.UserManager;
import com.solmetec.mkz.business.social.share.ShareHelper;
import com.solmetec.mkz.common.utils.ReadingUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 阅读页标题
 */

public class ReadTitleView extends FrameLayout implements View.OnClickListener {
    /**
     * Last chapter title and page values passed to setChapterInfo, used to skip redundant text
     * updates.
     */
    private int currentIndex = -1;
    private int totalCount = -1;
    private String chapterTitle;
    private TextView titleView;
    private TextView pageCountView;
    private View favoriteButton, backButton;
    private View recordButton;
    private LinearLayout toolbarLayout;
    private View bottomBar;
    /**
     * Receives the action codes; every branch except the share-to-other one checks it for null.
     */
    private ActionCallback clickListener;
    DataCallback recordEventCallback;
    private ComicBean comic;
    private BaseRxActivity activity;

    public ReadTitleView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ReadTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReadTitleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mkz_read_title_view, this, true);
        toolbarLayout = findViewById(R.id.toolbar);
        recordButton = findViewById(R.id.record_layout_btn);
        titleView = findViewById(R.id.title);
        pageCountView = findViewById(R.id.page_count);
        backButton = findViewById(R.id.back);
        favoriteButton = findViewById(R.id.favorite);
        bottomBar = findViewById(R.id.bottom_toolbar);
        View navigationButton = findViewById(R.id.navigation);
        backButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        findViewById(R.id.download).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.setting).setOnClickListener(this);
        findViewById(R.id.catalog).setOnClickListener(this);
        findViewById(R.id.chapter_list).setOnClickListener(this);
        findViewById(R.id.comment).setOnClickListener(this);
        navigationButton.setOnClickListener(this);
        findViewById(R.id.txt_share_to_other).setOnClickListener(this);
        // An empty listener makes the root clickable, so taps on its empty areas are consumed here
        // and do not reach views underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Youth mode is checked only once here; a later change of that mode does not show or hide
        // these buttons again.
        if (UserManager.isYouthMode()) {
            navigationButton.setVisibility(GONE);
            favoriteButton.setVisibility(GONE);
        }

    }

    /**
     * Does nothing without a comic. The EventBus post and the share only run when an activity is
     * set, but the analytics event is logged whenever a comic is present.
     */
    private void share(String action) {
        if (comic == null) {
            return;
        }
        if (activity instanceof Activity) {
            EventBus.getDefault().post(new EventBusMsgBean(110));
            ShareHelper.shareComicWithParams(activity, comic, null, action);
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("comicTitle", comic.getComicName());
        map.put("authorTitle", comic.getAuthorName());
        map.put("themeTitle", ReadingUtils.lookupByIndex(comic.getLabel()));
        MobclickAgent.onEvent(activity, "readEndShare", map);
    }

    @Override
    public void onClick(View v) {
        // Codes follow the ActionCallback table, e.g. record sends 1 and favorite sends 8; those
        // two also send their own string code to recordEventCallback first.
        if (v.getId() == R.id.record_layout_btn) {
            if (recordEventCallback != null) {
                recordEventCallback.onError("5");
            }
            if (clickListener != null) {
                clickListener.onAction(v, 1);
            }
        } else if (v.getId() == R.id.favorite) {
            if (recordEventCallback != null) {
                recordEventCallback.onError("1");
            }
            if (clickListener != null) {
                clickListener.onAction(v, 8);
            }
        } else if (v.getId() == R.id.download) {
            if (clickListener != null) {
                clickListener.onAction(v, 2);
            }
        } else if (v.getId() == R.id.share) {
            if (clickListener != null) {
                clickListener.onAction(v, 3);
            }
        } else if (v.getId() == R.id.setting) {
            if (clickListener != null) {
                clickListener.onAction(v, 6);
            }
        } else if (v.getId() == R.id.catalog || v.getId() == R.id.chapter_list) {
            if (clickListener != null) {
                clickListener.onAction(v, 7);
            }
        } else if (v.getId() == R.id.comment) {
            if (clickListener != null) {
                clickListener.onAction(v, 4);
            }
        } else if (v.getId() == R.id.back) {
            if (clickListener != null) {
                clickListener.onAction(v, 5);
            }
        } else if (v.getId() == R.id.navigation) {
            if (clickListener != null) {
                clickListener.onAction(v, 13);
            }
            // Navigation both reports code 13 and starts a share tagged "navigation", which
            // depends on setMoreData having supplied a comic.
            share("navigation");
        } else if (v.getId() == R.id.txt_share_to_other) {
            // This branch calls the listener without a null check, so setClickListener must run
            // before this button can be tapped.
            clickListener.onAction(v, 3);
        }

    }

    public void setClickListener(ActionCallback clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only the comic and activity are stored; share reads both.
     */
    public void setMoreData(ComicBean comic, BaseRxActivity readActivity, boolean sourcePage) {
        this.comic = comic;
        activity = readActivity;
    }

    public void setRecordEventClickCallBack(DataCallback recordEventCallback) {
        this.recordEventCallback = recordEventCallback;
    }


    /**
     * 设置章节和页码信息
     *
     * @param chapterTitle 当前章节标题
     * @param currentIndex 当前的页码
     * @param totalCount   总页数
     */
    public void setChapterInfo(String chapterTitle, int currentIndex, int totalCount) {
        // Text is rewritten only when a value changed, but the cache is always updated afterwards.
        // Example: calling with ("Ch 1", 2, 20) twice sets "2/20" once.
        if (!TextUtils.equals(chapterTitle, this.chapterTitle)
                || this.currentIndex != currentIndex
                || this.totalCount != totalCount) {
            titleView.setText(chapterTitle);
            pageCountView.setText(currentIndex + "/" + totalCount);
        }
        this.chapterTitle = chapterTitle;
        this.currentIndex = currentIndex;
        this.totalCount = totalCount;
    }

    /**
     * Hides both toolbars; nothing here shows them again.
     */
    public void hideToolbar() {
        toolbarLayout.setVisibility(GONE);
        bottomBar.setVisibility(GONE);
    }

    /**
     * Passing false leaves the download button's current visibility unchanged.
     */
    public void hideDownloadIfCollected(boolean isCollected) {
        if (isCollected) {
            findViewById(R.id.download).setVisibility(GONE);
        }
    }

    public void recordHistory(String comicId) {
        // Skips empty ids and "0"; a non-numeric id parses to the fallback 0L.
        if (TextUtils.isEmpty(comicId) || comicId.equals("0")) return;
        FormatUtils.formatCountLocalized(ParseUtils.parseLong(comicId, 0L));
    }

    /**
     * Implemented by the host to react to button presses by code, without looking up view ids.
     */
    public interface ActionCallback {

        /**
         * 动作
         * @param view
         * @param actionCode 1 阅读记录，2下载，3分享，4评论，5返回，6设置，7目录，8收藏，13导航
         */
        void onAction(View view, int actionCode);
    }
}
