/*
 * Shows a user's book lists in a two-column staggered grid with a footer view. The uid comes from
 * the arguments, and isSelf, fixed in onCreate, decides whether pages come from the signed
 * own-lists call or the public call for that uid. Requests are bound to the fragment lifecycle,
 * run on the io scheduler and deliver on the main thread. onCreateView builds the grid and then
 * registers with EventBus, and messages with code 33, 34 or 36 reset and reload the list. Tapping
 * a book list opens its detail screen.
 */
package com.solmetec.mkz.business.user.home.userfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.midafen.xmtj.book.httpresult.BookListResult;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.BookListAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.BookBean;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.fragment.BaseSwipePageFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.rvheadview.HeaderFooterAdapter;
import com.solmetec.mkz.booklist.MkzBookDetailActivity;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class UserBookListFragment extends BaseSwipePageFragment<BookListResult> {


    /**
     * Argument key used by newInstance and read back in onCreate.
     */
    public static String ARG_UID = "user_uid";

    private String uid;

    private RecyclerView recyclerView;
    private BookListAdapter adapter;

    /**
     * Computed once in onCreate by comparing the argument uid with the logged-in uid. A later
     * login change does not alter it for this instance.
     */
    private boolean isSelf;

    public static UserBookListFragment newInstance(String uid) {
        UserBookListFragment fragment = new UserBookListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_UID, uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View emptyView = super.createEmptyView(parent);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.empty_img);
        imageView.setImageResource(R.drawable.mkz_ic_comic_offline_null);
        TextView textView = (TextView) emptyView.findViewById(R.id.empty_text);
        textView.setText(R.string.mkz_empty_account_record);
        textView.setTextSize(15);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_gray8));
        return emptyView;
    }

    @Override
    protected Observable<BookListResult> createObservable(boolean isRefresh) {
        if (isSelf) {
           // The own-lists call sends the logged-in uid and sign rather than the uid field; when
           // isSelf is true the two uids are equal. Both branches ask for pageSize * 2 items, 12
           // once pageSize is 6.
           return ComicApiClient.getInstance(getContext()).getMyBooks(UserManager.getInstance().getUid(), UserManager.getInstance().getSign(), page, pageSize * 2)
                   .compose(bindToLifecycle())
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread());
        } else {
           return ComicApiClient.getInstance(getContext()).getUserBooks(uid, page, pageSize * 2)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    protected void setupRecyclerView(View rootView) {
        super.onInitView();

        refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // Two vertical columns, with nested scrolling off like the author grid.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        //padding
        int p = DisplayUtils.dpToPx(getActivity(), 7.5f);
        // 7.5dp on the left and right edges only.
        recyclerView.setPadding(p,0,p,0);
        //adapter
        int[] sizes = DisplayUtils.calcImageSize(getActivity(), 15, 15, 2, 3, 2);
        // sizes[0] and sizes[1] are passed as the item width and height; the adapter starts empty.
        adapter = new BookListAdapter(new ArrayList<BookBean>(), getActivity(), sizes[0], sizes[1]);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<BookBean>() {
            @Override
            public void onItemClick3(BookBean item, int position) {
                // The tapped BookBean itself is handed to MkzBookDetailActivity.newIntent.
                startActivity(MkzBookDetailActivity.newIntent(getActivity(), item));
            }
        });
        // The RecyclerView shows the footer wrapper, while the adapter field keeps the inner
        // adapter that holds the books.
        HeaderFooterAdapter wrapper = new HeaderFooterAdapter(adapter);
        wrapper.addFooterView(createFootView(recyclerView));
        recyclerView.setAdapter(wrapper);

        // Set last, so every request built by createObservable uses 6.
        pageSize = 6;
    }

    @Override
    protected void resetAndRefresh() {
        // Events come in once setupRecyclerView has built the adapter: the EventBus registration in
        // onCreateView follows it.
        if (1 == page && adapter != null) {
            // Only page 1 is cleared before the base reload.
            adapter.clear2();
        }
        super.resetAndRefresh();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_fragment_recycerview;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With arguments present but no uid key, uid becomes ""; with no arguments at all it
            // stays null.
            uid = getArguments().getString(ARG_UID, "");
        }
        // TextUtils.equals accepts nulls. With no arguments and nobody logged in, both sides are
        // null, so isSelf is true.
        isSelf = TextUtils.equals(UserManager.getInstance().getUid(), uid);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setupRecyclerView(view);
        // Registered only after setupRecyclerView has built the adapter that resetAndRefresh and
        // onDataReceived use.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so each view lifetime registers exactly
        // once.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean eventBusMsgBean) {
        // Codes 33, 34 and 36 reset and reload the list; any other code is ignored.
        if (null != eventBusMsgBean && (eventBusMsgBean.getCode() == 33
                || eventBusMsgBean.getCode() == 34
                || eventBusMsgBean.getCode() == 36
                || eventBusMsgBean.getCode() == 36)) {
            resetAndRefresh();
        }
    }

    @Override
    protected void onRequestError(Throwable e) {
        if (1 == page) {
            // Only a first-page failure switches the state to 4; a failure on a later page keeps
            // the books already shown.
            switchState(4);
        }
    }

    @Override
    protected void onDataReceived(@Nullable BookListResult dataWrapper, boolean hasMoreData, boolean isReload) {
        // A null or empty result changes nothing, so a reload that returns no books keeps the old
        // ones on screen.
        if (dataWrapper != null && ListUtils.isNotEmpty(dataWrapper.getList())) {
            if (isReload) {
                adapter.clear2();
            }
            adapter.addData(dataWrapper.getList());
        }
    }
}
