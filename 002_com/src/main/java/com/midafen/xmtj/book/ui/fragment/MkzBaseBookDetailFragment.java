/*
 * Drives a book-list detail screen: a header with title, intro, author, collect and comment counts
 * and a blurred cover backdrop, above a paged list of comics. initViews reads the book and author
 * ids from the arguments and wires views, adapter and scroll listener, then calls the subclass's
 * resetPage and initData. bindBook fills the header from a BookBean, and showData appends each
 * fetched page to the shared comicList. Scrolling to the exact bottom asks for the next page
 * through requestData(false), and each data load or record check reports which comics are visible.
 * Subclasses supply the request, header view and every user action.
 */
package com.midafen.xmtj.book.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.midafen.xmtj.book.R;
import com.midafen.xmtj.book.httpresult.BookComicListResult;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.BookDetailAdapter;
import com.solmetec.library.BookBean;
import com.solmetec.library.base.bean.BookComicBean;
import com.solmetec.library.base.fragment.BaseRefreshDetailFragment;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.ui.ExposureTracker;
import com.solmetec.library.utils.BlurUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageFileUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.ScrollViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Implements several listener interfaces so the same fragment receives list-item clicks, adapter
 * callbacks and scroll events. The abstract hooks further down leave loading and every action to
 * subclasses.
 */
public abstract class MkzBaseBookDetailFragment extends BaseRefreshDetailFragment<BookComicListResult> implements AdapterView.OnItemClickListener, BookDetailAdapter.BookDetailListener, ScrollViewListener, BaseRecyclerAdapter2.OnItemClickListener {

    protected BookComicBean bookComic;
    public BookDetailAdapter adapter;
    protected RecyclerView recyclerView;
    /**
     * The list the adapter renders. showData changes it in place, clearing it on a refresh and
     * appending on later pages, and then calls notifyDataSetChanged.
     */
    protected List<BookComicBean> comicList = new ArrayList<>();
    /**
     * Total reported by the latest result; it also drives the count label.
     */
    public int totalCount;

    protected View headerView;

    /**
     * Gate that stops a second page request while one is in flight. Bottom-of-scroll sets it false
     * and showData sets it back to true.
     */
    private boolean canLoadMore = true;
    /**
     * Set once a page comes back empty or the result count is below pageSize; while true, reaching
     * the bottom requests nothing.
     */
    private boolean noMoreData = false;
    /**
     * Remembers whether the request in flight is a refresh, so that showData knows to clear
     * comicList before adding the new items.
     */
    private boolean isRefreshing = false;

    /**
     * Compared with the result count in showData: with 100 here, a result count of 40 marks the
     * list as finished.
     */
    public int pageSize = 100;
    /**
     * 1-based page number. A refresh resets it to 1, and each bottom-of-scroll load adds one.
     */
    public int pageIndex = 1;

    protected BookBean bookBean;
    private ObservableScrollView scrollView;
    private ScrollViewListener scrollListener;

    protected LinearLayout addComicLayout;

    /**
     * Starts as an empty string rather than null so that TextUtils and equals checks work before
     * the arguments are read.
     */
    protected String bookId = "";
    /**
     * Empty means unknown. bindBook then takes the id from the book, and every owner check
     * compares it with UserManager.userId.
     */
    protected String authorId = "";
    protected boolean collected = false;

    private FrameLayout headParent;
    LinearLayout detailParent;
    protected TextView titleView;
    protected TextView introView;
    protected TextView authorView;
    protected TextView collectView;
    protected TextView commentView;
    protected TextView countView;

    protected ImageView headImage;
    protected ImageView headImageBg;
    private TextView auditStatusView;
    protected ImageView addButton;
    protected ImageView batchManageView;

    public DetailListener detailListener;
    RelativeLayout headTabParent;

    protected TextView emptyTitleView;
    protected TextView emptyDescView;
    protected TextView emptyActionView;

    protected TextView attentionView;
    protected ImageView authorAvatar;
    private View headContent;

    /**
     * Second blurred, color-masked copy of the cover, at most 68dp tall before downscaling. It is
     * set only when the Glide load succeeds, so it stays null until then.
     */
    public BitmapDrawable blurredHeadDrawable;

