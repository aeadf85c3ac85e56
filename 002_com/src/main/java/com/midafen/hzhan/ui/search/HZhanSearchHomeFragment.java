/*
 * Shows the home page of the tag picker: a counter and chips for the tags already chosen, a flow
 * of recently used tags from history, and a list of hot tags fetched from the network. Tapping a
 * hot or recent tag forwards it to the hosting search activity, which owns the chosen list and
 * calls back into addChosenTagView or refreshChosenTags to keep the chips in step. Views are built
 * in onCreateView. The network load, chosen chips and recent tags are filled in onActivityCreated,
 * once the activity is available.
 */
package com.midafen.hzhan.ui.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midafen.hzhan.R;
import com.midafen.hzhan.adapter.HotCircleAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.MomentApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.bean.HZhanInfoBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.views.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class HZhanSearchHomeFragment extends BaseRxFragment {
    private RecyclerView hotTopicList;
    /**
     * Backing list shared with hotTagAdapter; onSuccess refills it in place so the adapter keeps
     * the same reference.
     */
    private List<HZhanInfoBean> hotTags = new ArrayList<>();
    private HotCircleAdapter hotTagAdapter;
    private LinearLayout recentlyUsedLayout;
    private FlowLayout recentlyUsedFlow;
    private View rootView;
    /**
     * Kept from onCreateView so addChosenTagView can inflate chips later.
     */
    private LayoutInflater inflater;
    private ViewGroup chosenTagContainer;
    private TextView chooseTitle;

    public static HZhanSearchHomeFragment newInstance() {
        return new HZhanSearchHomeFragment();
    }

    /**
     * Rebuilds the chosen chips from scratch: clears the container, then appends one chip per
     * selected tag through addChosenTagView, which rewrites the counter each time. Returns early
     * when detached.
     */
    public void refreshChosenTags() {
        HZhanSearchActivity activity = (HZhanSearchActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Counter text formatted with the chosen count and the limit 4, e.g. 2 and 4 for two
        // chosen tags.
        chooseTitle.setText(StringUtils2.getString(R.string.mkz_choose_ht_number, ((HZhanSearchActivity) getActivity()).getSelectedTags().size(), 4));
        chosenTagContainer.removeAllViews();
        ArrayList<HZhanInfoBean> selectedTags = activity.getSelectedTags();
        for (int i = 0; i < selectedTags.size(); i++) {
            HZhanInfoBean tag = selectedTags.get(i);
            addChosenTagView(tag);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = this.inflater.inflate(R.layout.mkz_fragment_hzhan_search_home, container, false);
        rootView = view;
        initViews(view);

        return rootView;
    }

    /**
     * 三种状态 ： 0  加载中 1 加载失败  2为加载成功
     */
    public void showState(int state) {
        View loadingView = rootView.findViewById(R.id.loading_layout);
        View errorView = rootView.findViewById(R.id.error_layout);

        switch (state) {
            case 0:
                hotTopicList.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                break;
            case 1:
                hotTopicList.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                // Tapping the error view retries: it shows loading, drops its own listener until
                // the next failure sets it again, and reloads the hot tags.
                errorView.setOnClickListener(v -> {
                    hotTopicList.setVisibility(View.GONE);
                    rootView.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.error_layout).setVisibility(View.GONE);
                    errorView.setOnClickListener(null);

                    showState(0);
                    loadHotTopics();
                });
                break;
            case 2:
                hotTopicList.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These calls run here rather than in onCreateView because each needs the hosting
        // activity, for the network check, the chosen list and the context.
        loadHotTopics();
        refreshChosenTags();
        showRecentlyUsed();
    }

    private void initViews(View rootView) {
        chooseTitle = (TextView) rootView.findViewById(R.id.tv_choose_title);
        chosenTagContainer = (ViewGroup) rootView.findViewById(R.id.fl_choose_ht);

        recentlyUsedLayout = rootView.findViewById(R.id.ll_recently_used_ht);
        recentlyUsedFlow = rootView.findViewById(R.id.fl_recently_used_ht);

        LinearLayout llHotTopic = rootView.findViewById(R.id.ll_hot_topic);
        // Starts hidden; showRecentlyUsed shows it only when history holds at least one tag.
        recentlyUsedLayout.setVisibility(View.GONE);

        hotTopicList = (RecyclerView) rootView.findViewById(R.id.rv_hot_topic);
        hotTopicList.setLayoutManager(new LinearLayoutManager(getActivity()));
        hotTopicList.setNestedScrollingEnabled(false);
        hotTagAdapter = new HotCircleAdapter(R.layout.mkz_item_hzhan_search_hot_tag, hotTags);
        hotTopicList.setAdapter(hotTagAdapter);
        hotTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HZhanSearchActivity activity = (HZhanSearchActivity) getActivity();
                // Position indexes hotTags directly, which matches the adapter because they share
                // one list.
                HZhanInfoBean tag = hotTags.get(position);
                activity.addSelectedTag(tag);
            }
        });
        // Starts in the loading state; the load result later switches to the list or the error
        // view.
        showState(0);
    }

    public void addChosenTagView(HZhanInfoBean tag) {
        // Each chip is 36dp high and shows the title through the mkz_ht format; its delete icon
        // asks the activity to remove the tag, which then rebuilds every chip via
        // refreshChosenTags.
        View item = inflater.inflate(R.layout.mkz_item_hzhan_search_choose, null, false);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(getContext(), 36));
        item.setLayoutParams(lp);
        TextView tvTag = item.findViewById(R.id.tv_tag);
        ImageView ivDel = item.findViewById(R.id.iv_ht_search_del_choose);
        tvTag.setText(StringUtils2.getString(R.string.mkz_ht, tag.getTitle()));
        ivDel.setOnClickListener(v -> {
            ((HZhanSearchActivity) getActivity()).removeSelectedTag(tag);
        });

        chosenTagContainer.addView(item);
        // The activity adds the tag before calling here, so the count already includes it.
        chooseTitle.setText(StringUtils2.getString(R.string.mkz_choose_ht_number, ((HZhanSearchActivity) getActivity()).getSelectedTags().size(), 4));
    }

    private void loadHotTopics() {
        String cacheControl;
        // Offline, the request forces the cached response; online it sends the no-control value.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            cacheControl = "no-control";
        } else {
            cacheControl = CacheControls.forceCache;
        }
        // Asks for page 1 with 20 items, runs the call on a computation thread and delivers
        // results on the main thread; bindToLifecycle ties the subscription to this fragment's
        // lifecycle.
        MomentApiClient.getService().getHotStacks(cacheControl, 1, 20)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<HZhanInfoBean>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Shows the error view before the base subscriber handles the error.
                        showState(1);
                        super.onError(throwable);
                    }

                    @Override
                    protected void onSuccess(List<HZhanInfoBean> response) {
                        // Replaces, not appends, so a retry never doubles the list.
                        hotTags.clear();
                        hotTags.addAll(response);
                        hotTagAdapter.notifyDataSetChanged();
                        showState(2);
                    }
                });
    }

    /**
     * Builds one styled 36dp text view per history entry in the flow layout; null or empty history
     * leaves the section hidden. A tap forwards the tag to addSelectedTag, which applies the limit
     * and repeat checks.
     */
    private void showRecentlyUsed() {
        List<HZhanInfoBean> recentTags = SearchTagHistory.loadRecentTags(getContext());
        if (null == recentTags || recentTags.isEmpty()) {
            return;
        }
        recentlyUsedLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < recentTags.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(getContext(), 36)));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setTextColor(getResources().getColor(R.color.mkz_color_28292d));
            tv.setGravity(Gravity.CENTER);
            tv.setBackground(getResources().getDrawable(R.drawable.mkz_shape_f4f4f8_radius_18dp));
            tv.setPadding(DisplayUtils.dpToPx(getContext(), 12), 0, DisplayUtils.dpToPx(getContext(), 12), 0);
            final HZhanInfoBean tag = recentTags.get(i);
            tv.setText(StringUtils2.getString(R.string.mkz_ht, tag.getTitle()));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HZhanSearchActivity activity = (HZhanSearchActivity) getActivity();
                    activity.addSelectedTag(tag);
                }
            });
            recentlyUsedFlow.addView(tv);
        }
    }
}
