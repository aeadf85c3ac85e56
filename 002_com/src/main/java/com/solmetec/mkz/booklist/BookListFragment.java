/*
 * Shows a paged list of books in a two-column grid, with its mode taken from the "type" argument.
 * TYPE_SPECIAL loads collected books and reports the loaded count to the host. Any other type
 * loads the user's own books and also asks for a count that is pushed to the host. The host must
 * be a MyBookListActivity, because onActivityCreated casts the context to it. The fragment is
 * registered with EventBus from onCreate to onDestroy and reloads silently on selected event
 * codes. The empty view depends on the type.
 */
package com.solmetec.mkz.booklist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midafen.xmtj.book.httpresult.BookListResult;
import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.UmengEventReporter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.BookBean;
import com.solmetec.library.base.bean.CountResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.ui.ExposureTracker;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.PageIdManager;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * 作品相关的对象列表
 *
 */

public class BookListFragment extends BasePageListFragment<BookBean, BookListResult, BookListResult> implements BookAdapter.OnBookClickListener {

    public static int TYPE_SPECIAL = 2;
    public static int TYPE_DEFAULT = 3;
    /**
     * Stays TYPE_DEFAULT until onCreateView reads the "type" argument.
     */
    public int type = TYPE_DEFAULT;

    public BookListFragment() {
        new ExposureTracker<BookBean, Object>();
    }

    /**
     * Stores type under the "type" key, which onCreateView reads back.
     */
    public static BookListFragment newInstance(int type) {
        BookListFragment fragment = new BookListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected UmengLookBean createUmengBean() {
        UmengLookBean reportBean = super.createUmengBean();
        // The page id suffix is the type value, 2 or 3.
        reportBean.setCurrent_page_id("com.solmetec.mkz.booklist.BookListFragment_" + type);
        return reportBean;
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {

        View emptyView;
        // In special mode the button closes the host and routes to the book-list screen at tab 0.
        // Otherwise the whole view is clickable and opens the create screen with request code 16,
        // or opens login when the user is logged out.
        if (type == TYPE_SPECIAL) {
            emptyView = layoutInflater.inflate(R.layout.mkz_layout_no_more_content_view, parent, false);
            emptyView.findViewById(R.id.btn_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                    RouterUtils.startActivity("xmtj://mkz/booklist?index=0");
                }
            });
        } else {
            emptyView = layoutInflater.inflate(R.layout.layout_empty_my_bool_list_hint_view, parent, false);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserManager.isLogin()) {
                        startActivityForResult(CreatBookListActivity.newIntent(getContext()), 16);
                    } else {
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }

        return emptyView;
    }

