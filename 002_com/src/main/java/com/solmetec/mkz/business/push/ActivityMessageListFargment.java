/*
 * Shows a paged list of books for one user: the signed-in user's own books, or another user's
 * books when the uid argument names someone else. onCreate reads the uid and sets isSelf, and
 * onCreateView builds the base view, runs initViews and registers for EventBus messages. The base
 * class drives paging through createObservable and hands each page to onDataReceived, which
 * appends it to the adapter. Certain EventBus codes reset the list to its first page, and
 * onDestroyView unregisters, so registration lasts as long as the view.
 */
package com.solmetec.mkz.business.push;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ActivityMessageListFargment extends BaseSwipePageFragment<BookListResult> {
    /**
     * Bundle key for the uid argument that onCreate reads.
     */
    public static String ARG_USER_UID = "user_uid";

    private RecyclerView recyclerView;
    private BookListAdapter adapter;
    /**
     * Holds the uid from this instance's arguments, and createObservable reads it.
     */
    private String uid;
    /**
     * Set in onCreate by comparing the argument uid with the signed-in uid; if no arguments were
     * given, uid stays null, and TextUtils.equals treats two nulls as equal.
     */
    private boolean isSelf;

    @Override
    protected View createEmptyView(ViewGroup parent) {
        // Starts from the base empty view and changes only its image, text, text style and
        // background.
        View emptyView = super.createEmptyView(parent);
        ((ImageView) emptyView.findViewById(R.id.empty_img)).setImageResource(R.drawable.mkz_ic_message_empty);
        TextView infoText = (TextView) emptyView.findViewById(R.id.empty_text);
        infoText.setText(R.string.mkz_master_here_is_empty);
        infoText.setTextSize(14);
        infoText.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_gray7));
        emptyView.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.mkz_color_f6f6f7));
        return emptyView;
    }

    @Override
    protected rx.Observable<BookListResult> createObservable(boolean isPullUp) {
        if (isSelf) {
            return ComicApiClient.getInstance(getContext()).getMyBooks(UserManager.getInstance().getUid(),
                    UserManager.getInstance().getSign(), page, pageSize * 2).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            return ComicApiClient.getInstance(getContext()).getUserBooks(uid, page,pageSize*2)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Called from onCreateView once the base has inflated the view, so refreshLayout and the
     * layout's ids must exist by then.
     */
    protected void initViews(View view) {
        super.onInitView();
        // Pull-to-refresh is switched off, so new pages come only through the base class's other
        // paging paths.
        refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        ((LinearLayout)view.findViewById(R.id.recycler_view_ll)).setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.mkz_color_f6f6f7));
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        int padding =  DisplayUtils.dpToPx(getActivity(),7.5f);
        recyclerView.setPadding(padding,0,padding,0);
        int[] imageSize = DisplayUtils.calcImageSize(getActivity(), 15, 15, 2, 3, 2);
        adapter = new BookListAdapter(new ArrayList<>(), getActivity(), imageSize[0], imageSize[1]);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<BookBean>() {
            @Override
            public void onItemClick3(BookBean bookBean, int position) {
                startActivity(MkzBookDetailActivity.newIntent(getActivity(), bookBean));
            }
        });
        // Wraps the book adapter so that a footer view can sit after the items; the wrapper, not
        // the inner adapter, is set on the RecyclerView.
        HeaderFooterAdapter headerAdapterWrapper = new HeaderFooterAdapter(adapter);
        headerAdapterWrapper.addFooterView(createFootView(recyclerView));
        recyclerView.setAdapter(headerAdapterWrapper);
        // Set after the view is built, so any request made before initViews runs uses the base
        // class's pageSize.
        pageSize = 6;

    }


    @Override
    protected void resetAndRefresh() {
        // Clears old items only when paging is back at page 1; adapter is still null if this runs
        // before initViews.
        if (1 == page && adapter != null) {
            adapter.clear2();
        }
        super.resetAndRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uid = getArguments().getString(ARG_USER_UID, "");
        }
       isSelf = TextUtils.equals(UserManager.getInstance().getUid(), uid);
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(view);
        // Paired with unregister in onDestroyView, so each view lifetime registers once; EventBus
        // throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msg) {
        if (msg != null) {
            // Any of codes 33, 34 or 36 restarts the list; MAIN thread mode keeps the adapter work
            // on the UI thread.
            if (msg.getCode() == 33
                    || msg.getCode() == 34
                    || msg.getCode() == 36
                    || msg.getCode() == 36
                    ) {
                resetAndRefresh();
            }
        }
    }

    @Override
    protected void onRequestError(Throwable t) {
        // Only a first-page failure changes the screen state, so an error on a later page leaves
        // the rows already shown.
        if (1 == page) {
            switchState(4);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_fragment_recycerview;
    }

    @Override
    protected void onDataReceived(@Nullable BookListResult result, boolean isPullUp, boolean hasMore) {
        // A null or empty page leaves the list unchanged. When isPullUp is true the adapter is
        // cleared first, so that page replaces the list rather than extending it.
        if (result != null && ListUtils.isNotEmpty(result.getList())) {
            if (isPullUp) {
                adapter.clear2();
            }
            adapter.addData(result.getList());
        }
    }

}
