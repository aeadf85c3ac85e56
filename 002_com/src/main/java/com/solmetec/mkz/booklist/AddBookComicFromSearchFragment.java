/*
 * Shows paged comic search results from which the user picks comics to add to a book list. The
 * host screen drives the selection through setAllSelected, addSelectedToBook and
 * returnSelectedComics. search resets paging and selection and starts a load. createRequest sends
 * the search, and SearchFallbackMapper fills an empty page from popular comics. parseResponse,
 * handleResponse and handleError then report item, all-selected and loading state back through the
 * static SearchActionListener. addSelectedToBook sends the ids of the selected comics on the
 * loaded data, together with the book id from the arguments, and asks the host activity to finish
 * on success.
 */
package com.solmetec.mkz.booklist;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.umeng.app.pro.BaseListAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.SearchResult;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class AddBookComicFromSearchFragment extends BasePageListFragment<ComicBean, SearchResult, SearchResult> {

    /**
     * Static, so one listener is shared by every instance and is cleared when the fragment that
     * set it is destroyed. Calling setListener on any instance replaces it for all of them.
     */
    private static SearchActionListener listener;
    /**
     * The listener this instance passed to setListener. onDestroy compares it with the static
     * field so that it clears only its own listener and never one set later by another instance.
     */
    private SearchActionListener ownListener;
    /**
     * Created in createAdapter, so it is null until the base class builds the list. Every use of
     * it checks for null except the item click handler and the add and return paths.
     */
    private ComicSelectAdapter2 comicSelectAdapter;
    private UserManager userInfo;
    /**
     * Written by onScrollStateChanged and read by onScroll, so the keyboard is hidden only while
     * the list is actually moving.
     */
    private boolean isScrolling;
    /**
     * Null until search is called; createRequest answers an empty keyword with an empty result and
     * makes no network call.
     */
    private String keyword;
    /**
     * Shown by addSelectedToBook and dismissed in either callback of addComicsToBook.
     */
    private Dialog loadingDialog;
    private int loadCount;
    /**
     * Stays empty unless the fragment was built with newInstanceForBook, since onCreate falls back
     * to "" when the argument is missing.
     */
    private String bookId = "";

    /**
     * comicIds is comma separated, for example "12,34". Both outcomes toast the server message,
     * but only success calls finishWithComicsAdded, and only when hosted by
     * AddBookComicFromSearchActivity. The loading dialog is dismissed on success, failure and
     * error alike.
     */
    private void addComicsToBook(String comicIds) {
        // Bound to the fragment lifecycle and observed on the main thread, so the toasts, the
        // dialog dismissal and the activity call run on the UI thread.
        ComicApiClient.getInstance(getContext()).scoreComic(this.bookId, comicIds, userInfo.getUid(), userInfo.getSign())
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        if (baseResult.isSuccess()) {
                            Log.d("mkz_log", "添加漫画成功");
                            DialogUtils.showToast(AddBookComicFromSearchFragment.this.getActivity(), baseResult.getMessage(), false);
                            if (AddBookComicFromSearchFragment.this.getActivity() instanceof AddBookComicFromSearchActivity) {
                                ((AddBookComicFromSearchActivity) AddBookComicFromSearchFragment.this.getActivity()).finishWithComicsAdded();
                            }
                        } else {
                            Log.d("mkz_log", "添加漫画失败");
                            DialogUtils.showToast(AddBookComicFromSearchFragment.this.getActivity(), baseResult.getMessage(), false);
                        }
                        DialogUtils.dismissDialog(AddBookComicFromSearchFragment.this.loadingDialog);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d("mkz_log", "添加漫画失败 : " + throwable.getMessage());
                        // On a network or parsing error the user sees a generic connection-failure
                        // string rather than a server message.
                        DialogUtils.showToast(AddBookComicFromSearchFragment.this.getActivity(), AddBookComicFromSearchFragment.this.getString(com.aliyun.svideo.common.R.string.mkz_net_connect_fail), false);
                        DialogUtils.dismissDialog(AddBookComicFromSearchFragment.this.loadingDialog);
                    }
                });
    }

    // The first finished load is only counted; later ones are reported to the listener.
    private void markLoadDone() {
        // loadCount never goes past 1, so every load after the first, whether it succeeded or
        // failed, calls setLoading(false).
        if (this.loadCount == 0) {
            // Only the first completed load is absorbed here, so the initial empty-keyword load
            // does not reset the host's loading indicator.
            this.loadCount = loadCount + 1;
        } else if (listener != null) {
            listener.setLoading(false);
        }
    }

    public static AddBookComicFromSearchFragment newInstance() {
        return new AddBookComicFromSearchFragment();
    }

    public static AddBookComicFromSearchFragment newInstanceForBook(String bookId) {
        AddBookComicFromSearchFragment fragment = new AddBookComicFromSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void hideKeyboard() {
        // getCurrentFocus returns null when no view has focus. The resulting exception, like any
        // other thrown here, is swallowed.
        try {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    @Override
    protected View createEmptyView(ViewGroup root) {
        View view = layoutInflater.inflate(R.layout.mkz_framework_layout_listview_search, root, false);
        TextView emptyTv = (TextView) view.findViewById(com.aliyun.svideo.common.R.id.empty_tv);
        emptyTv.setText(com.aliyun.svideo.common.R.string.mkz_search_no_realte_comic);
        return view;
    }

    @Override
    protected BaseListAdapter<ComicBean> createAdapter() {
        comicSelectAdapter = new ComicSelectAdapter2(getContext());
        return comicSelectAdapter;
    }

    public void search(String keyword) {
        this.keyword = keyword;
        // Dropping the old items and returning to page 1 makes the next load start a fresh result
        // list rather than append to the previous keyword's pages.
        items = null;
        page = 1;
        if (listener != null) {
            // The host's select-all control is reset before the new results arrive; parseResponse
            // recomputes it afterwards.
            listener.setAllSelected(false);
        }
        if (comicSelectAdapter != null) {
            comicSelectAdapter.clearSelection();
        }
        clearAdapter();
        startLoading(false);
    }

    public void setAllSelected(boolean is) {
        if (comicSelectAdapter != null) {
            if (is) {
                // selectAvailable is used rather than adding every item, so the adapter decides
                // which rows can be selected.
                comicSelectAdapter.selectAvailable();
            } else {
                comicSelectAdapter.clearSelection();
            }
        }
    }

    public void addSelectedToBook() {
        if (getActivity() instanceof AddBookComicFromSearchActivity) {
            if (ListUtils.isNotEmpty(getSelectedComics())) {
                // retainAll on a copy of the adapter data keeps only selected comics that are
                // present in the loaded list, in list order. It relies on ComicBean equality, and
                // the adapter data is left untouched.
                List<ComicBean> thisPageData = new ArrayList<>(comicSelectAdapter.getData());
                thisPageData.retainAll(getSelectedComics());
                // The progress dialog is shown before the ids are joined and stays up until
                // addComicsToBook gets a reply.
                this.loadingDialog = DialogUtils.showProgressDialog(getActivity(), getString(com.aliyun.svideo.common.R.string.mkz_adding_comic_to_book), false, null);
                // The ids are joined on an io thread and delivered on the main thread. onCompleted
                // follows onNext, so result already holds the joined string when addComicsToBook
                // is called.
                rx.Observable.fromCallable(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        String result = "";
                        if (ListUtils.isNotEmpty(thisPageData)) {
                            for (int i = 0; i < thisPageData.size(); i++) {
                                result += thisPageData.get(i).getComicId();
                                // No comma follows the last id: comics 12 and 34 give "12,34", and
                                // an empty list gives "".
                                if (i != thisPageData.size() - 1) {
                                    result += ",";
                                }
                            }
                        }
                        return result;
                    }
                })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new rx.Subscriber<String>() {
                            String result = "";

                            @Override
                            public void onNext(String s) {
                                this.result = s;
                            }

                            @Override
                            public void onCompleted() {
                                addComicsToBook(this.result);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        });
            } else {
                // With nothing selected no request is sent and no dialog is shown; only a toast
                // appears.
                DialogUtils.showToast(getActivity(), getString(com.aliyun.svideo.common.R.string.mkz_please_select_comic_first), false);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        userInfo = UserManager.getInstance();
        if (TextUtils.isEmpty(userInfo.getUid())) {
            // With no logged-in uid the host activity is told to finish, but onCreate still runs
            // to the end.
            getActivity().finish();
        }
        Bundle extras = getArguments();
        if (extras != null) {
            // The argument is read before super.onCreate, so bookId is set before any base-class
            // setup that follows.
            bookId = extras.getString("book_id", "");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (isScrolling) {
            hideKeyboard();
        }
    }

    @Override
    protected void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        // Any state other than idle, whether touch scrolling or flinging, counts as scrolling.
        isScrolling = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is off, so new loads come only from search and from the base class
        // paging.
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ComicBean comic = (ComicBean) parent.getAdapter().getItem(position);
                List<ComicBean> selectedComics = comicSelectAdapter.getSelectedComics();
                // A tap toggles the comic: already selected means remove it and clear select-all,
                // otherwise add it.
                if (ListUtils.isNotEmpty(selectedComics) && selectedComics.contains(comic)) {
                    selectedComics.remove(comic);
                    if (listener != null) {
                        listener.setAllSelected(false);
                    }
                } else {
                    selectedComics.add(comic);
                    // Select-all turns on only when the selection size reaches the adapter count.
                    // For example, 20 rows with 19 selected become all selected when the 20th row
                    // is tapped.
                    if (selectedComics.size() == comicSelectAdapter.getCount() && listener != null) {
                        listener.setAllSelected(true);
                    }
                }
                // The selection list is changed directly, so the rows must be redrawn to show the
                // new check state.
                comicSelectAdapter.notifyDataSetChanged();
            }
        });
    }

    public List<ComicBean> getSelectedComics() {
        // Returns null before createAdapter has run, which ListUtils.isNotEmpty treats as nothing
        // selected.
        return comicSelectAdapter != null ? comicSelectAdapter.getSelectedComics() : null;
    }

    public void returnSelectedComics() {
        // Nothing happens unless the host is an AddBookComicFromSearchActivity that is still
        // alive.
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof AddBookComicFromSearchActivity) {
            if (ListUtils.isNotEmpty(getSelectedComics())) {
                List<ComicBean> thisPageData = new ArrayList<>(comicSelectAdapter.getData());
                // Like addSelectedToBook, this passes back only selected comics found in the
                // loaded data; with no selection the activity simply finishes.
                thisPageData.retainAll(getSelectedComics());
                ((AddBookComicFromSearchActivity) getActivity()).finishWithComics(thisPageData);
            } else {
                getActivity().finish();
            }
        }
    }

    public void setListener(SearchActionListener l) {
        listener = l;
        ownListener = l;
    }

    @Override
    public void onDestroy() {
        // A fragment that did not set the current listener leaves it in place.
        if (listener == ownListener) {
            listener = null;
        }
        super.onDestroy();
    }

    @Override
    protected rx.Observable<SearchResult> createRequest(boolean isReload, int page, int pageSize) {
        // The empty SearchResult still goes through the normal response path, which is how the
        // first load completes without a keyword.
        if (TextUtils.isEmpty(keyword)) {
            return rx.Observable.fromCallable(new Callable<SearchResult>() {
                @Override
                public SearchResult call() throws Exception {
                    return new SearchResult();
                }
            });
        } else {
            // flatMap comes before subscribeOn, so the popular-comics fallback request also runs
            // on the io scheduler.
            return ComicApiClient.getInstance(getContext()).searchComics(keyword, page, pageSize)
                    .compose(this.bindToLifecycle())
                    .flatMap(new SearchFallbackMapper(this, page, pageSize))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    @Override
    protected SearchResult parseResponse(SearchResult searchResult) {
        if (listener != null) {
            boolean allSelected;
            // The total adds the new page to the rows already shown. For example, 20 loaded rows
            // plus a 20-item page give 40, so 20 selected comics no longer count as all selected.
            int total = (comicSelectAdapter != null ? comicSelectAdapter.getCount() : 0);
            total += (searchResult != null && ListUtils.isNotEmpty(searchResult.getList()) ? searchResult.getList().size() : 0);
            int selected = comicSelectAdapter != null && ListUtils.isNotEmpty(comicSelectAdapter.getSelectedComics()) ? comicSelectAdapter.getSelectedComics().size() : 0;
            listener.setHasItems(total > 0);
            // Zero selected never counts as all selected, even when the total is also zero.
            if (selected > 0 && selected == total) {
                allSelected = true;
            } else {
                allSelected = false;
            }
            listener.setAllSelected(allSelected);
        }
        return searchResult;
    }

    @Override
    protected void handleResponse(SearchResult response, boolean isReload) {
        super.handleResponse(response, isReload);
        if (!TextUtils.isEmpty(keyword)) {
            // The report flag is "1" when the response has no recommend list and "0" otherwise. It
            // assumes response is not null.
            recordSearchKeyword(keyword, ListUtils.isEmpty(response.getRecommendList()));
        }
        markLoadDone();
    }

    @Override
    protected void handleError(Throwable error, boolean isReload, boolean endLoading) {
        super.handleError(error, isReload, endLoading);
        // Every error clears the host's loading state, including the first load, which
        // markLoadDone alone would skip.
        if (listener != null) {
            listener.setLoading(false);
        }
        markLoadDone();
    }

    private void recordSearchKeyword(String keyword, boolean isResearch) {
        String value = isResearch ? "1" : "0";
        // The report is fire and forget. It has no observeOn, so the debug logging runs on the io
        // thread, and its errors are dropped.
        ComicApiClient.getInstance(getContext()).reportSearch(keyword, value)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult response) {
                        if (LogUtils.isDebug()) {
                            LogUtils.debug(String.format("recordSearchKeywordResponse.code=%s", response.getCode()));
                            LogUtils.debug(String.format("recordSearchKeywordResponse.msg=%s", response.getMessage()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                    }
                });
    }

    @Override
    protected boolean isEmptyPage(int maxPageSize, List<ComicBean> list, SearchResult response) {
        return super.isEmptyPage(maxPageSize, list, response);
    }

    @Override
    protected int getPageSize() {
        // Each request asks for 20 comics; this value reaches createRequest as pageSize.
        return 20;
    }

    @Override
    protected List<ComicBean> getPageList(SearchResult response, int resultSize) {
        // The page's items come straight from the response list, which SearchFallbackMapper may
        // already have replaced with popular comics.
        return response.getList();
    }

    /**
     * Callbacks through which the fragment tells its host whether results exist, whether every row
     * is selected, and when loading has ended.
     */
    public interface SearchActionListener {

        void setHasItems(boolean hasItems);

        void setAllSelected(boolean allSelected);

        void setLoading(boolean loading);
    }
}
