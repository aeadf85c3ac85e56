/*
 * Supplies the paged comic list for one recommend type. newInstance stores the type in the
 * arguments, onCreate reads it back, and createRequest picks the matching API call for each page.
 * Requests are bound to the fragment lifecycle, run on an io thread and deliver on the main
 * thread. The response is passed through unchanged, and tapping an item opens its detail page.
 */
package com.solmetec.mkz.business.main.list;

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
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;
import com.solmetec.mkz.business.detail.ComicDetailActivity;

import rx.Observable;

/**
 * 作品列表
 */

public class ComicListFragment
        extends BasePageListFragment<ComicBean, ComicBeanNoCountResult, ComicBeanNoCountResult> {

    private int recommendType;

    public static ComicListFragment newInstance(int type) {
        ComicListFragment comicListFragment = new ComicListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("args_recommend_type", type);
        comicListFragment.setArguments(bundle);
        return comicListFragment;
    }

    @Override
    protected BaseListAdapter<ComicBean> createAdapter() {
        return new ComicListAdapter(getContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A type missing from the arguments defaults to 1; with no arguments at all the field
            // keeps 0, which createRequest sends to the fallback call.
            recommendType = getArguments().getInt("args_recommend_type", 1);
        }
    }

    @Override
    protected Observable<ComicBeanNoCountResult> createRequest(boolean isCached,
                                                      int page, int pageSize) {
        // Cached requests use the default cache key, and all others pass "no-control".
        String cacheControl = isCached ? CacheControls.defaultCacheKey : "no-control";
        // The stored gender choice, default 1, is sent with types 1 and 3 and with the fallback.
        int sex = PrefsUtils.getDefaultPrefs(getContext()).getInt("mkz_choice_sex", 1);

        Observable<ComicBeanNoCountResult> req = null;
        if (recommendType == 1) {
            req = ComicApiClient.getInstance(getContext())
                    .getRecommendComics(page, pageSize, cacheControl, sex);
        } else if (recommendType == 2) {
            req = ComicApiClient.getInstance(getContext())
                    .getComicsByTypeCached(3, page, pageSize, cacheControl);
        } else if (recommendType == 3) {
            req = ComicApiClient.getInstance(getContext())
                    .getComicsByGender(1, page, pageSize, cacheControl, sex);
        } else if (recommendType == 4){
            req = ComicApiClient.getInstance(getContext()).getComicsByType(page, pageSize, 1, cacheControl);
        }

        // Any type outside 1 to 4, such as 0, falls back to the recommend request that type 1
        // uses.
        if (req == null) {
            req = ComicApiClient.getInstance(getContext())
                    .getRecommendComics(page, pageSize, cacheControl, sex);
        }
        return req.compose(this.<ComicBeanNoCountResult>bindToLifecycle())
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
    protected int getPageSize() {
        return 15;
    }

    @Override
    protected ComicBeanNoCountResult parseResponse(ComicBeanNoCountResult comicBeanNoCountResult) {
        // The request and response types are the same, so the result needs no conversion.
        return comicBeanNoCountResult;
    }
}
