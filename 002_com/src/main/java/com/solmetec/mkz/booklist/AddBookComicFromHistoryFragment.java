/*
 * Shows the user's reading history as a paged list, without pull-to-refresh, from which comics can
 * be picked and then either handed back to the host activity or submitted by id to a book list.
 * createRequest takes a page of stored records from BookshelfManager and fetches comic detail and
 * chapter info for each one, copying those fields onto the records. It then removes the page from
 * storage, advances the stored update-time cursor, and on page 1 adds the by-name records.
 * Selection lives in RecordAdapter, which only exists after onViewCreated, so every selection
 * method checks it for null first. A static HistorySelectionListener relays select-all, bottom-bar
 * and tip state to the host UI, and onDestroy clears it only if this instance was the one that
 * registered it.
 */
package com.solmetec.mkz.booklist;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.app.pro.BaseListAdapter;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicRecordResult;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.greendao_bean.ComicRecordBean;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ChapterStatusInfo;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.ComicHistoryBean;
import com.solmetec.mkz.business.main.bookshelf.BookshelfManager;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;

public class AddBookComicFromHistoryFragment extends BasePageListFragment<ComicRecordBean,ComicRecordResult,ComicRecordResult> implements View.OnClickListener,RecordAdapter.OnRecordSelectListener {

    private UserManager userManager;
    private Dialog loadingDialog;
    /**
     * Stays "" unless the fragment was built by newInstanceForBook; sent as the first argument of
     * scoreComic.
     */
    private String bookId="";
    RecordAdapter recordAdapter;
    /**
     * Static, so it is shared by every instance and the last setSelectionListener call wins;
     * ownSelectionListener records this instance's value so onDestroy can tell whether the static
     * slot still belongs to it.
     */
    private static HistorySelectionListener selectionListener;
    private HistorySelectionListener ownSelectionListener;