    @Override
    protected BaseListAdapter<BookBean> createAdapter() {
        // Two columns with a height ratio of 2/3. calculateItemSize returns {width, height}.
        int[] itemSize = calculateItemSize(2, 3, 2);
        // Also kept in the adapter field, not only returned.
        adapter = new BookAdapter(getContext(), itemSize[0], itemSize[1]);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected View createErrorView(ViewGroup parent) {
        return super.createErrorView(parent);
    }

    @Override
    protected View createProgressView(ViewGroup parent) {
        return super.createProgressView(parent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException under any other host. The field is set before the
        // base onActivityCreated runs.
        bookListActivity = (MyBookListActivity) getContext();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Without arguments, type keeps its default of TYPE_DEFAULT.
            type = getArguments().getInt("type");
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setBackgroundColor(getResources().getColor(R.color.mkz_white));
        // The callback is empty, so record checks do nothing.
        pullRefreshView.setIRecordCheckCallBack(new PullToRefreshBase.IRecordCheckCallBack() {
            @Override
            public void onRecordCheck() {
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean messageEvent) {
        // Null events and codes not in the list are ignored.
        if (messageEvent != null) {
            // event codes after which the list is reloaded
            if (messageEvent.getCode() == 34
                    || messageEvent.getCode() == 84
                    || messageEvent.getCode() == 85
                    || messageEvent.getCode() == 86
                    || messageEvent.getCode() == 35
                    || messageEvent.getCode() == 36) {
                reloadPageSilently();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is turned off for this list.
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        getListView().setDividerHeight(0);
        getListView().setSelector(R.color.mkz_transparent);
        getListView().setVerticalScrollBarEnabled(false);
    }

    @Override
    protected Observable<BookListResult> createRequest(boolean pullToRefresh, int page, int pageSize) {
        // Both requests use the uid and sign of the current user, bound to the fragment lifecycle,
        // run on io and delivered on the main thread.
        String uid = UserManager.getInstance().getUid();
        String token = UserManager.getInstance().getSign();
        if (type == TYPE_SPECIAL) {
            // Requests 100 items per page and ignores pageSize.
            return ComicApiClient.getInstance(getContext())
                    .getCollectedBooks(uid, token, page, 100)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

        } else {
            // Runs as a separate call alongside the list request. Its count reaches the host only
            // when bookListActivity is non-null, and it is not part of the returned observable.
            ComicApiClient.getInstance(getContext())
                    .getMessageUnreadCount(uid, token)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<CountResult>() {
                        @Override
                        protected void onSuccess(CountResult result) {
                            if (bookListActivity != null) {
                                bookListActivity.updateCreatedCount(result.getCount());
                            }
                        }
                    });
            // Asks for double the page size, for example 6 × 2 = 12 items.
            return ComicApiClient.getInstance(getContext())
                    .getMyBooks(uid, token, page, pageSize * 2)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * The horizontal space taken off the screen width is the two outer paddings plus one gap
     * between each pair of columns. The height is the width scaled by sizeHeight/sourceHeight.
     */
    private int[] calculateItemSize(int spanCount, int sourceHeight, int sizeHeight) {
        int horizontalPadding = DisplayUtils.dpToPx(BookListFragment.this.getContext(), 15);
        int verticalSpacing = DisplayUtils.dpToPx(BookListFragment.this.getContext(), 15);
        int coumn = spanCount;
        int hSpace = horizontalPadding * 2;
        int vSpace = verticalSpacing * (coumn - 1);
        // Integer division truncates. With a screen width of 1080 px at density 3, this is (1080 - 45 -
        // 90) / 2 = 472, and the height below is 472 * 2 / 3 = 314.
        int itemWidth = (BookListFragment.this.getContext().getResources().getDisplayMetrics().widthPixels - vSpace - hSpace) / coumn;
        int itemHeight = itemWidth * sizeHeight / sourceHeight;
        return new int[]{itemWidth, itemHeight};
    }

    @Override
    protected BookListResult parseResponse(BookListResult result) {
        // Reports the size of this page's list only, not a total. A null result or empty list
        // leaves the host's count unchanged.
        if (type == TYPE_SPECIAL && bookListActivity != null && result != null
                && ListUtils.isNotEmpty(result.getList())) {
            bookListActivity.updateCollectedCount(result.getList().size());
        }
        return result;
    }


    @Override
    public void onBookClick(BookBean book) {
        // Opens the detail screen first, then reports a click with the screen id, the book's
        // position and id, and fixed event fields.
        startActivity(MkzBookDetailActivity.newIntent(getActivity(), book));

        Map<String,String> map = new HashMap<>();
        map.put("screen_name", PageIdManager.getInstance().getDisplayPageId("com.solmetec.mkz.booklist.BookListFragment_" + type));
        map.put("section_num", "" + book.getPosition());
        map.put("sid", book.getBook_id());
        map.put("event_id", "602");
        map.put("event_name", "Section_Click");
        UmengEventReporter.getInstance().reportAdvertEvent(map);
    }

    /**
     * 我的收藏页面
     */
    private MyBookListActivity bookListActivity;


    @Override
    protected int getPageSize() {
        // Base page size. The non-special request doubles it, and the special request replaces it
        // with 100.
        return 6;
    }

    /**
     * Set in createAdapter.
     */
    BookAdapter adapter;

}
