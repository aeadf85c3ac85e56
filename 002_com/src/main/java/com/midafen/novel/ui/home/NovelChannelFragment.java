/*
 * Loads and pages the novel list for one channel type on top of BaseSwipePageFragment. The channel
 * type comes from the arguments in onCreate, and createObservable uses it to pick the API call.
 * onDataReceived appends each page to a NovelListAdapter wrapped in a HeaderFooterAdapter with a
 * footer. The next page is requested when the outer ObservableScrollView reaches its bottom,
 * because the RecyclerView has nested scrolling turned off. The same scroll events are forwarded
 * to an optional listener set by the host. A failure on the first page shows the error view, and
 * tapping it reloads.
 */
package com.midafen.novel.ui.home;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelRecomBean;
import com.umeng.app.pro.NovelListAdapter;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.NovelApiClient;
import com.solmetec.library.base.bean.NovelListBean;
import com.solmetec.library.base.fragment.BaseSwipePageFragment;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.ScrollViewListener;
import com.solmetec.library.views.rvheadview.HeaderFooterAdapter;

import java.util.ArrayList;

import rx.Observable;

public class NovelChannelFragment extends BaseSwipePageFragment<NovelRecomBean> {
    /**
     * The key "channel_Type" must match the one read back in onCreate.
     */
    public static NovelChannelFragment newInstance(int channelType) {
        NovelChannelFragment fragment = new NovelChannelFragment();
        Bundle arg = new Bundle();
        arg.putInt("channel_Type", channelType);
        fragment.setArguments(arg);
        return fragment;
    }
    private NovelListAdapter adapter;
    RecyclerView recyclerView;
    RelativeLayout titleParent;
    /**
     * May be null. The host sets it through setScrollViewListener, and it is checked on every
     * scroll event.
     */
    ScrollViewListener scrollViewListener;
    private int channelType;
    @Override
    protected View createErrorView(ViewGroup parent) {
        View errorView = inflater.inflate(com.solmetec.library.R.layout.mkz_layout_error_default2, parent, false);
        errorView.findViewById(R.id.btn_error_back).setVisibility(View.GONE);
        errorView.setOnClickListener(v -> {
            switchState(2);
            reload();
        });
        return errorView;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_novel_activity_channel;
    }

    @Override
    protected Observable<NovelRecomBean> createObservable(boolean fromSwipeRefresh) {
        // With a network connection the request is sent with "no-control". Offline it forces the
        // cache, so a list can still come from earlier responses.
        String cacheControl = NetworkUtils.isNetworkAvailable(getActivity()) ? "no-control" : CacheControls.forceCache;
        // Type 0 is featured, 1 is recommended with argument 1, 2 is new, and 3 is sell with
        // argument 2. Any other value falls back to featured. page and pageSize are paging fields
        // of the base class.
        if (channelType ==0) {
            return NovelApiClient.getInstance().getFeaturedNovels(cacheControl,page, pageSize);
        }else if(channelType ==1){
            return NovelApiClient.getInstance().getRecommendNovels(cacheControl,1,page, pageSize);
        }else if(channelType ==2){//最新上线
           return NovelApiClient.getInstance().getNewNovels(cacheControl,page, pageSize);

        }else if(channelType ==3){
            return NovelApiClient.getInstance().getSellNovels(cacheControl,2,page, pageSize);
        }
        return NovelApiClient.getInstance().getFeaturedNovels(cacheControl,page, pageSize);

    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View ledouEmptyView = super.createEmptyView(parent);
        ledouEmptyView.setPadding(0, DisplayUtils.dpToPx(getContext(),100),0,0);
        return ledouEmptyView;
    }

    @Override
    protected void resetAndRefresh() {
        // adapter.clear2() is called only when page is 1 and the adapter already exists.
        if(1==page){
            if (adapter != null) {
                adapter.clear2();
            }
        }
        // Clearing must happen before the base refresh, because onDataReceived only appends.
        // Without it, page 1 would be added after the old items.
        super.resetAndRefresh();
    }

    @Override
    protected View createProgressView(ViewGroup parent) {
        View progressView = super.createProgressView(parent);
        progressView.setPadding(0, DisplayUtils.dpToPx(getContext(),100),0,0);
        return progressView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments channelType stays 0, which means the featured list.
            channelType = getArguments().getInt("channel_Type", 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        LinearLayout rootView = (LinearLayout) view.findViewById(R.id.root);
        titleParent = view.findViewById(R.id.title_parent);
        recyclerView = view.findViewById(R.id.novel_channel_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.novel_channel_itemdecoration));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // With nested scrolling off, the list scrolls as part of the surrounding scrollView. That
        // is why end-of-list detection lives on the scroll view.
        recyclerView.setNestedScrollingEnabled(false);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titleParent.setPadding(titleParent.getPaddingLeft(), statusBarHeight, titleParent.getPaddingRight(), titleParent.getPaddingBottom());
        }
        adapter =new NovelListAdapter(new ArrayList<>(),getActivity(),4);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<NovelListBean>() {
            @Override
            public void onItemClick3(NovelListBean entity, int position) {
                RouterUtils.startActivity(String.format("xmtj://novel/detail?novelId=%s", entity.getStory_id()));
            }
        });
        HeaderFooterAdapter rvHeaderViewAdapte=new HeaderFooterAdapter(adapter);
        rvHeaderViewAdapte.addFooterView(createFootView(recyclerView));
        recyclerView.setAdapter(rvHeaderViewAdapte);
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Forwarded first, so the host's title bar also updates on the event that triggers
                // loading.
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollChanged(scrollView, x, y, oldx, oldy);
                }

                View view = scrollView.getChildAt(0);
                // diff is the child's bottom minus the visible bottom edge. For example, child
                // bottom 3000, height 1800 and scrollY 1200 give 0, which loads the next page.
                // Only exactly 0 counts.
                int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
                if (diff == 0) {
                    LogUtils.debug("滑到底部了");
                    // Sets loadingMore before refresh(false), so further bottom events are ignored
                    // while it stays true.
                    if(loadingMore ==false) {
                        loadingMore = true;
                        refresh(false);
                    }
                }
            }
        });
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }


    @Override
    protected void onRequestError(Throwable e) {
        // Failures on later pages leave the current list and state unchanged.
        if (1 == page) {
            switchState(4);
        }
    }

    @Override
    protected void onDataReceived(@Nullable NovelRecomBean data, boolean fromSwipeRefresh, boolean fromCache) {
        // Null or empty pages add nothing. Data is only appended here, and the list is cleared
        // only in resetAndRefresh on page 1.
        if(data!=null && ListUtils.isNotEmpty(data.getList())){
            adapter.addData(data.getList());
        }
    }



}
