/*
 * Shows the shake galleries a user created in a three-column staggered grid, built on the
 * swipe-page base fragment. onCreate reads the user id and sets isSelf against the logged-in user.
 * createObservable uses that flag to choose the API call and wraps the returned list in a
 * UserShakeResult, which onDataReceived feeds to the adapter. Tapping an item opens a detail
 * screen through a router URI. While the view exists the fragment listens on EventBus and reloads
 * from page 1 when certain event codes arrive.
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
import com.midafen.shake.bean.MyShakeBean;
import com.midafen.shake.bean.UserShakeResult;
import com.umeng.app.pro.MainApiClient;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.UserShakeListAdapter;
import rx.functions.Func1;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.fragment.BaseSwipePageFragment;
import com.solmetec.library.utils.AccountUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.rvheadview.HeaderFooterAdapter;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * 用户的摇主题
 */
public class UserShakeListFragment extends BaseSwipePageFragment<UserShakeResult> {

    private static final String ARGS_UID = "args_uid";
    private RecyclerView recyclerView;

    private String uid;

    private UserShakeListAdapter adapter;

    private boolean isSelf;

    /**
     * Only the uid goes into the arguments; isSelf is worked out later in onCreate.
     */
    public static UserShakeListFragment newInstance(String uid) {
        UserShakeListFragment fragment = new UserShakeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_UID, uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Expects empty_img and empty_text in the base empty view and gives them this screen's image,
     * text, 15sp size and gray color.
     */
    @Override
    protected View createEmptyView(ViewGroup contentContainer) {
        View view = super.createEmptyView(contentContainer);
        ImageView emptyImg = view.findViewById(R.id.empty_img);
        emptyImg.setImageResource(R.drawable.mkz_ic_comic_offline_null);
        TextView emptyText = view.findViewById(R.id.empty_text);
        emptyText.setText(R.string.mkz_empty_account_record);
        emptyText.setTextSize(15);
        emptyText.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_gray8));
        return view;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_fragment_recycerview;
    }

    @Override
    protected Observable<UserShakeResult> createObservable(boolean refresh) {
        // Neither call takes page or pageSize, so each request returns the user's whole list at
        // once.
        Observable<List<MyShakeBean>> observable;
        if (isSelf) {
           // For the logged-in user the ids come from AccountUtils rather than from the uid
           // argument.
           observable  = MainApiClient.getApi().getUserCreatedGalleries(AccountUtils.getUserId(),AccountUtils.getLoginAccount());
        } else {
           observable = MainApiClient.getApi().getPersonCreatedGalleries(uid);
        }
        // Wraps the list with a count equal to its size, or 0 when it is null or empty; for
        // example, 5 galleries give count 5 and the same list as data.
        return  observable.map(new Func1<List<MyShakeBean>, UserShakeResult>() {
            @Override
            public UserShakeResult call(List<MyShakeBean> myShakeBeans) {
                UserShakeResult result = new UserShakeResult();
                result.setDataList(myShakeBeans);
                result.setCount(ListUtils.isNotEmpty(myShakeBeans) ? myShakeBeans.size() : 0);
                return result;
            }
        });
    }

    protected void initView(View view) {
        super.onInitView();
        refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Three columns, laid out vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // 7.5dp is converted to pixels and applied to the left and right edges only.
        int padding = DisplayUtils.dpToPx(getActivity(), 7.5F);
        recyclerView.setPadding(padding, 0, padding, 0);
        // The first two entries of the returned array are handed to the adapter as item width and
        // height.
        int[] widthAndHeight = DisplayUtils.calcImageSize(getActivity(), 15, 15, 3, 3, 4);
        adapter = new UserShakeListAdapter(new ArrayList<>(), getActivity(), widthAndHeight[0], widthAndHeight[1]);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<MyShakeBean>() {
            @Override
            public void onItemClick3(MyShakeBean bean, int position) {
                // The route is built from the item's gallery id and uid; a null value is formatted
                // as the text "null".
                String uri = String.format("xmtj://shake/detail?shakeId=%s&uid=%s", bean.getGallery_id(), bean.getUid());
                RouterUtils.startActivity(uri);
            }
        });
        HeaderFooterAdapter wrapRecyclerViewAdapter = new HeaderFooterAdapter(adapter);
        wrapRecyclerViewAdapter.addFooterView(createFootView(recyclerView));
        recyclerView.setAdapter(wrapRecyclerViewAdapter);
        // Stored as pageSize, although createObservable does not pass it to either call.
        pageSize = 6;

    }

    @Override
    protected void resetAndRefresh() {
        // Forcing page to 1 makes the check below always true, so every reset clears the rows
        // before the base refresh.
        page = 1;
        if (1 == page && adapter != null) {
            adapter.clear2();
        }
        super.resetAndRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uid = getArguments().getString(ARGS_UID);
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
        // Only the listed codes trigger a full reload; a null bean or any other code is ignored.
        // The subscription runs on the main thread because the reload changes the adapter.
        if (bean != null && (bean.getCode() == 27 || bean.getCode() == 27 || bean.getCode() == 29 ||
                bean.getCode() == 31 || bean.getCode() == 32 || bean.getCode() == 39)) {
            resetAndRefresh();
        }
    }

    @Override
    protected void onRequestError(Throwable e) {
        // Only a first-page failure switches to state 4.
        if (1 == page) {
            switchState(4);
        }
    }

    @Override
    protected void onDataReceived(@Nullable UserShakeResult data, boolean reset, boolean historicalData) {
        // Marks data as loaded before the payload is checked, so even a null or empty result
        // counts as a finished load.
        dataLoaded = true;
        // A null or empty list leaves the rows as they are; otherwise reset clears them before the
        // new items are appended.
        if (null != data && ListUtils.isNotEmpty(data.getList())) {
            if (reset) {
                adapter.clear2();
            }
            adapter.addData(data.getList());
        }
    }

    @Override
    protected void onDataLoaded(UserShakeResult result, boolean reset) {
        super.onDataLoaded(result, reset);
        // After the base handling, the footer is set to state 2 on every load, whatever the result
        // size.
        setFootState(2);
    }

    @Override
    public void onScrollChanged(ObservableScrollView observableScrollView, int x, int y, int oldX, int oldY) {

    }
}
