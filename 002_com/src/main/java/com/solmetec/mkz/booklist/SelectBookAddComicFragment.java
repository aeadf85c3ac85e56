/*
 * Paged list of the signed-in user's book lists, used to add the comics given through setComicList
 * to one of them. Each refresh puts a placeholder row with book id "-1" at the top; tapping it
 * calls the shared add listener. Tapping a real list joins the comic ids into comicIds on an io
 * thread and then sends scoreComic. On success the fragment posts an event with code 86 carrying
 * the book id and finishes its activity. onMainEvent finishes the activity for any such event, so
 * every other registered instance of this fragment closes its activity too.
 */
package com.solmetec.mkz.booklist;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.aliyun.svideo.common.R;
import com.midafen.xmtj.book.httpresult.BookListResult;
import com.umeng.app.pro.BaseListAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.BookShelfAdapter;
import rx.functions.Action1;
import com.solmetec.library.BookBean;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.BookComicBean;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 功能描述：书单选择界面<br/>
 */

public class SelectBookAddComicFragment extends BasePageListFragment<BookBean, BookListResult, BookListResult>
        implements AdapterView.OnItemClickListener{

    private UserManager userInfo;
    private Dialog loadingDialog;
    /**
     * Static, so it is shared by every instance. Each setAddListener call replaces it for all
     * instances; it is cleared when the fragment that set it is destroyed.
     */
    private static OnAddClickListener addListener;
    private OnAddClickListener ownAddListener;
    private List<BookComicBean> comicList;
    /**
     * Comma-joined comic ids. They are built on the first tap and reused afterwards, because they
     * are rebuilt only while empty.
     */
    private String comicIds = "";
    private BookShelfAdapter bookAdapter;

    public static SelectBookAddComicFragment newInstance() {
        SelectBookAddComicFragment fragment = new SelectBookAddComicFragment();
        return fragment;
    }

    @Override
    protected BaseListAdapter<BookBean> createAdapter() {
        bookAdapter = new BookShelfAdapter(getContext());
        return bookAdapter;
    }

    public void setComicList(List<BookComicBean> list) {
        this.comicList = list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        userInfo = UserManager.getInstance();
        // Without a user id the host activity is finished, though the view is still created and
        // returned.
        if(TextUtils.isEmpty(userInfo.getUid())){
            getActivity().finish();
        }
        getArguments();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View createEmptyView( ViewGroup container) {
        return layoutInflater.inflate(R.layout.mkz_view_error, container, false);
    }

    @Override
    public void onDestroy() {
        // Compares against this instance's own listener, so a listener set later by another
        // instance is left in place.
        if (addListener == ownAddListener) {
            addListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void handleResponse(BookListResult result, boolean refresh) {
        List<BookBean> list = null;
        // The placeholder is added only on refresh, so it appears once at the top and not on later
        // pages.
        if(refresh){
            if(result == null){
                result = new BookListResult();
            }
            // The count is raised by one to include the placeholder. A server count of 4 becomes
            // 5.
            result.setCount(result.getCount()+1);
            // When the result has no list, an empty one is set first so the placeholder has
            // somewhere to go.
            if(result.getList() == null){
                list = new ArrayList<>();
                result.setDataList(list);
            }
            BookBean bean = new BookBean();
            bean.setBook_id("-1");
            result.getList().add(0,bean);
            }
        super.handleResponse(result, refresh);
    }

    @Override
    protected rx.Observable<BookListResult> createRequest(boolean refresh, int page, int pageSize) {
        return ComicApiClient.getInstance(getContext()).getMyBooks(
                UserManager.getInstance().getUid(), UserManager.getInstance().getSign(),
                page, pageSize * 2)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected int getPageSize() {
        return 6;
    }

    @Override
    protected BookListResult parseResponse(BookListResult result) {
        return result;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean bean) {
        if(bean != null){
            // Code 86 is the same code that addComicToBook posts after a successful add.
            if(bean.getCode() == 86){
                getActivity().finish();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is turned off here, and item taps are routed to onItemClick.
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        getListView().setDividerHeight(0);
        getListView().setSelector(R.color.mkz_transparent);
        getListView().setVerticalScrollBarEnabled(false);
        getListView().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final BookBean book = (BookBean) parent.getAdapter().getItem(position);
        // Rows without a book or without a book id are ignored.
        if (book == null || TextUtils.isEmpty(book.getBook_id())) {
            return;
        }
        // The "-1" id marks the placeholder added in handleResponse. With a listener set, the tap
        // opens list creation and returns before any add.
        if(TextUtils.equals("-1",book.getBook_id())){
            if(addListener != null){
                addListener.onAddClicked();
                return;
            }
        }
        String loadingTx = getString(R.string.mkz_adding_comic_to_book);
        // The dialog is shown here. It is dismissed when no ids were built, or when the add
        // request finishes or fails.
        loadingDialog = DialogUtils.showProgressDialog(getActivity(), loadingTx, false, null);
        rx.Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Builds comicIds only while it is still empty. For comic ids 7 and 9 it becomes
                // "7,9", with no comma after the last id.
                if (ListUtils.isNotEmpty(comicList) && TextUtils.isEmpty(comicIds)) {
                    comicIds = "";
                    for (int i = 0; i < comicList.size(); i++) {
                        comicIds += comicList.get(i).getComic_id();
                        if (i != comicList.size() - 1) {
                            comicIds += ",";
                        }
                    }
                }
                return null;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // An empty result means there were no comics to add, so the dialog is
                        // closed without sending a request.
                        if (!TextUtils.isEmpty(comicIds)) {
                            addComicToBook(book);
                        } else {
                            DialogUtils.dismissDialog(loadingDialog);
                        }
                    }
                });
    }

    private void addComicToBook(final BookBean book) {
        ComicApiClient.getInstance(getContext()).scoreComic(book.getBook_id(), comicIds, userInfo.getUid(), userInfo.getSign())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        // The server message is shown whether or not the add succeeded.
                        DialogUtils.dismissDialog(loadingDialog);
                        DialogUtils.showToast(getActivity(), baseResult.getMessage(), false);
                        if (baseResult.isSuccess()) {
                            // On success, an event with code 86 and the book id is posted before
                            // this activity finishes.
                            EventBusMsgBean btb = new EventBusMsgBean();
                            btb.setCode(86);
                            btb.setMsgBean(book.getBook_id());
                            org.greenrobot.eventbus.EventBus.getDefault().post(btb);
                            getActivity().finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.dismissDialog(loadingDialog);
                        DialogUtils.showToast(getActivity(), getString(R.string.mkz_net_connect_fail), false);
                    }
                });
    }

    public void setAddListener(OnAddClickListener listener) {
        // Stored both in the shared static field and in this instance. onDestroy compares the two
        // to decide whether to clear the static field.
        addListener = listener;
        ownAddListener = listener;
    }

    public interface OnAddClickListener {
        void onAddClicked();
    }
}