    /**
     * Tracks which list rows are visible, with full visibility required as set in initViews. It is
     * fed from the same four inputs by both the delayed record and the pull-to-refresh callback.
     */
    ExposureTracker recordHelper = new ExposureTracker<>();

    /**
     * Waits one second after data is shown so the RecyclerView has laid out its rows, then reports
     * exposure. The timer is composed with bindToLifecycle, delivered on the main thread, and
     * refreshes the tracker's layout manager, data and source before reporting.
     */
    private void scheduleRecord() {
        Observable.timer(1000L, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Long>() {
                    @Override
                    protected void onSuccess(Long aLong) {
                        recordHelper.setLayoutManager(recyclerView.getLayoutManager());
                        recordHelper.setData(adapter.getData());
                        recordHelper.setSource(bookBean);
                        recordHelper.reportExposure();
                        recordHelper.collectVisibleComics();
                    }
                });
    }

    /**
     * Decides between the follow button and the add-comic button. A viewer who is not the author,
     * or a book with no author id yet, sees follow unless bookBean says the author is already
     * followed. The author sees only the add button.
     */
    private void updateAttentionVisibility() {
        // An empty authorId counts as "not the author", so before bindBook runs a guest view is
        // assumed.
        if (TextUtils.isEmpty(authorId) || !authorId.equals(UserManager.userId)) {
            addButton.setVisibility(View.GONE);
            //没有被关注
            if (bookBean == null || !bookBean.isFollow()) {
                attentionView.setVisibility(View.VISIBLE);
            } else {
                //已经关注了这个作者
                attentionView.setVisibility(View.GONE);
            }
        } else {
            //本人自己查看
            addButton.setVisibility(View.VISIBLE);
            attentionView.setVisibility(View.GONE);
        }
    }

    public void setDetailListener(DetailListener detailListener) {
        this.detailListener = detailListener;
    }

    @Override
    protected View createStaticContent() {
        View emptyView = layoutInflater.inflate(R.layout.mkz_book_detail_layout, null);
        return emptyView;
    }

    @Override
    protected Observable<BookComicListResult> createRequest(boolean isRefresh) {
        this.isRefreshing = isRefresh;
        if (isRefresh) {
            resetPage();
            pageIndex = 1;
        }
        return createRequest2(isRefresh);
    }

