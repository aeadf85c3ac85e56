/*
 * Shows one paged comic ranking at a time under a row of six rank tabs, and switches the request,
 * adapter type and header selection together. Two copies of the same tab header exist: one floats
 * above the list inside a FrameLayout, and the other is a ListView header. switchTab keeps the
 * selected tab the same in both. While the list is actively scrolling, onScroll swaps which copy
 * is visible and, past a threshold, shows a tips view with the selected rank's title. Tapping the
 * tips hides it until scrolling stops. createRequest reads headerSelectedTab, so every tab change
 * must go through switchTab before reload.
 */
package com.solmetec.mkz.business.main.rank;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solmetec.library.base.adapter.BaseListAdapter;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.common.api.ComicApi;
import com.solmetec.library.utils.DisplayUtils;

import rx.Observable;

import java.util.ArrayList;

public class RankFragment extends BasePageListFragment<ComicBean, ComicBeanNoCountResult, ComicBeanNoCountResult> implements View.OnClickListener {


    /**
     * Floating tab header stacked over the list in the FrameLayout. Its selected child is
     * headerSelectedTab.
     */
    private View headerView;

    private View headerSelectedTab;

    /**
     * Second copy of the header layout, added inside the ListView. Its selected child is
     * pinnedSelectedTab, which always has the same id as headerSelectedTab.
     */
    private View pinnedHeaderView;

    private View pinnedSelectedTab;

    /**
     * Overlay that shows the selected rank's title. It starts GONE and is toggled only in onScroll
     * and onClick.
     */
    private View filterTipsView;

    /**
     * 36dp in pixels, set in onViewCreated. It is the scroll distance past which the tips overlay
     * appears while the second row is on top.
     */
    private int headerHeightPx;
    /**是否正在滚动中*/
    private boolean isScrolling;

    /**标签浮层是否被点击关闭了*/
    private boolean tipsDismissed;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list from super.onCreateView is added first, so the header and tips views added
        // after it are drawn over it.
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.addView(super.onCreateView(inflater, frameLayout, savedInstanceState));
        //header view
        headerView = inflater.inflate(R.layout.mkz_layout_rank_header,frameLayout,false);
        frameLayout.addView(headerView);
        filterTipsView = inflater.inflate(R.layout.mkz_layout_rank_header_tips,frameLayout,false);
        filterTipsView.setVisibility(View.GONE);
        frameLayout.addView(filterTipsView);

        //pin header view
        ListView lv = (ListView)pullToRefreshView.getRefreshableView();
        //添加Header
        pinnedHeaderView = layoutInflater.inflate(R.layout.mkz_layout_rank_header,lv,false);
        // The in-list copy starts hidden; onScroll shows it once the list moves off its first row.
        // The lookup above relies on super.onCreateView having already created pullToRefreshView.
        pinnedHeaderView.setVisibility(View.GONE);
        lv.addHeaderView(pinnedHeaderView);
        return frameLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerHeightPx = DisplayUtils.dpToPx(getContext(),36f);
        // The list cannot be refreshed by pulling.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        ((ListView)pullToRefreshView.getRefreshableView()).setDividerHeight(0);
        ((ListView)pullToRefreshView.getRefreshableView()).setHeaderDividersEnabled(false);
        ((ListView)pullToRefreshView.getRefreshableView()).setSelector(R.color.mkz_transparent);

        // Both header copies send tab clicks to onClick, which resolves the tab by id. A click on
        // either copy therefore selects the same tab in both.
        headerView.findViewById(R.id.rank_popular).setOnClickListener(this);
        headerView.findViewById(R.id.rank_exclusive).setOnClickListener(this);
        headerView.findViewById(R.id.rank_ticket).setOnClickListener(this);
        headerView.findViewById(R.id.rank_latest).setOnClickListener(this);
        headerView.findViewById(R.id.rank_collection).setOnClickListener(this);
        headerView.findViewById(R.id.rank_ascension).setOnClickListener(this);

