/*
 * Shows one paged list of novels filtered by audience, theme, finish state, words_type and order,
 * built on the paging, state and footer handling of BaseSwipePageFragment. Filters arrive first
 * through the arguments bundle and later through updateFilters, which restarts the list from page
 * 1. Each page request in createObservable is zipped with a free-novel request, so listed novels
 * are marked as limited-free before onDataReceived adds them to the adapter. State 2 scrolls back
 * to the top and notifies an optional ResetListener. Tapping a novel opens its detail page.
 */
package com.midafen.novel.ui.category;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelCategoryListBean;
import com.midafen.novel.bean.NovelFliterBean;
import com.midafen.novel.bean.NovelFreeBean;
import com.midafen.novel.bean.NovelLabelBean;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.NovelApiClient;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.NovelCategoryAdapter;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.NovelListBean;
import com.solmetec.library.base.fragment.BaseSwipePageFragment;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.rvheadview.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class NovelCategoryListFragment extends BaseSwipePageFragment<NovelCategoryListBean> {
    /**
     * A gender of 1 sends audience 1; any other value, including the default 0, sends audience 2.
     */
    private int gender;
    /**
     * Set in onActivityCreated. Until then, updateFilters only stores the new filters and does not
     * reload.
     */
    private boolean activityCreated;
    /**
     * Current filters. Each one is null when nothing is chosen, and createObservable sends a null
     * filter as 0.
     */
    private NovelFliterBean.FliterDataBean priceFilter;
    private NovelFliterBean.FliterDataBean finishFilter;
    private NovelFliterBean.FliterDataBean orderFilter;

    private NovelLabelBean.Label themeLabel;
    private RecyclerView recyclerView;
    private NovelCategoryAdapter adapter;


    public interface ResetListener {
        void onStateChanged(int state);
    }

    public void setResetListener(ResetListener resetListener) {
        this.resetListener = resetListener;
    }

    /**
     * Told of state 2 each time switchState scrolls the list back to the top.
     */
    private ResetListener resetListener;


    public NovelCategoryListFragment() {
        new LinkedHashSet<>();
    }

    /**
     * The keys written here must match the ones onCreate reads back. Null filters are mostly left
     * out of the bundle and read back as null, while gender is always stored.
     */
    public static NovelCategoryListFragment newInstance(int gender, NovelFliterBean.FliterDataBean order, NovelLabelBean.Label themeLabel,
                                                        NovelFliterBean.FliterDataBean finishFliterBean,  NovelFliterBean.FliterDataBean priceFilter) {
        Bundle bundle = new Bundle();
        NovelCategoryListFragment listFragment = new NovelCategoryListFragment();
        bundle.putInt("args_gender", gender);
        if (order != null) {
            bundle.putSerializable("args_order", order);
        }
        if (themeLabel != null) {
            bundle.putSerializable("args_theme_bean", themeLabel);
            bundle.putSerializable("args_finish_bean", finishFliterBean);
        }
        if(finishFliterBean != null){
            bundle.putSerializable("args_finish_bean", finishFliterBean);
        }
        if(priceFilter != null){
            bundle.putSerializable("args_price_bean", priceFilter);
        }
        listFragment.setArguments(bundle);
        return listFragment;
    }

    /**
     * If there are no arguments, gender stays 0 and every filter stays null. The request then
     * carries audience 2 and 0 for every filter.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            gender = getArguments().getInt("args_gender", 0);
            themeLabel = (NovelLabelBean.Label) getArguments().getSerializable("args_theme_bean");
            finishFilter = (NovelFliterBean.FliterDataBean) getArguments().getSerializable("args_finish_bean");
            priceFilter =  (NovelFliterBean.FliterDataBean) getArguments().getSerializable("args_price_bean");
            orderFilter = (NovelFliterBean.FliterDataBean) getArguments().getSerializable("args_order");

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initRecycler(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_fragment_recycerview;
    }

    /**
     * pageSize is set to 12 here, before any request, so createObservable asks for 12 novels per
     * page. Pull-to-refresh is disabled, so reloads come from updateFilters and the error view.
     * The item adapter is wrapped in a HeaderFooterAdapter so the base class's footer, whose state
     * setFootState changes, sits after the rows.
     */
    protected void initRecycler(View rootView) {
        minCount = 1;
        super.onInitView();
        refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new NovelCategoryAdapter(new ArrayList<>(), getActivity());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<NovelListBean>() {
            @Override
            public void onItemClick3(NovelListBean o, int position) {

                // Opens the detail page through the router, with the story id in the query string.
                RouterUtils.startActivity(String.format("xmtj://novel/detail?novelId=%s", o.getStory_id()));
            }
        });
        HeaderFooterAdapter mAdapter = new HeaderFooterAdapter(adapter);
        mAdapter.addFooterView(createFootView(recyclerView));
        recyclerView.setAdapter(mAdapter);
        pageSize = 12;
    }


    @Override
    protected View createEmptyView(ViewGroup parent) {
        View emptyView = super.createEmptyView(parent);
        ((ImageView) emptyView.findViewById(com.solmetec.library.R.id.empty_img)).setImageResource(R.drawable.mkz_novel_pic_category_null);
        TextView emptyTv = (TextView) emptyView.findViewById(com.solmetec.library.R.id.empty_text);
        TextView emptyActionTv = (TextView) emptyView.findViewById(com.solmetec.library.R.id.empty_action_text);
        emptyTv.setText("主人，没有相匹配的小说");
        emptyActionTv.setText("换个类型小说试试");
        return emptyView;
    }

    /**
     * Tapping the error view moves to state 2, which scrolls to the top and notifies
     * resetListener, and then reloads.
     */
    @Override
    protected View createErrorView(ViewGroup parent) {

        View view = inflater.inflate(R.layout.mkz_layout_error_default_lr, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchState(2);
                reload();
            }
        });
        return view;
    }

    /**
     * Starts the list over after a filter change. The page goes back to 1, cached data is dropped,
     * and both the adapter and dataList are emptied. State 2 and refresh(false) then issue a new
     * first-page request using the fields set by updateFilters.
     */
    private void resetList() {
        page = 1;
        data = null;
        if (1 == page && adapter != null) {
            adapter.clear2();
        }

        if (dataList != null) {
            dataList.clear();
        }
        switchState(2);
        setFootState(4);
        scrollView.fling(0);
        scrollView.scrollTo(0, 0);
        refresh(false);
    }

    /**
     * Adapter rows are cleared only when page is 1, and before the base class resets and reloads.
     */
    @Override
    protected void resetAndRefresh() {
        if (1 == page && adapter != null) {
            adapter.clear2();
        }
        super.resetAndRefresh();
    }

    /**
     * For state 2, this resets the footer, stops any fling, jumps to the top and notifies
     * resetListener. The scrollView check skips all of that before the view exists. Other states
     * go straight to the base class.
     */
    @Override
    protected void switchState(int loading) {
        if (loading == 2 && scrollView != null) {
            setFootState(4);
            scrollView.fling(0);
            scrollView.scrollTo(0, 0);
            if (resetListener != null) {
                resetListener.onStateChanged(2);
            }
        }

        super.switchState(loading);
    }

    /**
     * Every key is always present, and a filter that is null or has a non-positive id or value is
     * sent as 0. Example: gender 1, theme id 5, no finish filter, price value 2 and order null
     * give audience 1, charge_type 0, theme_id 5, finish 0, words_type 2, order_type 0.
     */
    @Override
    protected Observable<NovelCategoryListBean> createObservable(boolean isRefresh) {
        Map<String, Integer> params = new HashMap<>();
        if(gender == 1){
            params.put("audience", 1);
        }else{
            params.put("audience", 2);
        }

        params.put("charge_type",0);

        //主题
        if(themeLabel != null && themeLabel.getId() > 0){
            params.put("theme_id", themeLabel.getId());
        }else{
            params.put("theme_id", 0);
        }

        if(finishFilter != null && finishFilter.getValue() > 0){
            params.put("finish",  finishFilter.getValue());
        }else{
            params.put("finish",  0);
        }

        if(priceFilter != null && priceFilter.getValue() > 0){
            params.put("words_type",  priceFilter.getValue());
        }else{
            params.put("words_type",  0);
        }

        if(orderFilter != null && orderFilter.getValue() > 0){
            params.put("order_type",  orderFilter.getValue());
        }else{
            params.put("order_type",  0);
        }

        // Offline, the free-novel list comes from CacheControls.forceCache. Online, it uses the
        // policy from cacheKey with saveTime 600. Only the free-novel request takes this policy.
        int saveTime = 0;
        String cacheContr = CacheControls.forceCache;
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            saveTime = 600;
            cacheContr = CacheControls.cacheKey(0, saveTime);
        }

        // Reads the current page and pageSize, so page must already hold the wanted page when this
        // observable is created.
        Observable<NovelCategoryListBean> styleListObservable = NovelApiClient.getInstance().filterNovels(page, pageSize,  params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // Bound to the fragment lifecycle. zip emits only after both requests have returned. An
        // error in either request fails the combined result, which then reaches onRequestError.
        Observable<List<NovelFreeBean>> freeObservable = NovelApiClient.getInstance().getFreeNovels(cacheContr, "104").compose(this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // Mark the listed novels that are currently free for a limited time
        return Observable.zip(freeObservable, styleListObservable, new Func2<List<NovelFreeBean>, NovelCategoryListBean, NovelCategoryListBean>() {
            @Override
            public NovelCategoryListBean call(List<NovelFreeBean> freeBeen, NovelCategoryListBean styleListBean) {
                // Flags are set only when both lists are non-empty. Otherwise is_limit_free keeps
                // whatever the server sent.
                if (styleListBean != null && !ListUtils.isEmpty(styleListBean.getList()) && ListUtils.isNotEmpty(freeBeen)) {

                    for (NovelListBean novelBean : styleListBean.getList()) {
                        // Each novel ends with "1" if a matching story id that is free right now
                        // is found, since the loop breaks there; otherwise it ends with "0".
                        // Example: with the free list [A free now, B not free], novel B gets "0"
                        // for A and then "0" for B, while novel A gets "1" at once.
                        for (NovelFreeBean novelFreeBean : freeBeen) {
                            if (TextUtils.equals(novelFreeBean.getStory_id(), novelBean.getStory_id()) &&
                                    novelFreeBean.isNowLimitedFree()) {
                                novelBean.setIs_limit_free("1");
                                break;
                            } else {
                                novelBean.setIs_limit_free("0");
                            }

                        }
                    }
                }
                return styleListBean;
            }
        });
    }

    /**
     * Only a failure on the first page switches to error state 4. A failed later page leaves the
     * rows already shown in place.
     */
    @Override
    protected void onRequestError(Throwable e) {
        if (1 == page) {
            switchState(4);
        }
    }

    /**
     * A null or empty page adds nothing. A refresh replaces the rows, and a later page appends to
     * them.
     */
    @Override
    protected void onDataReceived(@Nullable NovelCategoryListBean data, boolean isRefresh, boolean hasMoreData) {
        if (data != null && ListUtils.isNotEmpty(data.getList())) {
            if (isRefresh) {
                adapter.clear2();
            }
            adapter.addData(data.getList());
        }
    }

    /**
     * Replaces all four filters, nulls included, and restarts from page 1 once the activity
     * exists. Before that point, the values are only stored for the first load.
     */
    public void updateFilters(NovelFliterBean.FliterDataBean order, NovelLabelBean.Label theme,
                              NovelFliterBean.FliterDataBean finishFliterBean,  NovelFliterBean.FliterDataBean priceFilter) {
        this.orderFilter = order;
        this.themeLabel = theme;
        this.finishFilter = finishFliterBean;
        this.priceFilter = priceFilter;

        if (activityCreated) {
            resetList();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msgBean) {

    }


    @Override
    public boolean shouldRecord() {
        return true;
    }
}
