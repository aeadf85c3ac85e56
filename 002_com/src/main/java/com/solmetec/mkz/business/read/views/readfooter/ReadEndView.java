/*
 * Builds the page shown when reading ends, which holds a recommendation list, a FooterStatusView,
 * a comment section, a title and a share button. Most public methods pass their arguments straight
 * to one of these children, so callers set up the whole page through this view. setComicData
 * stores the comic that share later reads, so it must run first. setReadModeReel picks which of
 * two loading indicators is visible.
 */
package com.solmetec.mkz.business.read.views.readfooter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.analytics.MobclickAgent;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.views.CommentView;
import com.solmetec.library.views.MkzLoadingView;
import com.solmetec.mkz.business.read.ReadActivity;
import com.solmetec.mkz.business.social.share.ShareHelper;
import com.solmetec.library.views.CommentView;
import com.solmetec.mkz.common.utils.ReadingUtils;

import java.util.HashMap;
import java.util.List;

public class ReadEndView extends FrameLayout implements View.OnClickListener {
    public static int defaultHeight = 153;


    private ComicBean comicBean;
    private TextView titleView;
    private MkzLoadingView loadingView;
    private FooterRecommendViews recommendViews;
    private FooterStatusView statusView;
    private FooterCommentViews commentViews;

    public ReadEndView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The children are cast from the inflated layout, so the layout must hold views of these
     * classes under these ids, or the casts fail.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mkz_view_read_end, this, true);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadingView = (MkzLoadingView) findViewById(R.id.loading_view);
        recommendViews = (FooterRecommendViews) findViewById(R.id.recommend);
        statusView = (FooterStatusView) findViewById(R.id.status_content);
        commentViews = (FooterCommentViews) findViewById(R.id.comment_views);
        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.rl_readEnd_nestedScrollView);
        titleView = (TextView) findViewById(R.id.text_title);
        findViewById(R.id.share_tv).setOnClickListener(this);
    }

    /**
     * Opens sharing only when the context is an Activity, but the analytics event is sent either
     * way. comicBean comes from setComicData and is read without a null check.
     */
    private void share() {

        Context context = getContext();
        if (context instanceof Activity) {
            ShareHelper.shareComicWithParams((Activity) context, comicBean, null, "");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("comicTitle", comicBean.getComicName());
        map.put("authorTitle", comicBean.getAuthorName());
        // The comic's label goes through ReadingUtils.lookupByIndex before it is logged as the
        // theme.
        map.put("themeTitle", ReadingUtils.lookupByIndex(comicBean.getLabel()));
        // Inside the reader, the last page id is saved before the event is logged.
        if (getContext() instanceof ReadActivity) {
            ((ReadActivity) getContext()).saveLastPageId();
        }
        MobclickAgent.onEvent(context, "readEndShare", map);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.share_tv == id) {
            share();
        }
    }

    public void setChaterList(List<ChapterInfo> chapterInfos) {
        statusView.setChaterList(chapterInfos);
    }

    /**
     * One listener serves both the status and the comment sections, so a single handler receives
     * actions from either.
     */
    public void setClickListener(CommentView.OnCommentActionListener clickListener) {
        statusView.setClickListener(clickListener);
        commentViews.setClickListener(clickListener);
    }

    /**
     * The status view also gets the source for its reward dialog; the comment section gets only
     * the comic.
     */
    public void setComicData(ComicBean comicBean, String source) {
        this.comicBean = comicBean;
        statusView.setComicData(comicBean, source);
        commentViews.setComicBean(comicBean);
        titleView.setText(this.comicBean.getComicName());
    }

    public void setFavorite(boolean hasFav) {
        statusView.setFavorite(hasFav);
    }

    public void setParentRecyclerView(ViewGroup recyclerView) {
        recommendViews.setParentRecyclerView(recyclerView);
    }

    public void setPortrait(boolean isPortrait) {
        statusView.setPortrait(isPortrait);
    }

    /**
     * Exactly one loading indicator stays visible: the view with id loading in reel mode,
     * loadingView otherwise.
     */
    public void setReadModeReel(boolean is) {
        if (is) {
            findViewById(R.id.loading).setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
        } else {
            findViewById(R.id.loading).setVisibility(GONE);
            loadingView.setVisibility(VISIBLE);
        }
    }

    public void update(List<ComicBean> comicBeans) {
        recommendViews.update(comicBeans);
    }

    public ReadEndView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ReadEndView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setCommentTag(String text) {
        commentViews.setCommentCount(text);
    }

    public void setCommentData(ComicBean comicBean, List<CommentBean> beans) {
        commentViews.setComments(comicBean, beans);
    }

    public void setCommentState(boolean isLogin, String avatar) {
        commentViews.onLoginStateChanged(isLogin, avatar);
    }

    public void refreshComments() {
        commentViews.updateAvatar();
    }
}