        // Both copies start on rank_popular. This matches the type 0 set in createAdapter and the
        // popular default in createRequest.
        headerSelectedTab = headerView.findViewById(R.id.rank_popular);
        headerSelectedTab.setSelected(true);
        //对pinned header初始化
        pinnedSelectedTab = pinnedHeaderView.findViewById(R.id.rank_popular);
        pinnedSelectedTab.setSelected(true);
        filterTipsView.setOnClickListener(this);
        pinnedHeaderView.findViewById(R.id.rank_popular).setOnClickListener(this);
        pinnedHeaderView.findViewById(R.id.rank_exclusive).setOnClickListener(this);
        pinnedHeaderView.findViewById(R.id.rank_ticket).setOnClickListener(this);
        pinnedHeaderView.findViewById(R.id.rank_latest).setOnClickListener(this);
        pinnedHeaderView.findViewById(R.id.rank_collection).setOnClickListener(this);
        pinnedHeaderView.findViewById(R.id.rank_ascension).setOnClickListener(this);

    }

    @Override
    public void onBundleReceived(Bundle savedInstanceState) {
        // Only the first value of the "tabs" list is used. A null bundle, a missing key or an
        // empty list leaves the current tab unchanged.
        if(savedInstanceState != null) {
            ArrayList<Integer> tabs = savedInstanceState.getIntegerArrayList("tabs");
            if(tabs != null && !tabs.isEmpty()) {
                selectTab(tabs.get(0));
            }
        }
    }

    /**
     * Maps an incoming tab number to a header view and an adapter type code: 1 is ticket (2), 2 is
     * collection (4), 3 is exclusive (1), 4 is latest (3), 5 is ascension (5), and anything else
     * is popular (0). Example: tabs [2, 5] selects rank_collection, sets type 4 and reloads,
     * unless collection is already selected.
     */
    private void selectTab(int tabId) {
        switch (tabId) {
            case 1:
                switchTab(headerView.findViewById(R.id.rank_ticket), pinnedHeaderView.findViewById(R.id.rank_ticket),2);
                break;
            case 2:
                switchTab(headerView.findViewById(R.id.rank_collection), pinnedHeaderView.findViewById(R.id.rank_collection),4);
                break;
            case 3:
                switchTab(headerView.findViewById(R.id.rank_exclusive), pinnedHeaderView.findViewById(R.id.rank_exclusive),1);
                break;
            case 4:
                switchTab(headerView.findViewById(R.id.rank_latest), pinnedHeaderView.findViewById(R.id.rank_latest),3);
                break;
            case 5:
                switchTab(headerView.findViewById(R.id.rank_ascension), pinnedHeaderView.findViewById(R.id.rank_ascension),5);
                break;
            default:
                switchTab(headerView.findViewById(R.id.rank_popular), pinnedHeaderView.findViewById(R.id.rank_popular),0);
                break;
        }
    }

    @Override
    protected void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        // Any non-idle state, whether a touch scroll or a fling, counts as scrolling.
        this.isScrolling = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
        //如果不是在滚动中了。则重设关闭状态
        if(!isScrolling) {
            // Going idle clears a dismissal made in onClick, so the next scroll can show the tips
            // again.
            tipsDismissed = false;
        }
    }

    @Override
    protected void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        //如果浮层已关闭，则不再显示
        if(tipsDismissed) {
            return;
        }
        // Visibility changes only during a scroll or fling, not on onScroll calls that arrive
        // while the list is idle.
        if(!isScrolling) {
            return;
        }
        //移动到了第一个以下
        if(firstVisibleItem > 0) {
            pinnedHeaderView.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.GONE);
        } else {
            pinnedHeaderView.setVisibility(View.GONE);
            headerView.setVisibility(View.VISIBLE);
        }
        //标签浮层显示的逻辑
        if(view instanceof ListView) {
            //第三项及以后可见，或第二项为首项且第一个子视图滚出超过该高度时才显示
            boolean show = false;
            // Worked case: with firstVisibleItem 1 and headerHeightPx 72, a top child at top -80
            // gives 80 > 72 and shows the tips, while top -50 keeps them hidden. A
            // firstVisibleItem of 2 or more always shows them, and 0 always hides them.
            if(firstVisibleItem != 0) {
                if(firstVisibleItem == 1) {
                    // getChildAt(0) is the top visible row, so its negated top is how far that row
                    // has scrolled out of view.
                    View firstView = view.getChildAt(0);
                    if(firstView != null) {
                        int top = -firstView.getTop();
                        //超过该高度时显示标签浮层
                        if(top > headerHeightPx) {
                            show = true;
                        }
                    }
                } else {
                    show = true;
                }
            }
            if(show) {
                filterTipsView.setVisibility(View.VISIBLE);
                ((TextView)filterTipsView.findViewById(R.id.filter_title)).setText(getSelectedTitle());
            } else {
                filterTipsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads headerSelectedTab's id. The pinned copy shares the same ids, so either copy would give
     * the same title. Unknown ids fall back to the popular title.
     */
    private CharSequence getSelectedTitle() {
        CharSequence keywords = getString(R.string.mkz_rank_popular);
        switch (headerSelectedTab.getId()) {
            case R.id.rank_exclusive:
                keywords = getString(R.string.mkz_rank_exclusive);
                break;
            case R.id.rank_ticket:
                keywords = getString(R.string.mkz_rank_ticket);
                break;
            case R.id.rank_latest:
                keywords = getString(R.string.mkz_rank_latest);
                break;
            case R.id.rank_collection:
                keywords = getString(R.string.mkz_rank_collection);
                break;
            case R.id.rank_ascension:
                keywords = getString(R.string.mkz_rank_ascension);
                break;
            default:
                break;
        }
        return keywords;
    }

    @Override
    protected int getPageSize() {
        return 15;
    }

    @Override
    protected Observable<ComicBeanNoCountResult> createRequest(boolean refresh, int offset, int pageSize) {
        PrefsUtils.getDefaultPrefs(getContext()).getInt("mkz_choice_sex", 1);
        Observable<ComicBeanNoCountResult> observable = null;
        // The endpoint follows the selected header tab, so switchTab must update headerSelectedTab
        // before it calls reload. Unknown ids fall to the popular rank.
        switch (headerSelectedTab.getId()) {
            case R.id.rank_exclusive:
                observable = ComicApi.getInstance(getContext()).getExclusiveRank(3, offset, pageSize);
                break;
            case R.id.rank_ticket:
                observable = ComicApi.getInstance(getContext()).getTicketRank(2, offset, pageSize);
                break;
            case R.id.rank_latest:
                observable = ComicApi.getInstance(getContext()).getLatestRank(1, offset, pageSize);
                break;
            case R.id.rank_collection:
                observable = ComicApi.getInstance(getContext()).getCollectionRank(3, offset, pageSize);
                break;
            case R.id.rank_ascension:
                observable = ComicApi.getInstance(getContext()).getAscensionRank(1, offset, pageSize);
                break;
            default:
                observable = ComicApi.getInstance(getContext()).getPopularRank(1, offset, pageSize);
                break;
        }
        // bindToLifecycle ties the subscription to the fragment's lifecycle. The request runs on
        // the io scheduler, and results come back on the main thread, where views can be touched.
        return observable.compose(bindToLifecycle()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    protected BaseListAdapter<ComicBean> createAdapter() {
        RankListAdapter adapter = new RankListAdapter(getContext());
        // Type 0 matches the popular tab selected in onViewCreated; switchTab changes it on each
        // tab change.
        adapter.setRankType(0);
        return adapter;
    }

    @Override
    protected ComicBeanNoCountResult parseResponse(ComicBeanNoCountResult result) {
        return result;
    }

    @Override
    protected View createProgressView(ViewGroup parent) {
        View view = super.createProgressView(parent);
        // Pushes the progress content 100dp down. The error and empty views below get the same
        // padding, so all three states sit at the same height under the header stacked over the
        // list.
        view.setPadding(0, DisplayUtils.dpToPx(getContext(),100f),0,0);
        return view;
    }

    @Override
    protected View createErrorView(ViewGroup parent) {
        View view = super.createErrorView(parent);
        view.setPadding(0, DisplayUtils.dpToPx(getContext(),100f),0,0);
        return view;
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View view =  super.createEmptyView(parent);
        view.setPadding(0, DisplayUtils.dpToPx(getContext(),100f),0,0);
        return view;
    }

    @Override
    protected void handlePage(ComicBeanNoCountResult comicBeanNoCountResult, boolean refresh) {
        super.handlePage(comicBeanNoCountResult, refresh);
        // After a refresh the list jumps to its top row, so a newly selected rank starts at its
        // first entry rather than the old scroll position.
        if(refresh) {
            getListView().setSelection(0);
        }
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position) {
        // If no activity handles the detail intent, the click does nothing.
        try {
            startActivity(ComicDetailActivity.getComicIntent(((ComicBean) getAdapter().getItem(position)).getComicId()));
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.filter_layout :{
                // A dismissal during a scroll lasts until the list goes idle, when
                // onScrollStateChanged resets it. A dismissal while idle stores false, since the
                // next scroll starts fresh.
                tipsDismissed = isScrolling;
                filterTipsView.setVisibility(View.GONE);
                // The floating header comes back even if onScroll had swapped to the in-list copy.
                headerView.setVisibility(View.VISIBLE);

                break;
            }
            case R.id.rank_popular :{
                // Both copies are looked up by the clicked id. The last argument is the adapter
                // type code: popular 0, exclusive 1, ticket 2, latest 3, collection 4, ascension
                // 5.
                switchTab(headerView.findViewById(v.getId()),pinnedHeaderView.findViewById(v.getId()), 0);
                break;
            }
            case R.id.rank_exclusive :{
                switchTab(headerView.findViewById(v.getId()),pinnedHeaderView.findViewById(v.getId()),1);
                break;
            }
            case R.id.rank_ticket: {
                switchTab(headerView.findViewById(v.getId()),pinnedHeaderView.findViewById(v.getId()),2);
                break;
            }
            case R.id.rank_collection: {
                switchTab(headerView.findViewById(v.getId()),pinnedHeaderView.findViewById(v.getId()),4);
                break;
            }
            case R.id.rank_latest:{
                switchTab(headerView.findViewById(v.getId()),pinnedHeaderView.findViewById(v.getId()),3);
                break;
            }
            case R.id.rank_ascension:{
                switchTab(headerView.findViewById(v.getId()),pinnedHeaderView.findViewById(v.getId()),5);
                break;
            }
        }
        // Any TextView click is reported to the Umeng event "homeTopType" with its text, even when
        // the tab was already selected and switchTab did nothing.
        if(v instanceof TextView) {
            String text = ((TextView) v).getText().toString();
            //统计标签点击
            MobclickAgent.onEvent(getActivity(), "homeTopType", text);
        }
    }

    /**
     * Does nothing when the clicked tab is already selected, so repeated taps do not reload.
     * Otherwise it moves the selected state in both copies and sets the adapter's type code.
     * reload comes last, after headerSelectedTab is updated, because createRequest builds its
     * request from that field.
     */
    private void switchTab(View header, View pinnedHeader, int tab) {
        if(header.getId() != headerSelectedTab.getId()) {
            headerSelectedTab.setSelected(false);
            pinnedSelectedTab.setSelected(false);
            headerSelectedTab = header;
            pinnedSelectedTab = pinnedHeader;
            headerSelectedTab.setSelected(true);
            pinnedSelectedTab.setSelected(true);
            if(getAdapter() instanceof RankListAdapter) {
                ((RankListAdapter) getAdapter()).setRankType(tab);
            }
            //重新加载
            reload();
        }
    }
}