    @Override
    protected Observable<ComicRecordResult> createRequest(boolean refresh, int page, int pageSize) {
        Observable byNameObservable;
        // fromCallable is lazy, so the by-name read happens on subscription; later pages emit a
        // single null instead, so the zip at the end still receives exactly one item from each
        // side.
        if (page == 1) {
            byNameObservable = Observable.fromCallable(new Callable<List<ComicRecordBean>>() {
                public List<ComicRecordBean> call() throws Exception {
                    return BookshelfManager.getInstance().getRecordsByName();
                }
            });
        } else {
            byNameObservable = Observable.just((Object) null);
        }
        // Unlike the by-name read, this page of records is read immediately when createRequest is
        // called, not when the Observable is subscribed.
        long update_time = BookshelfManager.getInstance().getUpdateTime();
        final List<ComicRecordBean> records = BookshelfManager.getInstance().getRecordsPage(update_time);
        // An empty page yields an empty result. Otherwise concatMap subscribes to one record's
        // requests at a time and keeps their order, so the i-th ComicHistoryBean matches
        // records.get(i), which the index loop in the map below relies on. An error from any
        // request ends the whole chain.
        Observable<ComicRecordResult> enrichedObservable = (ListUtils.isEmpty(records) ? Observable.just(new ComicRecordResult()) : Observable.from((List) records).concatMap(new Func1<ComicRecordBean, Observable<ComicHistoryBean>>() {
            @Override
            public Observable<ComicHistoryBean> call(final ComicRecordBean comicRecordBean) {
                Observable comicDetailWithHeader = ComicApiClient.getInstance(AddBookComicFromHistoryFragment.this.getContext()).getComicDetailWithHeader(comicRecordBean.getComic_id(), CacheControls.defaultCacheKey);
                Observable chapterInfo = ComicApiClient.getInstance(AddBookComicFromHistoryFragment.this.getContext()).getChapterInfo(comicRecordBean.getComic_id(), comicRecordBean.getLastReadChapterId());
                // Zip waits for both the detail and the chapter response of the same comic and
                // pairs them into one ComicHistoryBean.
                return Observable.zip(comicDetailWithHeader, chapterInfo, new Func2<ComicDetail, ChapterStatusInfo, ComicHistoryBean>() {
                    @Override
                    public ComicHistoryBean call(ComicDetail comicDetail, ChapterStatusInfo chapterStatusInfo) {
                        return new ComicHistoryBean(comicDetail, chapterStatusInfo);
                    }
                });
            }
        }).compose(bindToLifecycle()).toList().map(new Func1<List<ComicHistoryBean>, ComicRecordResult>() {
            @Override
            public ComicRecordResult call(List<ComicHistoryBean> list) {
                // Updates the stored record objects in place rather than building new ones; the
                // output list holds those same records in the original order.
                List<ComicRecordBean> arrayList = new ArrayList();
                for (int i = 0; i < list.size(); i++) {
                    ComicRecordBean comicRecordBean = records.get(i);
                    ComicHistoryBean comicHistoryBean = list.get(i);
                    comicRecordBean.setCover(comicHistoryBean.comicDetail.getCover());
                    comicRecordBean.setCoverLateral(comicHistoryBean.comicDetail.getCoverLateral());
                    comicRecordBean.setComicName(comicHistoryBean.comicDetail.getComicName());
                    comicRecordBean.setAuthor_title(comicHistoryBean.comicDetail.getAuthorName());
                    // Encodes the finished flag as a string: a finished comic gets "2" and any
                    // other gets "1".
                    comicRecordBean.setFinish(comicHistoryBean.comicDetail.isFinish() ? "2" : "1");
                    // Status is stored as its string form, for example 0 becomes "0", which
                    // onRecordSelected treats as a comic that can't be selected.
                    comicRecordBean.setStatus(comicHistoryBean.comicDetail.getStatus() + "");
                    comicRecordBean.setFeature(comicHistoryBean.comicDetail.getFeature());
                    comicRecordBean.setLatestChapterTitle(comicHistoryBean.comicDetail.getChapterTitle());
                    comicRecordBean.setLatest_start_time(comicHistoryBean.comicDetail.getLatest_start_time());
                    comicRecordBean.setLastReadChapterNum(comicHistoryBean.chapterStatusInfo.getTitle());
                    comicRecordBean.setUid(UserManager.getInstance().getUid());
                    arrayList.add(comicRecordBean);
                }
                ComicRecordResult comicRecordResult = new ComicRecordResult();
                comicRecordResult.setDataList(arrayList);
                // Only a non-empty page moves the cursor. For example, if the last record of the
                // page has read_time T, T becomes the update time used by the next getRecordsPage
                // call, and the page's records are deleted from storage.
                if (ListUtils.isNotEmpty(arrayList)) {
                    BookshelfManager.getInstance().deleteRecords(arrayList);
                    BookshelfManager.getInstance().setUpdateTime(arrayList.get(arrayList.size() - 1).getRead_time());
                    // The tip is shown whenever a page with data has been loaded.
                    if(AddBookComicFromHistoryFragment.selectionListener != null)
                        AddBookComicFromHistoryFragment.selectionListener.setTipVisible(true);
                }
                return comicRecordResult;
            }
        }));
        // Combines the two sources. The by-name records are added after the enriched ones, and on
        // later pages the null from the first source adds nothing.
        return Observable.zip(byNameObservable, enrichedObservable, new Func2<List<ComicRecordBean>, ComicRecordResult, ComicRecordResult>() {
            @Override
            public ComicRecordResult call(List<ComicRecordBean> list, ComicRecordResult comicRecordResult) {
                if (ListUtils.isNotEmpty(list)) {
                    comicRecordResult.addDataList(list);
                }
                return comicRecordResult;
            }
        });
    }

    @Override
    protected ComicRecordResult parseResponse(ComicRecordResult comicRecordResult) {
        return comicRecordResult;
    }

    @Override
    protected int getPageSize() {
        // Page size reported to the base class; createRequest does not read it.
        return 10;
    }

    @Override
    protected void handleResponse(ComicRecordResult comicRecordResult, boolean refresh) {
        super.handleResponse(comicRecordResult, refresh);
        // The bottom bar is shown only when refresh is true and the page actually has data.
        if(refresh && AddBookComicFromHistoryFragment.selectionListener != null && (comicRecordResult != null && ListUtils.isNotEmpty(comicRecordResult.getDataList()))){
            AddBookComicFromHistoryFragment.selectionListener.setBottomBarVisible(true);
        }
        // Select-all is unchecked after every load, refresh or not.
        if(AddBookComicFromHistoryFragment.selectionListener != null){
            AddBookComicFromHistoryFragment.selectionListener.setSelectAllChecked(false);
        }
    }

