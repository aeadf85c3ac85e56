/*
 * Shows a paged list of comics from the comic filter API for one audience value and opens the
 * detail screen for a tapped row. The overrides give the base page-list fragment its
 * ComicListAdapter, one request per page, the response passed through unchanged, and a page size
 * of 15.
 */
package com.solmetec.mkz.business.main.boy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.app.pro.BaseListAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicBeanListResult;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.network.CacheControls;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.main.list.ComicListAdapter;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

 public class ComicFilterListFragment extends BasePageListFragment<ComicBean, ComicBeanListResult, ComicBeanListResult> {
    /**
     * Sent as the audience filter. It stays "0" when the fragment has no arguments and becomes
     * null when arguments exist without arg_audience_type.
     */
    private String audience = "0";

    @Override
    protected BaseListAdapter<ComicBean> createAdapter() {
        return new ComicListAdapter(getContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            audience = getArguments().getString("arg_audience_type");
        }
    }

    @Override
    protected Observable<ComicBeanListResult> createRequest(boolean pullToRefresh, int page, int pageSize) {
        // Pull-to-refresh requests use the default cache key; all other loads send "no-control".
        String cacheControl = pullToRefresh ? CacheControls.defaultCacheKey : "no-control";
        Map<String, String> filters = new HashMap<>();
        // Every filter except audience is fixed, so only that argument changes what is listed.
        filters.put("is_fee", "0");
        filters.put("is_vip", "0");
        filters.put("theme_id", "0");
        filters.put("order", "1");
        filters.put("finish", "0");
        filters.put("audience", audience);
        filters.put("copyright", "0");
        filters.put("is_free", "0");
        // The request is bound to the fragment lifecycle, runs on the io scheduler and delivers
        // its results on the Android main thread.
        return ComicApiClient.getInstance(getContext()).filterComics(page, pageSize, cacheControl, filters)
                .compose(this.<ComicBeanListResult>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position) {
        ComicBean comic = getAdapter().getItem(position);
        Intent intent = ComicDetailActivity.getComicIntent(comic.getComicId());
        startActivity(intent);
    }

    @Override
    protected ComicBeanListResult parseResponse(ComicBeanListResult pageResult) {
        return pageResult;
    }

    @Override
    protected int getPageSize() {
        return 15;
    }
}