    /**
     * Order matters here: ids are read first, then views are found, then updateAttentionVisibility
     * runs, which needs addButton and attentionView. The adapter and scroll listener are installed
     * before resetPage and initData start loading.
     */
    public void initViews(View emptyView) {
        if (getArguments() != null) {
            bookId = getArguments().getString("book_id");
            authorId = getArguments().getString("author_id");
            // Keeps authorId non-null when the argument is absent, so later equals calls on it are
            // guarded.
            if (authorId == null) {
                authorId = "";
            }
        }

        recordHelper.setUseFullVisibility(true);

        // Hides the pull-to-refresh footer, because paging here is driven by onScrollChanged
        // instead.
        refreshView.getFooterLayout().setVisible(false);

        headParent = (FrameLayout) emptyView.findViewById(R.id.mkz_book_head_parent);
        // Gives the header focus, which keeps the non-focusable RecyclerView below from taking it.
        headParent.setFocusable(true);
        headParent.setFocusableInTouchMode(true);
        headParent.requestFocus();

        detailParent = (LinearLayout) emptyView.findViewById(R.id.mkz_book_detail_parent);

        recyclerView = (RecyclerView) emptyView.findViewById(R.id.listview);
        headContent = emptyView.findViewById(R.id.book_head_content);
        countView = (TextView) emptyView.findViewById(R.id.book_count);

        headTabParent = (RelativeLayout) emptyView.findViewById(R.id.book_head_tab_parent);

        titleView = (TextView) emptyView.findViewById(R.id.book_title);
        introView = (TextView) emptyView.findViewById(R.id.book_detail);
        authorAvatar = (ImageView) emptyView.findViewById(R.id.book_author_iv);
        authorView = (TextView) emptyView.findViewById(R.id.book_author);
        attentionView = (TextView) emptyView.findViewById(R.id.book_author_attention);
        collectView = (TextView) emptyView.findViewById(R.id.book_head_collect);
        commentView = (TextView) emptyView.findViewById(R.id.book_head_comment);
        headImage = (ImageView) emptyView.findViewById(R.id.book_head_img);
        auditStatusView = (TextView) emptyView.findViewById(R.id.auditi_status_tv);
        headImageBg = (ImageView) emptyView.findViewById(R.id.book_head_img_bg);
        TextView shareView = (TextView) emptyView.findViewById(R.id.book_head_share);
        batchManageView = (ImageView) emptyView.findViewById(R.id.book_comic_batch_manage);
        addButton = (ImageView) emptyView.findViewById(R.id.book_add);

        addComicLayout = (LinearLayout) emptyView.findViewById(R.id.add_comic_ll);
        emptyTitleView = (TextView) emptyView.findViewById(R.id.detail_empty_tv1);
        emptyDescView = (TextView) emptyView.findViewById(R.id.detail_empty_tv2);
        emptyActionView = (TextView) emptyView.findViewById(R.id.detail_empty_btn_action);

        updateAttentionVisibility();

        adapter = new BookDetailAdapter(comicList, getActivity());
        adapter.setListener((BookDetailAdapter.BookDetailListener) this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list lives inside the outer scroll view, so nested scrolling is off and the outer
        // view does all scrolling. That is why bottom detection happens in onScrollChanged.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        adapter.setOnItemClickListener((BaseRecyclerAdapter2.OnItemClickListener) this);
        headerView = createHeaderView();
        scrollView = refreshView.getRefreshableView();
        scrollView.setScrollViewListener(this);

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        // Pushes the content below the status bar plus a 44dp bar. For example, a 72px status bar
        // at 3x density gives 72 + 132 = 204px of top padding.
        detailParent.setPadding(detailParent.getPaddingLeft(), statusBarHeight + DisplayUtils.dpToPx(getActivity(), 44.0F), detailParent.getPaddingRight(), detailParent.getPaddingBottom());

        // The refresh view calls back here to re-run the exposure record; the steps match
        // scheduleRecord but run immediately, without the one-second delay.
        refreshView.setIRecordCheckCallBack(new PullToRefreshBase.IRecordCheckCallBack() {
            @Override
            public void onRecordCheck() {
                recordHelper.setLayoutManager(recyclerView.getLayoutManager());
                recordHelper.setData(adapter.getData());
                recordHelper.setSource(bookBean);
                recordHelper.reportExposure();
                recordHelper.collectVisibleComics();
                LogUtils.debug("devlog", "recordCheckCallBack");
            }
        });
        resetPage();
        initData();
    }

    @Override
    public void onCollectClick(int position) {

    }

    @Override
    public void onMoreClick(int position) {
        // Forwards the adapter's "more" action to the subclass as a position change.
        onComicPositionChanged(position);
    }

    /**
     * Switches between the list and the empty-state block from the adapter's item count. A null
     * adapter counts as empty. The empty-state texts differ for the book's author, who is invited
     * to add comics, and for other viewers.
     */
    protected void updateEmptyView() {
        if (adapter != null && adapter.getItemCount() > 0) {
            headContent.setVisibility(View.VISIBLE);
            addComicLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the header content's space in the layout while the
            // list is empty.
            headContent.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.GONE);
            addComicLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(authorId) && authorId.equals(UserManager.userId)) {
                emptyTitleView.setText("书单里没有漫画");
                emptyDescView.setText("赶快挑一些漫画添加到这来吧~");
                emptyActionView.setText("添加漫画");
            } else {
                emptyTitleView.setText("书单里没有漫画");
                emptyDescView.setText("作者还在思考中…");
                emptyActionView.setText("先去逛逛");
            }
        }

    }

    protected abstract void initData();

    public abstract void resetPage();

    public RelativeLayout getHeadTabParent() {
        return headTabParent;
    }

    public String getTitleText() {
        // Reads back whatever bindBook last put in the title view; it is empty before binding.
        return titleView.getText().toString();
    }

    protected abstract Observable<BookComicListResult> createRequest2(boolean isRefresh);

    protected abstract View createHeaderView();

    protected abstract void onComicClick(int position);

    protected abstract void onComicPositionChanged(int position);

    public abstract void onBatchManage();

    public abstract void onAddComic();

    protected abstract void onEditIntro();

    protected abstract void showIntroDialog(String title, String intro);

    protected abstract void openComments();

    protected abstract void addCollect();

    protected abstract void cancelCollect();

    protected abstract void attentionAuthor(String authorId);

    protected abstract void onLoginRequired();

    public BookBean getBookBean() {
        return bookBean;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        onComicClick(position);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public void setCompoundDrawable(TextView textView, int resId) {
        // Bounds must be set explicitly, because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws nothing for a drawable without bounds.
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Fills the header from a loaded book and installs all header click listeners. Listeners
     * capture isAuthor, title and intro as they are at this call, so binding again is needed for
     * them to see new values. It ends with updateEmptyView so the empty state matches the list.
     */
    public void bindBook(final BookBean bookBean) {
        this.bookBean = bookBean;
        // Only fills authorId when the arguments gave none, so an author id passed in still takes
        // precedence.
        if (bookBean != null && TextUtils.isEmpty(authorId)) {
            authorId = bookBean.getAuthor_id();
        }

        updateAttentionVisibility();

        // Owner check against the logged-in user id. It drives the review badge, editability, the
        // collect state and the intro behaviour below.
        final boolean isAuthor = bookBean.getAuthor_id().equals(UserManager.userId);
        if (isAuthor) {
            // The review badge appears only to the author, with different text and background for
            // the two status groups checked here. Any other status hides it.
            if (bookBean.getStatus() == 1 || bookBean.getStatus() == 3) {
                auditStatusView.setVisibility(View.VISIBLE);
                auditStatusView.setText(R.string.mkz_works_auditi_ing);
                auditStatusView.setBackgroundResource(R.drawable.mkz_bg_book_auditi_status);
            } else if (bookBean.getStatus() == 2 || bookBean.getStatus() == 5) {
                auditStatusView.setVisibility(View.VISIBLE);
                auditStatusView.setText(R.string.mkz_works_auditi_not_pass);
                auditStatusView.setBackgroundResource(R.drawable.mkz_bg_book_auditi_status_not_pass);
            } else {
                auditStatusView.setVisibility(View.GONE);
            }
        } else {
            auditStatusView.setVisibility(View.GONE);
        }

        // The author cannot collect their own book, so the collect view is disabled and dimmed at
        // 0.5 alpha. The listener is told whether editing is allowed.
        if (isAuthor && detailListener != null) {
            detailListener.setEditable(true);
            collectView.setEnabled(false);
            collectView.setAlpha(0.5f);
        } else {
            if (detailListener != null) {
                detailListener.setEditable(false);
            }
            collectView.setEnabled(true);
            collectView.setAlpha(1f);
        }

        final String title = bookBean.getTitle();
        final String intro = bookBean.getIntro();
        titleView.setText(title);
        // An empty intro shows a prompt to edit it to the author, and a placeholder to everyone
        // else.
        if (StringUtils2.isEmpty(intro)) {
            if (isAuthor) {
                introView.setText("编辑简介");
            } else {
                introView.setText("还没想好要写点什么");
            }
        } else {
            introView.setText(intro);
        }

        authorView.setText(bookBean.getAuthor_title());
        String avatar = ImageQualityUtil.getImageUrl(bookBean.getAuthor_avatar(), "!avatar-100");
        ImageQualityUtil.loadImageSized(getContext(), avatar, authorAvatar, DisplayUtils.dpToPx(getContext(), 20.0F));
        // Zero collections shows the plain collect label instead of a count.
        if (bookBean.getCollection_count() > 0) {
            collectView.setText(FormatUtils.formatCount(bookBean.getCollection_count()));
        } else {
            collectView.setText(R.string.mkz_collect);
        }

        if (!collected) {
            if (isAuthor) {
                setCompoundDrawable(collectView, R.drawable.mkz_ic_sddetail_sc_off_my);
            } else {
                setCompoundDrawable(collectView, R.drawable.mkz_ic_sddetail_sc_off);
            }
        } else {
            // When already collected but the server count is zero, the stored count is raised to
            // 1, so the number shown matches the filled icon.
            if (bookBean.getCollection_count() == 0) {
                this.bookBean.setCollection_count(1);
                collectView.setText(FormatUtils.formatCount(this.bookBean.getCollection_count()));
            }
            setCompoundDrawable(collectView, R.drawable.mkz_ic_sddetail_sc_on);
        }

        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collect and uncollect need a logged-in user. Otherwise the subclass's login hook
                // runs, and the current collected flag picks which action runs.
                if (!TextUtils.isEmpty(UserManager.userId)) {
                    if (collected) {
                        cancelCollect();
                    } else {
                        addCollect();
                    }
                } else {
                    onLoginRequired();
                }
            }
        });

        authorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the author's profile route only when an author id is known; the avatar
                // listener below does the same.
                if (StringUtils2.isNotEmpty(authorId)) {
                    RouterUtils.startActivity(String.format("xmtj://mkz/user?uid=%s&is_author=%s", authorId, false));
                }
            }
        });

        authorAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils2.isNotEmpty(authorId)) {
                    RouterUtils.startActivity(String.format("xmtj://mkz/user?uid=%s&is_author=%s", authorId, false));
                }
            }
        });

        commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComments();
            }
        });
        attentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following requires a login; the current authorId is passed to the subclass.
                if (TextUtils.isEmpty(UserManager.userId)) {
                    onLoginRequired();
                    return;
                }
                attentionAuthor(authorId);
            }
        });

        introView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field rather than the captured parameter and does nothing until a book
                // is bound. The author edits the intro, and others see it in a dialog, with the
                // placeholder when it is empty.
                if (MkzBaseBookDetailFragment.this.bookBean == null) {
                    return;
                }
                if (isAuthor) {
                    onEditIntro();
                } else if (StringUtils2.isEmpty(intro)) {
                    showIntroDialog(title, "还没想好要写点什么");
                } else {
                    showIntroDialog(title, intro);
                }
            }
        });

        if (bookBean.getComment_count() > 0) {
            commentView.setText(FormatUtils.formatCount(bookBean.getComment_count()));
        } else {
            commentView.setText(R.string.mkz_comment);
        }
        // Loads the cover at a sized variant into the header image, with a loading placeholder.
        ImageQualityUtil.loadImageWithFallback(getActivity(), ImageQualityUtil.getImageUrl(bookBean.getCover(), "!banner-600-x"), R.drawable.mkz_bg_loading_img_3_2, headImage);


        RequestOptions options = ImageQualityUtil.defaultRequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(R.drawable.mkz_bg_sd_mrfm)
                .fallback(R.drawable.mkz_bg_sd_mrfm);
        // Second load of the same cover as a Bitmap, to build blurred backdrops. On failure or a
        // null URL the error or fallback drawable applies and onResourceReady is not called, so
        // the blur steps below never run.
        Glide.with(this).asBitmap().load(ImageQualityUtil.getImageUrl(bookBean.getCover(), "!banner-600-x")).apply(options).into(new SimpleTarget<Bitmap>() {
                                                                                                                                      @Override
                                                                                                                                      public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                                                                                                          BlurUtils blurUtils = new BlurUtils();
                                                                                                                                          // Downscaling to 1/20 before blurring keeps the blur
                                                                                                                                          // cheap and widens it. For example, a 600x400 cover
                                                                                                                                          // becomes 30x20, blurred with radius 5, then
                                                                                                                                          // color-masked for the header background.
                                                                                                                                          Bitmap blurredImage = blurUtils.blur(Bitmap.createScaledBitmap(resource,
                                                                                                                                                  resource.getWidth() / 20,
                                                                                                                                                  resource.getHeight() / 20, false), 5.0F);
                                                                                                                                          Bitmap coloredImage = ImageFileUtils.applyColorMask(blurredImage);

                                                                                                                                          Drawable drawable = new BitmapDrawable(getResources(), coloredImage);
                                                                                                                                          headImageBg.setBackground(drawable);

                                                                                                                                          // Second blurred copy, at most 68dp tall
                                                                                                                                          int whichHeight = resource.getHeight();
                                                                                                                                          // Caps the source height at 68dp before the same
                                                                                                                                          // 1/20 downscale. At 3x density 68dp is 204px, so a
                                                                                                                                          // 400px-tall cover gives a 10px-tall bitmap.
                                                                                                                                          if (whichHeight > DisplayUtils.dpToPx(68.0F)) {
                                                                                                                                              whichHeight = DisplayUtils.dpToPx(68.0F);
                                                                                                                                          }
                                                                                                                                          Bitmap tempBitmap = blurUtils.blur(Bitmap.createScaledBitmap(resource,
                                                                                                                                                  resource.getWidth() / 20,
                                                                                                                                                  whichHeight / 20, false), 5.0F);
                                                                                                                                          Bitmap coloredRecyclerBitmap = ImageFileUtils.applyColorMask(tempBitmap);
                                                                                                                                          blurredHeadDrawable = new BitmapDrawable(getResources(), coloredRecyclerBitmap);
                                                                                                                                      }
                                                                                                                                  }
        );


        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddComic();
            }
        });

        addComicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddComic();
            }
        });

        // Batch management needs a login and at least one comic in the adapter; otherwise the tap
        // does nothing.
        batchManageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(UserManager.userId)) {
                    onLoginRequired();
                    return;
                }
                if (adapter != null && adapter.getItemCount() > 0) {
                    onBatchManage();
                }
            }
        });

        emptyActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty-state button adds comics for the author and opens the book-list route
                // for anyone else.
                if (!TextUtils.isEmpty(authorId) && authorId.equals(UserManager.userId)) {
                    onAddComic();
                } else {
                    RouterUtils.startActivity("xmtj://mkz/booklist?index=0");
                }
            }
        });
        updateEmptyView();

    }

    @Override
    protected void showData(@Nullable BookComicListResult result) {
        if (detailListener != null) {
            detailListener.onDataLoaded();
        }

        totalCount = result.getCount();
        countView.setText(String.valueOf(result.getCount()).concat(getString(R.string.mkz_ben)));
        if (isRefreshing) {
            comicList.clear();
        }
        if (ListUtils.isNotEmpty(result.getDataList(0))) {
            // A non-empty page clears noMoreData, but the check below can set it again in the same
            // call.
            noMoreData = false;
            comicList.addAll(result.getDataList(0));
        }

        adapter.notifyDataSetChanged();

        // Stops further paging when this page is empty or the reported count is below pageSize.
        // For example, count 120 with pageSize 100 keeps paging open, while count 80 closes it.
        if (ListUtils.isEmpty(result.getDataList(0)) || (result.getCount() < pageSize)) {
            noMoreData = true;
        }
        // Re-opens the gate closed by onScrollChanged so the next bottom reach can load again.
        canLoadMore = true;
        updateEmptyView();
        scheduleRecord();
    }

    @Override
    protected void showError(Throwable e) {

    }

    public void setScrollListener(ScrollViewListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
        if (scrollListener != null) {
            scrollListener.onScrollChanged(scrollView, l, t, oldl, oldt);
        }
        View view = scrollView.getChildAt(0);
        if (view == null) {
            return;
        }
        // Zero means the bottom edge is showing. For example, a child bottom of 2400, a view
        // height of 1800 and scrollY of 600 give 0 and trigger a load.
        if ((view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY())) == 0) {
            // Closes the gate and advances the page before requesting, so repeated scroll events
            // at the bottom send only one request until showData runs.
            if (!noMoreData && canLoadMore) {
                canLoadMore = false;
                pageIndex++;
                requestData(false);
            }
        } else {
            int compoundTop = scrollView.getScrollY();
        }
    }


    @Override
    public void onItemClick3(Object item, int position) {
        onComicClick(position);
    }

    /**
     * Lets the host react to loaded data and learn from bindBook whether the viewer may edit the
     * book.
     */
    public interface DetailListener {
        void onDataLoaded();

        void setEditable(boolean editable);
    }
}