    @Override
    protected void handleError(Throwable error, boolean isRefreshMode, boolean firstPage) {
        // The base class handles the error display first; only the bar visibility is added here.
        super.handleError(error, isRefreshMode, firstPage);
        // The bottom bar is hidden only when an error arrives with firstPage set.
        if(firstPage && AddBookComicFromHistoryFragment.selectionListener != null){
            AddBookComicFromHistoryFragment.selectionListener.setBottomBarVisible(false);
        }
    }

    @Override
    protected BaseListAdapter<ComicRecordBean> createAdapter() {
        // recordAdapter is null until onViewCreated, so this returns whatever has been assigned by the
        // time the base class asks.
        return recordAdapter;
    }

    @Override
    protected View createEmptyView(ViewGroup viewGroup) {
        // Uses the records-empty layout with the no-history text in place of its default label.
        View emptyView = this.layoutInflater.inflate(R.layout.layout_records_empty, viewGroup, false);
        ((TextView) emptyView.findViewById(R.id.empty_tv)).setText(R.string.mkz_have_no_history);
        return emptyView;
    }

    /**
     * Selecting defers to the adapter's selectAvailable, so the adapter decides which rows count.
     * Before the adapter exists this does nothing.
     */
    public void setAllSelected(boolean selected) {
        if(recordAdapter != null){
            if(selected){
                recordAdapter.selectAvailable();
            }else{
                recordAdapter.clearSelection();
            }
        }
    }

    public void addSelectedComics() {
        // Runs only when hosted by AddBookComicFromHistoryActivity, the only host it can finish
        // after a successful add.
        if (getActivity() instanceof AddBookComicFromHistoryActivity){
            if(ListUtils.isNotEmpty(getSelectedComics())){
                this.loadingDialog = DialogUtils.showProgressDialog(getActivity(), getString(R.string.mkz_adding_comic_to_book), false, null);
                // Filters a copy of the adapter data by the selection, so the ids follow list
                // order rather than the order in which rows were tapped.
                final List<ComicRecordBean> list = new ArrayList<>(recordAdapter.getData());
                list.retainAll(getSelectedComics());
                Observable.fromCallable(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        // Comma-joins the ids with no trailing comma: ids 12, 34 and 56 give
                        // "12,34,56", and a single id 12 gives "12".
                        String ids = "";
                        if (ListUtils.isNotEmpty(list)) {
                            for (int i = 0; i < list.size(); i++) {
                                ids += list.get(i).getComic_id();
                                if (i != list.size() - 1) {
                                    ids += ",";
                                }
                            }
                        }
                        return ids;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<String>(){
                    // Keeps the joined string until onCompleted, so the book request is sent once,
                    // on the main thread, after the single value has arrived.
                    String idString = "";
                    @Override
                    public void onCompleted() {
                        addComicsToBook(idString);
                    }

                    @Override
                    public void onError(Throwable th) {

                    }

                    @Override
                    public void onNext(String ids) {
                        this.idString = ids;
                    }
                });

            }else{
                DialogUtils.showToast(getActivity(), getString(R.string.mkz_please_select_comic_first), false);
            }
        }
    }

