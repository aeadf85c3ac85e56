/*
 * Shows the signed-in user's favourited comics as a paged list of 18 per page and lets the user
 * tick comics. A tap toggles a row in the adapter's selected list, refusing comics with status 0,
 * and reports full selection through SelectionListener. parseResponse and handlePage also push the
 * empty state and select-all state to that listener as pages arrive. The host activity ends the
 * flow: finishWithSelected hands the picks back to it, while addSelectedToBook joins their ids
 * with commas, sends them with bookId, and calls the activity's finishWithComicsAdded on success.
 * Both paths order the picks as they appear in the list, not in tap order.
 */
package com.solmetec.mkz.booklist;

import com.solmetec.mkz.R;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.app.pro.BaseListAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicBeanListResult;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Subscriber;

public class AddBookComicFromFavoriteFragment
        extends BasePageListFragment<ComicBean,ComicBeanListResult,ComicBeanListResult> {

    /**
     * Set in onCreate before super.onCreate; addComicsToBook reads uid and sign from it.
     */
    private UserManager userManager;
    private View listContentView;
    /**
     * Kept from createAdapter so selection calls can reach the adapter. It is null before then,
     * which setAllSelected and getSelectedComics check for.
     */
    private ComicSelectAdapter2 comicSelectAdapter;
    /**
     * Shown by addSelectedToBook and dismissed in every outcome of addComicsToBook.
     */
    private Dialog loadingDialog;
    /**
     * Empty unless built with newInstanceWithBookId; onCreate reads it from the arguments.
     */
    private String bookId = "";
    /**
     * Per instance: the last setSelectionListener call on this fragment applies to it.
     */
    private SelectionListener listener;

    /**
     * Puts the book id in the fragment arguments, so add mode is restored along with the fragment.
     */
    public static AddBookComicFromFavoriteFragment newInstanceWithBookId(String bookId){
        AddBookComicFromFavoriteFragment fragment = new AddBookComicFromFavoriteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("book_id",bookId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No arguments, so bookId stays empty and the fragment works in return mode.
     */
    public static AddBookComicFromFavoriteFragment newInstance(){
        return new AddBookComicFromFavoriteFragment();
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        // Shown by the base list when the user has no favourites.
        View emptyView = layoutInflater.inflate(R.layout.mkz_empty_view_3, parent, false);
        ((TextView) emptyView.findViewById(R.id.empty_tv)).setText(R.string.mkz_have_no_collect_comic);
        return emptyView;
    }

    @Override
    protected BaseListAdapter<ComicBean> createAdapter() {
        comicSelectAdapter = new ComicSelectAdapter2(getContext());
        return comicSelectAdapter;
    }

    /**
     * True calls selectAvailable and false calls clearSelection; before the adapter exists the
     * call does nothing.
     */
    public void setAllSelected(boolean allSelected){
        if(comicSelectAdapter != null){
            if(allSelected){
                comicSelectAdapter.selectAvailable();
            } else {
                comicSelectAdapter.clearSelection();
            }
        }
    }

    /**
     * Runs only inside the favourites activity and only with at least one pick; with no picks it
     * shows a toast and returns.
     */
    public void addSelectedToBook(){
        if(! (getActivity() instanceof AddBookComicFromFavoriteActivity) ){
            return;
        }
        if(!ListUtils.isNotEmpty(getSelectedComics())){
            DialogUtils.showToastMessage(getActivity(),getString(R.string.mkz_please_select_comic_first),false);
            return;
        }
        // Copying the adapter data and keeping only selected entries orders the picks as listed:
        // data [A,B,C] with selection [C,A] gives [A,C].
        final List<ComicBean> selected = new ArrayList<>(comicSelectAdapter.getData());
        selected.retainAll(getSelectedComics());
        // Not cancellable by the user; addComicsToBook dismisses it once the request ends.
        loadingDialog = DialogUtils.showProgressDialog(getActivity(),
                getString(R.string.mkz_adding_comic_to_book),false,null);
        // build the comma separated comic id list, then submit it
        rx.Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Joins the ids with commas and no trailing comma: ids 7 and 9 give "7,9", and an
                // empty list gives "".
                String comicIds ="";
                if (ListUtils.isNotEmpty(selected)) {
                    for (int i = 0; i < selected.size(); i++) {
                        comicIds = comicIds + selected.get(i).getComicId();
                        if (i != selected.size() - 1) {
                            comicIds = comicIds + ",";
                        }
                    }
                }
                return comicIds;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<String>() {

            // Holds the joined ids from onNext until onCompleted passes them to addComicsToBook,
            // so the request starts only after the single value has arrived.
            String comicIds = "";
            @Override
            public void onCompleted() {
                addComicsToBook(comicIds);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(String ids) {
                comicIds = ids;
            }
        });
    }

    private void  addComicsToBook(String comicIds){
        // scoreComic takes the book id, the comma-joined comic ids and the user's uid and sign;
        // the subscription is composed with bindToLifecycle from the base class.
        ComicApiClient.getInstance(getContext()).scoreComic(bookId,comicIds,userManager.getUid(),userManager.getSign())
            .compose(this.<BaseResult>bindToLifecycle())
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<BaseResult>() {
                @Override
                public void call(BaseResult result) {
                    // On success the server's message is shown and the host activity closes with
                    // its event. On failure only the message is shown and the screen stays open.
                    if(result.isSuccess()){
                        Log.d("mkz_log","添加漫画成功");
                        DialogUtils.showToastMessage(getActivity(),result.getMessage(),false);
                        if(getActivity() instanceof AddBookComicFromFavoriteActivity){
                            ((AddBookComicFromFavoriteActivity) getActivity()).finishWithComicsAdded();
                        }
                    }else {
                        Log.d("mkz_log","添加漫画失败");
                        DialogUtils.showToastMessage(getActivity(),result.getMessage(),false);
                    }
                    // The progress dialog is dismissed after either branch here and also in the
                    // error handler below.
                    DialogUtils.dismissDialog(loadingDialog);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Log.d("mkz_log","添加漫画失败 : "+throwable.getMessage());
                    // Transport errors show the generic network-failure string rather than a
                    // server message.
                    DialogUtils.showToastMessage(getActivity(),getString(R.string.mkz_net_connect_fail),
                            false);
                    DialogUtils.dismissDialog(loadingDialog);
                }
            });
    }

    /**
     * Returns null before createAdapter has run.
     */
    public List<ComicBean> getSelectedComics(){
        if(comicSelectAdapter != null){
            return comicSelectAdapter.getSelectedComics();
        }
        return null;
    }

    /**
     * The return-mode exit needs a live favourites activity. With no picks it simply finishes;
     * otherwise it passes the picks, in list order, to finishWithComics.
     */
    public void finishWithSelected(){
        if(getActivity() != null && ! getActivity().isFinishing()
                && (getActivity() instanceof AddBookComicFromFavoriteActivity)){
            if(!ListUtils.isNotEmpty(getSelectedComics())){
                getActivity().finish();
            } else {
                List<ComicBean> comics = new ArrayList<>(comicSelectAdapter.getData());
                comics.retainAll(getSelectedComics());
                ((AddBookComicFromFavoriteActivity)getActivity()).finishWithComics(comics);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        userManager = UserManager.getInstance();
        // A missing uid finishes the host, but the rest of this method still runs.
        if (TextUtils.isEmpty(userManager.getUid())) {
            getActivity().finish();
        }
        //获取书单Id
        Bundle arguments = getArguments();
        if(arguments != null){
            bookId = arguments.getString("book_id","");
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout mainContainer = new FrameLayout(getContext());
        // -1 is the value of MATCH_PARENT, so the wrapper fills its parent in both directions.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,-1);
        mainContainer.setLayoutParams(layoutParams);
        
        // The base list view is kept so onViewCreated can hide it when nobody is logged in.
        listContentView = super.onCreateView(inflater, container, savedInstanceState);
        mainContainer.addView(listContentView);
        
        return mainContainer;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removes dividers, makes the press selector transparent and turns off pull-to-refresh.
        getListView().setDividerHeight(0);
        getListView().setSelector(R.color.mkz_transparent);
		pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Going through parent.getAdapter() keeps the position right even if the list
                // wraps its adapter for headers.
                ComicBean currentBean = (ComicBean) parent.getAdapter().getItem(position);
                //如果不是可以操作的状态，弹出提示
                if(currentBean.getStatus() == 0) {
                    DialogUtils.showToast(getContext(),"不能操作已下架漫画哦~",false);
                    return;
                }
                List<ComicBean> comicBeans = comicSelectAdapter.getSelectedComics();
                // Toggles the tapped comic in the list getSelectedComics returns. Removing always
                // clears select-all; adding sets it only when the count reaches the adapter's
                // count, e.g. the 18th pick of 18 rows.
                if(ListUtils.isNotEmpty(comicBeans))
                    if (comicBeans.contains(currentBean)){
                        comicBeans.remove(currentBean);
                        if(listener != null){
                            listener.onSelectAllChanged(false);
                        }
                    } else {
                        comicBeans.add(currentBean);
                        if(comicBeans.size() == comicSelectAdapter.getCount() && listener != null){
                            listener.onSelectAllChanged(true);
                        }
                    }
                else {
                    comicBeans.add(currentBean);
                    if(comicBeans.size() == comicSelectAdapter.getCount() && listener != null){
                        listener.onSelectAllChanged(true);
                    }
                }
                // Redraws the rows so their check marks follow the changed selection.
                comicSelectAdapter.notifyDataSetChanged();
            }
        });
        if (UserManager.getInstance().isLogin()) { //已登录
            listContentView.setVisibility(View.VISIBLE);
        } else { //未登录
            listContentView.setVisibility(View.GONE);
        }
    }

    /**
     * Writes this instance's field; see listener.
     */
    public void setSelectionListener(SelectionListener selectionListener){
        listener = selectionListener;
    }

    /**
     * Each handled page resets the host's select-all check to false.
     */
    @Override
    protected void handlePage(ComicBeanListResult data, boolean hasMore) {
        super.handlePage(data, hasMore);
        if(listener != null){
            listener.onSelectAllChanged(false);
        }
    }

    /**
     * Loading is skipped entirely when nobody is logged in, which leaves the list as hidden by
     * onViewCreated.
     */
    @Override
    protected void startLoading(boolean ignoreCache) {
        UserManager userManager = UserManager.getInstance();
        if(userManager.isLogin()){
            super.startLoading(ignoreCache);
        }
    }

    @Override
    protected void handleError(Throwable err, boolean loadingMore, boolean requestCached) {
        super.handleError(err, loadingMore, requestCached);
    }

    @Override
    protected rx.Observable<ComicBeanListResult> createRequest(boolean ignoreCache, int pageNum, int pageSize) {
        UserManager userManager = UserManager.getInstance();
        // Fetches one page of the user's favourites, signed with the current uid and sign.
        return ComicApiClient.getInstance(getContext()).getCollectedComics(userManager.getUid(),userManager.getSign(),1,pageNum,pageSize);
    }

    /**
     * Counts rows already in the adapter plus the incoming page: 18 shown, 5 arriving and 0
     * selected gives a total of 23, so the bottom bar shows and select-all is false. Select-all is
     * true only when the selected count is above 0 and equals that total.
     */
    @Override
    protected ComicBeanListResult parseResponse(ComicBeanListResult result) {
        if(listener != null){
            int total = (comicSelectAdapter != null ? comicSelectAdapter.getCount() : 0) +
                   (result != null && ListUtils.isNotEmpty(result.getDataList()) ?
                           result.getDataList().size() : 0);
            int selectCount = (comicSelectAdapter != null && ListUtils.isNotEmpty(comicSelectAdapter.getSelectedComics())) ? comicSelectAdapter.getSelectedComics().size() : 0;
            listener.onEmptyStateChanged(total > 0);
            listener.onSelectAllChanged(selectCount > 0 && selectCount == total);
        }
        return result;
    }

    @Override
    protected int getPageSize() {
        // Rows requested per page, passed to createRequest as pageSize.
        return 18;
    }

    /**
     * Callbacks to the host: whether the list has any rows, and whether every row is picked.
     */
    public interface SelectionListener{
        void onEmptyStateChanged(boolean notEmpty);
        void onSelectAllChanged(boolean isAllSelected);
    }
}
