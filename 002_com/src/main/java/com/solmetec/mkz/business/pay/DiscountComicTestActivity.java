/*
 * Shows a three-column grid of comics filtered by the category tab held in
 * CategoryTabs.currentCategoryTab, with a discount header above and a footer below. The base
 * swipe-refresh activity drives paging. createObservable builds each request from page and
 * pageSize, onDataReceived appends the results, and loadFirstPage clears the adapter when starting
 * from page 1. An EventBus event with code 7 forces a reload, and tapping a comic opens its detail
 * screen.
 */
package com.solmetec.mkz.business.pay;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.NovelLabelHelper;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import com.umeng.app.pro.ComicListAdapter;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.activity.BaseSwipeRefreshActivity;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicBeanListResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.views.rvheadview.HeaderFooterAdapter;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.CategoryTabBean;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.common.utils.CategoryTabs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class DiscountComicTestActivity extends BaseSwipeRefreshActivity<ComicBeanListResult> {
    private ComicListAdapter comicAdapter;
    private int categoryIndex = 0;
    private View headerView;
    private String discount;

    @Override
    protected void onViewInitialized() {
        // pageSize and discount are set before createHeaderView runs below, which formats discount
        // into the header text.
        pageSize = 15;
        discount = "9";
        // Registered here and unregistered in onDestroy, after super.onDestroy.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        applyDefaultNavIcon();
        setNavIcon(R.drawable.common_back_black);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // categoryIndex is never changed in this class, so the title is always the theme name for
        // index 0.
        setTitle(NovelLabelHelper.getThemeName(categoryIndex));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setNestedScrollingEnabled(false);


        comicAdapter = new ComicListAdapter(new ArrayList<ComicBean>(), this);
        comicAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<ComicBean>() {
            @Override
            public void onItemClick3(ComicBean bean, int position) {
                if (bean != null) {
                    startActivity(ComicDetailActivity.getComicIntent(bean.getComicId()));

                }
            }
        });

        // The wrapper places a header and a footer around the comic adapter, and the recycler view
        // receives the wrapper instead of the comic adapter itself.
        HeaderFooterAdapter headerViewWrapperAdapter = new HeaderFooterAdapter(comicAdapter);
        View footView = createFootView(recyclerView);
        headerViewWrapperAdapter.addFooterView(footView);
        View headView = createHeaderView(recyclerView);
        headerViewWrapperAdapter.addHeaderView(headView);
        recyclerView.setAdapter(headerViewWrapperAdapter);

    }


    @Override
    protected void loadFirstPage() {
        // onDataReceived only appends, so the old items are cleared when loading starts over from
        // page 1; otherwise a refresh would show them twice.
        if (1 == page && comicAdapter != null) {
            comicAdapter.clear2();
        }
        super.loadFirstPage();
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View view = super.createEmptyView(parent);
        ImageView emptyImg = (ImageView) view.findViewById(R.id.empty_img);
        emptyImg.setImageResource(R.drawable.seek_empty_icon);
        TextView emptyTxt = (TextView) view.findViewById(R.id.empty_text);
        TextView emptyBtn = (TextView) view.findViewById(R.id.empty_action_text);
        // These empty-state texts are hard-coded rather than taken from resources.
        emptyTxt.setText("主人，没有相匹配的小说");
        emptyBtn.setText("换个类型小说试试");
        return view;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.mkz_activity_new_category;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean busMsgBean) {
        // Since code 7 already differs from 8, the condition passes only for code 7. It drops the
        // held data and calls the refresh listener directly, reloading as if the user had pulled
        // to refresh.
        if (busMsgBean != null && busMsgBean.getCode() != 8 && busMsgBean.getCode() == 7) {
            data = null;
            refreshLayout.getOnRefreshListener().onRefresh(refreshLayout);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        wrapStatusBar();
    }

    @Override
    protected Observable<ComicBeanListResult> createObservable(boolean refresh) {
        // CategoryTabs.currentCategoryTab must be set before any load, because it is read on every
        // request.
        CategoryTabBean category = CategoryTabs.currentCategoryTab;
        int theme = category.getThemeId();
        int status = category.getFinishType();
        int priceType = category.getPriceType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("order", "1");
        params.put("theme_id", String.valueOf(theme));
        params.put("finish", String.valueOf(status));
        // Each flag is set to 1 for just one price type. For example, priceType 2 gives is_free 0,
        // is_fee 1 and is_vip 0, and any type other than 1, 2 or 3 sends all three as 0.
        if (priceType == 1) {
            params.put("is_free", "1");
        } else {
            params.put("is_free", "0");
        }

        if (priceType == 2) {
            params.put("is_fee", "1");
        } else {
            params.put("is_fee", "0");
        }

        if (priceType == 3) {
            params.put("is_vip", "1");
        } else {
            params.put("is_vip", "0");
        }
        params.put("audience", "0");
        params.put("copyright", "0");
        // Cache control is always "no-control", and the request is bound to destroy.
        String cache = "no-control";
        return ComicApiClient.getInstance(this)
                .filterComics(page, pageSize, cache, params)
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public View createHeaderView(RecyclerView recyclerView) {
        headerView = LayoutInflater.from(this).inflate(R.layout.mkz_layout_discount_header, recyclerView, false);
        TextView titleView = (TextView) headerView.findViewById(R.id.category_desc);
        // Both lookups use R.id.category_desc, so the discount text goes into that view.
        TextView discountView = (TextView) headerView.findViewById(R.id.category_desc);
        if (TextUtils.isEmpty(discount)) {
            // "x" is used only if discount is empty. onViewInitialized sets it to "9" before this
            // runs.
            discount = "x";
        }
        discountView.setText(getString(R.string.mkz_discount_comic_discount, discount));
        return headerView;
    }

    @Override
    protected void onDataReceived(@Nullable ComicBeanListResult data, boolean isRefresh) {
        // A null result or an empty list adds nothing.
        if (data != null && ListUtils.isNotEmpty(data.getDataList())) {
            //追加数据
            comicAdapter.addData(data.getDataList());

        }
    }

    @Override
    protected void onLoadFailed(Throwable error) {
        // Only a failure on the first page changes the view state; failures on later pages leave
        // the items already shown in place.
        if (1 == page) {
            setState(4);
        }
    }
}
