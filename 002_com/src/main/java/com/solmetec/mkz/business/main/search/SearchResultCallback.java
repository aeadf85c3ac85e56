/*
 * Handles a comic search result. With hits, it copies the list, recommendations and count into the
 * response the fragment passed in. With no hits, it requests popular comics with the same offset
 * and count and fills that response through ComicResultCallback.
 */
package com.solmetec.mkz.business.main.search;

import rx.functions.Func1;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.library.base.bean.GeneralSearchResult;
import com.solmetec.library.base.bean.SearchResult;

class SearchResultCallback implements Func1<SearchResult, rx.Observable<GeneralSearchResult>> {

    final GeneralSearchResult response;
    final int offset;
    final int count;
    final SearchResultListFragment fragment;

    SearchResultCallback(SearchResultListFragment fragment, int offset, int count, GeneralSearchResult response) {
        this.fragment = fragment;
        this.offset = offset;
        this.count = count;
        this.response = response;
    }

    @Override
    public rx.Observable<GeneralSearchResult> call(final SearchResult result) {
        // Both branches emit the same response instance, so the fragment receives one object
        // whichever path runs.
        if (result.getList().isEmpty()) {
            return ComicApiClient.getInstance(fragment.getContext())
                    .getPopularComics(1, offset, count)
                    .flatMap(new ComicResultCallback(this, result));
        } else {
            response.setOriginalList(result.getList());
            response.setRecommendList(result.getRecommendList());
            response.setCount(result.getCount());
        }
        return rx.Observable.just(response);
    }
}
