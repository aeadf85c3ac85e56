/*
 * Shows the user's advance tickets as a pull-to-refresh list in one of two modes chosen by the
 * "args_read_ticket_type" argument: type 0 loads the whole unused-ticket list in one request, and
 * any other type pages through used tickets. For type 0, createRequest may first load compound
 * configs and advance resolves into their managers, then fetches the tickets, keeps a full copy in
 * tickets and shows only those matching the current level and comic filters. filterTickets later
 * re-filters that cached copy on a background thread without a new request. Adapter clicks are
 * forwarded to a TicketListener set by the host, which is also told whenever the shown list
 * changes.
 */
package com.solmetec.mkz.business.user.account;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.app.pro.BaseListAdapter;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.AdvanceComicFilter;
import com.solmetec.library.base.bean.AdvanceResolveBean;
import com.solmetec.library.base.bean.AdvanceTicketBean;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.mkz.AdvanceManager;
import com.solmetec.mkz.CompoundConfigManager;
import com.solmetec.mkz.bean.CompoundConfig;
import com.solmetec.mkz.bean.PageDataList;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class MyAdvanceTicketListFragment extends BasePageListFragment<AdvanceTicketBean,
        PageDataList<AdvanceTicketBean>, PageDataList<AdvanceTicketBean>> implements AdvanceTicketAdapter.OnTicketActionListener {


    /**
     * Receives the forwarded adapter clicks and list-change notices; every forward is skipped
     * while it is null.
     */
    private TicketListener listener;
    /**
     * 0 selects the unused list; it also decides the adapter, the paging and the analytics page
     * id.
     */
    private int readTicketType = 0;
    /**
     * Level the shown tickets must equal; 0 (the default) keeps every level.
     */
    private int levelFilter;
    /**
     * Comic filters last applied; null until the first filterTickets call that changes something.
     */
    private List<AdvanceComicFilter> comicFilters;

    private AdvanceTicketAdapter adapter;
    private UserManager userManager;
    private MyTicketTypeFragment ticketTypeFragment;
    private boolean showFirstAdvanceTip;
    /**
     * Full unfiltered list from the last type-0 response; reads and writes lock on it because the
     * response mapping and filterTickets may touch it from other threads.
     */
    List<AdvanceTicketBean> tickets;//拥有的卡券，本地缓存，用于筛选


    /**
     * Stores the type in the arguments bundle so onCreate can read it back, defaulting to 0 when
     * no arguments exist.
     */
    public static MyAdvanceTicketListFragment newInstance(int readTicketType) {
        MyAdvanceTicketListFragment fragment = new MyAdvanceTicketListFragment();
        Bundle args = new Bundle();
        args.putInt("args_read_ticket_type", readTicketType);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Puts each ticket currently held by the adapter back to unselected with its select count
     * equal to its full count; cached tickets not in the adapter are left as they are.
     */
    private void resetSelection(){
        if(adapter!=null && ListUtils.isNotEmpty(adapter.getData())) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                AdvanceTicketBean bean = adapter.getData().get(i);
                bean.setSelectCount(bean.getCount());
                bean.setSelected(false);
            }
        }
    }

    @Override
    protected UmengLookBean createUmengBean() {
        UmengLookBean umengLookBean = super.createUmengBean();
        // Only types 0 and 2 get a page id of their own; any other type keeps the id from the base
        // class.
        if(readTicketType==0){
            umengLookBean.setCurrent_page_id("final_&\u7528\u6237&\u5361\u5238\u62a2\u5148\u5238\u672a\u4f7f\u7528_" + MyAdvanceTicketListFragment.class.getName());
        }else if(readTicketType == 2){
            umengLookBean.setCurrent_page_id("final_&\u7528\u6237&\u5361\u5238\u62a2\u5148\u5238\u5df2\u4f7f\u7528_" + MyAdvanceTicketListFragment.class.getName());
        }
        return umengLookBean;
    }

    /**
     * Marks the page as not visible while the attached ticket-type fragment is hidden, and shows
     * the one-time explanation dialog.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if(ticketTypeFragment!=null){
            if(!ticketTypeFragment.getUserVisibleHint()){
                isPageVisible = false;
            }
        }

        // The stored flag defaults to true and is set to false right after the dialog is shown, so
        // the dialog appears once per install even though showFirstAdvanceTip is set in every
        // onCreate.
        if(showFirstAdvanceTip && SpDataUtils.get("firstAdvanceTicketList",true)){
            DialogUtils.showOneButtonDialog(getActivity(),
                    getString(R.string.mkz_addvance_ticket_compound_dialog_title),getString(R.string.mkz_i_know),null);
            SpDataUtils.putAsync("firstAdvanceTicketList",false);
        }
    }

    @Override
    protected BaseListAdapter<AdvanceTicketBean> createAdapter() {
        // Only the unused list passes this fragment as the action listener, so click callbacks
        // arrive only in type 0.
        if (readTicketType == 0) {
            adapter = new AdvanceTicketAdapter(getActivity(), 0, this);
        } else {
            adapter = new AdvanceTicketAdapter(getActivity(), 2);
        }
        return adapter;
    }

    @Override
    protected boolean canLoadMore() {
        // The unused list arrives whole from one request, so it never asks for a next page.
        if(readTicketType==0){
            return false;
        }else {
            return super.canLoadMore();
        }
    }

    /**
     * Entering or leaving select mode clears every selection; pull-to-refresh is disabled while
     * selecting and restored to pull-from-start afterwards.
     */
    public void setSelectMode(boolean isSelectMode) {
        if (adapter != null) {
            adapter.setSelectable(isSelectMode);
            resetSelection();
            pullRefreshView.setMode(isSelectMode ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * Sets only the bottom margin and zeroes the other three; params that are not margin params
     * are wrapped in new MarginLayoutParams. Nothing happens when the list has no layout params
     * yet.
     */
    public void setListBottomMargin(int marginBottom){
        if(pullRefreshView!=null && pullRefreshView.getRefreshableView()!=null){
            ListView listView = pullRefreshView.getRefreshableView();
            if(listView.getLayoutParams() instanceof ViewGroup.LayoutParams){
                ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams;
                if(layoutParams instanceof ViewGroup.MarginLayoutParams){
                    marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
                }else {
                    marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
                }
                marginLayoutParams.setMargins(0,0,0,marginBottom);
                listView.setLayoutParams(marginLayoutParams);
            }
        }
    }

    public List<AdvanceTicketBean> getTickets() {
        return tickets;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so onMainEvent can be
        // delivered only for the life of the fragment.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            readTicketType = getArguments().getInt("args_read_ticket_type",0);
        }
        userManager = UserManager.getInstance();

        if (!UserManager.isLogin()) {
            getActivity().finish();
        }

        // The subscription ends at DESTROY; only the value 3 triggers a refresh with the
        // indicator, and other values are ignored.
        UserManager.getInstance().getEventSubject()
                .compose(this.<Integer>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        if (integer == 3) {
                            refreshPageWithIndicator();
                        }
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });


        // Created here because createRequest and filterTickets lock on this list, and a null list
        // would throw there.
        tickets = new ArrayList<>();
        showFirstAdvanceTip = true;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread; a message with code 0 reloads only the unused list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msgBean){
        if(msgBean!=null && msgBean.getCode()==0) {
            if (readTicketType==0) {
                startLoading(true);
            }
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 10 dp gaps between rows and a transparent selector, over a fixed background color.
        ListView listView = pullRefreshView.getRefreshableView();
        listView.setDividerHeight(DisplayUtils.dpToPx(getContext(),10));
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        pullRefreshView.setBackgroundColor(getResources().getColor(R.color.mkz_color_f8f8f9));
    }


    public List<AdvanceTicketBean> getAdapterData() {
        // Returns a new empty list instead of null when the adapter does not exist yet.
        return adapter!=null ? adapter.getData() : new ArrayList<AdvanceTicketBean>();
    }
    public void refreshAdapter(){
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.mkz_view_listview_empty,parent,false);
        ((TextView) view.findViewById(R.id.tv_prompt)).setText(R.string.mkz_master_no_advance_tip);
        return view;
    }


    /**
     * Adapter reduce clicks are forwarded as onTicketToggled.
     */
    @Override
    public void onReduceClick(AdvanceTicketBean ticket, int position) {
        if (listener != null) {
            listener.onTicketToggled(ticket,position);
        }
    }

    /**
     * Adapter select clicks are forwarded as onTicketRemoved.
     */
    @Override
    public void onSelectClick(AdvanceTicketBean ticket, int position) {
        if (listener != null) {
            listener.onTicketRemoved(ticket,position);
        }
    }

    public void setTicketTypeFragment(MyTicketTypeFragment ticketTypeFragment) {
        this.ticketTypeFragment = ticketTypeFragment;
    }

    public void setListener(TicketListener listener) {
        this.listener = listener;
    }

    /**
     * Adapter count clicks are forwarded as onTicketSelected.
     */
    @Override
    public void onCountClick(AdvanceTicketBean ticket, int position) {
        if (listener != null) {
            listener.onTicketSelected(ticket,position);
        }
    }

    /**
     * Re-filters the cached tickets without a network request. It stores the new level and
     * filters, clears selections, copies the cache under its lock on a new thread, filters the
     * copy there and applies the result on the main thread.
     */
    public void filterTickets(final int level, final List<AdvanceComicFilter> filters){
        // Unchanged criteria only notify the listener. Example: with level 2 and filters [A]
        // already stored, filterTickets(2, [A]) returns at once, while filterTickets(1, [A])
        // filters again.
        if((ListUtils.isEmpty(comicFilters) && ListUtils.isEmpty(filters) || isSameFilter(comicFilters,filters)) && levelFilter == level) {
            if(listener!=null){
                listener.onListChanged();
            }
            return;
        }

        levelFilter = level;
        comicFilters = filters;
        resetSelection();
        //筛选
        Observable.fromCallable(new Callable<List<AdvanceTicketBean>>() {
                    @Override
                    public List<AdvanceTicketBean> call() throws Exception {
                        List<AdvanceTicketBean> snapshot;
                        synchronized (tickets) {
                            snapshot = new ArrayList<>(tickets);
                        }
                        return filterByLevelAndComic(snapshot,filters,level);
                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<AdvanceTicketBean>>() {
                    @Override
                    public void call(List<AdvanceTicketBean> advanceTicketBeen) {
                        // An empty result sets state 3 without replacing the adapter data; a
                        // non-empty one replaces it and sets state 1. The listener is notified in
                        // both cases.
                        if(ListUtils.isEmpty(advanceTicketBeen)){
                            setState(3);
                        }else if(adapter!=null){
                            adapter.setData(advanceTicketBeen);
                            setState(1);
                        }
                        if(listener!=null){
                            listener.onListChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Two non-empty lists are equal when each contains all elements of the other, so order and
     * repeats don't count: [A, A, B] matches [B, A]. If either list is empty or null, they match
     * only when both are.
     */
    public static boolean isSameFilter(List<AdvanceComicFilter> filter1, List<AdvanceComicFilter> filter2){
        return ListUtils.isNotEmpty(filter1) && ListUtils.isNotEmpty(filter2) ? filter1.containsAll(filter2) && filter2.containsAll(filter1): ListUtils.isEmpty(filter2) && ListUtils.isEmpty(filter1);
    }


    /**
     * 根据等级和漫画id筛选
     * @param level 0 不进行筛选
     */
    protected List<AdvanceTicketBean> filterByLevelAndComic(List<AdvanceTicketBean> tickets, List<AdvanceComicFilter> filters, int level){
        // Works on copies, so the caller's list is never changed, and keeps the order of the input
        // tickets.
        List<AdvanceTicketBean> result = new ArrayList<>();
        List<AdvanceTicketBean> copyTickets = new ArrayList<>();
        if(!ListUtils.isEmpty(tickets)){
            List<AdvanceTicketBean> copy = new ArrayList<>(tickets);
            if(level == 0){
                copyTickets.addAll(copy);
            }else {
                for(AdvanceTicketBean ticketBean : copy){
                    if(ticketBean.getLevel() == level){
                        copyTickets.add(ticketBean);
                    }
                }
            }
        }

        // No tickets, no filters, or the all-filter in the list returns the level result
        // unchanged.
        if(ListUtils.isEmpty(copyTickets) || ListUtils.isEmpty(filters) || filters.contains(AdvanceFilterPopup.allFilter)){
            result = copyTickets;
        }else {
            // A ticket is added once for each filter with an equal comic id, so two filters with
            // the same id add it twice. Example: tickets t1 (level 1, comic c1) and t2 (level 2,
            // comic c2) with level 1 and filters [c2] give [t1] after the level step and an empty
            // result.
            for (AdvanceTicketBean ticketBean:copyTickets){
                for(AdvanceComicFilter filter : filters){
                    if(TextUtils.equals(ticketBean.getComic_id(),filter.getComic_id())){
                        result.add(ticketBean);
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected Observable<PageDataList<AdvanceTicketBean>> createRequest(boolean isRefresh, int page, int pageSize) {
        if (readTicketType == 0) { //未使用
            //获取VIP列表，视情况先拿VIP合成配置和配置，拿完之后才拿VIP列表
            Observable<List<CompoundConfig>> configObservable = ComicApiClient.getInstance(getContext()).getCompoundConfigs()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            Observable<List<AdvanceResolveBean>> resolveObservable = ComicApiClient.getInstance(getContext()).getAdvanceResolves()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            // Built here but only subscribed once a branch below returns it or flat-maps into it,
            // so any config requests finish before the tickets are fetched.
            Observable<PageDataList<AdvanceTicketBean>> ticketObservable = ComicApiClient.getInstance(getContext()).getAdvanceTickets(userManager.getUid(), userManager.getSign())
                    .map(new Func1<List<AdvanceTicketBean>, PageDataList<AdvanceTicketBean>>() { //接口返回为List类型数据
                        @Override
                        public PageDataList<AdvanceTicketBean> call(List<AdvanceTicketBean> data) {
                            // Each ticket's select count starts at its full count, and the cache
                            // is replaced under its lock so filterTickets always copies a whole
                            // list. An empty or null response leaves the cache empty.
                            synchronized (tickets) {
                                tickets.clear();
                                if (ListUtils.isNotEmpty(data)) {
                                    for (int j = 0; j < data.size(); j++) {
                                        AdvanceTicketBean advanceData = data.get(j);
                                        advanceData.setSelectCount(advanceData.getCount());
                                    }
                                    tickets.addAll(data);
                                }
                            }

                            // The response is filtered with whatever level and comic filters are
                            // active, so a refresh keeps the current filtering.
                            List<AdvanceTicketBean> filterSourceList = filterByLevelAndComic(data, comicFilters, levelFilter);
                            PageDataList<AdvanceTicketBean> pdl = new PageDataList<>();
                            pdl.setList(filterSourceList);
                            return pdl;
                        }
                    });

            // When the advance manager reports a list and the compound configs are empty, both
            // config requests run in parallel; zip waits for both results and stores them before
            // the tickets are fetched.
            if (AdvanceManager.getInstance().hasAdvanceList() && CompoundConfigManager.getInstance().isEmpty()) {//如果VIP配置和合成配置都不存在，先请求配置项
                return Observable.zip(configObservable, resolveObservable, new Func2<List<CompoundConfig>, List<AdvanceResolveBean>, Integer>() {    //对两个接口的数据进行合并
                            @Override
                            public Integer call(List<CompoundConfig> compoundConfigs,List<AdvanceResolveBean> advanceResolveBeen) {
                                CompoundConfigManager.getInstance().setConfigs(compoundConfigs);
                                AdvanceManager.getInstance().setAdvanceList(advanceResolveBeen);
                                return 0;
                            }
                        }).flatMap(new Func1<Integer, Observable<PageDataList<AdvanceTicketBean>>>() {//配置项合并后就返回真正的VIP列表
                            @Override
                            public Observable<PageDataList<AdvanceTicketBean>> call(Integer advanceTicketBeans) {
                                return ticketObservable;
                            }
                        });
            } else if(CompoundConfigManager.getInstance().isEmpty()){//如果没有合成配置，先获取一下配置
                return configObservable.flatMap(new Func1<List<CompoundConfig>, Observable<PageDataList<AdvanceTicketBean>>>() {//获取配置后返回VIP列表
                    @Override
                    public Observable<PageDataList<AdvanceTicketBean>> call(List<CompoundConfig> compoundConfigs) {
                        CompoundConfigManager.getInstance().setConfigs(compoundConfigs);
                        return ticketObservable;
                    }
                });
            }else {//直接返回VIP列表
                return ticketObservable;
            }
        } else {                                                                                //已使用
            // Used tickets come a page at a time from page and pageSize; the plain list is wrapped
            // unchanged.
            return ComicApiClient.getInstance(getContext()).getAdvanceTicketPage(userManager.getUid(), userManager.getSign(),page,pageSize).map(new Func1<List<AdvanceTicketBean>, PageDataList<AdvanceTicketBean>>() {
                @Override
                public PageDataList<AdvanceTicketBean> call(List<AdvanceTicketBean> data) {
                    PageDataList<AdvanceTicketBean> list = new PageDataList<>();
                    list.setList(data);
                    return list;
                }
            });

        }
    }


    @Override
    protected PageDataList<AdvanceTicketBean> parseResponse(PageDataList<AdvanceTicketBean> result) {
        // The request already yields the final page type, so it is passed through.
        return result;
    }






    @Override
    protected int getPageSize() {
        // Applies only to the paged used list, as the unused list never loads more.
        return 10;
    }

    @Override
    public void onUseClick(AdvanceTicketBean model) {
        // Opens the comic detail only when the ticket has a non-empty comic id.
        if (model != null && !TextUtils.isEmpty(model.getComic_id())) {
            startActivity(ComicDetailActivity.getComicIntent(model.getComic_id()));
        }
    }



    @Override
    public void onAddClick(AdvanceTicketBean ticket, int position) {
        // Adapter add clicks are forwarded as onTicketUsed.
        if (listener != null) {
            listener.onTicketUsed(ticket,position);
        }
    }


    /**
     * Implemented by the host screen to receive forwarded clicks, each with the ticket and its
     * adapter position, and onListChanged after every filterTickets call that finishes without
     * error.
     */
    interface TicketListener{
        void onTicketUsed(AdvanceTicketBean ticket, int position);
        void onTicketRemoved(AdvanceTicketBean ticket, int position);
        void onTicketSelected(AdvanceTicketBean ticket, int position);
        void onTicketToggled(AdvanceTicketBean ticket, int position);
        void onListChanged();
    }
}
