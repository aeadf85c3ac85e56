/*
 * One page of the rank pager: it loads paged comic lists for its tab's rank type and shows them
 * through RankListAdapter with a footer. It also reports clicks and item exposures. The tab comes
 * from the "args_rank" argument set by newInstance, with onCreate falling back to the popular tab.
 * Exposure tracking is set up in onVisible, but if that runs before the views exist, loadPending
 * defers setup to initViews. The base class provides page and pageSize and calls createObservable,
 * onDataReceived and onRequestError. After each non-empty page, the fragment hands the cover of
 * its first comic to RankActivity.updateTabCover.
 */
package com.solmetec.mkz.business.main.rank;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.EventReporter;
import com.umeng.app.pro.ExposureTracker;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.HomeSzCmsBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.fragment.BaseSwipePageFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;
import com.solmetec.mkz.bean.RankTabBean;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 漫画排行分类fragment
 */

public class RankComicFragment extends BaseSwipePageFragment<ComicBeanNoCountResult> {

    /**
     * rankTab is non-null after onCreate; it also supplies the section and page names used in
     * events.
     */
    private RankTabBean rankTab;
    private RecyclerView recyclerView;
    private RankListAdapter adapter;
    private ExposureTracker exposureHelper;

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_fragment_recycerview;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no bean is stored under "args_rank", the fragment falls back to the popular tab with
        // rank type 0.
        rankTab = (RankTabBean) getArguments().getSerializable("args_rank");
        if (null == rankTab) {
            rankTab = new RankTabBean(getResources().getString(R.string.mkz_rank_popular_tab), 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(view);
        return view;
    }


    @Override
    public void onBundleReceived(Bundle savedInstanceState) {
    }

    private void initViews(View view) {
        // Pull-to-refresh is off; only base-class paging loads more rows.
        refreshLayout.setPullToRefreshEnabled(false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter starts empty and is told the rank type of this tab.
        adapter = new RankListAdapter(new ArrayList<>(), getContext());
        if (null != rankTab) {
            adapter.setRankType(rankTab.getRankType());
        } else {
            adapter.setRankType(0);
        }

        // The RecyclerView gets a HeaderFooterAdapter wrapper around RankListAdapter so the footer
        // appears after the rows.
        com.solmetec.library.views.rvheadview.HeaderFooterAdapter headerAdapter = new com.solmetec.library.views.rvheadview.HeaderFooterAdapter(adapter);
        headerAdapter.addFooterView(createFootView(recyclerView));
        recyclerView.setAdapter(headerAdapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<ComicBean>() {
            @Override
            public void onItemClick3(ComicBean data, int position) {
                // If startActivity throws ActivityNotFoundException, the exception is swallowed
                // and none of the reporting below runs.
                try {
                    startActivity(ComicDetailActivity.getComicIntent(data.getComicId()));
                    HashMap map = new HashMap<>();
                    map.put("screen_name", "漫画排行榜-" + rankTab.getRankName());
                    // section_inside_num is the row position passed to the click listener.
                    map.put("section_inside_num", position);
                    map.put("cid", data.getComicId());
                    map.put("cname", data.getComicName());
                    map.put("click_type", "comicdetail");
                    EventReporter.getInstance().reportComicClick(map);
                    RecordUserBehavior.getInstance().recordComicClick(data);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        // Every request from createObservable asks for 15 comics.
        pageSize = 15;
        // loadPending is true when onVisible ran before the views existed, so exposure setup
        // happens here instead. This deferred listener also records comic ids through
        // RecordUserBehavior, which the listener in onVisible does not.
        if (loadPending) {
            getExposureHelper().setup(scrollView, recyclerView, new ExposureTracker.ExposureListener() {
                @Override
                public void onItemsExposed(List<Integer> positionList) {
                    HomeSzCmsBean homeSzCmsBean = new HomeSzCmsBean();
                    getExposureHelper().sendExposureEvent(homeSzCmsBean,
                            adapter.getData(),
                            positionList,
                            "漫画排行榜-" + rankTab.getRankName(),
                            "漫画排行榜-" + rankTab.getRankName());
                    RecordUserBehavior.getInstance().recordComicIds(adapter.getData(), positionList);
                }
            });
        }
    }

    /**
     * The tracker is created on first use and then reused for every later setup call.
     */
    private ExposureTracker getExposureHelper() {
        if (null == exposureHelper) {
            exposureHelper = ExposureTracker.newInstance();
        }
        return exposureHelper;
    }

    @Override
    protected UmengLookBean createUmengBean() {
        UmengLookBean umengLookBean = super.createUmengBean();
        // The page id has the form "final_&漫画排行榜-" plus the tab name, then "_" and this class
        // name. The tab name is empty when missing.
        umengLookBean.setCurrent_page_id("final_&漫画排行榜-"
                                + ((rankTab != null && !TextUtils.isEmpty(rankTab.getRankName())) ? rankTab.getRankName() : "")
                                + "_"
                                + RankComicFragment.class.getName());
        return umengLookBean;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Hiding the page clears any deferred setup, so initViews will not register exposure for a
        // page that is no longer visible.
        loadPending = false;
    }

    /**
     * onVisible sets this flag and initViews reads it.
     */
    boolean loadPending = false;

    @Override
    protected void onVisible() {
        super.onVisible();
        // 视图尚未创建时，延后到初始化视图时再注册曝光
        if (recyclerView == null) {
            loadPending = true;
        } else {
            // The views exist, so setup runs right away; each time the page becomes visible, setup
            // runs again on the same tracker.
            getExposureHelper().setup(scrollView, recyclerView, new ExposureTracker.ExposureListener() {
                @Override
                public void onItemsExposed(List<Integer> positionList) {

                    HomeSzCmsBean homeSzCmsBean = new HomeSzCmsBean();
                    getExposureHelper().sendExposureEvent(homeSzCmsBean,
                            adapter.getData(),
                            positionList,
                            "漫画排行榜-" + rankTab.getRankName(),
                            "漫画排行榜-" + rankTab.getRankName());
                }
            });
        }
    }


    @Override
    protected void resetAndRefresh() {
        // onDataReceived appends rows, so a refresh from page 1 first clears the adapter to avoid
        // duplicates.
        if (1 == page && null != adapter) {
            adapter.clear2();
        }
        super.resetAndRefresh();
    }

    @Override
    protected View createEmptyView(ViewGroup parentView) {
        View emptyView = super.createEmptyView(parentView);
        // The empty view is pushed 100dp down from the top.
        emptyView.setPadding(0, DisplayUtils.dpToPx(getContext(), 100.0F), 0, 0);
        return emptyView;
    }

    @Override
    protected View createErrorView(ViewGroup parentView) {
        View view = inflater.inflate(R.layout.mkz_layout_error_default_lr, parentView, false);
        view.setOnClickListener(v -> {
            // Tapping the error view switches to state 2 and then reloads.
            switchState(2);
            reload();
        });
        return view;
    }

    @Override
    protected Observable<ComicBeanNoCountResult> createObservable(boolean disableCache) {
        Observable<ComicBeanNoCountResult> observable;
        // The tab's rank type selects the request. RankActivity creates types 0, 2, 3, 4, 5, 6, 7
        // and 8, and any unlisted type falls back to the same request as type 0.
        switch (rankTab.getRankType()) {
            case 0://人气
                observable = ComicApiClient.getInstance(getContext())
                        .getPopularComics(1, page, pageSize);
                break;
            case 1:
                observable = ComicApiClient.getInstance(getContext())
                        .getExclusiveComics(3, page, pageSize);
                break;
            case 2://月票
                observable = ComicApiClient.getInstance(getContext())
                        .getBoyComics(1, page, pageSize);
                break;
            case 3://更新最新
                observable = ComicApiClient.getInstance(getContext())
                        .getNewComics(1, page, pageSize);
                break;
            case 4:
                observable = ComicApiClient.getInstance(getContext())
                        .getUpdateComics(1, page, pageSize);
                break;
            case 5://上升最快
                observable = ComicApiClient.getInstance(getContext())
                        .getRankComics(1, page, pageSize);
                break;
            case 6://打赏
                observable = ComicApiClient.getInstance(getContext())
                        .getGirlComics(1, page, pageSize);
                break;
            case 7://评分
                observable = ComicApiClient.getInstance(getContext())
                        .getFreeComics(1, page, pageSize);
                break;
            case 8://付费
                observable = ComicApiClient.getInstance(getContext())
                        .getHotComics(1, page, pageSize);
                break;
            default:
                observable = ComicApiClient.getInstance(getContext())
                        .getPopularComics(1, page, pageSize);
                break;
        }
        // The subscription is bound to the fragment lifecycle. The work runs on the io scheduler,
        // and results are delivered on the main thread where onDataReceived updates views.
        return observable.compose(this.<ComicBeanNoCountResult>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static RankComicFragment newInstance(RankTabBean rankTab) {
        RankComicFragment fragment = new RankComicFragment();
        Bundle bundle = new Bundle();
        // With a null tab no arguments are set, so nothing is stored under "args_rank".
        if (null != rankTab) {
            bundle.putSerializable("args_rank", rankTab);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected void onRequestError(Throwable error) {
        // Only a first-page failure switches to state 4; a failure on a later page keeps the rows
        // already shown.
        if (1 == page) {
            switchState(4);
        }
    }

    @Override
    protected void onDataReceived(@Nullable ComicBeanNoCountResult data, boolean isRefresh, boolean isFirstPage) {
        if (data != null && ListUtils.isNotEmpty(data.getDataList())) {
            adapter.addData(data.getDataList());
            // The cast requires this fragment to be hosted by RankActivity.
            RankActivity rankActivity = (RankActivity) getActivity();
            // Runs for every non-empty page and always uses the list's first item as the tab cover.
            rankTab.setBgFirstCoverLateral(adapter.getData().get(0).getCoverLateral());
            rankActivity.updateTabCover(rankTab);
        }
    }

    @Override
    protected View createProgressView(ViewGroup parentView) {
        View progressView = super.createProgressView(parentView);
        // The progress view is pushed 100dp down, the same as the empty view.
        progressView.setPadding(0, DisplayUtils.dpToPx(getContext(), 100.0F), 0, 0);
        return progressView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        getExposureHelper();
        // The key matches the section name passed to sendExposureEvent, so the exposure ids cached
        // for this tab are cleared.
        ExposureTracker.removeCachedIds("漫画排行榜-" + rankTab.getRankName());
    }

}
