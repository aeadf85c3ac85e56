/*
 * Shows paged search results on top of BasePageListFragment, which calls createRequest,
 * parseResponse and handleResponse or handleError for each page. setKeyword resets paging and
 * starts a load. createRequest searches, and when a page comes back empty it fills that page with
 * recommended novels converted to search beans, setting showingRecommend. handleResponse sets the
 * footer state and toggles the recommendation header. It also reports the keyword and an
 * impression, and clicks are reported through recordSearchEvent, sharing searchId with those
 * impressions. The fragment listens for EventBus messages between onCreate and onDestroy.
 */
package com.midafen.novel.ui.search;

import com.trello.rxlifecycle.android.FragmentEvent;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelRecomBean;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.BaseListAdapter;
import rx.functions.Func1;
import com.umeng.app.pro.NovelApiClient;
import com.umeng.app.pro.NovelSearchAdapter;
import rx.schedulers.Schedulers;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.NovelListBean;
import com.solmetec.library.base.bean.NovelSearchBean;
import com.solmetec.library.base.bean.NovelSearchResult;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.record.RecordReporter;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class NovelSearchResultListFragment extends BasePageListFragment<NovelSearchBean, NovelSearchResult, NovelSearchResult> {

    private String keyword;
    /**
     * Regenerated for page-1 errors and for new impressions (page 1, or page 2 while more pages
     * remain); later click reports reuse it.
     */
    private String searchId;
    /**
     * True during any non-idle scroll state; onScroll also fires when the list only changes, and
     * this flag keeps those calls from hiding the keyboard.
     */
    private boolean isScrolling;
    private NovelSearchAdapter searchAdapter;
    /**
     * Written inside the request chain and read only when the adapter is created.
     */
    private boolean showingRecommend;
    private View recommendHeader;

    /**
     * Hides the keyboard for the activity's focused view; any exception, such as a detached
     * fragment with no activity, is swallowed.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View localView = getActivity().getCurrentFocus();
            if (null != localView) {
                inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {

        }
    }



    @Override
    protected BaseListAdapter<NovelSearchBean> createAdapter() {
        // The adapter captures keyword and showingRecommend at creation; later keywords reach it
        // through setKeyword.
        searchAdapter = new NovelSearchAdapter(getContext(), keyword, showingRecommend);
        searchAdapter.setOnItemClickListener(new NovelSearchAdapter.OnSearchItemClickListener() {
            @Override
            public void onItemClick(String storyId, NovelSearchBean searchBean, int position) {
                // Item clicks inside the adapter are reported as action "3" with the clicked story
                // id.
                recordSearchEvent(keyword, "3", storyId);
            }
        });
        return searchAdapter;
    }

    /**
     * Clears items and resets page to 1 before startLoading, so the load is treated as a fresh
     * first page; if the adapter does not exist yet, only these fields change.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        this.items = null;
        this.page = 1;
        if (searchAdapter != null) {
            if(ListUtils.isNotEmpty(searchAdapter.getData())){
                searchAdapter.clear();
            }
            searchAdapter.setKeyword(keyword, false);
            searchAdapter.loadRecords(true);
        }
        startLoading(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean eventBusMsgBean) {
        // Only messages with code 88 are handled, and only by refreshing an existing adapter, on
        // the main thread.
        if (eventBusMsgBean.getCode() == 88) {
            if (searchAdapter != null) {
                searchAdapter.refresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        if (isScrolling) {
            hideKeyboard();
        }
    }

    @Override
    protected void onScrollStateChanged(AbsListView absListView, int scrollState) {
        super.onScrollStateChanged(absListView, scrollState);
        // Any state other than idle, whether touch scrolling or flinging, counts as scrolling.
        isScrolling = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is disabled and the divider height is zero; the recommendation header is
        // inflated once here and reused on every page.
        pullRefreshView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.mkz_bg_search_list_divider));
        pullRefreshView.setBackgroundColor(Color.parseColor("#ffffff"));
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullRefreshView.getRefreshableView().setDividerHeight(0);
        recommendHeader = layoutInflater.inflate(R.layout.mkz_layout_search_list_header, null);
    }

    @Override
    protected Observable<NovelSearchResult> createRequest(final boolean isRefresh, final int page, final int pageSize) {
        // An empty keyword, as on the first load before any search, yields an empty result without
        // a network call.
        if (TextUtils.isEmpty(keyword)) {
            //no keyword, treat as no result
            return Observable.fromCallable(new Callable<NovelSearchResult>() {
                @Override
                public NovelSearchResult call() throws Exception {
                    return new NovelSearchResult();
                }
            });
        }
        // bindUntilEvent(DESTROY) stops the chain once the fragment is destroyed.
        return NovelApiClient.getInstance().searchNovels(keyword, page, pageSize)
                .compose(this.<NovelSearchResult>bindUntilEvent(FragmentEvent.DESTROY))
                .flatMap(new Func1<NovelSearchResult, Observable<NovelSearchResult>>() {
                    @Override
                    public Observable<NovelSearchResult> call(final NovelSearchResult result) {
                        // An empty search page triggers a recommendation request for the same page
                        // and page size.
                        boolean needQueryRecommend = result.getList().isEmpty();
                        if (needQueryRecommend) {
                            return NovelApiClient.getInstance().getRecommendNovels("no-control", 1, page, pageSize)
                                    .flatMap(new Func1<NovelRecomBean, Observable<NovelSearchResult>>() {
                                        @Override
                                        public Observable<NovelSearchResult> call(final NovelRecomBean bean) {
                                            return Observable.fromCallable(new Callable<NovelSearchResult>() {
                                                @Override
                                                public NovelSearchResult call() throws Exception {
                                                    // Each recommended novel is converted so the list
                                                    // can show it; if no recommendations come back, the
                                                    // result stays empty but showingRecommend is still
                                                    // set.
                                                    if (bean != null && ListUtils.isNotEmpty(bean.getList())) {
                                                        List<NovelListBean> beans = bean.getList();
                                                        List<NovelSearchBean> maybeList = new ArrayList<>();
                                                        for (int i = 0; i < beans.size(); ++i) {
                                                            maybeList.add(convertToSearchBean(beans.get(i)));
                                                        }
                                                        result.setList(maybeList);
                                                    }
                                                    showingRecommend = true;
                                                    return result;
                                                }
                                            });
                                        }
                                    });
                        } else {
                            return Observable.fromCallable(new Callable<NovelSearchResult>() {
                                @Override
                                public NovelSearchResult call() throws Exception {
                                    showingRecommend = false;
                                    return result;
                                }
                            });
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected NovelSearchResult parseResponse(NovelSearchResult response) {
        return response;
    }

    @Override
    protected void handleError(Throwable e, boolean isRefresh, boolean isLoadMore) {
        super.handleError(e, isRefresh, isLoadMore);
        // Only a failure on the first page gets a fresh searchId and a report with empty id
        // fields.
        if (page == 1) {
            searchId = UUID.randomUUID().toString();
            RecordReporter.getInstance(getContext()).reportNovelKeyword(keyword, searchId, "", "", "2");
        }
    }

    @Override
    protected void handleResponse(NovelSearchResult response, boolean isRefresh) {
        super.handleResponse(response, isRefresh);
        // The footer shows state 1 when more pages remain, 2 when items exist but no more pages,
        // and 4 when there is nothing; it is added only if absent, so it is never duplicated.
        if (canLoadMore()) {
            if (getListView().getFooterViewsCount() == 0) {
                getListView().addFooterView(footerView);
            }
            setFooterState(1);
        } else if (ListUtils.isNotEmpty(items)) {
            if (getListView().getFooterViewsCount() == 0) {
                getListView().addFooterView(footerView);
            }
            setFooterState(2);
        } else {
            setFooterState(4);
        }
        // The header is removed before it is re-added so it never appears twice; it shows only on
        // page 1 when a recommend list is present.
        if (page == 1 && !ListUtils.isEmpty(response.getRecommendList())) {
            pullRefreshView.getRefreshableView().removeHeaderView(recommendHeader);
            pullRefreshView.getRefreshableView().addHeaderView(recommendHeader);
        } else {
            pullRefreshView.getRefreshableView().removeHeaderView(recommendHeader);
        }
        if (!TextUtils.isEmpty(keyword)) {
            // True when the response's recommend list is empty; recordSearchKeyword then sends
            // "1".
            boolean hasRecommend = ListUtils.isEmpty(response.getRecommendList());
            recordSearchKeyword(keyword, hasRecommend);
            // Impressions are reported for page 1, or for page 2 while more pages remain, each
            // time under a new searchId.
            if (page == 1 || (page == 2 && canLoadMore())) {
                searchId = UUID.randomUUID().toString();
                recordSearchEvent(keyword, "2", "");
            }
        }

    }

    /**
     * Joins the story ids of all adapter items, e.g. "7,9,15", and reports them with the keyword,
     * searchId, clicked id and action; with no items the id list is empty.
     */
    private void recordSearchEvent(String keyword, String actionType, String novelId) {
        StringBuilder sb = new StringBuilder();
        if (getAdapter() != null && ListUtils.isNotEmpty(getAdapter().getData())) {
            List<NovelSearchBean> novelSearchBeanList = getAdapter().getData();
            for (NovelSearchBean novelSearchBean : novelSearchBeanList) {
                sb.append(novelSearchBean.getStory_id())
                        .append(",");
            }
            // Drops the trailing comma; it runs only when items exist, so a comma is always found.
            sb = sb.deleteCharAt(sb.lastIndexOf(","));

        }

        RecordReporter.getInstance(getContext()).reportNovelKeyword(keyword, searchId, sb.toString(), novelId, actionType);
    }

    private void recordSearchKeyword(String keyword, boolean hasRecommend) {
        // Runs without waiting for the result: a reply is only logged in debug builds and errors
        // are ignored.
        String hasRecommendCh = hasRecommend ? "1" : "0";
        NovelApiClient.getInstance().recordSearchKeyword(keyword, hasRecommendCh)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        if (LogUtils.isDebug()) {
                            LogUtils.debug(String.format("recordSearchKeywordResponse.code=%s", baseResult.getCode()));
                            LogUtils.debug(String.format("recordSearchKeywordResponse.msg=%s", baseResult.getMessage()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    protected boolean isEmptyPage(int page, List<NovelSearchBean> searchBeen, NovelSearchResult response) {
        // A first page that carries a recommend list is reported to the base class as an empty
        // page.
        if (this.page == 1 && !ListUtils.isEmpty(response.getRecommendList())) {
            return true;
        } else {
            return super.isEmptyPage(page, searchBeen, response);
        }

    }

    @Override
    protected int getPageSize() {
        // Fifteen items per page, passed to createRequest as pageSize.
        return 15;
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position) {
        NovelSearchBean novelBean = (NovelSearchBean) getAdapter().getItem(position);
        String storyId = novelBean.getStory_id();
        recordSearchEvent(keyword, "3", storyId);
        // The click is reported even when the story id is empty, but navigation happens only for a
        // non-empty id.
        if (!TextUtils.isEmpty(storyId)) {
            RouterUtils.startActivity(String.format("xmtj://novel/detail?novelId=%s", storyId));
        }

    }

    /**
     * Copies list fields into a search bean so recommended novels fit the search adapter; the read
     * count becomes a String and the score comes from getScoreString.
     */
    public NovelSearchBean convertToSearchBean(@NonNull NovelListBean novelListBean) {
        NovelSearchBean novelSearchBean = new NovelSearchBean();
        novelSearchBean.setStory_id(novelListBean.getStory_id());
        novelSearchBean.setTitle(novelListBean.getTitle());
        novelSearchBean.setCover(novelListBean.getCover());
        novelSearchBean.setAuthor_title(novelListBean.getAuthor_title());
        novelSearchBean.setWords(novelListBean.getWords());
        novelSearchBean.setIntro(novelListBean.getIntro());
        novelSearchBean.setFinish(novelListBean.getFinish());
        novelSearchBean.setTheme_id(novelListBean.getTheme_id());
        novelSearchBean.setScore(novelListBean.getScoreString());
        novelSearchBean.setRead_count(String.valueOf(novelListBean.getReadCount()));
        novelSearchBean.setChapter_num(novelListBean.getChapter_num());
        novelSearchBean.setChapter_title(novelListBean.getChapter_title());
        return novelSearchBean;
    }
}
