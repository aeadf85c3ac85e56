/*
 * Shows one novel ranking list for a gender and rank type passed in as arguments, loaded page by
 * page through the paging base class. createObservable picks the API call by rank type and
 * delivers results on the main thread, and onDataReceived fills the list adapter. The first page's
 * data replaces earlier rows, while later pages append. EventBus messages with certain codes
 * restart loading from the first page; registration follows the view's lifetime.
 */
package com.midafen.novel.ui.rank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelRankBean;
import com.midafen.novel.bean.NovelRankBeanNoCountResult;
import com.umeng.app.pro.NovelRankAdapter2;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.NovelApiClient;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.NovelRankTabBean;
import com.solmetec.library.base.fragment.BaseSwipePageFragment;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.rvheadview.HeaderFooterAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 类描述：小说排行榜
 */
public class NovelRankTabFragment extends BaseSwipePageFragment<NovelRankBeanNoCountResult> {

    /**
     * Shared by newInstance and onCreate; the gender key string matches the one in
     * NovelSexRankFragment.
     */
    public static String TAB_ARG_KEY = "rank_tab";
    public static String GENDER_ARG_KEY = "rank_gender";

    private RecyclerView recyclerView;
    private NovelRankAdapter2 adapter;
    /**
     * Stays 1 when no arguments are set.
     */
    private int gender = 1;
    private NovelRankTabBean rankTab;

    @Override
    protected View createErrorView(ViewGroup container) {
        // Tapping the error view switches to state 2 and then reloads.
        View view = inflater.inflate(R.layout.mkz_layout_error_default_lr, container, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchState(2);
                reload();
            }
        });
        return view;
    }

    @Override
    protected Observable<NovelRankBeanNoCountResult> createObservable(boolean isFromCache) {
        Observable<NovelRankBeanNoCountResult> observable = null;
        switch (rankTab.getRankType()) {
            case 1:
                observable = NovelApiClient.getInstance().getPopularRank(gender, 1, page, pageSize);
                break;
            case 2:
                observable = NovelApiClient.getInstance().getCollectionRank(gender, 1, page, pageSize);
                break;
            case 3:
                observable = NovelApiClient.getInstance().getSellRank(gender, 1, page, pageSize);
                break;
            case 4:
                observable = NovelApiClient.getInstance().getTicketRank(gender, 1, page, pageSize);
                break;
            default:
                observable = NovelApiClient.getInstance().getRewardRank(gender, 2, page, pageSize);
                break;
        }
        // Bound to the fragment lifecycle, run on the IO scheduler and observed on the main
        // thread, so onDataReceived can touch the adapter directly.
        return observable.compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_fragment_recycerview;
    }

    /**
     * Called from onCreateView, after onCreate has read rankTab, which the adapter constructor
     * dereferences. Pull-to-refresh is disabled. The footer is attached through
     * HeaderFooterAdapter wrapping the list adapter, and pageSize is set to 12 here for the
     * requests built in createObservable.
     */
    protected void initViews(View view) {
        super.onInitView();
        refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        minCount = 1;
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new NovelRankAdapter2(new ArrayList<NovelRankBean>(), getActivity(), rankTab.getRankType());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<NovelRankBean>() {
            @Override
            public void onItemClick3(NovelRankBean o, int position) {
                // Opens the novel detail route with the item's story id substituted into the URL.
                RouterUtils.startActivity(String.format("xmtj://novel/detail?novelId=%s", o.getStory_id()));
            }
        });
        HeaderFooterAdapter headerAdapter = new HeaderFooterAdapter(adapter);
        View footerView = createFootView(recyclerView);
        headerAdapter.addFooterView(footerView);
        recyclerView.setAdapter(headerAdapter);
        pageSize = 12;
    }

    @Override
    protected void resetAndRefresh() {
        // Rows are cleared only when the paging state is on page 1 and the view has been built.
        if (1 == page && adapter != null) {
            adapter.clear2();
        }
        super.resetAndRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rankTab is set only when newInstance received a non-null tab. initViews and
        // createObservable both read it, so the fragment needs that argument.
        if (getArguments() != null) {
            gender = getArguments().getInt(GENDER_ARG_KEY, 1);
            rankTab = (NovelRankTabBean) getArguments().getSerializable(TAB_ARG_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(view);
        // Registering here and unregistering in onDestroyView keeps exactly one registration per
        // view, so a recreated view does not register twice.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msgBean) {
        if (msgBean == null) {
            return;
        }
        // Codes 33, 34 and 36 trigger a reload from the first page; all other codes and null
        // messages are ignored.
        if (msgBean.getCode() == 33 || msgBean.getCode() == 34 || msgBean.getCode() == 36) {
            resetAndRefresh();
        }
    }

    public static NovelRankTabFragment newInstance(NovelRankTabBean rankTab, int gender) {
        NovelRankTabFragment fragment = new NovelRankTabFragment();
        Bundle args = new Bundle();
        args.putInt(GENDER_ARG_KEY, gender);
        if (rankTab != null) {
            args.putSerializable(TAB_ARG_KEY, rankTab);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onRequestError(Throwable e) {
        // Only a first-page failure switches to state 4; a failure on a later page leaves the rows
        // already shown.
        if (1 == page) {
            switchState(4);
        }
    }

    @Override
    protected void onDataReceived(@Nullable NovelRankBeanNoCountResult result, boolean isFirstReceived,boolean isFromCache) {
        // A null or empty result changes nothing, even on the first delivery, so the old rows
        // stay.
        if (result != null && ListUtils.isNotEmpty(result.getDataList())) {
            if (isFirstReceived) {
                adapter.clear2();
            }
            adapter.addData(result.getDataList());
        }
    }
}
