/*
 * Lists the first-card groups as tabs, with one FirstCardComicFragment per group in a pager that
 * does not smooth-scroll. createObservable fetches the groups. onDataReceived refills the shared
 * groups list, picks the tab whose id matches the routed groupId (else the first), builds one
 * fragment per group and installs a new pager adapter. The adapter's selectedGroup is shared
 * state: tab clicks set it and switch the page, bindView highlights it, and the open_vip button
 * reads it to build the shop route. The tab list is hidden when there is only one group.
 */
package com.solmetec.mkz.business.main.firstlook;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.library.base.activity.BaseSwipeRefreshActivity;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.views.NoScrollViewPager;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.FirstCardGroupBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class FirstCardPackActivity extends BaseSwipeRefreshActivity<List<FirstCardGroupBean>> {

    private RecyclerView tabList;
    private NoScrollViewPager viewPager;
    private GroupTabAdapter tabAdapter;
    private List<FirstCardGroupBean> groups = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private String groupId = "";

    @Override
    protected void onViewInitialized() {
        // The routed id is used in two places: to preselect a tab and as the fallback id for the
        // open_vip route. It defaults to "".
        groupId = RouterUtils.<String>getParam(getIntent(), "groupId", "");
        refreshLayout.setPullToRefreshEnabled(false);
        tabList = (RecyclerView) findViewById(R.id.tab_list);
        viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        viewPager.setNoSmoothScroll(true);
        tabList.setLayoutManager(new LinearLayoutManager(this));
        tabAdapter = new GroupTabAdapter(groups, this);
        tabAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<FirstCardGroupBean>() {
            @Override
            public void onItemClick3(FirstCardGroupBean firstCardGroupBean, int position) {
                // bindView compares selectedGroup by reference, so it must be an element of
                // groups. The whole list is redrawn so the old tab also loses its highlight.
                tabAdapter.selectedGroup = firstCardGroupBean;
                tabAdapter.notifyDataSetChanged();
                // The tab position is also the page index, because tabs and fragments are built
                // from the same list in the same order.
                viewPager.setCurrentItem(position);
            }
        });
        tabList.setAdapter(tabAdapter);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selected group, or one whose id is empty, the routed groupId is used
                // with an empty name. Uri.encode keeps characters such as & or = inside their
                // query values, so a title "A&B" is sent as "A%26B".
                String id = groupId;
                String name = "";
                if (tabAdapter.selectedGroup != null && StringUtils2.isNotEmpty(tabAdapter.selectedGroup.getGroup_id())) {
                    id = tabAdapter.selectedGroup.getGroup_id();
                    name = tabAdapter.selectedGroup.getTitle();
                }
                RouterUtils.startActivity(String.format("xmtj://mkz/charmshop?group=%s&group_name=%s", Uri.encode(id), Uri.encode(name)));
            }
        });
    }

    @Override
    protected void setState(int state) {
        // an empty result is shown as a normal page
        if (state == 3) {
            super.setState(1);
        } else {
            super.setState(state);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        setNavIcon(R.drawable.mkz_ic_read_nav_return);
        setTitle("抢先券卡包");
        setDividerShown(false);
        toolbar.setVisibility(View.GONE);
        // The toolbar layout is padded by the status bar height so its contents sit below the
        // status bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) this);
        getToolbarLayout().setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    protected Observable<List<FirstCardGroupBean>> createObservable(boolean isLoadMore) {
        // isLoadMore is ignored, so each load fetches all groups at once.
        return ComicApiClient.getInstance(this).getFirstCardGroups();
    }

    @Override
    protected void onLoadFailed(Throwable e) {

    }

    @Override
    protected void onDataReceived(@Nullable List<FirstCardGroupBean> groupBeen, boolean isRefresh) {
        // A null or empty result keeps the existing tabs and pages.
        if (ListUtils.isNotEmpty(groupBeen)) {
            groups.clear();
            groups.addAll(groupBeen);
            int position = 0;
            // Every match overwrites position, so the last matching group wins. If groupId is
            // empty or nothing matches, position stays 0. For example, groupId "7" on the third
            // group gives position 2.
            for (int i = 0; i < groupBeen.size(); i++) {
                FirstCardGroupBean bean = groupBeen.get(i);
                if (StringUtils2.isNotEmpty(groupId) && bean.getGroup_id().equals(groupId)) {
                    position = i;
                }
            }
            // groups holds the same objects as groupBeen, so this reference matches the one
            // bindView checks.
            tabAdapter.selectedGroup = groups.get(position);
            // Each successful load builds fresh fragments and a new pager adapter rather than
            // reusing the old ones.
            fragments.clear();
            for (FirstCardGroupBean bean : groupBeen) {
                FirstCardComicFragment fragment = FirstCardComicFragment.newInstance(bean.getGroup_id());
                fragments.add(fragment);
            }
            viewPager.setAdapter(new CachedFragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                // Overriding without calling super skips whatever page removal the base adapter
                // would do when a page leaves the pager's range.
                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                }
            });
            tabAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(position);
            // With a single group, the tab list is hidden and only its page shows.
            if (groups.size() == 1) {
                tabList.setVisibility(View.GONE);
            } else {
                tabList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected View createErrorView(ViewGroup container) {
        View errorView = inflater.inflate(R.layout.mkz_layout_error_default_lr, container, false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is set to 2 before reload, as in the fragment's error view.
                setState(2);
                reload();
            }
        });
        return errorView;
    }

    /**
     * Draws each group title as a pill in R.layout.mkz_item_first_more_vip and styles the selected
     * one differently.
     */
    private class GroupTabAdapter extends BaseRecyclerAdapter2<FirstCardGroupBean> {
        /**
         * Written by the activity in onDataReceived and in the tab click handler; null until the
         * first successful load.
         */
        public FirstCardGroupBean selectedGroup;

        public GroupTabAdapter(List<FirstCardGroupBean> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, FirstCardGroupBean bean, int position) {
            TextView name = (TextView) holder.getView(R.id.coupon_package_title_textView);
            name.setText(bean.getTitle());
            // Reference comparison: an equal-looking bean from a later load does not count as
            // selected unless it is the same object.
            if (bean == selectedGroup) {
                name.setBackgroundResource(R.drawable.mkz_shape_rect_roud_r17_m2_6095fc_nobg);
                name.getPaint().setFakeBoldText(true);
                name.setTextColor(getColor2(R.color.mkz_white));
                name.setTextColor(FirstCardPackActivity.this.getResources().getColor(R.color.mkz_white));
            } else {
                name.setBackgroundResource(R.drawable.mkz_shape_rect_roud_r17_e6e6e6_fff);
                name.getPaint().setFakeBoldText(false);
                name.setTextColor(getColor2(R.color.mkz_black1));
                name.setTextColor(FirstCardPackActivity.this.getResources().getColor(R.color.mkz_comic_intro_title_color));
            }
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.mkz_item_first_more_vip;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.mkz_activity_first_pack;
    }
}
