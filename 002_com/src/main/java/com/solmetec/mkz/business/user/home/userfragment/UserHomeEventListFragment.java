/*
 * Lists one user's activity events in a paged vertical list for a user-home tab, built on a
 * swipe-page base fragment that drives the requests. onCreate reads the user id, avatar URL and
 * identify flag from the arguments and sets isSelf by comparing the id with the logged-in user.
 * onCreateView then calls initView, which builds the adapter from those values, so onCreate must
 * run first. Each page request comes from createObservable, which picks one of two API clients by
 * isSelf, and the results reach the adapter through onDataReceived. The fragment stays registered
 * with EventBus from onCreateView until onDestroyView.
 */
package com.solmetec.mkz.business.user.home.userfragment;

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
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.UserActiveEventAdapter;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.moment.UserActiveEvent;
import com.solmetec.library.base.bean.moment.UserActiveEventList;
import com.solmetec.library.base.fragment.BaseSwipePageFragment;
import com.solmetec.library.network.MomentApiClient;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.rvheadview.HeaderFooterAdapter;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * 用户中心的活动Fragment
 */
public class UserHomeEventListFragment extends BaseSwipePageFragment<UserActiveEventList> {

    private static final String ARGS_AVATAR = "args_avatar";
    private static final String ARGS_IDENTIFY = "args_identify";
    private static final String ARGS_UID = "args_uid";

    private RecyclerView recyclerView;

    private String avatarUrl;
    private String uid;
    private boolean identify;
    private boolean isSelf;

    private UserActiveEventAdapter adapter;

    /**
     * Stores all three values in the argument bundle so they are still there after the fragment is
     * re-created; onCreate reads them back.
     */
    public static UserHomeEventListFragment newInstance(String uid, String avatarUrl, boolean identify) {
        UserHomeEventListFragment fragment = new UserHomeEventListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_AVATAR, avatarUrl);
        bundle.putString(ARGS_UID, uid);
        bundle.putBoolean(ARGS_IDENTIFY, identify);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_fragment_recycerview;
    }

    @Override
    protected Observable<UserActiveEventList> createObservable(boolean refresh) {
        // The user's own timeline comes from the moment API and needs the logged-in user's sign;
        // any other user's events come from the comic client. Both use the base class's current
        // page and pageSize, and refresh is not consulted.
        if (isSelf) {
            return MomentApiClient.getMomentApi().getUserTimeline(uid, UserManager.getInstance().getSign(), page, pageSize);
        } else {
            return ComicApiClient.getInstance(getContext()).getUserEvents(uid, page, pageSize);
        }
    }

    /**
     * Not an override; onCreateView calls it once the base view exists. Pull-to-refresh is
     * disabled, nested scrolling is turned off on the list, and the adapter is wrapped in a
     * HeaderFooterAdapter so the base class's footer view can be added below the rows.
     */
    protected void initView(View view) {
        super.onInitView();
        refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter starts empty and gets avatarUrl and identify, which stay null and false if
        // onCreate found no arguments.
        adapter = new UserActiveEventAdapter(new ArrayList<>(), getActivity(), avatarUrl, identify);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<UserActiveEvent>() {
            @Override
            public void onItemClick3(UserActiveEvent data, int position) {

            }
        });
        HeaderFooterAdapter wrapRecyclerViewAdapter = new HeaderFooterAdapter(adapter);
        wrapRecyclerViewAdapter.addFooterView(createFootView(recyclerView));
        recyclerView.setAdapter(wrapRecyclerViewAdapter);
        // Page size 12 is set only here, so it applies to requests issued after initView has run.
        pageSize = 12;

    }

    @Override
    protected void resetAndRefresh() {
        // Rows are cleared only when page is already 1; the base call then performs the actual
        // refresh.
        if (1 == page && adapter != null) {
            adapter.clear2();
        }
        super.resetAndRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            avatarUrl = getArguments().getString(ARGS_AVATAR);
            uid = getArguments().getString(ARGS_UID);
            identify = getArguments().getBoolean(ARGS_IDENTIFY);
        }
        String loginUid = UserManager.getInstance().getUid();
        isSelf = TextUtils.equals(loginUid, uid);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView(view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean bean) {

    }

    @Override
    protected void onRequestError(Throwable e) {
        // Only a failure on the first page switches to state 4; a failed later page leaves the
        // loaded rows on screen.
        if (1 == page) {
            switchState(4);
        }
    }

    @Override
    protected void onDataReceived(@Nullable UserActiveEventList data, boolean reset, boolean historicalData) {
        // Null data or an empty list leaves the adapter untouched even when reset is true, so a
        // reset that returns nothing keeps the old rows unless resetAndRefresh already cleared
        // them. Otherwise reset clears first and then the page is appended; for example, a second
        // page of 12 grows 12 rows to 24.
        if (null != data && ListUtils.isNotEmpty(data.getList())) {
            if (reset) {
                adapter.clear2();
            }
            adapter.addData(data.getList());
        }
    }

    @Override
    protected View createEmptyView(ViewGroup contentContainer) {
        // Expects the base empty view to contain empty_img and empty_text, and swaps in this
        // screen's image, text, 15sp text size and gray color.
        View view = super.createEmptyView(contentContainer);
        ImageView emptyImg = view.findViewById(R.id.empty_img);
        emptyImg.setImageResource(R.drawable.mkz_ic_comic_offline_null);
        TextView emptyText = view.findViewById(R.id.empty_text);
        emptyText.setText(R.string.mkz_empty_account_record);
        emptyText.setTextSize(15);
        emptyText.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_gray8));
        return view;
    }
}
