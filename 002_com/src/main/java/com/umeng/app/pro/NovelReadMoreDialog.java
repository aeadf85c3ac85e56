/*
 * Full-screen reading-menu dialog for one novel. It offers detail, bookshelf, comment and feedback
 * actions, shows a comment-count badge, and lists up to three similar novels fetched from the
 * server. The fragment and the NovelIntroBean supply the story id. onCreate calls initViews, which
 * inflates the layout and dismisses at once if the id is missing. Otherwise it wires the handlers
 * in bindEvents, applies theme resources in applyTheme and starts loadRecommend. When a
 * ReadMenuListener is set, each action is forwarded with a story id and then closes the dialog.
 */
package com.umeng.app.pro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelRecomBean;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.midafen.novel.ui.read.ThemeManager;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.NovelListBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.views.MyScrollView;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NovelReadMoreDialog extends Dialog {

    Context context;
    MyScrollView scrollView;
    ImageView topShadow;
    ImageView bottomShadow;
    ImageView closeButton;
    TextView detailButton;
    TextView bookshelfButton;
    TextView commentButton;
    TextView feedbackButton;
    TextView commentCountView;
    TextView bookTitleView;

    View menuView;
    View bookTitleLeftDivider;
    View bookTitleRightDivider;


    RecyclerView recyclerView;
    NovelSimilarAdapter recommendAdapter;
    List<NovelListBean> recommendList;

    View rootView;
    private ReadMenuListener listener;
    NovelIntroBean intro;

    BaseRxFragment fragment;

    /**
     * Used alone, this constructor leaves intro and fragment null, so initViews dismisses the
     * dialog straight away.
     */
    public NovelReadMoreDialog(Context context,int themeResId) {
        super(context,themeResId);
        this.context = context;
    }

    public NovelReadMoreDialog(Context context, BaseRxFragment fragment, NovelIntroBean intro) {
        // intro and fragment are stored after the delegated constructor and before show() triggers
        // onCreate, which needs both.
        this(context,R.style.readmore_Dialog);
        this.intro = intro;
        this.fragment = fragment;
    }

    private void loadRecommend() {
        // Requests page 1 with 10 items for this story. bindToLifecycle ties the subscription to
        // the fragment's lifecycle. The network call runs on the io scheduler, and results are
        // handled on the main thread, where the adapter is touched.
        NovelApiClient.getInstance().getRecommendNovels(1, 10, intro.getStory_id())
                .compose(fragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<NovelRecomBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    // A failed request is ignored, so the recommendation list stays as it was.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(NovelRecomBean novelRecomBean) {
                        // A null or empty result leaves the adapter unchanged.
                        if (novelRecomBean != null && ListUtils.isNotEmpty(novelRecomBean.getList())) {
                           recommendList  = novelRecomBean.getList();

                           // Keeps at most the first three items. For example, 10 results become a
                           // subList view of indices 0 to 2.
                           if (recommendList.size() > 3)
                            recommendList = recommendList.subList(0,3);
                            recommendAdapter.clear2();
                            recommendAdapter.addData(recommendList);
                        }
                    }
                });
    }

    private void bindEvents() {
        // Reaching or leaving the bottom of the scroll view is only logged.
        scrollView.setOnScrollToBottomLintener(new MyScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom(boolean bottom) {

                if (bottom) {
                    LogUtils.debug("ReadMenuMoreDialog","ReadMenuMoreDialog bottom");
                } else {
                    LogUtils.debug("ReadMenuMoreDialog","ReadMenuMoreDialog not bottom");
                }
            }
        });

        scrollView.setScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScrolled(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                // For y from 0 to 50 pixels, the top shadow fades in linearly (y=25 gives alpha
                // 0.5) and the bottom shadow stays visible. Outside that range the top shadow is
                // fully opaque and the bottom shadow is removed.
                if ( y >= 0 && y <= 50) {
                    topShadow.setAlpha(y * 1.0f / 50);
                    bottomShadow.setVisibility(View.VISIBLE);
                } else {
                    topShadow.setAlpha(1.0f);
                    bottomShadow.setVisibility(View.GONE);
                }
            }
        });

        // Captured once as a final local for the anonymous handlers. intro is non-null here
        // because initViews returns before calling bindEvents otherwise.
        final String storyId = intro.getStory_id();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NovelReadMoreDialog.this.dismiss();
            }
        });
        // Taps on the background area also close the dialog; child views with their own click
        // listeners handle their own taps.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NovelReadMoreDialog.this.dismiss();
            }
        });
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, this button does nothing and the dialog stays open. The
                // same holds for the bookshelf, comment, badge and feedback handlers below.
                if (listener != null) {
                    listener.onDetailClick(storyId);
                    NovelReadMoreDialog.this.dismiss();
                }
            }
        });
        bookshelfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBookshelfClick(storyId);
                    NovelReadMoreDialog.this.dismiss();
                }
            }
        });
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentClick(storyId);
                    NovelReadMoreDialog.this.dismiss();
                }
            }
        });
        // Tapping the count badge triggers the same comment action as the comment button.
        commentCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentClick(storyId);
                    NovelReadMoreDialog.this.dismiss();
                }
            }
        });
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFeedbackClick(storyId);
                    NovelReadMoreDialog.this.dismiss();
                }
            }
        });
    }

    private void applyTheme() {
        // Every icon and colour id passes through ThemeManager.getNightResource, and the resource
        // actually used is whatever it returns for that id.
        closeButton.setImageResource(ThemeManager.getNightResource(R.drawable.ic_xsread_nav_gdclose));
        menuView.setBackgroundResource(ThemeManager.getNightResource(R.drawable.novel_bg_read_more_top_menu));

        detailButton.setCompoundDrawablesWithIntrinsicBounds(0,ThemeManager.getNightResource(R.drawable.ic_read_nav_xq) ,0,0);
        bookshelfButton.setCompoundDrawablesWithIntrinsicBounds(0,ThemeManager.getNightResource(R.drawable.ic_read_nav_sj) ,0,0);
        commentButton.setCompoundDrawablesWithIntrinsicBounds(0,ThemeManager.getNightResource(R.drawable.ic_read_nav_pl),0,0);
        feedbackButton.setCompoundDrawablesWithIntrinsicBounds(0,ThemeManager.getNightResource(R.drawable.ic_read_nav_fk) ,0,0);

        detailButton.setTextColor(context.getResources().getColor(ThemeManager.getNightResource(R.color.novel_read_tools_text)));
        bookshelfButton.setTextColor(context.getResources().getColor(ThemeManager.getNightResource(R.color.novel_read_tools_text)));
        commentButton.setTextColor(context.getResources().getColor(ThemeManager.getNightResource(R.color.novel_read_tools_text)));
        feedbackButton.setTextColor(context.getResources().getColor(ThemeManager.getNightResource(R.color.novel_read_tools_text)));

        bookTitleView.setTextColor(context.getResources().getColor(ThemeManager.getNightResource(R.color.novel_read_more_book_similar_title_divider)));
        bookTitleLeftDivider.setBackgroundColor(context.getResources().getColor(ThemeManager.getNightResource(R.color.novel_read_more_book_title_divider)));
        bookTitleRightDivider.setBackgroundColor(context.getResources().getColor(ThemeManager.getNightResource(R.color.novel_read_more_book_title_divider)));


        // The badge colours are resolved through the application's resources rather than the
        // dialog's context.
        commentCountView.setTextColor(BaseApplication.getInstance().getResources().getColor(ThemeManager.getNightResource(R.color.novel_read_more_book_similar_comment_count)));

        // The layout must give the badge a GradientDrawable background or none; a missing
        // background simply skips the recolouring.
        GradientDrawable gradientDrawable = (GradientDrawable) commentCountView.getBackground();
        if (gradientDrawable != null)
            gradientDrawable.setColor(BaseApplication.getInstance().getResources().getColor(ThemeManager.getNightResource(R.color.novel_read_more_book_similar_comment_count_bg)));


        NovelStatisticsBean bean = NovelDataManager.getInstance().getStatistics(intro.getStory_id());
        // The badge appears only for a positive count, with the count cast to int and formatted
        // compactly. Missing statistics or zero comments hide it.
        if (bean != null && bean.getComment_count() > 0) {
            commentCountView.setVisibility(View.VISIBLE);
            commentCountView.setText(FormatUtils.formatCountCompact((int) bean.getComment_count()));
        } else {
            commentCountView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    public void initViews() {
        setContentView(R.layout.novel_layout_dialog_read_more_menu);

        Window window = getWindow();
        // Stretches the window to fill the screen, so the tap-to-close root view covers the whole
        // display.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);

        rootView = findViewById(R.id.rootview);
        closeButton = (ImageView) findViewById(R.id.close);
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        topShadow = (ImageView)findViewById(R.id.top_shadow);
        bottomShadow = (ImageView)findViewById(R.id.bottom_shadow);
        menuView = findViewById(R.id.menu_view);
        detailButton = (TextView) findViewById(R.id.detail_tv);
        bookshelfButton = (TextView) findViewById(R.id.bookshelf_tv);
        commentButton = (TextView) findViewById(R.id.comment_tv);
        commentCountView = (TextView) findViewById(R.id.comment_count_tv);
        feedbackButton = (TextView) findViewById(R.id.feedback_tv);
        bookTitleLeftDivider = findViewById(R.id.book_tv_left_view);
        bookTitleRightDivider = findViewById(R.id.book_tv_right_view);
        bookTitleView = (TextView) findViewById(R.id.book_tv);
        recyclerView = (RecyclerView) findViewById(R.id.rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setHasFixedSize(true);
        // The list has a fixed size and does not scroll on its own; it scrolls along with the
        // surrounding MyScrollView.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);

        // The views are already bound at this point. Returning here keeps the handlers, theme code
        // and request, which all read intro, from running without a story id.
        if (intro == null || TextUtils.isEmpty(intro.getStory_id())) {
            dismiss();
            return;
        }

        // The adapter starts with an empty list, which loadRecommend fills once results arrive.
        recommendList = new ArrayList<>();
        recommendAdapter = new NovelSimilarAdapter(recommendList,context);
        recommendAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<NovelListBean>() {
            @Override
            public void onItemClick3(NovelListBean data, int position) {
                // Recommendations without a story id are not forwarded. The tap still closes the
                // dialog, as does any tap when no listener is set.
                if (data != null && !TextUtils.isEmpty(data.getStory_id())) {
                    if (listener != null) {
                        listener.onRecommendClick(data.getStory_id());
                    }
                }
                NovelReadMoreDialog.this.dismiss();
            }
        });
        recyclerView.setAdapter(recommendAdapter);
        
        // Starts transparent, matching the alpha the scroll listener computes for offset 0.
        topShadow.setAlpha(0.0f);

        // bindEvents and applyTheme need the views found above. loadRecommend must come after
        // recommendAdapter exists, because its results feed that adapter.
        bindEvents();

        applyTheme();

        loadRecommend();
    }
    public void setListener(ReadMenuListener listener) {
        this.listener = listener;
    }

    /**
     * onRecommendClick receives the tapped recommendation's story id; the other callbacks receive
     * the current story's id.
     */
    public interface ReadMenuListener {
        void onRecommendClick(String id);

        void onCommentClick(String id);

        void onBookshelfClick(String id);

        void onDetailClick(String id);

        void onFeedbackClick(String id);
    }

}
