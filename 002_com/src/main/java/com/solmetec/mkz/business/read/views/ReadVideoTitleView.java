/*
 * Shows the top bar of the reading screen: a back button, a navigation entry that also triggers
 * sharing, and a title with a page/total counter. Back and navigation taps reach an ActionCallback
 * as codes 1 and 13. Sharing needs setMoreData to have supplied the comic and activity first; with
 * no comic set, it does nothing. In youth mode the navigation entry is hidden.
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
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.umcrash.R;
import com.solmetec.library.DataCallback;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.UserManager;
import com.solmetec.mkz.business.social.share.ShareHelper;
import com.solmetec.mkz.common.utils.ReadingUtils;

import java.util.HashMap;

/**
 * 类描述：漫画阅读界面顶部导航条
 */
public class ReadVideoTitleView extends FrameLayout implements View.OnClickListener {
    private BaseRxActivity activity;
    private ComicBean comic;
    private View backView;
    private TextView titleText;
    private TextView pageText;

    /**
     * Start at null and -1, so the first updatePage call writes the labels unless it passes
     * exactly those values.
     */
    private String currentTitle;
    private int currentPage = -1;
    private int totalPages = -1;

    public ReadVideoTitleView(@NonNull Context context) {
        super(context);
        initView(context);
    }
/**
     * 点击事件回调接口
     */
    private ReadTitleView.ActionCallback clickListener;



    public ReadVideoTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReadVideoTitleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Optional. A back tap reports to it through onError with "5" before the click listener runs.
     */
    DataCallback recordListener;

    public void setRecordEventClickCallBack(DataCallback recordListner) {
        this.recordListener = recordListner;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mkz_base_read_title, this, true);
        backView = findViewById(R.id.read_back);
        titleText = (TextView) findViewById(R.id.title);
        pageText = (TextView) findViewById(R.id.mkz_read_page);
        View navigationView = findViewById(R.id.manga_navigation_bar);
        backView.setOnClickListener(this);
        navigationView.setOnClickListener(this);
        // The empty listener makes the root clickable, so taps on the bar's blank area are
        // consumed here instead of reaching views beneath it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 拦截事件
                 */
            }
        });
        // With the entry GONE, the share path in onClick cannot be reached from this bar.
        if (UserManager.isYouthMode()) {
            navigationView.setVisibility(GONE);
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.read_back) {
            if (recordListener != null) {
                recordListener.onError("5");
            }
            if (clickListener != null) {
                clickListener.onAction(view, 1);
            }
        } else if (view.getId() == R.id.manga_navigation_bar) {
            if (clickListener != null) {
                clickListener.onAction(view, 13);
            }
            // Runs whether or not a click listener is set, and after that listener has handled
            // code 13.
            share("navigation");
        }
    }


    /**
     * 事件分发
     */
    public void setClickListener(ReadTitleView.ActionCallback clickListener) {
        this.clickListener = clickListener;
    }

    public void setMoreData(ComicBean mComic, BaseRxActivity activity, boolean isReading) {
        // Both are kept only for share, which needs the comic for its data and the activity for
        // the share call and the analytics event.
        this.comic = mComic;
        this.activity = activity;
    }

    public void updatePage(String title, int page, int total) {
        // The labels are rewritten only when the title, page or total differs from the last call;
        // repeating ("A", 3, 10) changes nothing. The cached values are updated in both cases, and
        // the counter reads like 3/10.
        if (!TextUtils.equals(title, currentTitle) || currentPage != page || totalPages != total) {
            titleText.setText(title);
            pageText.setText(page + "/" + total);
        }
        currentTitle = title;
        currentPage = page;
        totalPages = total;
    }

    private void share(String from) {
        // With no comic set, neither the share nor the analytics event happens.
        if (comic == null) {
            return;
        }
        // instanceof is false for a null activity, so the share call is skipped then. The
        // readEndShare event with comic name, author and label-derived theme is still sent.
        if (activity instanceof Activity) {
            ShareHelper.shareComicWithParams(activity, comic, null, from);
        }
        HashMap<String, String> properties = new HashMap<>();
        properties.put("comicTitle", comic.getComicName());
        properties.put("authorTitle", comic.getAuthorName());
        properties.put("themeTitle", ReadingUtils.lookupByIndex(comic.getLabel()));
        MobclickAgent.onEvent(activity, "readEndShare", properties);
    }
}