    private void addComicsToBook(String booksIds){
        // bindToLifecycle ties the request to the fragment's lifecycle. The loading dialog from
        // addSelectedComics is dismissed on success, on failure and on error, and only success
        // finishes the host activity.
        ComicApiClient.getInstance(getContext()).scoreComic(bookId, booksIds, userManager.getUid(), userManager.getSign())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>(){
                    @Override
                    public void call(BaseResult baseResult) {
                        if (baseResult.isSuccess()) {
                            Log.d("mkz_log","添加漫画成功");
                            DialogUtils.showToast(getActivity(), baseResult.getMessage(), false);
                            if (getActivity() instanceof AddBookComicFromHistoryActivity) {
                                ((AddBookComicFromHistoryActivity) getActivity()).finishWithComicsAdded();
                            }
                        } else {
                            Log.d("mkz_log","添加漫画失败");
                            DialogUtils.showToast(getActivity(), baseResult.getMessage(), false);
                        }
                        DialogUtils.dismissDialog(loadingDialog);
                    }
                },new Action1<Throwable>(){

                    @Override
                    public void call(Throwable throwable) {
                        Log.d("mkz_log","添加漫画失败" + " : " + throwable.getMessage());
                        DialogUtils.showToast(getActivity(), getString(R.string.mkz_net_connect_fail), false);
                        DialogUtils.dismissDialog(loadingDialog);
                    }
                });
    }

    /**
     * 获取选中的书籍
     */
    public List<ComicRecordBean> getSelectedComics() {
        // Returns null until onViewCreated has created the adapter; callers check the result with
        // ListUtils before using it.
        if(recordAdapter != null){
            return recordAdapter.getSelectedRecords();
        }
        return null;
    }

    public void returnSelectedComics() {
        // Nothing is done once the activity is gone or finishing, since there is no result to
        // deliver.
        if(getActivity()==null || getActivity().isFinishing())
            return;
        if(getActivity() instanceof AddBookComicFromHistoryActivity){
            if(ListUtils.isNotEmpty(getSelectedComics())){
                // The selection is filtered from a copy of the adapter data, so it comes back in
                // list order; with nothing selected the host just finishes without a result.
                List list = new ArrayList<>(recordAdapter.getData());
                list.retainAll(getSelectedComics());
                ((AddBookComicFromHistoryActivity) getActivity()).finishWithComics(list);
            }else{
                getActivity().finish();
            }
        }

    }

    public static AddBookComicFromHistoryFragment newInstance() {
        AddBookComicFromHistoryFragment fragment = new AddBookComicFromHistoryFragment();
        return fragment;
    }
    /**
     * Stores the id under "book_id", which onCreate reads back into bookId; newInstance sets no
     * arguments, so bookId stays "".
     */
    public static AddBookComicFromHistoryFragment newInstanceForBook(String bookId) {
        AddBookComicFromHistoryFragment fragment = new AddBookComicFromHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRecordSelected(ComicRecordBean comicRecordBean, int position) {
        if (comicRecordBean.getStatus().equals("0")){
            DialogUtils.showToastMessage(getContext(), "不能操作已下架漫画哦~", false);
            return;
        }
        List<ComicRecordBean> selectedRecords = recordAdapter.getSelectedRecords();
        if(ListUtils.isNotEmpty(selectedRecords) && selectedRecords.contains(comicRecordBean)){
            selectedRecords.remove(comicRecordBean);
            if(AddBookComicFromHistoryFragment.selectionListener != null){
                AddBookComicFromHistoryFragment.selectionListener.setSelectAllChecked(false);
            }
        } else {
            selectedRecords.add(comicRecordBean);
            if(selectedRecords.size() == recordAdapter.getRecordCount()){
                if(AddBookComicFromHistoryFragment.selectionListener != null){
                    AddBookComicFromHistoryFragment.selectionListener.setSelectAllChecked(true);
                }
            }
        }
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // Fields are set before super.onCreate so they are ready for the base class. An empty uid
        // finishes the activity, but the method still runs to the end.
        userManager = UserManager.getInstance();
        if (TextUtils.isEmpty(userManager.getUid())) {
            getActivity().finish();
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.bookId = arguments.getString("book_id","");
        }
        super.onCreate(bundle);
        dataLoaded = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Adds the base list view as a child of this fragment's own layout, after the children
        // that layout already has.
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_add_book_comic_from_history, container, false);
        rootView.addView(super.onCreateView(inflater, container, savedInstanceState));
        ListView listView = pullRefreshView.getRefreshableView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Clears the shared listener only if it is still this instance's, so destroying an older
        // fragment does not drop a newer fragment's listener.
        if (AddBookComicFromHistoryFragment.selectionListener == ownSelectionListener) {
            AddBookComicFromHistoryFragment.selectionListener = null;
        }
        ownSelectionListener = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Pull-to-refresh is switched off.
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The adapter is created only here, which is why every caller checks recordAdapter for null.
        recordAdapter = new RecordAdapter(getContext(),new ArrayList<ComicRecordBean>(),this);
        setAdapter(recordAdapter);
    }

    /**
     * Without this call no selection, bottom-bar or tip callbacks reach the host UI.
     */
    public void setSelectionListener(HistorySelectionListener selectionListener) {
        AddBookComicFromHistoryFragment.selectionListener = selectionListener;
        this.ownSelectionListener = selectionListener;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    /**
     * Implemented by the host to mirror the fragment's state: the select-all checkbox, the bottom
     * bar, and the tip.
     */
    public interface HistorySelectionListener {
        void setSelectAllChecked(boolean allChecked);

        void setBottomBarVisible(boolean visible);

        void setTipVisible(boolean visible);
    }
}
