/*
 * Fetches free novels, keeps only the ones currently inside their limited-free window, fills each
 * with details from a per-novel intro request, and shows them in a two-column grid. onCreateView
 * builds the grid and adapter before initData starts the request, so the adapter exists when
 * results arrive on the main thread. The result picks a base-class view state through setState,
 * which also starts or stops the animation on the error view's image. onRetry, also reached by
 * tapping the error view, reruns the same load. The adapter's refresh timer runs from onResume to
 * onStop, and the EventBus registration lasts from onCreateView to onDestroyView.
 */
package com.midafen.novel.ui.home;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelFreeBean;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.NovelApiClient;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.umzid.pro.NovelFreeNewAdapter;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.RouterUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class NovelFreeFragment extends BaseDetailFragment{

    public static NovelFreeFragment newInstance() {
        return new NovelFreeFragment();
    }

    /**
     * Set only when createErrorView runs; until then toggleLoadingAnimation returns early, so
     * setState calls made before the error view exists leave the animation alone.
     */
    private ImageView errorImage;

    private RecyclerView recyclerView;
    private NovelFreeNewAdapter adapter;
    /**
     * Column count shared by the grid manager and the image size calculation, so changing it
     * changes both the columns and the cell image size.
     */
    private int spanCount = 2;

    /**
     * Builds and subscribes the whole load chain; each call starts a fresh request, and a
     * non-empty result replaces the adapter contents rather than appending to them.
     */
    private void initData() {
        String cacheControl;
        // Offline the request is sent with CacheControls.forceCache; online it passes the literal
        // "no-control" instead.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            cacheControl = "no-control";
        } else {
            cacheControl = CacheControls.forceCache;
        }
        /**
         * 限时免费：104
         */
        NovelApiClient.getInstance().getFreeNovels(cacheControl, "104")
                .flatMap(new Func1<List<NovelFreeBean>, Observable<List<NovelFreeBean>>>() {
                    @Override
                    public Observable<List<NovelFreeBean>> call(List<NovelFreeBean> list) {
                        // Entries outside their limited-free window are dropped before any intro
                        // request. For example, 5 returned entries with 3 currently free lead to 3
                        // intro calls. A null or empty list leaves freeBeans empty.
                        List<NovelFreeBean> freeBeans = new ArrayList<>();
                        if (ListUtils.isNotEmpty(list)) {
                            for (int i = 0; i < list.size(); i++) {
                                NovelFreeBean freeBean = list.get(i);
                                //只显示在有效期内的限时免费
                                if (freeBean.isNowLimitedFree()) {
                                    freeBeans.add(freeBean);
                                }
                            }
                        }
                        // concatMap requests the intros one after another and keeps the server's
                        // order. toList emits a single list only after every intro has returned,
                        // so one failed intro fails the whole load and reaches onError. With no
                        // free entries, toList still emits an empty list, which onSuccess turns
                        // into setState(3).
                        return Observable.from(freeBeans).concatMap(new Func1<NovelFreeBean, Observable<NovelFreeBean>>() {
                            @Override
                            public Observable<NovelFreeBean> call(final NovelFreeBean freeBean) {
                                return NovelApiClient.getInstance().getNovelIntro(freeBean.getStory_id())
                                        .map(new Func1<NovelIntroBean, NovelFreeBean>() {
                                            @Override
                                            public NovelFreeBean call(NovelIntroBean introBean) {
                                                // The intro's fields overwrite the matching fields
                                                // on the same list bean, and that bean is what the
                                                // grid shows.
                                                freeBean.setTitle(introBean.getTitle());
                                                freeBean.setCover(introBean.getCover());
                                                freeBean.setTheme_id(introBean.getTheme_id());
                                                freeBean.setChapter_count(introBean.getChapter_count());
                                                freeBean.setTotal_price(introBean.getTotal_price());
                                                freeBean.setPrice_count(introBean.getPrice_count());
                                                freeBean.setView_count(introBean.getView_count());
                                                return freeBean;
                                            }
                                        });
                            }
                        }).toList();
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<NovelFreeBean>>(){

                    // A failure in the list request or in any intro request ends here and selects
                    // state 4, which also starts the error image animation through the overridden
                    // setState.
                    @Override
                    public void onError(Throwable e) {
                        setState(4);
                    }

                    @Override
                    protected void onSuccess(List<NovelFreeBean> response) {
                        // A non-empty result selects state 1 and replaces the adapter contents via
                        // clear2 then setData; an empty one selects state 3 and leaves the adapter
                        // as it was.
                        if (ListUtils.isNotEmpty(response)) {
                            setState(1);
                            adapter.clear2();
                            adapter.setData(response);
                        } else {
                            setState(3);
                        }
                    }
                });
    }

    @Override
    protected View createContentView(ViewGroup container) {
        // attachToRoot is false, so container only supplies layout parameters and the returned
        // view is attached elsewhere.
        return LayoutInflater.from(getContext()).inflate(R.layout.mkz_fragment_recycerview, container, false);
    }

    @Override
    protected void onRetry() {
        // A retry repeats the full load, including the network check that picks the cache mode.
        initData();
    }

    @Override
    protected View createEmptyView(ViewGroup container) {
        // Starts from the base class's empty view and adjusts it: a category placeholder image, a
        // novel-specific message, and the action text hidden.
        View vEmpty = super.createEmptyView(container);
        ImageView emptyImage = vEmpty.findViewById(R.id.empty_img);
        emptyImage.setImageResource(R.drawable.mkz_novel_pic_category_null);
        TextView tvEmptyText = vEmpty.findViewById(R.id.empty_text);
        TextView actionText = vEmpty.findViewById(R.id.empty_action_text);
        actionText.setVisibility(View.GONE);
        tvEmptyText.setText(getString(R.string.mkz_load_novel_data_empty));
        return vEmpty;
    }

    @Override
    protected View createErrorView(ViewGroup container) {
        // Uses its own error layout and stores its image in errorImage, the view whose background
        // setState animates.
        View errorView = layoutInflater.inflate(R.layout.mkz_layout_error_default2, container, false);
        errorImage = errorView.findViewById(R.id.error_image);
        // The back button is hidden only when this layout contains it.
        if (errorView.findViewById(R.id.btn_error_back) != null) {
            errorView.findViewById(R.id.btn_error_back).setVisibility(View.GONE);
        }
        LinearLayout llError = errorView.findViewById(R.id.view_error);
        // Gravity, padding and the image's margins are reset so the error content sits at the top
        // with no extra spacing.
        llError.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        llError.setPadding(0,0,0,0);
        // The cast requires the error image to stay a direct child of a LinearLayout in this
        // layout.
        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) errorImage.getLayoutParams();
        llParams.setMargins(0,0,0,0);
        errorImage.setLayoutParams(llParams);
        // Tapping the error view sets state 2, which stops the image animation because only state
        // 4 runs it, and then reloads.
        errorView.setOnClickListener(v -> {
            setState(2);
            onRetry();
        });
        return errorView;
    }

    /**
     * Must run before initData and onResume, because onSuccess and the lifecycle callbacks use
     * adapter without a null check.
     */
    protected void setupRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        GridLayoutManager mgr = new GridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(mgr);
        recyclerView.setVerticalScrollBarEnabled(false);
        final int pd = DisplayUtils.dpToPx(getActivity(), 7.5f);
        recyclerView.setPadding(pd, 0, pd, 0);
        // Both values returned by calcImageSize go to the adapter constructor; they depend on
        // spanCount, so they stay matched to the grid.
        int[] xy = DisplayUtils.calcImageSize(getActivity(), 15, 15, spanCount, 3, 4);
        adapter = new NovelFreeNewAdapter(new ArrayList<>(), getActivity(), xy[0], xy[1]);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<NovelFreeBean>() {
            @Override
            public void onItemClick3(NovelFreeBean entity, int holderPosition) {
                // Opening a novel goes through the router, with the story id in the novelId query
                // parameter.
                RouterUtils.startActivity(String.format("xmtj://novel/detail?novelId=%s", entity.getStory_id()));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here: base view, then the grid, then the load, then EventBus registration.
        // This leaves adapter set before any callback can reach it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setupRecyclerView(view);
        initData();
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super.onDestroyView pairs with the registration in onCreateView, so
        // each view lifetime registers once.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean bean) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter's timer starts in onResume and stops in onStop.
        adapter.startRefreshTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.stopRefreshTimer();
    }

    private void toggleLoadingAnimation(boolean enable) {
        if (null == errorImage) {
            return;
        }
        // The background is cast to AnimationDrawable, so the error image's background has to be
        // an animation list. The isRunning checks leave repeated start or stop calls without
        // effect.
        AnimationDrawable drawable = (AnimationDrawable) errorImage.getBackground();
        if (enable) {
            if (!drawable.isRunning()) {
                drawable.start();
            }
        } else {
            if (drawable.isRunning()) {
                drawable.stop();
            }
        }
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        // Every state change passes through here: 4 starts the error image animation and any other
        // value stops it. For example, setState(2) from the error view tap stops it.
        if (state == 4) {
            toggleLoadingAnimation(true);
        } else {
            toggleLoadingAnimation(false);
        }
    }

    public void onPageSelected(int position) {
        if (position == 0) {
            if (adapter != null) {
                List<NovelFreeBean> data = adapter.getData();
                if (ListUtils.isNotEmpty(data)) {

                }
            }
        }
    }
}
