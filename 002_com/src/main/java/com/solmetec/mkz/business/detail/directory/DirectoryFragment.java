/*
 * Shows a comic's chapter directory. The chapters appear as a four-column grid or a one-column
 * list, under a header row that holds the finish state, the chapter count and controls for sort
 * order and layout, with a back-to-top button; error and recommendation views sit in a separate
 * scroll view. newInstance packs the ids and the detail as JSON into the arguments, and onCreate
 * rebuilds the detail, copies its chapter list, merges cache state into it, picks the sort order
 * and subscribes to cache events. onViewCreated picks the layout, builds the header and calls
 * setLayoutType to create the adapter, and the host then pushes data through showChapterList,
 * setRecommendList and setSelectedChapterId. All of these share chapterList, kept in display
 * order, with isAscending telling whether it is reversed, and setCallback must run before the view
 * is created because refreshSortViews calls the callback without a null check.
 */
package com.solmetec.mkz.business.detail.directory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.RecordClickBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.greendao_bean.ChapterCacheInfo;
import com.solmetec.library.greendao_bean.ComicCacheBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.utils.DateFormatUtils;
import com.solmetec.library.utils.SpUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.RecordUtils;
import com.solmetec.library.utils.widget.decoration.LinearItemDecoration;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.ComicDetailResult;
import com.solmetec.mkz.business.cache.CacheDetailActivity;
import com.solmetec.mkz.business.cache.CacheService;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.detail.DetailScrollListener;
import com.solmetec.mkz.business.read.ComicDbManager;
import com.solmetec.mkz.business.read.ReadActivity;
import com.solmetec.mkz.common.callback.ScrollCallback;
import com.solmetec.mkz.common.utils.ComicUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.mkz.common.utils.StatTracker;
import com.solmetec.library.views.ItemSpacingDecoration;
import com.solmetec.mkz.common.views.MkzScrollView;
import com.solmetec.mkz.common.views.SortPopupWindow;
import com.solmetec.library.track.Tracker;
import com.trello.rxlifecycle.android.FragmentEvent;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DirectoryFragment extends BaseRxFragment implements View.OnClickListener, DetailScrollListener, ChapterAdapter.OnChapterClickListener {
    /**
     * Argument keys written by newInstance and read back in onCreate; arg_detail_json carries the
     * whole ComicDetailResult serialized by Gson.
     */
    private static final String arg_select_chapter_id = "arg_select_chapter_id";
    private static final String arg_auto_buy = "arg_auto_buy";
    private static final String args_space_scroll = "args_space_scroll";
    private static final String args_tab_index = "args_tab_index";
    private static final String arg_detail_json = "arg_detail_json";
    /**
     * The latest detail passed to newInstance, kept as JSON. onCreate reads the detail from the
     * Bundle instead, so each fragment keeps its own.
     */
    private static String sDetailResultJson;
    private static final String COMIC_ID = "comic_id";
    // 所有 Fragment 可见内容布局
    public View rootView;
    /**
     * Rebuilt in onCreate from the JSON argument and not reassigned anywhere else here; it stays
     * null when newInstance got no detail, and then onViewCreated builds no header, adapter or
     * error view.
     */
    private ComicDetailResult comicDetailResult;
    // 当前选中的章节
    private String selectedChapterId;
    private ScrollCallback scrollListener;
    // 章节 Adapter
    private ChapterAdapter chapterAdapter;
    private boolean autoBuy;
    /**
     * Chapters in display order: the detail's order when isAscending, reversed otherwise. It is a
     * new ArrayList, so reversing it in place leaves the detail's own list order untouched.
     */
    private List<ChapterInfo> chapterList;
    /**
     * True when chapterList is in the detail's order. onCreate sets it true only when no chapter
     * id was preselected.
     */
    public boolean isAscending;
    private RecyclerView recyclerView;
    private LinearLayout recommendLayout;
    private View backToTopView;
    private TextView sortTextView;
    private TextView sortTypeTextView;
    //0地图 1文字 2序号
    private int sortTypeIndex;
    private FrameLayout contentsListLayout;
    private View errorView, headerView;
    /**
     * scrollOffset holds the list's last vertical scroll offset in pixels and is reset to 0 on
     * every jump to the top; tabIndex goes back to the host with each scroll report.
     */
    private int tabIndex, scrollOffset, topPadding;
    /**
     * Told about sort and layout changes and retry taps; refreshSortViews and toggleSortOrder call
     * it without a null check.
     */
    DirectoryCallback callback;
    private String comicId;
    protected RecyclerView.LayoutManager linearLayoutManager;
    protected GridLayoutManager gridLayoutManager;
    protected MkzScrollView scrollView;
    /**
     * Chosen in onViewCreated from saved state or the "type" preference, and changed by
     * layoutTypeListener when a popup entry is picked.
     */
    protected LayoutType layoutType;
    /**
     * Kept so setLayoutType can remove the previous decoration before adding a new one, which
     * stops spacing from piling up across layout switches.
     */
    ItemSpacingDecoration gridItemDecoration;
    LinearItemDecoration linearItemDecoration;
    private View dirErrorView;

    /**
     * 获取 Fragment 实例
     *
     * @param comicId           漫画 id
     * @param selectedChapterId 初始选中章节 id
     * @param spaceScroll       scroll 距离顶部的间距
     * @param tabIndex          所在 tab 的下标
     * @return <code>DirectoryFragment</code> 实例
     */
    public static DirectoryFragment newInstance(String comicId, String selectedChapterId, int spaceScroll, int tabIndex, ComicDetailResult comicDetailResult, boolean autoBuy) {
        DirectoryFragment directoryFragment = new DirectoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(COMIC_ID, comicId);
        bundle.putString(arg_select_chapter_id, selectedChapterId);
        bundle.putInt(args_space_scroll, spaceScroll);
        bundle.putInt(args_tab_index, tabIndex);
        // The detail travels as JSON, so each fragment rebuilds its own copy. When it is null the
        // key is left out, Gson gets null in onCreate and returns null, and onCreate stops early.
        if (comicDetailResult != null) {
            sDetailResultJson = new Gson().toJson(comicDetailResult).toString();
            bundle.putString(arg_detail_json, sDetailResultJson);
        }
        bundle.putBoolean(arg_auto_buy, autoBuy);
        directoryFragment.setArguments(bundle);
        return directoryFragment;
    }

    public void setCallback(DirectoryCallback callback) {
        this.callback = callback;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAutoBuy(boolean autoBuy) {
        this.autoBuy = autoBuy;
    }

    // 设置选中的章节
    public void setSelectedChapterId(String selectedChapterId) {
        // Empty ids are ignored, and so is any call made before setLayoutType has created the
        // adapter. In that case selectedChapterId keeps its old value, and that older id is what
        // the next adapter is built with.
        if (!TextUtils.isEmpty(selectedChapterId) && chapterAdapter != null) {
            this.selectedChapterId = selectedChapterId;
            chapterAdapter.setSelectedChapterId(selectedChapterId);
        }
    }

    // 更新漫画详情
    public void setComicDetail(ComicDetail comicDetail) {
        // Needs comicDetailResult to be non-null, which holds only when newInstance was given a
        // detail.
        comicDetailResult.setComicDetail(comicDetail);
    }

    /**
     * 显示章节列表 / 错误提示
     * 若章节列表为空, 且 status == 1, 显示目录错误提示
     * 若章节列表为空, 其他状态显示错误提示, 并显示推荐列表
     * 若章节列表不为空, 显示章节列表
     */
    public void showChapterList(List<ChapterInfo> chapterInfoList) {
        // Without a detail nothing changes. chapterInfoList itself must not be null, because
        // isEmpty is called on it directly.
        if (comicDetailResult == null || comicDetailResult.getComicDetail() == null) {
            return;
        }
        if (chapterInfoList.isEmpty()) { // 章节列表为空
            // An empty copy is stored so hasChapters returns false; updateStatusView, called at
            // the end, relies on that to show the directory error for status 1.
            chapterList = new ArrayList<>(chapterInfoList);
            recyclerView.setVisibility(View.GONE);
            contentsListLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            if (comicDetailResult.getComicDetail().getStatus() == 1) {
                dirErrorView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
            } else {
                dirErrorView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
            // addRecommendViews calls getView, so this branch needs the view to exist; the related
            // list comes from the detail passed at creation.
            if (!ListUtils.isEmpty(comicDetailResult.getComicRelatedList())) {
                addRecommendViews(comicDetailResult.getComicRelatedList());
            }
        }else{ // 章节列表不为空
             //将缓存信息更新到列表中
            ComicUtils.updateCacheState(chapterInfoList, comicDetailResult.getComicDetail().getComicId());

            chapterList = new ArrayList<>(chapterInfoList);
            // The incoming list is taken to be in the detail's order, so it is reversed only when
            // the view is descending. This keeps the order the user chose across refreshes, e.g.
            // descending with [c1,c2,c3] arriving shows [c3,c2,c1].
            if (!isAscending) {
                reverseChapters(chapterList);
            }
            contentsListLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            chapterAdapter.setChapterList(chapterList);
        }
        //更新状态错误页
        updateStatusView();
    }


    /**
     * Does nothing while chapterList is null, i.e. when onCreate returned early. Otherwise it
     * reverses the list in place, pushes it to the adapter, updates the label and icon the same
     * way refreshSortViews does, and reports the new order.
     */
    public void toggleSortOrder() {
        if (chapterList != null) {
            isAscending = !isAscending;
            reverseChapters(chapterList);
            if (chapterAdapter != null) {
                chapterAdapter.setChapterList(chapterList);
            }
            if (isAscending) {
                sortTextView.setText(getText(R.string.mkz_sort_asc));
                sortTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_detail_zx, 0, 0, 0);
            } else {
                sortTextView.setText(getText(R.string.mkz_sort_desc));
                sortTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_detail_dx, 0, 0, 0);
            }
            callback.onSortChanged(isAscending);
        }
    }

    public boolean hasChapters() {
        return chapterList != null && !chapterList.isEmpty();
    }

    /**
     * Reverses in place, so callers pass a copy when the shown order must be kept.
     */
    private void reverseChapters(List<ChapterInfo> chapterList) {
        Collections.reverse(chapterList);
    }

    private void subscribeChapterCacheUpdates() {
        // The subscription ends at DESTROY through bindUntilEvent and delivers on the main thread,
        // so the adapter can be updated directly. Events for other comics are ignored, and only
        // status 50 re-applies cache state to chapterList and refreshes the adapter.
        CacheService.observeChapters().compose(this.<ChapterCacheInfo>bindUntilEvent(FragmentEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ChapterCacheInfo>() {
            @Override
            public void call(ChapterCacheInfo chapterCacheInfo) {
                // Reads comicDetailResult without a null check; subscriptions are made only after
                // onCreate has confirmed that the detail and its chapter list exist.
                if (!TextUtils.equals(comicDetailResult.getComicDetail().getComicId(), chapterCacheInfo.getComicId())) return;
                if (chapterCacheInfo.getStatus() == 50) {
                    ComicUtils.updateCacheState(chapterList, comicDetailResult.getComicDetail().getComicId());
                    if (chapterAdapter != null) {
                        chapterAdapter.setChapterList(chapterList);
                    }
                }
            }
        });
    }

    private void subscribeComicCacheUpdates() {
        // Same lifetime and threading as the chapter subscription, but any event for this comic
        // refreshes the cache state, with no status filter.
        CacheDetailActivity.observeComicCache().compose(this.<ComicCacheBean>bindUntilEvent(FragmentEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ComicCacheBean>() {
            @Override
            public void call(ComicCacheBean comicCacheBean) {
                if (TextUtils.equals(comicCacheBean.getComicId(), comicDetailResult.getComicDetail().getComicId())) {
                    ComicUtils.updateCacheState(chapterList, comicDetailResult.getComicDetail().getComicId());
                    if (chapterAdapter != null) {
                        chapterAdapter.setChapterList(chapterList);
                    }
                }
            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // scrollListener is set only when the host activity implements ScrollCallback and is
        // cleared in onDetach, so every use checks it for null.
        if (context instanceof ScrollCallback) {
            scrollListener = (ScrollCallback) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The detail and the other values come from the arguments.
            comicDetailResult = new Gson().fromJson(getArguments().getString(arg_detail_json), ComicDetailResult.class);
            selectedChapterId = getArguments().getString(arg_select_chapter_id);
            autoBuy = getArguments().getBoolean(arg_auto_buy, false);
            tabIndex = getArguments().getInt(args_tab_index);
            comicId = getArguments().getString(COMIC_ID);
            // Returning here skips building chapterList and both cache subscriptions, so
            // chapterList stays null and toggleSortOrder and the cache updates do nothing.
            if (comicDetailResult == null || comicDetailResult.getChapterInfoList() == null) {
                return;
            }
            chapterList = new ArrayList<>(comicDetailResult.getChapterInfoList());
            //将缓存信息更新到列表中
            ComicUtils.updateCacheState(chapterList, comicDetailResult.getComicDetail().getComicId());
            // A preselected chapter starts the view descending. For example, detail order
            // [c1,c2,c3] with an id given is shown as [c3,c2,c1]; without an id it stays
            // [c1,c2,c3].
            if (selectedChapterId == null) {
                isAscending = true;
            } else {
                isAscending = false;
                reverseChapters(chapterList);
            }
            subscribeChapterCacheUpdates();
            subscribeComicCacheUpdates();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView and returned again when the view is recreated for
        // the same fragment instance, so onViewCreated can run more than once on the same views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mkz_fragment_detail_dir, container, false);
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the layout choice is saved; onViewCreated reads it back under the same key, ahead
        // of the stored preference.
        outState.putSerializable("layoutManager", layoutType);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        contentsListLayout = (FrameLayout) view.findViewById(R.id.contents_list_layout);
        dirErrorView = view.findViewById(R.id.datail_dir_error);
        // Precedence is saved state first, then the "type" preference (0 grid, 1 linear, anything
        // else text); layoutTypeListener writes the popup position to that preference, so both use
        // the same numbering.
        layoutType = LayoutType.GRID_LAYOUT_MANAGER;
        if (savedInstanceState != null) {
            layoutType = (LayoutType) savedInstanceState.getSerializable("layoutManager");
        } else {
            int type = SpUtils.getInt("type", 0);
            if (type == 0) {
                layoutType = LayoutType.GRID_LAYOUT_MANAGER;
            } else if (type == 1) {
                layoutType = LayoutType.LINEAR_LAYOUT_MANAGER;
            } else {
                layoutType = LayoutType.TEXT_LAYOUT_MANAGER;
            }
        }

        // Nested scrolling is turned off, so the list does not pass its scroll deltas to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        //滑动到顶部
        Context context = getContext();
        // Back-to-top button built in code, 50×60 dp, in the bottom-right corner with 15 dp and 38
        // dp margins. It starts invisible and shows once the list scrolls past its own height.
        ImageView moveTop = new ImageView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(context, 50), DisplayUtils.dpToPx(context, 60));
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        params.rightMargin = DisplayUtils.dpToPx(context, 15);
        params.bottomMargin = DisplayUtils.dpToPx(context, 38);
        moveTop.setImageResource(R.drawable.mkz_ic_detail_gotop);
        moveTop.setOnClickListener(this);
        moveTop.setVisibility(View.INVISIBLE);
        // Because rootView is reused, a second onViewCreated meets the old button still in
        // contentsListLayout and removes it. The scroll listener is added only on the first pass,
        // and it reads the backToTopView field, so it drives whichever button is current.
        if (backToTopView != null) {
            contentsListLayout.removeView(backToTopView);
        } else {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    // The button shows once the scrolled distance exceeds the list's own height,
                    // e.g. a list 1200 px high scrolled 1300 px shows it, while one scrolled 900
                    // px keeps it hidden.
                    scrollOffset = rv.computeVerticalScrollOffset();
                    backToTopView.setVisibility(scrollOffset > rv.getHeight() ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }
        backToTopView = moveTop;
        contentsListLayout.addView(moveTop, params);

        scrollView = (MkzScrollView) view.findViewById(R.id.scroll);
        recommendLayout = (LinearLayout) view.findViewById(R.id.recommend_layout);
        scrollView.setOnScrollChangedListener(new MkzScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (scrollListener != null) {
                    // Scroll is reported to the host only while scrollY stays within
                    // recommendLayout height minus the scroll view height; with 900 px and 600 px
                    // that is scrollY 0 to 300. When the layout is shorter than the view, the
                    // limit is negative and nothing is reported.
                    int offsetScroll = recommendLayout.getMeasuredHeight() - scrollView.getHeight();
                    if (scrollView.getScrollY() <= offsetScroll) {
                        scrollListener.onScrollYChanged(scrollView.getScrollY(), tabIndex);
                    }
                }
            }
        });
        //显示信息
        if (comicDetailResult != null) {
            if (comicDetailResult != null && !ListUtils.isEmpty(comicDetailResult.getChapterInfoList())) {
                long updateTime = comicDetailResult.getChapterInfoList().get(comicDetailResult.getChapterInfoList().size() - 1).getStartTime() * 1000L;
                final SimpleDateFormat dateFormat = DateFormatUtils.getDateFormat("yyyy.MM.dd");
                String updateTimeText = dateFormat.format(updateTime);
            }

            // Inflated with no parent and handed to each new adapter in setLayoutType as its
            // header row, so it must exist before setLayoutType runs.
            headerView = LayoutInflater.from(context).inflate(R.layout.mkz_comic_detail_dir_header, null);
            headerView.setPadding(DisplayUtils.dpToPx(getContext(), 3), 0, 0, 0);
            TextView finishText = (TextView) headerView.findViewById(R.id.tv_finish_txt);
            String finishTxt;
            if (comicDetailResult.getComicDetail().isFinish()) {
                finishTxt = getString(R.string.mkz_novel_have_finished);
            } else {
                finishTxt = getString(R.string.mkz_status_serialize2);
            }
            if (!ListUtils.isEmpty(comicDetailResult.getChapterInfoList())) {
                // The count comes from the detail's original list, not from chapterList, e.g.
                // twelve chapters gives the finish text followed by "(12)".
                finishText.setText(finishTxt + "(" + comicDetailResult.getChapterInfoList().size() + ")");
            } else {
                finishText.setText(finishTxt);
            }
            sortTextView = (TextView) headerView.findViewById(R.id.tv_sort);
            sortTypeTextView = (TextView) headerView.findViewById(R.id.tv_sort_type);
            sortTextView.setOnClickListener(this);
            sortTypeTextView.setOnClickListener(this);
            // The order matters: the sort views must be found before refreshSortViews sets them,
            // the header must exist before setLayoutType builds the adapter, and errorView must be
            // found before updateStatusView uses it.
            refreshSortViews();
            setLayoutType(layoutType);
            errorView = view.findViewById(R.id.error);
            View reloadButton = errorView.findViewById(R.id.btn_action);
            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onRetry();
                    }
                }
            });
            // The error view is pushed down by topPadding plus 30 dp.
            errorView.setPadding(0, topPadding + DisplayUtils.dpToPx(getContext(), 30), 0, 0);
            updateStatusView();
        }
    }

    public void updateStatusView() {
        // Reads the detail without a null check, so it must only run once a detail is present and
        // onViewCreated has found the views. Status 1 shows the list area, unless there are no
        // chapters, in which case the directory error shows in the scroll view.
        if (comicDetailResult.getComicDetail().getStatus() == 1) {
            scrollView.setVisibility(View.GONE);
            contentsListLayout.setVisibility(View.VISIBLE);
            // Checks the chapter list last shown.
            if (!hasChapters()) {
                dirErrorView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                contentsListLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        } else if (comicDetailResult.getComicDetail().getStatus() == 0) {
            errorView.setVisibility(View.GONE);
            // From here on errorView refers to the error1 view, so later calls to showChapterList
            // and updateStatusView toggle that view instead of the one with the reload button.
            errorView = rootView.findViewById(R.id.error1);
            errorView.setVisibility(View.VISIBLE);
            recommendLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            contentsListLayout.setVisibility(View.GONE);
        } else if (comicDetailResult.getComicDetail().getStatus() == 2) {
            scrollView.setVisibility(View.VISIBLE);
            contentsListLayout.setVisibility(View.GONE);
        }
    }

    public void setRecommendList(List<ComicBean> list) {
        // Empty lists are ignored, so any recommendations already shown stay in place.
        if (!ListUtils.isEmpty(list)) {
            addRecommendViews(list);
        }
    }

    /**
     * Uses getView, so it is only valid after onCreateView. Each call replaces the items already
     * in the layout.
     */
    private void addRecommendViews(List<ComicBean> list) {
        View fragmentView = getView();
        LinearLayout recommendLayout = (LinearLayout) fragmentView.findViewById(R.id.recommend_scroll_layout);
        View v_re = fragmentView.findViewById(R.id.recommend_layout);
        if (ListUtils.isEmpty(list)) {
            v_re.setVisibility(View.GONE);
        } else {
            v_re.setVisibility(View.VISIBLE);
            recommendLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Each item is 96 dp wide and 152 dp tall (a 128 dp cover plus a 24 dp name row), with
            // a 10 dp gap on its right.
            int leftMarigin = DisplayUtils.dpToPx(getContext(), 10);
            int w = DisplayUtils.dpToPx(getContext(), 96);
            int h = DisplayUtils.dpToPx(getContext(), 128);
            int tv_h = DisplayUtils.dpToPx(getContext(), 24);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h + tv_h);
            lp.rightMargin = leftMarigin;
            for (ComicBean comicBean : list) {
                View itemView = inflater.inflate(R.layout.mkz_layout_detail_recommend_item, recommendLayout, false);
                // The tag carries the ComicBean so onClick can tell recommendation items apart
                // from the other clickable views and open the right comic.
                itemView.setTag(comicBean);
                itemView.setOnClickListener(this);
                ImageView comicImg = (ImageView) itemView.findViewById(R.id.comic_img);
                ViewGroup.LayoutParams layoutParams = comicImg.getLayoutParams();
                layoutParams.width = w;
                layoutParams.height = h;
                comicImg.setLayoutParams(layoutParams);
                ImageQualityUtil.loadImageWithFallback(getContext(), ImageQualityUtil.getImageUrl(comicBean.getCover(), "!cover-200-x"), R.drawable.mkz_bg_loading_img_3_4, comicImg);
                TextView tv_name = (TextView) itemView.findViewById(R.id.comic_name);
                tv_name.setText(comicBean.getComicName());
                recommendLayout.addView(itemView, lp);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        scrollListener = null;
    }

    @Override
    public void onScrollPositionChanged(int curY, int maxY, int topSpace) {
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            if (maxY - curY < topSpace || scrollOffset < topSpace) {
                LinearLayoutManager rvLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                rvLayoutManager.scrollToPositionWithOffset(0, 0);
                if (scrollListener != null) {
                    scrollListener.onScrollYChanged(0, tabIndex);
                }
                scrollOffset = 0;
            }
        } else if (scrollView != null) {
            // In the scroll view, nearness to the bottom wins: it scrolls to maxY minus curY, e.g.
            // 100 in the case above. Otherwise a scrollY below topSpace is raised to topSpace.
            if (maxY - curY < topSpace) {
                scrollView.scrollTo(0, maxY - curY);
                if (scrollListener != null) {
                    scrollListener.onScrollYChanged(scrollView.getScrollY(), tabIndex);
                }
            } else if (scrollView.getScrollY() < topSpace) {
                scrollView.scrollTo(0, topSpace);
                if (scrollListener != null) {
                    scrollListener.onScrollYChanged(scrollView.getScrollY(), tabIndex);
                }
            }
        }

    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    public void trackClick(View v, String action, String label) {
        // The label argument is not sent; the comic id, the view and the action go out with
        // ComicDetailActivity as the page class.
        Tracker.getInstance().trackClick(comicId, v, action, ComicDetailActivity.class);
    }


    /**
     * onSortChanged comes from toggleSortOrder, onRetry from the error view's reload button, and
     * onSortAndLayoutChanged from refreshSortViews, which runs during view setup and after each
     * popup dismissal.
     */
    public interface DirectoryCallback {
        void onSortChanged(boolean isAscending);

        void onRetry();

        void onSortAndLayoutChanged(boolean isAscending, LayoutType layoutType);
    }

    /**
     * GRID uses four columns; LINEAR and TEXT both use a LinearLayoutManager, and the adapter
     * receives the type to tell them apart.
     */
    public enum LayoutType {GRID_LAYOUT_MANAGER, LINEAR_LAYOUT_MANAGER, TEXT_LAYOUT_MANAGER}

    @Override
    public void onClick(View v) {
        // The tag check comes first, so recommendation items are handled before the id checks.
        // Each opens the comic with request code 16 and logs its name, author and formatted label
        // to Umeng.
        if (v.getTag() instanceof ComicBean) {
            ComicBean comicBean = (ComicBean) v.getTag();
            startActivityForResult(ComicDetailActivity.getComicIntent(((ComicBean) v.getTag()).getComicId()), 16);
            HashMap<String, String> map = new HashMap<>();
            map.put("comicTitle", comicBean.getComicName());
            map.put("authorTitle", comicBean.getAuthorName());
            map.put("themeTitle", ComicUtils.formatLabel(comicBean.getLabel()));
            MobclickAgent.onEvent(getActivity(), "detailRecommend", map);
        } else if (v.getId() == R.id.tv_sort) {
            trackClick(v, "升降序", "");
            toggleSortOrder();
        } else if (v.getId() == R.id.tv_sort_type) {
            trackClick(v, "序号", "");
            showSortPopup(sortTypeTextView);
        } else if (v == backToTopView) {
            trackClick(v, "回顶部", "");
            // Same jump to the top as in onScrollPositionChanged; the button is hidden at once and
            // not left to the scroll listener.
            LinearLayoutManager rvLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
            rvLayoutManager.scrollToPositionWithOffset(0, 0);
            if (scrollListener != null) {
                scrollListener.onScrollYChanged(0, tabIndex);
            }
            scrollOffset = 0;
            backToTopView.setVisibility(View.INVISIBLE);
            StatTracker.getInstance().onEvent("目录-回顶", "ComicDetail", comicId);
        }
    }

    public void refreshSortViews() {
        // Needs the sort views found in onViewCreated and a non-null callback. The callback is
        // called every time, even when neither order nor layout changed.
        if (isAscending) {
            sortTextView.setText(getText(R.string.mkz_sort_asc));
            sortTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_detail_zx, 0, 0, 0);
        } else {
            sortTextView.setText(getText(R.string.mkz_sort_desc));
            sortTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_detail_dx, 0, 0, 0);
        }
        if (layoutType == LayoutType.GRID_LAYOUT_MANAGER) {
            sortTypeIndex = 2;
            sortTypeTextView.setText(R.string.mkz_order);
            sortTypeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_detail_list_xh, 0, 0, 0);
        } else if (layoutType == LayoutType.LINEAR_LAYOUT_MANAGER) {
            sortTypeIndex = 0;
            sortTypeTextView.setText(R.string.mkz_map);
            sortTypeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_detail_list_tw, 0, 0, 0);
        } else {
            sortTypeIndex = 1;
            sortTypeTextView.setText(R.string.mkz_char);
            sortTypeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_detail_list_wz, 0, 0, 0);
        }
        callback.onSortAndLayoutChanged(isAscending, layoutType);
    }

    public void showSortPopup(TextView v) {
        MobclickAgent.onEvent(getContext(), "detailToshow");
        // Opens at the current sortTypeIndex. Picks apply through layoutTypeListener, and
        // dismissal refreshes the labels, then logs an event built from the label text that
        // results.
        SortPopupWindow popup = new SortPopupWindow(getActivity(), sortTypeIndex);
        popup.showAt(v);
        popup.setOnTypeSelectListener(layoutTypeListener);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                refreshSortViews();
                if(sortTypeTextView != null){
                    StatTracker.getInstance().onEvent("目录-" + sortTypeTextView.getText(), "ComicDetail", comicId);
                }
            }
        });
    }

    @Override
    public void onChapterClick(View view, ChapterInfo chapter) {
        recordChapterClick(chapter.getChapterId());
        trackClick(view, getResources().getString(R.string.mkz_chapter_index, chapter.getNumber() + ""), "");
        String lastPageId = null;
        // Only a tap on the currently selected chapter looks up the read record to resume at its
        // last page; any other chapter gets a null lastPageId.
        if (TextUtils.equals(chapterAdapter.getSelectedChapterId(), chapter.getChapterId())) {
            ComicBean record = ComicDbManager.getReadRecord(getContext(), comicDetailResult.getComicDetail().getComicId());
            lastPageId = record != null ? record.getLastPageId() : null;
        }

        // The reader gets the chapters in the detail's order whatever the display order, e.g.
        // shown [c3,c2,c1] becomes [c1,c2,c3]. A copy is made so chapterList is left as displayed.
        List<ChapterInfo> allChapters = new ArrayList<>(chapterList);
        if (!isAscending) {
            reverseChapters(allChapters);
        }
        Intent intent = ReadActivity.createIntent(getContext(), comicDetailResult.getComicDetail(), true, allChapters, chapter.getChapterId(), lastPageId, comicDetailResult.getComicRelatedList(), autoBuy);
        // Started from the activity with request code 100, so the activity, not this fragment,
        // receives the result.
        getActivity().startActivityForResult(intent, 100);
    }

    SortPopupWindow.OnTypeSelectListener layoutTypeListener = new SortPopupWindow.OnTypeSelectListener() {
        @Override
        public void onTypeSelected(int position) {
            // Popup position 0 is grid, 1 linear and anything else text; the position is stored as
            // "type", matching the numbering onViewCreated reads, and Umeng gets it one-based,
            // e.g. position 2 sends "3".
            if (position == 0) {
                layoutType = LayoutType.GRID_LAYOUT_MANAGER;
            } else if (position == 1) {
                layoutType = LayoutType.LINEAR_LAYOUT_MANAGER;
            } else {
                layoutType = LayoutType.TEXT_LAYOUT_MANAGER;
            }

            SpUtils.put("type", position);
            Map<String, String> map = new HashMap<>();
            map.put("choiceType", (position + 1) + "");
            MobclickAgent.onEvent(getContext(), "wayOfchoice", map);
            setLayoutType(layoutType);
        }
    };

    public void setLayoutType(final LayoutType layoutType) {
        // Remembers the first fully visible item under the old layout manager and scrolls the new
        // one to it, so switching layouts keeps roughly the same place in the list.
        int firstCompletelyVisiblePos = 0;
        if (recyclerView.getLayoutManager() != null) {
            firstCompletelyVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }
        switch (layoutType) {
            case GRID_LAYOUT_MANAGER:
                gridLayoutManager = new GridLayoutManager(getContext(), 4);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                    @Override
                    public int getSpanSize(int position) {
                        // The header row spans all four columns, and each chapter takes one. The
                        // lookup reads the chapterAdapter field at layout time, and the field is
                        // reassigned below before the RecyclerView lays out.
                        return chapterAdapter.isHeader(position) ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
                if (gridItemDecoration != null) {
                    // Both decorations are removed before the new one is added, so only the
                    // decoration of the current layout stays on the RecyclerView.
                    recyclerView.removeItemDecoration(gridItemDecoration);
                }
                gridItemDecoration = new ItemSpacingDecoration(gridLayoutManager.getSpanCount(), DisplayUtils.dpToPx(getContext(), 15), true, 1, 0);
                recyclerView.addItemDecoration(gridItemDecoration);

                if (linearItemDecoration != null) {
                    recyclerView.removeItemDecoration(linearItemDecoration);
                }

                recyclerView.setLayoutManager(gridLayoutManager);
                break;
            case LINEAR_LAYOUT_MANAGER:
            case TEXT_LAYOUT_MANAGER:
                linearLayoutManager = new LinearLayoutManager(getActivity());
                if (gridItemDecoration != null) {
                    recyclerView.removeItemDecoration(gridItemDecoration);
                }
                if (linearItemDecoration != null) {
                    recyclerView.removeItemDecoration(linearItemDecoration);
                }
                linearItemDecoration = new LinearItemDecoration(getActivity());
                recyclerView.addItemDecoration(linearItemDecoration);
                recyclerView.setLayoutManager(linearLayoutManager);
                break;
        }
        recyclerView.scrollToPosition(firstCompletelyVisiblePos);
        // A new adapter is built on every switch from chapterList, selectedChapterId and the
        // layoutType field; both callers pass that same field, so it matches the parameter.
        // chapterList may still be null here if onCreate returned early.
        chapterAdapter = new ChapterAdapter(getContext(), chapterList, selectedChapterId, this.layoutType, comicDetailResult.getComicDetail().isReadCard());
        chapterAdapter.setHeaderView(headerView);
        chapterAdapter.setOnChapterClickListener(this);
        recyclerView.setAdapter(chapterAdapter);
    }

    public void recordChapterClick(String chapterId) {
        // The record carries fixed values plus comicId and the tapped chapter id, and is passed to
        // RecordUtils.record with type 13.
        RecordClickBean recordClickBean = new RecordClickBean();
        recordClickBean.setCategory("");
        recordClickBean.setCategory_location("");
        recordClickBean.setModule("8");
        recordClickBean.setClick_content("1");
        recordClickBean.setMain_id(comicId);
        recordClickBean.setMain_type("1");
        recordClickBean.setSecondary_page("");
        recordClickBean.setPage("");
        recordClickBean.setChapter_id(chapterId);
        RecordUtils.record(13, recordClickBean);

    }

    @Override
    protected UmengLookBean getUmengLookBean() {
        UmengLookBean bean = super.getUmengLookBean();
        if(!TextUtils.isEmpty(comicId)){
            bean.setComic_id(comicId);
        }
        if (comicDetailResult != null && comicDetailResult.getComicDetail() != null) {
            bean.setComic_id(comicDetailResult.getComicDetail().getComicId());
            bean.setComic_name(comicDetailResult.getComicDetail().getComicName());
            bean.setCopyright_type(Tracker.getCopyrightType(comicDetailResult.getComicDetail().getCopyright()));
            bean.setUploader_Uname(comicDetailResult.getComicDetail().getAuthorName());
        }
       return bean;
    }
}
