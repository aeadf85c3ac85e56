package com.solmetec.mkz.booklist;

import com.umeng.app.pro.l00;
import com.umeng.app.pro.os;
import com.solmetec.library.base.bean.SearchResult;

import java.util.concurrent.Callable;

// When a search page comes back empty, its list is filled from another comic list request.
class SearchFallbackMapper implements l00<SearchResult, rx.d<SearchResult>> {

    final AddBookComicFromSearchFragment fragment;
    final int page;
    final int pageSize;

    SearchFallbackMapper(AddBookComicFromSearchFragment fragment, int page, int pageSize) {
        this.fragment = fragment;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public rx.d<SearchResult> call(SearchResult searchResult) {
        // getList() must be non-null. Only an empty list triggers the fallback request, which
        // reuses this page and page size. A non-empty result is passed through unchanged.
        if (searchResult.getList().isEmpty()) {
            return os
                    .b(fragment.getContext())
                    .l(1, page, pageSize)
                    .d(new NoCountResultMapper(this,searchResult));
        }
        return rx.d.a(new Callable<SearchResult>() {
            @Override
            public SearchResult call() throws Exception {
                return searchResult;
            }
        });
    }
}
