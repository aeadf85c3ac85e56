/*
 * Shows the discovery feed as a paged pull-to-refresh list and, when an item is tapped, opens a
 * comic detail screen, an in-app web page or the reader, depending on the item's numeric type.
 * onCreateView stacks the content, progress, empty and error views in one FrameLayout, and
 * setState chooses which of them are visible. createRequest supplies each page to the base list
 * class. onListItemClick first records the item as read, then takes the path of its link after
 * "//", splits it on "/", and uses the pieces as ids for analytics and navigation.
 */
package com.solmetec.mkz.business.main.find;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.umeng.analytics.MobclickAgent;
import com.umeng.app.pro.BaseListAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.views.pulltorefresh.PullToRefreshListView;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.find.FindBean;
import com.solmetec.mkz.bean.mmtj.MmtjData;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.read.ReadActivity;
import com.solmetec.mkz.business.read.ReadConfig;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Type arguments follow the base paged-list contract: FindBean.ListBean is the row type, and
 * FindBean is both the raw response and the parsed page, so parseResponse passes it through
 * unchanged.
 */
public class ComicFindFragment extends BasePageListFragment<FindBean.ListBean, FindBean, FindBean> {


    @Override
    protected View createContentView(ViewGroup container) {
        View view = layoutInflater.inflate(R.layout.mkz_fragment_find, container, false);
        pullRefreshView = (PullToRefreshListView) view.findViewById(R.id.pull_to_refresh);
        return view;
    }

    @Override
    protected BaseListAdapter<FindBean.ListBean> createAdapter() {
        return new FindAdapter(getContext());
    }

