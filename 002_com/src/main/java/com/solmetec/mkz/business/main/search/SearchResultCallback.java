package com.solmetec.mkz.business.main.search;

import com.umeng.app.pro.l00;
import com.umeng.app.pro.os;
import com.solmetec.library.base.bean.GeneralSearchResult;
import com.solmetec.library.base.bean.SearchResult;

/**
 * Handles comic search results. Hits are copied into the shared response. With no hits, a
 * recommendation request runs at the same offset and count, and ComicResultCallback finishes it.
 */
class SearchResultCallback implements l00<SearchResult, rx.d<GeneralSearchResult>> {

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
    public rx.d<GeneralSearchResult> call(final SearchResult result) {
        if (result.getList().isEmpty()) {
            return os.b(fragment.getContext())
                    .l(1, offset, count)
                    .d(new ComicResultCallback(this, result));
        } else {
            response.setOriginalList(result.getList());
            response.setRecommendList(result.getRecommendList());
            response.setCount(result.getCount());
        }
        return rx.d.b(response);
    }
}
