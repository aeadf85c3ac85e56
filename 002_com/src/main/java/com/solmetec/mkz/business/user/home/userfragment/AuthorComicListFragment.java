/*
 * Shows an author's comics in a three-column staggered grid with a footer view, loading pages of
 * getAuthorComics for the uid from the arguments. onCreate reads the uid, and onCreateView builds
 * the grid and adapter and then registers with EventBus. onDestroyView unregisters, so
 * registration follows the view's lifetime. EventBus messages with code 37 or 38 reset the list
 * and reload, and tapping a comic opens its detail screen.
 */
package com.solmetec.mkz.business.user.home.userfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.AuthorComicAdapter;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.fragment.BaseSwipePageFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.rvheadview.HeaderFooterAdapter;
import com.solmetec.mkz.bean.AuthorComic;
import com.solmetec.mkz.bean.AuthorComicResult;
import com.solmetec.mkz.business.detail.ComicDetailActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class AuthorComicListFragment extends BaseSwipePageFragment<AuthorComicResult> {

    private String uid;
    private RecyclerView recyclerView;
    private AuthorComicAdapter adapter;

    /**
     * The uid is stored under "args_uid", the key onCreate reads.
     */
    public static AuthorComicListFragment newInstance(String args) {
        AuthorComicListFragment fragment = new AuthorComicListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("args_uid", args);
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
    protected Observable<AuthorComicResult> createObservable(boolean isRefresh) {
        // Asks for three times pageSize. Once setupRecyclerView has set pageSize to 6, each
        // request asks for 18 comics.
        return ComicApiClient.getInstance(getContext()).
                getAuthorComics(uid, page, pageSize * 3);
    }

    /**
     * Called from onCreateView after the base view is inflated, because it uses refreshLayout and
     * createFootView from the base class.
     */
    protected void setupRecyclerView(View rootView) {
        super.onInitView();

        refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // Three vertical columns. With nested scrolling off, the grid does not take part in nested
        // scrolling with a scrolling parent.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        //padding
        int p = DisplayUtils.dpToPx(getActivity(), 7.5f);
        // 7.5dp on the left and right edges only.
        recyclerView.setPadding(p, 0, p, 0);
        //adapter
        int[] sizes = DisplayUtils.calcImageSize(getActivity(), 15, 15, 3, 3, 4);
        // The adapter starts empty and is filled through addData in onDataReceived; sizes[0] and
        // sizes[1] are passed as the item width and height.
        adapter = new AuthorComicAdapter(new ArrayList<AuthorComic>(), getActivity(), sizes[0], sizes[1]);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<AuthorComic>() {
            @Override
            public void onItemClick3(AuthorComic item, int position) {
                AuthorComicListFragment.this.startActivity(ComicDetailActivity.getComicIntent(item.getComicId()));
            }
        });
        // The footer wrapper is what the RecyclerView shows, while the field keeps the inner
        // adapter so clear2 and addData act on the comic list directly.
        HeaderFooterAdapter wrapper = new HeaderFooterAdapter(adapter);
        wrapper.addFooterView(createFootView(recyclerView));
        recyclerView.setAdapter(wrapper);
        // Set after the base setup, so createObservable sees 6 from the first request on.
        pageSize = 6;
    }

    @Override
    protected void resetAndRefresh() {
        // Clears only on page 1. The adapter is still null until setupRecyclerView has run.
        if (1 == page && adapter != null) {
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
            uid = getArguments().getString("args_uid");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setupRecyclerView(view);
        // Registering after setupRecyclerView means an incoming event always finds the adapter
        // built.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering in onDestroyView pairs with the registration in onCreateView. A recreated
        // view can register again without EventBus rejecting a second registration of the same
        // object.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean eventBusMsgBean) {
        // Only codes 37 and 38 reload the list; any other code is ignored.
        if (null != eventBusMsgBean && (eventBusMsgBean.getCode() == 37
                || eventBusMsgBean.getCode() == 38)) {
            resetAndRefresh();
        }
    }

    @Override
    protected void onRequestError(Throwable e) {
        // Only a first-page failure switches the state to 4; a failure on a later page leaves the
        // items already shown.
        if (1 == page) {
            switchState(4);
        }
    }

    @Override
    protected void onDataReceived(@Nullable AuthorComicResult dataWrapper, boolean hasMoreData, boolean isReload) {
        // A null or empty result leaves the adapter untouched, so a reload that returns nothing
        // keeps the previous items on screen.
        if (dataWrapper != null && ListUtils.isNotEmpty(dataWrapper.getList())) {
            if (isReload) {
                adapter.clear2();
            }
            adapter.addData(dataWrapper.getList());
        }
    }
}
