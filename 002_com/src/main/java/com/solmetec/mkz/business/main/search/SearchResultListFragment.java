/*
 * Shows a paged list of comic or novel search results and reports searches, clicks and exposures.
 * The search type from the arguments picks comic (0) or novel requests in createRequest;
 * setKeyword resets paging and starts a load, and handleResponse or handleError then update the
 * view and reports. When a search has no hits, popular comics or recommended novels fill the list
 * instead, and a header is shown on page one whenever the response carries a recommend list.
 * Keyword reports share searchId, renewed per new result set, and comic exposure is also sent on
 * the first scroll after page one loads.
 */
package com.solmetec.mkz.business.main.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.midafen.novel.bean.NovelRecomBean;
import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.NovelApiClient;
import com.umeng.app.pro.EventReporter;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicExposureReporter;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.GeneralSearchResult;
import com.solmetec.library.base.bean.NovelListBean;
import com.solmetec.library.base.bean.NovelSearchBean;
import com.solmetec.library.base.bean.NovelSearchResult;
import com.solmetec.library.base.bean.SearchBean;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.record.RecordReporter;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.read.ReadActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultListFragment extends BasePageListFragment<SearchBean, GeneralSearchResult, GeneralSearchResult> {

    /**
     * Bundle key for the search type, read back in onCreate.
     */
    private static String SEARCH_TYPE_KEY = "search_type";
    /**
     * True while the list is being dragged or flung; set in onScrollStateChanged and used by
     * onScroll to hide the keyboard.
     */
    private boolean scrolling;
    private SearchAdapter searchAdapter;
    /**
     * Starts empty, so createRequest returns an empty response until setKeyword supplies a term.
     */
    private String keyword = "";
    private View headerView;
    /**
     * A value of 0 selects comic search and any other value takes the novel path in createRequest,
     * while the reporting methods act only on 0 or 1.
     */
    private int searchType;
    /**
     * Per-search id sent with every keyword report; replaced with a fresh UUID whenever a new
     * result set is recorded.
     */
    private String searchId;

    /**
     * Set after page one loads so that the next onScroll sends exactly one exposure report with a
     * cleared id set.
     */
    boolean pendingExposure = false;
    /**
     * Ids from the previous exposure report; after each report this is replaced by the
     * newExposureIds builder that was passed to the reporter.
     */
    private StringBuilder exposureIds = new StringBuilder(128);

    /**
     * Sends comic exposure data for the list; novel search returns at once. With clear true the
     * previous ids are dropped first, and with false they are passed along with the items. Every
     * item is cast to ComicBean, so in comic mode the list must hold only ComicBean entries.
     */
    private void reportExposure(boolean clear) {
        if (searchType != 0) {
            return;
        }
        if (clear) {
            exposureIds.delete(0, exposureIds.length());
        }
        StringBuilder visibleIds = new StringBuilder(128);
        StringBuilder interfaceId = new StringBuilder(64);
        StringBuilder newExposureIds = new StringBuilder(128);
        List itemList = new ArrayList<>();
        if (ListUtils.isNotEmpty(items)) {
            for (SearchBean item : items) {
                itemList.add((ComicBean) item);
            }
        }
        // The visibleIds and interfaceId builders given to this call are handed straight to
        // reportSearchExposure afterwards.
        ComicExposureReporter.reportExposure(this, exposureIds, newExposureIds,
                visibleIds, interfaceId, listView, itemList, "");
        ComicExposureReporter.reportSearchExposure(visibleIds, "", interfaceId);

        // The new builder becomes the baseline for the next call, so ids carry over between
        // reports unless clear is set.
        exposureIds = newExposureIds;
    }

    @Override
    protected GeneralSearchResult parseResponse(GeneralSearchResult data) {
        return data;
    }

    /**
     * Stores the search type in the arguments so that it survives fragment recreation and can be
     * read in onCreate.
     */
    public static SearchResultListFragment newInstance(int searchType) {
        Bundle bundle = new Bundle();
        bundle.putInt(SEARCH_TYPE_KEY, searchType);
        SearchResultListFragment fragment = new SearchResultListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Hides the soft keyboard for the focused view. Any exception is ignored, such as the one
     * thrown when no view has focus and getCurrentFocus returns null.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

        }
    }

    @Override
    protected int getPageSize() {
        return 20;
    }

    @Override
    protected BaseListAdapter<SearchBean> createAdapter() {
        if (searchAdapter == null) {
            searchAdapter = new SearchAdapter(getContext(), keyword, searchType);
        }
        searchAdapter.setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SearchBean searchBean, int pos) {
                // Adapter clicks on a comic open the reader. It resumes at the saved chapter and
                // page only when both ids are non-empty, and otherwise opens without them.
                if (searchBean instanceof ComicBean) {
                    ComicBean _comicInfo = (ComicBean) searchBean;
                    trackComicClick(_comicInfo, pos, "read");
                    recordSearchEvent(keyword, "3", _comicInfo.getComicId());
                    if (!TextUtils.isEmpty(_comicInfo.getLastReadChapterId()) && !TextUtils.isEmpty(_comicInfo.getLastPageId())) {
                        startActivity(ReadActivity.createIntent(getActivity(), _comicInfo,
                                _comicInfo.getLastReadChapterId(), _comicInfo.getLastPageId(), false));
                    } else {
                        startActivity(ReadActivity.createIntent(getActivity(), _comicInfo, false));
                    }
                } else if (searchBean instanceof NovelSearchBean) {
                    // The click is recorded even when the story id is empty, but the router URL is
                    // opened only with a story id; a missing last chapter id is sent as an empty
                    // chapterId.
                    NovelSearchBean _novelInfo = (NovelSearchBean) searchBean;
                    recordSearchEvent(keyword, "3", _novelInfo.getStory_id());
                    if (!TextUtils.isEmpty(_novelInfo.getStory_id())) {
                        String chapterId = !TextUtils.isEmpty(_novelInfo.getLastChapterId()) ? _novelInfo.getLastChapterId() : "";
                        String jumpUrl = String.format("xmtj://novel/read?novelId=%s&chapterId=%s",
                                _novelInfo.getStory_id(), chapterId);
                        RouterUtils.startActivity(jumpUrl);
                    }
                }
            }
        });
        return searchAdapter;
    }

    /**
     * Starts a new search: drops the loaded items, returns to page 1, empties the adapter and
     * gives it the new keyword before startLoading issues the first request.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        this.items = null;
        page = 1;
        BaseListAdapter adapter = searchAdapter;
        if (adapter != null) {
            if (ListUtils.isNotEmpty(adapter.getData())) {
                searchAdapter.clear();
            }
            searchAdapter.setKeyword(keyword, false);
            searchAdapter.loadRecords(true, searchType);
        }
        startLoading(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers for EventBus events and reads the search type before building the adapter,
        // because the adapter is created with that type; the type defaults to 0 when the argument
        // is absent.
        super.onCreate(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        if (getArguments() != null) {
            searchType = getArguments().getInt(SEARCH_TYPE_KEY, 0);
        }
        searchAdapter = new SearchAdapter(getContext(), keyword, searchType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no events reach the fragment after it is
        // destroyed.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean event) {
        if (event == null) {
            return;
        }
        if ((searchType == 0 && event.getCode() == 71)
                || (searchType == 1 && event.getCode() == 88)) {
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
        if (scrolling) {
            hideKeyboard();
        }
        if (pendingExposure) {
            // Cleared before reporting so that later scroll callbacks do not report again until
            // another first page loads.
            pendingExposure = false;
            reportExposure(true);
        }
    }

    @Override
    protected void onScrollStateChanged(AbsListView absListView, int scrollState) {
        super.onScrollStateChanged(absListView, scrollState);
        // Any state other than idle counts as scrolling.
        scrolling = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullRefreshView.setBackgroundColor(Color.parseColor("#ffffff"));
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        headerView = LayoutInflater.from(getContext()).inflate(com.aliyun.svideo.common.R.layout.mkz_layout_search_list_header, null);
        pullRefreshView.setIRecordCheckCallBack(new PullToRefreshBase.IRecordCheckCallBack() {
            @Override
            public void onRecordCheck() {
                reportExposure(false);
            }
        });
    }

    @Override
    protected rx.Observable<GeneralSearchResult> createRequest(boolean refresh, final int offset, final int limit) {
        final GeneralSearchResult response = new GeneralSearchResult();
        if (TextUtils.isEmpty(keyword)) {
            // An empty keyword yields an empty response without any network call.
            return rx.Observable.just(response);
        }
        if (searchType == 0) {
            // Comic search hands both the hit and the no-hit case to SearchResultCallback, which
            // falls back to popular comics.
            return ComicApiClient.getInstance(getContext())
                    .searchComics(keyword, offset, limit)
                    .compose(bindToLifecycle())
                    .flatMap(new SearchResultCallback(this, offset, limit, response))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            // Novel search handles the same two cases inline, falling back to recommended novels
            // from the first page with the same offset and limit.
            return NovelApiClient.getInstance().searchNovels(keyword, offset, limit)
                    .compose(bindToLifecycle())
                    .flatMap(new Func1<NovelSearchResult, rx.Observable<GeneralSearchResult>>() {
                        @Override
                        public rx.Observable<GeneralSearchResult> call(final NovelSearchResult result) {
                            if (result.getList().isEmpty()) {
                                // No direct hits: fall back to recommended novels
                                return NovelApiClient.getInstance()
                                        .getRecommendNovels("no-control", 1, offset, limit)
                                        .flatMap(new Func1<NovelRecomBean, rx.Observable<GeneralSearchResult>>() {
                                            @Override
                                            public rx.Observable<GeneralSearchResult> call(final NovelRecomBean bean) {
                                                return rx.Observable.fromCallable(new Callable<GeneralSearchResult>() {
                                                    @Override
                                                    public GeneralSearchResult call() throws Exception {
                                                        // A null or empty recommendation result leaves the
                                                        // response list unset, so an empty response is
                                                        // emitted.
                                                        if (bean != null && ListUtils.isNotEmpty(bean.getList())) {
                                                            List<NovelListBean> dataList = bean.getList();
                                                            List list = new ArrayList<>();
                                                            // Each recommended novel is converted with
                                                            // toNovelSearchBean in order; for example, three
                                                            // NovelListBean entries become three NovelSearchBean
                                                            // items.
                                                            for (int i = 0; i < dataList.size(); i++) {
                                                                list.add(toNovelSearchBean(dataList.get(i)));
                                                            }
                                                            response.setList(list);
                                                        }
                                                        return response;
                                                    }
                                                });
                                            }
                                        });
                            } else {
                                // With hits, the list, recommendations and total count are copied
                                // across; the recommend list later decides whether the header is
                                // shown.
                                response.setOriginalList(result.getList());
                                response.setRecommendList(result.getRecommendList());
                                response.setCount(result.getCount());
                            }
                            return rx.Observable.just(response);
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    @Override
    protected void handleError(Throwable error, boolean canRefresh, boolean canLoadMore) {
        super.handleError(error, canRefresh, canLoadMore);
        if (page == 1) {
            searchId = UUID.randomUUID().toString();
            if (searchType == 1) {
                RecordReporter.getInstance(getContext()).reportNovelKeyword(keyword, searchId, "", "", "2");
            } else {
                RecordReporter.getInstance(getContext()).reportKeyword(keyword, searchId, "", "", "2");
            }
        }
    }


    @Override
    protected void handleResponse(GeneralSearchResult response, boolean isAppend) {
        super.handleResponse(response, isAppend);
        // Footer state 1 means more pages can load, 2 means no more pages but items exist, and 4
        // means the list is empty. The footer is added only when none is attached, so it is never
        // added twice.
        if (canLoadMore()) {
            if (getListView().getFooterViewsCount() == 0) {
                getListView().addFooterView(footerView);
            }
            setFooterState(1);
        } else if (ListUtils.isNotEmpty(items)) {
            //已经无更多数据
            if (getListView().getFooterViewsCount() == 0) {
                getListView().addFooterView(footerView);
            }
            setFooterState(2);
        } else {
            setFooterState(4);
        }

        // The header is removed on later pages or when there are no recommendations. Otherwise it
        // is removed and then added again, so it appears exactly once.
        if (page != 1 ||ListUtils.isEmpty(response.getRecommendList())) {
            pullRefreshView.getRefreshableView().removeHeaderView(headerView);
        } else {
            pullRefreshView.getRefreshableView().removeHeaderView(headerView);
            pullRefreshView.getRefreshableView().addHeaderView(headerView);
        }
        if (!TextUtils.isEmpty(keyword)) {
            // resultType becomes "1" when the response has no recommend list and "0" otherwise.
            recordSearchKeyword(keyword, ListUtils.isEmpty(response.getRecommendList()));
            // A new searchId and a search event with action "2" are sent on page 1, and again on
            // page 2 while further pages remain.
            if (page == 1 || (page == 2 && canLoadMore())) {
                searchId = UUID.randomUUID().toString();
                recordSearchEvent(keyword, "2", "");
            }
        }
        // Exposure of the first page is reported on the next scroll
        if (page == 1) {
            // Consumed by the next onScroll; later pages cancel any report that is still pending.
            pendingExposure = true;
        } else {
            pendingExposure = false;
        }
    }


    /**
     * Reports a search action with the ids of all adapter items joined by commas: comic ids for
     * ComicBean, story ids for NovelSearchBean, and other types skipped. For example, items a and
     * b build "a,b," and removing the trailing comma gives "a,b". Nothing is sent unless the
     * search type is 0 or 1.
     */
    private void recordSearchEvent(String keyword, String actionType, String targetId) {
        StringBuilder resultIds = new StringBuilder();
        if (getAdapter() != null && ListUtils.isNotEmpty(getAdapter().getData())) {
            for (SearchBean bean : getAdapter().getData()) {
                if (bean instanceof ComicBean) {
                    ComicBean _comicInfo = (ComicBean) bean;
                    resultIds.append(_comicInfo.getComicId());
                    resultIds.append(",");
                } else if (bean instanceof NovelSearchBean) {
                    NovelSearchBean _novelInfo = (NovelSearchBean) bean;
                    resultIds.append(_novelInfo.getStory_id());
                    resultIds.append(",");
                }
            }
            if (!TextUtils.isEmpty(resultIds)) {
                resultIds = resultIds.deleteCharAt(resultIds.lastIndexOf(","));
            }
        }
        if (searchType == 0) {
            RecordReporter.getInstance(getContext()).reportKeyword(keyword, searchId, resultIds.toString(), targetId, actionType);
        } else if (searchType == 1) {
            RecordReporter.getInstance(getContext()).reportNovelKeyword(keyword, searchId, resultIds.toString(), targetId, actionType);
        }
    }

    /**
     * Sends the keyword to the comic or novel API on the IO scheduler without waiting for the
     * result. The reply is only logged when debug logging is on, and errors are dropped. Other
     * search types send nothing.
     */
    private void recordSearchKeyword(String keyword, boolean emptyResult) {
        String resultType = emptyResult ? "1" : "0";
        if (searchType == 0) {
            ComicApiClient.getInstance(getContext()).reportSearch(keyword, resultType)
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
        } else if (searchType == 1) {
            NovelApiClient.getInstance().recordSearchKeyword(keyword, resultType)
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

    }

    @Override
    protected boolean isEmptyPage(int page, List<SearchBean> items, GeneralSearchResult response) {
        // Uses the field this.page, not the page argument. On page 1, a response with
        // recommendations counts as empty whatever its items; in every other case the base class
        // decides.
        if (this.page != 1 || ListUtils.isEmpty(response.getRecommendList())) {
            return super.isEmptyPage(page, items, response);
        }
        return true;
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position) {
        SearchBean bean = getAdapter().getItem(position);
        if (bean instanceof ComicBean) {
            ComicBean comicBean = (ComicBean) bean;
            String comicId = comicBean.getComicId();
            recordSearchEvent(keyword, "3", comicId);
            trackComicClick(comicBean, position, "comicdetail");
            startActivity(ComicDetailActivity.getComicIntent(comicId));
            if (pullRefreshView.getRefreshableView().getHeaderViewsCount() == 1) {
                EventReporter.getInstance().reportComicSearch(pageId, keyword, "6", comicBean.getComicId(), comicBean.getComicName());
            } else {
                EventReporter.getInstance().reportComicSearch(pageId, keyword, "5", comicBean.getComicId(), comicBean.getComicName());
            }
        } else if (bean instanceof NovelSearchBean) {
            NovelSearchBean novelBean = (NovelSearchBean) bean;
            recordSearchEvent(keyword, "3", novelBean.getStory_id());
            if (!TextUtils.isEmpty(novelBean.getStory_id())) {
                String jumpUrl = String.format("xmtj://novel/detail?novelId=%s", novelBean.getStory_id());
                RouterUtils.startActivity(jumpUrl);
            }
        }
    }

    //上报漫画点击
    private void trackComicClick(ComicBean comicBean, int position, String click_type) {
        // A null bean sends nothing. Otherwise the position and the click type, such as "read" or
        // "comicdetail", are sent in the property map with the comic's id and name.
        if (comicBean == null) {
            return;
        }
        HashMap<String, Object> property = new HashMap<>();
        // A fixed screen name and section type label every click sent from this page.
        property.put("screen_name", "\u6f2b\u753b\u641c\u7d22\u7ed3\u679c\u9875");
        property.put("section_type", "5");
        property.put("section_inside_num", position);
        property.put("cid", comicBean.getComicId());
        property.put("cname", comicBean.getComicName());
        property.put("click_type", click_type);
        EventReporter.getInstance().reportComicClick(property);
    }

    /**
     * Copies the matching fields of a recommended novel into a search-result bean so it can be
     * listed like a search hit. The score comes from getScoreString, and the read count is turned
     * into text with String.valueOf.
     */
    public NovelSearchBean toNovelSearchBean(@NonNull NovelListBean bean) {
        NovelSearchBean obj = new NovelSearchBean();
        obj.setStory_id(bean.getStory_id());
        obj.setTitle(bean.getTitle());
        obj.setCover(bean.getCover());
        obj.setAuthor_title(bean.getAuthor_title());
        obj.setWords(bean.getWords());
        obj.setIntro(bean.getIntro());
        obj.setFinish(bean.getFinish());
        obj.setTheme_id(bean.getTheme_id());
        obj.setScore(bean.getScoreString());
        obj.setRead_count(String.valueOf(bean.getReadCount()));
        obj.setChapter_num(bean.getChapter_num());
        obj.setChapter_title(bean.getChapter_title());
        return obj;
    }
}