    @Override
    protected View createErrorView(ViewGroup container) {
        View errorView = layoutInflater.inflate(R.layout.mkz_layout_error_default, container, false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 2 shows the progress view before the base class retries, so the error view
                // does not stay on screen while the new request runs.
                setState(2);
                onRetry();
            }
        });
        return errorView;
    }

    /**
     * Flags: 1 shows only the content, 2 shows only progress, 3 shows the content with the empty
     * view over it, and 4 shows only the error view. Any other value leaves visibility unchanged.
     */
    @Override
    protected void setState(int flag) {
        switch (flag) {
            case 1:
                contentView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                break;
            case 2:
                // While the user is pull-refreshing, the list keeps its own refresh indicator, so
                // the full-screen progress view is not swapped in.
                if (!pullRefreshView.isRefreshing()) {
                    contentView.setVisibility(View.GONE);
                    progressView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                }
                break;
            case 3:
                contentView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                break;
            case 4:
                contentView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Top padding is arg_space_height plus 44dp from DisplayUtils. For example, with an
        // argument of 100 px on a screen of density 2, the padding is 100 + 88 = 188 px.
        View root = inflater.inflate(R.layout.mkz_fragment_base_detail, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            int heightSpace = bundle.getInt("arg_space_height");
            heightSpace += DisplayUtils.dpToPx(getContext(), 44.0F);
            root.setPadding(0, heightSpace, 0, 0);
        }

        // This must be assigned before the create*View calls below, because createContentView and
        // createErrorView inflate with this field.
        layoutInflater = inflater;

        this.container = (FrameLayout) root.findViewById(R.id.content);

        contentView = createContentView(this.container);
        progressView = createProgressView(this.container);
        emptyView = createEmptyView(this.container);
        errorView = createErrorView(this.container);

        // All four views share one FrameLayout, so views added later draw above earlier ones.
        // setState keeps them from overlapping by hiding the ones not needed.
        this.container.addView(contentView);
        this.container.addView(progressView);
        this.container.addView(emptyView);
        this.container.addView(errorView);

        return root;
    }

    @Override
    protected Observable<FindBean> createRequest(boolean reload, int page, int pageSize) {
        //刷新时更新adapter的已读id
        if (reload && getAdapter() instanceof FindAdapter) {
            ((FindAdapter) getAdapter()).loadReadIds();
        }
        // Only the type argument depends on the page. The page number and page size are not passed
        // to getFindList.
        if (page == 1) {
            //第1页接口type为2,其余为1
            return ComicApiClient.getInstance(getContext()).getFindList(UserManager.userId, DeviceInfo.channel, 2, "discovery");
        }
        return ComicApiClient.getInstance(getContext()).getFindList(UserManager.userId, DeviceInfo.channel, 1, "discovery");
    }

    @Override
    protected int getPageSize() {
        // The base class receives 10 as its page size, but the request above does not send it.
        return 10;
    }

    @Override
    protected FindBean parseResponse(FindBean data) {
        return data;
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position) {
        super.onListItemClick(parent, view, position);
        // The read id is saved and the adapter's read set reloaded before navigating, so the row
        // shows as read when the user comes back. This happens even if the link turns out to be
        // empty.
        final FindBean.ListBean bean = getAdapter().getData().get(position);
        final String link = bean.getLink();
        ReadConfig.addFindId(getActivity(), bean.getId(), bean.getType());
        if (getAdapter() instanceof FindAdapter) {
            ((FindAdapter) getAdapter()).loadReadIds();
        }
        getAdapter().notifyDataSetChanged();

        if (StringUtils2.isEmpty(link)) {
            LogUtils.debug("DataOpt", "跳转失败，link链接为空");
            return;
        }
        int index = link.indexOf("//") + 2;
        final String[] split = link.substring(index).split("/");
        // One tracking record is shared by every branch, and its section name is the item type as
        // text. Each branch sets the comic id only when it can find one in the link.
        final MmtjData mmtjData = MmtjData.build().setUid(UserManager.getInstance().getUid()).setSectionName(Integer.toString(bean.getType()));

        switch (bean.getType()) {
            //漫画详情
            case 101:
                if (split.length > 0) {
                    final String comicId = split[0];
                    LogUtils.debug("DataOpt", "跳转到漫画详情：" + comicId);
                    mmtjData.setCid(comicId);
                    RecordUserBehavior.getInstance().recordMmtjExtra(mmtjData);
                    Map<String, String> map = new HashMap<>();
                    map.put("comicID", comicId);
                    MobclickAgent.onEvent(getContext(), "findtoComicDetail", map);
                    startActivity(ComicDetailActivity.getComicIntent(comicId));
                }
                break;
            //内部webView
            case 204:
                // Type 204 opens the web page without recording a tracking event.
                startActivity(FindWebViewActivity.buildIntent(link, getString(R.string.mkz_find), "0"));
                break;
            case 201:
            case 202:
            case 301:
                //webView
                if (split.length > 2 && !TextUtils.isEmpty(split[2]) && split[2].indexOf(".") >= 0) {
                    mmtjData.setCid(split[2].substring(0, split[2].indexOf(".")));
                }
                RecordUserBehavior.getInstance().recordMmtjExtra(mmtjData);
                startActivity(FindWebViewActivity.buildIntent(link, getString(R.string.mkz_find), "0"));
                break;
            //短漫直达
            case 102:
                if (split.length > 1) {
                    String cacheKey = CacheControls.cacheKey(0, 86400);
                    // The detail request is tied to the fragment lifecycle, runs on the io
                    // scheduler and delivers its result on the main thread, so startActivity is
                    // called from the UI thread.
                    ComicApiClient.getInstance(getContext()).getComicDetailWithHeader(split[0], cacheKey)
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<ComicDetail>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // If the detail cannot be fetched, the reader still opens,
                                    // using a bean that carries only the comic id, and no
                                    // analytics event is sent.
                                    ComicBean comicBean = new ComicBean();
                                    comicBean.setComicId(split[0]);
                                    startActivity(ReadActivity.createIntent(getContext(), comicBean, split[1], "", false));
                                }

                                @Override
                                public void onNext(ComicDetail comicDetail) {
                                    // Analytics are recorded only after the detail loads, and the
                                    // reader then receives the full detail object.
                                    mmtjData.setCid(split[0]);
                                    RecordUserBehavior.getInstance().recordMmtjExtra(mmtjData);
                                    Map<String, String> map = new HashMap<>();
                                    map.put("comicID", split[0]);
                                    MobclickAgent.onEvent(getContext(), "findtoComicRead", map);
                                    LogUtils.debug("DataOpt", "短漫跳转到：" + comicDetail.getComicId() + ":" + comicDetail.getComicName() + "   章节：" + split[1]);
                                    startActivity(ReadActivity.createIntent(getContext(), comicDetail, split[1], "", false));
                                }
                            });
                }
                break;
        }

    }


}
