/*
 * Shows one book's comics as a selectable list and runs batch actions on the selection. onCreate
 * checks the arguments written by newInstance. Once the view exists, the BookComicBean list is
 * converted to ComicBean on an IO thread and handed to a ComicSelectAdapter, which holds both the
 * data list and the selected list. Load results and item clicks are reported through the static
 * OnSelectionChangeListener so the host can redraw its counters and toggle. Deleting sends the
 * selected ids to the server and then closes the host. Adding converts the selection back and
 * opens SelectBookAddComicActivity. Several EventBus codes also close the host.
 */
package com.solmetec.mkz.booklist;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.midafen.xmtj.book.BookDialogUtils;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.BookComicBean;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.UserManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 批量管理漫画
 */
public class BookComicBatchManageFragment extends BaseDetailFragment
        implements AdapterView.OnItemClickListener{

    private ComicSelectAdapter adapter;
    private String authorId = "";
    private String bookId = "";
    private ListView listView;
    private UserManager userManager;
    private Dialog progressDialog;
    /**
     * Filled on the IO thread in initView and then passed to the adapter with setData. It is not
     * read again after onCompleted.
     */
    private List<ComicBean> comicList = new ArrayList<>();
    /**
     * Static, so the last setListener call applies to every instance of this fragment. It is
     * cleared when the fragment that set it is destroyed.
     */
    private static OnSelectionChangeListener listener;
    /**
     * Remembers what this instance set, so onDestroy clears the shared static only if no later
     * instance has replaced it.
     */
    private OnSelectionChangeListener ownListener;
    private List<BookComicBean> bookComicBeans;
    private View footerView;

    @Override
    protected View createContentView(ViewGroup container) {
        return LayoutInflater.from(getContext()).inflate(R.layout.mkz_fragment_book_comic_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setState(2); // 加载中
    }

    private void initView(View view){
        userManager = UserManager.getInstance();
        // Finishes the host when no user id is set, but the rest of the setup below still runs.
        if (TextUtils.isEmpty(userManager.getUid())) {
            getActivity().finish();
        }
        footerView = createFooterView();
        listView = (ListView) view.findViewById(R.id.ptr_listview);
        listView.setOnItemClickListener(this);
        adapter = new ComicSelectAdapter(getContext());
        // The footer is added before setAdapter, which older ListView versions require. Adding a
        // footer makes the ListView wrap the adapter, and the wrapper returns null from getItem
        // for the footer position; onItemClick relies on that null.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);

        // subscribeOn runs the conversion on Schedulers.io, and observeOn delivers the results on
        // the main thread. The callable returns a null Void, so only onCompleted does real work.
        rx.Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                comicList.clear();
                if (ListUtils.isNotEmpty(bookComicBeans)) {
                    for (int i = 0; i < bookComicBeans.size(); i++) {
                        BookComicBean bookComicBean = bookComicBeans.get(i);
                        ComicBean comicBean = bookComicBean.covertComicBean();
                        comicList.add(comicBean);
                    }
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io()).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
                adapter.setData(comicList);
                adapter.notifyDataSetChanged();
                // A non-empty list shows the content, reveals the host's bottom bar and reports
                // the counts; for example, 5 comics with 2 already selected gives
                // onCountChanged(5, 2). An empty list shows the no-data state and reports (0, 0).
                if (ListUtils.isNotEmpty(comicList)) {
                    setState(1); // 显示内容
                    if (listener != null) {
                        listener.onBottomBarChanged(true);
                        listener.onCountChanged(comicList.size(), getSelectedComics().size());
                    }
                } else {
                    setState(3); // 无数据
                    if (listener != null) {
                        listener.onBottomBarChanged(false);
                        listener.onCountChanged(0, 0);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                setState(4); // 加载失败
            }

            @Override
            public void onNext(Void aVoid) {

            }
        });
    }

    /**
     * 删除选中的漫画
     */
    private void deleteSelectedComics() {
        // The dialog is shown before the request and dismissed on each of the three outcomes:
        // success, server failure and error.
        progressDialog = DialogUtils.showProgressDialog(getActivity(), getString(R.string.mkz_deleting_comic), false, null);
        // Builds a comma-joined id string such as "11,12,13" from the current selection.
        String comicIds = getComicIdsString(getSelectedComics());
        ComicApiClient.getInstance(getActivity()).addBookComic(bookId, comicIds, UserManager.getInstance().getUid(), UserManager.getInstance().getSign())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResult>() {
            @Override
            public void call(BaseResult baseResult) {
                if (baseResult.isSuccess()) {
                    // Removes the deleted items from the adapter's data. A copy filtered with
                    // retainAll keeps only the selected items, and removeAll then drops those from
                    // the data. Both steps rely on ComicBean equality.
                    List<ComicBean> copyList = new ArrayList<>(adapter.getData());
                    copyList.retainAll(getSelectedComics());
                    adapter.getData().removeAll(copyList);
                    adapter.notifyDataSetChanged();
                    if (ListUtils.isNotEmpty(adapter.getSelectedComics())) {
                        adapter.getSelectedComics().clear();
                    }
                    if (listener != null) {
                        // The count is reported after the selection is cleared, so the selected
                        // count is normally 0, and the toggle is reset to unchecked.
                        listener.onCountChanged(adapter.getData().size(), getSelectedComics().size());
                        listener.onAllCheckedChanged(false);
                    }
                    EventBusMsgBean eventBusMsgBean = new EventBusMsgBean();
                    // Posts code 84 with the book id. This fragment's own onMainEvent also
                    // finishes the host on that code, in addition to the finish call below.
                    eventBusMsgBean.setCode(84);
                    eventBusMsgBean.setMsgBean(bookId);
                    EventBus.getDefault().post(eventBusMsgBean);
                    DialogUtils.showToastMessage(getActivity(), getString(R.string.mkz_del_comic_success), false);
                    DialogUtils.dismissDialog(progressDialog);
                    getActivity().finish(); // 删除一部之后就返回
                }else {
                    // On a server-side failure the list is left untouched and the server's message
                    // is shown.
                    DialogUtils.showToastMessage(getActivity(), baseResult.getMessage(), false);
                    DialogUtils.dismissDialog(progressDialog);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                DialogUtils.showToast(getActivity(), getString(R.string.mkz_net_connect_fail), false);
                DialogUtils.dismissDialog(progressDialog);
            }
        });
    }

    /**
     * 跳转到添加漫画页面
     */
    public void goToAddComic(){
        if (ListUtils.isNotEmpty(getSelectedComics())) {
            // Takes snapshots of the data and the selection on the main thread, so the IO-thread
            // work below reads only these copies and not the adapter's live lists.
            final List<ComicBean> copyList = new ArrayList<>(adapter.getData());
            final List<BookComicBean> selectedBeans = new ArrayList<>();
            final List<ComicBean> selectedCopy = new ArrayList<>(getSelectedComics());
            rx.Observable.fromCallable(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Keeps data order rather than click order. With data [A, B, C] and selection
                    // [C, A], the result is [A, C], and each item is converted to a BookComicBean
                    // in that order.
                    copyList.retainAll(selectedCopy);
                    for (int i = 0; i < copyList.size(); i++) {
                        ComicBean comicBean = copyList.get(i);
                        BookComicBean bookComicBean = BookComicBean.covertBookComicBean(comicBean);
                        selectedBeans.add(bookComicBean);
                    }
                    return null;
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(new Subscriber<Void>() {
                @Override
                public void onCompleted() {
                    // Runs on the main thread after the conversion and passes the converted
                    // selection to the next screen.
                    startActivity(SelectBookAddComicActivity.createIntent(getActivity(), selectedBeans));
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Void aVoid) {

                }
            });

        } else {
            // With nothing selected only a toast is shown, and no screen opens.
            DialogUtils.showToast(getActivity(), getString(R.string.mkz_please_select_comic_first), false);
        }
    }

    @Override
    protected void onRetry() {
    }

    protected View createFooterView() {
        // The footer shows only its "no more" state: the whole list arrives at once, so the
        // loading and error views are hidden.
        View footView = layoutInflater.inflate(R.layout.mkz_layout_list_foot_loading, null);
        footView.findViewById(R.id.loading_error).setVisibility(View.GONE);
        footView.findViewById(R.id.loading).setVisibility(View.GONE);
        footView.findViewById(R.id.no_more).setVisibility(View.VISIBLE);
        return footView;
    }

    /**
     * 获取漫画列表
     */
    public List<ComicBean> getAllComics() {
        // Returns null until initView has created the adapter, so callers that run before the view
        // exists receive null.
        if (adapter != null) {
            return adapter.getData();
        }
        return null;
    }

    /**
     * 获取已选择的漫画对象列表
     */
    public List<ComicBean> getSelectedComics() {
        if (adapter != null) {
            return adapter.getSelectedComics();
        }
        return null;
    }

    public void confirmDelete() {
        // With nothing selected only a toast is shown. Otherwise, deletion runs only from the
        // dialog's confirm callback.
        if (ListUtils.isEmpty(getSelectedComics())) {
            DialogUtils.showToast(getActivity(), getString(R.string.mkz_please_select_comic_first), false);
            return;
        }
        BookDialogUtils.showDialog(getActivity(), getString(R.string.mkz_is_remove_production_book),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteSelectedComics();
                    }
                }, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers before the argument checks. onDestroyView holds the matching unregister call.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A missing book id, a missing author id, or a null or empty comic list closes the host
        // and skips reading the fields.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("book_id"))
                || TextUtils.isEmpty(bundle.getString("author_id"))
                || bundle.getSerializable("book_comic_bean_list") == null
                || ListUtils.isEmpty((List<BookComicBean>) bundle.getSerializable("book_comic_bean_list"))){
            getActivity().finish();
            return;
        }
        authorId = bundle.getString("author_id");
        bookId = bundle.getString("book_id");
        bookComicBeans = (List<BookComicBean>) bundle.getSerializable("book_comic_bean_list");
        userManager = UserManager.getInstance();
        if (TextUtils.isEmpty(userManager.getUid())) {
            getActivity().finish();
        }
        boolean isOwner = authorId.equals(UserManager.getInstance().getUid());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static only if it still holds the listener this instance set, so a
        // newer fragment's listener survives.
        if (listener == ownListener) {
            listener = null;
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent.getAdapter() is the wrapping adapter, so positions include the footer.
        ComicBean cb = (ComicBean) parent.getAdapter().getItem(position);
        // 点击底部栏时没有对应的漫画
        if (cb == null) {
            return;
        }
        List<ComicBean> selectedList = adapter.getSelectedComics();
        // Toggles membership of the clicked item. Removing an item always reports unchecked.
        // Adding reports checked only when the selection size reaches adapter.getCount(); for
        // example, with 3 items and 2 selected, clicking the third reports true.
        if (ListUtils.isNotEmpty(selectedList) && selectedList.contains(cb)) {
            selectedList.remove(cb);
            if (listener != null) {
                listener.onAllCheckedChanged(false);
            }
        } else {
            selectedList.add(cb);
            if (selectedList.size() == adapter.getCount()) {
                if (listener != null) {
                    listener.onAllCheckedChanged(true);
                }
            }
        }

        if (listener != null) {
            listener.onCountChanged(adapter.getData().size(), selectedList.size());
        }
        // Redraws the rows so their check marks match the new selection.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean eb){
        if (eb != null) {
            // Any of these four codes closes the host activity, including 84, which
            // deleteSelectedComics posts itself.
            if (eb.getCode() == 34
                    || eb.getCode() == 84
                    || eb.getCode() == 85
                    || eb.getCode() == 86) {
                getActivity().finish();
            }
        }
    }

    public void selectAll(boolean selectAll) {
        // Does nothing before the adapter exists or when it has no data. No listener call is made
        // here, so the caller must update its own counters.
        if (adapter != null && ListUtils.isNotEmpty(adapter.getData())) {
            if (selectAll) {
                adapter.selectAll();
            } else {
                adapter.clearSelection();
            }
        }
    }

    /**
     * 获取所选漫画ID
     */
    private String getComicIdsString(List<ComicBean> comicBeans) {
        String result = "";
        if (ListUtils.isNotEmpty(comicBeans)) {
            // The argument is only checked for emptiness. The ids come from the adapter's current
            // selection, joined with a comma between items and none after the last. For example,
            // 11, 12, 13 gives "11,12,13".
            List<ComicBean> iterator = getSelectedComics();
            for (int i = 0; i < iterator.size(); i++) {
                result += iterator.get(i).getComicId();
                //如果不是最后一个，“,”号分隔
                if (i != iterator.size() - 1) {
                    result += ",";
                }
            }
        }
        return result;
    }

    public void setListener(OnSelectionChangeListener listener) {
        // Although written through this, the field is static, so every instance shares the last
        // value set.
        this.listener = listener;
        ownListener = listener;
    }

    public interface OnSelectionChangeListener {
        void onBottomBarChanged(boolean show); // 是否显示底部栏
        void onAllCheckedChanged(boolean check); // 全选按钮的状态改变
        void onCountChanged(int total, int select); //计数器改变
    }

    /**
     * Writes the same three argument keys that onCreate validates and reads.
     */
    public static BookComicBatchManageFragment newInstance(String authorId, String bookId, List<BookComicBean> bookComicBeans) {
        BookComicBatchManageFragment manageFragment = new BookComicBatchManageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("author_id", authorId);
        bundle.putString("book_id", bookId);
        bundle.putSerializable("book_comic_bean_list", (Serializable) bookComicBeans);
        manageFragment.setArguments(bundle);
        return manageFragment;
    }
}
